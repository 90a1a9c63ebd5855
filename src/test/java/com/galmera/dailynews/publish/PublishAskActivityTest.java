/*
 * Publishes questions through PublishAskActivity and checks the last of the ServerRule server's
 * kept "questions" records. The first test sends text only and checks the title, the content and
 * the creating user's name. The second test adds three pictures and opens QuestionDetailActivity
 * with the new record's id. It then expands the text, taps the first picture, and checks that the
 * intent for PhotoBrowserActivity carries the upload addresses in the order the files were picked.
 */
package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishAskActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void anAskIsKeptAmongTheQuestions() throws Exception {
        ServerRule.login("u2001", "王芳");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishAskActivity.class);
        final PublishAskActivity activity = Robolectric.buildActivity(PublishAskActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("县医院周末有专家门诊吗？");
        ((EditText) activity.findViewById(R.id.edit_text_content)).setText("想带老人看骨科。");
        activity.findViewById(R.id.publish).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());

        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray questions = server.server().kept("questions");
        // Records are appended, so the last entry is the one just published, whatever the server
        // held before.
        JsonObject kept = questions.get(questions.size() - 1).getAsJsonObject();
        assertEquals("县医院周末有专家门诊吗？", kept.get("title").getAsString());
        assertEquals("想带老人看骨科。", kept.get("content").getAsString());
        assertEquals("王芳", kept.get("createUser").getAsString());
    }

    @Test
    public void anAsksPicturesShowOnItsQuestionsScreen() throws Exception {
        ServerRule.login("u2001", "王芳");
        final PublishAskActivity activity = Robolectric.buildActivity(PublishAskActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("旭水河边这是什么鸟？");
        ((EditText) activity.findViewById(R.id.edit_text_content)).setText("早上在河边拍到的。");
        // Row 0 of the picture grid is tapped to start picking before Picker supplies the three
        // files.
        Screens.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        Picker.pick(activity, "bird1.jpg", "bird2.jpg", "bird3.jpg");
        activity.findViewById(R.id.publish).performClick();
        ServerRule.waitUntil(activity::isFinishing);

        JsonArray questions = server.server().kept("questions");
        // The detail screen gets the kept record's id under "newId", so it loads what the server
        // stored rather than anything the publishing screen still holds.
        Intent intent = new Intent().putExtra("newId", questions.get(questions.size() - 1).getAsJsonObject().get("id").getAsString());
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously, and the txt_num text turning non-empty is taken as the
        // sign that its content is in place.
        ServerRule.waitUntil(() -> ((TextView) question.findViewById(R.id.txt_num)).length() > 0);
        // Three pictures were picked, so after the expand control is tapped the third image view
        // is expected to show.
        question.findViewById(R.id.txt_zhankai).performClick();
        assertEquals(View.VISIBLE, question.findViewById(R.id.image_view3).getVisibility());
        question.findViewById(R.id.image_view1).performClick();
        // The started intent is read, not launched. Its image list is compared below with the
        // order of the uploads.
        Intent started = shadowOf(question).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), started.getComponent().getClassName());
        // kept and shown in the order picked
        List<String> names = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (JsonElement upload : server.server().kept("uploads")) {
            names.add(upload.getAsJsonObject().get("fileName").getAsString());
            urls.add(upload.getAsJsonObject().get("url").getAsString());
        }
        assertEquals("[bird1.jpg, bird2.jpg, bird3.jpg]", names.toString());
        // Both sides print in the bracketed, comma-separated form of list and array toString, so
        // equal strings such as "[A, B, C]" mean the same addresses in the same order.
        assertEquals(urls.toString(), Arrays.toString(started.getStringArrayExtra("imageUrls")));
    }
}
