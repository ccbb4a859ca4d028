/*
 * Builder for a dialog with one text input. The setters only record choices, and build() turns
 * them into a lazy Observable that inflates and shows the dialog when subscribed.
 */
package com.pelbetra.base.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;

import com.pelbetra.base.R;
import com.pelbetra.base.databinding.DialogEditTextBinding;

import io.reactivex.Observable;

/**
 * A dialog with one text input; build() emits the text entered when OK is pressed.
 */
public class EditTextDialogBuilder {
    private final Context context;
    private String title;
    private String currentValue;
    private String placeholder;
    /**
     * Starts as plain text. addInputType ORs in extra flags, so adding
     * TYPE_TEXT_VARIATION_EMAIL_ADDRESS gives TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean singleline;

    public EditTextDialogBuilder(Context context) {
        this.context = context;
    }

    public EditTextDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public EditTextDialogBuilder currentValue(String currentValue) {
        this.currentValue = currentValue;
        return this;
    }

    public EditTextDialogBuilder placeholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public EditTextDialogBuilder addInputType(int inputType) {
        // Flags are ORed, so once a flag is added this builder cannot remove it.
        this.inputType |= inputType;
        return this;
    }

    public EditTextDialogBuilder singleline(boolean singleline) {
        this.singleline = singleline;
        return this;
    }

    public Observable<String> build() {
        // Nothing is shown until subscription, and each subscription shows its own dialog with a
        // fresh binding. Because it touches views, subscribe on the main thread.
        return Observable.create(emitter -> {
            DialogEditTextBinding binding = DialogEditTextBinding.inflate(LayoutInflater.from(context));
            binding.editText.setInputType(inputType);
            binding.editText.setSingleLine(singleline);
            binding.editText.setHint(placeholder);
            binding.editText.setText(currentValue);
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(binding.getRoot())
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                        // OK emits the text, which may be empty, and then completes. Cancel and
                        // the back button complete without a value, so a subscriber sees an empty
                        // stream.
                        emitter.onNext(binding.editText.getText().toString());
                        emitter.onComplete();
                    })
                    .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> emitter.onComplete())
                    .setOnCancelListener(dialog -> emitter.onComplete())
                    .show();
        });
    }
}
