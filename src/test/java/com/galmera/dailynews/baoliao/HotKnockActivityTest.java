/*
 * Seeds the server's kept "news" list with hot copies of tip-off b1, opens the hot tip-off screen,
 * and checks the row order, the counters in each row and the detail screen that a tap opens.
 * hotTipOff must run before the activity is set up, because the screen fetches its list when it
 * starts. counts() reads a row's three counter labels, so a whole row can be compared in one
 * assertion.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotKnockActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A hot tip-off in the tip-off column, made from the tip-off b1. */
    private void hotTipOff(String id, String title, String publishTime, int agreeCount) {
        for (JsonElement item : server.server().kept("news")) {
            if (item.getAsJsonObject().get("id").getAsString().equals("b1")) {
                // deepCopy is needed here, since addProperty on the kept object itself would
                // rename b1 instead of adding a new record.
                JsonObject tipOff = item.getAsJsonObject().deepCopy();
                tipOff.addProperty("id", id);
                tipOff.addProperty("title", title);
                tipOff.addProperty("publishTime", publishTime);
                tipOff.addProperty("isHot", "1");
                tipOff.addProperty("agreeCount", agreeCount);
                server.server().kept("news").add(tipOff);
                return;
            }
        }
    }

    /**
     * Returns the share, comment and like labels in that order, matching the order of the expected
     * lists below.
     */
    private static List<String> counts(View row) {
        return Arrays.asList(((TextView) row.findViewById(R.id.text_zhuanfa)).getText().toString(),
                ((TextView) row.findViewById(R.id.text_pinglun)).getText().toString(), ((TextView) row.findViewById(R.id.text_dianzan)).getText().toString());
    }

    @Test
    public void listsTheHotTipOffsAndOpensOne() throws Exception {
        hotTipOff("b2", "长山镇菜市场占道经营", "2026-12-16 11:00:00", 8);
        // b3 has the later publishTime and is expected at row 0 above b2, so the list is checked
        // newest first.
        hotTipOff("b3", "旭阳镇路灯坏了一个月", "2026-12-16 12:00:00", 0);
        final HotKnockActivity activity = Robolectric.setupActivity(HotKnockActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("旭阳镇路灯坏了一个月"));
        assertTrue(Screens.texts(Screens.row(list, 1)).contains("长山镇菜市场占道经营"));
        // each row counts as a column's rows do: shares, comments, likes
        assertEquals(Arrays.asList("转发", "评论", "点赞"), counts(Screens.row(list, 0)));
        // b3 has agreeCount 0 and shows the plain label in place of a number, while b2 with
        // agreeCount 8 shows "8". The share and comment counters show their labels in both rows.
        assertEquals(Arrays.asList("转发", "评论", "8"), counts(Screens.row(list, 1)));
        Screens.row(list, 1).performClick();
        // Robolectric records the intent instead of launching the screen, so the test reads the
        // target class and the "ID" extra from the shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b2", started.getStringExtra("ID"));
    }
}
