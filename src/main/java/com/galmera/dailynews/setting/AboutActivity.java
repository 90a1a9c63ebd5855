/*
 * Builds the page once in onCreate: back handling and title through BasicActivity, name and
 * version text from VersionUtil, and two entries that open other pages.
 */
package com.galmera.dailynews.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 关于：应用名和版本号，进入关于我们、联系我们
 */
public class AboutActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setBackClick();
        setBizTitle("关于");
        ((TextView) findViewById(R.id.tv_app_name)).setText(VersionUtil.getAppName(this));
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + VersionUtil.getLocalVersionName(this));
        // This entry opens IntroduceActivity directly.
        findViewById(R.id.tv_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, IntroduceActivity.class));
            }
        });
        // This entry's target is chosen by UiNavigateUtil.
        findViewById(R.id.tv_women).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startWoMenActivity(AboutActivity.this);
            }
        });
    }
}
