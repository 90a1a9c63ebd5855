package com.android.camera.util;

import android.content.Context;

/**
 * Stand-in for the platform camera's UsageStatistics (not served): the camera's usage reporting,
 * which reports nowhere here. The app hands it its context at start, which it keeps.
 */
public class UsageStatistics {

    private static Context context;

    public static void initialize(Context context) {
        UsageStatistics.context = context.getApplicationContext();
    }
}
