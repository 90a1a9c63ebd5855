/*
 * Tests a column fragment added straight into a bare FragmentActivity, mostly the 关注 column with
 * id 9999 under different logins. rowShowing finds an attached row by its text, counts reads a
 * row's forward, comment and like texts, and column builds the activity with empty button lists.
 * Tests seed follows, relays and news on the rule's server, wait for rows and for no call in
 * flight, then tap through to the detail, question, answer, forward and author screens. They check
 * the started intents and what the server kept. Other tests cover a guest's invitation, read
 * marking, the header's buttons and a verified author's row.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.publish.BaoliaoXuZhiActivity;
import com.galmera.dailynews.publish.PublishTuwenActivity;
import com.galmera.dailynews.content.ForwardActivity;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.follow.RecommendFollowActivity;
import com.galmera.dailynews.question.AnswerQuesActivity;
import com.galmera.dailynews.question.CreateQuestionActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.galmera.dailynews.video.NewsPlayerActivity;
import com.galmera.dailynews.Picker;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BizListFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static View rowShowing(RecyclerView rows, String text) {
        // Only attached children are scanned, so a row that is not laid out gives null.
        Screens.row(rows, 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> counts(View row) {
        return Arrays.asList(((TextView) row.findViewById(R.id.text_zhuanfa)).getText().toString(),
                ((TextView) row.findViewById(R.id.text_pinglun)).getText().toString(), ((TextView) row.findViewById(R.id.text_dianzan)).getText().toString());
    }

    private static FragmentActivity column(String name, String id) {
        // column passes tab id 1 and [] for all three list arguments, so no header buttons appear.
        // theColumnsHeaderRowsButtonsOpenTheirScreens builds its own fragment to get them.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                BizListFragment.newInstance(name, id, "1", "0", "[]", "[]", "[]", name, "0")).commitNow();
        return activity;
    }

    @Test
    public void theFollowColumnShowsTheFollowedUsersAndTheirNews() throws Exception {
        // The user is saved directly rather than through ServerRule.login. For this user the
        // column shows both a news row and the 关注更多 strip.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u1001").put("userId", "u1001"), "");
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "旭阳镇柑橘喜获丰收 果农忙采摘") != null && rowShowing(rows, "关注更多") != null);
        // The list's texts are the failure message, so a miss shows what the list held.
        assertNotNull(Screens.texts(rows).toString(), rowShowing(rows, "旭阳镇柑橘喜获丰收 果农忙采摘"));
        RecyclerView strip = rowShowing(rows, "关注更多").findViewById(R.id.recyclerView);
        // The strip nested in the 关注更多 row holds two items. Tapping the one that shows 旭阳镇 opens
        // the author screen for u1002.
        assertEquals(2, strip.getAdapter().getItemCount());
        View author = rowShowing(strip, "旭阳镇");
        assertNotNull(Screens.texts(strip).toString(), author);
        author.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1002", started.getStringExtra("userId"));
    }

    @Test
    public void theFollowColumnShowsAFollowedTownsQuestionsAmongItsNews() throws Exception {
        ServerRule.login("u2001", "王芳");
        // Adding the follow before the column starts is what brings that user's news and questions
        // into this column.
        server.server().kept("follows").add(new JsonParser().parse("{\"userId\": \"u2001\", \"followUserId\": \"u1003\"}"));
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "长山镇今日赶集，年货上市") != null && rowShowing(rows, "长山镇哪里可以办理社保卡？") != null);
        // the rows carry their counts, as a column's rows do: shares, comments, likes
        assertEquals(Arrays.asList("转发", "2", "5"), counts(rowShowing(rows, "长山镇今日赶集，年货上市")));
        assertEquals(Arrays.asList("转发", "评论", "3"), counts(rowShowing(rows, "长山镇冬日田园航拍")));
    }

    @Test
    public void theFollowColumnShowsTheFollowedUsersQuestionsAnswersAndForwardsNewestFirst() throws Exception {
        ServerRule.login("u2001", "王芳");
        server.server().kept("follows").add(new JsonParser().parse("{\"userId\": \"u2001\", \"followUserId\": \"u1002\"}"));
        server.server().kept("follows").add(new JsonParser().parse("{\"userId\": \"u2001\", \"followUserId\": \"u1003\"}"));
        server.server().kept("relays").add(new JsonParser().parse("{\"id\": \"r2\", \"contentId\": \"f1\", \"userId\": \"u1003\", "
                + "\"relayComment\": \"好看\", \"contentStyle\": \"6002\", \"createDate\": \"2026-12-16 21:00:00\"}"));
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // the column first shows the page an earlier test cached: wait for this test's own forward (r2, the only 6002)
        ServerRule.waitUntil(() -> rowShowing(rows, "长山镇哪里有公共充电桩？") != null
                && rows.getAdapter().getItemViewType(1) == 6002 && !ServerRule.callInFlight());
        // 长山镇's forward of a video (r2), 旭阳镇's question q2, its forward of n2 (r1), its answer qa2, its question q1
        assertEquals("[6002, 3008, 6001, 3009, 3008]", Arrays.toString(new int[]{rows.getAdapter().getItemViewType(1),
                rows.getAdapter().getItemViewType(2), rows.getAdapter().getItemViewType(3), rows.getAdapter().getItemViewType(4),
                rows.getAdapter().getItemViewType(5)}));
        // Row 2 shows the asker's name, the question time as DateUtil formats it, the question
        // title and 回答, in that order.
        assertEquals("[旭阳镇, " + DateUtil.getTimestampString("2026-12-16 20:00:00") + ", 长山镇哪里有公共充电桩？, 回答]",
                Screens.texts(Screens.row(rows, 2)).toString());
        assertTrue(Screens.texts(Screens.row(rows, 4)).containsAll(Arrays.asList("回答了:荣县哪里可以办理居民医保缴费？",
                "在便民服务里也能在线缴纳。", DateUtil.getTimestampString("2026-12-16 12:30:00"))));
        // Row 3 is forward r1. A click on it opens ForwardDetailActivity with relayId r1.
        assertEquals("旭阳镇", ((TextView) Screens.row(rows, 3).findViewById(R.id.mUserName)).getText().toString());
        Screens.row(rows, 3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("r1", started.getStringExtra("relayId"));
    }

    @Test
    public void anAnswerRowOpensItsQuestionWithItsAnswersAndAnAnswerWrittenThereGoesToTheQuestion() throws Exception {
        ServerRule.login("u2001", "王芳");
        server.server().kept("follows").add(new JsonParser().parse("{\"userId\": \"u2001\", \"followUserId\": \"u1002\"}"));
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "回答了:荣县哪里可以办理居民医保缴费？") != null && !ServerRule.callInFlight());
        ViewGroup row = (ViewGroup) rowShowing(rows, "回答了:荣县哪里可以办理居民医保缴费？");
        // Tapping the whole row, once no call is in flight, opens its question. The question then
        // lists three items and reads 2个回答.1人收藏.
        Screens.tap(row, row);
        final QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView answers = ((PullToRefreshRecyclerView) question.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> answers.getAdapter().getItemCount() == 3 && !ServerRule.callInFlight());
        assertEquals("2个回答.1人收藏", ((TextView) question.findViewById(R.id.txt_num)).getText().toString());
        assertTrue(Screens.texts(Screens.row(answers, 2)).contains("在便民服务里也能在线缴纳。"));

        question.findViewById(R.id.text_write).performClick();
        final AnswerQuesActivity write = Robolectric.buildActivity(AnswerQuesActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        ((TextView) write.findViewById(R.id.mEditText)).setText("医保局窗口也能办。");
        write.findViewById(R.id.mTxtpicCommit).performClick();
        ServerRule.waitUntil(write::isFinishing);
        JsonArray kept = server.server().kept("answers");
        // The answer written from the question screen is kept under q1, the question the tapped
        // answer row belonged to.
        assertEquals("q1", kept.get(kept.size() - 1).getAsJsonObject().get("questionId").getAsString());
    }

    @Test
    public void aQuestionAskedInTheAppIsAnsweredAndForwardedFromTheFollowColumn() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        CreateQuestionActivity ask = Robolectric.buildActivity(CreateQuestionActivity.class).setup().get();
        ((TextView) ask.findViewById(R.id.et_title)).setText("旭阳镇哪里可以办居住证？");
        ask.findViewById(R.id.publish).performClick();
        ServerRule.waitUntil(ask::isFinishing);
        JsonArray questions = server.server().kept("questions");
        String id = questions.get(questions.size() - 1).getAsJsonObject().get("id").getAsString();
        // 荣县融媒 follows 旭阳镇 (data.json)
        ServerRule.login("u1001", "荣县融媒");
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "旭阳镇哪里可以办居住证？") != null && !ServerRule.callInFlight());
        ViewGroup row = (ViewGroup) rowShowing(rows, "旭阳镇哪里可以办居住证？");
        // A question asked moments ago shows 刚刚 as its date.
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        Screens.tap(row, row.findViewById(R.id.rl_answer));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerQuesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("questionId"));

        // A plain click on the same row opens the question detail. Waiting for txt_num to have
        // text lets the detail load before its share icon is used.
        row.performClick();
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ServerRule.waitUntil(() -> ((TextView) question.findViewById(R.id.txt_num)).length() > 0);
        question.findViewById(R.id.image_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_local).performClick();
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        forward.findViewById(R.id.rl_right).performClick();
        ServerRule.waitUntil(forward::isFinishing);
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());
        JsonArray relays = server.server().kept("relays");
        // The forward is checked by opening ForwardDetailActivity for the newest relay id and
        // waiting for the forwarding user's name.
        Intent relay = new Intent().putExtra("relayId", relays.get(relays.size() - 1).getAsJsonObject().get("id").getAsString());
        ForwardDetailActivity shown = Robolectric.buildActivity(ForwardDetailActivity.class, relay).setup().get();
        ServerRule.waitUntil(() -> "荣县融媒".equals(((TextView) shown.findViewById(R.id.mUserName)).getText().toString()));
    }

    @Test
    public void aForwardsBodyOpensTheForwardedArticleOrVideo() throws Exception {
        ServerRule.login("u2001", "王芳");
        server.server().kept("follows").add(new JsonParser().parse("{\"userId\": \"u2001\", \"followUserId\": \"u1003\"}"));
        // Both seeded items share this author and contentRelay and differ in fileType, 6001
        // against 6002. Their like counts, 12 and 30, make the rows findable by text.
        String relay = "\"createById\": \"u1003\", \"createUser\": \"长山镇\", \"publishTime\": \"2026-12-16 11:00:00\", "
                + "\"contentRelay\": {\"id\": \"r1\", \"nickName\": \"长山镇\", \"createDate\": \"2026-12-16 11:00:00\"}, ";
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"f6\", \"fileType\": 6001, \"title\": \"长山镇年货节开幕\", " + relay
                + "\"agreeCount\": 12}"));
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"f7\", \"fileType\": 6002, \"title\": \"长山镇年货节航拍\", " + relay
                + "\"titleFilePath\": \"http://media.example:8064/files/video_f1.mp4\", \"agreeCount\": 30}"));
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "12") != null && rowShowing(rows, "30") != null);
        // a tap's click runs after what is still queued: the column has every answer first
        ServerRule.waitUntil(() -> !ServerRule.callInFlight());
        ServerRule.waitUntil(() -> rowShowing(rows, "12") != null);
        ViewGroup article = (ViewGroup) rowShowing(rows, "12");
        // Tapping mBodyInfo opens the forwarded content itself: NewDetailActivity for the 6001
        // article f6, and NewsPlayerActivity for the 6002 video f7.
        Screens.tap(article, article.findViewById(R.id.mBodyInfo));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f6", started.getStringExtra("ID"));
        ViewGroup video = (ViewGroup) rowShowing(rows, "30");
        Screens.tap(video, video.findViewById(R.id.mBodyInfo));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f7", started.getStringExtra("ID"));
    }

    @Test
    public void aGuestsFollowColumnShowsTheInvitationInstead() throws Exception {
        // No login: the column shows ll_no, and btn_follow there opens RecommendFollowActivity.
        final FragmentActivity activity = column("关注", "9999");
        ServerRule.waitUntil(() -> activity.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no).getVisibility());
        activity.findViewById(R.id.btn_follow).performClick();
        assertEquals(RecommendFollowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedArticleOpensItsDetailAndIsMarkedRead() throws Exception {
        FragmentActivity activity = column("本地", "102");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "县图书馆延长冬季开放时间") != null);
        View row = rowShowing(rows, "县图书馆延长冬季开放时间");
        assertNotNull(Screens.texts(rows).toString(), row);
        row.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n5", started.getStringExtra("ID"));
        // The tap must also record n5 as read in CacheManager.
        assertTrue(CacheManager.getInstance().isDetailRead("n5"));
    }

    @Test
    public void theColumnsHeaderRowsButtonsOpenTheirScreens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Here the fifth and sixth arguments are JSON button lists. There is one 问政须知 button whose
        // remarks value comes back as the remark extra, and two buttons of type app.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BizListFragment.newInstance("本地", "102", "1", "0",
                "[]", "[{\"btnName\":\"问政须知\",\"remarks\":\"实名提交\"}]",
                "[{\"btnName\":\"热门爆料\",\"type\":\"app\"},{\"btnName\":\"排行榜\",\"type\":\"app\"}]", "本地", "0")).commitNow();
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // a page 1 kept by an earlier visit shows first without the header; the server's page brings it
        ServerRule.waitUntil(() -> rowShowing(rows, "县图书馆延长冬季开放时间") != null && rowShowing(rows, "问政须知") != null);
        // a tap's click runs after what is still queued: the column has every answer first
        ServerRule.waitUntil(() -> !ServerRule.callInFlight());
        View header = rowShowing(rows, "问政须知");
        assertNotNull(Screens.texts(rows).toString(), header);
        header.findViewById(R.id.txt_xuzhi).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaoliaoXuZhiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("实名提交", started.getStringExtra("remark"));

        // a guest's tap on a service button or on 马上登陆 (on screen, right of the empty head) opens the user centre
        Screens.tap((ViewGroup) header, header.findViewById(R.id.ll_two));
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View name = header.findViewById(R.id.txt_name);
        // txt_name must lie inside the header horizontally before it is tapped.
        assertTrue(name.getLeft() > 0 && name.getRight() <= header.getWidth());
        Screens.tap((ViewGroup) header, name);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArticleByAVerifiedAuthorShowsTheirPhotoAndVerificationInTheFollowColumn() throws Exception {
        // Users entry 1 is given identifyInfo, which the row later shows after 刚刚.
        JsonObject author = server.server().kept("users").get(1).getAsJsonObject();
        author.addProperty("identifyInfo", "旭阳镇人民政府");
        ServerRule.login("u1002", "旭阳镇");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        PublishTuwenActivity publish = Robolectric.buildActivity(PublishTuwenActivity.class).setup().get();
        // The latest dialog must be closed before the form is filled in.
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) publish.findViewById(R.id.edit_text_title)).setText("旭阳镇新建便民服务站");
        ((EditText) ((ViewGroup) ((ViewGroup) publish.findViewById(R.id.edit_text_content)).getChildAt(0)).getChildAt(0))
                .setText("服务站周一到周六开放");
        ViewGroup window = (ViewGroup) publish.getWindow().getDecorView();
        // The first item of the picture list is tapped, and Picker then supplies station.jpg as
        // the picked image.
        Screens.tap(window, ((RecyclerView) publish.findViewById(R.id.recycler_view)).getChildAt(0));
        Picker.pick(publish, "station.jpg");
        Screens.tap(window, publish.findViewById(R.id.publish));
        ListView columns = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's first list item picks the publishing column. Idling the looper for one
        // second runs delayed work before the wait for the publish screen to finish.
        Screens.tap(columns, columns.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServerRule.waitUntil(publish::isFinishing);

        // 荣县融媒 follows 旭阳镇 (data.json)
        ServerRule.login("u1001", "荣县融媒");
        FragmentActivity activity = column("关注", "9999");
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> rowShowing(rows, "旭阳镇新建便民服务站") != null && !ServerRule.callInFlight());
        View row = rowShowing(rows, "旭阳镇新建便民服务站");
        ImageView photo = row.findViewById(R.id.icon_head);
        // The head drawable must be built from something other than R.mipmap.ahg, which shows the
        // author's photo has loaded in its place.
        ServerRule.waitUntil(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.ahg);
        assertEquals("刚刚 · 旭阳镇人民政府", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        // img_v is visible on this author's row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_v).getVisibility());
    }
}
