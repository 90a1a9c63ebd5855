/*
 * Shows text in a Toast of short duration; like any Toast, it must be created on a Looper thread.
 */
package com.galmera.dailynews.im.jiguang.chat.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 聊天模块的短提示
 */
public class ToastUtil {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
