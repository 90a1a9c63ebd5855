package com.ccb.ccbnetpay.platform;

import android.content.Context;

/**
 * Stand-in for CCB net pay's CCBWXPayAPI (not served; a billing service): the bank's WeChat-pay
 * bridge, set up with the app's WeChat app id. No payment goes through it here.
 */
public class CCBWXPayAPI {

    private static CCBWXPayAPI instance;

    public static synchronized CCBWXPayAPI getInstance() {
        if (instance == null) {
            instance = new CCBWXPayAPI();
        }
        return instance;
    }

    public void init(Context context, String appId) {
    }
}
