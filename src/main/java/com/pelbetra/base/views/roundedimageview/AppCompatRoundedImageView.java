/*
 * Clips the image to an oval built from the view's current width and height each time the outline
 * is requested; with equal width and height, the oval is a circle.
 */
package com.pelbetra.base.views.roundedimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view clipped to the circle (oval) that fills its bounds. */
public class AppCompatRoundedImageView extends AppCompatImageView {

    public AppCompatRoundedImageView(Context context) {
        this(context, null);
    }

    public AppCompatRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The provider reads the size at each request rather than fixing it at construction, so
        // the oval follows the view's bounds.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipping to the outline, the oval would only shape the shadow, and the image
        // would still draw as a square.
        setClipToOutline(true);
    }
}
