/*
 * Adds a BizSearchListFragment with three empty arguments to a plain FragmentActivity. The test
 * waits until the fragment shows its no-data view and hides its list.
 */
package com.galmera.dailynews.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizSearchListFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aSearchWithoutResultsShowsTheEmptyState() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set before the fragment is added, so its views are inflated with it.
        host.setTheme(R.style.AppTheme);
        final BizSearchListFragment fragment = BizSearchListFragment.newInstance("", "", "");
        // commitNow adds the fragment at once, so getView is not null when the wait checks it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ServerRule.waitUntil(() -> fragment.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE
                && fragment.getView().findViewById(R.id.recycle_view).getVisibility() == View.GONE);
    }
}
