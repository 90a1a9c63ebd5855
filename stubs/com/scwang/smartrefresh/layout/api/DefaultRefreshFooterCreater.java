package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshFooterCreater (not served): builds the
 * footer of each SmartRefreshLayout whose layout names none.
 */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
