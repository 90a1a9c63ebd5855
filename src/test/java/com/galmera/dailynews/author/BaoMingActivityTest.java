/*
 * Tests BaoMingActivity, the sign-up list of event "ev1". The first page holds 15 rows, and
 * tapping a row opens that user's AuthorHomeActivity. Pulling up appends the next page until all
 * are loaded, and pulling down loads the first page again.
 */
package com.galmera.dailynews.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaoMingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The first page from the server holds 15 sign-ups, and open() waits until all of them are in
     * the adapter.
     */
    private static BaoMingActivity open() throws Exception {
        BaoMingActivity activity = Robolectric.buildActivity(BaoMingActivity.class, new Intent().putExtra("newId", "ev1")).setup().get();
        final RecyclerView list = list(activity);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        return activity;
    }

    private static RecyclerView list(BaoMingActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsTheEventsSignUpsAndOpensTheTappedUser() throws Exception {
        BaoMingActivity activity = open();
        RecyclerView list = list(activity);
        assertEquals("王芳", name(list, 0));
        assertEquals("高原", name(list, 14));

        // Tapping row 1 starts AuthorHomeActivity with that user's id and name as extras.
        Screens.row(list, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u3002", started.getStringExtra("userId"));
        assertEquals("李强", started.getStringExtra("userName"));
    }

    @Test
    public void pullingUpAppendsTheNextPageUntilAllAreLoadedAndPullingDownStartsOver() throws Exception {
        BaoMingActivity activity = open();
        final RecyclerView list = list(activity);
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view);

        // The refresh callbacks are called directly rather than through a drag gesture.
        activity.onPullUpToRefresh(pull);
        // The second page adds one row, 15 + 1 = 16, and its name is at position 15.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("林晓", name(list, 15));

        // With all 16 loaded, another pull up shows a toast at once and leaves the count at 16, so
        // the check runs without waiting.
        activity.onPullUpToRefresh(pull);
        assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
        assertEquals(16, list.getAdapter().getItemCount());

        // Pulling down replaces the list with the first page again, back to 15 rows.
        activity.onPullDownToRefresh(pull);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("王芳", name(list, 0));
    }
}
