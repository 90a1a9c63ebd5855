package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng share's ContextUtil (not served): the application this process runs, as the
 * platform's ActivityThread knows it, and its package name.
 */
public class ContextUtil {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application in this process", e);
        }
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
