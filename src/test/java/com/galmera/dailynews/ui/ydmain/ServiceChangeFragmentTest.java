/*
 * Hosts the service-change fragment and waits for its tab bar to reach four category tabs. It then
 * switches the pager to the third category and finds that page's child fragment by its "param1"
 * argument. Once that page's list has an adapter with items, the test expects exactly one service
 * and checks its row text. The test assumes tab order and page order match, since index 2 is both
 * the third tab and the page it searches for by name.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceChangeFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theServiceTabShowsTheCategoriesAndACategorysServices() throws Exception {
        ServiceChangeFragment fragment = ServiceChangeFragment.newInstance("", "");
        Screens.host(fragment);
        final TabLayout tabs = (TabLayout) fragment.getView().findViewById(R.id.tab_service);
        // Waits for exactly four tabs rather than any tabs, so the text checks below run on the
        // full set.
        ServerRule.waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("社保", tabs.getTabAt(1).getText().toString());
        assertEquals("缴费", tabs.getTabAt(2).getText().toString());
        assertEquals("交通", tabs.getTabAt(3).getText().toString());

        ViewPager pages = (ViewPager) fragment.getView().findViewById(R.id.vp_service);
        pages.setCurrentItem(2);
        // Measuring the pager at a fixed 480 by 1600 size makes ViewPager populate the selected
        // page, so its fragment appears among the child fragments searched below.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        Fragment page = null;
        // Scans every child fragment and keeps the one whose param1 is the payment category. If
        // none matches, page stays null and the lookup that follows fails.
        for (Fragment shown : fragment.getChildFragmentManager().getFragments()) {
            if ("缴费".equals(shown.getArguments().getString("param1"))) {
                page = shown;
            }
        }
        final RecyclerView services = ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.id_recycler_2)).getRefreshableView();
        // The null check keeps the condition from throwing while the page's adapter is still
        // unset.
        ServerRule.waitUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
        assertEquals(1, services.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(services, 0)).contains("水费缴纳"));
    }
}
