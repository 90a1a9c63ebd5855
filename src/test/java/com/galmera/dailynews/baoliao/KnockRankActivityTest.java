/*
 * Checks the ranking screen: the list rows come from the server, and the area outside the list
 * shows the logged-in user's own name, place, amount and the total count. The login must happen
 * before the activity is set up, because that area describes the current user.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnockRankActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsTheRankingAndTheUsersOwnPlace() throws Exception {
        ServerRule.login("u2002", "李强", "13800002002");
        final KnockRankActivity activity = Robolectric.setupActivity(KnockRankActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Two ranked users are expected, with the top one at row 0 showing an amount of 50.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("王芳", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("50", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_money)).getText().toString());
        // These ids are looked up on the activity rather than on a row. They resolve to the user's
        // own place outside the list, which holds different values from row 0.
        assertEquals("李强", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("共2名", ((TextView) activity.findViewById(R.id.tv_allnum)).getText().toString());
    }
}
