/*
 * Password-reset form. A tap disables the button, fetches the community's client token, then asks
 * the users service to send the reset. Both calls run on the io scheduler, and the outcome is
 * written to the status text on the main thread.
 */
package com.pelbetra.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbetra.base.R;
import com.pelbetra.base.app.AppComponent;
import com.pelbetra.base.app.BasePotatoApplication;
import com.pelbetra.base.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a password reset for an email, with the community's client token.
 */
public class ForgotPasswordFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        EditText email = view.findViewById(R.id.fragment_forgot_password_email);
        TextView status = view.findViewById(R.id.fragment_forgot_password_status);
        Button send = view.findViewById(R.id.fragment_forgot_password_send);
        // The component is read once when the view is created and reused by every click.
        AppComponent component = ((BasePotatoApplication) requireActivity().getApplication()).getAppComponent();
        send.setOnClickListener(v -> {
            // Stops repeat taps while a request runs. The button is turned back on only on error,
            // so after a success it stays disabled.
            send.setEnabled(false);
            String address = email.getText().toString();
            // fromCallable defers the token lookup to the io thread chosen by subscribeOn. flatMap
            // sends the reset with that token, and observeOn brings the result back to the main
            // thread before the views are touched.
            disposables.add(Observable.fromCallable(() -> component.communitiesService().getClientToken())
                    .flatMap(token -> component.usersService().resetPassword(token, address))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> status.setText(getString(R.string.fragment_forgot_password_sent, address)),
                            e -> {
                                // Shows the error text produced by NetworkUtils for the failure.
                                status.setText(NetworkUtils.getErrorMessage(e));
                                send.setEnabled(true);
                            }));
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // clear disposes a request still in flight so its callbacks do not touch this fragment's
        // views after destroy.
        disposables.clear();
        super.onDestroy();
    }
}
