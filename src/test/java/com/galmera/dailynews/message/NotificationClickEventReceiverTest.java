/*
 * Checks that tapping a group message notification opens the app's group chat screen. Both users
 * join the same messaging group, u1001 sends a text whose extra names the server's group id, and
 * u2001, logged in last, receives it, which posts a notification. Sending that notification's
 * content intent must start ChatActivity with the group id and the title from the server's data.
 */
package com.galmera.dailynews.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickEventReceiverTest {

    /** the app's server, whose data holds the group */
    @Rule
    public final ServerRule server = new ServerRule();

    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int code, String desc) {
        }
    };

    /** A group message as ChatActivity sends it: its content names the server's group id. */
    @Test
    public void tappingAGroupMessageNotificationOpensThatGroupsChat() throws Exception {
        JMessageClient.register("u1001", "u1001", IGNORE);
        JMessageClient.register("u2001", "u2001", IGNORE);
        JMessageClient.login("u1001", "u1001", IGNORE);
        // Each user creates the group conversation while logged in as itself, hence the login
        // switches before the send.
        Conversation.createGroupConversation(10001);
        JMessageClient.login("u2001", "u2001", IGNORE);
        Conversation.createGroupConversation(10001);
        JMessageClient.login("u1001", "u1001", IGNORE);
        TextContent content = new TextContent("周六上午集合清扫河道");
        // The gid extra carries the server's group id g1, apart from the messaging group number
        // 10001, and the chat screen is expected to open with it.
        content.setStringExtra("gid", "g1");
        JMessageClient.sendMessage(JMessageClient.getGroupConversation(10001).createSendMessage(content));
        // Logging in as u2001 after sending makes that user the receiver; idling the looper lets
        // the notification be posted.
        JMessageClient.login("u2001", "u2001", IGNORE);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the one for this message.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The start is recorded on the application's shadow because the activity is launched from
        // the application context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("groupId"));
        // The title comes from the group in the server's data; the message itself carries only the
        // text and the gid extra.
        assertEquals("荣县志愿者", started.getStringExtra("conv_title"));
    }
}
