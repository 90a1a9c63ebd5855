/*
 * Drives PromotionListActivity under Robolectric against the ServerRule server for two logged-in
 * accounts. For the first account it waits for both lists to fill. It then reads the texts of
 * single rows to check the rank, the medal picture, a dark row background and the count, and taps
 * back-home to see which activity starts next. For the second account, whose list of brought-in
 * users is empty, it waits for the no-data panel. It then checks that the back controls are still
 * shown.
 */
package com.galmera.dailynews.promotionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsTheUsersPlaceAndTheUsersBroughtIn() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        PromotionListActivity activity = Robolectric.setupActivity(PromotionListActivity.class);
        final RecyclerView head = (RecyclerView) activity.findViewById(R.id.headRecyclerView);
        final RecyclerView foot = (RecyclerView) activity.findViewById(R.id.footRecyclerView);
        // Both lists fill asynchronously, so nothing is read until the head list has exactly three
        // rows and the foot list at least one. Reading earlier would see empty adapters.
        ServerRule.waitUntil(() -> head.getAdapter().getItemCount() == 3 && foot.getAdapter().getItemCount() > 0);
        List<String> ranks = Screens.texts(Screens.row(head, 0));
        assertTrue(ranks.toString(), ranks.contains("总排名") && ranks.contains("2"));
        Drawable medal = Screens.row(head, 0).findViewById(R.id.iv_medal).getBackground();
        // The medal is compared by the resource it was created from, so a rank of 2 must map to
        // the second-place icon.
        assertEquals(R.mipmap.icon_second, shadowOf(medal).getCreatedFromResId());
        // the rank rows are dark enough for the champion's white 恭喜你 / 获得了冠军!
        Drawable background = Screens.row(head, 2).getBackground();
        // Luminance below 0.2 is the bar for dark. Pure black gives 0 and pure white gives 1, so a
        // mid grey would fail.
        assertTrue(background instanceof ColorDrawable && Color.luminance(((ColorDrawable) background).getColor()) < 0.2f);
        List<String> counts = Screens.texts(Screens.row(head, 1));
        assertTrue(counts.toString(), counts.contains("总人数") && counts.contains("1"));
        assertTrue(foot.isShown() && activity.findViewById(R.id.linearLayout).isShown());
        assertFalse(activity.findViewById(R.id.rl_no_data).isShown());
        // The foot list holds exactly one brought-in user, which matches the count of 1 read from
        // the second head row.
        assertEquals(1, foot.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(foot, 0)).toString(), Screens.texts(Screens.row(foot, 0)).contains("荣县融媒"));
        activity.findViewById(R.id.tv_backhome).performClick();
        assertEquals("com.galmera.dailynews.spread.SpreadActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWhoBroughtNobodySeesNoDataAndCanStillGoBackOrPromote() throws Exception {
        ServerRule.login("u2001", "王芳");
        PromotionListActivity activity = Robolectric.setupActivity(PromotionListActivity.class);
        // Here the wait is on the no-data panel turning visible rather than on adapter counts,
        // since this account has no rows to wait for.
        ServerRule.waitUntil(() -> activity.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(activity.findViewById(R.id.rl_no_data)).contains("暂无数据"));
        assertTrue(activity.findViewById(R.id.rl_no_data).isShown());
        assertTrue(activity.findViewById(R.id.back_can).isShown());
        assertTrue(activity.findViewById(R.id.tv_backhome).isShown());
    }
}
