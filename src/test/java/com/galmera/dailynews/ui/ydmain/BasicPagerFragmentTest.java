/*
 * Tests the home pager fragment's column tabs under a logged-in user. columns reads the tab titles
 * in order, start hosts a fresh fragment for the 首页 page, and sortDialog keeps clicking the sort
 * icon until the newest dialog offers the expected number of columns to add. The first test
 * deletes a column in the dialog, checks that each close keeps one record in columnSorts, and
 * checks that the next start shows the saved order. The second test fills the per-user push-follow
 * list and sends the follow broadcast, which must make the 关注 tab's marker visible.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasicPagerFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static List<String> columns(BasicPagerFragment fragment) {
        TabLayout tabs = (TabLayout) fragment.getView().findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    private static BasicPagerFragment start() {
        BasicPagerFragment fragment = BasicPagerFragment.newInstance("首页", "1");
        Screens.host(fragment);
        return fragment;
    }

    /** The sort icon's dialog, once it offers the given number of columns to add. */
    private static Dialog sortDialog(BasicPagerFragment fragment, int others) throws Exception {
        // The click sits inside the wait, so each retry opens a new dialog. The count is always
        // read from the latest dialog, so a dialog opened before the columns were known is passed
        // over.
        ServerRule.waitUntil(() -> {
            fragment.getView().findViewById(R.id.img_sort).performClick();
            return ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridView)).getCount() == others;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSavedColumnsAreShownAndOfferedOnTheNextStart() throws Exception {
        ServerRule.login("u2001", "王芳");
        final BasicPagerFragment first = start();
        ServerRule.waitUntil(() -> columns(first).equals(Arrays.asList("关注", "推荐", "本地", "民生")));
        Dialog dialog = sortDialog(first, 0);
        // After tv_bj is clicked, item 2 of the shown columns is deleted; in the order checked
        // above that item is 本地. The next start no longer shows 本地.
        dialog.findViewById(R.id.tv_bj).performClick();
        AdapterView<?> shown = (AdapterView<?>) dialog.findViewById(R.id.dragGridView);
        shown.getAdapter().getView(2, null, shown).findViewById(R.id.img_delete).performClick();
        dialog.findViewById(R.id.tv_close).performClick();
        ServerRule.waitUntil(() -> server.server().kept("columnSorts").size() == 1);

        final BasicPagerFragment next = start();
        ServerRule.waitUntil(() -> columns(next).equals(Arrays.asList("关注", "推荐", "民生")));
        // The deleted column is now the single column offered. Picking it appends it at the end,
        // so the second kept sort is 101,103,102 and the last start shows 本地 after 民生.
        dialog = sortDialog(next, 1);
        ((AdapterView<?>) dialog.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        dialog.findViewById(R.id.tv_close).performClick();
        ServerRule.waitUntil(() -> server.server().kept("columnSorts").size() == 2);
        assertEquals("101,103,102", server.server().kept("columnSorts").get(1).getAsJsonObject().get("columnSort").getAsString());

        final BasicPagerFragment last = start();
        ServerRule.waitUntil(() -> columns(last).equals(Arrays.asList("关注", "推荐", "民生", "本地")));
    }

    @Test
    public void aFollowedAuthorsNewsMarksTheFollowTab() throws Exception {
        ServerRule.login("u2091", "小林");
        FragmentActivity activity = Screens.host(BasicPagerFragment.newInstance("首页", "1"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ServerRule.waitUntil(() -> tabs.getTabCount() > 1);
        View follow = tabs.getTabAt(0).getCustomView();
        assertEquals("关注", ((TextView) follow.findViewById(R.id.tab_item_text)).getText().toString());
        assertEquals(View.GONE, follow.findViewById(R.id.readfollow).getVisibility());

        // The key is pushfollow followed by the logged-in user's id. One stored entry is enough
        // for the marker, and it shows once the broadcast has been handled on the idled main
        // looper.
        PreferenceHelper.setList("pushfollowu2091", Arrays.asList("{\"id\":\"n9\"}"));
        activity.sendBroadcast(new Intent("com.ellalin.push.follow"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.readfollow).getVisibility());
    }
}
