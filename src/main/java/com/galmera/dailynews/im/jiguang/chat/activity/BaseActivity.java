/*
 * Base for chat screens that share one title bar. Subclasses call initTitle after setContentView,
 * since it looks up the bar views in the inflated layout.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 聊天模块页面的基类：标题栏（jmui_cancel_btn 返回、jmui_title_tv 标题、jmui_commit_btn 右侧按钮）
 */
public class BaseActivity extends BasicActivity {

    /**
     * 设置标题栏。returnBtn 显示返回键并关闭页面；titleLeftDesc 为真时标题取 titleLeft，否则取 title；
     * save 显示右侧按钮，文字为 desc。
     */
    protected void initTitle(boolean returnBtn, boolean titleLeftDesc, String titleLeft, String title, boolean save, String desc) {
        View cancel = findViewById(R.id.jmui_cancel_btn);
        cancel.setVisibility(returnBtn ? View.VISIBLE : View.GONE);
        // The back listener is attached even when the button is hidden; it only finishes this
        // activity.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.jmui_title_tv)).setText(titleLeftDesc ? titleLeft : title);
        // The right button gets its text but no click listener here, so subclasses wire its action
        // themselves.
        Button commit = (Button) findViewById(R.id.jmui_commit_btn);
        commit.setVisibility(save ? View.VISIBLE : View.GONE);
        commit.setText(desc);
    }
}
