/*
 * Reports and clears the app's cache. It adds the internal cache directory to the external one
 * (when external storage is mounted), then formats the byte count as text. Clearing walks the same
 * two directories. Both directories' contents are emptied while the directories themselves remain.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted; otherwise only the internal
        // cache is counted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // A null or non-directory argument is ignored, and so is a listing that returns null.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first, so the delete call that follows can remove them,
            // since directory deletion needs the directory to be empty.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Recursive sum of file lengths. A missing file counts as 0, and a plain file counts as its
     * own length.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 不足 1K 显示为 "0K"，其余保留两位小数，如 "12.50KB"、"3.20MB"
     */
    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is at least 1. For
        // example, 12800 bytes gives 12.5, which is shown as "12.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraBytes) + "TB";
    }

    private static String format(double value) {
        // Going through Double.toString keeps the decimal shown by Java, so rounding half up to
        // two places acts on that text rather than on the binary fraction.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
