/*
 * Checks that a logged-in user's question with a title is submitted, closes the screen with a
 * review toast and can then be found by a search for a word in its title. It also checks that a
 * question without a title is refused with a toast and the screen stays open.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateQuestionActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void publishesASignedQuestionThatSearchThenFinds() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final CreateQuestionActivity activity = Robolectric.buildActivity(CreateQuestionActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_title)).setText("长山镇的文化广场什么时候开放？");
        ((EditText) activity.findViewById(R.id.et_remark)).setText("想带孩子去玩");
        activity.findViewById(R.id.publish).performClick();

        // The submit is asynchronous; finishing marks that it succeeded.
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        // An "apptoken" value is present in the cache after publishing.
        assertFalse(CacheManager.getInstance().readNewByPageFlag("apptoken").isEmpty());

        AnswerSearchActivity search = Robolectric.buildActivity(AnswerSearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.mSearch);
        key.setText("文化广场");
        // Searching for "文化广场" matches only the new question, which shows it was stored.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = search.findViewById(R.id.mRecycleView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aQuestionNeedsATitle() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        CreateQuestionActivity activity = Robolectric.buildActivity(CreateQuestionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_remark)).setText("想带孩子去玩");
        activity.findViewById(R.id.publish).performClick();

        // The title check runs on the click itself, so the toast is there without waiting.
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
