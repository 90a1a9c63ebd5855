/*
 * Covers the logged-in user's own tip-off list: its order and status text, opening a detail screen
 * with the extras that screen needs, and deleting in edit mode behind a confirmation dialog. Every
 * test logs in first through @Before. open() then starts the screen with a title extra and waits
 * until the server's rows reach the adapter.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KnockActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        ServerRule.login("u2001", "王芳", "13800002001");
    }

    /**
     * Waits only for at least one row, so each test asserts the exact count it expects after this
     * returns.
     */
    private KnockActivity open() throws Exception {
        Intent intent = new Intent().putExtra("title", "我的爆料");
        final KnockActivity activity = Robolectric.buildActivity(KnockActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Looks the list up again on each call instead of caching it, so the helpers always read the
     * current views.
     */
    private static RecyclerView list(KnockActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.mRecyclerView);
    }

    private static String title(KnockActivity activity, int position) {
        return ((TextView) Screens.row(list(activity), position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsTheUsersOwnTipOffsNewestFirst() throws Exception {
        KnockActivity activity = open();
        // Two tips are expected, with the newer one at row 0, which matches the test's name.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("旭阳镇菜市场积水", title(activity, 0));
        assertEquals("长山镇路灯坏了一个月", title(activity, 1));
        View first = Screens.row(list(activity), 0);
        assertEquals("待审核", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void tappingATipOffOpensItsDetail() throws Exception {
        KnockActivity activity = open();
        Screens.row(list(activity), 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnockDetialActivity.class.getName(), started.getComponent().getClassName());
        // Tapping row 1 hands on knockId k1, the same title extra the list received, and status 1
        // as an int. The default of -1 makes a missing status extra fail the assertion.
        assertEquals("k1", started.getStringExtra("knockId"));
        assertEquals("我的爆料", started.getStringExtra("title"));
        assertEquals(1, started.getIntExtra("status", -1));
    }

    @Test
    public void deletingACheckedTipOffRemovesItAfterConfirming() throws Exception {
        final KnockActivity activity = open();
        // The first tap on ll_edit switches the list into edit mode so the row checkboxes can be
        // ticked. The second tap, once a row is checked, asks for deletion and shows the
        // AlertDialog that is confirmed below.
        activity.findViewById(R.id.ll_edit).performClick();
        Screens.row(list(activity), 0).findViewById(R.id.cb_check).performClick();
        // Runs pending main-thread work from the checkbox click before the second edit tap reads
        // which rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_edit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("长山镇路灯坏了一个月", title(activity, 0));
        // After the deletion the edit toggle shows its non-edit label again, so the screen has
        // left edit mode.
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.tv_edit)).getText().toString());
    }
}
