package com.pelbetra.base.activities;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.pelbetra.base.app.BasePotatoApplication;
import com.pelbetra.base.app.ViewComponent;
import com.pelbetra.base.modals.Modal;
import com.pelbetra.base.presenters.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * A screen whose presenter the view component injects.
 */
public abstract class InjectedActivity<P> extends HoneycommbActivity {
    @Inject
    protected P presenter;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract List<Modal> getModals();

    protected ViewComponent getViewComponent() {
        return ((BasePotatoApplication) getApplication()).getViewComponent();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void setDisplayHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The home arrow that setDisplayHomeAsUp shows goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onViewDetached();
        }
        super.onDestroy();
    }
}
