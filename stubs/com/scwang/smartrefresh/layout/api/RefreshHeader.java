package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (not served): the view shown above the
 * content while it is pulled down, told by the layout how far the refresh has got.
 */
public interface RefreshHeader {
    View getView();

    /** Being pulled; released now it would (true) or would not (false) start a refresh. */
    void onPulling(boolean releaseToRefresh);

    void onRefreshStarted();

    /** The refresh is done; returns how many milliseconds the header stays shown. */
    int onRefreshFinished();
}
