/*
 * Tests the one-to-one chat screen with the messaging client holding two users, u1001 as the
 * friend and u1002 as the viewer. To act as the friend, a test switches the client's login to
 * u1001, sends through the friend's conversation, then logs back in as u1002 before checking the
 * screen, so the order of logins decides who sends and who receives. Inbox acts as a registered
 * event receiver that captures what reaches the friend.
 */
package com.galmera.dailynews.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgChatActivityTest {

    /** The friend's side: what reaches their event receiver. */
    public static class Inbox {
        /**
         * The most recent delivered message, replaced on each event; null until one arrives.
         */
        public Message last;

        public void onEvent(MessageEvent event) {
            last = event.getMessage();
        }
    }

    /**
     * Discards the result code, for register and login calls whose outcome the tests do not check.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int code, String desc) {
        }
    };

    @Before
    public void twoUsersLoggedIn() throws Exception {
        JMessageClient.register("u1001", "u1001", IGNORE);
        JMessageClient.register("u1002", "u1002", IGNORE);
        JMessageClient.login("u1001", "u1001", IGNORE);
        JMessageClient.login("u1002", "u1002", IGNORE);
        ServerRule.login("u1002", "旭阳镇");
    }

    private MsgChatActivity open() {
        // Opens the chat with u1001 named as the friend, then drains the main looper so the title
        // and history are in place.
        Intent intent = new Intent().putExtra("friendName", "荣县融媒").putExtra("friendId", "u1001");
        MsgChatActivity activity = Robolectric.buildActivity(MsgChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The friend's (u1001's) conversation with u1002, while logged in as u1001. */
    private static Conversation theirConversation() {
        Conversation theirs = JMessageClient.getSingleConversation("u1002", "");
        // Reuses the conversation the client already has for u1002, or creates it the first time.
        return theirs != null ? theirs : Conversation.createSingleConversation("u1002", "");
    }

    private static String rowText(MsgChatActivity activity, int position) {
        View row = Screens.row((RecyclerView) activity.findViewById(R.id.listview), position);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void aSentTextShowsAsMineAndReachesTheFriend() {
        Inbox friend = new Inbox();
        JMessageClient.registerEventReceiver(friend);
        MsgChatActivity activity = open();
        assertEquals("荣县融媒", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.info)).setText("你好，想问下公交线路");
        activity.findViewById(R.id.btn_release).performClick();
        // Idling the main looper lets the sent message reach the friend's receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The friend must get the message from u1002 with the typed text, and the newest row must
        // show it with no failure icon while the input box is emptied.
        assertNotNull(friend.last);
        assertEquals("u1002", friend.last.getFromUser().getUserName());
        assertEquals("你好，想问下公交线路", ((TextContent) friend.last.getContent()).getText());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        View mine = Screens.row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("你好，想问下公交线路", ((TextView) mine.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.img_fail).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.info)).getText().toString());
        // Unregistering keeps this receiver from catching messages in other tests.
        JMessageClient.unRegisterEventReceiver(friend);
    }

    @Test
    public void theFriendsReplyShowsWhileTheChatIsOpen() {
        MsgChatActivity activity = open();
        // The screen stays open while the login switches to the friend to send and back to the
        // viewer; the reply must appear as the last row once the looper runs.
        JMessageClient.login("u1001", "u1001", IGNORE);
        Conversation theirs = theirConversation();
        JMessageClient.sendMessage(theirs.createSendMessage(new TextContent("周一开通")));
        JMessageClient.login("u1002", "u1002", IGNORE);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        assertEquals("周一开通", rowText(activity, list.getAdapter().getItemCount() - 1));
    }

    @Test
    public void aForwardedNewsItemInTheHistoryLeavesTheTextsShown() {
        JMessageClient.login("u1001", "u1001", IGNORE);
        Conversation theirs = theirConversation();
        CustomContent news = new CustomContent();
        news.setStringValue("newId", "n1");
        // A custom item carrying a news id is sent before a text; the screen, opened afterwards,
        // must still end with the text, so the custom message in the history does not stop later
        // texts from showing.
        JMessageClient.sendMessage(theirs.createSendMessage(news));
        JMessageClient.sendMessage(theirs.createSendMessage(new TextContent("看看这条")));
        JMessageClient.login("u1002", "u1002", IGNORE);
        MsgChatActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        assertEquals("看看这条", rowText(activity, list.getAdapter().getItemCount() - 1));
    }
}
