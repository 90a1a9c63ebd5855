/*
 * Robolectric tests for the feed's question column and the answering screen's banner, run against
 * a ServerRule whose kept records each test can change. The tests change those records before
 * building the screen, so the first load sees the changes. Each test builds the screen and then
 * polls with ServerRule.waitUntil until the asynchronous loading has produced the expected views.
 * The second test depends on RecyclerView row reuse. Real touch drags scroll rows off screen, so a
 * row that was bound to a three-picture question is bound again to a question with no pictures.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.question.fragment.AnswerCommendFragment;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The question column (问答, layout 6) of the feed and the banner of the answering screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionColumnTest {

    /**
     * A JUnit rule on an instance field, so each test gets its own ServerRule; its server() holds
     * the records the screens load and the writes they send back.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Screens.row supplies the row view at that position. The cast fails if that row has no
     * TextView with id text_title.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void theColumnListsTheQuestionsNewestFirstAndOpensOne() throws Exception {
        // The first kept question is the one shown second (q1, row 1), so row 1 gets two pictures
        // and row 0 keeps none.
        server.server().kept("questions").get(0).getAsJsonObject().addProperty("titleFilePath",
                "http://media.example:8064/files/question_q1.jpg,http://media.example:8064/files/question_q2.jpg");
        FragmentActivity activity = Screens.host(BizListFragment.newInstance("问答", "105", "1", "6", "[]", "[]", "[]", "问答", "0"));
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // A count of exactly 2 holds only while the kept data has two questions, which the second
        // test changes for itself alone.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("长山镇哪里有公共充电桩？", title(list, 0));
        assertEquals("荣县哪里可以办理居民医保缴费？", title(list, 1));
        // no pictures: no boxes; two: the first two boxes side by side in their order
        assertEquals(0, ((View) Screens.row(list, 0).findViewById(R.id.image_view1).getParent()).getHeight());
        View first = Screens.row(list, 1).findViewById(R.id.image_view1);
        View second = Screens.row(list, 1).findViewById(R.id.image_view2);
        // Joined as strings so a failure prints both coordinates: the second box has the same top
        // as the first, and its left edge is the first box's right edge.
        assertEquals(first.getTop() + "," + first.getRight(), second.getTop() + "," + second.getLeft());
        assertEquals(View.GONE, Screens.row(list, 1).findViewById(R.id.image_view3).getVisibility());
        // The click should start QuestionDetailActivity with the question's id in the extra newId,
        // here "q1".
        Screens.row(list, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("newId"));
    }

    @Test
    public void aQuestionScrolledIntoAReusedRowShowsOnlyItsOwnPictures() throws Exception {
        // Touch mode is set before the screen is built, as a device is after a finger has touched
        // it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        for (int i = 1; i <= 8; i++) { // newer than q2, which has no pictures, each with three
            // deepCopy keeps question 0 unchanged while the copy gets its own id, title and time;
            // the ids run q11 to q18.
            JsonObject question = server.server().kept("questions").get(0).getAsJsonObject().deepCopy();
            question.addProperty("id", "q1" + i);
            question.addProperty("title", "荣县第" + i + "个问题");
            // Hours 01 to 08, so with newest first the eighth copy heads the list and q2 comes
            // after all eight.
            question.addProperty("publishTime", "2026-12-17 0" + i + ":00:00");
            question.addProperty("titleFilePath", "http://media.example:8064/files/question_q1.jpg,"
                    + "http://media.example:8064/files/question_q2.jpg,http://media.example:8064/files/question_q1.jpg");
            server.server().kept("questions").add(question);
        }
        FragmentActivity activity = Screens.host(BizListFragment.newInstance("问答", "105", "1", "6", "[]", "[]", "[]", "问答", "0"));
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // Rows are read only once the newest question is shown, no server call is pending and no
        // layout is requested, so the views are settled.
        ServerRule.waitUntil(() -> Screens.texts(list).contains("荣县第8个问题") && !ServerRule.callInFlight() && !list.isLayoutRequested());
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // x is the list's centre in window coordinates, y is three quarters down, and up is half a
        // list height higher. For example, a list 800 tall at top 0 gives y 600 and up 200, so
        // each gesture scrolls by about 400.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 3 / 4f, up = y - list.getHeight() / 2f;
        Set<View> withThree = new HashSet<>();
        View q2 = null;
        for (int drags = 0; drags < 20; drags++) { // the finger drags the list up by half its height, until q2 shows
            // Each visible row goes into one of two groups: the row bound to q2, or a row whose
            // third picture box is visible.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Screens.texts(row).contains("长山镇哪里有公共充电桩？")) {
                    q2 = row;
                } else if (row.findViewById(R.id.image_view3).getVisibility() == View.VISIBLE) {
                    withThree.add(row);
                }
            }
            if (q2 != null) { // its row is checked as found: a further drag could bind it to another question
                break;
            }
            // The four events share one timestamp taken before the gesture.
            long now = SystemClock.uptimeMillis();
            // Each pair is an action and a y coordinate: press at y, move 20 pixels, move to up,
            // then lift there.
            for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 20}, {MotionEvent.ACTION_MOVE, up}, {MotionEvent.ACTION_UP, up}}) {
                // Sent to the decor view so the events pass through normal touch dispatch,
                // including the pull-to-refresh wrapper, before reaching the list.
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], x, move[1], 0));
            }
            // Rows are read again only after the scroll's layout has run.
            ServerRule.waitUntil(() -> !list.isLayoutRequested());
        }
        // If twenty drags never show q2, q2 stays null, contains(null) is false and the test fails
        // here.
        assertTrue(withThree.contains(q2)); // a row that showed three pictures, reused
        for (int id : new int[]{R.id.image_view1, R.id.image_view2, R.id.image_view3}) {
            assertEquals(View.GONE, q2.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theAnsweringScreenTurnsTheQuestionBanner() throws Exception {
        // The login comes first so that the activity is built for a logged-in user.
        ServerRule.login("u1003", "长山镇");
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        View view = null;
        // If no AnswerCommendFragment is attached, view stays null and the next line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnswerCommendFragment) {
                view = fragment.getView();
            }
        }
        final Banner banner = view.findViewById(R.id.mBanner);
        // The banner's first child is used as its ViewPager; the wait ends once that pager has an
        // adapter with two pages.
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        ServerRule.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
