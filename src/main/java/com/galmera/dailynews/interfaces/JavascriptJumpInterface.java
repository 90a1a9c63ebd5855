/*
 * Exposes jumpDetail to page JavaScript once the object is added to a WebView; the call passes its
 * three strings unchanged to UiNavigateUtil.startDetailActivity with the stored context.
 */
package com.galmera.dailynews.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ellalin.BaseUtils.UiNavigateUtil;

/**
 * 网页中的"jumpDetail"：由网页打开站内内容详情，type 为 "3" 时进视频播放页，其余进新闻详情页
 */
public class JavascriptJumpInterface {

    private Context context;

    public JavascriptJumpInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void jumpDetail(String type, String from, String id) {
        UiNavigateUtil.startDetailActivity(context, type, from, id);
    }
}
