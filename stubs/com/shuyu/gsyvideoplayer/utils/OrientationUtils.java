package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (not served): turns the player's screen between
 * portrait and landscape on a click and tells which of the two it is in. It follows no sensor.
 */
public class OrientationUtils {

    private Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /** The player is the view shown on the activity's screen; the screen turns, not the view. */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    /** Portrait turns to landscape and landscape back to portrait. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    /** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE. */
    public int getScreenType() {
        return screenType;
    }

    /** Lets go of the activity; later clicks turn nothing. */
    public void releaseListener() {
        activity = null;
    }
}
