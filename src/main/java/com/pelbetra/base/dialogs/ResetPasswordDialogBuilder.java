/*
 * Builds a lazy Observable that shows a confirmation dialog for a password reset.
 */
package com.pelbetra.base.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.pelbetra.base.R;

import io.reactivex.Observable;

/**
 * Asks before a password reset; build() emits once when the user confirms.
 */
public class ResetPasswordDialogBuilder {
    private final Context context;

    public ResetPasswordDialogBuilder(Context context) {
        this.context = context;
    }

    public Observable<Boolean> build() {
        // Each subscription shows a new dialog, so it must be subscribed on the main thread.
        return Observable.create(emitter -> new AlertDialog.Builder(context)
                .setTitle(R.string.reset_password_dialog_title)
                .setMessage(R.string.reset_password_dialog_body)
                .setPositiveButton(R.string.reset_password_dialog_confirm, (dialog, which) -> {
                    // Confirm emits true and completes. Cancel and the back button only complete,
                    // so false is never emitted.
                    emitter.onNext(true);
                    emitter.onComplete();
                })
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> emitter.onComplete())
                .setOnCancelListener(dialog -> emitter.onComplete())
                .show());
    }
}
