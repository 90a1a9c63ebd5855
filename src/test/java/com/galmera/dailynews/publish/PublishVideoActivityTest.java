/*
 * Picks a video through the first cell of PublishVideoActivity's grid and Picker, fills in the
 * title and content, and publishes. After the activity finishes it checks the newest kept news
 * record: the title, file type 3, the creating user's id, and the first upload address as
 * titleFilePath.
 */
package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class PublishVideoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aPickedVideoIsPublishedWithItsTitle() throws Exception {
        ServerRule.login("u2001", "王芳");
        final PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, new Intent()).setup().get();
        Screens.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        Picker.pick(activity, "river.mp4");
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("旭水河清淤现场");
        ((EditText) activity.findViewById(R.id.edit_text_content)).setText("河道清淤进入最后阶段");
        activity.findViewById(R.id.publish).performClick();

        // Publishing runs asynchronously, so the record is read only after the activity has
        // finished.
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray news = server.server().kept("news");
        JsonObject published = news.get(news.size() - 1).getAsJsonObject();
        assertEquals("旭水河清淤现场", published.get("title").getAsString());
        // Video records carry file type 3, the same as on the short-video screen.
        assertEquals(3, published.get("fileType").getAsInt());
        // createById is expected to be the id the test logged in with.
        assertEquals("u2001", published.get("createById").getAsString());
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(),
                published.get("titleFilePath").getAsString());
    }
}
