package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshHeaderCreater (not served): builds the
 * header of each SmartRefreshLayout whose layout names none.
 */
public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
