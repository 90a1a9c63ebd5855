/*
 * Shows the refresh state in a title line and the last refresh time in a second line as text only,
 * where the library's ClassicsHeader also shows arrow and progress images.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's ClassicsHeader (not served): a text line telling the
 * refresh state, with a line below it giving the time of the last refresh.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private static final int FINISH_DURATION = 500;

    private final TextView mTitleText;
    private final TextView mLastTimeText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mTitleText = new TextView(context);
        mTitleText.setText("下拉刷新");
        addView(mTitleText);
        mLastTimeText = new TextView(context);
        addView(mLastTimeText);
    }

    public void setEnableLastTime(boolean enable) {
        mLastTimeText.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean releaseToRefresh) {
        mTitleText.setText(releaseToRefresh ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshStarted() {
        mTitleText.setText("正在刷新...");
    }

    @Override
    public int onRefreshFinished() {
        mTitleText.setText("刷新完成");
        mLastTimeText.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        return FINISH_DURATION;
    }
}
