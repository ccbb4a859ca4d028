package com.pelbetra.base.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.base.R;
import com.pelbetra.base.adapters.BlocksAdapter;
import com.pelbetra.base.contracts.BlocksContract;
import com.pelbetra.base.modals.Modal;
import com.pelbetra.base.models.User;
import com.pelbetra.base.utils.NetworkUtils;

import java.util.Collections;
import java.util.List;

/**
 * The users the current user blocks, page by page; a tap unblocks one after the user confirms.
 */
public class BlocksActivity extends InjectedActivity<BlocksContract.Presenter> implements BlocksContract.View {
    private BlocksAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new BlocksAdapter(this::confirmUnblock);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        setContentView(list);
        getViewComponent().inject(this);
        setDisplayHomeAsUp();

        // The next page is asked for when the last row shows; the presenter asks for one at a time.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadMore(false);
                }
            }
        });
        presenter.onViewAttached(this);
        presenter.loadMore(true);
    }

    @Override
    public List<Modal> getModals() {
        return Collections.emptyList();
    }

    @Override
    public void onLoaded(List<User> users, boolean reset) {
        adapter.addAll(users, reset);
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(this, NetworkUtils.getErrorMessage(throwable), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUnblocked(User user) {
        adapter.remove(user);
    }

    private void confirmUnblock(User user) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.activity_blocks_unblock, user.getUsernameDisplay()))
                .setPositiveButton(R.string.activity_blocks_unblock_confirm, (dialog, which) -> presenter.unblock(user))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
