/*
 * Drives SearchActivity under Robolectric, with ServerRule routing its HTTP calls to
 * StandInServer. The test types a keyword into the box and taps the search text. It then checks
 * that the nav host swaps in BizSearchListFragment carrying that keyword, that the result list
 * shows once the server answers, and that the keyword lands in both history stores. Finally it
 * checks that emptying the box leaves the results fragment.
 */
package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.search.BizSearchListFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns the fragment that the search nav host shows at the moment; if none is attached it
     * returns null, and the instanceof checks then read false.
     */
    private static Fragment shown(SearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.search_nav_host_fragment);
    }

    @Test
    public void aSearchShowsTheResultsKeepsTheHistoryAndAnEmptiedBoxGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("content", "请输入搜索关键字");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Runs the work posted during setup, so the nav host's first destination is in place
        // before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity) instanceof BizSearchListFragment);

        EditText box = activity.findViewById(R.id.edit_search);
        box.setText("公交");
        activity.findViewById(R.id.text_search).performClick();
        // idleFor moves the looper clock on by 1 s, so work posted with a delay after the click
        // runs too, not only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Fragment results = shown(activity);
        assertEquals(BizSearchListFragment.class, results.getClass());
        // The keyword reaches the results fragment as its "jsondata" argument.
        assertEquals("公交", results.getArguments().getString("jsondata"));
        // The rows arrive from the server asynchronously, so this waits until the list is visible
        // and the no-data view is gone.
        ServerRule.waitUntil(() -> results.getView().findViewById(R.id.recycle_view).getVisibility() == View.VISIBLE
                && results.getView().findViewById(R.id.rl_no_data).getVisibility() == View.GONE);
        // The history cache entry must begin with the new keyword followed by '#'.
        assertTrue(CacheManager.getInstance().readNewByPageFlag("search_history1").startsWith("公交#"));
        assertTrue(PreferenceHelper.getList("search_history").contains("公交"));

        // An emptied box must switch the nav host away from the results after the same 1 s of
        // looper time.
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(activity) instanceof BizSearchListFragment);
    }
}
