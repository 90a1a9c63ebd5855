/*
 * Checks that a group's creator can remove a member. The helper opens the removal list for group
 * g1, confirms it shows the one other member, picks that row and presses the action button. The
 * test then waits for the screen to finish with RESULT_OK.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveMemberActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The login must come before this call. The helper returns right after the click without
     * waiting, so the caller waits for the screen to finish.
     */
    private static RemoveMemberActivity pickAndRemove() throws Exception {
        RemoveMemberActivity activity = Robolectric.buildActivity(RemoveMemberActivity.class, new Intent().putExtra("id", "g1")).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exactly one row is expected for g1 in the seeded data.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("李强"));
        Screens.row(list, 0).performClick();
        activity.findViewById(R.id.txt_oper).performClick();
        return activity;
    }

    @Test
    public void theCreatorRemovesAPickedMember() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final RemoveMemberActivity activity = pickAndRemove();
        // The screen finishing is the test's sign that the removal request has completed.
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
