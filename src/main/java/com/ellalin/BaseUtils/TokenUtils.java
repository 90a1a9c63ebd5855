/*
 * Builds signed request parameters and stores the token the server returns, keeping all state in
 * CacheManager. With no cached "apptoken", getParams encrypts time plus appId with RsaUtil's
 * public key and saves an "aesToken" key for later. Once a token exists, it AES-encrypts time plus
 * token with that saved key. getToken decrypts respSign with the same cached "aesToken", so it
 * only works on a reply to a request signed after that key was saved.
 */
package com.ellalin.BaseUtils;

import android.util.Log;

import com.galmera.dailynews.presenter.TokenPresenter;
import com.galmera.dailynews.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class TokenUtils {
    public static String RESPSIGN = "respSign";
    public static String CODE = "code";


    /**
     * Both overloads run identical steps; this one starts from an empty map.
     */
    public static HashMap<String, String> getParams() {

        String token = CacheManager.getInstance().readNewByPageFlag("apptoken");
        HashMap<String, String> params = new HashMap<>();
        if (StringUtils.isEmpty(token)) {
            String sign = DateUtil.getTime() + TokenPresenter.appId;
            String time = DateUtil.getTimeSS();
            // The key is the timestamp plus the last three appId characters: time T with appId
            // "abcdef" gives T + "def". An appId shorter than three characters makes substring
            // throw.
            CacheManager.getInstance().saveNewByPageFlag("aesToken", time + TokenPresenter.appId.substring(TokenPresenter.appId.length() - 3));

            String encrypData = RsaUtil.encryptDataByPublicKey(sign.getBytes(), RsaUtil.keyStrToPublicKey());
            params.put("timestamp", time);
            params.put("appId", TokenPresenter.appId);
            params.put("sign", encrypData);
        } else {
            String aesToken = CacheManager.getInstance().readNewByPageFlag("aesToken");
            params.put("token", token);
            String sign = AESUtils.encrypt(DateUtil.getTimeSS() + token, aesToken);
            params.put("sign", sign);
        }
        return params;
    }

    /**
     * Fills and returns the caller's own map, overwriting any existing "timestamp", "appId",
     * "sign" or "token" entries.
     */
    public static HashMap<String, String> getParams(HashMap<String, String> params) {

        String token = CacheManager.getInstance().readNewByPageFlag("apptoken");
        if (StringUtils.isEmpty(token)) {
            String sign = DateUtil.getTime() + TokenPresenter.appId;
            String time = DateUtil.getTimeSS();
            CacheManager.getInstance().saveNewByPageFlag("aesToken", time + TokenPresenter.appId.substring(TokenPresenter.appId.length() - 3));

            String encrypData = RsaUtil.encryptDataByPublicKey(sign.getBytes(), RsaUtil.keyStrToPublicKey());
            params.put("timestamp", time);
            params.put("appId", TokenPresenter.appId);
            params.put("sign", encrypData);
            Log.e("sign1", sign);
            Log.e("sign1", time);
            Log.e("sign1", encrypData);
        } else {
            String aesToken = CacheManager.getInstance().readNewByPageFlag("aesToken");
            params.put("token", token);
            String sign = AESUtils.encrypt(DateUtil.getTimeSS() + token, aesToken);
            params.put("sign", sign);
        }
        return params;
    }

    public static void getToken(String json) {
        try {
            // Any failure, such as a missing field, bad JSON or a failed decrypt, is swallowed and
            // leaves the cached token unchanged.
            JSONObject jresult = new JSONObject(json);
            String mCode = jresult.getString("code");
            if (mCode.equals("200")) {
                String respSign = jresult.getString(RESPSIGN);
                Log.e("sign1", respSign);
                String aesToken = CacheManager.getInstance().readNewByPageFlag("aesToken");
                String decrypt = AESUtils.decrypt(respSign, aesToken);
                // The decrypted payload carries a 13-character prefix before the token
                if (decrypt.length() > 14) {
                    // A payload of 14 characters or fewer leaves the cached token as it was.
                    CacheManager.getInstance().saveNewByPageFlag("apptoken", decrypt.substring(13));
                }
            } else {
                // Clearing the token makes the next getParams call fall back to the appId signing
                // path.
                CacheManager.getInstance().saveNewByPageFlag("apptoken", "");
            }
        } catch (Exception e) {
        }
    }


}
