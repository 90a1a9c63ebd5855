/*
 * Returns a stable device identifier. It is ANDROID_ID when the system provides one. Otherwise it
 * is a random UUID generated once and kept in private SharedPreferences, so later calls return the
 * same value.
 */
package com.ellalin.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 未登录时聊天用的设备标识：ANDROID_ID，取不到时为首次生成并保存的 UUID
 */
public class MessageUtil {
    private static final String SP_NAME = "message_util";
    private static final String KEY_DEVICE_ID = "deviceId";

    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null or empty on some devices; only then is the stored fallback used.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // Dashes are stripped, giving 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // apply() writes in the background; the value just made is returned directly, so this
            // call does not depend on the write.
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
