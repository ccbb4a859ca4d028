/*
 * Robolectric tests of the blocked-users screen, run against the API replacement that the rule
 * starts. Each test signs in a seeded user, opens the blocks screen from settings, and takes the
 * content view's first child as the list. The seeded user has 12 blocks, so the first page shows
 * 10 rows and the next page adds 2. The tests check paging, that repeated load requests add no
 * duplicates, that confirming the dialog removes the block on the server, and that a server
 * failure reaches the user as a toast.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.next;
import static com.pelbetra.base.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.base.activities.BlocksActivity;
import com.pelbetra.base.activities.InjectedActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.pelbetra.base.contracts.BlocksContract;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlocksTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private BlocksActivity blocks;

    /**
     * Also sets blocks, which the presenter test later reads by reflection.
     */
    private RecyclerView openList() {
        SettingsActivity settings = app.signIn("alice@example.com", "secret1");
        settings.findViewById(R.id.fragment_settings_container_blocks).performClick();
        blocks = next(settings, BlocksActivity.class);
        return (RecyclerView) ((ViewGroup) blocks.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void listsBlockedUsersPageByPage() {
        RecyclerView list = openList();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Reaching the last of the first 10 rows is expected to load the next page, which holds
        // the remaining 2.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Scrolling to the very end again must leave the count at 12, with no further rows
        // appended.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void pageAskedForAgainWhileLoadingComesOnce() throws Exception {
        RecyclerView list = openList();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // presenter is a private field declared on InjectedActivity, so reflection reads it from
        // the BlocksActivity instance.
        Field field = InjectedActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        BlocksContract.Presenter presenter = (BlocksContract.Presenter) field.get(blocks);
        // The second call comes while the first is still in flight; only one page may be added.
        presenter.loadMore(false);
        presenter.loadMore(false);
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        // The half-second sleep gives a duplicate request, if one was sent, time to return before
        // the count is checked; waitFor(() -> true) simply idles the main looper once.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(12, list.getAdapter().getItemCount());
        // With all 12 rows loaded, a further request must add nothing.
        presenter.loadMore(false);
        waitFor(() -> true);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void unblocksAfterConfirmation() {
        RecyclerView list = openList();
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // Stripping "@user" from the shown username gives the id that is looked for in the
        // server's block list; for example, "@user7" gives "7".
        String username = ((TextView) list.getChildAt(0).findViewById(R.id.view_user_username)).getText().toString();
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the screen drops from 10 rows to 9, and the server's list for user "1"
        // drops from 12 to 11 without the removed id.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(11, app.server.user("1").getAsJsonArray("blocks").size());
        String userId = username.replace("@user", "");
        assertFalse(app.server.user("1").getAsJsonArray("blocks").toString().contains("\"user_id\":\"" + userId + "\""));
    }

    @Test
    public void serverErrorReachesTheUser() {
        // failNext makes the next request to that route fail, so the first page load errors, and
        // the test waits for the failure's text in a toast.
        app.server.failNext("GET /api/v1/users/me/blocks");
        openList();
        waitFor(() -> "failure requested".equals(ShadowToast.getTextOfLatestToast()));
    }
}
