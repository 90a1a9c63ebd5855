/*
 * Checks the forward screen, which opens on a forward id ("relayId") and a starting tab. Its tab
 * labels carry the counts of forwards, comments and likes, and the forwards tab lists each
 * forwarder in the chain with their text and any picture. Tapping the original opens the article
 * screen. Most tests go through open(), which waits for the forwarder's name before acting, while
 * rows() and tab() read what the shown tab and the tab strip display. One test posts a five-long
 * chain through the HTTP client, and another posts a forward from the screen itself and opens the
 * result.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loadsTheForwardAndCountsTheOriginalsCommentsAndLikes() throws Exception {
        // Opening on tab 1 still fills the other labels: tab 1 carries the original's comment
        // count and tab 4 its like count, both 2 here.
        Intent intent = new Intent().putExtra("selectTab", 1).putExtra("relayId", "r1");
        ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        final TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        ServerRule.waitUntil(() -> "评论(2)".contentEquals(tabs.getTabAt(1).getText()) && "赞(2)".contentEquals(tabs.getTabAt(4).getText()));
    }

    @Test
    public void showsWhoForwardedAndOpensTheOriginal() throws Exception {
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", "r1");
        final ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "旭阳镇".equals(((TextView) activity.findViewById(R.id.mUserName)).getText().toString()));

        // This view stands for the original item, so its click must start the article screen with
        // the original's id, n2, as "ID".
        activity.findViewById(R.id.mForwardDetail).performClick();
        // ButterKnife takes clicks again on the next loop
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n2", started.getStringExtra("ID"));
    }

    /** The forward screen, opened on its forwards tab, once the forward is loaded. */
    private static ForwardDetailActivity open() throws Exception {
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", "r1");
        ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "旭阳镇".equals(((TextView) activity.findViewById(R.id.mUserName)).getText().toString()));
        return activity;
    }

    /** The texts of each row of the tab shown. */
    private static List<String> rows(ForwardDetailActivity activity) {
        // Only fragments that are not hidden and already have a view are read, so the rows come
        // from the selected tab alone. Each row becomes the string of its texts, for example
        // "[旭阳镇, 家门口就能坐公交了, ...]".
        List<String> rows = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.mRecycleView);
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    rows.add(Screens.texts(Screens.row(list, i)).toString());
                }
            }
        }
        return rows;
    }

    private static String tab(ForwardDetailActivity activity, int position) {
        // Returns the label of the tab at that position, such as "转发(1)" for the forwards tab with
        // one forward.
        return ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(position).getText().toString();
    }

    @Test
    public void theForwardsTabListsWhoForwardedAndWhatTheySaidAcrossTheScreen() throws Exception {
        ForwardDetailActivity activity = open();
        // The list exists only once the forward has loaded and the tab's fragment has made its
        // rows, so the test waits for a laid-out child.
        ServerRule.waitUntil(() -> activity.findViewById(R.id.mRecycleView) != null
                && ((RecyclerView) activity.findViewById(R.id.mRecycleView)).getChildCount() > 0);
        // as the window lays the page out
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) activity.findViewById(R.id.mRecycleView)).getChildAt(0);
        // The first row must span the full window width.
        assertEquals(activity.getWindow().getDecorView().getWidth(), row.getWidth());
        assertEquals("转发(1)", tab(activity, 0));
        List<String> rows = rows(activity);
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("旭阳镇") && rows.get(0).contains("家门口就能坐公交了"));
    }

    @Test
    public void fiveForwardersAllShowOnThePageAsItScrolls() throws Exception {
        // Holds the relay entries of the forward being forwarded, newest first, as the JSON text
        // sent in "relayUsers". It starts with r1 alone.
        String chain = "{\"relayId\": \"r1\"}";
        for (String user : new String[] {"u1001", "u1003", "u2001", "u2002"}) {
            // The count of relays before this post gives the id the test expects for the new one.
            // For example, with only r1 kept, kept is 1, so u1001's forward is taken as r2 and the
            // chain becomes r2, r1. After four users the newest is r5, which is opened below.
            int kept = server.server().kept("relays").size();
            // Each forward is posted as a different user, whose display name is the user id
            // itself.
            ServerRule.login(user, user);
            HashMap<String, String> forward = new HashMap<>();
            forward.put("contentId", "n2");
            forward.put("comment", "转发" + user);
            forward.put("contentStyle", "6001");
            forward.put("relayUsers", "[" + chain + "]");
            // The callbacks do nothing. The loop waits on the server's kept relays instead, so
            // each post lands before the next one builds on the chain.
            new HttpProxy().commitForward(forward, new ResponsJsonObjectData<BaseNullEntity>() {
                public void success(BaseNullEntity data) {
                }

                public void failure(String error) {
                }
            });
            ServerRule.waitUntil(() -> server.server().kept("relays").size() == kept + 1);
            chain = "{\"relayId\": \"r" + (kept + 1) + "\"}, " + chain;
        }
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", "r5");
        ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        // the tab's list is there once the forward is loaded
        ServerRule.waitUntil(() -> "转发(5)".equals(tab(activity, 0)) && activity.findViewById(R.id.mRecycleView) != null
                && ((RecyclerView) activity.findViewById(R.id.mRecycleView)).getChildCount() > 0);
        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        ScrollView page = activity.findViewById(R.id.mScrollView);
        // Scrolling to the bottom of the page's content must bring the fifth forwarder's row on
        // screen. All five rows are then child views of the list, and the last one has a visible
        // area.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertEquals(5, list.getChildCount());
        assertTrue(list.getChildAt(4).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aForwardOfTheForwardListsItsWholeChainWithItsPicture() throws Exception {
        // A second user forwards the forward with text, a picture and the forward toggle on, which
        // makes a second kept relay.
        ServerRule.login("u1003", "长山镇");
        ForwardDetailActivity activity = open();
        ((TextView) activity.findViewById(R.id.mEditText)).setText("长山镇也通了");
        activity.findViewById(R.id.mSelectPic).performClick();
        // The picture goes in through the picker helper after the select button opens the choice.
        Picker.pick(activity, "bus.jpg");
        // ButterKnife takes clicks again on the next loop
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mIsForward).performClick();
        activity.findViewById(R.id.mCommitForward).performClick();
        ServerRule.waitUntil(() -> server.server().kept("relays").size() == 2);

        // The new forward's id is read from the second kept relay and opened on the forwards tab.
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", server.server().kept("relays").get(1).getAsJsonObject().get("id").getAsString());
        ForwardDetailActivity again = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "转发(2)".equals(tab(again, 0)));
        List<String> rows = rows(again);
        // The newest forwarder comes first and the original forwarder second.
        assertTrue(rows.toString(), rows.get(0).contains("长山镇") && rows.get(0).contains("长山镇也通了"));
        assertTrue(rows.toString(), rows.get(1).contains("旭阳镇") && rows.get(1).contains("家门口就能坐公交了"));
        RecyclerView list = again.findViewById(R.id.mRecycleView);
        // Only the row that posted a picture shows it. The picture is loaded after the row
        // appears, hence the wait on its drawable.
        ImageView picture = Screens.row(list, 0).findViewById(R.id.img_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        ServerRule.waitUntil(() -> picture.getDrawable() != null);
        assertEquals(View.GONE, Screens.row(list, 1).findViewById(R.id.img_pic).getVisibility());
    }

    @Test
    public void theCommentsTabListsTheOriginalsComments() throws Exception {
        ForwardDetailActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        ServerRule.waitUntil(() -> rows(activity).size() == 2);
        List<String> rows = rows(activity);
        // newest first
        assertTrue(rows.toString(), rows.get(0).contains("已开通，欢迎乘坐。") && rows.get(1).contains("希望早点通到度佳镇。"));
    }

    @Test
    public void theLikesTabListsWhoLikedTheOriginal() throws Exception {
        ForwardDetailActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        ServerRule.waitUntil(() -> rows(activity).size() == 2);
        // A like row's texts hold only the liker's name.
        assertEquals("[[荣县融媒], [长山镇]]", rows(activity).toString());
    }

    @Test
    public void aForwardedVideoOpensWithItsPlayer() throws Exception {
        // A forward of the item v1 is added straight to the server's relays, so the screen opened
        // on r2 must show its video layout.
        server.server().kept("relays").add(new JsonParser().parse("{\"id\": \"r2\", \"contentId\": \"v1\", \"userId\": \"u1002\", "
                + "\"relayComment\": \"好看\", \"contentStyle\": \"6002\", \"createDate\": \"2026-12-16 21:00:00\"}"));
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", "r2");
        ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "旭阳镇".equals(((TextView) activity.findViewById(R.id.mUserName)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mVideoLayout).getVisibility());
    }
}
