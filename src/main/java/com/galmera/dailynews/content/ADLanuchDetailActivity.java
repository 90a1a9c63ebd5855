/*
 * Shows the web page named by the "url" extra in a WebView and titles the screen after each loaded
 * page. Back steps through the page history first, and every finish of this screen opens the main
 * activity.
 */
package com.galmera.dailynews.content;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 启动页广告的落地页（extra url）；启动页已关闭，离开时进入首页
 */
public class ADLanuchDetailActivity extends BasicActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        setBackClick();
        webView = (WebView) findViewById(R.id.web_view);
        WebViewSettingUtil.WebViewSetting(this, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load, so links followed inside the page also retitle the
                // screen.
                setBizTitle(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * onBackPressed also ends here once the history is used up, so every way out of this screen
     * starts the main activity before closing.
     */
    @Override
    public void finish() {
        UiNavigateUtil.starMainActivity(this);
        super.finish();
    }
}
