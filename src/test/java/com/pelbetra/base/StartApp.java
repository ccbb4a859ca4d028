package com.pelbetra.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.stubs.ApiServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the API replacement on a loopback port (-Dport, else a free
 * one), points the app at it, opens the launcher activity under Robolectric as the host would and
 * prints the texts of each screen it leads to. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ApiServer server = ApiServer.start(Integer.getInteger("port", 0), new File("stubs/api-data.json"));
        System.setProperty("pelbetra.api_base_url", server.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!activity.isFinishing()) {
                    System.out.println("[" + activity.getClass().getSimpleName() + "] "
                            + AppTestRule.texts(activity.getWindow().getDecorView()));
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
