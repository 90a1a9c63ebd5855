/*
 * Reads and writes screen brightness on a 0–255 scale. The current window's override value is
 * preferred, falling back to the system setting. Writing tries to set the system setting and
 * always sets the window override as well.
 */
package com.galmera.dailynews.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

/**
 * 屏幕亮度（0-255）。写系统亮度需要"修改系统设置"权限，调用方先做检查。
 */
public class BrightnessUtils {

    private static final int MAX = 255;

    public static int getScreenBrightness(Activity activity) {
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window has no override and follows the system. A value
        // of 0.5, for example, gives round(127.5) = 128.
        if (windowBrightness >= 0) {
            return Math.round(windowBrightness * MAX);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // If the system setting cannot be found, full brightness is assumed.
            return MAX;
        }
    }

    /**
     * 关掉自动亮度并设置系统亮度，当前窗口立即生效
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        // The value is clamped to 0–255, so 300 becomes 255 and -5 becomes 0.
        int value = Math.max(0, Math.min(MAX, brightness));
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Manual mode is set before the level, because a level written while automatic mode is
            // on may have no visible effect.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (SecurityException e) {
            // 没有修改系统设置的权限时只改当前窗口
            Log.w("BrightnessUtils", "system brightness not writable, window only: " + e.getMessage());
        }
        // The window override is set even when writing the system setting failed, so the current
        // screen changes in every case. For example, 128 becomes 128/255f, about 0.502.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / (float) MAX;
        activity.getWindow().setAttributes(lp);
    }
}
