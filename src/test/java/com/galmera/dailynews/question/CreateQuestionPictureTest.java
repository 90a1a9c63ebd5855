/*
 * Checks that a question with a picked picture uploads street.jpg before it is stored, and that
 * the question keeps the upload's URL as its titleFilePath.
 */
package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import android.widget.TextView;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        // The insert button starts picking, and Picker returns street.jpg to the activity.
        Picker.pick(activity, "street.jpg");
        activity.findViewById(R.id.publish).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject upload = server.server().kept("uploads").get(0).getAsJsonObject();
        assertEquals("street.jpg", upload.get("fileName").getAsString());
        // The server records the upload's size as the string "10".
        assertEquals("10", upload.get("size").getAsString());
        // The newest question is taken from the end of the list and must point at the uploaded
        // picture.
        JsonObject question = server.server().kept("questions").get(server.server().kept("questions").size() - 1).getAsJsonObject();
        assertEquals(upload.get("url").getAsString(), question.get("titleFilePath").getAsString());
    }
}
