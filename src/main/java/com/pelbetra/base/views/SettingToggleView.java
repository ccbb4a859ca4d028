/*
 * Inflates a label, a switch and a progress bar through view binding, and reads an optional label
 * attribute. The switch's changes are relayed to a PublishSubject, which callers reach through
 * subscribeToSubject. The silent flag, shared by setChecked and the switch's listener, separates
 * changes made in code from the user's. Because the subject is a PublishSubject, a subscriber gets
 * only the changes made after it subscribes.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbetra.base.R;
import com.pelbetra.base.databinding.ViewSettingToggleBinding;
import com.pelbetra.base.rx.BaseObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * A labelled switch. Only the user's changes reach the subject; values set from code do not.
 * While disabled, a progress bar shows beside the switch.
 */
public class SettingToggleView extends RelativeLayout {

    private final ViewSettingToggleBinding binding;
    private final PublishSubject<Boolean> subject = PublishSubject.create();
    private boolean silent;

    public SettingToggleView(Context context) {
        this(context, null);
    }

    public SettingToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewSettingToggleBinding.inflate(LayoutInflater.from(context), this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingToggleView);
        String label = a.getString(R.styleable.SettingToggleView_label);
        // recycle hands the TypedArray back; the label has already been copied out as a String.
        a.recycle();
        if (label != null) {
            setLabel(label);
        }

        binding.viewSettingToggleSwitch.setOnCheckedChangeListener((button, checked) -> {
            // silent is true only inside setChecked, and the switch calls this listener
            // synchronously from its own setChecked, so code changes are filtered out here.
            if (!silent) {
                subject.onNext(checked);
            }
        });
    }

    public void setLabel(String label) {
        binding.viewSettingToggleLabel.setText(label);
    }

    public void setState(boolean state) {
        setChecked(state);
    }

    public void setChecked(boolean checked) {
        // Setting the value the switch already has fires no listener at all; in either case silent
        // is cleared afterwards.
        silent = true;
        binding.viewSettingToggleSwitch.setChecked(checked);
        silent = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.viewSettingToggleSwitch.setEnabled(enabled);
        // Disabled shows the progress bar and enabled hides it, so both follow the same flag.
        binding.viewSettingToggleProgress.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public Disposable subscribeToSubject(BaseObserver<Boolean> observer) {
        // subscribeWith returns the observer it was given, so the caller disposes that observer to
        // stop receiving changes.
        return subject.subscribeWith(observer);
    }
}
