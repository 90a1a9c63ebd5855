/*
 * Holds the picker's GIF limits as set by the constructor: minimum width, minimum height and
 * maximum size in bytes.
 */
package com.galmera.dailynews.util;

import com.zhihu.matisse.filter.Filter;

/**
 * 选图时对 GIF 的限制：最小宽、高（像素）与最大字节数
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }
}
