/*
 * Base fragment for screens with an injected presenter. It collects the screen's subscriptions,
 * shows errors as long toasts, and on destroy disposes them and detaches the presenter when it is
 * a BasePresenter.
 */
package com.pelbetra.base.fragments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelbetra.base.app.BasePotatoApplication;
import com.pelbetra.base.app.ViewComponent;
import com.pelbetra.base.presenters.BasePresenter;
import com.pelbetra.base.utils.NetworkUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A fragment whose presenter the view component injects.
 */
public abstract class InjectedFragment<P> extends Fragment {
    /**
     * Null until the subclass passes itself to one of the inject methods of getViewComponent().
     */
    @Inject
    protected P presenter;

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected ViewComponent getViewComponent() {
        // requireActivity throws when the fragment is not attached, so call this only while
        // attached.
        return ((BasePotatoApplication) requireActivity().getApplication()).getViewComponent();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void showToast(String message) {
        // The context is null once the fragment is detached; the toast is then skipped instead of
        // crashing.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tells the user what went wrong: the server's message when there is one.
     */
    public void onError(Throwable throwable) {
        Timber.w(throwable, "screen error");
        showToast(NetworkUtils.getErrorMessage(throwable));
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the presenter is detached, so no late result reaches a
        // view that is going away.
        disposables.clear();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onViewDetached();
        }
        super.onDestroy();
    }
}
