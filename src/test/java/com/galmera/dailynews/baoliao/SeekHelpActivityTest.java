/*
 * Opens the help-request screen with a small-program id. It checks that published requests appear
 * with their replies, and that the ask-for-help entry opens the help form carrying that id. Row 0
 * holds the ask entry (rl_dati) and requests start at row 1.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.serviceintent.ServiceHelpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekHelpActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private SeekHelpActivity open() throws Exception {
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("name", "求帮助");
        SeekHelpActivity activity = Robolectric.buildActivity(SeekHelpActivity.class, intent).setup().get();
        final RecyclerView list = list(activity);
        // More than one row is needed, because row 0 is the ask entry and is present before any
        // request arrives.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        return activity;
    }

    private static RecyclerView list(SeekHelpActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
    }

    @Test
    public void listsThePublishedRequestsWithTheirReplies() throws Exception {
        SeekHelpActivity activity = open();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Both the question and its reply text are found among the texts of the same row, so a
        // reply is shown inside its request's row.
        assertTrue(Screens.texts(Screens.row(list(activity), 1)).contains("母亲的医保卡丢了，补办需要带哪些材料？"));
        assertTrue(Screens.texts(Screens.row(list(activity), 1)).contains("回复：携带本人身份证到县医保局窗口即可补办。"));
    }

    @Test
    public void askingForHelpOpensTheHelpForm() throws Exception {
        SeekHelpActivity activity = open();
        Screens.row(list(activity), 0).findViewById(R.id.rl_dati).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceHelpActivity.class.getName(), started.getComponent().getClassName());
        // The form receives type 1, and the smallProgramId it gets is the one passed to the
        // screen. The default of 0 makes a missing type fail.
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("sp9", started.getStringExtra("smallProgramId"));
    }
}
