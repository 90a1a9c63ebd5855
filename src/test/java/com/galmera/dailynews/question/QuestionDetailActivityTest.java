/*
 * Tests for the question detail screen, run against the same ServerRule. open starts the activity
 * with the newId extra, as the question column does. It then waits until the count text and the
 * first page of answers are shown; the list's adapter counts the header as one item, so
 * answersShown answers means answersShown + 1 items. answerRow scrolls, measures and lays out the
 * list by hand, so even an off-screen answer has a view. The tests click views and then check the
 * intents started, through Robolectric shadows, the latest toast and the records the server kept.
 * Some open the screen again to see that the state comes back from the server.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Two answers is the count the kept data gives q1 (its count text reads 2个回答).
     */
    private QuestionDetailActivity open(String questionId) throws Exception {
        return open(questionId, 2);
    }

    /** The question's screen, opened as the app opens it, once its head and the first page of its answers are shown. */
    private static QuestionDetailActivity open(String questionId, int answersShown) throws Exception {
        Intent intent = new Intent().putExtra("newId", questionId);
        final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        // Item count includes the header: q2, which has no answers, waits for 1. The txt_num check
        // also waits for the question's own data.
        ServerRule.waitUntil(() -> list(activity).getAdapter().getItemCount() == answersShown + 1 && text(activity, R.id.txt_num).length() > 0);
        return activity;
    }

    private static RecyclerView list(QuestionDetailActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    /** The question's head, the list's header. */
    private static View head(QuestionDetailActivity activity) {
        // The question's details sit in the header layout of the answers adapter, not in a row of
        // their own.
        return ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getHeaderLayout();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(QuestionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View answerRow(QuestionDetailActivity activity, int position) {
        RecyclerView list = list(activity);
        // scrollToPosition only asks for a layout. The explicit measure and layout at the list's
        // current size run it at once, so findViewByPosition can return the row; it returns null
        // if the position has no view.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsTheQuestionAndItsAnswersNewestFirst() throws Exception {
        QuestionDetailActivity activity = open("q1");

        assertEquals("荣县哪里可以办理居民医保缴费？", text(activity, R.id.txt_que_title));
        assertEquals("旭阳镇", text(activity, R.id.txt_author));
        // The answer count and the collection count are joined with a period, 2 answers and 1
        // collector for q1.
        assertEquals("2个回答.1人收藏", text(activity, R.id.txt_num));
        assertEquals("关注", text(activity, R.id.text_shoucang));
        // Position 0 is the header, so positions 1 and 2 are the answers, the newer one first.
        assertEquals("荣县融媒", ((TextView) answerRow(activity, 1).findViewById(R.id.text_name)).getText().toString());
        assertEquals("旭阳镇", ((TextView) answerRow(activity, 2).findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void tappingAnAnswerOpensItsDetailsForResult() throws Exception {
        QuestionDetailActivity activity = open("q1");

        answerRow(activity, 1).performClick();

        // Answer rows are started for a result, so the intent is read with
        // getNextStartedActivityForResult. It carries the answer id, the question id, the title
        // and the answer count.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AnswerDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("qa1", started.getStringExtra("id"));
        assertEquals("q1", started.getStringExtra("questionId"));
        assertEquals("荣县哪里可以办理居民医保缴费？", started.getStringExtra("title"));
        assertEquals(2, started.getIntExtra("answer", 0));
    }

    @Test
    public void collectingTheQuestionCountsItAndTheServerKeepsIt() throws Exception {
        // Logged in before opening, so the collect click is made as u1001.
        ServerRule.login("u1001", "荣县融媒");
        QuestionDetailActivity activity = open("q1");

        activity.findViewById(R.id.text_shoucang).performClick();
        assertEquals("已关注", text(activity, R.id.text_shoucang));
        // The collection count goes from 1 to 2 as soon as the button is clicked, without waiting
        // for the server.
        assertEquals("2个回答.2人收藏", text(activity, R.id.txt_num));
        // Gson compares JsonObjects by their members, so key order in the kept record does not
        // matter.
        ServerRule.waitUntil(() -> server.server().kept("collections").contains(new JsonParser().parse("{\"userId\": \"u1001\", \"contentId\": \"q1\"}")));

        // A second screen for the same question must show the collection as kept by the server.
        final QuestionDetailActivity again = open("q1");
        ServerRule.waitUntil(() -> "已关注".equals(text(again, R.id.text_shoucang)));
        assertEquals("2个回答.2人收藏", text(again, R.id.txt_num));
    }

    @Test
    public void invitingNeedsALogin() throws Exception {
        QuestionDetailActivity activity = open("q1");
        // Logged out, the invite click opens UserCenterActivity with a toast. After login, the
        // same click opens RecommdAnswerActivity for this question.
        activity.findViewById(R.id.txt_yaoqing).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("亲，请先登录哟~", ShadowToast.getTextOfLatestToast());

        ServerRule.login("u1001", "荣县融媒");
        activity.findViewById(R.id.txt_yaoqing).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommdAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("questionId"));
    }

    @Test
    public void aQuestionTheServerDoesNotHaveClosesTheScreenWithItsMessage() throws Exception {
        // q404 is not in the kept data; the screen shows the server's message and finishes itself,
        // which waitUntil polls for.
        Intent intent = new Intent().putExtra("newId", "q404");
        final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("问题不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnswersReturnedCountsAreMergedIntoItsRow() throws Exception {
        QuestionDetailActivity activity = open("q1");
        answerRow(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The Rows object carries only qa1's changed counts. It goes back under the extra barRow
        // with RESULT_ANSWER_OK, as the answer's own screen returns it.
        Rows changed = new Rows();
        changed.setId("qa1");
        changed.setIsAgreeByMe(1);
        changed.setAgreeCount(5);
        changed.setCommentNumber(2);
        ArrayList<Rows> rows = new ArrayList<>();
        rows.add(changed);
        shadowOf(activity).receiveResult(started, QuestionDetailActivity.RESULT_ANSWER_OK, new Intent().putExtra("barRow", rows));

        // Row 1 (qa1) takes the returned 5 and 2, while row 2 keeps its own count 1, so the merge
        // matches rows by id.
        assertEquals("5", ((TextView) answerRow(activity, 1).findViewById(R.id.text_dianzan)).getText().toString());
        assertEquals("2", ((TextView) answerRow(activity, 1).findViewById(R.id.text_pinglun)).getText().toString());
        assertEquals("1", ((TextView) answerRow(activity, 2).findViewById(R.id.text_dianzan)).getText().toString());
    }

    @Test
    public void anAnswersShareAndCommentCountsCarryTheirMarks() throws Exception {
        View row = answerRow(open("q1"), 1);
        // Index 0 of getCompoundDrawables is the drawable at the start edge; getCreatedFromResId
        // gives the resource it came from.
        assertEquals(android.R.drawable.ic_menu_share, shadowOf(((TextView) row.findViewById(R.id.text_zhuanfa)).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(android.R.drawable.sym_action_chat, shadowOf(((TextView) row.findViewById(R.id.text_pinglun)).getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void aLikeOfAnAnswerCountsAtOnceAndTheServerKeepsIt() throws Exception {
        ServerRule.login("u1003", "长山镇");
        QuestionDetailActivity activity = open("q1");
        // The like shows on the count at once, before the server has answered.
        answerRow(activity, 1).findViewById(R.id.text_dianzan).performClick();
        assertEquals("5", text(answerRow(activity, 1), R.id.text_dianzan));

        // The check expects three kept likes before this one, so the new like is the fourth, at
        // index 3.
        ServerRule.waitUntil(() -> server.server().kept("agrees").size() == 4);
        JsonObject agree = server.server().kept("agrees").get(3).getAsJsonObject();
        assertEquals("u1003", agree.get("userId").getAsString());
        assertEquals("qa1", agree.get("contentId").getAsString());
        // opened again, the answer's row counts the like
        assertEquals("5", text(answerRow(open("q1"), 1), R.id.text_dianzan));
    }

    @Test
    public void followingTheAskerAndAnAnswererIsKept() throws Exception {
        ServerRule.login("u1003", "长山镇");
        QuestionDetailActivity activity = open("q1");
        // The follow button in the header is for the asker; the one in an answer row is for that
        // answerer.
        View asker = head(activity).findViewById(R.id.follow);
        assertEquals("关注", ((TextView) asker).getText().toString());
        asker.performClick();
        assertEquals("已关注", ((TextView) asker).getText().toString());
        answerRow(activity, 1).findViewById(R.id.follow).performClick();
        assertEquals("已关注", text(answerRow(activity, 1), R.id.follow));

        // Three kept follows after two clicks means one was kept before these two.
        ServerRule.waitUntil(() -> server.server().kept("follows").size() == 3);
        // the asker (u1002) and the answerer (u1001)
        assertEquals("[u1001, u1002]", followed("u1003").toString());
    }

    /**
     * Collects the ids followed by one user and sorts them, so the order in which the server got
     * the two writes does not matter.
     */
    private List<String> followed(String userId) {
        List<String> followed = new ArrayList<>();
        for (JsonElement follow : server.server().kept("follows")) {
            if (userId.equals(follow.getAsJsonObject().get("userId").getAsString())) {
                followed.add(follow.getAsJsonObject().get("followUserId").getAsString());
            }
        }
        Collections.sort(followed);
        return followed;
    }

    @Test
    public void tappingTheQuestionsPictureOpensThePhotoBrowser() throws Exception {
        QuestionDetailActivity activity = open("q1");
        // The expand control must be tapped first to make the picture area visible; q1's head has
        // a single picture.
        head(activity).findViewById(R.id.txt_zhankai).performClick();
        assertEquals(View.VISIBLE, head(activity).findViewById(R.id.layout_img).getVisibility());
        head(activity).findViewById(R.id.image_view1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("[http://media.example:8064/files/question_q1.jpg]", Arrays.toString(started.getStringArrayExtra("imageUrls")));
        assertEquals("http://media.example:8064/files/question_q1.jpg", started.getStringExtra("curImageUrl"));
    }

    /**
     * Native graphics mode, so views and text are laid out with real measurements.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuestionWithoutPicturesShowsItsTextAndALongOneExpandsByATouch() throws Exception {
        // q2 has no answers, so open waits for the header alone.
        View head = head(open("q2", 0));
        assertEquals("电动车想找个地方充电。", text(head, R.id.txt_remark_short));
        assertEquals(View.GONE, head.findViewById(R.id.txt_zhankai).getVisibility());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            longText.append("小区里的充电桩总是被占满，想知道镇上还有哪些地方可以充电。");
        }
        // The content is wrapped in a p tag while txt_remark must show the bare text, and the
        // empty titleFilePath leaves the picture area hidden.
        server.server().kept("questions").add(new JsonParser().parse("{\"id\": \"q-long\", \"fileType\": 3001, \"parentContentId\": \"0\", "
                + "\"title\": \"哪里能充电？\", \"content\": \"<p>" + longText + "</p>\", \"titleFilePath\": \"\", "
                + "\"createById\": \"u1002\", \"createUser\": \"旭阳镇\", \"publishTime\": \"2026-12-17 10:00:00\"}"));
        head = head(open("q-long", 0));
        View expand = head.findViewById(R.id.txt_zhankai);
        assertEquals(View.VISIBLE, expand.getVisibility());
        // Screens.tap is used on the expand control rather than performClick.
        Screens.tap((ViewGroup) head, expand);
        assertEquals(View.GONE, expand.getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.txt_remark_short).getVisibility());
        assertEquals(longText.toString(), text(head, R.id.txt_remark));
        assertEquals(View.GONE, head.findViewById(R.id.layout_img).getVisibility());
    }

    @Test
    public void pullingUpShowsTheNextPageOfAnswersUntilAllAreShown() throws Exception {
        // nine more answers, older than the two of data.json: eleven, two pages
        for (int i = 1; i <= 9; i++) {
            // Each extra answer belongs to q1 and is older than the two existing answers, so all
            // nine sort after them.
            server.server().kept("answers").add(new JsonParser().parse("{\"id\": \"qa-old" + i + "\", \"questionId\": \"q1\", \"fileType\": 3010, "
                    + "\"content\": \"<p>第" + i + "个回答</p>\", \"createById\": \"u1003\", \"createUser\": \"长山镇\", "
                    + "\"publishTime\": \"2026-12-0" + i + " 10:00:00\", \"agreeCount\": 0, \"commentNumber\": 0}"));
        }
        // The first page shows ten of the eleven answers, so open waits for ten answers plus the
        // header.
        QuestionDetailActivity activity = open("q1", 10);
        assertEquals("11个回答.1人收藏", text(activity, R.id.txt_num));

        PullToRefreshRecyclerView pull = activity.findViewById(R.id.recycler_view);
        // The pull-up handler is called directly rather than by a gesture.
        activity.onPullUpToRefresh(pull);
        ServerRule.waitUntil(() -> list(activity).getAdapter().getItemCount() == 12);
        // getData leaves out the header, so index 10 is the eleventh answer, the oldest, 第1个回答.
        assertEquals("<p>第1个回答</p>", ((NewDetail.Data) ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().get(10)).getContent());

        // With all eleven shown, a further pull-up only shows the toast and leaves the count at
        // 12.
        activity.onPullUpToRefresh(pull);
        assertEquals("已加载全部内容", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list(activity).getAdapter().getItemCount());
    }
}
