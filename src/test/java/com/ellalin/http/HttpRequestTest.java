/*
 * Checks how HttpProxy picks a request's host from cached values and how the outcome reaches a
 * ResponsStringData callback. Each test writes keys into CacheManager with cache(), makes one
 * HttpProxy call, waits until the callback fills either slot of answer, then reads the last URL
 * the rule's server recorded. localitySystemId lists which systemId_N bases apply, and a cached
 * ##dns prefix replaces the host while keeping the port and path. After each test every key in
 * KEYS is blanked, so no city or DNS leaks into the next test.
 */
package com.ellalin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.ServerRule;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where a request goes once a city's systems ("localitySystemId", "systemId_N") or an operator's
 * DNS ("##dns") are cached, and how the answer reaches the caller when the request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * The server records each requested URL in order and can be stopped so that requests fail.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Every key any test writes; forgetTheCity blanks only these, so a new cached key must be
     * added here.
     */
    private static final String[] KEYS = {"localitySystemId", "systemId_1", "systemId_4", "##dns"};

    /**
     * Slot 0 takes the success body and slot 1 the failure message; each test gets a new instance
     * with both slots null.
     */
    private final String[] answer = new String[2];

    private final ResponsStringData callback = new ResponsStringData() {
        @Override
        public void success(String data) {
            answer[0] = data;
        }

        @Override
        public void failure(String error) {
            answer[1] = error;
        }
    };

    @After
    public void forgetTheCity() {
        for (String key : KEYS) {
            // Each key is set to an empty value, the same value the debug-build test expects once
            // the DNS is forgotten.
            CacheManager.getInstance().saveNewByPageFlag(key, "");
        }
    }

    private static void cache(String key, String value) {
        CacheManager.getInstance().saveNewByPageFlag(key, value);
    }

    private void awaitAnswer() throws Exception {
        // Returns once either slot is set, so it serves both the success and the failure paths.
        ServerRule.waitUntil(() -> answer[0] != null || answer[1] != null);
    }

    private String lastRequested() {
        List<String> requested = server.server().requested();
        // The last entry is this test's request, since each test makes one call.
        return requested.get(requested.size() - 1);
    }

    @Test
    public void theApiGoesToTheCitysOwnSystem() throws Exception {
        // System 4 is in the list and the find-list API uses its cached base, so the path is
        // appended to that host and port 8073.
        cache("localitySystemId", "1,4");
        cache("systemId_4", "http://fushun.example:8073");
        new HttpProxy().getAppNDSIp(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("http://fushun.example:8073/a/appDns/findList", lastRequested());
        // The body is a JSON array; placing it as the value of key d lets JSONObject parse it and
        // read the first element's ip.
        assertEquals("198.51.100.11", new JSONObject("{\"d\":" + answer[0] + "}").getJSONArray("d").getJSONObject(0).getString("ip"));
    }

    @Test
    public void theCitysApiGoesToTheOperatorsDnsWithItsPortAndPath() throws Exception {
        cache("localitySystemId", "4");
        cache("systemId_4", "http://fushun.example:8074");
        // With both a system and a DNS cached, the DNS wins: its prefix ends in a colon, and port
        // 8074 from systemId_4 plus the path follow it.
        cache("##dns", "http://198.51.100.12:");
        new HttpProxy().getAppNDSIp(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("http://198.51.100.12:8074/a/appDns/findList", lastRequested());
    }

    @Test
    public void theStatisticsHostGoesToTheCitysFirstSystem() throws Exception {
        // Only system 1 is listed, and the statistics call goes to its base.
        cache("localitySystemId", "1");
        cache("systemId_1", "http://stats.fushun.example:8071");
        new HttpProxy().addServiceCount(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("http://stats.fushun.example:8071/a/life/addServiceCount", lastRequested());
    }

    @Test
    public void aHostNoSystemTakesStaysAsItIs() throws Exception {
        // The menu host matches no listed system, so it keeps its own host even with system 4
        // cached.
        cache("localitySystemId", "1,4");
        cache("systemId_4", "http://fushun.example:8073");
        new HttpProxy().getBottomMenu(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("http://portal.example/api/synInvoke/getMenu", lastRequested());
    }

    @Test
    public void withoutACityTheOperatorsDnsTakesEveryHostWithAPort() throws Exception {
        // With no city cached, the DNS prefix replaces any host that has a port, and the default
        // port 8073 is kept after the colon.
        cache("##dns", "http://198.51.100.13:");
        new HttpProxy().getAppNDSIp(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("http://198.51.100.13:8073/a/appDns/findList", lastRequested());
    }

    @Test
    public void theVersionCheckKeepsItsHost() throws Exception {
        cache("##dns", "http://198.51.100.13:");
        // The version check keeps its own host even with a DNS cached, though it uses the same
        // port as the rerouted call above.
        new HttpProxy().checkVersion(callback);
        awaitAnswer();
        assertEquals("http://api.example:8073/a/versionApi/checkVersion", lastRequested());
        assertEquals(0, new JSONObject(answer[0]).getJSONObject("data").getInt("flag"));
    }

    @Test
    public void anAnswerOtherThan200IsAFailure() throws Exception {
        new HttpProxy().getTvComment(new HashMap<String, String>(), "501", callback);
        awaitAnswer();
        // A non-200 answer goes only to failure, with the load-failed text; success is never
        // called.
        assertEquals(null, answer[0]);
        assertEquals("网络加载失败", answer[1]);
    }

    @Test
    public void aDebugBuildForgetsTheDnsWhenItCannotBeReached() throws Exception {
        // Marks the app debuggable, which decides whether an unreachable DNS is forgotten.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        cache("##dns", "http://198.51.100.13:");
        // With the server stopped the request cannot connect, which takes the failure path.
        server.server().stop();
        new HttpProxy().getAppNDSIp(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("网络加载失败", answer[1]);
        // In a debug build the failed DNS entry is reset to empty.
        assertEquals("", CacheManager.getInstance().readNewByPageFlag("##dns"));
    }

    @Test
    public void aReleaseBuildKeepsTheDnsWhenItCannotBeReached() throws Exception {
        // Clears the debuggable bit, so the same failure leaves the cached DNS in place.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        cache("##dns", "http://198.51.100.13:");
        server.server().stop();
        new HttpProxy().getAppNDSIp(new HashMap<String, String>(), callback);
        awaitAnswer();
        assertEquals("网络加载失败", answer[1]);
        // startsWith checks only that the cached host is still there.
        assertTrue(CacheManager.getInstance().readNewByPageFlag("##dns").startsWith("http://198.51.100.13"));
    }
}
