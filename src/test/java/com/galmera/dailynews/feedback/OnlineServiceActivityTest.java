/*
 * Tests the online service chat screen against the fake server in ServerRule. One test covers the
 * bot's greeting and its answer to a typed question. The other covers human mode, where the sent
 * line is stored in the server's "serviceChats" list and an agent reply placed there beforehand is
 * shown. Rows are read by rendering the adapter's items, not by looking at the attached views.
 */
package com.galmera.dailynews.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Renders every adapter position with getView and no recycled view, and collects each row's
     * texts in list order. The result reflects the whole adapter, whatever is scrolled into view.
     */
    private static List<String> shown(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void theBotGreetsWithTheFrequentQuestionsAndAnswersAQuestion() throws Exception {
        ServerRule.login("u2001", "王芳");
        OnlineServiceActivity activity = Robolectric.setupActivity(OnlineServiceActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The greeting arrives asynchronously, so the test waits for the first row before reading.
        ServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);
        List<String> greeting = shown(list);
        assertTrue(greeting.toString(), greeting.contains("您好，我是客服机器人小易。您是否要咨询以下问题呢？如果不是，请直接输入您的问题："));

        ((EditText) activity.findViewById(R.id.info)).setText("医保");
        activity.findViewById(R.id.btn_release).performClick();
        // An emptied input box is taken as the sign that the question was sent.
        ServerRule.waitUntil(() -> ((EditText) activity.findViewById(R.id.info)).getText().length() == 0);
        // Advances the main looper's clock by one second, so a reply posted with a delay can run
        // before the answer is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServerRule.waitUntil(() -> shown(list).contains("若您想了解的是以下的问题，请点击："));
    }

    @Test
    public void inHumanModeTheLineIsKeptAndTheAgentsReplyShown() throws Exception {
        ServerRule.login("u2001", "王芳");
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", "u2001");
        reply.addProperty("from", "agent");
        reply.addProperty("content", "您好，医保缴费可在县政务服务中心办理。");
        reply.addProperty("createDate", "2026-12-17 09:00:00");
        // The agent's reply is stored before the screen opens and stays at index 0 of
        // "serviceChats". The user's line is then expected at index 1.
        server.server().kept("serviceChats").add(reply);
        OnlineServiceActivity activity = Robolectric.setupActivity(OnlineServiceActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The test clicks image_right before sending, and relies on that click to switch the chat
        // to human mode.
        activity.findViewById(R.id.image_right).performClick();
        ((EditText) activity.findViewById(R.id.info)).setText("医保在哪里缴费");
        activity.findViewById(R.id.btn_release).performClick();
        ServerRule.waitUntil(() -> shown(list).contains("您好，医保缴费可在县政务服务中心办理。"));
        JsonObject sent = server.server().kept("serviceChats").get(1).getAsJsonObject();
        assertEquals("医保在哪里缴费", sent.get("content").getAsString());
        assertEquals("user", sent.get("from").getAsString());
    }
}
