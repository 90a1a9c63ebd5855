/*
 * Tests RecommendMoreActivity, chosen by its "roleId" extra. With role 8, text typed in et_search
 * followed by a click on rl_search loads matching accounts. With role 2, the screen lists that
 * role's accounts at once. A follow is stored on the fake server, so a second activity that
 * searches again shows the account as already followed.
 */
package com.galmera.dailynews.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendMoreActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Types the key, clicks search and runs pending main-looper work. It then waits until the
     * inner RecyclerView holds at least one result.
     */
    private static RecyclerView search(RecommendMoreActivity activity, String key) throws Exception {
        ((EditText) activity.findViewById(R.id.et_search)).setText(key);
        activity.findViewById(R.id.rl_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Reads the follow button's label in the first row: "关注" before following, "已关注" after.
     */
    private static String follow(RecyclerView list) {
        return ((TextView) Screens.row(list, 0).findViewById(R.id.btn_follow)).getText().toString();
    }

    @Test
    public void aFoundUserIsFollowedAndStaysFollowed() throws Exception {
        ServerRule.login("u2001", "王芳");
        RecommendMoreActivity activity = Robolectric.buildActivity(RecommendMoreActivity.class, new Intent().putExtra("roleId", 8)).setup().get();
        RecyclerView list = search(activity, "旭阳");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("旭阳镇", ((TextView) Screens.row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("关注", follow(list));
        ViewGroup row = (ViewGroup) Screens.row(list, 0);
        // Taps the follow button through its row.
        Screens.tap(row, row.findViewById(R.id.btn_follow));
        final RecyclerView shown = list;
        ServerRule.waitUntil(() -> "已关注".equals(follow(shown)));

        // A fresh activity holds no state from the first, so "已关注" here must come from the follow
        // the server stored.
        RecommendMoreActivity again = Robolectric.buildActivity(RecommendMoreActivity.class, new Intent().putExtra("roleId", 8)).setup().get();
        assertEquals("已关注", follow(search(again, "旭阳")));
    }

    @Test
    public void aRolesMoreListShowsItsAccounts() throws Exception {
        ServerRule.login("u2001", "王芳");
        RecommendMoreActivity activity = Robolectric.buildActivity(RecommendMoreActivity.class, new Intent().putExtra("roleId", 2)).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // Role 2 has two accounts, and unlike the recommend screen this list has no title row.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = Screens.row(list, 0);
        assertEquals("[旭阳镇, 粉丝1, 关注, 长山镇, 粉丝0, 关注]", Screens.texts(list).toString());
        // one row per account: the name beside the avatar, 关注 on the avatar's line
        View avatar = row.findViewById(R.id.imageView);
        // Row geometry comes from the layout made by Screens.row. The name starts at or right of
        // the avatar's right edge, and the follow button's top is above the avatar's bottom.
        assertTrue(row.findViewById(R.id.ll_name).getLeft() >= avatar.getRight());
        assertTrue(row.findViewById(R.id.btn_follow).getTop() < avatar.getBottom());
    }
}
