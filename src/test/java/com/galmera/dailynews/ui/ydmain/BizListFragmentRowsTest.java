/*
 * Hosts one column at a time as a tab and exercises its rows against the rule's server: follow,
 * like, comment, dislike, forward, question and ad buttons, the floating small-service icon, and
 * the 推荐 column's detail prefetch. shown searches only the list's attached children for a text.
 * row waits until shown finds one, and settledRow also waits until no call is in flight and then
 * searches again, because late answers move rows. Several tests seed extra items into the kept
 * news or answers lists before the column starts. After a tap, tests read what the server kept to
 * check the request body.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.anwser.ActivityAnwserQuestions;
import com.galmera.dailynews.anwser.PublishQuestionActivity;
import com.galmera.dailynews.content.ForwardActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.dialog.ShareDialog;
import com.galmera.dailynews.question.AnswerQuesActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A column's rows and their buttons, its floating small service and the 推荐 column's detail
 * prefetch, in the column as a tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BizListFragmentRowsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The column as BasicPagerFragment makes it (a tab of its own, so no cached page). */
    private static FragmentActivity column(String name, String id, String tabId) {
        // Only the name, column id and tab id vary between calls. The name is passed a second time
        // as the eighth argument.
        return Screens.host(BizListFragment.newInstance(name, id, tabId, "0", "", "", "", name, "0"));
    }

    private static RecyclerView list(FragmentActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
    }

    /** The shown row that holds the text, or null. */
    private static View shown(FragmentActivity activity, String text) {
        RecyclerView list = list(activity);
        Screens.row(list, 0);
        // Only attached children are searched, so a row that is not currently laid out in the list
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown row that holds the text, once the column shows it. */
    private static View row(FragmentActivity activity, String text) throws InterruptedException {
        ServerRule.waitUntil(() -> shown(activity, text) != null);
        // The lookup runs again after the wait because the lambda can only answer true or false,
        // not hand back the row.
        return shown(activity, text);
    }

    /**
     * The shown row that holds the text, once the column has every answer: a tap's click runs
     * after what is still queued, and a late answer (the tags row) moves the rows under it.
     */
    private static ViewGroup settledRow(FragmentActivity activity, String text) throws InterruptedException {
        row(activity, text);
        ServerRule.waitUntil(() -> !ServerRule.callInFlight());
        return (ViewGroup) row(activity, text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowsFollowFollowsItsAuthorOnEveryRow() throws Exception {
        ServerRule.login("u2001", "王芳");
        FragmentActivity activity = column("视频", "107", "t107");
        View video = row(activity, "长山镇冬日田园航拍");
        // 关注 sits on the source's line; the share button shows its picture
        assertEquals(video.findViewById(R.id.text_source).getTop(), video.findViewById(R.id.fllowView).getTop());
        assertTrue(((ImageView) video.findViewById(R.id.image_share)).getDrawable() != null);
        video.findViewById(R.id.fllowView).performClick();
        // Following from the video row must update another row by the same author. So the wait
        // watches that other row, and the tapped row is then looked up afresh.
        ServerRule.waitUntil(() -> "已关注".equals(text(shown(activity, "长山镇晚熟柑橘采摘直击"), R.id.fllowView)));
        assertEquals("已关注", text(row(activity, "长山镇冬日田园航拍"), R.id.fllowView));
        // Index 1 is the follow just made, which means the kept follows already held one entry
        // before the tap.
        assertEquals("{\"userId\":\"u2001\",\"followUserId\":\"u1003\"}", server.server().kept("follows").get(1).toString());
    }

    @Test
    public void aRowsLikeCountsOnTheRowAndIsKept() throws Exception {
        ServerRule.login("u2001", "王芳");
        FragmentActivity activity = column("长山", "108", "t108");
        View row = row(activity, "长山镇今日赶集，年货上市");
        assertEquals("5", text(row, R.id.text_dianzan));
        row.findViewById(R.id.text_dianzan).performClick();
        // The like count goes from 5 to 6 on the row right after the click, before the server's
        // copy is checked. The kept agrees list is then searched as text.
        assertEquals("6", text(row, R.id.text_dianzan));
        ServerRule.waitUntil(() -> server.server().kept("agrees").toString().contains("{\"userId\":\"u2001\",\"contentId\":\"f3\"}"));
    }

    @Test
    public void aCommentPostedOnTheItemCountsOnItsRow() throws Exception {
        ServerRule.login("u2001", "王芳");
        FragmentActivity activity = column("长山", "108", "t108");
        View row = row(activity, "长山镇今日赶集，年货上市");
        assertEquals("2", text(row, R.id.text_pinglun));
        row.findViewById(R.id.text_pinglun).performClick();
        // The started intent is built into a real detail activity. Waiting for the f3_NewDetail
        // cache entry to become non-empty lets its detail load before the comment box is opened.
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("f3_NewDetail").isEmpty());
        detail.findViewById(R.id.layout_comment).performClick();
        // The comment box is a popup window, so its views are reached through the application's
        // latest popup.
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.edit_text)).setText("年货真齐全");
        box.findViewById(R.id.btn_release).performClick();
        ServerRule.waitUntil(() -> ShadowToast.showedToast("评论成功,正在审核中....."));

        // A second column instance is started, and its row must show 3 in place of the earlier 2.
        assertEquals("3", text(row(column("长山", "108", "t108"), "长山镇今日赶集，年货上市"), R.id.text_pinglun));
    }

    @Test
    public void aRowsDislikeKeepsThePickedReasonAndDropsTheRow() throws Exception {
        ServerRule.login("u2001", "王芳");
        // f6 is seeded into column 108 with fileType 8 before the column starts, so it is among
        // the loaded rows and carries the dislike button.
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"f6\", \"columnId\": \"108\", \"fileType\": 8, \"liveType\": 3, "
                + "\"isLive\": \"1\", \"title\": \"长山镇年货节直播\", \"coverUrl\": \"http://media.example:8064/files/live_f6.jpg\", "
                + "\"publishTime\": \"2026-12-16 11:00:00\", \"agreeCount\": 0, \"commentNumber\": 0}"));
        FragmentActivity activity = column("长山", "108", "t108");
        row(activity, "长山镇年货节直播").findViewById(R.id.image_delete).performClick();
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ViewGroup reasons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Child 1 of the popup content is taken as the picked reason. Its text must equal the name
        // of the dislikeReasons entry whose id the kept dislike carries.
        TextView picked = (TextView) reasons.getChildAt(1);
        picked.performClick();
        // The row is gone from the list right after the pick, before the server has kept the
        // dislike.
        assertNull(shown(activity, "长山镇年货节直播"));
        ServerRule.waitUntil(() -> server.server().kept("dislikes").size() == 1);
        JsonObject dislike = server.server().kept("dislikes").get(0).getAsJsonObject();
        assertEquals("f6", dislike.get("contentId").getAsString());
        String keptReason = null;
        // If no reason id matches, keptReason stays null and the final assertion fails.
        for (JsonElement reason : server.server().kept("dislikeReasons")) {
            if (reason.getAsJsonObject().get("id").equals(dislike.get("dislikeId"))) {
                keptReason = reason.getAsJsonObject().get("name").getAsString();
            }
        }
        assertEquals(picked.getText().toString(), keptReason);
    }

    @Test
    public void aRowsForwardOpensTheShareDialog() throws Exception {
        FragmentActivity activity = column("长山", "108", "t108");
        row(activity, "长山镇今日赶集，年货上市").findViewById(R.id.text_zhuanfa).performClick();
        // No login here: the share dialog opens for a guest too.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVideoRowIsForwardedAsAVideo() throws Exception {
        ServerRule.login("u2001", "王芳");
        FragmentActivity activity = column("视频", "107", "t107");
        row(activity, "长山镇冬日田园航拍").findViewById(R.id.image_share).performClick();
        // ll_share_local starts ForwardActivity. Its rl_right sends the forward, and the activity
        // finishing marks that the send is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_local).performClick();
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        forward.findViewById(R.id.rl_right).performClick();
        ServerRule.waitUntil(forward::isFinishing);
        // The newest kept relay is the one just sent. A video row is forwarded as content f1 with
        // contentStyle 6002.
        JsonObject relay = server.server().kept("relays").get(server.server().kept("relays").size() - 1).getAsJsonObject();
        assertEquals("f1", relay.get("contentId").getAsString());
        assertEquals("6002", relay.get("contentStyle").getAsString());
    }

    @Test
    public void aRowsCommentOpensItsDetailAtTheComments() throws Exception {
        FragmentActivity activity = column("长山", "108", "t108");
        row(activity, "长山镇今日赶集，年货上市").findViewById(R.id.text_pinglun).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f3", started.getStringExtra("ID"));
        // The scroll extra must be true. With false as the default, a missing extra fails the
        // test.
        assertTrue(started.getBooleanExtra("scroll", false));
    }

    @Test
    public void aQuestionRowsAnswerOpensTheAnsweringScreen() throws Exception {
        ServerRule.login("u2001", "王芳");
        FragmentActivity activity = column("长山", "108", "t108");
        ViewGroup row = settledRow(activity, "长山镇哪里可以办理社保卡？");
        // rl_answer is tapped through its row and must open the answering screen for question f4.
        Screens.tap(row, row.findViewById(R.id.rl_answer));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerQuesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f4", started.getStringExtra("questionId"));
    }

    @Test
    public void aQuestionRowOpensItsQuestionWithItsAnswersAndTakesAnAnswer() throws Exception {
        ServerRule.login("u2001", "王芳");
        // One answer to f4 is seeded first. The question then shows 1个回答.0人收藏, and its answer list
        // reaches two items.
        server.server().kept("answers").add(new JsonParser().parse("{\"id\": \"qa-f4\", \"questionId\": \"f4\", \"fileType\": 3010, "
                + "\"content\": \"<p>镇便民服务中心可以办。</p>\", \"createById\": \"u1003\", \"createUser\": \"长山镇\", "
                + "\"publishTime\": \"2026-12-16 09:00:00\", \"agreeCount\": 0, \"commentNumber\": 0}"));
        FragmentActivity activity = column("长山", "108", "t108");
        settledRow(activity, "长山镇哪里可以办理社保卡？").performClick();
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView answers = ((PullToRefreshRecyclerView) question.findViewById(R.id.recycler_view)).getRefreshableView();
        // The wait needs the count text and the two adapter items at the same time.
        ServerRule.waitUntil(() -> "1个回答.0人收藏".equals(text(question.getWindow().getDecorView(), R.id.txt_num)) && answers.getAdapter().getItemCount() == 2);
        assertEquals("长山镇哪里可以办理社保卡？", text(question.getWindow().getDecorView(), R.id.txt_que_title));

        question.findViewById(R.id.text_write).performClick();
        AnswerQuesActivity answer = Robolectric.buildActivity(AnswerQuesActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        ((EditText) answer.findViewById(R.id.mEditText)).setText("带身份证到镇便民服务中心。");
        answer.findViewById(R.id.mTxtpicCommit).performClick();
        ServerRule.waitUntil(answer::isFinishing);
        // The finished answer screen leaves the 提交成功,等待审核 toast, and the newest kept answer points
        // at f4.
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray kept = server.server().kept("answers");
        assertEquals("f4", kept.get(kept.size() - 1).getAsJsonObject().get("questionId").getAsString());
    }

    @Test
    public void theQuestionEntryRowOpensAnsweringAndAsking() throws Exception {
        // A seeded item with fileType 31 and contentType wenda shows as the question-entry row,
        // found by its 我来回答 text. Its two buttons start the answer list screen and the ask screen.
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"f6\", \"columnId\": \"108\", \"fileType\": 31, \"contentType\": \"wenda\", "
                + "\"liveType\": 3, \"isTop\": \"0\", \"isHot\": \"0\", \"title\": \"问答\", \"publishTime\": \"2026-12-16 11:00:00\"}"));
        FragmentActivity activity = column("长山", "108", "t108");
        ViewGroup row = (ViewGroup) row(activity, "我来回答");
        Screens.tap(row, row.findViewById(R.id.rl_anwser_question));
        assertEquals(ActivityAnwserQuestions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(row, row.findViewById(R.id.rl_put_question));
        assertEquals(PublishQuestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdRowsDownloadOpensTheAdvertisersLinkAndItsCallDials() throws Exception {
        // The ad item carries three identical picture paths and a phone number in external. Its
        // row is found by the ad's own title.
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"f6\", \"columnId\": \"108\", \"fileType\": 2006, \"contentType\": \"1\", "
                + "\"liveType\": 3, \"isTop\": \"0\", \"isHot\": \"0\", \"title\": \"长山镇家电维修\", \"publishTime\": \"2026-12-16 11:00:00\", "
                + "\"advetiseContent\": {\"id\": \"ad32\", \"title\": \"长山镇家电上门维修\", \"advertiser\": \"长山镇家电维修部\", \"external\": \"08136100000\", "
                + "\"typeColor\": \"#3F7FBF\", \"titleFilepath\": [\"http://media.example:8064/files/ad_bank.jpg\", \"http://media.example:8064/files/ad_bank.jpg\", "
                + "\"http://media.example:8064/files/ad_bank.jpg\"]}}"));
        FragmentActivity activity = column("长山", "108", "t108");
        // the call row's three pictures stand side by side, left to right in their order
        View phone = row(activity, "长山镇家电上门维修");
        View[] boxes = {phone.findViewById(R.id.image_view1), phone.findViewById(R.id.image_view2), phone.findViewById(R.id.image_view3)};
        // Joining the pairs into one string checks three things in one assertion: boxes 0 and 1
        // share a top, box 1 starts at box 0's right edge, and box 2 starts at box 1's right edge.
        assertEquals(boxes[0].getTop() + "," + boxes[0].getRight() + "," + boxes[1].getRight(), boxes[1].getTop() + "," + boxes[1].getLeft() + "," + boxes[2].getLeft());
        // The download row is not seeded in this test. Its download button must open the apk link
        // with ACTION_VIEW.
        ViewGroup download = settledRow(activity, "荣县农商银行手机银行");
        Screens.tap(download, download.findViewById(R.id.text_download));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://media.example:8064/files/bank.apk"), started.getData());
        ViewGroup call = settledRow(activity, "长山镇家电上门维修");
        Screens.tap(call, call.findViewById(R.id.text_callTel));
        started = shadowOf(activity).getNextStartedActivity();
        // The call button uses ACTION_CALL with tel: plus the external number, where the TV
        // service row used ACTION_DIAL.
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(Uri.parse("tel:08136100000"), started.getData());
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp") // a narrow phone
    public void aThreePictureNewsRowShowsItsThreePicturesOnANarrowScreenUnderAnUnreadTitle() throws Exception {
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"f6\", \"columnId\": \"108\", \"fileType\": 33, \"contentType\": \"1\", "
                + "\"liveType\": 3, \"isTop\": \"0\", \"isHot\": \"0\", \"title\": \"长山镇冬日三景\", \"imgNum\": 0, \"publishTime\": \"2026-12-16 11:00:00\", "
                + "\"titleFilePath\": \"http://media.example:8064/files/news_f3.jpg,http://media.example:8064/files/news_f3.jpg,http://media.example:8064/files/news_f3.jpg\"}"));
        RecyclerView list = list(column("长山", "108", "t108"));
        // The wait also needs no call in flight and no pending layout, so the row positions are
        // final before they are measured.
        ServerRule.waitUntil(() -> !ServerRule.callInFlight() && !list.isLayoutRequested() && Screens.texts(list).contains("长山镇冬日三景"));
        int i = 0;
        // The wait above guarantees that an attached child holds the title, so this loop stops on
        // it.
        while (!Screens.texts(list.getChildAt(i)).contains("长山镇冬日三景")) {
            i++;
        }
        View row = list.getChildAt(i);
        View third = row.findViewById(R.id.image_view3);
        int[] at = new int[2];
        third.getLocationInWindow(at);
        // On the 320dp screen, the third picture's right edge in window coordinates must not pass
        // the root view's width.
        assertTrue(at[0] + third.getWidth() <= list.getRootView().getWidth());
        // titled in the unread colour, with no blank line for a picture count it has not
        assertEquals(0xFF222222, ((TextView) row.findViewById(R.id.text_title)).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.txt_imgmore).getVisibility());
    }

    @Test
    public void aFloatingSmallServiceOpensItsPage() throws Exception {
        ServerRule.login("u2001", "王芳");
        FragmentActivity activity = column("长山", "108", "t108");
        View icon = activity.findViewById(R.id.image_small_bottom);
        // The icon turns visible only after the column's data arrives, so the test waits for it.
        // Its close button must be visible as well.
        ServerRule.waitUntil(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_close).getVisibility());
        icon.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("社保查询", started.getStringExtra("title"));
        String url = started.getStringExtra("url");
        // The url is also the failure message. It must start with the social page and the
        // logged-in user's id, and carry column id 108 and content id sp7 among its later
        // parameters.
        assertTrue(url, url.startsWith("http://h5.news.example/html/hotnews/social.html?open=app&userId=u2001&"));
        assertTrue(url, url.contains("&columId=108&") && url.contains("&contentId=sp7&"));
    }

    @Test
    public void theRecommendColumnPrefetchesItsNewsDetails() throws Exception {
        String[] ids = {"n1", "n2", "n3", "n4"};
        for (String id : ids) {
            // Each detail entry is emptied first, so the wait below passes only after the column
            // has fetched and stored that detail again.
            CacheManager.getInstance().saveNewByPageFlag(id + "_NewDetail", "");
        }
        column("推荐", "101", "t101");
        for (String id : ids) {
            ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag(id + "_NewDetail").isEmpty());
            // Each cached detail is JSON whose data.id must equal the news id it is stored under.
            assertEquals(id, new JSONObject(CacheManager.getInstance().readNewByPageFlag(id + "_NewDetail")).getJSONObject("data").getString("id"));
        }
    }
}
