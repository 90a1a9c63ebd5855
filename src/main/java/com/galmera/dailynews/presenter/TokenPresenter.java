/*
 * Requests an app token by sending a timestamp, the app id and an RSA-encrypted signature, then
 * stores and reports the token that comes back in a response header. Before sending, it caches a
 * value built from the timestamp and the app id under "aesToken". The callback ignores the
 * response body; only headersResponsData decides success, and on success the token is cached under
 * "apptoken" and passed to the ITokenView.
 */
package com.galmera.dailynews.presenter;

import android.util.Log;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.RsaUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.interfaces.ITokenView;

import java.util.HashMap;

public class TokenPresenter {
    private HttpProxy httpProxy;
    private ITokenView iTokenView;
    /**
     * Public, static and mutable; it is read both for the request and for the cached suffix.
     */
    public static String appId="YOUR_APP_ID";
    public TokenPresenter(ITokenView tokenView){
        httpProxy=new HttpProxy();
        iTokenView=tokenView;
    }
    /**
     * 获取token
     */
    public void getToken(){
        ResponsStringData responsStringData=new ResponsStringData() {
            // The body carries nothing used here; the token arrives only through
            // headersResponsData.
            @Override
            public void success(String result) {
            }

            @Override
            public void failure(String strError) {
                iTokenView.getTokenFail(strError);
            }

            @Override
            public void headersResponsData(String result) {
                super.headersResponsData(result);
                // A header value of "1" means failure, and any other value of 12 characters or
                // fewer produces no callback at all.
                if(result.equals("1")){
                    iTokenView.getTokenFail(result);
                }else {
                    if(result.length()>12){
                        // The first 12 characters are dropped: a 20-character value yields the 8
                        // characters from index 12 on, which are both cached and reported.
                        CacheManager.getInstance().saveNewByPageFlag("apptoken",result.substring(12));
                        iTokenView.getTokenSuccess(result.substring(12));
                    }
                }
            }
        };
        try {
            //加签校验，
            // 把appId和时间戳作为源字符串，使用RSA算法(非对称算法)，
            // 用公钥加密也就签名，从而得到sign字符串，

            String sourceStr = DateUtil.getTime()+appId;//原文  时间戳+appId
            // The signed text uses getTime(), while the sent and cached timestamp comes from a
            // separate getTimeSS() call; the cached value appends the last three characters of
            // appId, so a shorter appId throws and ends in the catch.
            String timestamp = DateUtil.getTimeSS();//时间戳
            //缓存时间戳+appId后3位
            CacheManager.getInstance().saveNewByPageFlag(
                    "aesToken", timestamp + appId.substring(appId.length()-3));
            String sign = RsaUtil.encryptDataByPublicKey(sourceStr.getBytes(), RsaUtil.keyStrToPublicKey());
            HashMap<String,String> requestMap=new HashMap<>();
            requestMap.put("timestamp",timestamp);//当前系统时间戳
            requestMap.put("appId",appId);//项目应用名(己方)
            requestMap.put("sign",sign);//加签校验字符串
            httpProxy.getToken(requestMap,responsStringData);
        }catch (Exception e){
            // Any exception from caching, signing or sending is only logged, so the view gets
            // neither getTokenSuccess nor getTokenFail.
            e.printStackTrace();
            Log.e("sign",e.getMessage());
        }
    }
}
