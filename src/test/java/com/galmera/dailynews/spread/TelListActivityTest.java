/*
 * Tests TelListActivity's phone book: how it orders numbers, placing a call, and opening the
 * hottest list. open grants the contacts and call permissions before starting the activity, keeps
 * the activity and list in fields for the tests and for name, and waits for more than one item.
 * Position 0 holds the hottest entry, so it is not a number. A call must go through a confirmation
 * dialog, start ACTION_CALL with the number and save the callee under CacheManager's
 * "tel_history", the store that MailListActivity's recent list reads.
 */
package com.galmera.dailynews.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TelListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Set by open, which every test calls first.
     */
    private TelListActivity activity;
    private RecyclerView list;

    /** The user has let the phone book read contacts and place calls. */
    private void open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        activity = Robolectric.setupActivity(TelListActivity.class);
        list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_main)).getRefreshableView();
        // More than one item is required because row 0 is the hottest entry, not a number.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 1);
    }

    private String name(int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.cb_name)).getText().toString();
    }

    @Test
    public void listsTheNumbersByTheirNamesPinyin() throws Exception {
        open();
        // The entry row plus three numbers, ordered by the pinyin of their names.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("供电公司", name(1));
        assertEquals("县人民医院", name(2));
        assertEquals("自来水公司", name(3));
    }

    @Test
    public void callingANumberRecordsTheCallThenDials() throws Exception {
        open();
        View row = Screens.row(list, 2);
        // Tapping the phone area opens a confirmation dialog, and the call starts only after its
        // positive button.
        row.findViewById(R.id.rl_tel).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The call intent is not checked right after the click; the test polls until one has been
        // started.
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0813-6101120", call.getDataString());
        assertTrue(CacheManager.getInstance().readNewByPageFlag("tel_history").contains("县人民医院"));
    }

    @Test
    public void theHottestEntryOpensTheHottestList() throws Exception {
        open();
        Screens.row(list, 0).findViewById(R.id.rl_zuire).performClick();
        // The hottest entry opens MailListActivity with type 2, the same type MailListActivityTest
        // uses for the hottest list.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MailListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
    }
}
