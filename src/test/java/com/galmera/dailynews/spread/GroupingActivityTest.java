/*
 * Checks that GroupingActivity loads phone-number groups from the test server into one list, and
 * that picking a group fills a second list with that group's entries. Picking an entry must then
 * open the dialler with its number, not place the call.
 */
package com.galmera.dailynews.spread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aGroupListsItsNumbersAndOneIsDialled() throws Exception {
        GroupingActivity activity = Robolectric.setupActivity(GroupingActivity.class);
        final ListView groups = (ListView) activity.findViewById(R.id.lv_group);
        final ListView phones = (ListView) activity.findViewById(R.id.lv_phone);
        // Waiting for exactly two groups makes sure the whole response is in before item 1 is
        // read.
        ServerRule.waitUntil(() -> groups.getAdapter().getCount() == 2);
        assertEquals("水电气", groups.getAdapter().getItem(1));
        // The view is passed as null; position 1 and id 1 select the second group.
        groups.performItemClick(null, 1, 1);
        ServerRule.waitUntil(() -> phones.getAdapter().getCount() > 0);
        assertEquals(2, phones.getAdapter().getCount());
        // Entries in the phone list are maps keyed by "name" and "number".
        assertEquals("供电公司", ((Map<?, ?>) phones.getAdapter().getItem(0)).get("name"));
        assertEquals("0813-6102000", ((Map<?, ?>) phones.getAdapter().getItem(1)).get("number"));
        phones.performItemClick(null, 1, 1);
        // The recorded intent must be ACTION_DIAL, which only opens the dialler with the number
        // filled in.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0813-6102000", dial.getDataString());
    }
}
