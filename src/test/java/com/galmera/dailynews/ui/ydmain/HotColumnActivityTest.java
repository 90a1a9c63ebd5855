/*
 * Opens the hot-column activity with an Intent carrying a column id, a display name and a list
 * type, then checks what the list shows once its data arrives. The helper open builds the activity
 * through Robolectric's full lifecycle and waits until the adapter holds items and at least one
 * row view is laid out, so each test reads rows that exist. The two tests differ only in the type
 * extra, "0" or "1". Each expects the same four items, but with a different headline in the first
 * row.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotColumnActivityTest {

    /**
     * Each test here waits on ServerRule.waitUntil for data the activity loads, so the rule is
     * applied around every test method.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The texts a row shows, in the order of its views. */
    private static RecyclerView rows(HotColumnActivity activity) {
        // Returns the inner RecyclerView of the pull-to-refresh wrapper, because the adapter and
        // the child row views belong to that inner view and not to the wrapper.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
    }

    private HotColumnActivity open(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotColumnActivity.class);
        intent.putExtra("columnId", "101");
        intent.putExtra("name", "推荐");
        intent.putExtra("type", type);
        HotColumnActivity activity = Robolectric.buildActivity(HotColumnActivity.class, intent).setup().get();
        final RecyclerView rows = rows(activity);
        // Both parts are needed because the item count can turn positive before layout has created
        // any child views, and the tests then call getChildAt(0).
        ServerRule.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return activity;
    }

    @Test
    public void theHottestListPutsTheMostReadFirst() throws Exception {
        HotColumnActivity activity = open("0");
        RecyclerView rows = rows(activity);
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, rows.getAdapter().getItemCount());
        // The first row's text list is passed as the failure message, so a failing run shows what
        // that row actually held.
        assertTrue(Screens.texts(rows.getChildAt(0)).toString(), Screens.texts(rows.getChildAt(0)).contains("旭阳镇柑橘喜获丰收 果农忙采摘"));
        // Once data is loaded, the no-data label must stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void theNewestListPutsTheLatestFirst() throws Exception {
        HotColumnActivity activity = open("1");
        RecyclerView rows = rows(activity);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(Screens.texts(rows.getChildAt(0)).toString(), Screens.texts(rows.getChildAt(0)).contains("城区新增三条公交线路 下周一开通"));
    }
}
