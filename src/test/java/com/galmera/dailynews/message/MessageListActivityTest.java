/*
 * Tests the push message list, which is read from preferences under "pushmsg" plus the user id.
 * Each test stores messages through push() or by hand, opens the activity with open(), then clicks
 * rows or the toolbar and checks the started intent, the dialog, the toast and the stored list.
 * logIn() uses u1002, the same id as the storage key, so the activity reads the list the test
 * wrote.
 */
package com.galmera.dailynews.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.author.AuthorHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Holds the serialized messages of one test in push order; each push rewrites the whole stored
     * list from it.
     */
    private final List<String> pushed = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
    }

    /** A push message as MyReceiver stores it. */
    private void push(String title, String time, String msgType, String subType, String userId, String userName) throws Exception {
        JSONObject inner = new JSONObject();
        // The id is "m" plus the count already pushed, so the first message gets m0 and the second
        // m1, each one distinct.
        inner.put("id", "m" + pushed.size());
        inner.put("msgType", msgType);
        inner.put("msgSubType", subType);
        inner.put("userId", userId);
        inner.put("userName", userName);
        JSONObject msg = new JSONObject();
        msg.put("title", title);
        msg.put("time", time);
        // The details are stored as a JSON string under newid inside the outer object, not as a
        // nested object.
        msg.put("newid", inner.toString());
        pushed.add(msg.toString());
        // "pushmsg" + "u1002" gives pushmsgu1002, the key the other tests use literally.
        PreferenceHelper.setList("pushmsg" + "u1002", pushed);
    }

    private MessageListActivity open() {
        // The activity is built and started, then pending main-looper work runs so the list is
        // filled, and toasts are cleared so later checks see only toasts from the test's own
        // actions.
        MessageListActivity activity = Robolectric.setupActivity(MessageListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        return activity;
    }

    private static View row(MessageListActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Returns the view Screens.row gives for that list position.
        return Screens.row(list, position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void listsTheUsersPushMessagesNewestFirst() throws Exception {
        // The older message is pushed first, so finding the newer one in row 0 shows the list
        // sorts by time rather than keeping storage order.
        push("旧消息", "2026-12-01 08:00:00", "CHAT", "FOLLOW", "u1001", "荣县融媒");
        push("新消息", "2026-12-10 08:00:00", "CHAT", "FOLLOW", "u1001", "荣县融媒");
        MessageListActivity activity = open();
        assertEquals("新消息", title(row(activity, 0)));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
        assertEquals("旧消息", title(row(activity, 1)));
        // A new message shows its unread mark, and the empty-state layout stays hidden while there
        // are messages.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.unRead).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void tappingAFollowMessageOpensTheFollowersHomeAndMarksItRead() throws Exception {
        push("荣县融媒关注了你", "2026-12-10 08:00:00", "CHAT", "FOLLOW", "u1001", "荣县融媒");
        MessageListActivity activity = open();
        // Clicking the content of a FOLLOW message must start the author home screen with the
        // sender's userId and userName from the inner JSON.
        row(activity, 0).findViewById(R.id.layout_content).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1001", started.getStringExtra("userId"));
        assertEquals("荣县融媒", started.getStringExtra("userName"));
        // The same row then hides its unread mark as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.unRead).getVisibility());
    }

    @Test
    public void clearingAllEmptiesTheStoredMessages() throws Exception {
        push("一条消息", "2026-12-10 08:00:00", "CHAT", "FOLLOW", "u1001", "荣县融媒");
        MessageListActivity activity = open();
        // One-key delete asks first; only the dialog's positive button clears the stored list and
        // shows the empty state.
        activity.findViewById(R.id.onekey_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceHelper.getList("pushmsgu1002").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void agreeingToAFriendRequestTellsTheServerAndDropsTheMessage() throws Exception {
        push("荣县融媒请求添加好友", "2026-12-10 08:00:00", "FRIENDSUBTYPE", "ADDFRIEND", "u1001", "荣县融媒");
        MessageListActivity activity = open();
        // An ADDFRIEND message of type FRIENDSUBTYPE opens a confirmation dialog on click instead
        // of a screen.
        row(activity, 0).findViewById(R.id.layout_content).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Agreeing sends a request, so the test waits for a toast before checking that the message
        // is gone from storage.
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceHelper.getList("pushmsgu1002").isEmpty());
    }

    @Test
    public void tappingAnActivityMessageOpensItsPage() throws Exception {
        // Built by hand instead of through push(), because an activity message carries an activity
        // id, name and page address in place of user fields.
        JSONObject inner = new JSONObject().put("msgType", "ACTIVITY").put("msgSubType", "ACTIVITY_HTML_MSG")
                .put("activity_id", "a1").put("activity_name", "冬季长跑报名").put("activity_html", "http://h5.news.example/h5/run.html");
        pushed.add(new JSONObject().put("title", "冬季长跑报名").put("time", "2026-12-12 09:30:00").put("newid", inner.toString()).toString());
        PreferenceHelper.setList("pushmsgu1002", pushed);
        MessageListActivity activity = open();
        row(activity, 0).findViewById(R.id.layout_content).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent must carry the page address as url and the activity name as title.
        assertEquals("http://h5.news.example/h5/run.html", started.getStringExtra("url"));
        assertEquals("冬季长跑报名", started.getStringExtra("title"));
    }
}
