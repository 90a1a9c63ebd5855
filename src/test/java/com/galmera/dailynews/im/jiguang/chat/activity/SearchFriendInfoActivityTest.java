/*
 * Opens a member's profile in group g1 as the creator, with operRole "creater", then mutes the
 * member and makes them an admin through the two checkboxes. The test checks the admin list the
 * server kept, then opens the profile again to confirm that both boxes come back checked from
 * server data.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendInfoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static SearchFriendInfoActivity open() throws Exception {
        // The operRole extra decides which controls the profile offers; with "creater" the manage
        // panel is shown.
        Intent intent = new Intent().putExtra("groupId", "g1").putExtra("userid", "u2002").putExtra("operRole", "creater");
        final SearchFriendInfoActivity activity = Robolectric.buildActivity(SearchFriendInfoActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_nickName)).getText().length() > 0);
        return activity;
    }

    @Test
    public void theCreatorMutesAMemberAndMakesThemAnAdmin() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        SearchFriendInfoActivity activity = open();
        assertEquals("昵称:李强", ((TextView) activity.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_manage).getVisibility());
        activity.findViewById(R.id.ck_box_say).performClick();
        // Waiting for each toast lets the mute request finish before the admin request starts.
        ServerRule.waitUntil(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.ck_box_manage).performClick();
        ServerRule.waitUntil(() -> "已设为管理员".equals(ShadowToast.getTextOfLatestToast()));
        // The first kept group is g1 in the seeded data, and its admin list must now hold only
        // u2002.
        JsonObject group = server.server().kept("groups").get(0).getAsJsonObject();
        assertEquals("[\"u2002\"]", group.get("admins").toString());

        // A fresh screen reads both settings back from the server, not from the first screen's
        // checkbox state.
        SearchFriendInfoActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.ck_box_say)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.ck_box_manage)).isChecked());
    }
}
