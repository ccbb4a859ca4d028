/*
 * Wraps the inflated settings screen layout and gives callers typed, non-null references to its
 * views, so they need no lookups of their own. Callers get an instance from inflate, which
 * inflates R.layout.fragment_settings and passes the root to bind, or they call bind directly on a
 * view tree that already exists. bind finds every view by id under that root, and only when all
 * are found does it call the private constructor, which copies them into final fields. If any view
 * is absent it throws instead, so a half-filled binding cannot exist. getRoot then returns the
 * ScrollView at the top of the tree.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.SettingToggleView;
import com.pelbetra.base.views.roundedimageview.AppCompatRoundedImageView;

/**
 * The constructor is private, so bind is the only way to get an instance. A binding belongs to one
 * inflated tree, so re-inflating the layout needs a new binding rather than reusing this one.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ScrollView; it is private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is filled from a successful findViewById in bind, so none is null once
   * the object exists. Being final, each keeps pointing at the same view for the whole life of the
   * binding.
   */
  @NonNull
  public final LinearLayout fragmentSettingsContainer;

  @NonNull
  public final LinearLayout fragmentSettingsContainerAbout;

  @NonNull
  public final LinearLayout fragmentSettingsContainerBlocks;

  @NonNull
  public final LinearLayout fragmentSettingsContainerBrand;

  @NonNull
  public final LinearLayout fragmentSettingsContainerCardOnFile;

  @NonNull
  public final LinearLayout fragmentSettingsContainerData;

  @NonNull
  public final LinearLayout fragmentSettingsContainerDebug;

  @NonNull
  public final LinearLayout fragmentSettingsContainerEmail;

  @NonNull
  public final LinearLayout fragmentSettingsContainerExport;

  @NonNull
  public final LinearLayout fragmentSettingsContainerHelp;

  @NonNull
  public final LinearLayout fragmentSettingsContainerLicense;

  @NonNull
  public final LinearLayout fragmentSettingsContainerMemberships;

  @NonNull
  public final LinearLayout fragmentSettingsContainerNotifications;

  @NonNull
  public final LinearLayout fragmentSettingsContainerPassword;

  @NonNull
  public final LinearLayout fragmentSettingsContainerPaymentsInvoices;

  @NonNull
  public final LinearLayout fragmentSettingsContainerPrivacy;

  @NonNull
  public final LinearLayout fragmentSettingsContainerSocial;

  @NonNull
  public final LinearLayout fragmentSettingsContainerTerms;

  /**
   * These fields are typed as TextView, so code using them reaches only the TextView API. The
   * layout may declare a subclass at these ids, but an unrelated view type makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final TextView fragmentSettingsInputBlocks;

  @NonNull
  public final TextView fragmentSettingsInputCardOnFile;

  @NonNull
  public final TextView fragmentSettingsInputEmail;

  @NonNull
  public final TextView fragmentSettingsInputMemberships;

  @NonNull
  public final TextView fragmentSettingsInputNotifications;

  @NonNull
  public final TextView fragmentSettingsInputPassword;

  @NonNull
  public final TextView fragmentSettingsInputPaymentsInvoices;

  /**
   * The layout must declare a Button, or a subclass of it, at fragment_settings_log_out for bind's
   * typed assignment to succeed.
   */
  @NonNull
  public final Button fragmentSettingsLogOut;

  @NonNull
  public final ProgressBar fragmentSettingsProgressBar;

  /**
   * SettingToggleView comes from the app's own views package, and the same typing rule applies:
   * the layout must hold that class or a subclass at this id.
   */
  @NonNull
  public final SettingToggleView fragmentSettingsToggleFacebook;

  @NonNull
  public final SettingToggleView fragmentSettingsToggleTwitter;

  @NonNull
  public final AppCompatRoundedImageView fragmentSettingsUserIcon;

  @NonNull
  public final TextView fragmentSettingsUserName;

  @NonNull
  public final TextView fragmentSettingsUserUsername;

  @NonNull
  public final TextView fragmentSettingsVersion;

  /**
   * Many parameters share a type, so the compiler cannot catch a swapped pair. The argument order
   * in bind's constructor call must match this list exactly, or fields would point at the wrong
   * views.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout fragmentSettingsContainer,
      @NonNull LinearLayout fragmentSettingsContainerAbout,
      @NonNull LinearLayout fragmentSettingsContainerBlocks,
      @NonNull LinearLayout fragmentSettingsContainerBrand,
      @NonNull LinearLayout fragmentSettingsContainerCardOnFile,
      @NonNull LinearLayout fragmentSettingsContainerData,
      @NonNull LinearLayout fragmentSettingsContainerDebug,
      @NonNull LinearLayout fragmentSettingsContainerEmail,
      @NonNull LinearLayout fragmentSettingsContainerExport,
      @NonNull LinearLayout fragmentSettingsContainerHelp,
      @NonNull LinearLayout fragmentSettingsContainerLicense,
      @NonNull LinearLayout fragmentSettingsContainerMemberships,
      @NonNull LinearLayout fragmentSettingsContainerNotifications,
      @NonNull LinearLayout fragmentSettingsContainerPassword,
      @NonNull LinearLayout fragmentSettingsContainerPaymentsInvoices,
      @NonNull LinearLayout fragmentSettingsContainerPrivacy,
      @NonNull LinearLayout fragmentSettingsContainerSocial,
      @NonNull LinearLayout fragmentSettingsContainerTerms,
      @NonNull TextView fragmentSettingsInputBlocks,
      @NonNull TextView fragmentSettingsInputCardOnFile,
      @NonNull TextView fragmentSettingsInputEmail,
      @NonNull TextView fragmentSettingsInputMemberships,
      @NonNull TextView fragmentSettingsInputNotifications,
      @NonNull TextView fragmentSettingsInputPassword,
      @NonNull TextView fragmentSettingsInputPaymentsInvoices,
      @NonNull Button fragmentSettingsLogOut, @NonNull ProgressBar fragmentSettingsProgressBar,
      @NonNull SettingToggleView fragmentSettingsToggleFacebook,
      @NonNull SettingToggleView fragmentSettingsToggleTwitter,
      @NonNull AppCompatRoundedImageView fragmentSettingsUserIcon,
      @NonNull TextView fragmentSettingsUserName, @NonNull TextView fragmentSettingsUserUsername,
      @NonNull TextView fragmentSettingsVersion) {
    // These assignments do no checks of their own; bind, the only caller, guarantees that every
    // value is non-null.
    this.rootView = rootView;
    this.fragmentSettingsContainer = fragmentSettingsContainer;
    this.fragmentSettingsContainerAbout = fragmentSettingsContainerAbout;
    this.fragmentSettingsContainerBlocks = fragmentSettingsContainerBlocks;
    this.fragmentSettingsContainerBrand = fragmentSettingsContainerBrand;
    this.fragmentSettingsContainerCardOnFile = fragmentSettingsContainerCardOnFile;
    this.fragmentSettingsContainerData = fragmentSettingsContainerData;
    this.fragmentSettingsContainerDebug = fragmentSettingsContainerDebug;
    this.fragmentSettingsContainerEmail = fragmentSettingsContainerEmail;
    this.fragmentSettingsContainerExport = fragmentSettingsContainerExport;
    this.fragmentSettingsContainerHelp = fragmentSettingsContainerHelp;
    this.fragmentSettingsContainerLicense = fragmentSettingsContainerLicense;
    this.fragmentSettingsContainerMemberships = fragmentSettingsContainerMemberships;
    this.fragmentSettingsContainerNotifications = fragmentSettingsContainerNotifications;
    this.fragmentSettingsContainerPassword = fragmentSettingsContainerPassword;
    this.fragmentSettingsContainerPaymentsInvoices = fragmentSettingsContainerPaymentsInvoices;
    this.fragmentSettingsContainerPrivacy = fragmentSettingsContainerPrivacy;
    this.fragmentSettingsContainerSocial = fragmentSettingsContainerSocial;
    this.fragmentSettingsContainerTerms = fragmentSettingsContainerTerms;
    this.fragmentSettingsInputBlocks = fragmentSettingsInputBlocks;
    this.fragmentSettingsInputCardOnFile = fragmentSettingsInputCardOnFile;
    this.fragmentSettingsInputEmail = fragmentSettingsInputEmail;
    this.fragmentSettingsInputMemberships = fragmentSettingsInputMemberships;
    this.fragmentSettingsInputNotifications = fragmentSettingsInputNotifications;
    this.fragmentSettingsInputPassword = fragmentSettingsInputPassword;
    this.fragmentSettingsInputPaymentsInvoices = fragmentSettingsInputPaymentsInvoices;
    this.fragmentSettingsLogOut = fragmentSettingsLogOut;
    this.fragmentSettingsProgressBar = fragmentSettingsProgressBar;
    this.fragmentSettingsToggleFacebook = fragmentSettingsToggleFacebook;
    this.fragmentSettingsToggleTwitter = fragmentSettingsToggleTwitter;
    this.fragmentSettingsUserIcon = fragmentSettingsUserIcon;
    this.fragmentSettingsUserName = fragmentSettingsUserName;
    this.fragmentSettingsUserUsername = fragmentSettingsUserUsername;
    this.fragmentSettingsVersion = fragmentSettingsVersion;
  }

  /**
   * Returns the stored root with its concrete ScrollView type, which narrows ViewBinding's View
   * return, so callers can use scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached,
   * so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build layout params that fit that container
    // for the root. Passing false stops the inflater from attaching, since with true
    // LayoutInflater returns the parent rather than the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the NullPointerException thrown by bind, after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view that is already inflated, not only one from inflate. Once all lookups succeed
   * it casts rootView to ScrollView, so a root of any other type causes a ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup
    // and its resource name is reported.
    int id;
    // The labeled block lets each failed check jump past the return straight to the error code
    // after it. Because id is declared outside the block, it still holds the id of the lookup that
    // failed. Example: if the first three lookups succeed and fragment_settings_container_brand
    // returns null, id equals R.id.fragment_settings_container_brand at the break, and that name
    // is reported. When several views are missing, only the first in this sequence is named.
    missingId: {
      id = R.id.fragment_settings_container;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // variable type, so a view of the wrong class at this id throws ClassCastException here
      // rather than yielding null.
      LinearLayout fragmentSettingsContainer = rootView.findViewById(id);
      if (fragmentSettingsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_about;
      LinearLayout fragmentSettingsContainerAbout = rootView.findViewById(id);
      if (fragmentSettingsContainerAbout == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_blocks;
      LinearLayout fragmentSettingsContainerBlocks = rootView.findViewById(id);
      if (fragmentSettingsContainerBlocks == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_brand;
      LinearLayout fragmentSettingsContainerBrand = rootView.findViewById(id);
      if (fragmentSettingsContainerBrand == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_card_on_file;
      LinearLayout fragmentSettingsContainerCardOnFile = rootView.findViewById(id);
      if (fragmentSettingsContainerCardOnFile == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_data;
      LinearLayout fragmentSettingsContainerData = rootView.findViewById(id);
      if (fragmentSettingsContainerData == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_debug;
      LinearLayout fragmentSettingsContainerDebug = rootView.findViewById(id);
      if (fragmentSettingsContainerDebug == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_email;
      LinearLayout fragmentSettingsContainerEmail = rootView.findViewById(id);
      if (fragmentSettingsContainerEmail == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_export;
      LinearLayout fragmentSettingsContainerExport = rootView.findViewById(id);
      if (fragmentSettingsContainerExport == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_help;
      LinearLayout fragmentSettingsContainerHelp = rootView.findViewById(id);
      if (fragmentSettingsContainerHelp == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_license;
      LinearLayout fragmentSettingsContainerLicense = rootView.findViewById(id);
      if (fragmentSettingsContainerLicense == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_memberships;
      LinearLayout fragmentSettingsContainerMemberships = rootView.findViewById(id);
      if (fragmentSettingsContainerMemberships == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_notifications;
      LinearLayout fragmentSettingsContainerNotifications = rootView.findViewById(id);
      if (fragmentSettingsContainerNotifications == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_password;
      LinearLayout fragmentSettingsContainerPassword = rootView.findViewById(id);
      if (fragmentSettingsContainerPassword == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_payments_invoices;
      LinearLayout fragmentSettingsContainerPaymentsInvoices = rootView.findViewById(id);
      if (fragmentSettingsContainerPaymentsInvoices == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_privacy;
      LinearLayout fragmentSettingsContainerPrivacy = rootView.findViewById(id);
      if (fragmentSettingsContainerPrivacy == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_social;
      LinearLayout fragmentSettingsContainerSocial = rootView.findViewById(id);
      if (fragmentSettingsContainerSocial == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container_terms;
      LinearLayout fragmentSettingsContainerTerms = rootView.findViewById(id);
      if (fragmentSettingsContainerTerms == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_blocks;
      TextView fragmentSettingsInputBlocks = rootView.findViewById(id);
      if (fragmentSettingsInputBlocks == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_card_on_file;
      TextView fragmentSettingsInputCardOnFile = rootView.findViewById(id);
      if (fragmentSettingsInputCardOnFile == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_email;
      TextView fragmentSettingsInputEmail = rootView.findViewById(id);
      if (fragmentSettingsInputEmail == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_memberships;
      TextView fragmentSettingsInputMemberships = rootView.findViewById(id);
      if (fragmentSettingsInputMemberships == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_notifications;
      TextView fragmentSettingsInputNotifications = rootView.findViewById(id);
      if (fragmentSettingsInputNotifications == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_password;
      TextView fragmentSettingsInputPassword = rootView.findViewById(id);
      if (fragmentSettingsInputPassword == null) {
        break missingId;
      }

      id = R.id.fragment_settings_input_payments_invoices;
      TextView fragmentSettingsInputPaymentsInvoices = rootView.findViewById(id);
      if (fragmentSettingsInputPaymentsInvoices == null) {
        break missingId;
      }

      id = R.id.fragment_settings_log_out;
      Button fragmentSettingsLogOut = rootView.findViewById(id);
      if (fragmentSettingsLogOut == null) {
        break missingId;
      }

      id = R.id.fragment_settings_progress_bar;
      ProgressBar fragmentSettingsProgressBar = rootView.findViewById(id);
      if (fragmentSettingsProgressBar == null) {
        break missingId;
      }

      // Both toggles must resolve to SettingToggleView, so a plain switch or any other view type
      // at these ids fails the cast here.
      id = R.id.fragment_settings_toggle_facebook;
      SettingToggleView fragmentSettingsToggleFacebook = rootView.findViewById(id);
      if (fragmentSettingsToggleFacebook == null) {
        break missingId;
      }

      id = R.id.fragment_settings_toggle_twitter;
      SettingToggleView fragmentSettingsToggleTwitter = rootView.findViewById(id);
      if (fragmentSettingsToggleTwitter == null) {
        break missingId;
      }

      id = R.id.fragment_settings_user_icon;
      AppCompatRoundedImageView fragmentSettingsUserIcon = rootView.findViewById(id);
      if (fragmentSettingsUserIcon == null) {
        break missingId;
      }

      id = R.id.fragment_settings_user_name;
      TextView fragmentSettingsUserName = rootView.findViewById(id);
      if (fragmentSettingsUserName == null) {
        break missingId;
      }

      id = R.id.fragment_settings_user_username;
      TextView fragmentSettingsUserUsername = rootView.findViewById(id);
      if (fragmentSettingsUserUsername == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every lookup in the block returned
      // a view.
      id = R.id.fragment_settings_version;
      TextView fragmentSettingsVersion = rootView.findViewById(id);
      if (fragmentSettingsVersion == null) {
        break missingId;
      }

      // The ScrollView cast runs only now, after all lookups. So when the root has the wrong type
      // and a child is also missing, the missing child is reported rather than a
      // ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, fragmentSettingsContainer,
          fragmentSettingsContainerAbout, fragmentSettingsContainerBlocks,
          fragmentSettingsContainerBrand, fragmentSettingsContainerCardOnFile,
          fragmentSettingsContainerData, fragmentSettingsContainerDebug,
          fragmentSettingsContainerEmail, fragmentSettingsContainerExport,
          fragmentSettingsContainerHelp, fragmentSettingsContainerLicense,
          fragmentSettingsContainerMemberships, fragmentSettingsContainerNotifications,
          fragmentSettingsContainerPassword, fragmentSettingsContainerPaymentsInvoices,
          fragmentSettingsContainerPrivacy, fragmentSettingsContainerSocial,
          fragmentSettingsContainerTerms, fragmentSettingsInputBlocks,
          fragmentSettingsInputCardOnFile, fragmentSettingsInputEmail,
          fragmentSettingsInputMemberships, fragmentSettingsInputNotifications,
          fragmentSettingsInputPassword, fragmentSettingsInputPaymentsInvoices, fragmentSettingsLogOut,
          fragmentSettingsProgressBar, fragmentSettingsToggleFacebook, fragmentSettingsToggleTwitter,
          fragmentSettingsUserIcon, fragmentSettingsUserName, fragmentSettingsUserUsername,
          fragmentSettingsVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for example ending in id/fragment_settings_version when that lookup
    // failed. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name,
    // so whoever sees it learns which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
