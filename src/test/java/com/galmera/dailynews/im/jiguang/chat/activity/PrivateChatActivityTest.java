package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static String content(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.jmui_msg_content)).getText().toString();
    }

    @Test
    public void showsTheLettersAndSendsOne() throws Exception {
        ServerRule.login("u2001", "王芳");
        Intent intent = new Intent().putExtra("chatName", "荣县融媒").putExtra("chatId", "u1001");
        PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.lv_chat)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("荣县融媒", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("您好，您反映的路灯问题已转交镇政府。", content(list, 1));

        ((EditText) activity.findViewById(R.id.et_chat)).setText("谢谢，已经修好了");
        activity.findViewById(R.id.btn_send).performClick();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View mine = Screens.row(list, 2);
        assertNotNull(mine);
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertEquals("谢谢，已经修好了", content(list, 2));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat)).getText().toString());
    }
}
