/*
 * Must be registered with the Application through registerActivityLifecycleCallbacks to count
 * anything; callers read the count through getStartCount.
 */
package com.galmera.dailynews.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 数前台（已 start 未 stop）的页面个数，为 0 时应用在后台
 */
public class AppLifeCycle implements Application.ActivityLifecycleCallbacks {

    private int startCount;

    public int getStartCount() {
        return startCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When one activity opens another, the new one starts before the old one stops, so the
        // count stays above 0: A starts (1), B starts (2), A stops (1).
        startCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startCount--;
    }

    // 其余生命周期不影响前后台

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
