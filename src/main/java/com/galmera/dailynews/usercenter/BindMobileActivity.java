/*
 * Reuses the login screen's form, number check and SMS code sending, and changes only the title,
 * the button text and what submit does. A user who is not logged in is sent off through
 * toastLoginActivity, and the screen closes before its title and button are changed.
 */
package com.galmera.dailynews.usercenter;

import android.os.Bundle;
import android.widget.Button;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;

/**
 * 给登录用户绑定手机号：与登录页同样取短信验证码，再经 bindMobile 绑定
 */
public class BindMobileActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has built the form, so the button already exists to be
        // relabelled.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            finish();
            return;
        }
        setBizTitle("绑定手机");
        ((Button) findViewById(R.id.btn_submit)).setText("绑定");
    }

    @Override
    protected void submit(final String mobile, String code) {
        initPopDialog("绑定中...");
        httpProxy.bindMobile(mobile, code, closeWhenDone("绑定成功", "绑定失败", new Runnable() {
            @Override
            public void run() {
                // Stored under the same preference key that login writes.
                PreferenceHelper.setParam("LOGIN_USER_MOBILE", mobile);
            }
        }));
    }
}
