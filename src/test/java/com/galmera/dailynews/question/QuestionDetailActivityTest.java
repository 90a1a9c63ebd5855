package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.usercenter.UserCenterActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest extends ServedTestBase {

    private QuestionDetailActivity open(String questionId) throws Exception {
        Intent intent = new Intent().putExtra("newId", questionId);
        final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && text(activity, R.id.txt_num).length() > 0);
        return activity;
    }

    private static String text(QuestionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View answerRow(QuestionDetailActivity activity, int position) {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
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
        assertEquals("2个回答.1人收藏", text(activity, R.id.txt_num));
        assertEquals("关注", text(activity, R.id.text_shoucang));
        assertEquals("荣县融媒", ((TextView) answerRow(activity, 1).findViewById(R.id.text_name)).getText().toString());
        assertEquals("旭阳镇", ((TextView) answerRow(activity, 2).findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void tappingAnAnswerOpensItsDetailsForResult() throws Exception {
        QuestionDetailActivity activity = open("q1");

        answerRow(activity, 1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AnswerDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("qa1", started.getStringExtra("id"));
        assertEquals("q1", started.getStringExtra("questionId"));
        assertEquals("荣县哪里可以办理居民医保缴费？", started.getStringExtra("title"));
        assertEquals(2, started.getIntExtra("answer", 0));
    }

    @Test
    public void collectingTheQuestionCountsItAndTheServerKeepsIt() throws Exception {
        logIn("u1001", "荣县融媒");
        QuestionDetailActivity activity = open("q1");

        activity.findViewById(R.id.text_shoucang).performClick();
        assertEquals("已关注", text(activity, R.id.text_shoucang));
        assertEquals("2个回答.2人收藏", text(activity, R.id.txt_num));

        final QuestionDetailActivity again = open("q1");
        idleUntil(() -> "已关注".equals(text(again, R.id.text_shoucang)));
        assertEquals("2个回答.2人收藏", text(again, R.id.txt_num));
    }

    @Test
    public void invitingNeedsALogin() throws Exception {
        QuestionDetailActivity activity = open("q1");
        activity.findViewById(R.id.txt_yaoqing).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("亲，请先登录哟~", ShadowToast.getTextOfLatestToast());

        logIn("u1001", "荣县融媒");
        activity.findViewById(R.id.txt_yaoqing).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommdAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("questionId"));
    }

    @Test
    public void aQuestionTheServerDoesNotHaveClosesTheScreenWithItsMessage() throws Exception {
        Intent intent = new Intent().putExtra("newId", "q404");
        final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        idleUntil(activity::isFinishing);
        assertEquals("问题不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnswersReturnedCountsAreMergedIntoItsRow() throws Exception {
        QuestionDetailActivity activity = open("q1");
        answerRow(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        Rows changed = new Rows();
        changed.setId("qa1");
        changed.setIsAgreeByMe(1);
        changed.setAgreeCount(5);
        changed.setCommentNumber(2);
        ArrayList<Rows> rows = new ArrayList<>();
        rows.add(changed);
        shadowOf(activity).receiveResult(started, QuestionDetailActivity.RESULT_OK, new Intent().putExtra("barRow", rows));

        assertEquals("5", ((TextView) answerRow(activity, 1).findViewById(R.id.text_dianzan)).getText().toString());
        assertEquals("2", ((TextView) answerRow(activity, 1).findViewById(R.id.text_pinglun)).getText().toString());
        assertEquals("1", ((TextView) answerRow(activity, 2).findViewById(R.id.text_dianzan)).getText().toString());
    }
}
