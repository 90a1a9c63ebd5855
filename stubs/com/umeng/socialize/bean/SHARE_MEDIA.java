package com.umeng.socialize.bean;

import java.util.Locale;

/**
 * Stand-in for Umeng share's SHARE_MEDIA (not served): the platforms a share can go to. Those the
 * app shares to carry the package of the platform's app, which the share is handed to.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    MORE(null),
    SMS(null),
    EMAIL(null),
    FLICKR(null),
    FOURSQUARE(null),
    TUMBLR(null),
    POCKET(null),
    PINTEREST(null),
    INSTAGRAM(null),
    GOOGLEPLUS(null),
    YNOTE(null),
    EVERNOTE(null);

    /** The platform app's package, or null to let the user pick an app. */
    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The platform's name in lower case, e.g. "weixin_circle". */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
