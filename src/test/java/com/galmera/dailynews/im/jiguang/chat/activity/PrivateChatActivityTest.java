/*
 * Exercises the one-to-one chat screen against the test server: loading existing letters, sending
 * one, when send times appear, empty and rejected sends, and reloading on a refresh broadcast.
 * Each test logs a user in through ServerRule, opens the screen with chatName and chatId extras,
 * and waits for the list to reach an expected row count before asserting, because loading and
 * sending finish asynchronously. The helpers open, list, send, time and content all work on the
 * RecyclerView inside the same pull-to-refresh view.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reads the bubble text of a row; Screens.row must return a bound view for that position.
     */
    private static String content(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.jmui_msg_content)).getText().toString();
    }

    @Test
    public void showsTheLettersAndSendsOne() throws Exception {
        ServerRule.login("u2001", "王芳");
        Intent intent = new Intent().putExtra("chatName", "荣县融媒").putExtra("chatId", "u1001");
        PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.lv_chat)).getRefreshableView();
        // Two rows: row 0 is the opening notice, checked in another test, and row 1 is the other
        // side's letter.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("荣县融媒", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("您好，您反映的路灯问题已转交镇政府。", content(list, 1));

        ((EditText) activity.findViewById(R.id.et_chat)).setText("谢谢，已经修好了👍");
        activity.findViewById(R.id.btn_send).performClick();
        // A third row appears only once the send has gone through.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View mine = Screens.row(list, 2);
        assertNotNull(mine);
        // The received letter at position 1 and the sent one at position 2 use different view
        // types, 2 and 1.
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertEquals("谢谢，已经修好了👍", content(list, 2));
        Spanned shown = (Spanned) ((TextView) mine.findViewById(R.id.jmui_msg_content)).getText();
        // The sent text carries exactly one RelativeSizeSpan, so it is shown with resized text
        // rather than as plain text.
        assertEquals(1, shown.getSpans(0, shown.length(), RelativeSizeSpan.class).length);
        // The input box is cleared after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat)).getText().toString());
    }

    /**
     * rows is the row count the helper waits for before returning, so the caller gets a screen
     * that has finished loading.
     */
    private static PrivateChatActivity open(String chatName, String chatId, final int rows) throws Exception {
        Intent intent = new Intent().putExtra("chatName", chatName).putExtra("chatId", chatId);
        PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        final RecyclerView list = list(activity);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static RecyclerView list(PrivateChatActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.lv_chat)).getRefreshableView();
    }

    private static String time(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.jmui_send_time_txt)).getText().toString();
    }

    /**
     * Sends without waiting; callers wait on the row count or on a toast to see the outcome.
     */
    private static void send(PrivateChatActivity activity, String letter) {
        ((EditText) activity.findViewById(R.id.et_chat)).setText(letter);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aLetterShowsItsTimeOnlyAfterAGapOfOverFiveMinutes() throws Exception {
        ServerRule.login("u2001", "王芳");
        PrivateChatActivity activity = open("荣县融媒", "u1001", 2);
        final RecyclerView list = list(activity);
        send(activity, "路灯修好了");
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        send(activity, "谢谢");
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // Row 0 shows the opening notice in its time field. Rows 1 and 2 show a time, and row 3,
        // sent right after row 2, shows an empty time because the gap between them is not over
        // five minutes.
        assertEquals("你们可以一起聊天啦", time(list, 0));
        assertFalse(time(list, 1).isEmpty());
        assertFalse(time(list, 2).isEmpty());
        assertEquals("", time(list, 3));
    }

    @Test
    public void anEmptyOrRefusedLetterLeavesTheListAsItWas() throws Exception {
        ServerRule.login("u2001", "王芳");
        // A null chatName falls back to the placeholder title, and the unknown chat id u9999 loads
        // only the single notice row.
        PrivateChatActivity activity = open(null, "u9999", 1);
        assertEquals("匿名用户", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // An empty letter is refused on the device with a toast, so no wait is needed.
        send(activity, "");
        assertEquals("发送内容不能为空，请重新输入。", ShadowToast.getTextOfLatestToast());
        send(activity, "在吗");
        // The server refuses a letter to an unknown user, and the list keeps its one row.
        ServerRule.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void theRefreshBroadcastReloadsTheOtherSidesNewLetter() throws Exception {
        ServerRule.login("u2001", "王芳");
        PrivateChatActivity mine = open("荣县融媒", "u1001", 2);

        // The current login switches to the other side, while the first screen stays open in the
        // background.
        ServerRule.login("u1001", "荣县融媒");
        PrivateChatActivity theirs = open("王芳", "u2001", 2);
        send(theirs, "请留意明天的通知");
        final RecyclerView theirList = list(theirs);
        ServerRule.waitUntil(() -> theirList.getAdapter().getItemCount() == 3);

        // Logging back in as u2001 before the broadcast makes the first screen reload as its own
        // user.
        ServerRule.login("u2001", "王芳");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ellalin.refersh.msg"));
        final RecyclerView list = list(mine);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The reloaded letter is shown as received, not as sent.
        assertEquals(PrivateChatAdapter.TYPE_RECEIVE, list.getAdapter().getItemViewType(2));
        assertEquals("请留意明天的通知", content(list, 2));
    }
}
