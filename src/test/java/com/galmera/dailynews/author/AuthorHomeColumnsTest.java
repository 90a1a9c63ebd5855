/*
 * Opens u1002's author page and checks two things. First, its column tabs, with the selected
 * column listing only what the author published there. Second, its menu, where a tap opens
 * AboutWebActivity with the entry's url while the app reports the click to the server, which keeps
 * it under "menuClicks".
 */
package com.galmera.dailynews.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.ui.AboutWebActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The author page's columns, its list of the author's publications and the author's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorHomeColumnsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Waits only for the follow button to have text; each test then waits for the part it checks.
     */
    private static AuthorHomeActivity open() throws Exception {
        Intent intent = new Intent().putExtra("userId", "u1002").putExtra("userName", "u1002");
        final AuthorHomeActivity activity = Robolectric.buildActivity(AuthorHomeActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> ((TextView) activity.findViewById(R.id.btn_follow)).length() > 0);
        return activity;
    }

    @Test
    public void theAuthorsColumnsListWhatTheAuthorPublishedInThem() throws Exception {
        final AuthorHomeActivity activity = open();
        final TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The tabs arrive from the server; the page must show three of them with the second one
        // selected.
        ServerRule.waitUntil(() -> tabs.getTabCount() == 3 && tabs.getSelectedTabPosition() == 1);
        assertEquals("[全部, 推荐, 乡镇]", Screens.texts(tabs).toString());
        // Takes the fragment at index 1 of the activity's fragment manager as the selected
        // column's page; getRefreshableView gives the RecyclerView inside the pull-to-refresh
        // wrapper.
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> Screens.row(rows, 0) != null && Screens.texts(rows).contains("旭阳镇柑橘喜获丰收 果农忙采摘"));
        // An item that this column must not list is absent.
        assertFalse(Screens.texts(rows).contains("荣县召开今冬明春农田水利建设动员会"));
    }

    @Test
    public void theAuthorsMenuOpensItsPageAndCountsTheClick() throws Exception {
        ServerRule.login("u2001", "王芳");
        AuthorHomeActivity activity = open();
        final LinearLayout menu = activity.findViewById(R.id.ll_menu);
        // The menu has five children, yet only two texts come out of Screens.texts.
        ServerRule.waitUntil(() -> menu.getChildCount() == 5);
        assertEquals("[办事指南, 镇务公开]", Screens.texts(menu).toString());
        // The child at index 2 opens the entry's page and sends the click, which is kept
        // asynchronously; hence the wait before reading menuId m1.
        menu.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h5.news.example/html/hotnews/guide.html", started.getStringExtra("url"));
        ServerRule.waitUntil(() -> server.server().kept("menuClicks").size() == 1);
        assertEquals("m1", server.server().kept("menuClicks").get(0).getAsJsonObject().get("menuId").getAsString());
    }
}
