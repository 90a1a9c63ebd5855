/*
 * Exercises the comment section of the article screen: posting, mentions with a picture and a
 * forward, replies, comment likes, dislike reasons, related items with the ad, and reading aloud.
 * The list holds comment rows, related items and the ad in one BaseQuickAdapter. comments()
 * filters the NewComents.Rows out of it, and rowOf() finds the view that shows a given data item.
 * The comment box and the dislike reasons open as popup windows, which latestPopup() reaches. Each
 * test checks both the lists the server keeps and what the screen shows after a pull-down refresh.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.view.MsgEditText;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Comments, replies, comment likes, dislikes, related items and reading aloud on the article
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDetailCommentsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static NewDetailActivity open(String id) throws Exception {
        Intent intent = new Intent().putExtra("ID", id).putExtra("FROM", "1").putExtra("COLUMNID", "101");
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        // The screen counts as loaded once at least one comment row is in the adapter.
        ServerRule.waitUntil(() -> comments(activity).size() > 0);
        return activity;
    }

    private static RecyclerView list(NewDetailActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    private static List<?> rows(NewDetailActivity activity) {
        // The adapter's data includes related items and the ad as well as comments, so callers
        // filter it or match by identity.
        return ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData();
    }

    private static List<NewComents.Rows> comments(NewDetailActivity activity) {
        List<NewComents.Rows> comments = new java.util.ArrayList<>();
        for (Object row : rows(activity)) {
            if (row instanceof NewComents.Rows) {
                comments.add((NewComents.Rows) row);
            }
        }
        return comments;
    }

    /** The shown row of the list item, the list laid out as a screen shows it. */
    private static View rowOf(RecyclerView list, Object item) {
        // Laying the list out first makes its children exist. A child's adapter position minus the
        // header count gives its data index; with one header, the child at position 3 maps to data
        // index 2. The item is matched by identity, and an item that is not among the laid-out
        // children fails the test.
        Screens.row(list, 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderLayoutCount();
            if (position >= 0 && adapter.getData().get(position) == item) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row not shown: " + item);
    }

    private static View latestPopup() {
        // Whichever popup opened last, the comment box or the dislike reasons, is returned by its
        // content view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The texts of the list's shown rows. */
    private static String shown(NewDetailActivity activity) {
        // The list is laid out first so that its rows have texts to read.
        Screens.row(list(activity), 0);
        return texts(list(activity));
    }

    private static String texts(View view) {
        return Screens.texts(view).toString();
    }

    @Test
    public void aPostedCommentIsListed() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        NewDetailActivity activity = open("n2");
        activity.findViewById(R.id.layout_comment).performClick();
        ((EditText) latestPopup().findViewById(R.id.edit_text)).setText("希望加密班次");
        latestPopup().findViewById(R.id.btn_release).performClick();
        ServerRule.waitUntil(() -> ShadowToast.showedToast("评论成功,正在审核中....."));
        // The server holds four comments after this post.
        assertEquals(4, server.server().kept("comments").size());

        // A refresh reloads the list: three comments show now, with the posted one first.
        activity.onPullDownToRefresh(activity.findViewById(R.id.recycler_view));
        ServerRule.waitUntil(() -> comments(activity).size() == 3);
        NewComents.Rows posted = comments(activity).get(0);
        assertEquals("u1002", posted.getCommentUserId());
        assertTrue(texts(rowOf(list(activity), posted)), texts(rowOf(list(activity), posted)).contains("希望加密班次"));
    }

    @Test
    public void aCommentWithAMentionAndAPictureIsPostedAndForwarded() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        NewDetailActivity activity = open("n2");
        activity.findViewById(R.id.layout_comment).performClick();
        View box = latestPopup();
        box.findViewById(R.id.mCall).performClick();
        // The mention button starts the user picker for a result. The test answers it with
        // RESULT_CODE and u1001 as the chosen user.
        Intent call = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CallUserActivity.class.getName(), call.getComponent().getClassName());
        shadowOf(activity).receiveResult(call, NewDetailActivity.RESULT_CODE, new Intent().putExtra("userId", "u1001").putExtra("name", "荣县融媒"));
        ((MsgEditText) box.findViewById(R.id.edit_text)).getText().append("请加密班次");
        box.findViewById(R.id.mSelectPic).performClick();
        Picker.pick(activity, "bus.jpg");
        assertEquals(View.VISIBLE, box.findViewById(R.id.rl_img_comment).getVisibility());
        box.findViewById(R.id.mIsForward).performClick();
        box.findViewById(R.id.btn_release).performClick();
        ServerRule.waitUntil(() -> ShadowToast.showedToast("评论成功,正在审核中.....") && ShadowToast.showedToast("转发成功!"));

        // The mention is kept as anchor markup carrying the user's id and name, followed by the
        // typed text. With the forward toggle on, the same text is also kept as the relay's
        // comment.
        String posted = "<a id='u1001' onclick=\"androidIntent.intentAuthorInfo('u1001','荣县融媒')\">@荣县融媒 </a>请加密班次";
        JsonObject comment = server.server().kept("comments").get(3).getAsJsonObject();
        assertEquals(posted, comment.get("commentContent").getAsString());
        // The comment's picture path is the URL the server gave the upload.
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(), comment.get("titleFilePath").getAsString());
        JsonObject relay = server.server().kept("relays").get(1).getAsJsonObject();
        assertEquals("n2", relay.get("contentId").getAsString());
        assertEquals(posted, relay.get("relayComment").getAsString());
    }

    @Test
    public void aReplyIsListedUnderItsComment() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        NewDetailActivity activity = open("n2");
        // The second comment shown is c1.
        NewComents.Rows c1 = comments(activity).get(1);
        assertEquals("c1", c1.getId());
        rowOf(list(activity), c1).performClick();
        // The reply dialog is added on the next main loop, so the looper runs before the dialog is
        // looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reply dialog");
        // The time shows the creation time formatted by DateUtil.getTimestampString.
        assertEquals(DateUtil.getTimestampString("2026-12-16 16:00:00"), ((TextView) dialog.getView().findViewById(R.id.text_time)).getText().toString());
        dialog.getView().findViewById(R.id.tv_text).performClick();
        ((EditText) latestPopup().findViewById(R.id.edit_text)).setText("已在规划中");
        latestPopup().findViewById(R.id.btn_release).performClick();
        ServerRule.waitUntil(() -> server.server().kept("comments").size() == 4);
        JsonObject reply = server.server().kept("comments").get(3).getAsJsonObject();
        // A reply to a top comment keeps c1 both as its top parent and as its direct parent.
        assertEquals("c1", reply.get("topParentId").getAsString());
        assertEquals("c1", reply.get("parentId").getAsString());

        // After the dialog closes and the list refreshes, c1's reply count is 1. The list still
        // shows only two comments, so the reply does not appear as a top row.
        dialog.getView().findViewById(R.id.image_close).performClick();
        activity.onPullDownToRefresh(activity.findViewById(R.id.recycler_view));
        ServerRule.waitUntil(() -> comments(activity).get(1).getReplyCount() == 1);
        assertEquals(2, comments(activity).size());
        rowOf(list(activity), comments(activity).get(1)).performClick();
        // Tapping c1 again re-adds the same dialog, whose list must now hold the one reply.
        ServerRule.waitUntil(() -> dialog.isAdded() && ((RecyclerView) dialog.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        RecyclerView replies = dialog.getView().findViewById(R.id.recycler_view);
        assertTrue(texts(Screens.row(replies, 0)), texts(Screens.row(replies, 0)).contains("已在规划中"));
    }

    @Test
    public void aCommentLikeCounts() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        NewDetailActivity activity = open("n2");
        NewComents.Rows c1 = comments(activity).get(1);
        rowOf(list(activity), c1).findViewById(R.id.like_click).performClick();
        // The server's first kept comment is the one liked: its count goes from 2 to 3, and the
        // row shows 3.
        ServerRule.waitUntil(() -> server.server().kept("comments").get(0).getAsJsonObject().get("agreeWithCount").getAsInt() == 3);
        assertTrue(texts(rowOf(list(activity), c1)), Screens.texts(rowOf(list(activity), c1)).contains("3"));

        // opened again, the comment shows the user's like, and the next tap takes it back
        NewDetailActivity again = open("n2");
        View liked = rowOf(list(again), comments(again).get(1));
        // On a fresh screen, the like icon made from R.mipmap.a_j marks the user's like. The next
        // tap takes the like back, and the count returns to 2.
        assertEquals(R.mipmap.a_j, shadowOf(((ImageView) liked.findViewById(R.id.litv_like_in_comment)).getDrawable()).getCreatedFromResId());
        liked.findViewById(R.id.like_click).performClick();
        ServerRule.waitUntil(() -> server.server().kept("comments").get(0).getAsJsonObject().get("agreeWithCount").getAsInt() == 2);
    }

    @Test
    public void aDislikeReasonIsKept() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        NewDetailActivity activity = open("n2");
        // The dislike button of the first data row opens a popup of four reasons.
        rowOf(list(activity), rows(activity).get(0)).findViewById(R.id.like_unlike).performClick();
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.view.ViewGroup reasons = (android.view.ViewGroup) latestPopup();
        assertEquals("[看过了, 内容质量差, 标题夸张, 不感兴趣]", texts(reasons));
        // The child at index 3 is the fourth reason, and the dislike is kept with dislikeId "3".
        reasons.getChildAt(3).performClick();
        ServerRule.waitUntil(() -> server.server().kept("dislikes").size() == 1);
        JsonObject dislike = server.server().kept("dislikes").get(0).getAsJsonObject();
        assertEquals("n2", dislike.get("contentId").getAsString());
        assertEquals("3", dislike.get("dislikeId").getAsString());
        ServerRule.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void relatedItemsAndTheAdAreShownAndAClickIsCounted() throws Exception {
        NewDetailActivity activity = open("n2");
        // Related items show once the article loads. After a refresh, further texts appear along
        // with the ad label.
        ServerRule.waitUntil(() -> shown(activity).contains("旭阳镇柑橘喜获丰收 果农忙采摘"));
        activity.onPullDownToRefresh(activity.findViewById(R.id.recycler_view));
        ServerRule.waitUntil(() -> shown(activity).contains("便民服务上线"));
        String shown = shown(activity);
        assertTrue(shown, shown.contains("荣县召开今冬明春农田水利建设动员会") && shown.contains("广告"));

        // Clicking n4's row must raise n2's "downSeeCount" on the server and start another article
        // screen.
        for (Object row : rows(activity)) {
            if (row instanceof com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows
                    && "n4".equals(((com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows) row).getId())) {
                rowOf(list(activity), row).performClick();
            }
        }
        JsonObject n2 = server.server().kept("news").get(1).getAsJsonObject();
        assertEquals("n2", n2.get("id").getAsString());
        // The count field is absent on n2 until the first click adds it, so the test waits for it
        // to exist.
        ServerRule.waitUntil(() -> n2.has("downSeeCount"));
        assertEquals(1, n2.get("downSeeCount").getAsInt());
        assertEquals(NewDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readingAloudRunsToTheEnd() throws Exception {
        NewDetailActivity activity = open("n2");
        View laba = activity.findViewById(R.id.img_laba);
        // The read-aloud button shows only after the article loads.
        ServerRule.waitUntil(() -> laba.getVisibility() == View.VISIBLE);
        laba.performClick();
        // The end of playback is seen in the log under the tag "baidu_tts", as the finish message
        // for sequence number 0.
        ServerRule.waitUntil(() -> texts(ShadowLog.getLogsForTag("baidu_tts")).contains("播放结束回调, 序列号:0"));
    }

    private static String texts(List<ShadowLog.LogItem> logs) {
        // Joins the log messages one per line, so a test can search them with contains.
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem log : logs) {
            all.append(log.msg).append('\n');
        }
        return all.toString();
    }
}
