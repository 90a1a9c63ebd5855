/*
 * Robolectric tests of VoteActivity. The two tabs swap which list fragment is shown, and the
 * create entry opens a WebActivity for the logged-in user. A vote the user started can be stopped
 * and then deleted, each through a confirm dialog. Fragment state is read only after idling the
 * main looper. Server effects are checked through the records that ServerRule's server keeps.
 */
package com.galmera.dailynews.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.author.WebActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns the "type" argument of the last fragment that is not hidden. It returns 0 when every
     * fragment is hidden or there are none. Which list a tab shows is judged by this number.
     */
    private static int shownType(VoteActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        int shown = 0;
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                shown = fragment.getArguments().getInt("type");
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchBetweenLaunchedAndJoinedVotes() {
        VoteActivity activity = Robolectric.setupActivity(VoteActivity.class);
        // Idling the main looper runs pending fragment transactions before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownType(activity));
        activity.findViewById(R.id.tv_vote_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shownType(activity));
        // After the first switch there are two fragments, one per tab.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.tv_vote_launch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownType(activity));
        // The count stays at 2 after switching back, so returning to the launched tab reuses the
        // existing fragment instead of adding another.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void creatingAVoteOpensTheTemplatePageForTheUser() throws Exception {
        // Logs in as u2001, whose id must appear at the end of the template URL.
        ServerRule.login("u2001", "王芳");
        VoteActivity activity = Robolectric.setupActivity(VoteActivity.class);
        activity.findViewById(R.id.rl_vote_creat).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // Only the end of the URL is checked: the page name plus the userId query.
        assertTrue(started.getStringExtra("url").endsWith("creatTemplate.html?userId=u2001"));
        // Opening the template page leaves the vote screen open.
        assertFalse(activity.isFinishing());
    }

    /**
     * Presses the positive button of the latest dialog. That dialog must be an AppCompat
     * AlertDialog, or the cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myStartedVoteIsListedStoppedAndDeleted() throws Exception {
        ServerRule.login("u2001", "王芳");
        VoteActivity activity = Robolectric.setupActivity(VoteActivity.class);
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exactly one vote is listed for this user, and its row's texts include the vote's title
        // and its status.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("最美乡村评选"));
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("进行中"));

        Screens.row(list, 0).findViewById(R.id.tv_stop).performClick();
        confirm();
        ServerRule.waitUntil(() -> "已停止".equals(ShadowToast.getTextOfLatestToast()));
        // The stop reaches the server: the kept vote's strStatus changes.
        assertEquals("已结束", server.server().kept("votes").get(0).getAsJsonObject().get("strStatus").getAsString());
        // Once the vote is stopped, its row hides the stop button.
        ServerRule.waitUntil(() -> Screens.row(list, 0).findViewById(R.id.tv_stop).getVisibility() == View.GONE);

        Screens.row(list, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // After the delete, the list is empty while the server's "votes" list still holds one
        // record.
        assertEquals(1, server.server().kept("votes").size());
    }
}
