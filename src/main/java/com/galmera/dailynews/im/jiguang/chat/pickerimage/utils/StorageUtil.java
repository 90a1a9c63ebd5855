/*
 * Chooses the root folder for chat files, creates it if needed, and keeps its absolute path in a
 * static field for the process.
 */
package com.galmera.dailynews.im.jiguang.chat.pickerimage.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 聊天文件（图片、视频等）的本地存储根目录
 */
public class StorageUtil {

    /**
     * Null until init runs. Each init call overwrites it, so the last call wins.
     */
    private static String sRootPath;

    /**
     * 确定并建立根目录：rootPath 为空时用应用的外部文件目录，外部存储不可用时用内部文件目录
     */
    public static void init(Context context, String rootPath) {
        File root;
        // A non-empty rootPath takes priority over both app directories.
        if (rootPath != null && rootPath.length() > 0) {
            root = new File(rootPath);
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null) {
            // Mounted external storage can still yield null here, which is why the condition above
            // also checks for null.
            root = context.getExternalFilesDir(null);
        } else {
            root = context.getFilesDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        sRootPath = root.getAbsolutePath();
    }
}
