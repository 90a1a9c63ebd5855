package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's UMShareAPI (not served): hears back from the platform app a share
 * was handed to. The activity passes its onActivityResult on; a RESULT_OK answer to the share's
 * request reaches the share's listener as onResult, any other as onCancel.
 */
public class UMShareAPI {

    /**
     * The field Umeng's common SDK looks for to take a share SDK for one of 7.1.0 or later (the
     * versions it works with); without it, it toasts that the share SDK is too old.
     */
    static boolean isZyb;

    /** The request code a share is handed to its platform app under. */
    static final int REQUEST_CODE = 0x5348;

    private static UMShareAPI instance;

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Hands the share to the platform app; its answer comes back through onActivityResult. */
    void startShare(Activity activity, Intent intent, SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        UMShareListener l = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            l.onResult(platform);
        } else {
            l.onCancel(platform);
        }
    }
}
