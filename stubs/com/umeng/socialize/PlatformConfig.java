package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's PlatformConfig (not served): the app's key and secret with each
 * platform, kept per platform.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }
}
