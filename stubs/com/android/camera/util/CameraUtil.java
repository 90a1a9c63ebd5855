package com.android.camera.util;

import android.content.Context;

/**
 * Stand-in for the platform camera's CameraUtil (not served; a device): the app hands it its
 * context at start, which it keeps.
 */
public class CameraUtil {

    private static Context context;

    public static void initialize(Context context) {
        CameraUtil.context = context.getApplicationContext();
    }
}
