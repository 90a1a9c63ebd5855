/*
 * Checks SearchTelActivity's name search: typing a key, pressing the search button and waiting
 * must list exactly the two server entries whose names contain the key, in the server's order.
 */
package com.galmera.dailynews.spread;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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
public class SearchTelActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void findsTheNumbersWhoseNameHoldsTheKey() throws Exception {
        SearchTelActivity activity = Robolectric.setupActivity(SearchTelActivity.class);
        ((EditText) activity.findViewById(R.id.et_search)).setText("公司");
        // The search runs on the button click, not while typing.
        activity.findViewById(R.id.rl_search).performClick();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // Waiting for the first item before checking the exact count keeps a slow response from
        // failing the test early.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("供电公司", name(list, 0));
        assertEquals("自来水公司", name(list, 1));
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }
}
