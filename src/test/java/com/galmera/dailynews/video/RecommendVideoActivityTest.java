/*
 * Tests RecommendVideoActivity, the list of one column: which screen a tapped row opens for each
 * kind of column, and likes and shares on a row. open builds the activity with a columnId extra
 * and waits until the list has an adapter with items. list reaches the RecyclerView inside the
 * pull-to-refresh view. Column 601 leads to VideoActivity, the question column 606 added in its
 * test leads to QuestionDetailActivity, and column 102 leads to NewDetailActivity.
 */
package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendVideoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aShortVideoColumnOpensTheTappedItemInTheVideoPager() throws Exception {
        RecommendVideoActivity activity = open("601");
        RecyclerView list = list(activity);
        // The result is unused, and the call comes before reading the layout manager's first view.
        Screens.row(list, 0);

        list.getLayoutManager().findViewByPosition(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", started.getStringExtra("ID"));
        // VideoActivity.homeRows is static and holds the rows handed to the pager: here one row,
        // with fileType 22.
        assertEquals(1, VideoActivity.homeRows.size());
        assertEquals(22, ((Rows) VideoActivity.homeRows.get(0)).getFileType());
    }

    @Test
    public void aQuestionColumnOpensTheTappedQuestion() throws Exception {
        // Column 606 and its item q1 are added before open, so the screen loads them as its only
        // content.
        server.server().kept("columns").add(new JsonParser().parse("{\"id\": \"606\", \"type\": \"6\", \"name\": \"问答\", \"mannerId\": \"6\"}"));
        server.server().kept("news").add(new JsonParser().parse("{\"id\": \"q1\", \"columnId\": \"606\", \"fileType\": 3001, \"liveType\": 3, "
                + "\"title\": \"荣县哪里可以办理居民医保缴费？\", \"publishTime\": \"2026-12-16 10:00:00\"}"));
        RecommendVideoActivity activity = open("606");

        Screens.row(list(activity), 0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNewsColumnOpensTheTappedArticleInItsColumn() throws Exception {
        RecommendVideoActivity activity = open("102");

        Screens.row(list(activity), 0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        // The article's own column id is passed on as COLUMNID.
        assertEquals("102", started.getStringExtra("COLUMNID"));
    }

    /** The column's screen once its first page is shown. */
    private static RecommendVideoActivity open(String columnId) throws Exception {
        RecommendVideoActivity activity = Robolectric.buildActivity(RecommendVideoActivity.class, new Intent().putExtra("columnId", columnId)).setup().get();
        // The view can be missing right after setup, so it is checked for null before its adapter
        // is read.
        ServerRule.waitUntil(() -> activity.findViewById(R.id.recycle_view) != null
                && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(RecommendVideoActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
    }

    @Test
    public void aLikeTakenBackCountsDownFromEleven() throws Exception {
        ServerRule.login("u2001", "王芳");
        // f3 is the first row of column 108. Setting its agreeCount to 10 makes a like show 11,
        // and taking the like back shows 10 again.
        NewsPlayerActivityTest.news(server, "f3").addProperty("agreeCount", 10);
        TextView likes = Screens.row(list(open("108")), 0).findViewById(R.id.text_dianzan);

        likes.performClick();
        assertEquals("11", likes.getText().toString());
        likes.performClick();
        assertEquals("10", likes.getText().toString());
    }

    @Test
    public void aNewsRowsShareIsCountedOnIt() throws Exception {
        ServerRule.login("u2001", "王芳");
        Screens.row(list(open("108")), 0).findViewById(R.id.text_zhuanfa).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();

        ServerRule.waitUntil(() -> server.server().kept("shares").size() == 1);
        // The share is counted on the row's own content id, f3.
        assertEquals("f3", server.server().kept("shares").get(0).getAsJsonObject().get("coreContentId").getAsString());
    }
}
