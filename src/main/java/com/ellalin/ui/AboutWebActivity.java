/*
 * Shows a titled web page from the url intent extra. Page loading stays inside the WebView, and a
 * progress bar is shown until loading reaches 100. Back first walks the page history before
 * closing the activity.
 */
package com.ellalin.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.galmera.dailynews.R;

/**
 * 介绍页（作者主页底部菜单等）：标题栏 + 网页，不带分享
 * 1.标题通过 title 传递。
 * 2.url 通过 url 传递。
 */
public class AboutWebActivity extends BasicActivity {

    private WebView webView;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_web);
        setBackClick();
        setBizTitle(getIntent().getStringExtra("title"));
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        WebViewSettingUtil.WebViewSetting(this, webView);
        // A WebViewClient is set so that links load inside this WebView instead of being handed to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible while newProgress is below 100 and hidden at 100. Each new
                // navigation that reports progress below 100 shows it again.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
