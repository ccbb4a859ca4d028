/*
 * Robolectric tests of the settings screen for a signed-in user: profile fields, rows hidden by
 * community settings, email change, password reset, data export, debug info and logging out. The
 * static helpers open, text, on, click and press are also used by SettingsLinksTest. open() signs
 * in and waits until the settings container is shown. click() waits for a showing alert dialog.
 * press() clears old toasts, presses a button and waits for the expected toast. After each action,
 * the tests read state back from AppTestRule's fake server.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.next;
import static com.pelbetra.base.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbetra.base.activities.OnboardingActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.app.PotatoApplication;
import com.pelbetra.base.models.AccessToken;
import com.pelbetra.base.network.ApplicationEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: the user shown, account actions, debug info and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public AppTestRule app = new AppTestRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns only once the settings container is shown, so callers can read rows at once.
     */
    static SettingsActivity open(AppTestRule app, String email, String password) {
        SettingsActivity a = app.signIn(email, password);
        waitFor(() -> a.findViewById(R.id.fragment_settings_container).isShown());
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the switch inside a toggle row, because the row id points at the row, not the switch.
     */
    static boolean on(Activity a, int toggle) {
        return ((Checkable) a.findViewById(toggle).findViewById(R.id.view_setting_toggle_switch)).isChecked();
    }

    static AlertDialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        // isShowing is checked too, since the latest dialog may be a dismissed one from an earlier
        // click.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button, String toast) {
        // Cleared first so a toast left over from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        dialog.getButton(button).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsUserAndFollowsUserChange() throws Exception {
        // The icon is a local file URL, so the test can wait for a drawable to load without a
        // network fetch.
        File icon = tmp.newFile("icon.png");
        Files.write(icon.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        app.server.user("2").addProperty("icon_url", icon.toURI().toString());
        SettingsActivity a = open(app, "bob@example.com", "secret2");
        waitFor(() -> ((ImageView) a.findViewById(R.id.fragment_settings_user_icon)).getDrawable() != null);
        assertEquals("Bob Builder", text(a, R.id.fragment_settings_user_name));
        assertEquals("@bob", text(a, R.id.fragment_settings_user_username));
        assertEquals("bob@example.com", text(a, R.id.fragment_settings_input_email));
        assertEquals("Version 1.50.21 (344)", text(a, R.id.fragment_settings_version));
        assertTrue(on(a, R.id.fragment_settings_toggle_twitter) && on(a, R.id.fragment_settings_toggle_facebook));
        for (int id : new int[] {R.id.fragment_settings_container_password, R.id.fragment_settings_container_about,
                R.id.fragment_settings_container_brand, R.id.fragment_settings_container_memberships,
                R.id.fragment_settings_container_card_on_file, R.id.fragment_settings_container_payments_invoices,
                R.id.fragment_settings_toggle_twitter, R.id.fragment_settings_toggle_facebook}) {
            assertTrue(a.findViewById(id).isShown());
        }

        // Gets a password-grant token for user 1 straight from the fake server's oauth/token
        // endpoint, without going through the UI.
        String token = new JSONObject(app.component().okHttpClient().newCall(new Request.Builder()
                .url(app.server.baseUrl() + "oauth/token").post(new FormBody.Builder().add("grant_type", "password")
                        .add("username", "alice@example.com").add("password", "secret1").build()).build())
                .execute().body().string()).getString("access_token");
        app.component().preferences().setUserAccessToken("1", new AccessToken(token));
        assertTrue(app.component().usersService().setCurrentUserId("1"));
        // Posting CHANGED_USER on the app's event stream makes the open screen reload, shown by
        // the name changing.
        PotatoApplication.stream.onNext(new ApplicationEvent(ApplicationEvent.Key.CHANGED_USER));
        waitFor(() -> text(a, R.id.fragment_settings_user_name).equals("Alice Example"));
        assertEquals("alice@example.com", text(a, R.id.fragment_settings_input_email));
        // After the switch to user 1, both link toggles read off.
        assertFalse(on(a, R.id.fragment_settings_toggle_twitter) || on(a, R.id.fragment_settings_toggle_facebook));
    }

    @Test
    public void communityHidesRows() {
        // Together these three community settings hide the password, about, brand and three
        // billing rows.
        app.server.community().addProperty("saml", "corp-sso");
        app.server.community().addProperty("brandless", true);
        app.server.community().getAsJsonObject("billing_community_setting").addProperty("pay_by_user", false);
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        for (int id : new int[] {R.id.fragment_settings_container_password, R.id.fragment_settings_container_about,
                R.id.fragment_settings_container_brand, R.id.fragment_settings_container_memberships,
                R.id.fragment_settings_container_card_on_file, R.id.fragment_settings_container_payments_invoices}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void changesEmail() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        AlertDialog dialog = click(a, R.id.fragment_settings_container_email);
        EditText input = dialog.findViewById(R.id.edit_text);
        assertEquals("alice@example.com", input.getText().toString());
        input.setText("alice@new.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(a, R.id.fragment_settings_input_email).equals("alice@new.example"));
        assertEquals("alice@new.example", app.server.user("1").get("email").getAsString());

        dialog = click(a, R.id.fragment_settings_container_email);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("");
        press(dialog, DialogInterface.BUTTON_POSITIVE, "Email is invalid");
        assertEquals("alice@new.example", app.server.user("1").get("email").getAsString());
        assertEquals("alice@new.example", text(a, R.id.fragment_settings_input_email));
    }

    @Test
    public void resetsPasswordAndExportsData() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        press(click(a, R.id.fragment_settings_container_password), DialogInterface.BUTTON_POSITIVE,
                a.getString(R.string.reset_password_success));
        // The reset request is sent once, for the signed-in email.
        assertEquals(List.of("alice@example.com"), app.server.passwordResets());

        press(click(a, R.id.fragment_settings_container_export), DialogInterface.BUTTON_POSITIVE,
                a.getString(R.string.fragment_settings_data_export_success));
        assertEquals(List.of("1"), app.server.exports());
        // The failed export shows the failure toast and records nothing, so the count stays at 1.
        app.server.failNext("POST /api/v1/exports");
        press(click(a, R.id.fragment_settings_container_export), DialogInterface.BUTTON_POSITIVE,
                a.getString(R.string.fragment_settings_data_export_failure));
        assertEquals(1, app.server.exports().size());
    }

    @Test
    public void debugInfoCopiesAndSendsLogs() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        AlertDialog dialog = click(a, R.id.fragment_settings_container_debug);
        String info = shadowOf(dialog).getMessage().toString();
        // The debug text starts with user, community and device id lines separated by --- lines.
        assertTrue(info, info.startsWith("user_id: 1\n---\ncommunity_id: 1\n---\ndevice_id: "
                + app.component().preferences().getDeviceId() + "\n"));
        // The negative button closes the dialog and copies the full debug text to the clipboard.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The neutral button shares the logs through a chooser wrapping an ACTION_SEND_MULTIPLE
        // intent.
        click(a, R.id.fragment_settings_container_debug).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> logs = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertFalse(logs.isEmpty());
        for (Uri uri : logs) {
            // Stripping the last path segment must leave the app provider's external_files path,
            // so each log is shared through that provider.
            assertEquals("content://com.pelbetra.base.provider/external_files/", uri.toString().replaceFirst("[^/]+$", ""));
        }
    }

    @Test
    public void logsOut() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        a.findViewById(R.id.fragment_settings_log_out).performClick();
        next(a, OnboardingActivity.class);
        assertTrue(a.isFinishing());
        // Logging out sets the current user id to an empty string and removes user 1's token.
        assertEquals("", app.component().preferences().getCurrentUserId());
        assertNull(app.component().preferences().getUserAccessToken("1"));
        // A fresh launch after logout forwards to onboarding again.
        next(Robolectric.buildActivity(SettingsActivity.class).setup().get(), OnboardingActivity.class);
    }
}
