/*
 * Wraps a short-duration Android toast built from a string resource: makeText creates the wrapper,
 * and show displays it.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.widget.Toast;

/** A short toast. */
public final class HoneyToast {

    private final Toast toast;

    private HoneyToast(Toast toast) {
        this.toast = toast;
    }

    public static HoneyToast makeText(Context context, int resId) {
        return new HoneyToast(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
