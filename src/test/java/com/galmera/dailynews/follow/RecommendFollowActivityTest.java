package com.galmera.dailynews.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendFollowActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theSearchBarOpensTheSearchOfAllAccountsAndBackCloses() {
        RecommendFollowActivity activity = Robolectric.buildActivity(RecommendFollowActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request the screen starts with
        }
        activity.findViewById(R.id.ll_search_main).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("roleId", 0));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
