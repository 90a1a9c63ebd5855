/*
 * MailListActivity lists numbers chosen by its "type" extra: type 2 gives the hottest entries from
 * the server, and type 5 the recent ones stored in CacheManager under "tel_history". The open
 * helper builds the activity with a type and waits for the list to fill; name reads the name text
 * of a row.
 */
package com.galmera.dailynews.spread;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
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
public class MailListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns only once the list has at least one item, so it cannot be used for a list expected
     * to stay empty.
     */
    private static RecyclerView open(int type) throws Exception {
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class, new Intent().putExtra("type", type)).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_main)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        // Screens.row supplies the laid-out view for the position, from which the name text is
        // read.
        return ((TextView) Screens.row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theHottestAreListedByTheirCalls() throws Exception {
        RecyclerView list = open(2);
        // The three entries come in the server's order, first and last checked by name.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("县人民医院", name(list, 0));
        assertEquals("自来水公司", name(list, 2));
    }

    @Test
    public void theRecentOnesComeFromTheLocalCallHistory() throws Exception {
        // One stored entry, in the same JSON shape the list reads; showing exactly this entry
        // proves type 5 draws on local storage, not the server.
        CacheManager.getInstance().saveNewByPageFlag("tel_history",
                "[{\"master\":\"供电公司\",\"pinyin\":\"gong\",\"mobile\":\"0813-6105598\",\"telNum\":\"\",\"id\":\"p2\",\"icon\":\"\",\"totalNum\":13}]");
        RecyclerView list = open(5);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("供电公司", name(list, 0));
    }
}
