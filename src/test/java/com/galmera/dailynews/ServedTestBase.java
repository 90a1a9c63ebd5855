package com.galmera.dailynews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.server.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/**
 * For tests of jobs that call the server: the stand-in server runs afresh for each test and the app
 * reaches it as its HTTP proxy.
 */
public abstract class ServedTestBase {

    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        // the proxy stays on the stopped server's port: nothing after it leaves the machine
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on OkHttp threads, then are
     * posted to the main looper).
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Logs in as a user of the server's data.
     */
    protected static void logIn(String id, String nickname) throws Exception {
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("userId", id);
        user.put("userName", id);
        user.put("nickname", nickname);
        LoginKeyUtil.saveUserSpInfo(user, "token-" + id);
    }
}
