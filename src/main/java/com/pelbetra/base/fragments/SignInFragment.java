/*
 * Runs a sign-in page inside a paged flow activity. It collects an email, a password and, for
 * multi communities, a slug, and enables the action button only while the required inputs are
 * non-empty. Credentials go to the presenter, which answers through onSuccess, onPending or
 * onError. For a single community, the email field's image opens a picker whose result starts a
 * Facebook or Twitter auth observable, and that observable's result also goes to the presenter.
 * onViewCreated must bind views, inject, then attach the presenter before setUpView reads it.
 */
package com.pelbetra.base.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.pelbetra.base.R;
import com.pelbetra.base.activities.FlowParent;
import com.pelbetra.base.activities.SignInFlowActivity;
import com.pelbetra.base.activities.SignInPickerSheetActivity;
import com.pelbetra.base.contracts.SignInContract;
import com.pelbetra.base.listeners.FragmentViewAttachedListener;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.rx.FacebookAuthReadObservable;
import com.pelbetra.base.rx.TwitterAuthObservable;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.utils.IntentFactory;
import com.pelbetra.base.utils.TextUtils;
import com.pelbetra.base.views.HoneyActionView;
import com.pelbetra.base.views.HoneyInputView;
import com.pelbetra.base.views.HoneyNavigationView;
import com.pelbetra.base.views.KeyboardRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SignInFragment extends InjectedFragment<SignInContract.Presenter> implements SignInContract.View {

  /**
   * Argument keys read back in onCreate; newInstance is how these values get into the fragment's
   * arguments.
   */
  public static final String EXTRA_PREV_PAGE = "SignInFragment.extra_prev_page";
  public static final String EXTRA_NEXT_PAGE = "SignInFragment.extra_next_page";

  private static final String TAG = "SignInFragment";
  /**
   * Request code passed when the email field's image opens the sign-in picker.
   */
  private static final int REQUEST_CODE = 3000;

  @BindView(R.id.fragment_sign_in_root) protected KeyboardRelativeLayout root;
  @BindView(R.id.fragment_sign_in_nav) protected HoneyNavigationView navBar;
  @BindView(R.id.fragment_sign_in_email) protected HoneyInputView inpEmail;
  @BindView(R.id.fragment_sign_in_password) protected HoneyInputView inpPassword;
  @BindView(R.id.fragment_sign_in_slug) protected HoneyInputView inpSlug;
  @BindView(R.id.fragment_sign_in_footer) protected RelativeLayout footer;
  @BindView(R.id.fragment_sign_in_sub_action) protected TextView btnSubAction;
  @BindView(R.id.fragment_sign_in_action) protected HoneyActionView btnAction;

  private int prevPage;
  /**
   * Page index handed to the flow parent when the sub action is tapped.
   */
  private int nextPage;
  /**
   * Last validity computed by the combineLatest in setUpView, kept so onError can restore the
   * action button to match the current inputs.
   */
  private boolean formFilled;

  /**
   * Putting the page indexes in the arguments bundle rather than plain fields lets the framework
   * restore them when it recreates the fragment.
   */
  public static SignInFragment newInstance(final int prevPage, final int nextPage) {
    SignInFragment fragment = new SignInFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_PREV_PAGE, prevPage);
    bundle.putInt(EXTRA_NEXT_PAGE, nextPage);
    fragment.setArguments(bundle);
    return fragment;
  }

  // ========== Lifecycle ========== //

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sign_in, container, false);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    // Setup the view
    ButterKnife.bind(this, view);
    // Injection must follow binding and precede onViewAttached and setUpView, because presenter is
    // an injected field and both of those use it.
    getViewComponent().inject(this);
    presenter.onViewAttached(this);

    // Setup the view
    setUpView();
    setUpKeyboard();

    // Let the parent activity know we're all set up
    if (getActivity() instanceof FragmentViewAttachedListener) {
      ((FragmentViewAttachedListener) getActivity()).onFragmentViewAttached(this);
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Without arguments, both pages keep their default of 0.
      prevPage = bundle.getInt(EXTRA_PREV_PAGE);
      nextPage = bundle.getInt(EXTRA_NEXT_PAGE);
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    // Only an OK result with a non-empty action extra does anything. 'email' and 'cancel' leave
    // the form as it is.
    if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(intent.getStringExtra(SignInPickerSheetActivity.EXTRA_ACTION))) {
      switch (intent.getStringExtra(SignInPickerSheetActivity.EXTRA_ACTION)) {
      case "facebook":
        // The action button is disabled so an email sign-in can't start while social auth runs;
        // onError turns it back on if auth fails.
        btnAction.setEnabled(false);
        socialLoginFacebook();
        break;
      case "twitter":
        btnAction.setEnabled(false);
        socialLoginTwitter();
        break;
      case "email":
        break;
      case "cancel":
        break;
      }
    }
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void setUserVisibleHint(final boolean visible) {
    super.setUserVisibleHint(visible);
    // The hint can arrive before onViewCreated has injected the presenter, so nothing happens
    // while it is null. Each later time the page becomes visible, the view is logged and the
    // keyboard opens on the email field.
    if (visible && presenter != null) {
      presenter.logEvent("sign_in_viewed");
      AndroidUtils.showKeyboard(inpEmail);
    }
  }

  // ========== Presentation ========== //

  @Override
  public void onSuccess(final User user) {
    // A detached fragment has no context, so the main screen is started only while attached.
    if (getContext() != null) {
      startActivity(IntentFactory.main(getContext()));
    }
  }

  @Override
  public void onPending() {
    // The slug is saved into the flow's shared data before switching, so it is in place when the
    // pending page opens.
    if (getActivity() instanceof FlowParent) {
      ((FlowParent) getActivity()).setData("slug", inpSlug.getText());
      ((FlowParent) getActivity()).setPage(SignInFlowActivity.PAGE_PENDING);
    }
  }

  @Override
  public void onError(final Throwable throwable) {
    // Re-enables the inputs that onClickAction disabled, and the action while the form is filled,
    // so the user can edit them or retry.
    btnAction.setEnabled(formFilled);
    inpEmail.setEnabled(true);
    inpPassword.setEnabled(true);
    inpSlug.setEnabled(true);
    if (getActivity() != null) {
      Snackbar.make(
        getActivity().findViewById(android.R.id.content),
        R.string.fragment_sign_in_error,
        Snackbar.LENGTH_LONG
      ).show();
    }
  }

  // ========== Helpers ========== //

  @OnClick(R.id.fragment_sign_in_action)
  protected void onClickAction() {
    // Inputs and the action stay disabled until the presenter reports back. onError re-enables
    // them, while onSuccess and onPending leave this form.
    btnAction.setEnabled(false);
    inpEmail.setEnabled(false);
    inpPassword.setEnabled(false);
    inpSlug.setEnabled(false);
    presenter.authenticateUsername(inpEmail.getText(), inpPassword.getText(), inpSlug.getText());
  }

  @OnClick(R.id.fragment_sign_in_sub_action)
  protected void onClickForgotPassword() {
    // The sub action only moves the flow to nextPage; nothing happens if the host is not a
    // FlowParent.
    if (getActivity() instanceof FlowParent) {
      ((FlowParent) getActivity()).setPage(nextPage);
    }
  }

  private void socialLoginFacebook() {
    // Do a Facebook sign in
    if (getActivity() instanceof SignInFlowActivity) {
      // Auth results are moved to the main thread. The emitted result goes to
      // authenticateFacebook, and any failure reuses onError to unlock the form. The host must be
      // a SignInFlowActivity, which supplies the Facebook auth object.
      addDisposable(new FacebookAuthReadObservable(getActivity(), ((SignInFlowActivity) getActivity()).getAuthFB())
          .login()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(presenter::authenticateFacebook, this::onError)
      );
    }
  }

  private void socialLoginTwitter() {
    // Do a Twitter sign in
    if (getActivity() instanceof SignInFlowActivity) {
      // The activity's Twitter auth object is wrapped and authorized. The emitted result goes to
      // authenticateTwitter on the main thread, and errors go to onError.
      addDisposable(new TwitterAuthObservable(
          new TwitterAuthObservable.TwitterAuthWrapper(((SignInFlowActivity) getActivity()).getAuthTT()),
          getActivity()
        )
          .authorize()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(presenter::authenticateTwitter, this::onError)
      );
    }
  }

  private void setUpView() {
    // Get the root community and a translation
    Community community = presenter.getRootCommunity();
    // The short community name is looked up for the device locale and lower-cased below for the
    // slug hint and detail.
    String shortName = community.getTranslation("micro_community_name", getResources().getConfiguration().locale);

    // Setup the top nav
    navBar.setTitle(community.getAccentColor(), getString(R.string.fragment_sign_in_title, community.getName()));
    navBar.setIcon(R.drawable.ic_close_light, v -> {
      if (getActivity() != null) {
        getActivity().finish();
      }
    });

    // Setup the email input
    inpEmail.setHint(R.string.fragment_sign_in_email_hint);
    inpEmail.setDetail(R.string.fragment_sign_in_email_detail);
    inpEmail.setInputType(HoneyInputView.Type.EMAIL);
    // The switch image that opens the picker is offered only for a single community. It passes the
    // presenter's Facebook and Twitter flags to the picker intent.
    if (!community.isMulti()) {
      inpEmail.setImage(R.drawable.ic_switch, view -> startActivityForResult(IntentFactory.signInPicker(
        view.getContext(),
        getString(R.string.activity_sign_in_picker_sheet_title_login),
        presenter.withFacebook(),
        presenter.withTwitter()
      ), REQUEST_CODE));
    }

    // Setup the password input
    inpPassword.setHint(R.string.fragment_sign_in_password_hint);
    inpPassword.setDetail(R.string.fragment_sign_in_password_detail);
    inpPassword.setInputType(HoneyInputView.Type.PASSWORD);
    inpPassword.setImage(R.drawable.ic_show, view -> inpPassword.togglePassword(Color.BLACK));

    // Setup the slug input
    inpSlug.setHint(R.string.fragment_sign_in_slug_hint, shortName.toLowerCase());
    inpSlug.setDetail(R.string.fragment_sign_in_slug_detail, shortName.toLowerCase());
    inpSlug.setInputType(HoneyInputView.Type.LOWERCASE);
    // The slug field only applies to multi communities, matching the slug term in the validation
    // below.
    inpSlug.setVisibility(community.isMulti() ? View.VISIBLE : View.GONE);

    // Setup the btn action
    btnAction.setTint(community.getAccentColor());
    btnAction.setText(R.string.fragment_sign_in_action);
    // combineLatest emits only after all three inputs have emitted once, then on each change. For
    // a single community with email 'a', password 'b' and an empty slug, the slug term is true
    // because isMulti is false, so valid is true. For a multi community, the same input gives
    // false.
    addDisposable(Observable.combineLatest(
      inpEmail.getObservable().map(input -> !TextUtils.isEmpty(input)),
      inpPassword.getObservable().map(input -> !TextUtils.isEmpty(input)),
      inpSlug.getObservable().map(input -> !community.isMulti() || !TextUtils.isEmpty(input)),
      (emailFilled, passwordFilled, slugFilled) -> emailFilled && passwordFilled && slugFilled
    ).subscribe(valid -> {
      formFilled = valid;
      btnAction.setEnabled(valid);
    }));
  }

  private void setUpKeyboard() {
    // Setup the keyboard hiding
    root.setOnClickListener(v -> AndroidUtils.hideKeyboard(getActivity()));
    // The footer is hidden while the keyboard is open and shown again when it closes.
    root.setListener(isOpening -> footer.setVisibility(isOpening ? View.GONE : View.VISIBLE));
  }
}
