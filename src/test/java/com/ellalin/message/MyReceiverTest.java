/*
 * Feeds hand-built push intents straight into MyReceiver.onReceive and checks where each message
 * ends up. push() fills the extra keys the receiver reads: the JSON extra, alert, title and
 * notification id. Received notifications are stored in PreferenceHelper lists keyed by a kind
 * prefix plus the saved user id and announced by broadcasts. Custom messages reach listeners
 * registered with ListenerManager. Opened notifications start an activity chosen from msgType and
 * msgSubType. Broadcasts and started activities are read back from the application's shadow.
 */
package com.ellalin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.interfaces.MessageInterface;
import com.galmera.dailynews.listener.ListenerManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drops broadcasts recorded earlier so broadcasts() lists only what this test's receiver
        // sends.
        shadowOf(app).clearBroadcastIntents();
    }

    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        // This alert text is what the tests read back from the stored message.
        intent.putExtra("cn.jpush.android.ALERT", "荣县今冬首场雪");
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "日报");
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // The receiver is called directly with the application as context, so its broadcasts and
        // activity starts land on the application's shadow.
        new MyReceiver().onReceive(app, intent);
    }

    /**
     * Returns the actions in sending order, so a test can check for one or take the last.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void aPayNoticeIsKeptForTheUserAndTellsThePayPage() throws Exception {
        // Only id is saved, and the storage keys below are built by appending it, giving
        // pushmsgu2001 and payu2001.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"msgType\":\"NORMAL\",\"msgSubType\":\"NEWSEDUCATION\",\"url\":\"http://h5.news.example/h5/paymentNotes.html?id=9\"}");
        // Stored entries are JSON strings, and the first one carries the intent's alert.
        List<String> kept = PreferenceHelper.getList("pushmsgu2001");
        assertTrue(kept.size() > 0);
        assertEquals("荣县今冬首场雪", new JSONObject(kept.get(0)).getString("alert"));
        // A payment-notes URL is also cached under pay plus the user id, and both the refresh and
        // pay broadcasts go out.
        assertEquals("http://h5.news.example/h5/paymentNotes.html?id=9", CacheManager.getInstance().readNewByPageFlag("payu2001"));
        assertTrue(broadcasts().contains("com.ellalin.refersh.msg"));
        assertTrue(broadcasts().contains("com.ellalin.push.pay"));
    }

    @Test
    public void aFollowedAuthorsNewsGoesToTheFollowList() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"msgType\":\"CONTENT\",\"msgSubType\":\"CONTENT_PUBLISH\",\"fromFollow\":\"1\",\"id\":\"n9\"}");
        // With fromFollow set to 1, the publish notice goes to the follow list only, and the
        // general message list stays empty.
        assertEquals(1, PreferenceHelper.getList("pushfollowu2001").size());
        assertEquals(0, PreferenceHelper.getList("pushmsgu2001").size());
        // The follow broadcast must be the last one sent for this notice.
        assertEquals("com.ellalin.push.follow", broadcasts().get(broadcasts().size() - 1));
    }

    @Test
    public void aQuestionInviteIsKeptAsAnInvite() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"msgType\":\"CHAT\",\"msgSubType\":\"QUESTION_INVITE\",\"id\":\"q3\"}");
        // A question invite is stored in its own invite list and announced with the invite
        // broadcast.
        assertEquals(1, PreferenceHelper.getList("pushInviteu2001").size());
        assertTrue(broadcasts().contains("com.ellalin.push.invite"));
    }

    @Test
    public void aProgrammesCommentReachesTheDanmakuListeners() {
        List<String> heard = new ArrayList<>();
        // The listener ignores the type and records each message text.
        MessageInterface listener = (type, msg) -> heard.add(msg);
        ListenerManager.getInstance().registerDanmuListener(listener);
        // This is the custom-message action, not a notification; the extra's type
        // programmeComments sends the MESSAGE text to the danmaku listeners.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"programmeComments\"}");
        intent.putExtra("cn.jpush.android.MESSAGE", "好看");
        new MyReceiver().onReceive(app, intent);
        // Unregistered before asserting, so a failing assertion cannot leave it on the shared
        // ListenerManager for later tests.
        ListenerManager.getInstance().unRegisterDanmuListener(listener);
        // The list's string form shows that exactly one message was delivered, with its text
        // unchanged.
        assertEquals("[好看]", heard.toString());
    }

    @Test
    public void anOpenedCommentNotificationOpensTheNews() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"msgType\":\"CHAT\",\"msgSubType\":\"COMMENT\",\"serviceId\":\"n2\",\"columnId\":\"101\",\"fileType\":\"1\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The class is compared by its name string, so the test needs no reference to that
        // activity type.
        assertEquals("com.galmera.dailynews.content.NewDetailActivity", started.getComponent().getClassName());
        assertEquals("n2", started.getStringExtra("ID"));
    }

    @Test
    public void anOpenedMentionWithoutAFileTypeOpensTheNews() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"msgType\":\"CHAT\",\"msgSubType\":\"COMMENT_AT_MSG\",\"serviceId\":\"n2\",\"columnId\":\"101\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        // COMMENT_AT_MSG without a fileType still opens the news detail, with serviceId passed as
        // ID.
        assertEquals("com.galmera.dailynews.content.NewDetailActivity", started.getComponent().getClassName());
        assertEquals("n2", started.getStringExtra("ID"));
    }

    @Test
    public void anOpenedActivityNotificationOpensItsPage() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"msgType\":\"ACTIVITY\",\"msgSubType\":\"ACTIVITY_HTML_MSG\",\"activity_id\":\"a3\",\"activity_name\":\"冬季长跑报名\",\"activity_html\":\"http://h5.news.example/html/activity/run.html\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        // Activity messages open the web activity, with activity_name as its title and
        // activity_html as its url.
        assertEquals("com.ellalin.ui.SimpleWebActivity", started.getComponent().getClassName());
        assertEquals("冬季长跑报名", started.getStringExtra("title"));
        assertEquals("http://h5.news.example/html/activity/run.html", started.getStringExtra("url"));
    }
}
