/*
 * Checks the video answer screen, which reads its answer from the static
 * AnswerVideoActivity.newDetail rather than from the intent. open sets that field before each
 * build, so every test starts from answer qa1 with 4 likes and 1 comment. The tests cover the like
 * toggle, the comments dialog, following the answerer and counting a WeChat share.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetail;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnswerVideoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The video answer's screen, opened from its question's list with the answer handed over. */
    private static AnswerVideoActivity open() {
        // The static field is shared across tests, so it is set again on every open before the
        // activity reads it.
        AnswerVideoActivity.newDetail = new Gson().fromJson("{\"id\":\"qa1\",\"fileType\":3011,\"content\":\"<p>便民服务中心可以办理</p>\","
                + "\"titleFilePath\":\"http://media.example:8064/files/answer_qa1.mp4\",\"createById\":\"u1001\",\"createUser\":\"荣县融媒\","
                + "\"contentBehavior\":{\"agreeWithCount\":4,\"commentCount\":1}}", NewDetail.Data.class);
        Intent intent = new Intent().putExtra("title", "荣县哪里可以办理居民医保缴费？").putExtra("questionId", "q1");
        return Robolectric.buildActivity(AnswerVideoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheVideoAnswerAndTogglesItsLike() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerVideoActivity activity = open();
        TextView zan = activity.findViewById(R.id.txt_zan);
        assertEquals("荣县融媒", ((TextView) activity.findViewById(R.id.text_source)).getText().toString());
        // The like and comment counts come from the answer's contentBehavior (agreeWithCount 4,
        // commentCount 1).
        assertEquals("4", zan.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_pinglun)).getText().toString());

        // The like count changes locally on each tap: 4 to 5, then back to 4.
        zan.performClick();
        assertEquals("5", zan.getText().toString());
        zan.performClick();
        assertEquals("4", zan.getText().toString());
    }

    @Test
    public void theCommentCountOpensTheAnswersComments() throws Exception {
        // The comment is added to the server's list before opening, so the dialog loads it for
        // answer qa1.
        server.server().kept("comments").add(new JsonParser().parse("{\"id\": \"c-qa1\", \"coreContentId\": \"qa1\", \"userId\": \"u1002\", "
                + "\"userName\": \"旭阳镇\", \"commentContent\": \"带上社保卡也能办。\", \"commentDate\": \"2026-12-16 14:00:00\", \"agreeWithCount\": 0}"));
        AnswerVideoActivity activity = open();
        activity.findViewById(R.id.txt_pinglun).performClick();
        // The dialog is added asynchronously under the tag "reply dialog", so the test waits for
        // it to appear.
        ServerRule.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("reply dialog") != null);

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reply dialog");
        RecyclerView comments = dialog.getView().findViewById(R.id.recycler_view);
        assertEquals(1, comments.getAdapter().getItemCount());
        String shown = Screens.texts(Screens.row(comments, 0)).toString();
        assertTrue(shown, shown.contains("旭阳镇") && shown.contains("带上社保卡也能办。"));
    }

    @Test
    public void followingTheAnswererIsKept() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerVideoActivity activity = open();
        TextView follow = activity.findViewById(R.id.btn_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());

        // The follows list already holds one entry, so the new follow is the second one, at index
        // 1.
        ServerRule.waitUntil(() -> server.server().kept("follows").size() == 2);
        JsonObject kept = server.server().kept("follows").get(1).getAsJsonObject();
        assertEquals("u1003", kept.get("userId").getAsString());
        assertEquals("u1001", kept.get("followUserId").getAsString());
    }

    @Test
    public void aShareIsCountedOnTheAnswer() throws Exception {
        // No login is done here; the share is still recorded.
        AnswerVideoActivity activity = open();
        activity.findViewById(R.id.txt_zhuanfa).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();

        ServerRule.waitUntil(() -> server.server().kept("shares").size() == 1);
        JsonObject share = server.server().kept("shares").get(0).getAsJsonObject();
        assertEquals("qa1", share.get("coreContentId").getAsString());
        assertEquals("微信", share.get("platform").getAsString());
        // The share link is built from the question id (q1) and the answer id (qa1), with
        // isShare=1.
        assertEquals("http://h5.example/html/hotnews/code/QA.html?id=q1&answerId=qa1&isShare=1", share.get("link").getAsString());
    }
}
