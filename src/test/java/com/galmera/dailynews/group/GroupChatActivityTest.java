package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest extends ServedTestBase {

    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int code, String desc) {
        }
    };

    private static GroupChatActivity open(Intent intent, final int rows) throws Exception {
        final GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        idleUntil(() -> list(activity).getChildCount() == rows);
        return activity;
    }

    private static GroupChatActivity openProgram(String smallProgramId, String name, int rows) throws Exception {
        return open(new Intent().putExtra("smallProgramId", smallProgramId).putExtra("smallProgramName", name), rows);
    }

    private static RecyclerView list(GroupChatActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.mRecycleView)).getRefreshableView();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static View rowNamed(GroupChatActivity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(name(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String joined(View row) {
        return ((TextView) row.findViewById(R.id.tv_join)).getText().toString();
    }

    private static void assertChatStarted(GroupChatActivity activity, String title, String groupId) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("conv_title"));
        assertEquals(groupId, started.getStringExtra("groupId"));
    }

    @Test
    public void listsAProgramsGroupsMarkingMineAndOpensAJoinedOnesChat() throws Exception {
        logIn("u1001", "荣县融媒");
        GroupChatActivity activity = openProgram("sp5", "群组", 4);

        assertEquals("群组", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mNullView).getVisibility());
        assertEquals("已加入", joined(rowNamed(activity, "荣县志愿者")));
        assertEquals("已加入", joined(rowNamed(activity, "旭阳镇便民群")));
        assertEquals("加入", joined(rowNamed(activity, "乡村振兴群")));
        assertEquals("加入", joined(rowNamed(activity, "编辑部")));

        rowNamed(activity, "旭阳镇便民群").performClick();
        assertChatStarted(activity, "旭阳镇便民群", "grp2");
    }

    @Test
    public void tappingAPublicGroupJoinsItAndAPrivateOneIsRefused() throws Exception {
        logIn("u1001", "荣县融媒");
        final GroupChatActivity activity = openProgram("sp5", "群组", 4);

        rowNamed(activity, "乡村振兴群").performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertChatStarted(activity, "", "grp3");

        rowNamed(activity, "编辑部").performClick();
        idleUntil(() -> "对不起，该群为私有群".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the server kept the membership
        GroupChatActivity again = openProgram("sp5", "群组", 4);
        assertEquals("已加入", joined(rowNamed(again, "乡村振兴群")));
        assertEquals("加入", joined(rowNamed(again, "编辑部")));
    }

    @Test
    public void aProgramWithOneGroupJoinsItAtOnce() throws Exception {
        logIn("u1001", "荣县融媒");
        final GroupChatActivity activity = openProgram("sp6", "读者", 1);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertChatStarted(activity, "", "grp5");
    }

    @Test
    public void aProgramWithoutGroupsShowsTheEmptyView() throws Exception {
        logIn("u1001", "荣县融媒");
        final GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("smallProgramId", "sp1").putExtra("smallProgramName", "天气")).setup().get();
        idleUntil(() -> activity.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mNullView).getVisibility());
    }

    @Test
    public void sharingListsTheGroupsIJoinedAndCarriesTheContentIntoTheChat() throws Exception {
        logIn("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("newId", "n1").putExtra("title", "荣县新闻").putExtra("desc", "摘要")
                .putExtra("imageUrl", "http://media.example:8064/files/n1.png").putExtra("fileType", 1);
        GroupChatActivity activity = open(intent, 2);

        rowNamed(activity, "荣县志愿者").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("荣县志愿者", started.getStringExtra("conv_title"));
        assertEquals("grp1", started.getStringExtra("groupId"));
        assertEquals("n1", started.getStringExtra("newId"));
        assertEquals("荣县新闻", started.getStringExtra("title"));
        assertEquals("摘要", started.getStringExtra("desc"));
        assertEquals(1, started.getIntExtra("fileType", 0));
    }

    @Test
    public void groupsWithTheLatestImMessageComeFirst() throws Exception {
        JMessageClient.register("u1001", "u1001", IGNORE);
        JMessageClient.register("u1002", "u1002", IGNORE);
        JMessageClient.login("u1001", "u1001", IGNORE);
        Conversation.createGroupConversation(10101);
        Conversation.createGroupConversation(10102);
        JMessageClient.login("u1002", "u1002", IGNORE);
        Conversation volunteers = Conversation.createGroupConversation(10101);
        Conversation town = Conversation.createGroupConversation(10102);
        JMessageClient.sendMessage(town.createSendMessage(new TextContent("明早九点开会")));
        JMessageClient.login("u1001", "u1001", IGNORE);

        logIn("u1001", "荣县融媒");
        final GroupChatActivity activity = openProgram("sp5", "群组", 4);
        assertEquals("旭阳镇便民群", name(list(activity).getChildAt(0)));

        JMessageClient.login("u1002", "u1002", IGNORE);
        JMessageClient.sendMessage(volunteers.createSendMessage(new TextContent("周六植树")));
        JMessageClient.login("u1001", "u1001", IGNORE);
        idleUntil(() -> "荣县志愿者".equals(name(list(activity).getChildAt(0))));
    }
}
