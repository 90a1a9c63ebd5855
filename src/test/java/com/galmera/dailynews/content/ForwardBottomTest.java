/*
 * Drives the forward screen's bottom bar against the test server and checks what the server
 * records. A like and a collect each reach the server for the original item n2, and each opens the
 * points dialog with one coin. A share through the WeChat option is stored with the original's id
 * and raises that item's share count. Both tests go through open(), which waits for the
 * forwarder's name so that the forward is loaded before any click.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.DialogBagActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The forward screen's bottom bar: like, collect and share the original.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardBottomTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Opens forward r1 on tab 0 and waits until the user name view shows the forwarder, so the
     * bottom bar acts on a loaded forward rather than an empty screen.
     */
    private static ForwardDetailActivity open() throws Exception {
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", "r1");
        ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "旭阳镇".equals(((TextView) activity.findViewById(R.id.mUserName)).getText().toString()));
        return activity;
    }

    /**
     * Takes the next activity the screen started, asserts that it is the points dialog, and
     * returns its "coin" extra, which falls back to 0 when the extra is absent.
     */
    private static int coinShown(ForwardDetailActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogBagActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("coin", 0);
    }

    @Test
    public void aLikeAndACollectShowThePointsEarned() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        ForwardDetailActivity activity = open();
        // The number of likes the server already holds is remembered, so the new like is read at
        // that index instead of assuming the list starts empty.
        int agrees = server.server().kept("agrees").size();
        activity.findViewById(R.id.mAgree).performClick();
        // The button turns selected once the like is done, so waiting on it also waits for the
        // server to keep the like.
        ServerRule.waitUntil(() -> activity.findViewById(R.id.mAgree).isSelected());
        JsonObject agree = server.server().kept("agrees").get(agrees).getAsJsonObject();
        assertEquals("u1002", agree.get("userId").getAsString());
        assertEquals("n2", agree.get("contentId").getAsString());
        assertEquals(1, coinShown(activity));

        activity.findViewById(R.id.mFollow).performClick();
        ServerRule.waitUntil(() -> activity.findViewById(R.id.mFollow).isSelected());
        // The newest collection is the last one in the kept list.
        JsonObject collection = server.server().kept("collections").get(server.server().kept("collections").size() - 1).getAsJsonObject();
        assertEquals("n2", collection.get("contentId").getAsString());
        assertEquals(1, coinShown(activity));
    }

    @Test
    public void aShareIsCountedOnTheOriginal() throws Exception {
        ForwardDetailActivity activity = open();
        activity.findViewById(R.id.mShared).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();
        ServerRule.waitUntil(() -> server.server().kept("shares").size() == 1);
        JsonObject share = server.server().kept("shares").get(0).getAsJsonObject();
        assertEquals("n2", share.get("coreContentId").getAsString());
        assertEquals("微信", share.get("platform").getAsString());
        // The kept news at index 1 is first asserted to be n2, so that the share count is read
        // from the right item.
        JsonObject n2 = server.server().kept("news").get(1).getAsJsonObject();
        assertEquals("n2", n2.get("id").getAsString());
        assertEquals(1, n2.get("shareCount").getAsInt());
    }
}
