/*
 * Loads the url with Glide, bound to the ImageView's context, and shows the result in that view.
 */
package com.ellalin.BaseUtils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 把网络图片显示到 ImageView
 */
public class GlideUtil {

    public static void with(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
