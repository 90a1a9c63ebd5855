/*
 * Holds the image picker options in one process-wide instance. getInstance creates it lazily on
 * the first call, and each setter simply stores its value there without checks, so a later call
 * overwrites an earlier one. Until set, the booleans are false, the sizes and limit are 0, and the
 * loader and style are null.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.imagepicker;

import com.galmera.dailynews.im.jiguang.chat.utils.imagepicker.view.CropImageView;

/**
 * 聊天选图的全局设置（单例），App 启动时写入：加载器、是否显示拍照、是否裁剪、选择数量上限、
 * 裁剪框形状与大小、裁剪后保存的尺寸
 */
public class ImagePicker {

    private static ImagePicker mInstance;

    private GlideImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    /**
     * Stored as given; zero or negative values are not rejected here.
     */
    private int selectLimit;
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    /**
     * Synchronized on the class, so threads racing on the first call still get the same instance.
     */
    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
