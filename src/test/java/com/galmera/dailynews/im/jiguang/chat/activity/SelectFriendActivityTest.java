package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFriendActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aPickedFriendIsAddedToTheGroup() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        final SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class, new Intent().putExtra("id", "g2")).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("王芳"));
        Screens.row(list, 0).performClick();
        activity.findViewById(R.id.txt_oper).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        ServerRule.login("u2001", "王芳");
        RemoveMemberActivity members = Robolectric.buildActivity(RemoveMemberActivity.class, new Intent().putExtra("id", "g2")).setup().get();
        final RecyclerView memberList = ((PullToRefreshRecyclerView) members.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> memberList.getAdapter().getItemCount() > 0);
        assertTrue(Screens.texts(Screens.row(memberList, 0)).contains("王芳"));
    }
}
