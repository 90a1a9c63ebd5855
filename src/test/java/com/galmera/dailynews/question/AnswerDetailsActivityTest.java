package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.content.NewDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailsActivityTest extends ServedTestBase {

    @Test
    public void loadsTheAnswerUnderItsQuestionAndKeepsIt() throws Exception {
        Intent intent = new Intent().putExtra("title", "荣县哪里可以办理居民医保缴费？").putExtra("id", "qa1")
                .putExtra("questionId", "q1").putExtra("answer", 2);
        AnswerDetailsActivity activity = Robolectric.buildActivity(AnswerDetailsActivity.class, intent).setup().get();
        assertEquals("荣县哪里可以办理居民医保缴费？", ((TextView) activity.findViewById(R.id.text_source)).getText().toString());
        assertEquals("2个回答", ((TextView) activity.findViewById(R.id.text_fans_volume)).getText().toString());
        idleUntil(() -> !CacheManager.getInstance().readNewByPageFlag("qa1_AnswerDetail").isEmpty());

        NewDetail kept = new Gson().fromJson(CacheManager.getInstance().readNewByPageFlag("qa1_AnswerDetail"), NewDetail.class);
        assertEquals("荣县融媒", kept.getData().getCreateUser());
        assertTrue(kept.getData().isHasNext());
    }
}
