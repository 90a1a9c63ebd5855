/*
 * Lists what users invited by u1001 have published. The test waits for the two rows from the test
 * server, checks one row's title and author, and checks that a row without pictures is shorter
 * than the picture height it would otherwise show.
 */
package com.galmera.dailynews.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteDetailActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void listsWhatTheInvitedUsersPublished() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        InviteDetailActivity activity = Robolectric.setupActivity(InviteDetailActivity.class);
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // Rows arrive asynchronously, so the count is asserted only once any are shown.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = Screens.texts(Screens.row(list, 1));
        // Passing the row's texts as the assert message shows what the row held if the check
        // fails.
        assertTrue(texts.toString(), texts.contains("旭阳镇老街路面塌陷 已设围挡"));
        assertTrue(texts.toString(), texts.contains("王芳"));
        // a row without pictures is as tall as its title and author line, less than the picture it doesn't show
        View row = Screens.row(list, 0);
        // The picture view's layout height is its declared height, so a shorter row proves the
        // picture area is not taking up space.
        assertTrue(row.getHeight() < row.findViewById(R.id.img).getLayoutParams().height);
    }
}
