/*
 * Robolectric tests for the direct-messaging settings screen of a two-participant chat, run
 * against the fake server that AppTestRule provides. open() signs in and launches the activity
 * with participant ids "1" and "2". It then caches the first two toggle switches from the root
 * content layout and waits for the messaging switch to load checked. A click disables its switch
 * while the update is in flight, so each test waits for isEnabled before reading chat 0 back from
 * the server.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.pelbetra.base.activities.DirectMessagingSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectMessagingSettingsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private DirectMessagingSettingsActivity screen;
    private SwitchCompat messaging;
    private SwitchCompat notifications;

    /**
     * Must run before any test reads the cached switches, since it assigns them; waiting on
     * messaging::isChecked holds until the stored settings have been applied.
     */
    private void open() {
        app.signIn("alice@example.com", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectMessagingSettingsActivity.class)
                .putStringArrayListExtra(DirectMessagingSettingsActivity.EXTRA_PARTICIPANT_IDS, new ArrayList<>(Arrays.asList("1", "2")));
        screen = Robolectric.buildActivity(DirectMessagingSettingsActivity.class, intent).setup().get();
        // Rows are found by position: child 0 is messaging, child 1 notifications, and child 2 the
        // archive row used later.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        messaging = content.getChildAt(0).findViewById(R.id.view_setting_toggle_switch);
        notifications = content.getChildAt(1).findViewById(R.id.view_setting_toggle_switch);
        waitFor(messaging::isChecked);
    }

    private JsonObject chatSettings() {
        return app.server.chats().get(0).getAsJsonObject("settings");
    }

    @Test
    public void savesSwitchesAndArchives() {
        open();
        assertTrue(notifications.isChecked());
        messaging.performClick();
        waitFor(messaging::isEnabled);
        notifications.performClick();
        waitFor(notifications::isEnabled);
        assertFalse(chatSettings().get("messaging").getAsBoolean());
        assertFalse(chatSettings().get("notifications").getAsBoolean());

        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(2).performClick();
        // Archiving finishes the screen, so isFinishing marks that the archive request has
        // completed before the server state is read.
        waitFor(screen::isFinishing);
        assertTrue(app.server.chats().get(0).get("archived").getAsBoolean());
    }

    @Test
    public void failedUpdatePutsTheSwitchBack() {
        open();
        // The next PUT for chat 1 fails, so the switch must fall back to checked and the server
        // value must stay true.
        app.server.failNext("PUT /api/v1/chats/1");
        messaging.performClick();
        waitFor(messaging::isEnabled);
        assertTrue(messaging.isChecked());
        assertTrue(chatSettings().get("messaging").getAsBoolean());
        assertEquals(screen.getString(R.string.activity_direct_messaging_settings_error), ShadowToast.getTextOfLatestToast());
    }
}
