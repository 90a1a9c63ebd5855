/*
 * Sends one analytics event per user action to the server, each as a string map whose actionName
 * key names the action. Each public method builds its own map, and most turn null text arguments
 * into empty strings. The map goes to report, which adds actionName and fires the request without
 * waiting. Success and failure are only written to the log, so callers never learn the outcome.
 */
package com.galmera.dailynews.util;

import android.util.Log;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;

import java.util.HashMap;

/**
 * 用户行为上报：每个行为都经 HttpProxy.reportAction 发出，设备、用户、位置信息由 reportAction 补上。
 */
public class ReportActionUtils {

    private static final String TAG = "ReportActionUtils";

    /**
     * Writes actionName into the map it is given, so the caller's map is changed. A new HttpProxy
     * is created for each event.
     */
    private static void report(String actionName, HashMap<String, String> params) {
        params.put("actionName", actionName);
        new HttpProxy().reportAction(params, new ResponsStringData() {
            @Override
            public void success(String response) {
                Log.i(TAG, "reported: " + response);
            }

            @Override
            public void failure(String error) {
                Log.w(TAG, "report failed: " + error);
            }
        });
    }

    public static void startApp() {
        // Carries no fields besides actionName.
        report("启动APP", new HashMap<String, String>());
    }

    public static void userLoginT(String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("actionContent", userName == null ? "" : userName);
        report("登录", params);
    }

    public static void reportPermission(String permissions, String grantResults) {
        HashMap<String, String> params = new HashMap<>();
        // Joined as "permissions:grantResults" with no null checks, so a null side is sent as the
        // text "null".
        params.put("actionContent", permissions + ":" + grantResults);
        report("权限申请", params);
    }

    public static void titlePageChange(String columnName, String columnId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", columnId == null ? "" : columnId);
        params.put("actionContent", columnName == null ? "" : columnName);
        report("切换栏目", params);
    }

    /**
     * The service name goes into actionContent and its address into url.
     */
    public static void gotoService(String serviceName, String serviceUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("actionContent", serviceName == null ? "" : serviceName);
        params.put("url", serviceUrl == null ? "" : serviceUrl);
        report("进入服务", params);
    }

    public static void newsVideoPlayer(String contentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", contentId == null ? "" : contentId);
        report("观看视频", params);
    }

    /**
     * 详情页上的行为，action 如"进入观看"、"点赞"、"收藏"、"取消收藏"、"不喜欢"、"读到底部"
     */
    public static void reportNewDetail(String columnId, String contentType, String contentId, String action) {
        // Delegates with an empty content, so actionContent is sent as "".
        reportNewDetail(columnId, contentType, contentId, action, "");
    }

    /**
     * 带内容的详情页行为，如"评论"及评论内容
     */
    public static void reportNewDetail(String columnId, String contentType, String contentId, String action, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", columnId == null ? "" : columnId);
        params.put("contentType", contentType == null ? "" : contentType);
        params.put("contentId", contentId == null ? "" : contentId);
        params.put("actionContent", content == null ? "" : content);
        // Unlike the other methods, the event name comes from the caller and is sent as given,
        // without a null default.
        report(action, params);
    }

    /**
     * Records a share: the page, link, title and target platform each get their own key, and desc
     * goes into actionContent.
     */
    public static void shareLog(String page, String url, String title, String platform, String desc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page == null ? "" : page);
        params.put("url", url == null ? "" : url);
        params.put("title", title == null ? "" : title);
        params.put("platform", platform == null ? "" : platform);
        params.put("actionContent", desc == null ? "" : desc);
        report("分享", params);
    }
}
