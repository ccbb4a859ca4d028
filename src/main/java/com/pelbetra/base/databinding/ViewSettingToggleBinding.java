/*
 * Binds the single-setting toggle layout, R.layout.view_setting_toggle, whose root is a
 * RelativeLayout holding a label, a progress bar and a switch. inflate builds the tree and passes
 * it to bind, which finds the three views by id and constructs the binding only if all of them
 * exist; otherwise it throws.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;

/**
 * Instances come only from bind, so every field is non-null and fixed once the binding is created.
 */
public final class ViewSettingToggleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewSettingToggleLabel;

  @NonNull
  public final ProgressBar viewSettingToggleProgress;

  /**
   * The layout must declare a SwitchCompat or a subclass at this id, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat viewSettingToggleSwitch;

  private ViewSettingToggleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewSettingToggleLabel, @NonNull ProgressBar viewSettingToggleProgress,
      @NonNull SwitchCompat viewSettingToggleSwitch) {
    this.rootView = rootView;
    this.viewSettingToggleLabel = viewSettingToggleLabel;
    this.viewSettingToggleProgress = viewSettingToggleProgress;
    this.viewSettingToggleSwitch = viewSettingToggleSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back; parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.view_setting_toggle, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingToggleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup
    // and its resource name is reported.
    int id;
    // If the label is found but the progress bar is not, id holds
    // R.id.view_setting_toggle_progress at the break, and that name is reported.
    missingId: {
      id = R.id.view_setting_toggle_label;
      TextView viewSettingToggleLabel = rootView.findViewById(id);
      if (viewSettingToggleLabel == null) {
        break missingId;
      }

      id = R.id.view_setting_toggle_progress;
      ProgressBar viewSettingToggleProgress = rootView.findViewById(id);
      if (viewSettingToggleProgress == null) {
        break missingId;
      }

      id = R.id.view_setting_toggle_switch;
      SwitchCompat viewSettingToggleSwitch = rootView.findViewById(id);
      if (viewSettingToggleSwitch == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed.
      return new ViewSettingToggleBinding((RelativeLayout) rootView, viewSettingToggleLabel,
          viewSettingToggleProgress, viewSettingToggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
