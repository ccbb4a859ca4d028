/*
 * Small Android helpers for pixel sizes, the locale, package info and the soft keyboard.
 */
package com.pelbetra.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not a context's. For example, 16 dp at density 2.75
        // gives 44 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Locale getLocale(Context context) {
        // Returns the first entry of the configuration's locale list, which is the user's top
        // choice.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * This build's package: its version name and build number, as the manifest gives them.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown as an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static void showKeyboard(View view) {
        // Focus comes first because the input method shows input only for the view that has focus.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        // A null activity, or one with no focused view, leaves nothing to hide, and the method
        // returns without doing anything.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
