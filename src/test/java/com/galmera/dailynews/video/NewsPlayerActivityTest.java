/*
 * Tests NewsPlayerActivity on a video news item and on an activity, against the server's kept
 * lists. open starts item v1 in tab 1 and waits until the top title shows, which marks the detail
 * as loaded. The tests then check collecting, following, sharing, the column's other activities
 * and comment paging, both on screen and in the kept entries. news returns a kept news entry by id
 * so a test can change it before the activity loads it, and RecommendVideoActivityTest reuses it.
 */
package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsPlayerActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static String text(NewsPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static NewsPlayerActivity open() throws Exception {
        Intent intent = new Intent().putExtra("ID", "v1").putExtra("tabId", "1");
        final NewsPlayerActivity activity = Robolectric.buildActivity(NewsPlayerActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "航拍荣县大佛景区冬日景色".equals(text(activity, R.id.txt_top_title)));
        return activity;
    }

    @Test
    public void collectingIsKeptByTheServer() throws Exception {
        ServerRule.login("u1003", "长山镇");
        NewsPlayerActivity activity = open();
        View collect = activity.findViewById(R.id.image_collect);
        // The selected state flips on the click itself, before any answer from the server.
        assertFalse(collect.isSelected());
        collect.performClick();
        assertTrue(collect.isSelected());

        // A second player reads the collect state from the server, so seeing it selected proves
        // the server kept it.
        final NewsPlayerActivity again = open();
        ServerRule.waitUntil(() -> again.findViewById(R.id.image_collect).isSelected());
    }

    @Test
    public void collectingNeedsALogin() throws Exception {
        NewsPlayerActivity activity = open();
        activity.findViewById(R.id.image_collect).performClick();
        // Without a login, a collect click opens the user centre.
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsTheVideoNewsAndPlaysIt() throws Exception {
        NewsPlayerActivity activity = open();

        assertEquals("荣县融媒", text(activity, R.id.text_source));
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        // Playback starts when the item loads, without a tap.
        assertTrue(player.isInPlayingState());
    }

    @Test
    public void followingTheAuthorIsKept() throws Exception {
        ServerRule.login("u1003", "长山镇");
        NewsPlayerActivity activity = open();
        assertEquals("关注", text(activity, R.id.btn_follow));
        activity.findViewById(R.id.btn_follow).performClick();
        // The button's text changes at once, and the kept follow is checked after it.
        assertEquals("已关注", text(activity, R.id.btn_follow));

        // follows already holds one entry, so the new one brings the count to 2 and sits at index
        // 1.
        ServerRule.waitUntil(() -> server.server().kept("follows").size() == 2);
        JsonObject follow = server.server().kept("follows").get(1).getAsJsonObject();
        assertEquals("u1003", follow.get("userId").getAsString());
        assertEquals("u1001", follow.get("followUserId").getAsString());
    }

    @Test
    public void aShareIsCountedOnTheVideo() throws Exception {
        // Changes v1's kept entry before open so the activity loads it with these flags. The same
        // object is read after the share to see its shareCount reach 1.
        JsonObject v1 = news(server, "v1");
        v1.addProperty("isShare", 0);
        v1.addProperty("isPublish", 1);
        NewsPlayerActivity activity = open();
        activity.findViewById(R.id.image_share).performClick();
        // Clicks the WeChat option of the share dialog, which is kept with the platform 微信.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();

        ServerRule.waitUntil(() -> server.server().kept("shares").size() == 1);
        JsonObject share = server.server().kept("shares").get(0).getAsJsonObject();
        assertEquals("v1", share.get("coreContentId").getAsString());
        assertEquals("微信", share.get("platform").getAsString());
        assertEquals(1, v1.get("shareCount").getAsInt());
    }

    @Test
    public void anActivityShowsItsHeaderAndTheOtherActivitiesOfItsColumn() throws Exception {
        // a video activity of its column, typed as a video (3)
        server.server().kept("activityNews").add(new JsonParser().parse("{\"id\": \"a5\", \"columnId\": \"102\", \"fileType\": 3, \"contentType\": \"3\", "
                + "\"title\": \"长山镇龙舟赛观赛指南\", \"titleFilePath\": \"http://media.example:8064/files/acty_a3.mp4\", \"createById\": \"u1003\", "
                + "\"createUser\": \"长山镇\", \"publishTime\": \"2026-12-13 09:00:00\", \"createDate\": \"2026-12-13 09:00:00\"}"));
        // as UiNavigateUtil opens an activity's row (tabId 3)
        Intent intent = new Intent().putExtra("ID", "a2").putExtra("FROM", "3").putExtra("tabId", "3");
        final NewsPlayerActivity activity = Robolectric.buildActivity(NewsPlayerActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "旭阳镇迎新春环城长跑开始报名".equals(text(activity, R.id.txt_top_title)));
        assertEquals("旭阳镇", text(activity, R.id.text_source));
        // text_zan shows the like count of activity a2.
        assertEquals("12", text(activity, R.id.text_zan));
        assertTrue(((StandardGSYVideoPlayer) activity.findViewById(R.id.video_player)).isInPlayingState());

        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        // The rows arrive after the header, so the test waits for a first row and for a known
        // title of the same column.
        ServerRule.waitUntil(() -> Screens.row(list, 0) != null && Screens.texts(list).contains("长山镇龙舟队冬训招募队员"));
        assertTrue(Screens.texts(list).contains("荣县第三届柑橘采摘节报名开始"));
        // not another column's activity, nor the news of its own column
        assertFalse(Screens.texts(list).contains("县医院义诊志愿者招募"));
        assertFalse(Screens.texts(list).contains("县图书馆延长冬季开放时间"));

        // a touch on the other video activity opens it in the player, as an activity (once the
        // screen has every answer: a tap's click runs after what is still queued)
        ServerRule.waitUntil(() -> !ServerRule.callInFlight());
        ServerRule.waitUntil(() -> Screens.row(list, 0) != null);
        // Every visible row is checked, and any row holding the added video activity's title is
        // tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("长山镇龙舟赛观赛指南")) {
                Screens.tap(list, list.getChildAt(i));
            }
        }
        // The player is built from the started intent and must show a5's title and author.
        final NewsPlayerActivity next = Robolectric.buildActivity(NewsPlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ServerRule.waitUntil(() -> "长山镇龙舟赛观赛指南".equals(text(next, R.id.txt_top_title)));
        assertEquals("长山镇", text(next, R.id.text_source));
    }

    @Test
    public void aSecondPageOfCommentsIsAddedOnce() throws Exception {
        // with the one comment it has, 12: a page of 10 and a page of 2
        for (int i = 1; i <= 11; i++) {
            // The time is built per index: i below 10 gives 10:0i, e.g. i=3 gives 10:03:00, and
            // otherwise 11:i, e.g. i=11 gives 11:11:00. Each comment therefore gets a distinct,
            // later time as i grows.
            server.server().kept("comments").add(new JsonParser().parse("{\"id\": \"vc" + i + "\", \"coreContentId\": \"v1\", "
                    + "\"userId\": \"u1002\", \"userName\": \"旭阳镇\", \"commentContent\": \"评论" + i + "\", "
                    + "\"commentDate\": \"2026-12-16 1" + (i < 10 ? "0:0" + i : "1:" + i) + ":00\"}"));
        }
        NewsPlayerActivity activity = open();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        // A count of 12 with no call in flight means the first page is fully shown.
        ServerRule.waitUntil(() -> "12".equals(text(activity, R.id.text_comment_volume)) && !ServerRule.callInFlight());
        int shown = list.getAdapter().getItemCount();

        // Calls the pull-up handler directly with null, as a pull to load more would.
        activity.onPullUpToRefresh(null);
        ServerRule.waitUntil(() -> !ServerRule.callInFlight() && list.getAdapter().getItemCount() != shown);
        // The second page holds 2 comments, and exact equality also proves the page was added
        // once, not twice.
        assertEquals(shown + 2, list.getAdapter().getItemCount());
    }

    /** A news item the stand-in serves. */
    static JsonObject news(ServerRule server, String id) {
        // Returns the kept JsonObject itself, so changes to it are what the server serves next. An
        // unknown id fails with an AssertionError.
        for (JsonElement item : server.server().kept("news")) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no news " + id);
    }
}
