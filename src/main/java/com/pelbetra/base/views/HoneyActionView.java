/*
 * A compat button whose background tint can be set to a single colour and whose opacity follows
 * its enabled state.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The main action button of a form; dimmed while disabled. */
public class HoneyActionView extends AppCompatButton {

    public HoneyActionView(Context context) {
        this(context, null);
    }

    public HoneyActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTint(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Half alpha while disabled and full alpha when enabled, so the state shows whatever the
        // tint.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
