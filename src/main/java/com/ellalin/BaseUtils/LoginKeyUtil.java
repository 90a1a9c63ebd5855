/*
 * Stores the logged-in user's fields and a separate guest id in one private SharedPreferences
 * file, read back as strings that default to "". USER_KEYS drives both saveUserSpInfo and
 * clearUserSpInfo, so a key added there is saved and cleared together. The guest id is outside
 * that list and survives logout. Login state is just a non-empty "id" entry, and getLoginOnlyId
 * chooses between that id and the guest id.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmera.dailynews.App;

import org.json.JSONObject;

/**
 * 登录用户与游客身份，保存在 SharedPreferences 里
 * 用户信息取自登录接口返回的 data 对象：
 * id（业务用户id）、userId、userName（账号名）、nickname、mobile、photo、userType、identifyInfo、token
 */
public class LoginKeyUtil {
    private static final String SP_NAME = "login_key";
    private static final String KEY_BIZ_USER_ID = "id";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_BIZ_USER_NAME = "userName";
    private static final String KEY_USER_NAME = "nickname";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_IDENTIFY_INFO = "identifyInfo";
    private static final String KEY_TOKEN = "token";
    /**
     * Each key here serves as the JSON field name read on save and as the preference key the value
     * is stored under.
     */
    private static final String[] USER_KEYS = {KEY_BIZ_USER_ID, KEY_USER_ID, KEY_BIZ_USER_NAME, KEY_USER_NAME,
            KEY_MOBILE, KEY_PHOTO, KEY_USER_TYPE, KEY_IDENTIFY_INFO, KEY_TOKEN};
    /** 游客身份：服务端按设备分配的唯一id */
    private static final String KEY_YOUKE = "youke";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return sp().getString(key, "");
    }

    /**
     * 登录成功后保存用户信息
     *
     * @param user  接口返回的用户对象
     * @param token 登录令牌，为空时取用户对象里的 token
     */
    public static void saveUserSpInfo(JSONObject user, String token) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            // optString gives "" for an absent field, so a missing field overwrites any earlier
            // value with empty text.
            editor.putString(key, user.optString(key));
        }
        // This runs after the loop, so a non-empty argument takes precedence over the token inside
        // the user object.
        if (!TextUtils.isEmpty(token)) {
            editor.putString(KEY_TOKEN, token);
        }
        // apply queues the disk write, but later reads through sp() already see the new values.
        editor.apply();
    }

    /**
     * 退出登录，清除用户信息（游客身份保留）
     */
    public static void clearUserSpInfo() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static boolean isLogin() {
        // A user object without a non-empty id leaves isLogin false even after saveUserSpInfo.
        return !TextUtils.isEmpty(get(KEY_BIZ_USER_ID));
    }

    public static String getBizUserId() {
        return get(KEY_BIZ_USER_ID);
    }

    public static String getUserID() {
        return get(KEY_USER_ID);
    }

    public static String getBizUserName() {
        return get(KEY_BIZ_USER_NAME);
    }

    public static String getUserName() {
        return get(KEY_USER_NAME);
    }

    public static String getUserMobile() {
        return get(KEY_MOBILE);
    }

    public static String getUserPhoto() {
        return get(KEY_PHOTO);
    }

    public static String getLoginUserType() {
        return get(KEY_USER_TYPE);
    }

    public static String getLoginUserIdentifyInfo() {
        return get(KEY_IDENTIFY_INFO);
    }

    public static String getLoginToken() {
        return get(KEY_TOKEN);
    }

    /**
     * 以游客身份登录：保存服务端分配给本设备的id
     */
    public static void lgoinAsYouke(String id) {
        sp().edit().putString(KEY_YOUKE, id).apply();
    }

    public static String getAsYouke() {
        return get(KEY_YOUKE);
    }

    /**
     * 当前身份的唯一id：已登录为用户id，否则为游客id
     */
    public static String getLoginOnlyId() {
        // Before any login or guest registration, this returns "".
        return isLogin() ? getBizUserId() : getAsYouke();
    }
}
