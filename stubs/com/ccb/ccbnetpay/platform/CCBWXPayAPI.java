package com.ccb.ccbnetpay.platform;

import android.content.Context;

/**
 * Stand-in for CCB net pay's CCBWXPayAPI (not served; a billing service): the bank's WeChat-pay
 * bridge, set up with the app's WeChat app id. It keeps both; no payment goes through it here.
 */
public class CCBWXPayAPI {

    private static CCBWXPayAPI instance;

    private Context context;
    private String appId;

    public static synchronized CCBWXPayAPI getInstance() {
        if (instance == null) {
            instance = new CCBWXPayAPI();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
