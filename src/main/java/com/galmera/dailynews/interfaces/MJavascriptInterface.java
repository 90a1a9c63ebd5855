/*
 * Bridge object added to a WebView; its openImage call launches PhotoBrowserActivity with the
 * whole image list and the clicked URL as extras.
 */
package com.galmera.dailynews.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galmera.dailynews.content.PhotoBrowserActivity;

/**
 * 详情页网页里的图片点击（页面注入的 window.imagelistener.openImage）：打开看图页，从被点的图片开始翻看全文图片
 */
public class MJavascriptInterface {

    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        // With no list given, the browser still gets a one-element array holding just the clicked
        // image, so it never receives a null array.
        intent.putExtra("imageUrls", imageUrls == null ? new String[]{img} : imageUrls);
        intent.putExtra("curImageUrl", img);
        // Starting an activity from a context that is not an Activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
