/*
 * Adds no behaviour: both constructors only pass through to RecyclerView, so it acts exactly like
 * one.
 */
package com.galmera.dailynews.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 关注页头部横向滑动的列表
 */
public class MySwipeRecyclerView extends RecyclerView {

    public MySwipeRecyclerView(Context context) {
        super(context);
    }

    public MySwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
