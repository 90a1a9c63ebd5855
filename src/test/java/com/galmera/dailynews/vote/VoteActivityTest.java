package com.galmera.dailynews.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.author.WebActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static int shownType(VoteActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        int shown = 0;
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                shown = fragment.getArguments().getInt("type");
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchBetweenLaunchedAndJoinedVotes() {
        VoteActivity activity = Robolectric.setupActivity(VoteActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownType(activity));
        activity.findViewById(R.id.tv_vote_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shownType(activity));
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.tv_vote_launch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownType(activity));
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void creatingAVoteOpensTheTemplatePageForTheUser() throws Exception {
        ServerRule.login("u2001", "王芳");
        VoteActivity activity = Robolectric.setupActivity(VoteActivity.class);
        activity.findViewById(R.id.rl_vote_creat).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").endsWith("creatTemplate.html?userId=u2001"));
        assertFalse(activity.isFinishing());
    }
}
