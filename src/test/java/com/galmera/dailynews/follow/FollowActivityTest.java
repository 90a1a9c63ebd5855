/*
 * Tests the follow list screen against the fake server. The "from" extra selects the list ("我的关注"
 * or "我的粉丝"), and "isMe" with "userId" selects whose list it is. Rows are read through
 * Screens.row. Tapping a row's cl_follow area opens AuthorHomeActivity with that account's id.
 */
package com.galmera.dailynews.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.author.AuthorHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Unwraps the pull-to-refresh wrapper to its inner RecyclerView and waits for the asynchronous
     * load to give at least one row.
     */
    private static RecyclerView open(FollowActivity activity) throws Exception {
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void myFollowsAreListedAndOpenTheirHome() throws Exception {
        // In the server's data, u1001 follows exactly one account, u1002, shown as 旭阳镇.
        ServerRule.login("u1001", "荣县融媒");
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class, new Intent().putExtra("from", "我的关注")).setup().get();
        RecyclerView list = open(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("旭阳镇", name(list, 0));
        Screens.row(list, 0).findViewById(R.id.cl_follow).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1002", started.getStringExtra("userId"));
    }

    @Test
    public void anotherUsersFansAreListed() throws Exception {
        // No login here: with "isMe" false and "userId" u1002, the screen lists u1002's fans and
        // is titled "TA的粉丝".
        Intent intent = new Intent().putExtra("from", "我的粉丝").putExtra("isMe", false)
                .putExtra("userId", "u1002").putExtra("userName", "u1002");
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        RecyclerView list = open(activity);
        assertEquals("荣县融媒", name(list, 0));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("TA的粉丝"));
    }
}
