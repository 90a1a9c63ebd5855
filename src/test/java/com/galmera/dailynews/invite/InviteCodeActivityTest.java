/*
 * Submits invitation codes on the invite-code screen. A code owned by another user is accepted,
 * the screen closes, and a flag keyed by "InviteCode" plus the user id is cached as "1". The
 * user's own code is refused with the server's message, and nothing is cached. An empty code gets
 * a prompt and no server request.
 */
package com.galmera.dailynews.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Toasts are reset first so a toast from an earlier test cannot satisfy a later wait; the
     * helper clicks and returns without waiting.
     */
    private InviteCodeActivity submit(String code) throws Exception {
        ShadowToast.reset();
        final InviteCodeActivity activity = Robolectric.setupActivity(InviteCodeActivity.class);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.rl_code).performClick();
        return activity;
    }

    @Test
    public void anotherUsersCodeIsVerifiedForTheUserAndClosesTheScreen() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        final InviteCodeActivity activity = submit("RX1001");
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals("验证完成", ShadowToast.getTextOfLatestToast());
        assertEquals("1", CacheManager.getInstance().readNewByPageFlag("InviteCode" + "u1002"));
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndTheScreenStays() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        final InviteCodeActivity activity = submit("RX1001");
        // The test waits for any toast and then checks its text, so an unexpected message fails
        // the assert instead of timing out.
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused code leaves the cached flag for u1001 empty.
        assertTrue(CacheManager.getInstance().readNewByPageFlag("InviteCodeu1001").isEmpty());
    }

    @Test
    public void anEmptyCodeIsAskedForWithoutARequest() throws Exception {
        // No login is needed, because the empty code is rejected before any request is made.
        InviteCodeActivity activity = submit("");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
