package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommdAnswerActivityTest extends ServedTestBase {

    @Test
    public void theSearchFieldOpensThePeopleSearchForTheQuestion() throws Exception {
        logIn("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("questionId", "q1");
        RecommdAnswerActivity activity = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();

        activity.findViewById(R.id.et_search).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("questionId"));
    }
}
