/*
 * Checks the device build information to choose which system screen to open for a given phone
 * maker.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.os.Build;

/**
 * 按机型选择要打开的系统界面
 */
public class IntentSetUtils {

    /**
     * 华为、荣耀手机
     */
    public static boolean isHuaWei(Context context) {
        // Null build fields become empty strings, so the case-insensitive comparisons that follow
        // never see null.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        // A match on either the manufacturer or the brand is enough, with huawei and honor treated
        // alike.
        return "huawei".equalsIgnoreCase(manufacturer) || "honor".equalsIgnoreCase(manufacturer)
                || "huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand);
    }
}
