/*
 * Opens the collection screen in its two modes, chosen by the "TYPE" extra: 0 lists favourites and
 * 1 lists reading history. Each test logs in the same user first, and open() waits until the list
 * has rows. The history test also checks that deleting a row reaches the server's kept
 * "histories".
 */
package com.galmera.dailynews.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        ServerRule.login("u2001", "王芳");
    }

    /**
     * Waits only for the first row, so callers assert the exact count themselves.
     */
    private static RecyclerView open(CollectionActivity activity) throws Exception {
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void favouritesListTheCollectedNews() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("TYPE", 0)).setup().get();
        RecyclerView list = open(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("城区新增三条公交线路 下周一开通", title(list, 0));
    }

    @Test
    public void historyListsTheLatestReadFirstAndDeletesTheChecked() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("TYPE", 1)).setup().get();
        final RecyclerView list = open(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // With two history entries, the one read most recently must be at row 0.
        assertEquals("荣县召开今冬明春农田水利建设动员会", title(list, 0));
        // In edit mode, tapping a row marks it for deletion instead of opening it, and text_delete
        // then removes the marked rows.
        activity.findViewById(R.id.textview_editer).performClick();
        Screens.row(list, 0).performClick();
        activity.findViewById(R.id.text_delete).performClick();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("旭阳镇柑橘喜获丰收 果农忙采摘", title(list, 0));
        // The server's history list shrinks to one entry, and that entry must mention n4.
        assertEquals(1, server.server().kept("histories").size());
        assertTrue(server.server().kept("histories").get(0).toString().contains("n4"));
    }
}
