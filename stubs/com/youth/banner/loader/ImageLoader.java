package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for youth banner 1.4.x's ImageLoader (not served): the app's way of putting one banner
 * image (an entry of the list given to Banner.setImages: a URL, a path or a resource id) into the
 * page's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
