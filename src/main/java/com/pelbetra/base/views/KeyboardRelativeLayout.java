/*
 * Depends on the window resizing this layout when the keyboard appears. onSizeChanged compares
 * each new height with the previous one and reports large height changes at an unchanged width.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelbetra.base.utils.AndroidUtils;

/** Tells its listener when the soft keyboard opens or closes, judged by the change of its height. */
public class KeyboardRelativeLayout extends RelativeLayout {

    public interface Listener {
        void onKeyboardChanged(boolean isOpening);
    }

    private Listener listener;

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int threshold = AndroidUtils.dpToPx(100);
        // Ignored: the first layout (old height 0), any change of width such as a rotation, and
        // height changes of 100 dp or less. Example: with 100 dp at 300 px, a height change from
        // 1800 to 1000 at the same width is a shrink of 800, so it is reported as opening.
        if (listener == null || oldh == 0 || w != oldw || Math.abs(oldh - h) <= threshold) {
            return;
        }
        listener.onKeyboardChanged(h < oldh);
    }
}
