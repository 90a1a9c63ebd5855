/*
 * Checks that the "my questions and answers" screen fills in its read and like totals for the
 * logged-in user, and that the back arrow closes it.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineQuestionActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reads the text of a TextView found by its id.
     */
    private static String text(MineQuestionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHowOftenMyAnswersWereReadAndLiked() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        // The totals arrive asynchronously; the wait ends once mRead shows the "回答获" text.
        ServerRule.waitUntil(() -> text(activity, R.id.mRead).startsWith("回答获"));

        assertEquals("我的问答", text(activity, R.id.tv_title));
        // For user u1001 the served totals are 120 reads and 4 likes.
        assertEquals("回答获120人阅读", text(activity, R.id.mRead));
        assertEquals("回答获4人点赞", text(activity, R.id.mLove));
    }

    @Test
    public void theBackArrowClosesTheScreen() {
        MineQuestionActivity activity = Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife's click guard opens again through a post
        shadowOf(Looper.getMainLooper()).idle();
    }
}
