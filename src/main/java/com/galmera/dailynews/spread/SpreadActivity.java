/*
 * Shows the user's invite code, a QR code of the share page, and a share button. The requests are
 * chained: a logged-in user first fetches the code, then the page URL is requested with that code
 * whether the first call succeeded or not. A guest requests the URL straight away with an empty
 * code. The share button works only once pageUrl has arrived.
 */
package com.galmera.dailynews.spread;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP推广：登录用户的邀请码（getInvitation），带邀请码的下载引导页（getLoadCodeUrl）的二维码，并可分享该页
 */
public class SpreadActivity extends BasicActivity {

    private ImageView iv_qr;
    private TextView tv_code;
    /**
     * Starts empty, so a guest or a failed code lookup still sends a shareCode parameter and the
     * share text shows no code.
     */
    private String shareCode = "";
    /**
     * Stays null until loadPageUrl succeeds; the share button checks it.
     */
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread);
        setBackClick();
        setBizTitle("APP推广");
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_code = (TextView) findViewById(R.id.tv_code);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(pageUrl)) {
                    ToastUtil.show("推广页还没有加载出来");
                    return;
                }
                String appName = VersionUtil.getAppName(SpreadActivity.this);
                // For code ABC, the text reads "我在用" + app name + "，邀请码：ABC"; for a guest, it ends
                // after the colon.
                initSharedDlg("", "", appName, "我在用" + appName + "，邀请码：" + shareCode, pageUrl);
            }
        });
        // loadPageUrl must run after shareCode is known, so for a logged-in user it is called from
        // loadShareCode's callbacks rather than here.
        if (LoginKeyUtil.isLogin()) {
            loadShareCode();
        } else {
            tv_code.setText("登录后可获得邀请码");
            loadPageUrl();
        }
    }

    private void loadShareCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        httpProxy.getInvitation(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("status") == 200 && data != null) {
                        shareCode = data.optString("shareCode");
                        tv_code.setText("我的邀请码：" + shareCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the URL request still goes out on a bad or non-200
                // reply, just without a code.
                loadPageUrl();
            }

            @Override
            public void failure(String error) {
                // No message is shown for a failed code lookup; the page is still loaded without a
                // code.
                loadPageUrl();
            }
        });
    }

    /**
     * 引导页地址，带上邀请码；取到后画成二维码
     */
    private void loadPageUrl() {
        HashMap<String, String> params = new HashMap<>();
        // Holds what loadShareCode stored, or "" for a guest.
        params.put("shareCode", shareCode);
        httpProxy.getLoadCodeUrl(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives "" when "data" is missing, which the empty check below
                    // rejects.
                    String url = jsonObject.optString("data");
                    if (jsonObject.optInt("status") == 200 && !StringUtils.isEmpty(url)) {
                        pageUrl = url;
                        // The QR image is generated from pageUrl at 400 by 400 and replaces
                        // whatever the image view showed before.
                        iv_qr.setImageBitmap(CodeCreator.createQRCode(pageUrl, 400, 400, null));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // pageUrl stays null after a failure, so the share button keeps showing its
                // not-loaded message.
                ToastUtil.show("推广页加载失败");
            }
        });
    }
}
