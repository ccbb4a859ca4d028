package com.pelbetra.base.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.base.databinding.AdapterBlocksBlockViewBinding;
import com.pelbetra.base.models.User;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The blocked users, one row each; a tap on a row hands its user on.
 */
public class BlocksAdapter extends RecyclerView.Adapter<BlocksAdapter.Holder> {
    private final List<User> users = new ArrayList<>();
    private final Consumer<User> onClick;

    public BlocksAdapter(Consumer<User> onClick) {
        this.onClick = onClick;
    }

    public void addAll(List<User> page, boolean reset) {
        if (reset) {
            users.clear();
        }
        users.addAll(page);
        notifyDataSetChanged();
    }

    public void remove(User user) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId().equals(user.getId())) {
                users.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(AdapterBlocksBlockViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        User user = users.get(position);
        holder.binding.adapterBlocksBlockViewUserView.setUser(user);
        holder.binding.getRoot().setOnClickListener(v -> {
            try {
                onClick.accept(user);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AdapterBlocksBlockViewBinding binding;

        Holder(AdapterBlocksBlockViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
