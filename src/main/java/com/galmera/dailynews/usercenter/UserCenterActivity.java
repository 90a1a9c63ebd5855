/*
 * Personal-center screen. It switches between a logged-out state (only the login button is shown)
 * and a logged-in state (menu, name, mobile number and photo). On every resume it first shows the
 * cached user data, and when logged in it fetches fresh data and shows it again. The static
 * loadUserInfo takes any HttpProxy and a completion Runnable. Menu items open other screens, and a
 * successful login started from here closes this screen.
 */
package com.galmera.dailynews.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心：未登录时去登录；已登录时显示头像、昵称、手机号，进入资料、绑定手机、实名认证和设置
 */
public class UserCenterActivity extends BasicActivity implements View.OnClickListener {

    /**
     * The request code that onActivityResult matches to recognise a result coming back from the
     * login screen.
     */
    private static final int REQUEST_LOGIN = 0x11;

    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_mobile;
    private View btn_login;
    private View ll_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        setBackClick();
        setBizTitle("个人中心");
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        btn_login = findViewById(R.id.btn_login);
        ll_menu = findViewById(R.id.ll_menu);
        btn_login.setOnClickListener(this);
        findViewById(R.id.tv_profile).setOnClickListener(this);
        findViewById(R.id.tv_bind_mobile).setOnClickListener(this);
        findViewById(R.id.tv_real_name).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached data is shown first so the screen fills at once. The network refresh then calls
        // showUser again when it finishes.
        showUser();
        if (LoginKeyUtil.isLogin()) {
            loadUserInfo();
        }
    }

    /**
     * All values are read from LoginKeyUtil, so this method shows whatever is stored locally at
     * the moment it is called.
     */
    private void showUser() {
        boolean login = LoginKeyUtil.isLogin();
        btn_login.setVisibility(login ? View.GONE : View.VISIBLE);
        ll_menu.setVisibility(login ? View.VISIBLE : View.GONE);
        tv_name.setText(login ? LoginKeyUtil.getUserName() : "未登录");
        tv_mobile.setText(login ? LoginKeyUtil.getUserMobile() : "");
        // The launcher icon is used when logged out or when the stored photo is empty. This also
        // replaces a previous user's photo after logout.
        if (login && !StringUtils.isEmpty(LoginKeyUtil.getUserPhoto())) {
            GlideUtil.with(LoginKeyUtil.getUserPhoto(), iv_photo);
        } else {
            iv_photo.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /**
     * Passes showUser as the completion step, so the screen is redrawn even when the request
     * fails.
     */
    private void loadUserInfo() {
        loadUserInfo(httpProxy, new Runnable() {
            @Override
            public void run() {
                showUser();
            }
        });
    }

    /**
     * 取服务端最新的用户信息存下（令牌不变），然后（失败也）执行 done
     */
    static void loadUserInfo(HttpProxy httpProxy, final Runnable done) {
        // An empty parameter map is sent.
        httpProxy.loadUserInfo(new HashMap<String, String>(), new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Data is saved only for status 200 with a data object, and only if the user
                    // is still logged in when the response arrives. This keeps a late response
                    // from restoring data after a logout. The existing token is saved again
                    // together with the new data.
                    if (jsonObject.optInt("status") == 200 && data != null && LoginKeyUtil.isLogin()) {
                        LoginKeyUtil.saveUserSpInfo(data, LoginKeyUtil.getLoginToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing whether saving happened or not, including when the JSON could
                // not be parsed.
                done.run();
            }

            @Override
            public void failure(String error) {
                // The failure path also calls done, so the caller always gets exactly one
                // completion call per request.
                done.run();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                UiNavigateUtil.startLoginActivity(this, REQUEST_LOGIN);
                break;
            case R.id.tv_profile:
                UiNavigateUtil.startProfileActivity(this);
                break;
            case R.id.tv_bind_mobile:
                UiNavigateUtil.startBindMobileActivity(this);
                break;
            case R.id.tv_real_name:
                UiNavigateUtil.startRealNameActivity(this);
                break;
            case R.id.tv_setting:
                UiNavigateUtil.startSettingActivity(this, false, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从登录页登录成功后回到来处
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }
}
