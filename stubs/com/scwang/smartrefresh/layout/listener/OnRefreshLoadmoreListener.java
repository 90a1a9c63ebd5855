package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener (not served): told when the
 * content is pulled down far enough to refresh, or pulled up at its end far enough to load more.
 */
public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
