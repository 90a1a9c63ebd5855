/*
 * Share callback for the Umeng UMShareListener, in which only onResult takes any action. A result
 * on the platform named "WEIXIN_FAVORITE" shows a toast that names the platform. Any other
 * platform not in a fixed exclusion list opens Common.integralDialog with "TASK_SHARE", using the
 * context passed to the constructor. onStart, onError and onCancel show nothing and open no
 * dialog.
 */
package com.galmera.dailynews.listener;

import android.content.Context;

import com.ellalin.BaseUtils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.presenter.CommonPresenter;

/**
 * 自定义的分享回调监听
 */
public class CustomShareListener implements UMShareListener {
    protected CommonPresenter commonPresenter;
    private Context context;
    private String type;
    private String newId;
    private String link;

    /**
     * The argument order is context, newId, type, link, with type after newId, so check call sites
     * when changing it.
     */
    public CustomShareListener(Context context, String newId, String type,String link) {
        commonPresenter = new CommonPresenter(context);
        this.newId = newId;
        this.type = type;
        this.link = link;
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Matching on the enum name catches only the WEIXIN_FAVORITE constant; that platform gets
        // the toast and never reaches the dialog check below.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            ToastUtil.show(platform + " 收藏成功啦 ");
        } else {
            // Sharing through MORE, SMS, EMAIL or any other platform listed here never opens the
            // dialog; e.g. QQ, SINA or WEIXIN_CIRCLE pass the check and open it.
            if (platform != SHARE_MEDIA.MORE && platform !=  SHARE_MEDIA.SMS
                    && platform !=  SHARE_MEDIA.EMAIL
                    && platform !=  SHARE_MEDIA.FLICKR
                    && platform !=  SHARE_MEDIA.FOURSQUARE
                    && platform !=  SHARE_MEDIA.TUMBLR
                    && platform !=  SHARE_MEDIA.POCKET
                    && platform !=  SHARE_MEDIA.PINTEREST

                    && platform !=  SHARE_MEDIA.INSTAGRAM
                    && platform !=  SHARE_MEDIA.GOOGLEPLUS
                    && platform !=  SHARE_MEDIA.YNOTE
                    && platform !=  SHARE_MEDIA.EVERNOTE) {
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE ) {
                } else if (platform == SHARE_MEDIA.SINA) {
                } else if (platform == SHARE_MEDIA.QQ) {
                }
                // This runs for every platform that passes the check, whichever of the branches
                // above matched.
                Common.integralDialog(context, "TASK_SHARE");
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (platform != SHARE_MEDIA.MORE && platform !=  SHARE_MEDIA.SMS
                && platform !=  SHARE_MEDIA.EMAIL
                && platform !=  SHARE_MEDIA.FLICKR
                && platform !=  SHARE_MEDIA.FOURSQUARE
                && platform !=  SHARE_MEDIA.TUMBLR
                && platform !=  SHARE_MEDIA.POCKET
                && platform !=  SHARE_MEDIA.PINTEREST

                && platform !=  SHARE_MEDIA.INSTAGRAM
                && platform !=  SHARE_MEDIA.GOOGLEPLUS
                && platform !=  SHARE_MEDIA.YNOTE
                && platform !=  SHARE_MEDIA.EVERNOTE) {
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (platform != SHARE_MEDIA.MORE && platform !=  SHARE_MEDIA.SMS
                && platform !=  SHARE_MEDIA.EMAIL
                && platform !=  SHARE_MEDIA.FLICKR
                && platform !=  SHARE_MEDIA.FOURSQUARE
                && platform !=  SHARE_MEDIA.TUMBLR
                && platform !=  SHARE_MEDIA.POCKET
                && platform !=  SHARE_MEDIA.PINTEREST

                && platform !=  SHARE_MEDIA.INSTAGRAM
                && platform !=  SHARE_MEDIA.GOOGLEPLUS
                && platform !=  SHARE_MEDIA.YNOTE
                && platform !=  SHARE_MEDIA.EVERNOTE) {
        }
    }
}
