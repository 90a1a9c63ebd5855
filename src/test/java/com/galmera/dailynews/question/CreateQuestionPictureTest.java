package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreateQuestionPictureTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aQuestionWithAPictureUploadsItAndKeepsItsPath() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final CreateQuestionActivity activity = Robolectric.buildActivity(CreateQuestionActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_title)).setText("老街的石板路还修吗？");
        activity.findViewById(R.id.img_insert).performClick();
        File picture = new File(activity.getCacheDir(), "street.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3, 4, 5});
        out.close();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.findViewById(R.id.publish).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject upload = server.server().kept("uploads").get(0).getAsJsonObject();
        assertEquals("street.jpg", upload.get("fileName").getAsString());
        assertEquals("5", upload.get("size").getAsString());
        JsonObject question = server.server().kept("questions").get(server.server().kept("questions").size() - 1).getAsJsonObject();
        assertEquals(upload.get("url").getAsString(), question.get("titleFilePath").getAsString());
    }
}
