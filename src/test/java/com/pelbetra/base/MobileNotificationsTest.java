/*
 * Robolectric tests for the mobile notification preferences screen opened from Settings, checked
 * against the fake server's user "1". Each switch sits inside a row view found by the row id. Its
 * checked state is the inverse of the server's disable_notification_* flag for that kind. A click
 * saves through PUT /api/v1/users/me and keeps the switch disabled until the reply, so every click
 * is followed by a wait on isEnabled. Community properties on the server decide which rows are
 * shown and how labels are worded.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.next;
import static com.pelbetra.base.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelbetra.base.activities.MobileNotificationsActivity;
import com.pelbetra.base.activities.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileNotificationsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Clicks the notifications row of the given settings screen and returns the activity it
     * started; calling it again on the same settings screen gives a fresh instance that loads the
     * stored values anew.
     */
    private MobileNotificationsActivity open(SettingsActivity settings) {
        settings.findViewById(R.id.fragment_settings_container_notifications).performClick();
        return next(settings, MobileNotificationsActivity.class);
    }

    /**
     * Every row reuses the id view_setting_toggle_switch for its switch, so the lookup starts from
     * the row to tell rows apart.
     */
    private static SwitchCompat switchOf(Activity activity, int toggleId) {
        return activity.findViewById(toggleId).findViewById(R.id.view_setting_toggle_switch);
    }

    /**
     * Returns the stored disable flag, so true means that notification kind is off.
     */
    private boolean disabledOnServer(String key) {
        return app.server.user("1").getAsJsonObject("settings").get(key).getAsBoolean();
    }

    @Test
    public void switchesShowAndSaveTheStoredValues() {
        SettingsActivity settings = app.signIn("alice@example.com", "secret1");
        MobileNotificationsActivity screen = open(settings);
        SwitchCompat like = switchOf(screen, R.id.activity_mobile_notifications_switch_like_from_member);
        SwitchCompat mention = switchOf(screen, R.id.activity_mobile_notifications_switch_user_mentions);
        // Starting values come from the fake server's user: like unchecked, mention checked,
        // followers unchecked.
        assertFalse(like.isChecked());
        assertTrue(mention.isChecked());
        assertFalse(switchOf(screen, R.id.activity_mobile_notifications_switch_followers).isChecked());

        like.performClick();
        waitFor(like::isEnabled);
        mention.performClick();
        waitFor(mention::isEnabled);
        // Turning like on clears its disable flag; turning mention off sets its flag.
        assertFalse(disabledOnServer("disable_notification_like"));
        assertTrue(disabledOnServer("disable_notification_mention"));

        // Reopening checks that the screen reads the saved values back from the server.
        MobileNotificationsActivity reopened = open(settings);
        assertTrue(switchOf(reopened, R.id.activity_mobile_notifications_switch_like_from_member).isChecked());
        assertFalse(switchOf(reopened, R.id.activity_mobile_notifications_switch_user_mentions).isChecked());
    }

    @Test
    public void failedSavePutsTheSwitchBack() {
        MobileNotificationsActivity screen = open(app.signIn("alice@example.com", "secret1"));
        SwitchCompat featured = switchOf(screen, R.id.activity_mobile_notifications_switch_featured_post);
        // Featured starts checked, so a failed save must leave it checked and its disable flag
        // false.
        app.server.failNext("PUT /api/v1/users/me");
        featured.performClick();
        waitFor(featured::isEnabled);
        assertTrue(featured.isChecked());
        assertFalse(disabledOnServer("disable_notification_post_featured"));
        assertEquals(screen.getString(R.string.error_notification_preference), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void communityDecidesSwitchesAndWording() {
        // With both properties false, the verified-likes and new-members rows are hidden while the
        // member-likes row stays visible.
        app.server.community().addProperty("allow_verified_users", false);
        app.server.community().addProperty("new_member_notifications", false);
        MobileNotificationsActivity screen = open(app.signIn("alice@example.com", "secret1"));
        assertEquals(View.GONE, screen.findViewById(R.id.activity_mobile_notifications_switch_like_from_verified).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_mobile_notifications_switch_new_members).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_mobile_notifications_switch_like_from_member).getVisibility());
        // Label wording is built from the community's terms and the signed-in user's username, as
        // the expected strings show.
        assertEquals("Likes from Runners", label(screen, R.id.activity_mobile_notifications_switch_like_from_member));
        assertEquals("Mentions of @alice", label(screen, R.id.activity_mobile_notifications_switch_user_mentions));
        assertEquals("Crews chats", ((TextView) screen.findViewById(R.id.activity_mobile_notifications_group_chats_header)).getText().toString());
    }

    private static String label(Activity activity, int toggleId) {
        return ((TextView) activity.findViewById(toggleId).findViewById(R.id.view_setting_toggle_label)).getText().toString();
    }
}
