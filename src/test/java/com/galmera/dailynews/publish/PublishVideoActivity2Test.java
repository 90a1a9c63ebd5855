/*
 * Publishes a short video through PublishVideoActivity2, which takes its file path from the "path"
 * extra with "from" set to "shortvideo". In the first test a real file is written to the app
 * cache, so the upload goes through. The kept news record then carries the title, file type 3 and
 * the first upload address. In the second test the path names a file that was never written. The
 * test expects a network-error toast and a closed upload dialog, checked right after the tap.
 */
package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivity2Test {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aShortVideoIsUploadedThenPublished() throws Exception {
        ServerRule.login("u2001", "王芳");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bridge.mp4");
        // The content is only the bytes of the name, enough for a file to exist at the path.
        Files.write(video.toPath(), "bridge.mp4".getBytes("UTF-8"));
        final PublishVideoActivity2 activity = Robolectric.buildActivity(PublishVideoActivity2.class,
                new Intent().putExtra("from", "shortvideo").putExtra("path", video.getPath())).setup().get();
        ((EditText) activity.findViewById(R.id.video_title)).setText("新桥合龙");
        ((EditText) activity.findViewById(R.id.video_content)).setText("旭水河新桥今天合龙");
        activity.findViewById(R.id.text_publish).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray news = server.server().kept("news");
        JsonObject published = news.get(news.size() - 1).getAsJsonObject();
        assertEquals("新桥合龙", published.get("title").getAsString());
        // Videos from this screen are expected to be kept as file type 3.
        assertEquals(3, published.get("fileType").getAsInt());
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(),
                published.get("titleFilePath").getAsString());
    }

    @Test
    public void aVideoGoneBeforePublishingClosesTheUploadDialog() throws Exception {
        ServerRule.login("u2001", "王芳");
        // This file is never written, so the path points at nothing.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deleted.mp4");
        PublishVideoActivity2 activity = Robolectric.buildActivity(PublishVideoActivity2.class,
                new Intent().putExtra("from", "shortvideo").putExtra("path", video.getPath())).setup().get();
        ((EditText) activity.findViewById(R.id.video_title)).setText("新桥合龙");
        ((EditText) activity.findViewById(R.id.video_content)).setText("旭水河新桥今天合龙");
        activity.findViewById(R.id.text_publish).performClick();

        // No wait is used here, because the toast and the closed dialog are expected as soon as
        // the click returns.
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
