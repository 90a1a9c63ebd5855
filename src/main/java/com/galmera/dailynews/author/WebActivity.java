/*
 * Opens the URL from the "url" extra in a WebView inside the app, with JavaScript and DOM storage
 * on. getInstance starts it with that extra. Titles received from pages replace the screen title,
 * and the back key walks the WebView's history before closing the screen.
 */
package com.galmera.dailynews.author;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 在应用内打开一个网页（如投票页的“创建投票”），标题取网页标题，返回键先退网页历史
 */
public class WebActivity extends BasicActivity {

    private WebView web_view;

    public static void getInstance(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setBackClick();
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setBizTitle(title);
            }
        });
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity is torn down so it stops loading and releases
        // its resources.
        web_view.destroy();
        super.onDestroy();
    }
}
