/*
 * Runs TokenUtils against the requests served through ServerRule, following the token through
 * CacheManager under the apptoken and aesToken flags. Each test seeds or clears those flags,
 * builds params with TokenUtils.getParams and sends the guest-id request through HttpProxy. The
 * reply then goes to TokenUtils.getToken, which decides what is stored next. The @After method
 * resets both flags so the tests do not depend on their order.
 */
package com.ellalin.BaseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.presenter.TokenPresenter;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app-token handshake of the guest-id request, as the splash sends it: the first request is
 * signed with the app's key and earns a token, later ones are signed with the token, and a token
 * the server no longer knows is dropped so the next request signs afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenUtilsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @After
    public void forgetTheToken() {
        // Both flags are reset to an empty string, the value the second test expects once a
        // rejected token has been dropped.
        CacheManager.getInstance().saveNewByPageFlag("apptoken", "");
        CacheManager.getInstance().saveNewByPageFlag("aesToken", "");
    }

    private static String askForTheGuestId(HashMap<String, String> params) throws Exception {
        // A one-slot array lets the anonymous callback hand its result back. A failure is stored
        // with a prefix so waitUntil still ends and the assertion shows the error.
        final String[] answer = new String[1];
        // Written into the caller's map, so the params the test inspects are the ones sent.
        params.put("deviceType", "1");
        new HttpProxy().loadUserOnlyId(params, new ResponsStringData() {
            @Override
            public void success(String data) {
                answer[0] = data;
            }

            @Override
            public void failure(String error) {
                answer[0] = "failure: " + error;
            }
        });
        ServerRule.waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void theKeySignedRequestEarnsATokenThatSignsTheNext() throws Exception {
        // the splash asks for the guest id once the phone's id may be read
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With no token stored, getParams signs with the app id.
        CacheManager.getInstance().saveNewByPageFlag("apptoken", "");
        HashMap<String, String> first = TokenUtils.getParams();
        assertEquals(TokenPresenter.appId, first.get("appId"));
        String reply = askForTheGuestId(first);
        assertEquals("200", new JSONObject(reply).getString(TokenUtils.CODE));

        TokenUtils.getToken(reply);
        String token = CacheManager.getInstance().readNewByPageFlag("apptoken");
        // The token is stored only after getToken processes the code 200 reply; the test expects
        // it to be 32 characters long.
        assertEquals(32, token.length());

        HashMap<String, String> next = TokenUtils.getParams();
        assertEquals(token, next.get("token"));
        assertFalse(next.containsKey("appId"));
        JSONObject answer = new JSONObject(askForTheGuestId(next));
        assertEquals(200, answer.getInt("status"));
        assertFalse(answer.getJSONObject("data").getString("id").isEmpty());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsDroppedAndTheNextRequestSignsAfresh() throws Exception {
        // A 32-character token the server does not know, with an aesToken value beside it, leads
        // to the 401 reply.
        CacheManager.getInstance().saveNewByPageFlag("apptoken", "0123456789abcdef0123456789abcdef");
        CacheManager.getInstance().saveNewByPageFlag("aesToken", "1765951200000_ID");
        String reply = askForTheGuestId(TokenUtils.getParams());
        assertEquals("401", new JSONObject(reply).getString(TokenUtils.CODE));

        TokenUtils.getToken(reply);
        assertEquals("", CacheManager.getInstance().readNewByPageFlag("apptoken"));
        HashMap<String, String> again = TokenUtils.getParams();
        assertEquals(TokenPresenter.appId, again.get("appId"));
        // The fresh request is answered with a signed reply, shown by the respSign field being
        // present.
        assertTrue(askForTheGuestId(again).contains(TokenUtils.RESPSIGN));
    }

    @Test
    public void aReplyThatDoesNotDecryptKeepsTheTokenThere() throws Exception {
        CacheManager.getInstance().saveNewByPageFlag("apptoken", "0123456789abcdef0123456789abcdef");
        CacheManager.getInstance().saveNewByPageFlag("aesToken", "1765951200000_ID");
        // A code 200 reply whose respSign cannot be decrypted leaves the stored token unchanged,
        // so a bad reply does not wipe a working token.
        TokenUtils.getToken("{\"code\":\"200\",\"respSign\":\"bm90IGEgY2lwaGVy\"}");
        assertEquals("0123456789abcdef0123456789abcdef", CacheManager.getInstance().readNewByPageFlag("apptoken"));
    }
}
