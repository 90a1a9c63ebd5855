/*
 * Shows a short toast with the given text, using the App instance as context so callers need none.
 */
package com.ellalin.BaseUtils;

import android.widget.Toast;

import com.galmera.dailynews.App;

/**
 * Toast统一管理类
 */
public class ToastUtil {

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容-字符串
     */
    public static void show(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

}
