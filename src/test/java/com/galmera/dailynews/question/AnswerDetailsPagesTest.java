/*
 * Opens an answer's screen by its id and checks two flows. The next-answer button adds a page for
 * the question's following answer and shows a toast once there is none left. A comment posted with
 * "forward" ticked stores a relay on the server, and that relay then opens in
 * ForwardDetailActivity under the forwarder's name.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.question.fragment.AnswerDetailsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An answer's pages (AnswerDetailsActivity, opened from its question with the answer's id): the
 * next answer, and a comment forwarded with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailsPagesTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The answer id is used both as the "id" extra and as the prefix of the cache key the wait
     * watches.
     */
    private static AnswerDetailsActivity open(String answerId) throws Exception {
        Intent intent = new Intent().putExtra("title", "荣县哪里可以办理居民医保缴费？").putExtra("id", answerId)
                .putExtra("questionId", "q1").putExtra("answer", 2);
        // the screen starts from the answer kept by an earlier test: forget it, to wait for the served one
        CacheManager.getInstance().saveNewByPageFlag(answerId + "_AnswerDetail", "");
        AnswerDetailsActivity activity = Robolectric.buildActivity(AnswerDetailsActivity.class, intent).setup().get();
        // The wait ends once the served answer has been written back under answerId +
        // "_AnswerDetail".
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag(answerId + "_AnswerDetail").isEmpty());
        return activity;
    }

    /** The author each loaded page shows at its head, in page order. */
    private static List<String> authors(AnswerDetailsActivity activity) {
        List<String> authors = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnswerDetailsFragment && fragment.getView() != null) {
                PullToRefreshRecyclerView list = fragment.getView().findViewById(R.id.listview);
                // A page can exist before its rows arrive, so empty pages are skipped and the list
                // may be shorter than the number of fragments.
                if (list.getRefreshableView().getAdapter().getItemCount() > 0) {
                    // Each page's first row holds the author in text_source_2.
                    authors.add(((TextView) Screens.row(list.getRefreshableView(), 0).findViewById(R.id.text_source_2)).getText().toString());
                }
            }
        }
        return authors;
    }

    @Test
    public void nextAnswerShowsTheQuestionsFollowingAnswer() throws Exception {
        AnswerDetailsActivity activity = open("qa1");
        activity.findViewById(R.id.tv_next).performClick();
        // The second page can appear with its author text still blank, so the wait needs two
        // entries and a filled second name.
        ServerRule.waitUntil(() -> authors(activity).size() == 2 && !authors(activity).get(1).isEmpty());

        // The question has two answers: the first page's author is 荣县融媒 and the next one is 旭阳镇,
        // so the button also reports that this is the last answer.
        assertEquals("[荣县融媒, 旭阳镇]", authors(activity).toString());
        assertEquals("已经是最后一个回答", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentTickedToForwardForwardsTheAnswer() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerDetailsActivity activity = open("qa1");
        // Tapping the comment area opens a popup window, found through the application's shadow as
        // the latest one shown.
        activity.findViewById(R.id.layout_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.edit_text)).setText("我们镇也能办");
        ((CheckBox) popup.getContentView().findViewById(R.id.mIsForward)).setChecked(true);
        popup.getContentView().findViewById(R.id.btn_release).performClick();
        // The test waits for the success toast, since the forward is stored asynchronously.
        ServerRule.waitUntil(() -> ShadowToast.showedToast("转发成功!"));

        JsonArray relays = server.server().kept("relays");
        // The newest relay is taken from the end of the server's list.
        JsonObject relay = relays.get(relays.size() - 1).getAsJsonObject();
        assertEquals("qa1", relay.get("contentId").getAsString());
        assertEquals("u1003", relay.get("userId").getAsString());
        assertEquals("我们镇也能办", relay.get("relayComment").getAsString());

        // the forward opens with the answer forwarded and who forwarded it
        Intent forward = new Intent().putExtra("selectTab", 0).putExtra("relayId", relay.get("id").getAsString());
        // The relay's id is enough to open it, and the wait ends once the forwarder's name 长山镇 is
        // shown.
        final ForwardDetailActivity detail = Robolectric.buildActivity(ForwardDetailActivity.class, forward).setup().get();
        ServerRule.waitUntil(() -> "长山镇".equals(((TextView) detail.findViewById(R.id.mUserName)).getText().toString()));
    }
}
