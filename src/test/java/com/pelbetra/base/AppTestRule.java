package com.pelbetra.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetra.base.activities.OnboardingActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.activities.SignInFlowActivity;
import com.pelbetra.base.app.AppComponent;
import com.pelbetra.base.app.PotatoApplication;
import com.pelbetra.stubs.ApiServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the API replacement on a free loopback port for each test and points the app at it;
 * helpers to wait for the app's background work and to follow the screens it opens.
 */
public class AppTestRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() {
        server = ApiServer.start(0, new File("stubs/api-data.json"));
        System.setProperty("pelbetra.api_base_url", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("pelbetra.api_base_url");
    }

    public AppComponent component() {
        return ((PotatoApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The activity the given one started last, set up as the system would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Signs a seeded user in through the API and the app's own services, as the sign-in screen does.
     */
    public SettingsActivity signIn(String email, String password) {
        SignInFlowActivity flow = openSignIn();
        type(flow, R.id.fragment_sign_in_email, email);
        type(flow, R.id.fragment_sign_in_password, password);
        flow.findViewById(R.id.fragment_sign_in_action).performClick();
        waitFor(() -> shadowOf(flow).peekNextStartedActivity() != null);
        return next(flow, SettingsActivity.class);
    }

    /**
     * From the launcher, signed out: onboarding, then the welcome panel's button.
     */
    public SignInFlowActivity openSignIn() {
        OnboardingActivity onboarding = next(Robolectric.buildActivity(SettingsActivity.class).setup().get(), OnboardingActivity.class);
        onboarding.findViewById(R.id.fragment_welcome_sign_in).performClick();
        return next(onboarding, SignInFlowActivity.class);
    }

    /**
     * Types into the text field of a HoneyInputView.
     */
    public static void type(Activity activity, int inputId, String text) {
        ((TextView) activity.findViewById(inputId).findViewById(R.id.honey_input_edit_text)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the visible text views under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
