/*
 * Delivers a response body unchanged to success as a string. Any error message goes to failure,
 * with a default when it is empty. When the response headers carry an Authorization value, it is
 * handed on to headersResponsData.
 */
package com.ellalin.http;

import android.text.TextUtils;

import okhttp3.Headers;

/**
 * 返回数据以字符串形式交给调用者
 * success 收到响应的原文，failure 收到请求失败的说明
 */
public abstract class ResponsStringData extends HttpResponsData {

    /** 响应头里带回的 token 所在的头 */
    private static final String TOKEN_HEADER = "Authorization";

    public abstract void success(String data);

    public abstract void failure(String error);

    @Override
    void correctResponsData(String jsonString) {
        success(jsonString);
    }

    @Override
    void onHeaderSuccess(Headers headers) {
        // OkHttp header lookup ignores case; if the header is absent, nothing is passed on.
        String token = headers.get(TOKEN_HEADER);
        if (token != null) {
            headersResponsData(token);
        }
    }

    @Override
    public void errorResponsData(int errorNo, String errorMessage) {
        // An empty message becomes a generic one. It is then routed through the one-argument
        // overload, so both error paths end in failure.
        errorResponsData(TextUtils.isEmpty(errorMessage) ? "网络加载失败" : errorMessage);
    }

    @Override
    void errorResponsData(String errorNo) {
        failure(errorNo);
    }
}
