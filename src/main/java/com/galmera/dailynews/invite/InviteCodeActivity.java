/*
 * Lets the user type an invite code and sends it, with the logged-in user's id, to the server
 * through httpProxy.submitCode. A tap on rl_code reads the text field; empty input only shows a
 * toast and sends nothing. If the response's "status" field is "200", the activity stores the flag
 * "1" in CacheManager under a per-user key, shows a toast and closes. Any other status shows the
 * server's "message" text, and the screen stays open for another try.
 */
package com.galmera.dailynews.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 邀请码验证
 */
public class InviteCodeActivity extends BasicActivity {

    private RelativeLayout rl_code;
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        setBackClick();

        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        et_code = (EditText) findViewById(R.id.et_code);

        // rl_code acts as the submit button; the code is read from et_code at tap time, not when
        // the screen opens.
        rl_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString();
                // The text is passed on untrimmed, so what counts as missing is decided only by
                // StringUtils.isEmpty.
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.show("请输入邀请码");
                } else {
                    submitCode(code);
                }
            }
        });
    }

    /**提交验证*/
    private void submitCode(final String code) {

        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // "status" is compared as a string; a missing "status" or "message" key throws
                    // JSONException, which is only logged, so no toast appears and the screen
                    // stays open.
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {//邀请码验证成功
                        // The key joins "InviteCode" with the user id, e.g. user id "42" gives
                        // "InviteCode42", so each account on the device keeps its own flag.
                        CacheManager.getInstance().saveNewByPageFlag("InviteCode" + LoginKeyUtil.getBizUserId(), "1");
                        ToastUtil.show("验证完成");
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String data) {
                // The failure text from the callback is shown to the user as-is.
                ToastUtil.show(data);
            }
        };


        Map<String, String> params = new HashMap<String, String>();
        params.put("shareCode", code);
        params.put("userId", LoginKeyUtil.getBizUserId());

        httpProxy.submitCode(params,callback);
    }
}
