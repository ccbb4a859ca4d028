/*
 * Builds the animation pairs for a screen that slides up over a still screen when it opens and
 * slides down off it when it closes.
 */
package com.pelbetra.base.utils;

import com.pelbetra.base.R;
import com.pelbetra.base.activities.CustomTransition;

public final class ActivityTransitions {
    private ActivityTransitions() {
    }

    public static CustomTransition slideUpEnter() {
        return new CustomTransition(R.anim.slide_up_in, R.anim.stay);
    }

    public static CustomTransition slideDownExit() {
        return new CustomTransition(R.anim.stay, R.anim.slide_down_out);
    }
}
