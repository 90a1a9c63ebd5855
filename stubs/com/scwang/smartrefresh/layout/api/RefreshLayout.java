package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (not served): the pull-to-refresh layout as
 * its listeners and header/footer creators see it.
 */
public interface RefreshLayout {
    /** Ends a running refresh: the header shows it is done, then hides. */
    void finishRefresh();

    /** Ends a running load-more: the footer shows it is done, then hides. */
    void finishLoadmore();

    /** With true, pulling up at the end no longer loads more. */
    void setLoadmoreFinished(boolean finished);
}
