/*
 * Supplies a plain RecyclerView as the refreshable view of the pull-to-refresh base and tells the
 * base when a pull may begin: from the start only once the list cannot scroll further up, from the
 * end only once it cannot scroll further down.
 */
package com.ellalin.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 包着 RecyclerView 的下拉刷新、上拉加载控件，列表和布局管理器由调用方经 getRefreshableView 设置
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not passed on, so XML attributes set on this widget never reach the inner
        // RecyclerView.
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
