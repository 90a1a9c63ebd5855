/*
 * Reads the app's own version code, version name and display label through the PackageManager. The
 * version lookups return 0 or an empty string instead of throwing when the package info can't be
 * found.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本号、版本名和应用名
 */
public class VersionUtil {

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 requests only the basic PackageInfo, which already carries versionCode and
        // versionName.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** 版本号 versionCode，取不到时为 0 */
    public static int getLocalVersion(Context context) {
        try {
            // versionCode is an int, and 0 doubles as the "unknown" value.
            return packageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 版本名 versionName，取不到时为 "" */
    public static String getLocalVersionName(Context context) {
        try {
            String name = packageInfo(context).versionName;
            // versionName can be null if the manifest omits it, so callers always get a non-null
            // string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 应用名（清单里的 label） */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, possibly styled; String.valueOf flattens it
        // to plain text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
