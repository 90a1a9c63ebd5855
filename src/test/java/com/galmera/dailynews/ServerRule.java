package com.galmera.dailynews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.server.StandInServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in server for one test, reached as the JVM's HTTP proxy, and waits for the
 * app's answers on the main looper.
 */
public class ServerRule extends ExternalResource {

    public interface Condition {
        boolean holds();
    }

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * Also lets the calls in flight answer (up to 2 s) and the posted work run out: an answer
     * posted later would run in the next test's setup, and ButterKnife's click guard, shared by
     * every screen, opens again only through a post, which a dropped queue would lose for the next test.
     */
    @Override
    protected void after() {
        for (int i = 0; i < 100 && callInFlight(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The running stand-in server, to read what it kept. */
    public StandInServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Whether an http call of the app is running: OkHttp names its thread after the call's url then. */
    public static boolean callInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Logs a user of data.json in, as the login screen stores it. */
    public static void login(String id, String nickname) throws JSONException {
        login(id, nickname, "");
    }

    public static void login(String id, String nickname, String mobile) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("mobile", mobile);
        user.put("id", id);
        user.put("userId", id);
        user.put("userName", id);
        user.put("nickname", nickname);
        LoginKeyUtil.saveUserSpInfo(user, "");
    }
}
