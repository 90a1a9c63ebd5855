/*
 * Checks that the answer screen shows the question title and answer count handed over in its
 * intent, and that it loads the answer and keeps it in CacheManager under the answer id plus
 * "_AnswerDetail". The tests then check that a like changes the shown count, is stored on the
 * server and is returned to the question screen, and that a collect can be set and undone. The
 * open helper clears that cache entry and waits for it to refill before any test acts on the page.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.question.fragment.AnswerDetailsFragment;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailsActivityTest {

    /**
     * A fresh rule per test gives access to the server's stored lists through server().kept(name);
     * login and waitUntil are used statically.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loadsTheAnswerUnderItsQuestionAndKeepsIt() throws Exception {
        // The title shows in text_source and the "answer" extra of 2 shows as "2个回答"; "id" names
        // the answer and "questionId" its question.
        Intent intent = new Intent().putExtra("title", "荣县哪里可以办理居民医保缴费？").putExtra("id", "qa1")
                .putExtra("questionId", "q1").putExtra("answer", 2);
        AnswerDetailsActivity activity = Robolectric.buildActivity(AnswerDetailsActivity.class, intent).setup().get();
        assertEquals("荣县哪里可以办理居民医保缴费？", ((TextView) activity.findViewById(R.id.text_source)).getText().toString());
        assertEquals("2个回答", ((TextView) activity.findViewById(R.id.text_fans_volume)).getText().toString());
        // The load finishes asynchronously, so the test polls until the answer's JSON has been
        // written under its cache key.
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("qa1_AnswerDetail").isEmpty());

        // The kept value is the raw served JSON, so it parses back into a NewDetail with the
        // author and the hasNext flag.
        NewDetail kept = new Gson().fromJson(CacheManager.getInstance().readNewByPageFlag("qa1_AnswerDetail"), NewDetail.class);
        assertEquals("荣县融媒", kept.getData().getCreateUser());
        assertTrue(kept.getData().isHasNext());
    }

    /** The answer's screen, opened from its question's list, once the answer is loaded. */
    private static AnswerDetailsActivity open() throws Exception {
        Intent intent = new Intent().putExtra("title", "荣县哪里可以办理居民医保缴费？").putExtra("id", "qa1")
                .putExtra("questionId", "q1").putExtra("answer", 2).putExtra("zanNum", 4);
        // Blanking the key first means the wait below can only end once this run's served answer
        // has been kept.
        CacheManager.getInstance().saveNewByPageFlag("qa1_AnswerDetail", "");
        AnswerDetailsActivity activity = Robolectric.buildActivity(AnswerDetailsActivity.class, intent).setup().get();
        // The zanNum extra of 4 is shown in the rows as "赞  4", so this wait also makes sure the
        // page has rendered before a test clicks.
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("qa1_AnswerDetail").isEmpty()
                && shown(activity).contains("赞  4"));
        return activity;
    }

    /** The texts of the answer page's shown rows. */
    private static String shown(AnswerDetailsActivity activity) {
        StringBuilder texts = new StringBuilder();
        // Texts from every AnswerDetailsFragment that has a view are joined, so with several
        // loaded pages the result holds all of them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnswerDetailsFragment && fragment.getView() != null) {
                PullToRefreshRecyclerView list = fragment.getView().findViewById(R.id.listview);
                // The first row is fetched through Screens before the texts are read; the row
                // itself is not kept.
                Screens.row(list.getRefreshableView(), 0);
                texts.append(Screens.texts(list.getRefreshableView()));
            }
        }
        return texts.toString();
    }

    private boolean kept(String list, String userId, String contentId) {
        // Returns false when the list is empty or no entry matches both the user and the content
        // id.
        for (JsonElement item : server.server().kept(list)) {
            JsonObject kept = item.getAsJsonObject();
            if (userId.equals(kept.get("userId").getAsString()) && contentId.equals(kept.get("contentId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLikeCountsOnThePageAndGoesBackToTheQuestion() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerDetailsActivity activity = open();
        View zan = activity.findViewById(R.id.image_zan);
        assertFalse(zan.isSelected());
        // The selected state flips at once on the click, before the server has stored the like.
        zan.performClick();
        assertTrue(zan.isSelected());
        // The count goes from the handed-over 4 to 5, and an "agrees" record for this user and
        // answer must reach the server.
        ServerRule.waitUntil(() -> shown(activity).contains("赞  5") && kept("agrees", "u1003", "qa1"));

        // Leaving through the back arrow sets a result for the question screen.
        activity.findViewById(R.id.image_left).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(QuestionDetailActivity.RESULT_ANSWER_OK, shadow.getResultCode());
        // The result carries the changed row as the first item of a serialized "barRow" list: for
        // example, after one like it holds isAgreeByMe 1 and agreeCount 5.
        Rows row = ((List<Rows>) shadow.getResultIntent().getSerializableExtra("barRow")).get(0);
        assertEquals("qa1", row.getId());
        assertEquals(1, row.getIsAgreeByMe());
        assertEquals(5, row.getAgreeCount());
    }

    @Test
    public void collectingTheAnswerIsKept() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerDetailsActivity activity = open();
        View collect = activity.findViewById(R.id.image_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        assertTrue(collect.isSelected());
        ServerRule.waitUntil(() -> kept("collections", "u1003", "qa1"));

        // A second click clears the selection, and the test waits until the collection record is
        // gone from the server.
        collect.performClick();
        assertFalse(collect.isSelected());
        ServerRule.waitUntil(() -> !kept("collections", "u1003", "qa1"));
    }
}
