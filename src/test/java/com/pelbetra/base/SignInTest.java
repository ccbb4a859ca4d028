/*
 * Drives the sign-in flow screen under Robolectric against the AppTestRule's in-memory API server:
 * email and password sign-in, the extra community slug field, the forgot-password page, and
 * sign-in through the picker sheet with the Facebook and Twitter login stubs. Each test opens the
 * flow with app.openSignIn(), types into inputs, clicks, and then waits for texts on screen or for
 * a started SettingsActivity. A successful sign-in is confirmed through the current user id that
 * the app's preferences hold afterwards. The server's seeded JSON can be changed before the flow
 * opens, as the community "multi" flag is here.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.next;
import static com.pelbetra.base.AppTestRule.texts;
import static com.pelbetra.base.AppTestRule.type;
import static com.pelbetra.base.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.activities.SignInFlowActivity;
import com.pelbetra.base.activities.SignInPickerSheetActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static List<String> screen(SignInFlowActivity flow) {
        // Moves the paused main looper on by one second of fake time before reading texts, so
        // delayed UI work has run by the time the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return texts(flow.getWindow().getDecorView());
    }

    private static boolean actionEnabled(SignInFlowActivity flow) {
        return flow.findViewById(R.id.fragment_sign_in_action).isEnabled();
    }

    private static SettingsActivity started(SignInFlowActivity flow) {
        // A sign-in is taken as finished once the flow has queued an activity start; peek leaves
        // the intent in place for next() to read.
        waitFor(() -> shadowOf(flow).peekNextStartedActivity() != null);
        return next(flow, SettingsActivity.class);
    }

    /** Back to the sign-in page, and the texts of the given inputs there. */
    private static List<String> backToFields(SignInFlowActivity flow, int... inputs) {
        flow.onBackPressed();
        // Idling runs the back navigation before the inputs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int input : inputs) {
            // Each id names an input wrapper, and its editable field is the nested
            // honey_input_edit_text view.
            texts.add(((TextView) flow.findViewById(input).findViewById(R.id.honey_input_edit_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void emailSignInNeedsBothFieldsAndShowsWrongPassword() {
        SignInFlowActivity flow = app.openSignIn();
        // The action stays disabled until every required input has text; an email alone is not
        // enough.
        assertFalse(actionEnabled(flow));
        type(flow, R.id.fragment_sign_in_email, "alice@example.com");
        assertFalse(actionEnabled(flow));
        type(flow, R.id.fragment_sign_in_password, "wrong");
        assertTrue(actionEnabled(flow));

        flow.findViewById(R.id.fragment_sign_in_action).performClick();
        String error = flow.getString(R.string.fragment_sign_in_error);
        // A wrong password makes the server reject the password grant, and the flow shows its
        // generic error text rather than a server message.
        waitFor(() -> screen(flow).contains(error));
        // Both inputs stay enabled after the failure, so the user can correct the password and try
        // again.
        assertTrue(flow.findViewById(R.id.fragment_sign_in_email).isEnabled());
        assertTrue(flow.findViewById(R.id.fragment_sign_in_password).isEnabled());

        type(flow, R.id.fragment_sign_in_password, "secret1");
        assertTrue(actionEnabled(flow));
        flow.findViewById(R.id.fragment_sign_in_action).performClick();
        started(flow);
        // The expected id "1" is alice's user in the seeded data.
        assertEquals("1", app.component().preferences().getCurrentUserId());
    }

    @Test
    public void multiCommunityAsksForSlugAndShowsPendingMembership() {
        // The flag goes on the server's community object before the flow opens, so the flow loads
        // a multi-community setup and shows the slug input.
        app.server.community().addProperty("multi", true);
        SignInFlowActivity flow = app.openSignIn();
        assertEquals(View.VISIBLE, flow.findViewById(R.id.fragment_sign_in_slug).getVisibility());
        type(flow, R.id.fragment_sign_in_email, "alice@example.com");
        type(flow, R.id.fragment_sign_in_password, "secret1");
        // With the slug input shown, email and password alone leave the action disabled.
        assertFalse(actionEnabled(flow));
        type(flow, R.id.fragment_sign_in_slug, "hillside");
        assertTrue(actionEnabled(flow));

        flow.findViewById(R.id.fragment_sign_in_action).performClick();
        // With "multi" set, the server's password grant looks up the slug in the user's
        // memberships and answers 403 "membership_pending" when that state is "pending". The flow
        // turns this into a message that names the slug.
        waitFor(() -> screen(flow).contains("Your membership of hillside is waiting for approval."));
        // Going back from the message keeps all three typed values.
        assertEquals(List.of("alice@example.com", "secret1", "hillside"),
                backToFields(flow, R.id.fragment_sign_in_email, R.id.fragment_sign_in_password, R.id.fragment_sign_in_slug));
    }

    @Test
    public void forgotPasswordSendsResetOrShowsServerMessage() {
        SignInFlowActivity flow = app.openSignIn();
        type(flow, R.id.fragment_sign_in_email, "alice@example.com");
        type(flow, R.id.fragment_sign_in_password, "secret1");
        // The sub action opens the forgot-password page.
        flow.findViewById(R.id.fragment_sign_in_sub_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView email = flow.findViewById(R.id.fragment_forgot_password_email);
        View send = flow.findViewById(R.id.fragment_forgot_password_send);

        email.setText("nobody@example.com");
        send.performClick();
        // The server answers 404 "Email not found" for an unknown address, and that message is
        // shown as is. The send button stays usable, and nothing is recorded because the server
        // adds to the reset list only after the lookup succeeds.
        waitFor(() -> screen(flow).contains("Email not found"));
        assertTrue(send.isEnabled());
        assertTrue(app.server.passwordResets().isEmpty());

        email.setText("alice@example.com");
        send.performClick();
        waitFor(() -> screen(flow).contains("A reset link is on its way to alice@example.com."));
        // The server records each reset address in order, so exactly one entry means only the
        // second send reached it.
        assertEquals(List.of("alice@example.com"), app.server.passwordResets());
        assertEquals(List.of("alice@example.com", "secret1"),
                backToFields(flow, R.id.fragment_sign_in_email, R.id.fragment_sign_in_password));
    }

    /** Opens the picker from the email input's switch image, taps an option and hands its answer back. */
    private static void pick(SignInFlowActivity flow, String option) {
        // This relies on the email input's layout: its first child is a row whose second child is
        // the switch image.
        ViewGroup row = (ViewGroup) ((ViewGroup) flow.findViewById(R.id.fragment_sign_in_email)).getChildAt(0);
        row.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent off the queue, so a later peek sees only starts
        // made after this pick.
        Intent request = shadowOf(flow).getNextStartedActivity();
        SignInPickerSheetActivity picker = Robolectric.buildActivity(SignInPickerSheetActivity.class, request).setup().get();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The sheet's children are, in order, a title, the three options and Cancel, all
        // TextViews; the loop below clicks the one whose text equals option.
        assertEquals(List.of("Sign in with", "Email", "Facebook", "Twitter", "Cancel"), texts(sheet));
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (((TextView) sheet.getChildAt(i)).getText().toString().equals(option)) {
                sheet.getChildAt(i).performClick();
            }
        }
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the flow by hand with receiveResult,
        // because the two activities are built separately.
        shadowOf(flow).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookSignsLinkedUserInAndCancelLeavesFormUsable() {
        SignInFlowActivity flow = app.openSignIn();
        // No account is set, so the LoginManager stub answers onCancel. The flow then shows the
        // sign-in error and leaves the form usable.
        pick(flow, "Facebook");
        String error = flow.getString(R.string.fragment_sign_in_error);
        waitFor(() -> screen(flow).contains(error));
        assertTrue(flow.findViewById(R.id.fragment_sign_in_email).isEnabled());
        type(flow, R.id.fragment_sign_in_email, "alice@example.com");
        type(flow, R.id.fragment_sign_in_password, "secret1");
        assertTrue(actionEnabled(flow));

        // The stub hands this account to the next login only once and then clears it. The expected
        // user "2" means the server links the uid to that user.
        LoginManager.setNextAccount(new AccessToken("fb-token", "fb-2002"));
        pick(flow, "Facebook");
        started(flow);
        assertEquals("2", app.component().preferences().getCurrentUserId());
    }

    @Test
    public void twitterSignsLinkedUserInAndOtherAnswersDoNothing() {
        SignInFlowActivity flow = app.openSignIn();
        type(flow, R.id.fragment_sign_in_email, "alice@example.com");
        type(flow, R.id.fragment_sign_in_password, "secret1");
        pick(flow, "Email");
        // Choosing Email and then Cancel keeps the typed form and starts no activity.
        pick(flow, "Cancel");
        assertTrue(actionEnabled(flow));
        assertNull(shadowOf(flow).peekNextStartedActivity());

        // The session id 2002002 is expected to resolve to user "2" through the server's provider
        // accounts.
        TwitterAuthClient.setNextSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 2002002L));
        pick(flow, "Twitter");
        started(flow);
        assertEquals("2", app.component().preferences().getCurrentUserId());
    }
}
