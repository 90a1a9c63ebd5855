/*
 * Covers forwarding content. A forward with a comment closes the screen with a toast, and a
 * refused one (n404) shows the server's message and stays open. Forwarding a forward must keep
 * only the words the user typed in the relay the server stores under "relays". The third test puts
 * the forward chain into Common's user list and clears it at the end, because that list is static
 * and would reach other tests.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Passes the content id, cover image and title that the screen reads. Only the content id
     * changes between tests.
     */
    private static ForwardActivity open(String contentId) {
        Intent intent = new Intent().putExtra("contentId", contentId)
                .putExtra("coverImage", "http://media.example:8064/files/news_n2.jpg").putExtra("title", "城区新增三条公交线路 下周一开通");
        return Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
    }

    @Test
    public void forwardsWithACommentAndCloses() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final ForwardActivity activity = open("n2");
        ((EditText) activity.findViewById(R.id.mEditText)).setText("方便多了");
        activity.findViewById(R.id.rl_right).performClick();

        // The screen closes only after the server accepts the forward, so the test polls
        // isFinishing before it checks the toast.
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedForwardShowsTheServersMessageAndStays() throws Exception {
        ServerRule.login("u1003", "长山镇");
        ForwardActivity activity = open("n404");
        activity.findViewById(R.id.rl_right).performClick();

        // Waits for the exact refusal text, then confirms the screen did not close.
        ServerRule.waitUntil(() -> "原文已删除，无法转发".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aForwardOfAForwardKeepsTheTypedWords() throws Exception {
        ServerRule.login("u1003", "长山镇");
        // as the forward screen of r1 (旭阳镇's forward of n2) hands its chain on
        Common.setUser_list(6001, Collections.singletonList(new Gson().fromJson(
                "{id: 'u1002', nickName: '旭阳镇', relayId: 'r1', relayComment: '家门口就能坐公交了'}", RelayUserList.class)));
        // Touch mode is switched on before the screen opens, so the taps below act as in a touch
        // session rather than as key input.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ForwardActivity activity = open("n2");
        shadowOf(Looper.getMainLooper()).idle();
        // the user touches the box, then types
        Screens.tap((ViewGroup) activity.getWindow().getDecorView(), activity.findViewById(R.id.mEditText));
        // Types through an input connection, as a keyboard commits text, instead of calling
        // setText.
        activity.findViewById(R.id.mEditText).onCreateInputConnection(new EditorInfo()).commitText("说得好", 1);
        Screens.tap((ViewGroup) activity.getWindow().getDecorView(), activity.findViewById(R.id.rl_right));

        ServerRule.waitUntil(activity::isFinishing);
        JsonArray relays = server.server().kept("relays");
        // The last kept relay is the new one, and its relayComment must be just the typed words,
        // with nothing from r1's comment.
        assertEquals("说得好", relays.get(relays.size() - 1).getAsJsonObject().get("relayComment").getAsString());
        // Clears the static chain so it does not leak into later tests.
        Common.getUser_list().clear();
    }
}
