package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu map's SDKInitializer (not served; the map engine and its cloud are not
 * here): keeps the app's context and the coordinate system the app chose.
 */
public class SDKInitializer {

    private static Context context;
    private static CoordType coordType;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }
}
