/*
 * Covers the friend picker used to fill a group. With a group id, the picked friend is added to
 * that group, and the test confirms it by logging in as that friend and opening g2's member list.
 * Without a group id, the picked friend and the current user form a new group both on the server
 * and in the IM service. The screen then finishes with result code 15 and the new groupId, and the
 * test logs into IM as the added member to check the group's owner.
 */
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
import com.google.gson.JsonObject;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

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
        // The id extra names the existing group g2 that the picked friend joins.
        final SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class, new Intent().putExtra("id", "g2")).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        // The list fills asynchronously from the server, so rows are read only once any have
        // arrived.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("王芳"));
        Screens.row(list, 0).performClick();
        activity.findViewById(R.id.txt_oper).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Switching to the added friend's login shows g2's membership from their side.
        ServerRule.login("u2001", "王芳");
        RemoveMemberActivity members = Robolectric.buildActivity(RemoveMemberActivity.class, new Intent().putExtra("id", "g2")).setup().get();
        final RecyclerView memberList = ((PullToRefreshRecyclerView) members.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> memberList.getAdapter().getItemCount() > 0);
        assertTrue(Screens.texts(Screens.row(memberList, 0)).contains("王芳"));
    }

    @Test
    public void withoutAGroupThePickedFriendsMakeANewOneInTheImToo() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        // No extras are passed, so the picker has no group and creates one.
        final SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        Screens.row(list, 0).performClick();
        activity.findViewById(R.id.txt_oper).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals(15, shadowOf(activity).getResultCode());
        String groupId = shadowOf(activity).getResultIntent().getStringExtra("groupId");
        // The newest group is the last record kept, and its id must match the groupId returned in
        // the result intent.
        JsonObject group = server.server().kept("groups").get(server.server().kept("groups").size() - 1).getAsJsonObject();
        assertEquals(groupId, group.get("id").getAsString());
        // The member list keeps the creator first, then the picked friend.
        assertEquals("[\"u1001\",\"u2002\"]", group.get("members").toString());

        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
            }
        };
        JMessageClient.register("u2002", "u2002", ignore);
        JMessageClient.login("u2002", "u2002", ignore);
        // gid is the IM group id stored with the server's group record; opening its conversation
        // as the added member loads the group info.
        Conversation chat = Conversation.createGroupConversation(group.get("gid").getAsLong());
        // The IM group's owner is the user who created it in the picker.
        assertEquals("u1001", ((GroupInfo) chat.getTargetInfo()).getGroupOwner());
    }
}
