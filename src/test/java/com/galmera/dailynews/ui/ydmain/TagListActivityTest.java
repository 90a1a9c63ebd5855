/*
 * Opens the tag list activity for column 101 and tag t1, then waits for the list and for any
 * request for a further page to finish. It checks the item count and the first headline, and that
 * tapping the first row starts the news detail screen with that item's id. The second wait reads
 * the latest dialog shown, so the test depends on the activity having shown a dialog while
 * loading.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void listsTheTagsNewsAndOpensARow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class);
        intent.putExtra("columnId", "101");
        intent.putExtra("title", "乡村振兴");
        intent.putExtra("id", "t1");
        TagListActivity activity = Robolectric.buildActivity(TagListActivity.class, intent).setup().get();
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_tagView)).getRefreshableView();
        ServerRule.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        // the rows shown ask for the next page if there is one: wait for that answer too
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, rows.getAdapter().getItemCount());
        List<String> first = Screens.texts(rows.getChildAt(0));
        assertTrue(first.toString(), first.contains("城区新增三条公交线路 下周一开通"));

        rows.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The detail screen is compared by its fully qualified class name as a string, so the test
        // needs no import of that class.
        assertEquals("com.galmera.dailynews.content.NewDetailActivity", started.getComponent().getClassName());
        // The id extra uses the upper-case key ID, and the first row maps to n2.
        assertEquals("n2", started.getStringExtra("ID"));
    }
}
