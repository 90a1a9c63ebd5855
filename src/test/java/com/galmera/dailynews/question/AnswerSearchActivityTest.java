/*
 * Checks that the question search runs on the keyboard's search action, lists each match with its
 * title, asker and answer count, and opens QuestionDetailActivity for a tapped row. It also checks
 * that asking a quick question shows a login toast until a user is logged in, and only then opens
 * CreateQuestionActivity.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerSearchActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void searchesQuestionsOnTheKeyboardsSearchAndOpensOne() throws Exception {
        AnswerSearchActivity activity = Robolectric.buildActivity(AnswerSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.mSearch);
        search.setText("医保");
        // Typing alone starts no search; the IME search action does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = activity.findViewById(R.id.mRecycleView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The first row is laid out through Screens so that getChildAt(0) below returns it.
        Screens.row(list, 0);

        View row = list.getChildAt(0);
        assertEquals("荣县哪里可以办理居民医保缴费？", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("旭阳镇", ((TextView) row.findViewById(R.id.tv_user)).getText().toString());
        assertEquals("2个回答", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped question is handed over as the "newId" extra, here q1.
        assertEquals("q1", started.getStringExtra("newId"));
    }

    @Test
    public void aQuickQuestionNeedsALogin() throws Exception {
        AnswerSearchActivity activity = Robolectric.buildActivity(AnswerSearchActivity.class).setup().get();
        // With no login, the click only shows a toast and starts nothing.
        activity.findViewById(R.id.mQuickQuestion).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Running the main loop lets the next click through before logging in.
        shadowOf(Looper.getMainLooper()).idle();

        ServerRule.login("u1003", "长山镇");
        activity.findViewById(R.id.mQuickQuestion).performClick();
        // ButterKnife takes clicks again on the next loop
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreateQuestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
