/*
 * Hosts the contacts fragment for user u2002, checks the single friend it lists and checks that
 * tapping the row opens a one-to-one chat with that friend.
 */
package com.galmera.dailynews.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void listsTheUsersFriendsAndOpensAChatWithOne() throws Exception {
        ServerRule.login("u2002", "李强");
        // `Screens.host` is given the fragment and its returned `FragmentActivity` is what the
        // tests read views and started intents from.
        FragmentActivity activity = Screens.host(AddressFragment.getInstance());
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.mRecycleView)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("荣县融媒", ((TextView) Screens.row(list, 0).findViewById(R.id.mGroupName)).getText().toString());
        // The click goes to the row's `mRootView` child, not the row itself.
        Screens.row(list, 0).findViewById(R.id.mRootView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The chat is addressed by user id, with the friend's name as the title.
        assertEquals("荣县融媒", started.getStringExtra("conv_title"));
        assertEquals("u1001", started.getStringExtra("targetId"));
    }
}
