/*
 * Shows either the default reporting notice or the title and text passed in through the intent,
 * rendered as HTML in the page's WebView.
 */
package com.galmera.dailynews.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 爆料须知；栏目的说明按钮带来 name（标题）和 remark（说明正文）时显示该说明
 */
public class BaoliaoXuZhiActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        setBackClick();
        String name = getIntent().getStringExtra("name");
        String remark = getIntent().getStringExtra("remark");
        setBizTitle(TextUtils.isEmpty(name) ? "爆料须知" : name);
        if (TextUtils.isEmpty(remark)) {
            remark = getString(R.string.baoliao_xuzhi);
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        // remark goes into the body unescaped, so any HTML markup in it is rendered. An empty
        // remark has already fallen back to R.string.baoliao_xuzhi.
        webView.loadDataWithBaseURL(null, "<html><body style='padding:8px;font-size:16px;line-height:1.6'>"
                + remark + "</body></html>", "text/html", "utf-8", null);
    }
}
