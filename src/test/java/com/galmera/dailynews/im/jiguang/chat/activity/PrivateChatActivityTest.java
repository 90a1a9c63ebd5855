package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest extends ServedTestBase {

    private static PrivateChatActivity open(String chatName, String chatId, final int rows) throws Exception {
        Intent intent = new Intent().putExtra("chatName", chatName).putExtra("chatId", chatId);
        final PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        idleUntil(() -> list(activity).getAdapter().getItemCount() == rows);
        return activity;
    }

    private static RecyclerView list(PrivateChatActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.lv_chat)).getRefreshableView();
    }

    private static View row(PrivateChatActivity activity, int position) {
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void send(PrivateChatActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.et_chat)).setText(message);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void showsTheHistoryMineAndTheirsWithATimeAfterAGapOfOverFiveMinutes() throws Exception {
        logIn("u1001", "荣县融媒");
        PrivateChatActivity activity = open("旭阳镇", "u1002", 4);
        RecyclerView list = list(activity);

        assertEquals("旭阳镇", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(PrivateChatAdapter.TYPE_NOTIFICATION, list.getAdapter().getItemViewType(0));
        assertEquals("你们可以一起聊天啦", text(row(activity, 0), R.id.jmui_send_time_txt));

        assertEquals(PrivateChatAdapter.TYPE_RECEIVE, list.getAdapter().getItemViewType(1));
        assertEquals("你好，稿子收到了", text(row(activity, 1), R.id.jmui_msg_content));
        assertFalse(text(row(activity, 1), R.id.jmui_send_time_txt).isEmpty());

        assertEquals(PrivateChatAdapter.TYPE_SEND, list.getAdapter().getItemViewType(2));
        assertEquals("好的，谢谢", text(row(activity, 2), R.id.jmui_msg_content));
        assertEquals("", text(row(activity, 2), R.id.jmui_send_time_txt));

        assertEquals(PrivateChatAdapter.TYPE_RECEIVE, list.getAdapter().getItemViewType(3));
        assertEquals("明天见报", text(row(activity, 3), R.id.jmui_msg_content));
        assertFalse(text(row(activity, 3), R.id.jmui_send_time_txt).isEmpty());
    }

    @Test
    public void aSentLetterIsKeptAndShownAsMineAfterTheReload() throws Exception {
        logIn("u1001", "荣县融媒");
        final PrivateChatActivity activity = open("旭阳镇", "u1002", 4);

        send(activity, "收到，明天见");
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat)).getText().toString());
        idleUntil(() -> list(activity).getAdapter().getItemCount() == 5);

        assertEquals(PrivateChatAdapter.TYPE_SEND, list(activity).getAdapter().getItemViewType(4));
        assertEquals("收到，明天见", text(row(activity, 4), R.id.jmui_msg_content));
    }

    @Test
    public void anEmptyLetterIsNotSent() throws Exception {
        logIn("u1001", "荣县融媒");
        PrivateChatActivity activity = open(null, "u1002", 4);
        assertEquals("匿名用户", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        send(activity, "");
        assertEquals("发送内容不能为空，请重新输入。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedLetterShowsTheServersMessageAndTheListStays() throws Exception {
        logIn("u1001", "荣县融媒");
        PrivateChatActivity activity = open("无名", "u9999", 1);

        send(activity, "在吗");
        idleUntil(() -> "对方用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void theRefreshBroadcastReloadsTheOtherSidesNewLetter() throws Exception {
        logIn("u1001", "荣县融媒");
        final PrivateChatActivity mine = open("旭阳镇", "u1002", 4);

        logIn("u1002", "旭阳镇");
        final PrivateChatActivity theirs = open("荣县融媒", "u1001", 4);
        send(theirs, "稿子已排版");
        idleUntil(() -> list(theirs).getAdapter().getItemCount() == 5);

        logIn("u1001", "荣县融媒");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ellalin.refersh.msg"));
        idleUntil(() -> list(mine).getAdapter().getItemCount() == 5);
        assertEquals(PrivateChatAdapter.TYPE_RECEIVE, list(mine).getAdapter().getItemViewType(4));
        assertEquals("稿子已排版", text(row(mine, 4), R.id.jmui_msg_content));
    }
}
