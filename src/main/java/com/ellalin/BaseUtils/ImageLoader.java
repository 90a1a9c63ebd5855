/*
 * A lazily created singleton that passes a URL through UriUtil.checkUri and hands it to a Fresco
 * SimpleDraweeView to load and display.
 */
package com.ellalin.BaseUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用 Fresco 显示头像等网络图片
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void disPlayImage(SimpleDraweeView view, String url) {
        view.setImageURI(UriUtil.checkUri(url));
    }
}
