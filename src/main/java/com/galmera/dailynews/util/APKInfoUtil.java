/*
 * Two helpers about install packages. One makes a network request to read a remote file's size
 * from its headers. The other reads the version code of a package file on disk through
 * PackageManager. Both return 0 instead of throwing when they cannot get an answer.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包信息：下载文件的大小、本地安装包的版本号
 */
public class APKInfoUtil {

    /**
     * 远端文件的字节数（响应头 Content-Length），取不到时为 0。会联网，不能在主线程调用。
     */
    public static long getContentLength(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Asking for the identity encoding keeps the body uncompressed, so the reported length
            // is the real file size.
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 0;
            }
            // getContentLength returns an int and gives -1 when the header is missing or the value
            // is too large. Parsing the header as a long covers sizes above the int range.
            long length = connection.getContentLength();
            String header = connection.getHeaderField("Content-Length");
            if (header != null) {
                length = Long.parseLong(header.trim());
            }
            // A negative length, including the -1 for a missing header, is reported as 0.
            return length < 0 ? 0 : length;
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 安装包的 versionCode，文件不是可读的安装包时为 0
     */
    public static int apkInfo(String apkPath, Context context) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file that cannot be parsed as a package, which
        // this method maps to 0.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return info == null ? 0 : info.versionCode;
    }
}
