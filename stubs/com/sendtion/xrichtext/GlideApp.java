package com.sendtion.xrichtext;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for XRichText's GlideApp (the Glide entry point generated inside that library, not
 * served): hands on to Glide.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
