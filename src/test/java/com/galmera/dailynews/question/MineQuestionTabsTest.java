/*
 * Checks the three tabs of MineQuestionActivity: collected questions, own questions and own
 * answers. Each tab's rows are read from the MineQuestionFragment that is not hidden. Several
 * tests add copies of the server's stored records before opening, to check paging at the limit of
 * ten rows. One test checks that the page opens at its top, and another that a tapped answer opens
 * the question it answers.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.question.fragment.MineQuestionFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineQuestionTabsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The titles and answer counts of the shown tab's rows, once it lists as many as expected. */
    private static List<String> shownRows(MineQuestionActivity activity, int count) throws Exception {
        // The list is rebuilt on every poll, so the clear below stops rows from earlier attempts
        // adding up.
        final List<String> rows = new ArrayList<>();
        ServerRule.waitUntil(() -> {
            rows.clear();
            RecyclerView list = shownList(activity);
            // Before a fragment is shown, the list is null and the loop adds nothing.
            for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
                // Each entry is the row's title and answer-count text joined by a space.
                rows.add(((TextView) Screens.row(list, i).findViewById(R.id.mTitle)).getText() + " "
                        + ((TextView) Screens.row(list, i).findViewById(R.id.mAnswerNumber)).getText());
            }
            // Only an exact count ends the wait, so a tab still holding the previous rows does not
            // pass.
            return rows.size() == count;
        });
        return rows;
    }

    /** The list of the shown tab. */
    private static RecyclerView shownList(MineQuestionActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first MineQuestionFragment that is not hidden is taken as the shown tab; null
            // means none is shown yet.
            if (fragment instanceof MineQuestionFragment && !fragment.isHidden()) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    @Test
    public void theTabsListMyCollectedQuestionsMyQuestionsAndMyAnswers() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        // The first tab is collected questions, the second is own questions and the third is own
        // answers, as the test name lists them.
        assertEquals("[荣县哪里可以办理居民医保缴费？ 2个回答]", shownRows(activity, 1).toString());

        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        tabs.getTabAt(1).select();
        assertEquals("[长山镇哪里有公共充电桩？ 0个回答, 荣县哪里可以办理居民医保缴费？ 2个回答]", shownRows(activity, 2).toString());

        tabs.getTabAt(2).select();
        assertEquals("[荣县哪里可以办理居民医保缴费？ 2个回答]", shownRows(activity, 1).toString());
    }

    @Test
    public void thePageOpensAtItsTopWhenTheFirstTabHasRows() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        JsonArray questions = server.server().kept("questions");
        JsonArray collections = server.server().kept("collections");
        // Four copies, q3 to q6, each with a collection record, make five collected questions
        // together with the existing one.
        for (int i = 3; i <= 6; i++) {
            JsonObject another = questions.get(0).getAsJsonObject().deepCopy();
            another.addProperty("id", "q" + i);
            questions.add(another);
            JsonObject collected = collections.get(0).getAsJsonObject().deepCopy();
            collected.addProperty("contentId", "q" + i);
            collections.add(collected);
        }
        // the finger's touch that opened the page left the screen in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        // Waiting for five laid-out children means the first tab's rows are on screen before the
        // scroll position is read.
        ServerRule.waitUntil(() -> shownList(activity) != null && shownList(activity).getChildCount() == 5);
        assertEquals(0, activity.findViewById(R.id.mScrollView).getScrollY());
    }

    @Test
    public void exactlyTenAnswersShowNoMoreToLoad() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        JsonArray answers = server.server().kept("answers");
        JsonObject mine = answers.get(1).getAsJsonObject();
        // Nine copies, qa3 to qa11, of the user's answer make ten in total, one full page, so
        // mMore must be gone.
        for (int i = 3; i <= 11; i++) {
            JsonObject another = mine.deepCopy();
            another.addProperty("id", "qa" + i);
            answers.add(another);
        }
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        shownRows(activity, 10);
        assertEquals(View.GONE, ((View) shownList(activity).getParent()).findViewById(R.id.mMore).getVisibility());
    }

    @Test
    public void elevenAnswersAllShowOnThePageAsItScrolls() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        JsonArray answers = server.server().kept("answers");
        // Ten copies, qa3 to qa12, make eleven answers: ten load first and the eleventh comes
        // after mMore is tapped.
        for (int i = 3; i <= 12; i++) {
            JsonObject another = answers.get(1).getAsJsonObject().deepCopy();
            another.addProperty("id", "qa" + i);
            answers.add(another);
        }
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        ServerRule.waitUntil(() -> shownList(activity) != null && shownList(activity).getAdapter().getItemCount() == 10);
        ScrollView page = activity.findViewById(R.id.mScrollView);
        // Scrolling to the bottom of the page's content brings mMore into view before it is
        // tapped.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        // The tap is sent through the page's parent, aimed at mMore.
        Screens.tap((ViewGroup) page.getParent(), ((View) shownList(activity).getParent()).findViewById(R.id.mMore));
        ServerRule.waitUntil(() -> shownList(activity).getAdapter().getItemCount() == 11);
        // All eleven rows are laid out as children, not just counted by the adapter.
        assertEquals(11, shownList(activity).getChildCount());
    }

    @Test
    public void anAnswerOpensTheQuestionItAnswers() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        shownRows(activity, 1);
        // The tap on the row's mRootView starts the next activity, and its intent is then used to
        // build QuestionDetailActivity.
        Screens.row(shownList(activity), 0).findViewById(R.id.mRootView).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, started).setup().get();
        // The question title loads asynchronously, so the test waits for it to be filled before
        // comparing.
        ServerRule.waitUntil(() -> ((TextView) question.findViewById(R.id.txt_que_title)).getText().length() > 0);
        assertEquals("荣县哪里可以办理居民医保缴费？", ((TextView) question.findViewById(R.id.txt_que_title)).getText().toString());
    }
}
