/*
 * Shows the logged-in user's name and a QR code of 400 by 400 pixels whose content is
 * HttpUrl.ZXING_SHARE followed by the user's business id.
 */
package com.galmera.dailynews.ui.ydmain;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.HttpUrl;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 我的二维码：登录用户的名片页地址画成二维码，扫到的人打开其作者主页
 */
public class ZxingActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setLoginContentView returns false, no views are looked up or filled, so the name
        // and code are set only after that check passes.
        if (!setLoginContentView(R.layout.activity_zxing, "我的二维码")) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(LoginKeyUtil.getUserName());
        ((ImageView) findViewById(R.id.iv_image_zxing)).setImageBitmap(
                CodeCreator.createQRCode(HttpUrl.ZXING_SHARE + LoginKeyUtil.getBizUserId(), 400, 400, null));
    }
}
