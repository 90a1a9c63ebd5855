/*
 * Opens a private SharedPreferences file and keeps it in a package-private static field, which
 * stays null until init runs.
 */
package com.galmera.dailynews.im.jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天模块的本地设置，存在名为 name 的 SharedPreferences 中
 */
public class SharePreferenceManager {

    static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
