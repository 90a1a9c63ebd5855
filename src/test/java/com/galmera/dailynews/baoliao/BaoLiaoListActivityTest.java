/*
 * Drives the tip-off list screen against the test server held by ServerRule. It logs a user in,
 * starts the activity with the extras it reads, waits for the first row and taps that row's like
 * count. It then checks two results: the count on screen, which goes from 8 to 9 at once, and the
 * like record the server keeps under "agrees", which arrives later.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void likingATipOffCountsItAndKeepsTheLike() throws Exception {
        ServerRule.login("u2002", "李强", "13800002002");
        Intent intent = new Intent().putExtra("smallProgramId", "").putExtra("name", "爆料")
                .putExtra("columId", "701").putExtra("tabId", "");
        BaoLiaoListActivity activity = Robolectric.buildActivity(BaoLiaoListActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        TextView like = (TextView) Screens.row(list, 0).findViewById(R.id.text_dianzan);
        assertEquals("8", like.getText().toString());
        // Counts the stored likes before the tap, so the new record is read at that index rather
        // than assumed to be the first one kept.
        final int likes = server.server().kept("agrees").size();
        like.performClick();
        assertEquals("9", like.getText().toString());
        // The label changes during the click itself, but the request runs asynchronously, so the
        // test polls until the server's list grows past the earlier count.
        ServerRule.waitUntil(() -> server.server().kept("agrees").size() > likes);
        JsonObject agree = server.server().kept("agrees").get(likes).getAsJsonObject();
        assertEquals("u2002", agree.get("userId").getAsString());
        assertEquals("b1", agree.get("contentId").getAsString());
    }
}
