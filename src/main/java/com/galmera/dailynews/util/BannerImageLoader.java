/*
 * Banner image loader that passes the path object straight to Glide, which loads it into the given
 * ImageView.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：交给 Glide（地址、本地路径或资源 id 均可）
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
