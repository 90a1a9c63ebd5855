package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for JPush's JPushInterface (not served). The push server is a host that can't be
 * reached from here: init keeps the app's context and tells the app's receivers, with the
 * broadcast and extra MyReceiver reads ("cn.jpush.android.intent.CONNECTION",
 * "cn.jpush.android.CONNECTION_CHANGE"), that the push connection is down. The alias the device
 * would be known by is kept. Notifications and messages reach the app only as the broadcasts
 * MyReceiver reads, sent by whoever stands in for the server.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    private static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debug;
    private static Context context;
    private static String alias;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        Intent intent = new Intent(ACTION_CONNECTION_CHANGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CONNECTION_CHANGE, false);
        context.sendBroadcast(intent);
        log("init: push server not reachable");
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        log("alias set (" + sequence + "): " + newAlias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        log("alias deleted (" + sequence + ")");
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
