package com.galmera.dailynews.im.jiguang.chat.utils.imagepicker;

/**
 * ImagePicker 所用的图片加载器（交给 Glide）。App 把它设给 ImagePicker；仓库中没有读取它的选图界面，
 * 所以这里没有成员。
 */
public class GlideImageLoader {
}
