/*
 * Settings screen for the signed-in user, built as the view half of a presenter contract.
 * onCreateView binds the layout, injects dependencies, and hides rows by community settings. It
 * then subscribes the social toggles, shows the version and edit icons, and only then attaches
 * itself to the presenter. The presenter answers through onUserLoaded, onSocialVisibilityLoaded,
 * openExternalURL, onError and onSuccess, and row clicks either call back into the presenter or
 * start other activities. The user field, set in onUserLoaded, is shared state that the email,
 * password and social-account handlers read, so those handlers depend on a user having been
 * delivered first.
 */
package com.pelbetra.base.fragments;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.pelbetra.base.R;
import com.pelbetra.base.activities.HoneycommbActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.contracts.SettingsContract;
import com.pelbetra.base.dialogs.EditTextDialogBuilder;
import com.pelbetra.base.dialogs.ResetPasswordDialogBuilder;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.ProviderAccount;
import com.pelbetra.base.models.User;
import com.pelbetra.base.rx.BaseObserver;
import com.pelbetra.base.rx.FacebookAuthReadObservable;
import com.pelbetra.base.rx.TwitterAuthObservable;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.utils.FileUtils;
import com.pelbetra.base.utils.IntentFactory;
import com.pelbetra.base.utils.Logger;
import com.pelbetra.base.utils.TextUtils;
import com.pelbetra.base.utils.VectorDrawableUtils;
import com.pelbetra.base.views.SettingToggleView;
import com.pelbetra.base.views.roundedimageview.AppCompatRoundedImageView;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

public class SettingsFragment extends InjectedFragment<SettingsContract.Presenter>
        implements SettingsContract.View {

    protected Scheduler mainScheduler = AndroidSchedulers.mainThread();

    @BindView(R.id.fragment_settings_container)
    protected LinearLayout scrollerContainer;
    @BindView(R.id.fragment_settings_progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.fragment_settings_user_icon)
    protected AppCompatRoundedImageView userIcon;
    @BindView(R.id.fragment_settings_user_name)
    protected TextView userName;
    @BindView(R.id.fragment_settings_user_username)
    protected TextView userUsername;
    @BindView(R.id.fragment_settings_input_email)
    protected TextView userEmail;
    @BindView(R.id.fragment_settings_input_notifications)
    protected TextView notificationsInput;
    @BindView(R.id.fragment_settings_input_password)
    protected TextView passwordInput;
    @BindView(R.id.fragment_settings_input_blocks)
    protected TextView blocksInput;
    @BindView(R.id.fragment_settings_input_memberships)
    protected TextView membershipsInput;
    @BindView(R.id.fragment_settings_input_card_on_file)
    protected TextView cardOnFileInput;
    @BindView(R.id.fragment_settings_input_payments_invoices)
    protected TextView paymentsInvoicesInput;
    @BindView(R.id.fragment_settings_container_social)
    protected LinearLayout socialContainer;
    @BindView(R.id.fragment_settings_toggle_twitter)
    protected SettingToggleView twitterToggle;
    @BindView(R.id.fragment_settings_toggle_facebook)
    protected SettingToggleView facebookToggle;
    @BindView(R.id.fragment_settings_version)
    protected TextView version;

    private static final String ABOUT_URL = "https://www.app.example";

    /**
     * Null until onUserLoaded runs. onEmail, onPassword and both provider handlers dereference it
     * without a check.
     */
    private User user;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must come before the setUp calls below, because each of them touches bound
        // views.
        ButterKnife.bind(this, view);

        // Injection comes before setUpVisibility, which calls presenter.getCommunity().
        getViewComponent().inject(this);

        setUpVisibility();
        setUpToggles();
        setUpVersion();
        setUpDrawables();

        // Attaching last means any callback such as onUserLoaded finds views that are already
        // bound, filtered and decorated.
        presenter.onViewAttached(this);

        presenter.logEvent("settings_viewed");

        return view;
    }

    // SettingsContract.View events

    @Override
    public void onUserLoaded(User user) {
        // Kept for the click and toggle handlers, which need the current email and provider
        // accounts.
        this.user = user;

        Glide.with(this).load(user.getSquareIcon()).into(userIcon);
        userName.setText(user.getNamedDisplay());
        userUsername.setText(user.getUsernameDisplay());
        userEmail.setText(user.getEmail());
        // A toggle is on exactly when the user has a provider account of that type. The same
        // user.provider lookup later decides whether flipping the toggle deletes or creates an
        // account.
        twitterToggle.setState(user.provider("twitter") != null);
        facebookToggle.setState(user.provider("facebook") != null);

        // The content is revealed and the spinner hidden only once a user has arrived.
        scrollerContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSocialVisibilityLoaded(boolean isFacebookVisible, boolean isTwitterVisible) {
        // The section shows when at least one network is enabled. For example, facebook true and
        // twitter false shows the container with only the Facebook toggle.
        boolean isSocialVisible = isTwitterVisible || isFacebookVisible;
        socialContainer.setVisibility(isSocialVisible ? View.VISIBLE : View.GONE);
        facebookToggle.setVisibility(isFacebookVisible ? View.VISIBLE : View.GONE);
        twitterToggle.setVisibility(isTwitterVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openExternalURL(String baseURL, String shortLivedToken) {
        // buildUpon keeps any path and query already in baseURL. A non-empty token is appended as
        // one more parameter, so base path /invoices with token abc becomes
        // /invoices?short_lived_token=abc.
        Uri.Builder uriBuilder = Uri.parse(baseURL).buildUpon();

        if (!TextUtils.isEmpty(shortLivedToken)) {
            uriBuilder.appendQueryParameter("short_lived_token", shortLivedToken);
        }

        // ACTION_VIEW leaves the choice of browser or handler to the system.
        startActivity(new Intent(Intent.ACTION_VIEW, uriBuilder.build()));
    }

    @Override
    public void onError(@StringRes int message) {
        showToast(getString(message));
    }

    @Override
    public void onSuccess(@StringRes int message) {
        showToast(getString(message));
    }

    @OnClick(R.id.fragment_settings_container_email)
    public void onEmail() {
        // The dialog is prefilled with the current email and emits the edited text. observeOn
        // moves delivery to the main thread before presenter.updateEmail receives it, and the
        // subscription is registered through addDisposable.
        addDisposable(
                new EditTextDialogBuilder(getContext())
                        .title(getString(R.string.email))
                        .currentValue(user.getEmail())
                        .placeholder(getString(R.string.email))
                        .addInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .singleline(true)
                        .build()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                presenter::updateEmail,
                                this::onError));
    }

    @OnClick(R.id.fragment_settings_container_password)
    public void onPassword() {
        // Each emission from the reset dialog is replaced by the current user's email.
        // resetPassword runs in doOnNext, before observeOn, so it runs on whatever thread the
        // dialog emits on.
        addDisposable(
                new ResetPasswordDialogBuilder(getContext())
                        .build()
                        .flatMap(nothing -> Observable.just(user.getEmail()))
                        .doOnNext(presenter::resetPassword)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe());
    }

    @OnClick(R.id.fragment_settings_container_notifications)
    public void onNotifications() {
        startActivity(IntentFactory.mobileNotifications(getContext()));
    }

    @OnClick(R.id.fragment_settings_container_blocks)
    public void onBlocks() {
        // The context is checked first, so a click arriving while the fragment has no context
        // starts nothing.
        Context context = getContext();
        if (context != null)
            startActivity(IntentFactory.blocks(context));
    }

    @OnClick(R.id.fragment_settings_container_memberships)
    public void onMemberships() {
        // The presenter receives a key, not a URL. The three billing rows differ only in the key
        // they pass.
        presenter.getTokenForURL("memberships_url");
    }

    @OnClick(R.id.fragment_settings_container_card_on_file)
    public void onCardOnFile() {
        presenter.getTokenForURL("payment_methods_url");
    }

    @OnClick(R.id.fragment_settings_container_payments_invoices)
    public void onPaymentsInvoices() {
        presenter.getTokenForURL("invoices_url");
    }

    /**
     * Called from the Twitter toggle's subscription. If the user already has an account for this
     * type, it is deleted whatever checked says. Otherwise Twitter authorization runs, and
     * createProviderAccount is called from doOnNext with the session's user id, token and secret.
     * On success the toggle is set to checked; on error it is set to the opposite. For example, a
     * toggle flipped on whose login fails ends up set to false.
     */
    public void onTwitterProvider(String type, boolean checked) {
        ProviderAccount providerAccount = user.provider(type);

        if (providerAccount != null) {

            presenter.deleteProviderAccount(providerAccount.id);

        } else {
            TwitterAuthClient twitterAuthClient = getTwitterAuthClient();
            addDisposable(new TwitterAuthObservable(twitterAuthClient, getActivity())
                    .authorize()
                    .doOnNext(session -> {
                        String socialUid = String.valueOf(session.getUserId());
                        String socialAccessToken = session.getAuthToken().token;
                        String socialAccessTokenSecret = session.getAuthToken().secret;
                        presenter.createProviderAccount(socialUid, type, socialAccessToken, socialAccessTokenSecret);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            session -> twitterToggle.setChecked(checked),
                            throwable -> twitterToggle.setChecked(!checked)));
        }
    }

    /**
     * Same flow as onTwitterProvider but through Facebook login. Only the user id and token come
     * from the access token, so no secret is taken from it.
     */
    public void onFacebookProvider(String type, boolean checked) {
        ProviderAccount providerAccount = user.provider(type);

        if (providerAccount != null) {

            presenter.deleteProviderAccount(providerAccount.id);

        } else {
            CallbackManager callbackManager = getFacebookAuthClient();
            // The CallbackManager comes from the host activity, so the login result has to be
            // routed through SettingsActivity.
            addDisposable(new FacebookAuthReadObservable(getActivity(), callbackManager)
                    .login()
                    .doOnNext(accessToken -> {
                        String socialUid = String.valueOf(accessToken.getUserId());
                        String socialAccessToken = accessToken.getToken();
                        presenter.createProviderAccount(socialUid, type, socialAccessToken, "");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            session -> facebookToggle.setChecked(checked),
                            throwable -> facebookToggle.setChecked(!checked)));
        }
    }

    @OnClick(R.id.fragment_settings_container_terms)
    public void onTerms() {
        startActivity(IntentFactory.terms(getContext(), true));
    }

    @OnClick(R.id.fragment_settings_container_privacy)
    public void onPrivacy() {
        startActivity(IntentFactory.privacyPolicy(getContext()));
    }

    @OnClick(R.id.fragment_settings_container_data)
    public void onData() {
        startActivity(IntentFactory.dataPolicy(getContext()));
    }

    @OnClick(R.id.fragment_settings_container_export)
    public void onExport() {
        // Export runs only from the positive button. The negative button has no listener, so
        // AlertDialog just dismisses.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.fragment_settings_data_export_dialog_title)
                .setMessage(R.string.fragment_settings_data_export_dialog_body)
                .setPositiveButton(R.string.fragment_settings_data_export_dialog_download, (dialogInterface, i) -> presenter.exportData())
                .setNegativeButton(R.string.fragment_settings_data_export_dialog_cancel, null)
                .show();

    }

    @OnClick(R.id.fragment_settings_container_about)
    public void onAbout() {
        startActivity(IntentFactory.browser(getContext(), ABOUT_URL));
    }

    @OnClick(R.id.fragment_settings_container_license)
    public void onLicense() {
        startActivity(IntentFactory.licenses(getContext()));
    }

    @OnClick(R.id.fragment_settings_container_help)
    public void onHelp() {
        // The help link comes from the community on each click, not from a constant.
        startActivity(IntentFactory.browser(getContext(), presenter.getCommunity().getHelpCenterUrl()));
    }

    @OnClick(R.id.fragment_settings_container_debug)
    public void onDebug() {
        // Positive closes the dialog. Negative calls getDebugInfo again and copies that text to
        // the clipboard, and neutral shares the log files.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.fragment_settings_debug_title)
                .setMessage(presenter.getDebugInfo())
                .setPositiveButton(R.string.fragment_settings_debug_positive, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(R.string.fragment_settings_debug_negative, (dialog, which) -> {
                    // The context is checked because the button can be pressed after the fragment
                    // loses its context.
                    if (getContext() != null) {
                        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Copied Text", presenter.getDebugInfo());
                        clipboardManager.setPrimaryClip(clipData);
                    }
                })
                .setNeutralButton(R.string.fragment_settings_debug_send_logs, (dialog, which) -> shareLogs())
                .show();
    }

    @OnClick(R.id.fragment_settings_log_out)
    public void onLogout() {
        // The event is logged before the activity handles sign-out. The cast requires the host to
        // be a HoneycommbActivity.
        presenter.logEvent("logged_out");
        ((HoneycommbActivity) getActivity()).onUnauthorized();
    }

    // private utilities

    private void setUpVisibility() {
        // Row visibility follows community settings. The password row shows only when the SAML
        // setting is empty, and brandless communities hide the about and brand rows.
        Community community = presenter.getCommunity();

        scrollerContainer.findViewById(R.id.fragment_settings_container_password)
                .setVisibility(community.getSaml().isEmpty() ? View.VISIBLE : View.GONE);

        scrollerContainer.findViewById(R.id.fragment_settings_container_about)
                .setVisibility(community.isBrandless() ? View.GONE : View.VISIBLE);

        scrollerContainer.findViewById(R.id.fragment_settings_container_brand)
                .setVisibility(community.isBrandless() ? View.GONE : View.VISIBLE);

        // With no billing setting, the three billing rows keep whatever visibility the layout
        // gives them. Otherwise all three follow isPayByUser together.
        if (community.getBillingCommunitySetting() != null) {
            boolean payByUser = community.getBillingCommunitySetting().isPayByUser();

            scrollerContainer.findViewById(R.id.fragment_settings_container_memberships)
                    .setVisibility(payByUser ? View.VISIBLE : View.GONE);

            scrollerContainer.findViewById(R.id.fragment_settings_container_card_on_file)
                    .setVisibility(payByUser ? View.VISIBLE : View.GONE);

            scrollerContainer.findViewById(R.id.fragment_settings_container_payments_invoices)
                    .setVisibility(payByUser ? View.VISIBLE : View.GONE);
        }
    }

    private void setUpToggles() {

        // Each toggle emission goes to its handler together with a type string. These are the same
        // strings onUserLoaded passes to user.provider, so they must stay in step.
        addDisposable(twitterToggle.subscribeToSubject(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean checked) {
                onTwitterProvider("twitter", checked);
            }
        }));

        addDisposable(facebookToggle.subscribeToSubject(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean checked) {
                onFacebookProvider("facebook", checked);
            }
        }));
    }

    private void setUpVersion() {
        // The version name and build number are this build's, from its package info.
        PackageInfo packageInfo = AndroidUtils.getPackageInfo(requireContext());
        // The string resource receives two format arguments, versionName and then versionCode.
        version.setText(getString(R.string.version, packageInfo.versionName, packageInfo.versionCode));
    }

    private void setUpDrawables() {
        // generateEditDrawable is called once per view rather than reusing one result. An Android
        // drawable keeps a single callback and one set of bounds, so it should not be shared by
        // several views.
        userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, generateEditDrawable(), null);
        passwordInput.setCompoundDrawablesWithIntrinsicBounds(null, null, generateEditDrawable(), null);
        notificationsInput.setCompoundDrawablesWithIntrinsicBounds(null, null, generateEditDrawable(), null);
        blocksInput.setCompoundDrawablesWithIntrinsicBounds(null, null, generateEditDrawable(), null);
    }

    private VectorDrawableCompat generateEditDrawable() {
        return VectorDrawableUtils.generateVector(R.drawable.ic_mode_edit_24dp, getActivity());
    }

    private TwitterAuthClient getTwitterAuthClient() {
        // Throws ClassCastException unless the fragment is hosted in a SettingsActivity, which
        // owns the auth clients.
        return ((SettingsActivity) getActivity()).getTwitterAuthClient();
    }

    private CallbackManager getFacebookAuthClient() {
        return ((SettingsActivity) getActivity()).getFacebookAuthClient();
    }


    private void shareLogs() {
        // Sharing does nothing when file logging is off or the fragment has no context.
        Logger.FileLoggingTree fileLoggingTree = Logger.getInstance().getFileLoggingTree();
        Context context = getContext();

        if (fileLoggingTree != null && context != null) {
            File[] logs = fileLoggingTree.getFiles();
            File externalLogs = new File(getContext().getFilesDir(), "external_files");
            // mkdirs simply returns false when the directory already exists, so repeated shares
            // are fine.
            externalLogs.mkdirs();

            ArrayList<Uri> logFileUris = new ArrayList<>();

            for (File file : logs) {
                File sharableLog = new File(externalLogs, file.getName());
                // Each log is copied into files/external_files under its own name. The shared URIs
                // then point to that directory, which the FileProvider's path configuration must
                // cover.
                FileUtils.copy(file, sharableLog);

                // The authority is the package name plus ".provider". It must match the
                // FileProvider declared in the manifest, or getUriForFile throws.
                Uri logFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", sharableLog);
                logFileUris.add(logFileUri);
            }

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logFileUris);
            // Without the read grant, the receiving app could not open the content URIs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Send logs..."));
        }
    }
}
