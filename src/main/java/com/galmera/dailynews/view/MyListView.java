/*
 * Gives onMeasure an almost unbounded AT_MOST height, so ListView measures all rows and takes
 * their total as its own height.
 */
package com.galmera.dailynews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在列表项里的 ListView：高度撑开到显示全部条目，不自己滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
