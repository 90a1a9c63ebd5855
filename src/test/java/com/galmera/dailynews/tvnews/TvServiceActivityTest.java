/*
 * Drives the TV service screen against the rule's server. Eleven services of one type are seeded
 * into the kept "services" list, the screen is started, and the test waits for four tabs. It then
 * switches to the fourth tab and pages through that type's list by pulling up from its end: the
 * first page shows ten rows, one pull adds the eleventh, and a further pull must raise the
 * all-loaded toast. Tapping the first row must start a dial intent for that service's phone
 * number.
 */
package com.galmera.dailynews.tvnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TvServiceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The finger drags the list up from its end and lets go. */
    private static void pullUp(PullToRefreshRecyclerView view) {
        // Scrolling to the last item and idling the main looper lays the list out at its end
        // before the drag begins.
        view.getRefreshableView().scrollToPosition(view.getRefreshableView().getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate at x 100: down at 200, moves to 180 and then
        // 0, up at 0, which is a 200-pixel upward drag. All four events share one timestamp.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 180}, {MotionEvent.ACTION_MOVE, 0},
                {MotionEvent.ACTION_UP, 0}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, (int) move[0], 100, move[1], 0));
        }
    }

    @Test
    public void listsTheServicesOfATypeByPagesAndDialsOne() throws Exception {
        for (int i = 1; i <= 11; i++) {
            JsonObject service = new JsonObject();
            service.addProperty("serviceName", "家政服务" + i);
            service.addProperty("serviceType", "家政");
            service.addProperty("address", "旭阳镇" + i + "号");
            // The numbers run from 0813-6100011 to 0813-6100021, because 10 + i gives 11 when i is
            // 1. The first row's number is checked in the dial intent below.
            service.addProperty("phone", "0813-61000" + (10 + i));
            server.server().kept("services").add(service);
        }
        TvServiceActivity activity = Robolectric.setupActivity(TvServiceActivity.class);
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        final PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view);
        final RecyclerView list = pull.getRefreshableView();
        // Before any tab is picked, the list holds a single row, and that row's first text is
        // 社保查询.
        ServerRule.waitUntil(() -> tabs.getTabCount() == 4 && list.getAdapter().getItemCount() == 1);
        assertEquals("社保查询", Screens.texts(Screens.row(list, 0)).get(0));

        tabs.getTabAt(3).select();
        // With eleven services and ten rows on the first page, one pull brings the count to 11,
        // and the second pull has nothing left to load.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("家政服务1", "旭阳镇1号", "0813-6100011"), Screens.texts(Screens.row(list, 0)));
        pullUp(pull);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        pullUp(pull);
        assertEquals("已加载全部内容", ShadowToast.getTextOfLatestToast());

        Screens.row(list, 0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0813-6100011", dial.getDataString());
    }
}
