/*
 * Shows the service-type fragment in a bare FragmentActivity and checks its two lists: the hot
 * services, and the recently used ones stored under the "recentService" preference key. recent
 * builds one stored entry as a JSON string. The first test seeds two entries before the fragment
 * is shown and expects the later-dated one first. The second test starts with no stored entries
 * and checks that the recent section is hidden and the hot list sits near the top. It then taps
 * the first hot service and checks both the web-page Intent this starts and that the service
 * becomes the only entry in the recent list. show commits the fragment synchronously and waits
 * until the hot list has laid out a row.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTypeFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Builds one entry with the fields the fragment reads back: id, name, a fixed category, a page
     * url made from the id, and a timestamp string that the first test relies on for newest-first
     * order.
     */
    private static String recent(String id, String name, String date) throws Exception {
        return new JSONObject().put("serviceId", id).put("serviceName", name).put("serviceType", "交通")
                .put("serviceUrl", "http://h5.news.example/html/hotnews/" + id + ".html").put("date", date).toString();
    }

    /**
     * Returns the view's y position in its window; getLocationInWindow puts x in index 0 and y in
     * index 1.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static FragmentActivity show(String type) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before the method continues, so the findViewById just
        // below can see its views.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ServiceTypeFragment.newInstance(type, "")).commitNow();
        final RecyclerView hot = ((PullToRefreshRecyclerView) activity.findViewById(R.id.id_recycler_2)).getRefreshableView();
        ServerRule.waitUntil(() -> hot.getChildCount() > 0);
        return activity;
    }

    @Test
    public void recommendedShowsTheMostUsedServicesAndTheRecentOnesNewestFirst() throws Exception {
        List<String> used = new ArrayList<>();
        // The older entry, s3, is stored first, so finding s1 ahead of it can only come from
        // ordering by date, not from insertion order.
        used.add(recent("s3", "违章查询", "2026-12-10 08:00:00"));
        used.add(recent("s1", "社保查询", "2026-12-16 19:30:00"));
        PreferenceHelper.setList("recentService", used);
        FragmentActivity activity = show("推荐");

        RecyclerView hot = ((PullToRefreshRecyclerView) activity.findViewById(R.id.id_recycler_2)).getRefreshableView();
        assertEquals(3, hot.getAdapter().getItemCount());
        List<String> first = Screens.texts(hot.getChildAt(0));
        assertTrue(first.toString(), first.contains("水费缴纳"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lately).getVisibility());
        RecyclerView lately = activity.findViewById(R.id.id_recycler_1);
        // Both seeded entries appear in the recent list, and the s1 entry must be in its first
        // row.
        assertEquals(2, lately.getAdapter().getItemCount());
        List<String> newest = Screens.texts(lately.getChildAt(0));
        assertTrue(newest.toString(), newest.contains("社保查询"));
    }

    @Test
    public void openingAServiceShowsItsPageAndKeepsItAsRecent() throws Exception {
        FragmentActivity activity = show("推荐");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lately).getVisibility());
        RecyclerView hot = ((PullToRefreshRecyclerView) activity.findViewById(R.id.id_recycler_2)).getRefreshableView();
        // with no recent services the hot ones start at the top of the page
        View page = activity.findViewById(android.R.id.content);
        // The row's vertical offset from the top of the content view must be under a quarter of
        // that view's height. For example, with a height of 1600 the row must begin fewer than 400
        // pixels down.
        assertTrue(top(hot.getChildAt(0)) - top(page) < page.getHeight() / 4);
        Screens.tap((ViewGroup) hot.getRootView(), hot.getChildAt(0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("水费缴纳", started.getStringExtra("title"));
        // Only the prefix is checked, so whatever follows userId= is not part of the expectation.
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").startsWith("http://h5.news.example/html/hotnews/water.html?area=6&open=app&userId="));
        assertEquals("http://pay.example/water", started.getStringExtra("referer"));
        assertEquals("s2", started.getStringExtra("contentId"));
        List<String> recent = PreferenceHelper.getList("recentService");
        // After the tap, the stored list holds exactly one entry, the tapped service s2, because
        // this test seeded nothing.
        assertEquals(1, recent.size());
        assertEquals("s2", new JSONObject(recent.get(0)).getString("serviceId"));
    }
}
