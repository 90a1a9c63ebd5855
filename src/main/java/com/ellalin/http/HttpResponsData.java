/*
 * Reads a successful body as one string and passes it to correctResponsData. Every failure,
 * whether a non-200 status, a network error or a read error, ends in the two-argument
 * errorResponsData with code 0. Headers are dropped, and subclasses implement correctResponsData
 * and the one-argument errorResponsData.
 */
package com.ellalin.http;

import com.ellalin.BaseUtils.Logger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public abstract class HttpResponsData extends HttpResponsCallback<ResponseBody> {

    @Override
    void onHeaderSuccess(Headers t) {

    }

    /**
     * 该方法用于获取返回数据并交给correctResponsData处理
     * 一般不用重写该方法而是重写correctResponsData
     */
    @Override
    void onSuccess(ResponseBody response) {
        try {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // a second time.
            String jsonString = response.string();
            Logger.d("HttpResponsData", "| jsonString ->" + jsonString + ";");
            correctResponsData(jsonString);
        } catch (IOException e) {
            e.printStackTrace();
            errorResponsData(0, e.getMessage() == null ? "" : e.getMessage());
        }
    }

    public void headersResponsData(String token) {
    }

    /**
     * 该方法用于处理返回数据
     *
     * @param jsonString 返回的json数据
     */
    abstract void correctResponsData(String jsonString);

    /**
     * 该方法用于处理异常时候
     *
     * @param errorNo      错误码
     * @param errorMessage 出错信息
     */
    public void errorResponsData(int errorNo, String errorMessage) {
    }

    public void errorResponsDataTwo(int errorNo, String errorMessage) {
    }

    @Override
    public void onFail() {
        errorResponsData(0, "");

    }

    abstract void errorResponsData(String errorMessage);
}
