package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
        JsonObject kept = questions.get(questions.size() - 1).getAsJsonObject();
        assertEquals("县医院周末有专家门诊吗？", kept.get("title").getAsString());
        assertEquals("想带老人看骨科。", kept.get("content").getAsString());
        assertEquals("王芳", kept.get("createUser").getAsString());
    }
}
