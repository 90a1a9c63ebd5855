/*
 * Four callbacks: release passes the direction as isNext, and selection passes the position and an
 * isBottom flag.
 */
package com.galmera.dailynews.interfaces;

/**
 * 整页滑动的列表：初始化完成、首次布局完成（首页已摆好）、某页被滑出、某页被选中
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onLayoutComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
