/*
 * An ImageView with the two constructors used by code and by XML layout inflation; Style, the
 * crop-frame shape, offers only RECTANGLE.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片选择器的裁剪图片控件；Style 是裁剪框的形状
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
