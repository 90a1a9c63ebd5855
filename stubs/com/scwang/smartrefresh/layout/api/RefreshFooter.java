package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (not served): the view shown below the
 * content while it is pulled up at its end, told by the layout how far the load-more has got.
 */
public interface RefreshFooter {
    View getView();

    /** Being pulled; released now it would (true) or would not (false) start loading more. */
    void onPulling(boolean releaseToLoad);

    void onLoadStarted();

    /** Loading is done; returns how many milliseconds the footer stays shown. */
    int onLoadFinished();
}
