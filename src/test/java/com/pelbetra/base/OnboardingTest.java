/*
 * Robolectric tests of the launch and onboarding flow. A signed-out SettingsActivity forwards to
 * OnboardingActivity, whose carousel, page dots and welcome panel the tests drive with clicks,
 * synthetic swipes and main-looper idling. Whether the welcome panel shows is read from the alpha
 * of the fragment container: 0 while the carousel shows, 1 once flipped. The last test signs in a
 * second user through SignInFlowActivity and then uses a hidden tap area to reach SignInAsActivity
 * and switch back. An RxJava TestScheduler times that tap window.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.next;
import static com.pelbetra.base.AppTestRule.texts;
import static com.pelbetra.base.AppTestRule.type;
import static com.pelbetra.base.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbetra.base.activities.OnboardingActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.activities.SignInAsActivity;
import com.pelbetra.base.activities.SignInFlowActivity;
import com.pelbetra.base.views.CarouselViewPager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds a SettingsActivity with nobody signed in, which forwards to onboarding, and returns
     * the OnboardingActivity it started.
     */
    private static OnboardingActivity launch() {
        return next(Robolectric.buildActivity(SettingsActivity.class).setup().get(), OnboardingActivity.class);
    }

    /**
     * One second of looper time lets the panel fade finish before alpha is read.
     */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float welcomeAlpha(OnboardingActivity a) {
        return a.findViewById(R.id.activity_onboarding_fragment_container).getAlpha();
    }

    @Test
    public void launcherOpensOnboardingSignedOutAndStaysOnSettingsSignedIn() {
        SettingsActivity signedOut = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Signed out, the launcher finishes itself after starting onboarding.
        assertTrue(signedOut.isFinishing());
        next(signedOut, OnboardingActivity.class);

        app.signIn("alice@example.com", "secret1");
        SettingsActivity start = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(start.isFinishing());
        waitFor(() -> texts(start.getWindow().getDecorView()).contains("alice@example.com"));
        // Signed in, the settings screen stays open, shows the user's email and starts no other
        // activity.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void onboardingShowsCarouselAndFlipsToWelcomePanel() {
        OnboardingActivity a = launch();
        TextView position = a.findViewById(R.id.activity_onboarding_community_position);
        assertEquals("Run together, every weekend.", position.getText().toString());
        assertEquals(Color.parseColor("#E65100"), position.getCurrentTextColor());
        assertNotNull(((ImageView) a.findViewById(R.id.activity_onboarding_community_logo)).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        CarouselViewPager pager = a.findViewById(R.id.activity_onboarding_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Welcome to Riverside Runners"));
        ViewGroup dots = a.findViewById(R.id.activity_onboarding_view_pager_indicator);
        assertEquals(4, dots.getChildCount());
        assertEquals(0f, welcomeAlpha(a), 0);

        // The nav icon toggles the panel: the first click brings alpha to 1, the second returns it
        // to 0.
        View nav = a.findViewById(R.id.activity_onboarding_nav_icon);
        nav.performClick();
        animate();
        assertEquals(1f, welcomeAlpha(a), 0);
        nav.performClick();
        animate();
        assertEquals(0f, welcomeAlpha(a), 0);

        // A swipe past the last page flips to the welcome panel; one before the first does not.
        swipe(pager, 300);
        animate();
        assertEquals(0f, welcomeAlpha(a), 0);
        // Jumps to the last page without animation so the next swipe starts there; the dot for
        // that page takes the same colour as the community position text.
        pager.setCurrentItem(2, false);
        assertEquals(position.getCurrentTextColor(), ((GradientDrawable) dots.getChildAt(2).getBackground()).getColor().getDefaultColor());
        swipe(pager, -300);
        animate();
        assertEquals(1f, welcomeAlpha(a), 0);
    }

    /**
     * Sends down, move and up events at mid-width and y 100, all stamped with one time; dx -300
     * drags left toward the next page, and +300 drags right toward the previous one.
     */
    private static void swipe(View view, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}}) {
            // Arguments are down time, event time, action, x, y and meta state; x is shifted by dx
            // for move and up.
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], x + e[1], 100, 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void communityWithoutOnboardingShowsWelcomePanel() {
        // With no onboarding block on the community, the screen opens on the welcome panel and
        // hides the nav icon.
        app.server.community().remove("onboarding");
        OnboardingActivity a = launch();
        animate();
        assertEquals(1f, welcomeAlpha(a), 0);
        assertEquals(View.GONE, a.findViewById(R.id.activity_onboarding_nav_icon).getVisibility());
    }

    @Test
    public void welcomePanelOpensSignInFlow() {
        OnboardingActivity a = launch();
        a.findViewById(R.id.fragment_welcome_sign_in).performClick();
        next(a, SignInFlowActivity.class);
    }

    /**
     * All clicks run before the looper is idled once, so a batch of taps lands at a single
     * test-clock instant.
     */
    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveQuickTapsOpenSignInAsWhichSwitchesUser() {
        app.signIn("alice@example.com", "secret1");
        // Onboarding is opened directly while the first user is signed in, so a second account can
        // be added on top.
        OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        again.findViewById(R.id.fragment_welcome_sign_in).performClick();
        SignInFlowActivity flow = next(again, SignInFlowActivity.class);
        type(flow, R.id.fragment_sign_in_email, "bob@example.com");
        type(flow, R.id.fragment_sign_in_password, "secret2");
        flow.findViewById(R.id.fragment_sign_in_action).performClick();
        waitFor(() -> shadowOf(flow).peekNextStartedActivity() != null);
        next(flow, SettingsActivity.class);
        // The newly signed-in second account becomes the current user.
        assertEquals("2", app.component().preferences().getCurrentUserId());

        // The three seconds run on a test clock.
        TestScheduler clock = new TestScheduler();
        // The handler must be in place while the activity is set up, when its tap-window timer
        // takes a computation scheduler; finally restores the default for other tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        OnboardingActivity a;
        try {
            a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        View area = a.findViewById(R.id.activity_onboarding_sign_in_as);
        tap(area, 4);
        // Four taps, three test seconds, then one more tap: the count has restarted, so nothing
        // opens.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        tap(area, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Four more taps after that one make five inside the window, which opens SignInAsActivity.
        tap(area, 4);
        SignInAsActivity as = next(a, SignInAsActivity.class);
        ListView list = (ListView) ((ViewGroup) as.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The list order is not fixed, so the first user's index is found from the item text.
        int alice = list.getAdapter().getItem(0).toString().contains("Alice") ? 0 : 1;
        assertTrue(list.getAdapter().getItem(1 - alice).toString().contains("Bob"));
        // The failing profile fetch makes the switch refuse with a toast and keeps user "2"
        // current; clicking again succeeds and returns to settings as user "1".
        app.server.failNext("GET /api/v1/users/me");
        list.performItemClick(null, alice, alice);
        waitFor(() -> as.getString(R.string.sign_in_as_refused).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(as).getNextStartedActivity());
        assertEquals("2", app.component().preferences().getCurrentUserId());
        list.performItemClick(null, alice, alice);
        waitFor(() -> shadowOf(as).peekNextStartedActivity() != null);
        SettingsActivity start = next(as, SettingsActivity.class);
        assertEquals("1", app.component().preferences().getCurrentUserId());
        waitFor(() -> texts(start.getWindow().getDecorView()).contains("alice@example.com"));
    }
}
