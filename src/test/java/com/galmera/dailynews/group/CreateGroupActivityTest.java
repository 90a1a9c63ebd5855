/*
 * Checks the group-creation form against the fake server that `ServerRule` provides. One test
 * reads the tag chips the server offers. The other fills in a name, picks two tags and an avatar,
 * and submits. It then checks the group the server stored.
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theFormOffersTheServersTags() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        final TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.mTagLayout);
        // The chips are filled in after setup, so the test waits for all three before it reads
        // their texts.
        ServerRule.waitUntil(() -> tags.getChildCount() == 3);
        assertEquals(Arrays.asList("志愿服务", "公益", "家长"), Screens.texts(tags));
    }

    @Test
    public void aGroupIsCreatedWithItsTagsAndThePickedAvatar() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        final TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.mTagLayout);
        ServerRule.waitUntil(() -> tags.getChildCount() == 3);
        ((EditText) activity.findViewById(R.id.mGroupName)).setText("河道志愿队");
        // Clicking the first and third of the three chips is what later shows up as the tag ids
        // gt1 and gt3 in the stored group.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        activity.findViewById(R.id.mGroupHead).performClick();
        Picker.pick(activity, "river.jpg");
        // `Picker.pick` is given the activity, after the avatar click and before the main looper
        // is drained.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard opens again through a post
        activity.findViewById(R.id.mCommitInfo).performClick();
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("群组创建成功", ShadowToast.getTextOfLatestToast());
        // The test reads the last entry of the kept "groups" array, expecting the new group to be
        // appended after any fixture groups.
        JsonObject group = server.server().kept("groups").get(server.server().kept("groups").size() - 1).getAsJsonObject();
        assertEquals("河道志愿队", group.get("name").getAsString());
        // Positions 0 and 2 give ["gt1","gt3"], in the same order as the chips.
        assertEquals("[\"gt1\",\"gt3\"]", group.get("tags").toString());
        // The avatar has to be uploaded first. The URL recorded for that first upload is the one
        // expected as the group's photo.
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(), group.get("photo").getAsString());
    }
}
