/*
 * Turns Retrofit's two outcomes into three hooks: a 200 response calls onSuccess with the body,
 * then onHeaderSuccess. Any other status, a null response or a network failure calls onFail. The
 * hooks are package-private, so only classes in this package can implement them.
 */
package com.ellalin.http;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.util.DebugUtils;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpResponsCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFail();
            return;
        }
        if (response.code() == HttpURLConnection.HTTP_OK) {
            onSuccess(response.body());
            onHeaderSuccess(response.headers());
        } else {
            onFail();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // 调试包请求失败时清除缓存的 dns
        if (DebugUtils.isApkInDebug()) {
            // Once ##dns is cleared, later changeServiceIp calls skip the DNS substitution.
            CacheManager.getInstance().saveNewByPageFlag("##dns", "");
        }
        onFail();
    }

    abstract void onSuccess(T t);

    abstract void onHeaderSuccess(Headers headers);

    abstract void onFail();
}
