/*
 * Adds nothing to ViewPager: both constructors only pass their arguments on, and the second is the
 * one used when the view is inflated from layout XML.
 */
package com.galmera.dailynews.question.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 回答详情左右滑动切换回答的 ViewPager
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
