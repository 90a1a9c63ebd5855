/*
 * Handles login by mobile number and SMS code. The get-code button checks the number and disables
 * itself while sendSmsCode runs; on success, startCountDown keeps it disabled for a minute. The
 * submit button checks both fields and calls submit, which subclasses may override; here submit
 * shows a dialog and calls login. Both requests resend themselves after a token refresh when the
 * reply carries the token markers. A successful login saves the user, records the mobile and
 * device id, sets the push alias, switches the IM account and returns RESULT_OK.
 */
package com.galmera.dailynews.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号 + 短信验证码登录（未注册的号码由服务端注册），成功后保存用户并以 RESULT_OK 回到调用方
 */
public class LoginActivity extends BasicActivity {

    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_get_code;
    /**
     * Held so onDestroy can cancel a running countdown.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_code);
        setBackClick();
        setBizTitle("登录");
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                // Only the length of the trimmed text is checked.
                if (mobile.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                sendSmsCode(mobile);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                if (mobile.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                submit(mobile, code);
            }
        });
    }

    private void sendSmsCode(final String mobile) {
        // Disabled before the request so repeated taps send no second request; each failure path
        // below enables it again, while success leaves it to the countdown.
        tv_get_code.setEnabled(false);
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                // 接口令牌过期时先换令牌再重发
                if (json.contains(TokenUtils.RESPSIGN) && json.contains(TokenUtils.CODE)) {
                    // The button stays disabled across the retry, and the resent request's own
                    // callback decides when to enable it again.
                    TokenUtils.getToken(json);
                    sendSmsCode(mobile);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("status") == 200) {
                        ToastUtil.show("验证码已发送");
                        startCountDown();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                        tv_get_code.setEnabled(true);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON only re-enables the button, with no toast.
                    tv_get_code.setEnabled(true);
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("验证码发送失败");
                tv_get_code.setEnabled(true);
            }
        };
        httpProxy.sendSmsCode(mobile, 10000, TokenUtils.getParams(), callback);
    }

    private void startCountDown() {
        // Sixty seconds with a one-second tick; the label shows whole seconds left, so 45000 ms
        // remaining reads 45秒后重发.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tv_get_code.setText("获取验证码");
                tv_get_code.setEnabled(true);
            }
        };
        codeTimer.start();
    }

    /**
     * 手机号和验证码填好后的操作：登录
     */
    protected void submit(String mobile, String code) {
        // Subclasses replace this step as a whole; BindMobileActivity binds the number here
        // instead of logging in.
        initPopDialog("登录中...");
        login(mobile, code);
    }

    private void login(final String mobile, final String code) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                // The dialog stays open across the retry and is closed by the retried call's
                // callback.
                if (json.contains(TokenUtils.RESPSIGN) && json.contains(TokenUtils.CODE)) {
                    TokenUtils.getToken(json);
                    login(mobile, code);
                    return;
                }
                // Closed before parsing, so every outcome below, a parse error included, leaves no
                // dialog on screen.
                cancleDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("status") != 200 || data == null) {
                        ToastUtil.show(jsonObject.optString("message"));
                        return;
                    }
                    LoginKeyUtil.saveUserSpInfo(data, data.optString("token"));
                    // 切换城市时用来在新的站点上重新登录
                    PreferenceHelper.setParam("LOGIN_USER_MOBILE", mobile);
                    PreferenceHelper.setParam("LOGIN_DEVICE_TOKEN", App.getImei());
                    // The alias is the business user id with hyphens removed, the same string
                    // imLogin uses as the IM user name, so "ab-12" becomes "ab12".
                    JPushInterface.setAlias(LoginActivity.this, 0, LoginKeyUtil.getBizUserId().replace("-", ""));
                    // Started without waiting; the screen finishes whether or not the IM login
                    // succeeds.
                    imLogin();
                    ToastUtil.show("登录成功");
                    setResult(RESULT_OK);
                    finish();
                } catch (JSONException e) {
                    ToastUtil.show("登录失败");
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("登录失败");
            }
        };
        httpProxy.login(mobile, code, TokenUtils.getParams(), callback);
    }

    /**
     * 换成登录用户的 IM 账号（业务用户id去掉“-”，密码相同），未注册的先注册
     */
    private void imLogin() {
        final String imUser = LoginKeyUtil.getBizUserId().replace("-", "");
        // Logs out any earlier IM account before logging in the new user.
        JMessageClient.logout();
        JMessageClient.login(imUser, imUser, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                // Only result code 801003 leads to register and a second login; every other code,
                // success included, ends here, and the results of register and the second login
                // are ignored.
                if (code == 801003) {
                    JMessageClient.register(imUser, imUser, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String desc) {
                            JMessageClient.login(imUser, imUser, new BasicCallback() {
                                @Override
                                public void gotResult(int code, String desc) {
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity;
        // codeTimer stays null until a code has been sent.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
