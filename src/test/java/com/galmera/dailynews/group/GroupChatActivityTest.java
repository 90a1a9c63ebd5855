/*
 * Exercises the group list activity, which works in two modes picked by its intent extras. With
 * "smallProgramId" it lists that program's groups to join. With "newId" it lists only the user's
 * joined groups, for sharing a news item into one of them. Joining, private groups, the one-group
 * shortcut, the empty view and ordering by latest IM message are each checked. Results are
 * observed through started intents, toasts and the fake server's kept data and request log.
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // This default user is replaced in the sharing and IM-ordering tests by a later
        // `ServerRule.login`.
        ServerRule.login("u2001", "王芳");
    }

    /**
     * Waits until the list holds at least one row, then clears toasts, so each test starts with
     * the list loaded and no stale toast.
     */
    private GroupChatActivity open(Intent intent) throws Exception {
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        final RecyclerView list = list(activity);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        ShadowToast.reset();
        return activity;
    }

    /**
     * Program sp5 is expected to offer two groups: a public one at row 0 and a private one at row
     * 1.
     */
    private GroupChatActivity openSmallProgram() throws Exception {
        return open(new Intent().putExtra("smallProgramId", "sp5").putExtra("smallProgramName", "群组"));
    }

    /**
     * The pull-to-refresh widget wraps the real `RecyclerView`, and adapter counts and rows are
     * read from that inner view.
     */
    private static RecyclerView list(GroupChatActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.mRecycleView)).getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSmallProgramsGroupsToJoin() throws Exception {
        GroupChatActivity activity = openSmallProgram();
        assertEquals("群组", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        // Exactly two groups belong to program sp5 for this user.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("荣县志愿者", text(Screens.row(list(activity), 0), R.id.tv_name));
        // "加入" is the label for a group the user has not joined yet.
        assertEquals("加入", text(Screens.row(list(activity), 0), R.id.tv_join));
    }

    @Test
    public void joiningAPublicGroupOpensItsChat() throws Exception {
        final GroupChatActivity activity = openSmallProgram();
        Screens.row(list(activity), 0).performClick();
        // Joining goes through the server before the chat opens, so the test waits for the started
        // activity instead of reading it at once.
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("groupId"));
    }

    @Test
    public void aPrivateGroupIsNotJoinedAtOnce() throws Exception {
        GroupChatActivity activity = openSmallProgram();
        // Row 1 is the private group g2.
        Screens.row(list(activity), 1).performClick();
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("对不起，该群为私有群", ShadowToast.getTextOfLatestToast());
        // A private group is not joined. Instead a join application for user u2001 and group g2 is
        // expected in the kept "groupApplications".
        assertEquals("u2001", server.server().kept("groupApplications").get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("g2", server.server().kept("groupApplications").get(0).getAsJsonObject().get("groupId").getAsString());
    }

    @Test
    public void sharingListsOnlyTheJoinedGroupsAndSharesIntoOne() throws Exception {
        // Sharing is checked as u1001, who has joined exactly one group.
        ServerRule.login("u1001", "荣县融媒");
        // The "newId" extra switches the screen into sharing mode. The empty desc and image URL
        // still have to be present as extras.
        Intent intent = new Intent().putExtra("newId", "n2").putExtra("title", "城区新增三条公交线路 下周一开通")
                .putExtra("desc", "").putExtra("imageUrl", "").putExtra("fileType", 1);
        GroupChatActivity activity = open(intent);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        View row = Screens.row(list(activity), 0);
        assertEquals("已加入", text(row, R.id.tv_join));
        row.performClick();
        // The chat start is read straight after the click, with no wait.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("groupId"));
        // The news id is passed on to the chat so the item can be shared there.
        assertEquals("n2", started.getStringExtra("newId"));
    }

    @Test
    public void aProgramWithOneGroupJoinsItAtOnce() throws Exception {
        // Program sp8 has a single group, g5, so opening the list jumps straight into its chat
        // without any click.
        final GroupChatActivity activity = open(new Intent().putExtra("smallProgramId", "sp8").putExtra("smallProgramName", "读者"));
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g5", started.getStringExtra("groupId"));
    }

    @Test
    public void comingBackFromTheOneGroupsChatStaysOnTheGroupList() throws Exception {
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("smallProgramId", "sp8").putExtra("smallProgramName", "读者")).setup();
        final GroupChatActivity activity = controller.get();
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The auto-started chat intent is consumed so that the final `assertNull` only sees
        // intents started after the resume.
        shadowOf(activity).getNextStartedActivity();
        // Resuming reloads the list. The test expects a second "/findAllGroups" request.
        controller.pause().resume();
        // The test waits until both loads have been requested and no call is in flight. It then
        // drains the main looper so that anything posted by the second load has run before the
        // check.
        ServerRule.waitUntil(() -> server.server().requested().stream().filter(url -> url.endsWith("/findAllGroups")).count() == 2
                && !ServerRule.callInFlight());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aProgramWithoutGroupsShowsTheEmptyView() throws Exception {
        final GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent().putExtra("smallProgramId", "sp1").putExtra("smallProgramName", "天气")).setup().get();
        ServerRule.waitUntil(() -> activity.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mNullView).getVisibility());
    }

    @Test
    public void theGroupWithTheLatestImMessageComesFirst() throws Exception {
        // The IM calls in this test take a callback whose result is not used.
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
            }
        };
        // Both IM users must exist before each one logs in and creates group conversations 10004
        // and 10003.
        JMessageClient.register("u2003", "u2003", ignore);
        JMessageClient.register("u1002", "u1002", ignore);
        JMessageClient.login("u2003", "u2003", ignore);
        Conversation.createGroupConversation(10004);
        Conversation.createGroupConversation(10003);
        JMessageClient.login("u1002", "u1002", ignore);
        Conversation reporters = Conversation.createGroupConversation(10004);
        Conversation town = Conversation.createGroupConversation(10003);
        // At this point only group 10004 has a message, sent by u1002.
        JMessageClient.sendMessage(reporters.createSendMessage(new TextContent("明早九点开会")));
        JMessageClient.login("u2003", "u2003", ignore);
        // The app user is switched to match the IM login, so both the server and IM sides see
        // u2003.
        ServerRule.login("u2003", "张敏");

        final GroupChatActivity activity = open(new Intent().putExtra("smallProgramId", "sp7").putExtra("smallProgramName", "群组"));
        // "荣县通讯员" is expected at the top because its group holds the only message so far.
        assertEquals("荣县通讯员", text(list(activity).getChildAt(0), R.id.tv_name));
        // The preview is the sender's user name, a colon and a space, then the text.
        assertEquals("u1002: 明早九点开会", text(list(activity).getChildAt(0), R.id.tv_message));
        assertTrue(text(list(activity).getChildAt(0), R.id.tv_time).length() > 0);

        // a new message in the other group moves it to the top
        JMessageClient.login("u1002", "u1002", ignore);
        JMessageClient.sendMessage(town.createSendMessage(new TextContent("周六植树")));
        JMessageClient.login("u2003", "u2003", ignore);
        // The reordering arrives asynchronously after the IM send, so the test waits for "旭阳镇便民群"
        // to reach the first row.
        ServerRule.waitUntil(() -> "旭阳镇便民群".equals(text(list(activity).getChildAt(0), R.id.tv_name)));
    }
}
