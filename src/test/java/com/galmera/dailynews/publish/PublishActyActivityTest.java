/*
 * Publishes an event through PublishActyActivity, then reads the records the ServerRule server
 * kept. Pictures enter by tapping the first cell of the picture grid and then calling Picker. The
 * event's titleFilePath is expected to hold the upload addresses joined by commas in upload order.
 * A second test picks eight pictures and checks how many children the grid lays out.
 */
package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishActyActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void anEventIsPublishedWithItsPictures() throws Exception {
        ServerRule.login("u2001", "王芳");
        final PublishActyActivity activity = Robolectric.buildActivity(PublishActyActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("周末河道清扫");
        ((EditText) activity.findViewById(R.id.edit_text_content)).setText("周六上午九点旭水河边集合");
        // Tapping row 0 opens picking, and Picker.pick follows so that the chosen files reach the
        // screen.
        Screens.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        Picker.pick(activity, "river1.jpg", "river2.jpg");
        activity.findViewById(R.id.publish).performClick();

        // Publishing runs asynchronously. The activity finishing marks its end, and only then are
        // the toast and the kept records checked.
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject event = server.server().kept("events").get(0).getAsJsonObject();
        assertEquals("周末河道清扫", event.get("title").getAsString());
        assertEquals("周六上午九点旭水河边集合", event.get("content").getAsString());
        assertEquals("u2001", event.get("userId").getAsString());
        // the pictures are kept as uploads, each under an address of its own
        JsonArray uploads = server.server().kept("uploads");
        assertEquals(2, uploads.size());
        // With two uploads at addresses A and B, the expected value is "A,B".
        assertEquals(uploads.get(0).getAsJsonObject().get("url").getAsString() + "," + uploads.get(1).getAsJsonObject().get("url").getAsString(),
                event.get("titleFilePath").getAsString());
    }

    @Test
    public void eightPicturesAndTheAddCellAreAllBuiltInThePage() throws Exception {
        ServerRule.login("u2001", "王芳");
        PublishActyActivity activity = Robolectric.buildActivity(PublishActyActivity.class, new Intent()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        Screens.tap(grid, grid.getChildAt(0));
        Picker.pick(activity, "p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg", "p5.jpg", "p6.jpg", "p7.jpg", "p8.jpg");
        // Idling the main looper runs queued layout work, so the child count reflects the picks.
        // Eight pictures plus one more cell give 9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getChildCount());
    }
}
