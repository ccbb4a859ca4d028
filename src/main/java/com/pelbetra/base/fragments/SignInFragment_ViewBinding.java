/*
 * Connects the sign-in fragment to its layout. Six views are looked up and cast into fragment
 * fields. The two buttons are each looked up once, cast into a field and given a debounced
 * listener that calls the fragment's click handler. The button views are also held here so unbind
 * can remove their listeners. unbind nulls the fragment's fields and throws if called a second
 * time.
 */
package com.pelbetra.base.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.base.R;
import com.pelbetra.base.views.HoneyActionView;
import com.pelbetra.base.views.HoneyInputView;
import com.pelbetra.base.views.HoneyNavigationView;
import com.pelbetra.base.views.KeyboardRelativeLayout;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Button views kept only so unbind can detach their click listeners.
   */
  private View view2131362692;

  private View view2131362685;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.fragment_sign_in_root, "field 'root'", KeyboardRelativeLayout.class);
    target.navBar = Utils.findRequiredViewAsType(source, R.id.fragment_sign_in_nav, "field 'navBar'", HoneyNavigationView.class);
    target.inpEmail = Utils.findRequiredViewAsType(source, R.id.fragment_sign_in_email, "field 'inpEmail'", HoneyInputView.class);
    target.inpPassword = Utils.findRequiredViewAsType(source, R.id.fragment_sign_in_password, "field 'inpPassword'", HoneyInputView.class);
    target.inpSlug = Utils.findRequiredViewAsType(source, R.id.fragment_sign_in_slug, "field 'inpSlug'", HoneyInputView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.fragment_sign_in_footer, "field 'footer'", RelativeLayout.class);
    // One lookup serves both the field and the listener; castView throws with the quoted
    // description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.fragment_sign_in_sub_action, "field 'btnSubAction' and method 'onClickForgotPassword'");
    target.btnSubAction = Utils.castView(view, R.id.fragment_sign_in_sub_action, "field 'btnSubAction'", TextView.class);
    view2131362692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the captured constructor parameter, so it keeps reaching the fragment
        // until unbind removes it.
        target.onClickForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sign_in_action, "field 'btnAction' and method 'onClickAction'");
    target.btnAction = Utils.castView(view, R.id.fragment_sign_in_action, "field 'btnAction'", HoneyActionView.class);
    view2131362685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // target doubles as the bound flag; once it is nulled, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.navBar = null;
    target.inpEmail = null;
    target.inpPassword = null;
    target.inpSlug = null;
    target.footer = null;
    target.btnSubAction = null;
    target.btnAction = null;

    // Detaching the listeners drops their hold on the fragment.
    view2131362692.setOnClickListener(null);
    view2131362692 = null;
    view2131362685.setOnClickListener(null);
    view2131362685 = null;
  }
}
