/*
 * Drives the group-settings screen for the group's creator against the test server. It checks the
 * title count, the member grid, the group's name, description and tags, and that the file and
 * album tabs centre each label under its icon. It then renames the group through the nickname
 * editor, feeds the editor's result back by hand and expects the new name on screen, in the result
 * intent and on a freshly opened screen. The IM user is registered and logged in, and group 10001
 * gets a conversation before the screen opens, matching the mGroupId extra that open() passes.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.widget.BottomLayout;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupSetActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Opened as ChatActivity opens it: the server's group id and the IM group's id. */
    private static GroupSetActivity open() throws Exception {
        final GroupSetActivity activity = Robolectric.buildActivity(GroupSetActivity.class,
                new Intent().putExtra("id", "g1").putExtra("mGroupId", 10001L)).setup().get();
        // The screen counts as loaded only when all three hold: the progress view is gone, the
        // group name is filled and the not-set hint is hidden. Checking fewer could assert on a
        // half-bound screen.
        ServerRule.waitUntil(() -> activity.findViewById(R.id.progress_view).getVisibility() == View.GONE
                && text(activity, R.id.chat_detail_group_name).length() > 0
                && activity.findViewById(R.id.tv_noset).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Callers pass only ids of TextViews; any other view type would fail the cast.
     */
    private static String text(GroupSetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCreatorSeesTheGroupAndRenamesIt() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        // A no-op callback, because the test never checks the IM register or login results.
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
            }
        };
        JMessageClient.register("u1001", "u1001", ignore);
        JMessageClient.login("u1001", "u1001", ignore);
        Conversation.createGroupConversation(10001);

        final GroupSetActivity activity = open();
        // The number in brackets is the member count, matching the two member rows checked below.
        assertEquals("群设置（2）", text(activity, R.id.txt_title));
        RecyclerView members = activity.findViewById(R.id.recycle_view);
        // both members, then the creator's add and remove cells
        assertEquals(4, members.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(members, 0)).contains("荣县融媒"));
        assertTrue(Screens.texts(Screens.row(members, 1)).contains("李强"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_moreGroup).getVisibility());
        assertEquals("荣县志愿者", text(activity, R.id.chat_detail_group_name));
        assertEquals("周末到社区陪伴老人，欢迎报名", text(activity, R.id.chat_detail_group_desc));
        assertEquals("志愿服务", text(activity, R.id.txt_tag3));
        assertEquals("公益", text(activity, R.id.txt_tag2));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_tag1).getVisibility());
        // 文件 and 相册 each under the middle of its icon
        for (int i = 0; i < 2; i++) {
            // Each BottomLayout tab wraps a group whose first child holds the icon at index 0 and
            // the label at index 1.
            ViewGroup tab = (ViewGroup) ((ViewGroup) ((BottomLayout) activity.findViewById(R.id.group_file_ll)).getTabView(i)).getChildAt(0);
            View icon = tab.getChildAt(0);
            TextView label = (TextView) tab.getChildAt(1);
            // The label's visible text centre is its left edge plus its left padding plus the
            // midpoint of its first laid-out line. For example, left 10, padding 4 and a line from
            // 6 to 30 give 10 + 4 + 18 = 32, which must lie within 2 pixels of the icon's centre.
            float labelMiddle = label.getLeft() + label.getTotalPaddingLeft() + (label.getLayout().getLineLeft(0) + label.getLayout().getLineRight(0)) / 2;
            assertEquals(icon.getLeft() + icon.getWidth() / 2f, labelMiddle, 2);
            assertTrue(label.getTop() >= icon.getBottom());
        }

        // Clicking the name row only queues the editor's intent, so the test builds the editor
        // from that same intent to edit and save.
        activity.findViewById(R.id.group_name_ll).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NickSignActivity.class.getName(), edit.getComponent().getClassName());
        NickSignActivity editor = Robolectric.buildActivity(NickSignActivity.class, edit).setup().get();
        EditText field = editor.findViewById(R.id.nick_sign_edit);
        assertEquals("荣县志愿者", field.getText().toString());
        field.setText("荣县志愿服务队");
        editor.findViewById(R.id.nick_sign_save).performClick();
        // The editor's result code and intent are handed back to the settings screen with the
        // original request intent, the way the system would return them.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The settings screen sets its own result only after the server accepts the rename, so the
        // test waits for that result intent.
        ServerRule.waitUntil(() -> shadowOf(activity).getResultIntent() != null);
        assertEquals("荣县志愿服务队", text(activity, R.id.chat_detail_group_name));
        // The result code equals the mGroupId extra the screen was opened with.
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertEquals("荣县志愿服务队", shadowOf(activity).getResultIntent().getStringExtra("name"));

        // the server keeps the new name
        assertEquals("荣县志愿服务队", text(open(), R.id.chat_detail_group_name));
    }
}
