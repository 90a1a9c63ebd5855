/*
 * Exercises AnswerActivity's two question lists under Robolectric, each held in a fragment found
 * by its type. One test checks the recommended list's two titles and that the mPoint mark is
 * visible. It also checks that tapping the second row starts QuestionDetailActivity with "newId"
 * set to q1. The other test switches to the invitation tab and ignores the one invitation through
 * a confirmation dialog. It checks that the list empties and the mark hides, then builds a fresh
 * AnswerActivity that must also show the mark gone.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.question.fragment.AnswerCommendFragment;
import com.galmera.dailynews.question.fragment.AnswerVisitFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Scans the activity's fragments for the first instance of the given type and returns its list
     * view. When none is attached, for instance before the visit tab is opened, an AssertionError
     * naming the type fails the test.
     */
    private static RecyclerView list(AnswerActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.mRecycleView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Screens.row is called on row 0 and its result is dropped. The wanted row is then taken from
     * the layout manager by position, which returns null for a position not laid out.
     */
    private static View row(RecyclerView list, int position) {
        Screens.row(list, 0);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.mTitle)).getText().toString();
    }

    @Test
    public void recommendsOthersQuestionsMarksAnInvitationAndOpensAQuestion() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        final RecyclerView list = list(activity, AnswerCommendFragment.class);
        // The recommended list and the mark both load asynchronously, so a single wait covers them
        // together.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2 && activity.findViewById(R.id.mPoint).getVisibility() == View.VISIBLE);

        assertEquals("长山镇哪里有公共充电桩？", title(list, 0));
        assertEquals("荣县哪里可以办理居民医保缴费？", title(list, 1));
        row(list, 1).findViewById(R.id.mRootView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), started.getComponent().getClassName());
        // The second row is expected to carry id q1, so the order of the list decides which id is
        // sent.
        assertEquals("q1", started.getStringExtra("newId"));
    }

    @Test
    public void ignoringAnInvitationRemovesItAndItsMark() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        activity.findViewById(R.id.mVisitTab).performClick();
        // Idling the main looper lets the tab switch attach the visit fragment before it is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final RecyclerView list = list(activity, AnswerVisitFragment.class);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 1 && activity.findViewById(R.id.mPoint).getVisibility() == View.VISIBLE);
        assertEquals("长山镇哪里有公共充电桩？", title(list, 0));

        // Tapping ignore opens a confirmation dialog, and its positive button is pressed on the
        // next line.
        row(list, 0).findViewById(R.id.mIgnore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the test waits for an empty list and for the mark to be GONE, not
        // merely invisible.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 0 && activity.findViewById(R.id.mPoint).getVisibility() == View.GONE);

        // A second activity built from scratch loads its data again. Its hidden mark then shows
        // the ignore outlived the first screen.
        AnswerActivity again = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        final RecyclerView againList = list(again, AnswerCommendFragment.class);
        ServerRule.waitUntil(() -> againList.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, again.findViewById(R.id.mPoint).getVisibility());
    }
}
