/*
 * Normalizes media addresses returned by the server. Absolute URLs, content and file URIs, and
 * existing local paths pass through unchanged. Protocol-relative addresses get http. Anything else
 * is prefixed with a media root read from the cache, falling back to a built-in default.
 */
package com.ellalin.BaseUtils;

import android.text.TextUtils;

import java.io.File;

/**
 * 补全接口返回的图片、视频地址：相对路径加上媒体服务器地址，完整地址和本地文件原样返回
 */
public class UriUtil {
    private static final String MEDIA_ROOT = "http://media.example:8064";

    public static String checkUri(String uri) {
        // Null or empty input returns an empty string, never null.
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        String path = uri.trim();
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")
                || path.startsWith("content://") || new File(path).exists()) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        // The media root is read from the cache under this key. An empty result falls back to the
        // constant.
        String root = CacheManager.getInstance().readNewByPageFlag("systemId_3");
        if (TextUtils.isEmpty(root)) {
            root = MEDIA_ROOT;
        }
        // Exactly one slash joins the parts: img/a.jpg and /img/a.jpg both become root +
        // /img/a.jpg. A trailing slash on the root is not trimmed.
        return root + (path.startsWith("/") ? "" : "/") + path;
    }
}
