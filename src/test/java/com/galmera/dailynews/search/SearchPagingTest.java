/*
 * Drives a search through SearchActivity against the ServerRule test server, then checks that
 * scrolling to the bottom of the results fetches exactly one more page. The query is typed and
 * submitted, and the main looper runs for a second so the first response can land. The result list
 * is then taken from the fragment in the search navigation host. A polling loop keeps scrolling to
 * the last row until at least 11 rows exist. After another second of idling, the test requires
 * exactly 11 rows with 11 distinct titles, so a repeated page load fails it.
 */
package com.galmera.dailynews.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.SearchActivity;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchPagingTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void scrollingTheResultsLoadsTheNextPageOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("content", "请输入搜索关键字");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("义诊");
        activity.findViewById(R.id.text_search).performClick();
        // Idling the main looper for a second runs posted and delayed callbacks, giving the first
        // page time to be delivered before the list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list sits inside the fragment held by search_nav_host_fragment, so it can only be
        // reached once that fragment's view exists.
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_nav_host_fragment).getView().findViewById(R.id.recycle_view)).getRefreshableView();
        final ListAdapter adapter = (ListAdapter) list.getAdapter();

        // scrolled to the end of each page as it arrives: 10 results, then the 11th
        ServerRule.waitUntil(() -> {
            if (adapter.getData().size() > 0) {
                // Each pass scrolls to the current last row and has Screens.row fetch a row, so
                // the list is laid out and binds its rows while the data grows.
                list.scrollToPosition(adapter.getData().size() - 1);
                Screens.row(list, 0);
            }
            // The check is at least 11 rather than exactly 11, so the loop stops as soon as the
            // second page shows; the exact count is checked after the next idle.
            return adapter.getData().size() >= 11;
        });
        // The extra second gives a second, unwanted load-more time to arrive, so a double load
        // would leave more than 11 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A LinkedHashSet drops repeated titles, so rows appended twice would leave fewer titles
        // than rows.
        Set<String> titles = new LinkedHashSet<>();
        for (HomeMultiItemEntity row : adapter.getData()) {
            titles.add(((Rows) row).getTitle());
        }
        assertEquals(11, adapter.getData().size());
        assertEquals(11, titles.size());
    }
}
