package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's UMImage (not served): an image for a share, from a drawable resource
 * or a url.
 */
public class UMImage {

    private final Context context;
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.resId = 0;
        this.url = url;
    }
}
