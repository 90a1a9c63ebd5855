/*
 * Applies one shared set of WebSettings to a WebView. It turns on JavaScript and DOM/database
 * storage and fits wide pages to the screen. It disables zoom and scrollbars, allows file access,
 * and on Lollipop and later sets the mixed-content mode. The context argument is not read.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 新闻正文、问答等页面里 WebView 的统一设置
 */
public class WebViewSettingUtil {

    public static void WebViewSetting(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport plus overview mode makes pages without a viewport tag zoom out to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // that the default mode on Lollipop and later would block.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
