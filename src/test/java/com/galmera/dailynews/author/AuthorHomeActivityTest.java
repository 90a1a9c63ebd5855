/*
 * Tests the author page of u1002 as seen by a guest, by a logged-in reader and by the author.
 * ServerRule.login stores a user the way the login screen does, and open() builds the page and
 * waits for its server data. Each test then acts and checks the views, the started Intents or what
 * the server kept in its lists.
 */
package com.galmera.dailynews.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.im.jiguang.chat.activity.PrivateChatActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ConcurrentModificationException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorHomeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Opens u1002's page and waits until both the follow button and the fan count have text, which
     * means the server's answers are shown. It then resets the recorded toasts, so later checks
     * see only toasts caused by the test.
     */
    private static AuthorHomeActivity open() throws Exception {
        Intent intent = new Intent().putExtra("userId", "u1002").putExtra("userName", "u1002");
        final AuthorHomeActivity activity = Robolectric.buildActivity(AuthorHomeActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> text(activity, R.id.btn_follow).length() > 0 && text(activity, R.id.txt_fsnum).length() > 0);
        ShadowToast.reset();
        return activity;
    }

    private static String text(AuthorHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAuthorsCountsAndFollowsThem() throws Exception {
        ServerRule.login("u2001", "王芳");
        final AuthorHomeActivity activity = open();
        assertEquals("旭阳镇", text(activity, R.id.txt_userName));
        // The fan count from the server is 1 before the follow.
        assertEquals("1", text(activity, R.id.txt_fsnum));
        assertEquals("关注", text(activity, R.id.btn_follow));
        // Following turns the button into the followed state and raises the count from 1 to 2. A
        // freshly opened page shows the followed state too, so the follow was kept by the server
        // and not only shown on the page.
        activity.findViewById(R.id.btn_follow).performClick();
        ServerRule.waitUntil(() -> "已关注".equals(text(activity, R.id.btn_follow)));
        assertEquals("2", text(activity, R.id.txt_fsnum));
        assertEquals("已关注", text(open(), R.id.btn_follow));
    }

    @Test
    public void aPrivateLetterGoesToTheAuthor() throws Exception {
        ServerRule.login("u2001", "王芳");
        AuthorHomeActivity activity = open();
        // The message button starts PrivateChatActivity with the author's id as "chatId".
        activity.findViewById(R.id.btn_msg).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1002", started.getStringExtra("chatId"));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeFollowing() throws Exception {
        // No login call here, so the page is viewed as a guest.
        AuthorHomeActivity activity = open();
        activity.findViewById(R.id.btn_follow).performClick();
        assertEquals("亲，请先登录哟~", ShadowToast.getTextOfLatestToast());
        // The count is unchanged at 1, so the guest's tap sent no follow.
        assertEquals("1", text(activity, R.id.txt_fsnum));
    }

    @Test
    public void aVisitIsShownOnTheAuthorsOwnPageAndListed() throws Exception {
        ServerRule.login("u2001", "王芳");
        open();
        // The page opened above records the visit asynchronously; this waits until it is kept, so
        // the author's page opened next can list it.
        ServerRule.waitUntil(() -> server.server().kept("visits").size() == 1);

        // Logged in as u1002 itself, the page shows the owner's view, with the certification
        // button and the visit strip.
        ServerRule.login("u1002", "旭阳镇");
        final AuthorHomeActivity own = open();
        // 申请认证 in white on its red button
        ServerRule.waitUntil(() -> "申请认证".equals(text(own, R.id.btn_renzheng)));
        assertEquals(Color.WHITE, ((TextView) own.findViewById(R.id.btn_renzheng)).getCurrentTextColor());
        final View strip = own.findViewById(R.id.rl_visit);
        ServerRule.waitUntil(() -> Screens.texts(strip).contains(" 访问了你"));
        strip.performClick();
        Intent started = shadowOf(own).getNextStartedActivity();
        assertEquals(VisitRecordActivity.class.getName(), started.getComponent().getClassName());
        VisitRecordActivity record = Robolectric.buildActivity(VisitRecordActivity.class, started).setup().get();
        final ListView list = (ListView) record.findViewById(R.id.visit_list);
        // The visit list is filled from the server asynchronously. Its items are JSONObjects, and
        // the first one carries the earlier visitor's nickname.
        ServerRule.waitUntil(() -> list.getCount() > 0);
        assertEquals("王芳", ((JSONObject) list.getItemAtPosition(0)).optString("nickName"));
    }

    @Test
    public void aRealNamedUserSeesTheMarkVerified() throws Exception {
        // With u3001 logged in, the certification button must come to read 已认证.
        ServerRule.login("u3001", "赵敏");
        final AuthorHomeActivity activity = open();
        ServerRule.waitUntil(() -> "已认证".equals(text(activity, R.id.btn_renzheng)));
    }

    @Test
    public void aVisitToAnAuthorWithAMediaAccountIsReported() throws Exception {
        ServerRule.login("u2001", "王芳");
        // The built activity is not kept, because only the event that the server kept is checked.
        Robolectric.buildActivity(AuthorHomeActivity.class, new Intent().putExtra("userId", "u3001").putExtra("userName", "u3001")).setup();
        ServerRule.waitUntil(() -> comeEvent() != null);
        JsonObject event = comeEvent();
        // The event names u3001's media account as its receiver and the viewer's id as its sender.
        assertEquals("rmh3001", event.get("toUserName").getAsString());
        assertEquals("u2001", event.get("fromUserName").getAsString());
    }

    /** The page's "come" event the server kept, if it has yet (it may still be keeping others). */
    private JsonObject comeEvent() {
        // The list is read while the server's thread may still be appending to it. A
        // ConcurrentModificationException gives null here, and waitUntil then tries again on its
        // next pass.
        try {
            for (JsonElement kept : server.server().kept("rmhEvents")) {
                if (kept.getAsJsonObject().get("event").getAsString().equals("come")) {
                    return kept.getAsJsonObject();
                }
            }
        } catch (ConcurrentModificationException e) {
            // the server was keeping another event
        }
        return null;
    }
}
