/*
 * Displays a scan result. It sets up the title bar through BaseActivity's initTitle, then puts the
 * "result" string from the launching intent into the one text view.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galmera.dailynews.R;

public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        initTitle(true,true,"扫描结果","",false,"");
        TextView tv_scanResult = (TextView) findViewById(R.id.tv_scanResult);
        // If the extra is missing this is null, and TextView shows null as empty text.
        String result= getIntent().getStringExtra("result");
        tv_scanResult.setText(result);
    }

}
