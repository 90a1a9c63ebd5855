/*
 * Starts the appointment business-type activity with a page url extra, waits for its business list
 * to lay out rows, and checks three outcomes: the row and header-button texts, the Intent a row
 * click starts, and the Intent the header button starts. The url given to the activity is passed
 * unchanged to the form that a row opens. The guide link opened by the header carries the saved
 * user's id as a userId query parameter. open is shared by all three tests and returns only after
 * at least one row view exists.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderBusinessTypeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private OrderBusinessTypeActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBusinessTypeActivity.class);
        intent.putExtra("url", "http://app.example/saas/bdec/yuyue.html");
        final OrderBusinessTypeActivity activity = Robolectric.buildActivity(OrderBusinessTypeActivity.class, intent).setup().get();
        final RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Waits on child views rather than the adapter count, because the tests read and click the
        // laid-out rows directly.
        ServerRule.waitUntil(() -> rows.getChildCount() > 0);
        return activity;
    }

    @Test
    public void listsTheBusinessesAndTurnsTheLinkedOneIntoTheHeaderButton() throws Exception {
        OrderBusinessTypeActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // getChildCount counts laid-out row views, so both businesses must be bound and fit on
        // screen for this to equal two.
        assertEquals(2, rows.getChildCount());
        assertEquals("不动产首次登记", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_spinner)).getText().toString());
        assertEquals("抵押登记", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_spinner)).getText().toString());
        assertEquals("办事指南", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void aBusinessOpensItsAppointmentForm() throws Exception {
        OrderBusinessTypeActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Clicking the second row should start the form for that business, passing its id, its
        // name and the activity's own url as extras.
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoSubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b2", started.getStringExtra("id"));
        assertEquals("抵押登记", started.getStringExtra("name"));
        assertEquals("http://app.example/saas/bdec/yuyue.html", started.getStringExtra("url"));
    }

    @Test
    public void theHeaderButtonOpensTheGuideForTheUser() throws Exception {
        // Saves a user record with id u2001 before opening, so the guide url built on the header
        // click ends with userId=u2001.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        OrderBusinessTypeActivity activity = open();
        activity.findViewById(R.id.tv_right).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://app.example/saas/bdec/guide.html?userId=u2001", started.getStringExtra("url"));
        assertEquals("办事指南", started.getStringExtra("title"));
        // The default of 1 makes the check meaningful: it passes only if the extra was set to 0,
        // not if it is simply absent.
        assertEquals(0, started.getIntExtra("isShareClose", 1));
    }
}
