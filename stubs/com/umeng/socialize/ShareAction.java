package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction (not served): hands a web page to the platform's app as
 * a text share (title, description and link). The listener hears onStart and, when the app
 * answers, onResult or onCancel through UMShareAPI; onError when the platform's app is not
 * installed.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        StringBuilder text = new StringBuilder();
        if (web.getDescription() != null) {
            text.append(web.getDescription()).append('\n');
        }
        text.append(web.toUrl());
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (platform.packageName != null) {
            intent.setPackage(platform.packageName);
        } else {
            intent = Intent.createChooser(intent, web.getTitle());
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform.getName() + " app is not installed"));
            }
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        UMShareAPI.get(activity).startShare(activity, intent, platform, listener);
    }
}
