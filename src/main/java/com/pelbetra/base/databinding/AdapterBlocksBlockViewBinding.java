/*
 * Binds the adapter_blocks_block_view layout: a FrameLayout root with one UserView found by id.
 * inflate builds the tree, attaches it to parent only when asked, and hands the root to bind. bind
 * looks up the UserView and throws a NullPointerException naming the id if it is absent.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.UserView;

public final class AdapterBlocksBlockViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserView adapterBlocksBlockViewUserView;

  private AdapterBlocksBlockViewBinding(@NonNull FrameLayout rootView,
      @NonNull UserView adapterBlocksBlockViewUserView) {
    this.rootView = rootView;
    this.adapterBlocksBlockViewUserView = adapterBlocksBlockViewUserView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBlocksBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBlocksBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it, and the root returned is always this layout's own.
    View root = inflater.inflate(R.layout.adapter_blocks_block_view, parent, false);
    // parent must be non-null here; the view is attached before bind runs, so it stays attached
    // even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBlocksBlockViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that could not be found.
    int id;
    missingId: {
      id = R.id.adapter_blocks_block_view_user_view;
      // Null means no view under rootView carries this id; a view of another class under it throws
      // ClassCastException instead.
      UserView adapterBlocksBlockViewUserView = rootView.findViewById(id);
      if (adapterBlocksBlockViewUserView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException.
      return new AdapterBlocksBlockViewBinding((FrameLayout) rootView,
          adapterBlocksBlockViewUserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of adapter_blocks_block_view_user_view, package
    // and type included.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
