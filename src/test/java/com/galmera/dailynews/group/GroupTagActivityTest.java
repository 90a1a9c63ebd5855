/*
 * Loads group g1's tags as a checkable list, toggles two of them and saves. Success means a
 * RESULT_OK result and the group's stored tags on the server matching the new selection.
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupTagActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theGroupsTagsAreTickedAndSavedAsChanged() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final GroupTagActivity activity = Robolectric.buildActivity(GroupTagActivity.class, new Intent().putExtra("gid", "g1")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.tag_list);
        // The three tags arrive from the server after setup.
        ServerRule.waitUntil(() -> list.getCount() == 3);
        // Group g1 starts with its first two tags, gt1 and gt2, ticked.
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));
        // Clicking toggles: unticking row 0 and ticking row 2 turns {gt1, gt2} into {gt2, gt3}.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        activity.findViewById(R.id.tag_save).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored array lists the ticked tags in list order.
        assertEquals("[\"gt2\",\"gt3\"]", server.server().kept("groups").get(0).getAsJsonObject().get("tags").toString());
    }
}
