/*
 * Covers picking a followed user. In the first test the list comes from the server, and tapping a
 * row finishes the screen with result code 1100 and that user's id and name. In the second test
 * the server is stopped and the cache is seeded under "followandfans06", so the screen shows the
 * kept list after its request fails. Going back there still finishes with 1100, but with an empty
 * userId.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallUserActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void listsTheUsersIFollowAndReturnsTheTappedOne() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final CallUserActivity activity = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        // Waits on the child view count rather than the adapter count, because the row is then
        // read as a child view.
        ServerRule.waitUntil(() -> list.getChildCount() == 1);

        View row = list.getChildAt(0);
        assertEquals("旭阳镇", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The remark is the fan count followed by the label and a trailing space, so one fan gives
        // "1粉丝 ".
        assertEquals("1粉丝 ", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());
        row.findViewById(R.id.rl_follow).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1100, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("u1002", result.getStringExtra("userId"));
        assertEquals("旭阳镇", result.getStringExtra("name"));
    }

    @Test
    public void withoutTheServerShowsTheKeptListAndBackReturnsNoOne() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        // The server is stopped before the screen starts, so its first request fails.
        server.server().stop();
        // The cached text has the shape of the server response: data.total and data.follows, with
        // id, nickName and fansCount.
        CacheManager.getInstance().saveNewByPageFlag("followandfans06",
                "{\"data\":{\"total\":1,\"follows\":[{\"id\":\"u1003\",\"nickName\":\"长山镇\",\"fansCount\":0}]}}");
        CallUserActivity activity = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        // the request fails: the loading dialog closes
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        // The result is ignored. The call makes the list lay out its row so that getChildAt(0)
        // finds it.
        Screens.row(list, 0);
        assertEquals("长山镇", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.image_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1100, shadowOf(activity).getResultCode());
        // Back still sets result 1100, but with an empty userId, so a caller can tell that no one
        // was picked.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("userId"));
    }
}
