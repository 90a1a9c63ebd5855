/*
 * Lazily creates the WeChat Open SDK API object and sends a payment request signed by an uppercase
 * MD5 digest over its fields. getIWXAPI must run first, since it creates both the shared iwxapi
 * and the reused req that getPayReq fills and sends.
 */
package com.ellalin.BaseUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galmera.dailynews.App;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXPayUtils {

    public static PayReq req;
    public static IWXAPI iwxapi;
    /**
     * The first call creates and registers the API and creates the single PayReq; later calls
     * return the same instance.
     */
    public static IWXAPI getIWXAPI(){
        if(iwxapi==null) {
            iwxapi = WXAPIFactory.createWXAPI(App.getInstance(), null);
            req = new PayReq();
            iwxapi.registerApp("YOUR_WX_APP_ID");
        }
        return iwxapi;
    }

    private static void getPayReq(String orderId) {
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_APP_ID";//商户号
        req.prepayId = orderId;//预支付交易会话ID
        req.packageValue = "Sign=WXPay";//扩展字段
        req.nonceStr = "nonceStr";//随机字符串
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);//时间戳


        req.sign = "sign";

        // LinkedHashMap keeps insertion order, and the keys are inserted alphabetically, so the
        // signed string reads appid, noncestr, package, partnerid, prepayid, timestamp.
        LinkedHashMap<String, String> signParams = new LinkedHashMap<String, String>();
        signParams.put("appid", req.appId);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("package", req.packageValue);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("timestamp", req.timeStamp);

        req.sign =  genPackageSign(signParams,"YOUR_WX_APP_ID");
        iwxapi.sendReq(req);

    }

    /**
     * Joins entries as key=value& in map order, appends key= and the given key, then MD5-digests
     * and uppercases the result: {"a":"1","b":"2"} with key "k" digests "a=1&b=2&key=k".
     */
    public static String genPackageSign(LinkedHashMap<String, String> params,String SystemConstant_WX_KEY) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey())
                    .append('=')
                    .append(entry.getValue())
                    .append('&');
        }
        sb.append("key=");
        sb.append(SystemConstant_WX_KEY);

        String sign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return sign;
        }

}
