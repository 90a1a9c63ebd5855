/*
 * Paints the status bar with a given color. It then chooses dark or light status-bar icons from
 * the color's perceived brightness, so the icons stay readable on both pale and dark bars.
 */
package com.ellalin.BaseUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * 把状态栏设为 color，浅色背景时（6.0 起）状态栏文字改为深色
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so the flag is cleared, and the
        // window is told to draw the bar background itself before the color is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The current flags are read first so that only the light-status-bar bit changes and
            // other system UI bits are kept.
            int flags = decor.getSystemUiVisibility();
            // Weighted brightness 0–255 using 299/587/114 per mille. White gives 255 and dark
            // icons are used. Pure red gives 255*299/1000 = 76, so the icons stay light. The
            // cutoff is 186.
            boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
