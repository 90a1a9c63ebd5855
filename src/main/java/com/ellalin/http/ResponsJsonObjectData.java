/*
 * Parses a successful response body with Gson into the subclass's type argument T and delivers it
 * to success. Parse errors and null results go to errorResponsData with code 0. Every error path
 * ends in failure(int, String), which by default falls back to failure(String).
 */
package com.ellalin.http;

import android.text.TextUtils;

import com.ellalin.BaseUtils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 返回数据用 Gson 解析成 T 再交给调用者
 * T 取自子类声明的泛型，如 new ResponsJsonObjectData<RootNew>() {...}
 */
public abstract class ResponsJsonObjectData<T> extends HttpResponsData {

    private static final String TAG = "ResponsJsonObjectData";

    public abstract void success(T data);

    public abstract void failure(String error);

    /**
     * 带错误码的失败，默认交给 failure(String)
     */
    public void failure(int statusCode, String errMsg) {
        // Subclasses can override this to use the status code; the default substitutes a generic
        // message when errMsg is empty.
        failure(TextUtils.isEmpty(errMsg) ? "网络加载失败" : errMsg);
    }

    @Override
    void correctResponsData(String jsonString) {
        T data;
        try {
            // A new Gson is created for each response. Malformed JSON throws JsonParseException,
            // or its subclass JsonSyntaxException.
            data = new Gson().fromJson(jsonString, dataType());
        } catch (JsonParseException e) {
            Logger.e(TAG, "parse error: " + e.getMessage());
            errorResponsData(0, "数据解析失败");
            return;
        }
        // Gson returns null for empty input, so an empty body is reported as an error, not passed
        // to success.
        if (data == null) {
            errorResponsData(0, "数据为空");
            return;
        }
        success(data);
    }

    @Override
    public void errorResponsData(int errorNo, String errorMessage) {
        failure(errorNo, errorMessage);
    }

    @Override
    void errorResponsData(String errorNo) {
        failure(errorNo);
    }

    /**
     * Walks up from the runtime class to the class directly below ResponsJsonObjectData. That
     * class must name a concrete type argument. For new ResponsJsonObjectData<RootNew>(){}, the
     * loop stops at once and returns RootNew.
     */
    private Type dataType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != ResponsJsonObjectData.class) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
