/*
 * Loads the app's configuration from the bundled assets file into a Properties object. A missing
 * or unreadable file is logged and yields an empty Properties, so callers should treat every key
 * as optional and handle a null lookup.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets/config.properties 里的应用配置（第三方平台的 key 等）
 */
public class ProperUtil {
    private static final String TAG = "ProperUtil";
    private static final String CONFIG_FILE = "config.properties";

    /**
     * 读取失败时返回空的 Properties
     */
    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "read " + CONFIG_FILE + " failed: " + e.getMessage());
        } finally {
            // The stream stays null if open() itself threw, so close() is attempted only when
            // something was actually opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return properties;
    }
}
