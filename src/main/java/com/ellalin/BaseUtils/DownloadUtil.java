/*
 * A lazily created singleton that resolves file names inside one fixed download directory in
 * external storage.
 */
package com.ellalin.BaseUtils;

import android.os.Environment;

import java.io.File;

/**
 * 下载文件（启动页广告视频等）的存放位置：外部存储 daliynews/download 目录
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    private final File dir;

    private DownloadUtil() {
        dir = new File(Environment.getExternalStorageDirectory(), "daliynews/download");
    }

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /** 文件 name 的完整路径，目录不存在时先建好 */
    public String getFilePath(String name) {
        // The directory is created on demand only here; isExistFile checks without creating it, so
        // it simply reports false before the first download.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    public boolean isExistFile(String name) {
        return new File(dir, name).exists();
    }
}
