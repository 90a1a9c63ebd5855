/*
 * A RecyclerView animator that keeps the default add, remove and move animations but turns off
 * change animations.
 */
package com.galmera.dailynews.util;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表动画：增删照常，局部刷新（如关注状态变化）不做淡入淡出，避免整行闪烁
 */
public class ItemAnimator extends DefaultItemAnimator {

    public ItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
