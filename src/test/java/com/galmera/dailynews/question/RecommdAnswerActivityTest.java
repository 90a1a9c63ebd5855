/*
 * Tests for the screen where a user invites others to answer a question, opened with a questionId
 * extra. The screen holds RecommdAnswerFragment instances told apart by their param2 argument: "0"
 * for recommended people and "1" for friends. list finds a tab's list, and firstName returns an
 * empty string until a row exists, so waitUntil conditions stay false instead of throwing. Invites
 * are checked in the server's kept invites and by opening the screen again.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.question.fragment.RecommdAnswerFragment;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommdAnswerActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theSearchFieldOpensThePeopleSearchForTheQuestion() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("questionId", "q1");
        RecommdAnswerActivity activity = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();

        // The search field acts as a button: clicking it starts SearchAnswerActivity with the same
        // questionId.
        activity.findViewById(R.id.et_search).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("questionId"));
    }

    private static RecyclerView list(RecommdAnswerActivity activity, String type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The tab is matched by the param2 argument, so tabs are found by their type, not by
            // their order.
            if (fragment instanceof RecommdAnswerFragment && type.equals(fragment.getArguments().getString("param2"))) {
                return ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.recycle_view)).getRefreshableView();
            }
        }
        // Null while no fragment of that type is attached, for example before the pager creates
        // it.
        return null;
    }

    private static String firstName(RecommdAnswerActivity activity, String type) {
        RecyclerView list = list(activity, type);
        // Each missing piece returns an empty string, so a polling condition keeps waiting rather
        // than failing.
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return "";
        }
        return ((TextView) Screens.row(list, 0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void recommendsWhoCouldAnswerAndListsFriends() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("questionId", "q1");
        final RecommdAnswerActivity activity = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();
        // Both tabs must have loaded: the recommended tab starts with 长山镇 and the friends tab with
        // 旭阳镇.
        ServerRule.waitUntil(() -> "长山镇".equals(firstName(activity, "0")) && "旭阳镇".equals(firstName(activity, "1")));
    }

    @Test
    public void aFriendInvitedFromTheFriendsTabStaysInvitedWhenThePageOpensAgain() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        // opened from a question screen reached by an answer's id (qa2, an answer to q1)
        Intent intent = new Intent().putExtra("questionId", "qa2");
        final RecommdAnswerActivity activity = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();
        // Also waits for no call in flight, so the tap does not race a load still updating the
        // list.
        ServerRule.waitUntil(() -> "旭阳镇".equals(firstName(activity, "1")) && !ServerRule.callInFlight());
        ViewGroup row = (ViewGroup) Screens.row(list(activity, "1"), 0);
        // Screens.tap is used on the invite button inside the first friend's row.
        Screens.tap(row, row.findViewById(R.id.btn_invite));
        ServerRule.waitUntil(() -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray invites = server.server().kept("invites");
        // The kept invite names q1 although the screen was given qa2, so the screen resolves the
        // answer's id to its question before sending.
        assertEquals("q1", invites.get(invites.size() - 1).getAsJsonObject().get("questionId").getAsString());

        // The same intent opens a fresh screen, whose state must come from the server.
        final RecommdAnswerActivity again = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "旭阳镇".equals(firstName(again, "1")) && !ServerRule.callInFlight());
        TextView invite = Screens.row(list(again, "1"), 0).findViewById(R.id.btn_invite);
        // The invited friend's button is shown as already invited and disabled.
        assertEquals("已邀请", invite.getText().toString());
        assertFalse(invite.isEnabled());
    }
}
