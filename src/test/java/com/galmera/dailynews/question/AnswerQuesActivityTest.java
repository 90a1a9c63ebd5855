/*
 * Checks how answers are posted to a question. Text and picture answers go through
 * AnswerQuesActivity and video answers through PublishVideoActivity2. Each submit closes the
 * screen, and the test then reads the newest "answers" record on the server for the question id,
 * author, content, file path and file type. For media, the stored path must equal the URL of the
 * newest upload. The shoot tab's camera launch is also checked.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.android.camera.CameraActivity;
import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.publish.PublishVideoActivity2;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuesActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Only the questionId extra is given; setup drives the activity to its resumed state.
     */
    private static AnswerQuesActivity answer(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuesActivity.class).putExtra("questionId", questionId);
        return Robolectric.buildActivity(AnswerQuesActivity.class, intent).setup().get();
    }

    /**
     * Picks the newest stored entry; an empty list makes the index -1 and the get throws.
     */
    private static JsonObject last(JsonArray kept) {
        return kept.get(kept.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTextAnswerIsKeptUnderItsQuestion() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final AnswerQuesActivity activity = answer("q2");
        // the answer box starts at the top of the 图文 page
        assertEquals(0, activity.findViewById(R.id.mHeadView).getTop());
        ((EditText) activity.findViewById(R.id.mEditText)).setText("镇政府门口停车场有四个充电桩。");
        // The submit posts asynchronously and the screen finishes on success, which is what the
        // wait below watches for.
        activity.findViewById(R.id.mTxtpicCommit).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());

        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject kept = last(server.server().kept("answers"));
        assertEquals("q2", kept.get("questionId").getAsString());
        assertEquals("u1003", kept.get("createById").getAsString());
        assertEquals("镇政府门口停车场有四个充电桩。", kept.get("content").getAsString());
    }

    @Test
    public void aPictureAnswerUploadsItsPictureAndKeepsItsPath() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final AnswerQuesActivity activity = answer("q2");
        ((EditText) activity.findViewById(R.id.mEditText)).setText("充电桩在镇政府门口。");
        activity.findViewById(R.id.mSelectImage).performClick();
        // The select button starts picking, and Picker returns charger.jpg to the activity.
        Picker.pick(activity, "charger.jpg");
        activity.findViewById(R.id.mTxtpicCommit).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());

        JsonObject upload = last(server.server().kept("uploads"));
        assertEquals("charger.jpg", upload.get("fileName").getAsString());
        JsonObject kept = last(server.server().kept("answers"));
        // The answer's titleFilePath is the URL the upload returned, so the upload has to finish
        // before the answer is stored.
        assertEquals(upload.get("url").getAsString(), kept.get("titleFilePath").getAsString());
        // Picture answers are stored with fileType 3010, while the video test expects 3011.
        assertEquals(3010, kept.get("fileType").getAsInt());
    }

    /** The video a user chose or shot goes on to PublishVideoActivity2 (UiNavigateUtil.releaseVideo). */
    @Test
    public void aVideoAnswerUploadsItsVideoAndKeepsItAsAVideoAnswer() throws Exception {
        ServerRule.login("u1003", "长山镇");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "charger.mp4");
        // The file gets four bytes so that the path handed to the publish screen points at a real
        // file to upload.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // parentContentId ties the video to question q2; "from" and "path" are the extras this
        // screen is opened with for a chosen video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity2.class)
                .putExtra("from", "VideoFragment").putExtra("path", video.getPath()).putExtra("parentContentId", "q2");
        final PublishVideoActivity2 activity = Robolectric.buildActivity(PublishVideoActivity2.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.video_content)).setText("充电桩就在这里。");
        activity.findViewById(R.id.text_publish).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());

        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject kept = last(server.server().kept("answers"));
        assertEquals("q2", kept.get("questionId").getAsString());
        assertEquals(last(server.server().kept("uploads")).get("url").getAsString(), kept.get("titleFilePath").getAsString());
        // The uploaded video's URL becomes the answer's path, and the record is stored as fileType
        // 3011.
        assertEquals(3011, kept.get("fileType").getAsInt());
    }

    @Test
    public void theShootTabOpensTheCamera() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerQuesActivity activity = answer("q2");
        activity.findViewById(R.id.mTabTake).performClick();

        // The shoot tab starts CameraActivity for a result with the video capture action, and it
        // also shows mTakeNext.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.getAction());
        assertTrue(activity.findViewById(R.id.mTakeNext).isShown());
    }
}
