/*
 * A top bar built in code: a 48 dp square icon followed by an 18 sp title, both centred
 * vertically. setTitle sets the text and its colour in one call, and setIcon sets the image and
 * its click listener together.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetra.base.utils.AndroidUtils;

/** A top bar: an icon button and a title. */
public class HoneyNavigationView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;

    public HoneyNavigationView(Context context) {
        this(context, null);
    }

    public HoneyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // CENTER draws the image at its own size in the middle of the 48 dp square without
        // scaling, so a small icon still gets the full square as its touch area.
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        int size = AndroidUtils.dpToPx(48);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView);
    }

    public void setTitle(int color, String title) {
        titleView.setTextColor(color);
        titleView.setText(title);
    }

    public void setIcon(int drawableRes, View.OnClickListener listener) {
        iconView.setImageResource(drawableRes);
        iconView.setOnClickListener(listener);
    }
}
