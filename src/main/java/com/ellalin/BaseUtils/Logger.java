/*
 * Forwards to android.util.Log at four levels. String.valueOf turns a null message into the text
 * "null", so Log never receives null.
 */
package com.ellalin.BaseUtils;

import android.util.Log;

/**
 * 日志统一输出
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
