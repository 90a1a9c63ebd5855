package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter (not served): a text line telling the
 * load-more state; the loading text is shared by all footers and may be changed.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public static String REFRESH_FOOTER_LOADING = "正在加载...";

    private int mFinishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    /** How many milliseconds the footer stays shown once loading is done. */
    public void setFinishDuration(int finishDuration) {
        this.mFinishDuration = finishDuration;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean releaseToLoad) {
        setText(releaseToLoad ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoadStarted() {
        setText(REFRESH_FOOTER_LOADING);
    }

    @Override
    public int onLoadFinished() {
        setText("加载完成");
        return mFinishDuration;
    }
}
