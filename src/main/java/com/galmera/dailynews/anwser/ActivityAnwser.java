/*
 * Opens the page from the url extra in a WebView, with the title extra on the bar. The back key
 * steps back through the page history before it closes the activity.
 */
package com.galmera.dailynews.anwser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 答题活动（列表项类型 32）：extras title、url，在网页里答题
 */
public class ActivityAnwser extends BasicActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        setBackClick();
        setBizTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        WebViewSettingUtil.WebViewSetting(this, webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back moves back one page first; only on the first page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
