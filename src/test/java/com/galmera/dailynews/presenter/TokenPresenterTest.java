/*
 * Checks that TokenPresenter, run under Robolectric against the ServerRule server, passes the view
 * the same token that CacheManager then holds under "apptoken", and that the server saw the token
 * request. It then sends an SMS-code request through HttpProxy with the parameters from
 * TokenUtils. A status of 200 there shows those parameters were accepted, so the second half
 * relies on the first having stored the token.
 */
package com.galmera.dailynews.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.interfaces.ITokenView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theTokenServiceIssuesTheTokenLaterRequestsAreSignedWith() throws Exception {
        // A one-slot array lets the anonymous callback hand back its result, because a captured
        // local must be effectively final. The failure path writes a prefixed message, so null
        // still means that no callback has run yet.
        final String[] token = new String[1];
        new TokenPresenter(new ITokenView() {
            @Override
            public void getTokenSuccess(String data) {
                token[0] = data;
            }

            @Override
            public void getTokenFail(String executeCount) {
                token[0] = "failed: " + executeCount;
            }
        }).getToken();
        ServerRule.waitUntil(() -> token[0] != null);
        assertEquals(token[0], CacheManager.getInstance().readNewByPageFlag("apptoken"));
        assertTrue(server.server().requested().contains("http://10.143.132.247:8080/test-auth-web/test/getUser"));

        final String[] answer = new String[1];
        // The same one-slot pattern is used here. success and failure both fill the slot, so the
        // status check below also catches a failure text that is not JSON.
        new HttpProxy().sendSmsCode("13900000005", 10000, TokenUtils.getParams(), new ResponsStringData() {
            @Override
            public void success(String data) {
                answer[0] = data;
            }

            @Override
            public void failure(String error) {
                answer[0] = error;
            }
        });
        ServerRule.waitUntil(() -> answer[0] != null);
        assertEquals(200, new JSONObject(answer[0]).getInt("status"));
    }
}
