/*
 * Drives the live screen end to end under Robolectric against the test server held by ServerRule:
 * a logged-in viewer opens one live item, waits for its details, then likes it, follows it and
 * posts a comment. Each click fires an asynchronous request, so each step waits for the resulting
 * view text before the next click. The final checks read both the screen and the records the
 * server kept.
 */
package com.galmera.dailynews.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * The rule owns the test server for each test, and server.server() gives access to what it
     * recorded.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reads a TextView's current text by id; the cast throws if the id names a view of another
     * type.
     */
    private static String text(LiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aViewerLikesFollowsAndCommentsOnTheLive() throws Exception {
        // The login has to come before the activity is built, since the like, follow and comment
        // requests carry this user, and the follow record is checked for this user id at the end.
        ServerRule.login("u2001", "王芳");
        // The extras pick the live item and its column by id, and they must match data the test
        // server serves.
        final LiveActivity activity = Robolectric.buildActivity(LiveActivity.class,
                new Intent().putExtra("FROM", "1").putExtra("ID", "l1").putExtra("COLUMNID", "101")).setup().get();
        // The counter showing zero likes signals that the live details arrived; the asserts below
        // would race the load without this wait.
        ServerRule.waitUntil(() -> "点赞 0".equals(text(activity, R.id.text_zan)));
        assertEquals("县文化馆献上歌舞、川剧和小品", text(activity, R.id.text_remarks));
        assertEquals("关注", text(activity, R.id.btn_follow));

        activity.findViewById(R.id.text_zan).performClick();
        // One click moves the counter from zero to the liked form with a count of 1, the zero
        // shown before plus this viewer's like.
        ServerRule.waitUntil(() -> "已赞 1".equals(text(activity, R.id.text_zan)));
        activity.findViewById(R.id.btn_follow).performClick();
        ServerRule.waitUntil(() -> "已关注".equals(text(activity, R.id.btn_follow)));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("小品把大家都逗笑了");
        activity.findViewById(R.id.btn_send).performClick();
        final RecyclerView comments = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // Two rows are expected once the sent comment is listed, and the comment is then looked
        // for in row 0, the top of the list.
        ServerRule.waitUntil(() -> comments.getAdapter().getItemCount() == 2);

        assertEquals("评论成功,正在审核中", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(Screens.row(comments, 0)).contains("小品把大家都逗笑了"));
        // The like is checked on the last kept agree record, so earlier agrees in the server data
        // do not matter; the follow is read from the first kept liveFollows record.
        JsonArray agrees = server.server().kept("agrees");
        assertEquals("l1", agrees.get(agrees.size() - 1).getAsJsonObject().get("contentId").getAsString());
        JsonObject follow = server.server().kept("liveFollows").get(0).getAsJsonObject();
        assertEquals("u2001", follow.get("userId").getAsString());
    }
}
