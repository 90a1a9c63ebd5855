/*
 * Uploads a file to group g1 as one member, then downloads it as another and compares the bytes.
 * The upload half checks the toast and the "groupFiles" entry, whose URL must match the first kept
 * upload. The download half builds the online-file screen's intent from that stored entry, waits
 * for its state text and reads the saved file from the app's download directory.
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.group.groupfile.UploadFilesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupFileUploadTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aMemberUploadsAFileThatAnotherDownloads() throws Exception {
        ServerRule.login("u2002", "李强");
        final UploadFilesActivity upload = Robolectric.buildActivity(UploadFilesActivity.class,
                new Intent().putExtra("groupId", "g1")).setup().get();
        upload.findViewById(R.id.upload_choose).performClick();
        // `Picker.pick` returns the chosen files. The first one is kept so its bytes can be
        // compared after the download.
        File picked = Picker.pick(upload, "会议纪要.pdf")[0];
        upload.findViewById(R.id.upload_send).performClick();
        ServerRule.waitUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonArray files = server.server().kept("groupFiles");
        // The newest "groupFiles" entry is taken as the one just uploaded.
        JsonObject kept = files.get(files.size() - 1).getAsJsonObject();
        assertEquals("会议纪要.pdf", kept.get("fileName").getAsString());
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(), kept.get("url").getAsString());

        // The download runs as a different user to show the file reaches other members.
        ServerRule.login("u1001", "荣县融媒");
        // The name, URL and id come from the stored entry. The size extra is a fixed display text.
        Intent intent = new Intent().putExtra("name", kept.get("fileName").getAsString()).putExtra("size", "1KB")
                .putExtra("url", kept.get("url").getAsString()).putExtra("id", kept.get("id").getAsString());
        OnlineFileActivity online = Robolectric.buildActivity(OnlineFileActivity.class, intent).setup().get();
        online.findViewById(R.id.file_download).performClick();
        final TextView state = online.findViewById(R.id.file_state);
        // Download completion is detected only through the state label starting with "已下载到".
        ServerRule.waitUntil(() -> state.getText().toString().startsWith("已下载到"));
        // The file is expected in the app's external downloads directory, under the same name it
        // was uploaded with.
        File downloaded = new File(online.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "会议纪要.pdf");
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(downloaded.toPath()));
    }
}
