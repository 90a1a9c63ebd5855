/*
 * Keeps two kinds of small persistent data in one private SharedPreferences file: strings saved
 * under a caller-chosen page flag, and boolean read marks stored under READ_PREFIX plus an item
 * id. A lazily created singleton, built on the application context, owns the file. Every write
 * uses apply, so it is queued to disk asynchronously.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmera.dailynews.App;

/**
 * 本地缓存：按页面标识保存的数据（栏目、列表首页、配置等）和已读新闻的记录
 * 存在 SharedPreferences 里，重启后仍在
 */
public class CacheManager {
    private static final String CACHE_NAME = "cache_manager";
    private static final String READ_PREFIX = "read##";
    private static CacheManager instance;

    private final SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(App.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * 按标识保存数据，覆盖原值
     */
    public void saveNewByPageFlag(String pageFlag, String data) {
        preferences.edit().putString(pageFlag, data).apply();
    }

    /**
     * 读取按标识保存的数据，没有时返回 ""
     */
    public String readNewByPageFlag(String pageFlag) {
        return preferences.getString(pageFlag, "");
    }

    /**
     * 记下该条内容已读
     */
    public void saveNewDetail(String id) {
        // Page flags must not start with READ_PREFIX, because a boolean under the same key would
        // make readNewByPageFlag throw ClassCastException.
        preferences.edit().putBoolean(READ_PREFIX + id, true).apply();
    }

    public boolean isDetailRead(String id) {
        return preferences.getBoolean(READ_PREFIX + id, false);
    }
}
