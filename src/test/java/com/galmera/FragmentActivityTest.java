/*
 * Checks FragmentActivity's start-up request and its create-group button. Opening the screen
 * stores an editor account name under the direct_edition cache flag. That name comes from the
 * server, or a fixed default when the request fails. The right-hand button shows a log-in toast to
 * a guest and opens CreateGroupActivity for a saved user.
 */
package com.galmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.CreateGroupActivity;
import com.galmera.dailynews.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {

    /**
     * The server is stopped in one test to make the request fail, so each test needs a fresh rule.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** A tap as a user makes it: ButterKnife's click listener enables clicks again on the next loop. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingStoresTheEditorAccountFromTheServer() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // The flag is empty until the request's callback has stored a name, so the test waits for
        // it to be non-empty before comparing.
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("direct_edition").isEmpty());
        assertEquals("editor6", CacheManager.getInstance().readNewByPageFlag("direct_edition"));
    }

    @Test
    public void aFailedRequestStoresTheDefaultEditor() throws Exception {
        // With the server stopped the request fails, and the screen falls back to the name
        // "littleAuthor".
        server.server().stop();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("direct_edition").isEmpty());
        assertEquals("littleAuthor", CacheManager.getInstance().readNewByPageFlag("direct_edition"));
    }

    @Test
    public void createGroupAsksAGuestToLogIn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Going through tap rather than a bare performClick lets the activity's click handling
        // finish on the main looper before the checks.
        tap(activity.findViewById(R.id.rl_right));
        assertTrue(ShadowToast.showedToast("亲，请先登录哟~"));
        // A guest gets only the toast; no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void createGroupOpensTheFormForAUser() throws Exception {
        // Saving a user record with an id is enough to count as logged in here; the empty second
        // argument is passed as it stands.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tap(activity.findViewById(R.id.rl_right));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), started.getComponent().getClassName());
    }
}
