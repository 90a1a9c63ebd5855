/*
 * Forwards the params to saveTaskContent and relays success or failure unchanged to the caller's
 * SaveCallBack.
 */
package com.galmera.dailynews.task;

import android.content.Context;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;

import java.util.HashMap;

/**
 * 任务中发布的内容（图文、视频）经 HttpProxy.saveTaskContent 保存，服务端的原始回复交给回调
 */
public class SaveTaskContentUtils {

    private HttpProxy httpProxy;

    public interface SaveCallBack {
        void success(String response);

        void failure(String errorMessage);
    }

    /**
     * 进度提示由调用的页面自己负责
     */
    public SaveTaskContentUtils(Context context) {
        // Each instance creates its own HttpProxy.
        httpProxy = new HttpProxy();
    }

    /**
     * saveCallBack is called without a null check, so callers must pass one.
     */
    public void saveContent(HashMap<String, String> params, final SaveCallBack saveCallBack) {
        httpProxy.saveTaskContent(params, new ResponsStringData() {
            @Override
            public void success(String response) {
                saveCallBack.success(response);
            }

            @Override
            public void failure(String error) {
                saveCallBack.failure(error);
            }
        });
    }
}
