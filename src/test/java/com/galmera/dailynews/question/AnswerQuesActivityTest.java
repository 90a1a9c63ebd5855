package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.android.camera.CameraActivity;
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
public class AnswerQuesActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static AnswerQuesActivity answer(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuesActivity.class).putExtra("questionId", questionId);
        return Robolectric.buildActivity(AnswerQuesActivity.class, intent).setup().get();
    }

    @Test
    public void aTextAnswerIsKeptUnderItsQuestion() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final AnswerQuesActivity activity = answer("q2");
        ((EditText) activity.findViewById(R.id.mEditText)).setText("镇政府门口停车场有四个充电桩。");
        activity.findViewById(R.id.mTxtpicCommit).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());

        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray answers = server.server().kept("answers");
        JsonObject kept = answers.get(answers.size() - 1).getAsJsonObject();
        assertEquals("q2", kept.get("questionId").getAsString());
        assertEquals("u1003", kept.get("createById").getAsString());
        assertEquals("镇政府门口停车场有四个充电桩。", kept.get("content").getAsString());
    }

    @Test
    public void theShootTabOpensTheCamera() throws Exception {
        ServerRule.login("u1003", "长山镇");
        AnswerQuesActivity activity = answer("q2");
        activity.findViewById(R.id.mTabTake).performClick();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.getAction());
        assertTrue(activity.findViewById(R.id.mTakeNext).isShown());
    }
}
