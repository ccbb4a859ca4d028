/*
 * setUpIndicator rebuilds one 8 dp oval dot per page, with a 4 dp margin on each side. It
 * remembers the colour and marks page 0. setCurrentPage then recolours every dot. Each dot's
 * background is a GradientDrawable created here, which is what lets setCurrentPage cast the
 * background back.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import com.pelbetra.base.utils.AndroidUtils;

/** A row of dots; the current page's dot is in the full colour, the others faded. */
public class ViewPagerIndicator extends LinearLayout {

    private int color;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setUpIndicator(int count, int color) {
        this.color = color;
        removeAllViews();
        int size = AndroidUtils.dpToPx(8);
        int margin = AndroidUtils.dpToPx(4);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(view, params);
        }
        // This has to come after the loop: setCurrentPage recolours by child count, so dots that
        // don't exist yet would stay uncoloured.
        setCurrentPage(0);
    }

    public void setCurrentPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) getChildAt(i).getBackground();
            // Other dots keep the colour with its alpha replaced by 0x59; for example, 0xFFFF0000
            // becomes 0x59FF0000. A page out of range, e.g. -1, leaves every dot faded.
            dot.setColor(i == page ? color : ColorUtils.setAlphaComponent(color, 0x59));
        }
    }
}
