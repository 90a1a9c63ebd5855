/*
 * Follows a friend request between two users. The first user sends it from the verification
 * screen. The test then hands a matching push to MyReceiver as the second user's device, and the
 * second user agrees through the message-list dialog. Back as the first user, the author page
 * deletes the friendship. ServerRule.login switches the current user between steps, and the
 * server's kept records and requested URLs confirm each step.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.message.MyReceiver;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.message.MessageListActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns the resource id the friend toggle's drawable was created from, which tells the add
     * icon from the delete icon.
     */
    private static int friendIcon(AuthorHomeActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_isfriend)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFriendRequestIsAgreedInTheMessageListAndTheAuthorPageDeletesTheFriend() throws Exception {
        ServerRule.login("u2001", "王芳");
        // The userid extra names the user who receives the request.
        final VerificationActivity request = Robolectric.buildActivity(VerificationActivity.class, new Intent().putExtra("userid", "u2002")).setup().get();
        request.findViewById(R.id.verification_send).performClick();
        ServerRule.waitUntil(() -> request.isFinishing());
        assertEquals("已发送添加请求", ShadowToast.getTextOfLatestToast());
        // The request just sent is the second kept friendRequests record, at index 1.
        JsonObject kept = server.server().kept("friendRequests").get(1).getAsJsonObject();
        assertEquals("u2002", kept.get("friendId").getAsString());

        // the server's push of the request reaches the other user's device
        ServerRule.login("u2002", "李强");
        // The push extra carries the message type and subtype, the request id and the sender's id
        // and name, with the sender id taken from the kept request.
        JSONObject extra = new JSONObject().put("msgType", "FRIENDSUBTYPE").put("msgSubType", "ADDFRIEND")
                .put("id", "r1").put("userId", kept.get("userId").getAsString()).put("userName", "王芳");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", extra.toString())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "王芳请求添加好友"));
        // The pushed request appears as row 0 of the message list.
        MessageListActivity messages = Robolectric.setupActivity(MessageListActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        // Clicking a row's content opens a confirm dialog, and its positive button agrees to the
        // request.
        Screens.row(list, 0).findViewById(R.id.layout_content).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ServerRule.waitUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));

        ServerRule.login("u2001", "王芳");
        Intent author = new Intent().putExtra("userId", "u2002").putExtra("userName", "李强");
        final AuthorHomeActivity home = Robolectric.buildActivity(AuthorHomeActivity.class, author).setup().get();
        // the page checks the friendship when it opens and again when it resumes: both answers are
        // heard before the delete, so neither can show the friend again after it
        ServerRule.waitUntil(() -> server.server().requested().stream().filter(url -> url.endsWith("/appFriends/checkfriend")).count() == 2
                && !ServerRule.callInFlight() && friendIcon(home) == R.drawable.icon_delete_friend_img);
        // While the toggle shows the delete icon, clicking it deletes the friendship, and the icon
        // then turns back to add.
        home.findViewById(R.id.img_isfriend).performClick();
        ServerRule.waitUntil(() -> ShadowToast.showedToast("已删除") && friendIcon(home) == R.drawable.icon_add_friend_img);
        assertEquals(4, server.server().kept("friends").size());
    }
}
