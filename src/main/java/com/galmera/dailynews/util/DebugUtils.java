/*
 * Reports whether the running app has the debuggable flag set, read from the application info of
 * the App instance.
 */
package com.galmera.dailynews.util;

import android.content.pm.ApplicationInfo;

import com.galmera.dailynews.App;

/**
 * 当前安装包是否为可调试（debug）包
 */
public class DebugUtils {

    public static boolean isApkInDebug() {
        ApplicationInfo info = App.getInstance().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
