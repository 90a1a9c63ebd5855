/*
 * Hosts the messages fragment for u1001 and checks its list. The list holds fixed rows for notices
 * and private letters beside the joined groups. A push notice is seeded into preferences before
 * the fragment opens, the letters row is followed into the letters and chat screens, and an IM
 * group message that @-mentions the user is checked for the red dot.
 */
package com.galmera.dailynews.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.PrivateChatActivity;
import com.galmera.dailynews.message.MessageListActivity;
import com.galmera.dailynews.ui.ydmain.DirectMsgActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * These are shared by `rowTitled`. The mention test replaces both with a freshly hosted
     * fragment.
     */
    private FragmentActivity activity;
    private RecyclerView list;

    @Before
    public void openAsAGroupMember() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        // The notice's "newid" field is itself a JSON string, not a nested object.
        JSONObject push = new JSONObject().put("title", "防汛通知").put("time", "2026-12-16 08:00:00")
                .put("newid", new JSONObject().put("id", "m1").toString());
        // The key is "pushmsg" followed by the user id, so this notice belongs to u1001.
        PreferenceHelper.setList("pushmsgu1001", Collections.singletonList(push.toString()));
        activity = Screens.host(GroupFragment.getInstance());
        list = (RecyclerView) activity.findViewById(R.id.mRecycleView);
        // The group row is the last content the setup waits for.
        ServerRule.waitUntil(() -> rowTitled("荣县志愿者") != null);
    }

    /**
     * Rows that `Screens.row` returns as null are skipped. The method returns null when no row has
     * that title, which the setup's wait relies on.
     */
    private View rowTitled(String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            if (row != null && title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void showsTheJoinedGroupsBesideTheFixedRows() {
        // Four items in total: the fixed rows plus the joined group.
        assertEquals(4, list.getAdapter().getItemCount());
        View notices = rowTitled("消息通知");
        assertEquals("防汛通知", ((TextView) notices.findViewById(R.id.tv_subtitle)).getText().toString());
        // The seeded notice shows as the subtitle and is marked unread with the red dot.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.img_red).getVisibility());
    }

    @Test
    public void aGroupRowOpensTheGroupChat() {
        rowTitled("荣县志愿者").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("groupId"));
    }

    @Test
    public void theNoticesRowOpensTheMessageList() {
        rowTitled("消息通知").performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLettersRowShowsTheLatestLetterAndOpensTheLettersWithTheirWriter() throws Exception {
        final String letter = "您好，您反映的路灯问题已转交镇政府。";
        // The latest letter loads after the list, so the test waits for its text.
        ServerRule.waitUntil(() -> letter.equals(((TextView) rowTitled("我的私信").findViewById(R.id.tv_subtitle)).getText().toString()));
        assertEquals(View.VISIBLE, rowTitled("我的私信").findViewById(R.id.img_red).getVisibility());
        rowTitled("我的私信").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectMsgActivity.class.getName(), started.getComponent().getClassName());
        DirectMsgActivity letters = Robolectric.buildActivity(DirectMsgActivity.class, started).setup().get();
        final ListView list = (ListView) letters.findViewById(R.id.lv_msg);
        ServerRule.waitUntil(() -> list.getCount() > 0);
        // The letters list holds maps, with keys including "userName" and "remarks".
        Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(0);
        assertEquals("王芳", row.get("userName"));
        assertEquals(letter, row.get("remarks"));

        // A real row view from the adapter is passed, since the click handler may read it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        started = shadowOf(letters).getNextStartedActivity();
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, started).setup().get();
        final RecyclerView chatList = ((PullToRefreshRecyclerView) chat.findViewById(R.id.lv_chat)).getRefreshableView();
        // The chat shows two items. The letter is at position 1.
        ServerRule.waitUntil(() -> chatList.getAdapter().getItemCount() == 2);
        assertEquals("王芳", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals(letter, ((TextView) Screens.row(chatList, 1).findViewById(R.id.jmui_msg_content)).getText().toString());
    }

    @Test
    public void aGroupMessageNamingTheUserMarksItsRowRed() throws Exception {
        // The IM calls here take a callback whose result is not used.
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
            }
        };
        JMessageClient.register("u1001", "u1001", ignore);
        JMessageClient.register("u2002", "u2002", ignore);
        JMessageClient.login("u1001", "u1001", ignore);
        UserInfo me = JMessageClient.getMyInfo();
        Conversation.createGroupConversation(10001);
        JMessageClient.login("u2002", "u2002", ignore);
        Conversation theirs = Conversation.createGroupConversation(10001);
        JMessageClient.login("u1001", "u1001", ignore);
        // The fragment is hosted again so that it starts after both IM users have joined
        // conversation 10001.
        activity = Screens.host(GroupFragment.getInstance());
        list = (RecyclerView) activity.findViewById(R.id.mRecycleView);
        ServerRule.waitUntil(() -> rowTitled("荣县志愿者") != null);
        // With no message yet, the group row shows no red dot.
        assertEquals(View.GONE, rowTitled("荣县志愿者").findViewById(R.id.img_red).getVisibility());

        JMessageClient.login("u2002", "u2002", ignore);
        // The message names the current user as a mentioned member.
        JMessageClient.sendMessage(theirs.createSendMessage(new TextContent("周六集合"), Collections.singletonList(me), null));
        JMessageClient.login("u1001", "u1001", ignore);
        ServerRule.waitUntil(() -> rowTitled("荣县志愿者").findViewById(R.id.img_red).getVisibility() == View.VISIBLE);
        // A mention prefixes the preview with "[有人@我]" before the sender and text.
        assertEquals("[有人@我]u2002: 周六集合", ((TextView) rowTitled("荣县志愿者").findViewById(R.id.tv_subtitle)).getText().toString());
    }
}
