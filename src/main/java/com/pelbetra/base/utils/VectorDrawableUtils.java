/*
 * Loads a vector drawable resource through the compat library, resolving its theme attributes
 * against the given activity's theme.
 */
package com.pelbetra.base.utils;

import android.app.Activity;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class VectorDrawableUtils {
    private VectorDrawableUtils() {
    }

    public static VectorDrawableCompat generateVector(int drawableRes, Activity activity) {
        // create returns null when the resource can't be loaded as a vector.
        return VectorDrawableCompat.create(activity.getResources(), drawableRes, activity.getTheme());
    }
}
