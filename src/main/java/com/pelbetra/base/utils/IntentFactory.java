/*
 * Builds the Intents the app uses to open its screens and web pages. Screen intents name an
 * activity class. Page intents go through communityPage, which casts the application context to
 * BasePotatoApplication, asks the community held by its communities service for a URL, and passes
 * that URL to browser as a view intent. The page methods therefore depend on that cast and on what
 * the service has cached when they are called.
 */
package com.pelbetra.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelbetra.base.activities.BlocksActivity;
import com.pelbetra.base.activities.LicensesActivity;
import com.pelbetra.base.activities.MobileNotificationsActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.activities.SignInPickerSheetActivity;
import com.pelbetra.base.app.BasePotatoApplication;

public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * The signed-in start screen, as a new task.
     */
    public static Intent main(Context context) {
        // CLEAR_TASK takes effect only together with NEW_TASK. It removes every activity already
        // in the task, so pressing back from this screen does not return to the screens opened
        // before it.
        return new Intent(context, SettingsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent mobileNotifications(Context context) {
        return new Intent(context, MobileNotificationsActivity.class);
    }

    public static Intent blocks(Context context) {
        return new Intent(context, BlocksActivity.class);
    }

    /**
     * The community's terms; fromSettings tells that a signed-in screen opens them, which shows
     * the same page.
     */
    public static Intent terms(Context context, boolean fromSettings) {
        return communityPage(context, "terms_url");
    }

    public static Intent privacyPolicy(Context context) {
        return communityPage(context, "privacy_policy_url");
    }

    public static Intent dataPolicy(Context context) {
        return communityPage(context, "data_policy_url");
    }

    public static Intent licenses(Context context) {
        return new Intent(context, LicensesActivity.class);
    }

    public static Intent browser(Context context, String url) {
        // This is an implicit intent: the system picks an app that can view the parsed Uri, such
        // as a browser for a web link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent signInPicker(Context context, String title, boolean withFacebook, boolean withTwitter) {
        // The three extras use the keys declared on the sheet activity, so that activity can read
        // the title and both flags back from its intent.
        return new Intent(context, SignInPickerSheetActivity.class)
                .putExtra(SignInPickerSheetActivity.EXTRA_TITLE, title)
                .putExtra(SignInPickerSheetActivity.EXTRA_FACEBOOK, withFacebook)
                .putExtra(SignInPickerSheetActivity.EXTRA_TWITTER, withTwitter);
    }

    private static Intent communityPage(Context context, String route) {
        BasePotatoApplication application = (BasePotatoApplication) context.getApplicationContext();
        // The route key, e.g. "terms_url" from terms, is passed to getRoute on the cached
        // community, and the result is parsed into the page's Uri.
        return browser(context, application.getAppComponent().communitiesService().getCachedCommunity().getRoute(route));
    }
}
