/*
 * Tests the people search used to invite answerers, opened with a questionId extra. It first lists
 * four people, then replaces the list with each search's results. A search with no match shows the
 * empty view, and inviting a person changes the button at once and survives reopening.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAnswerActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The result of Screens.row is dropped; it is called before findViewByPosition reads the view
     * at position, which is null if that position has no view.
     */
    private static View row(RecyclerView list, int position) {
        Screens.row(list, 0);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void searchesPeopleByNameAndInvitesOne() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("questionId", "q1");
        SearchAnswerActivity activity = Robolectric.buildActivity(SearchAnswerActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // Four people before any search term is entered.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("长山镇", name(list, 0));

        ((EditText) activity.findViewById(R.id.et_search)).setText("旭阳");
        // Clicking text_search runs the search for the text now in et_search.
        activity.findViewById(R.id.text_search).performClick();
        final View nullView = activity.findViewById(R.id.rl_null);
        // A search with no matching person shows the rl_null view.
        ServerRule.waitUntil(() -> nullView.getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.et_search)).setText("长山");
        activity.findViewById(R.id.text_search).performClick();
        // The two conditions together show the empty view is hidden again once a search has
        // results.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 1 && nullView.getVisibility() == View.GONE);
        TextView invite = row(list, 0).findViewById(R.id.btn_invite);
        assertEquals("邀请", invite.getText().toString());
        // The button changes and is disabled at once; the toast confirming the invite comes after
        // the server answers.
        invite.performClick();
        assertEquals("已邀请", invite.getText().toString());
        assertFalse(invite.isEnabled());
        ServerRule.waitUntil(() -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()));

        // The same intent opens a fresh screen, which must show the invite as kept by the server.
        SearchAnswerActivity again = Robolectric.buildActivity(SearchAnswerActivity.class, intent).setup().get();
        final RecyclerView againList = ((PullToRefreshRecyclerView) again.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> againList.getAdapter().getItemCount() == 4);
        assertEquals("已邀请", ((TextView) row(againList, 0).findViewById(R.id.btn_invite)).getText().toString());
    }
}
