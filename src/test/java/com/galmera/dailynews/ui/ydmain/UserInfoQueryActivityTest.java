/*
 * Drives the property-record query activity by typing an id number into its search field and
 * checks the results. A known number yields two records, with masked name, address and certificate
 * number plus a notice text. An unknown number shows the no-data view with no rows. Setting the
 * text alone is expected to start the query, since nothing is clicked before the wait. The last
 * test taps the scan control without waiting on any data, and expects no activity to start but a
 * toast to appear.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoQueryActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void anIdNumberShowsItsRecordsMaskedWithTheNotice() throws Exception {
        UserInfoQueryActivity activity = Robolectric.buildActivity(UserInfoQueryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("510321199001011238");
        final RecyclerView rows = activity.findViewById(R.id.recycler);
        // Waits only for the first laid-out row, then reads the adapter count directly to confirm
        // both records.
        ServerRule.waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        // The expected strings include both the label prefix and the asterisks, so a change to
        // either the label or the masking format breaks these checks.
        assertEquals("姓名:*芳", ((TextView) first.findViewById(R.id.tv_id1)).getText().toString());
        assertEquals("地址:旭阳镇东街12号***", ((TextView) first.findViewById(R.id.tv_id2)).getText().toString());
        assertEquals("证号:川(2025)荣县不动产权第001***号", ((TextView) first.findViewById(R.id.tv_id3)).getText().toString());
        assertEquals("信息更新至2026-12-15，之后办理的业务暂未收录", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void anUnknownNumberShowsNoData() throws Exception {
        final UserInfoQueryActivity activity = Robolectric.buildActivity(UserInfoQueryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("510321199001010000");
        ServerRule.waitUntil(() -> activity.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_nodata).getVisibility());
        // Zero child views confirms that no row was laid out for the unknown number.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
    }

    @Test
    public void scanningWaitsForTheOcrToken() {
        UserInfoQueryActivity activity = Robolectric.buildActivity(UserInfoQueryActivity.class).setup().get();
        activity.findViewById(R.id.ll_sao).performClick();
        // No started Intent means the scan screen was not opened, and the toast count shows a
        // message was displayed instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(true, ShadowToast.shownToastCount() > 0);
    }
}
