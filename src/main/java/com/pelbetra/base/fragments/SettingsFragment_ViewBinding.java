/*
 * Connects a settings fragment to its inflated layout. The constructor finds each required child
 * of the source view by resource id, writes sixteen typed views into the fragment's fields, and
 * gives sixteen more views a debounced click listener that calls one fragment handler each. The
 * views carrying listeners are kept in this object's own fields, because the fragment has no field
 * for them and unbind needs them to remove the listeners. The constructor must run before any
 * handler can fire. unbind may run only once: it nulls the fragment's view fields and detaches
 * each listener.
 */
package com.pelbetra.base.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.base.R;
import com.pelbetra.base.views.SettingToggleView;
import com.pelbetra.base.views.roundedimageview.AppCompatRoundedImageView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is what marks the binding as
   * already cleared.
   */
  private SettingsFragment target;

  /**
   * This and the view fields below hold the clickable rows found in the constructor, one per
   * handler, so that unbind can call setOnClickListener(null) on them later.
   */
  private View view2131362659;

  private View view2131362665;

  private View view2131362664;

  private View view2131362654;

  private View view2131362663;

  private View view2131362656;

  private View view2131362666;

  private View view2131362669;

  private View view2131362667;

  private View view2131362657;

  private View view2131362660;

  private View view2131362653;

  private View view2131362662;

  private View view2131362661;

  private View view2131362658;

  private View view2131362677;

  /**
   * The lookups run in the order written. If any id is missing from source, the lookup throws and
   * binding stops partway, leaving earlier fragment fields set and later ones unset.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts. The quoted text names the field in the
    // exception raised when the id is absent or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_settings_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.scrollerContainer = Utils.findRequiredViewAsType(source, R.id.fragment_settings_container, "field 'scrollerContainer'", LinearLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.fragment_settings_user_icon, "field 'userIcon'", AppCompatRoundedImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.fragment_settings_user_name, "field 'userName'", TextView.class);
    target.userUsername = Utils.findRequiredViewAsType(source, R.id.fragment_settings_user_username, "field 'userUsername'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_email, "field 'userEmail'", TextView.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_password, "field 'passwordInput'", TextView.class);
    target.notificationsInput = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_notifications, "field 'notificationsInput'", TextView.class);
    target.blocksInput = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_blocks, "field 'blocksInput'", TextView.class);
    target.socialContainer = Utils.findRequiredViewAsType(source, R.id.fragment_settings_container_social, "field 'socialContainer'", LinearLayout.class);
    target.twitterToggle = Utils.findRequiredViewAsType(source, R.id.fragment_settings_toggle_twitter, "field 'twitterToggle'", SettingToggleView.class);
    target.facebookToggle = Utils.findRequiredViewAsType(source, R.id.fragment_settings_toggle_facebook, "field 'facebookToggle'", SettingToggleView.class);
    target.membershipsInput = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_memberships, "field 'membershipsInput'", TextView.class);
    target.cardOnFileInput = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_card_on_file, "field 'cardOnFileInput'", TextView.class);
    target.paymentsInvoicesInput = Utils.findRequiredViewAsType(source, R.id.fragment_settings_input_payments_invoices, "field 'paymentsInvoicesInput'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.fragment_settings_version, "field 'version'", TextView.class);
    // Views bound only for clicks are found without a cast, since the fragment keeps no field for
    // them. The local view is reused for each row in turn.
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_email, "method 'onEmail'");
    view2131362659 = view;
    // A DebouncingOnClickListener ignores a click that comes before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls onEmail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the constructor's final target parameter, not the field. Nulling the field in
        // unbind would not stop it, which is why unbind removes the listener itself.
        target.onEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_password, "method 'onPassword'");
    view2131362665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_notifications, "method 'onNotifications'");
    view2131362664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_blocks, "method 'onBlocks'");
    view2131362654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlocks();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_memberships, "method 'onMemberships'");
    view2131362663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberships();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_card_on_file, "method 'onCardOnFile'");
    view2131362656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardOnFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_payments_invoices, "method 'onPaymentsInvoices'");
    view2131362666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentsInvoices();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_terms, "method 'onTerms'");
    view2131362669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_privacy, "method 'onPrivacy'");
    view2131362667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_data, "method 'onData'");
    view2131362657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onData();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_export, "method 'onExport'");
    view2131362660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExport();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_about, "method 'onAbout'");
    view2131362653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_license, "method 'onLicense'");
    view2131362662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_help, "method 'onHelp'");
    view2131362661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    // The debug row is required like the others, so any layout given to this binding must contain
    // this id or the constructor throws.
    view = Utils.findRequiredView(source, R.id.fragment_settings_container_debug, "method 'onDebug'");
    view2131362658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebug();
      }
    });
    // Log out is found by its own id rather than a container id, but is wired the same way as the
    // rows above.
    view = Utils.findRequiredView(source, R.id.fragment_settings_log_out, "method 'onLogout'");
    view2131362677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means a second unbind hits the check
    // below and throws, instead of running the clears again.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets it drop references to the torn-down layout. Fragment
    // code that reads these fields afterwards sees null.
    target.progressBar = null;
    target.scrollerContainer = null;
    target.userIcon = null;
    target.userName = null;
    target.userUsername = null;
    target.userEmail = null;
    target.passwordInput = null;
    target.notificationsInput = null;
    target.blocksInput = null;
    target.socialContainer = null;
    target.twitterToggle = null;
    target.facebookToggle = null;
    target.membershipsInput = null;
    target.cardOnFileInput = null;
    target.paymentsInvoicesInput = null;
    target.version = null;

    // Removing each listener drops the anonymous listener, which holds the fragment through its
    // captured target. The order of these pairs does not matter.
    view2131362659.setOnClickListener(null);
    view2131362659 = null;
    view2131362665.setOnClickListener(null);
    view2131362665 = null;
    view2131362664.setOnClickListener(null);
    view2131362664 = null;
    view2131362654.setOnClickListener(null);
    view2131362654 = null;
    view2131362663.setOnClickListener(null);
    view2131362663 = null;
    view2131362656.setOnClickListener(null);
    view2131362656 = null;
    view2131362666.setOnClickListener(null);
    view2131362666 = null;
    view2131362669.setOnClickListener(null);
    view2131362669 = null;
    view2131362667.setOnClickListener(null);
    view2131362667 = null;
    view2131362657.setOnClickListener(null);
    view2131362657 = null;
    view2131362660.setOnClickListener(null);
    view2131362660 = null;
    view2131362653.setOnClickListener(null);
    view2131362653 = null;
    view2131362662.setOnClickListener(null);
    view2131362662 = null;
    view2131362661.setOnClickListener(null);
    view2131362661 = null;
    view2131362658.setOnClickListener(null);
    view2131362658 = null;
    view2131362677.setOnClickListener(null);
    view2131362677 = null;
  }
}
