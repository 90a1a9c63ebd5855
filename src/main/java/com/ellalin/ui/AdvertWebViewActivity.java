/*
 * Renders an ad's HTML body, passed in the url extra, directly in a WebView under the title extra.
 * No network URL is loaded.
 */
package com.ellalin.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.galmera.dailynews.R;

/**
 * 图文广告详情：广告内容（url 里传的是广告的 content，一段 html）直接显示在网页里
 */
public class AdvertWebViewActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_web);
        setBackClick();
        setBizTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        WebViewSettingUtil.WebViewSetting(this, webView);
        webView.setWebViewClient(new WebViewClient());
        // The extra holds HTML markup, not an address. With a null base URL, relative links and
        // resources in that HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("url"), "text/html", "utf-8", null);
    }
}
