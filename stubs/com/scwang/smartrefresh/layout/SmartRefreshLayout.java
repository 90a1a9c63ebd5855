/*
 * Lays the content child over the whole area, with the header just above it and the footer just
 * below, and shifts every child by one offset while a drag runs. A touch move past the slop, with
 * the content unable to scroll further that way, starts a drag. A release past the header or
 * footer height holds it open and calls the listener, if one is set, until finishRefresh or
 * finishLoadmore posts the hide.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's SmartRefreshLayout (not served): holds one content view
 * (the child given in the layout) with a header above it and a footer below it. Pulling the content
 * down from its top past the header's height starts a refresh, pulling it up at its end past the
 * footer's height starts a load-more; both are reported to the OnRefreshLoadmoreListener and end
 * with finishRefresh/finishLoadmore. Header and footer come from the layout or else from the
 * creators set for all layouts.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshLoadmoreListener mListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private boolean mDragging;
    private boolean mPullingDown;
    private float mDownY;
    private int mOffset;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            moveTo(0);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            addView(mHeader.getView());
        }
        if (mFooter == null) {
            mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(mFooter.getView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(edgeWidth, edgeHeight);
        mFooter.getView().measure(edgeWidth, edgeHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, 0, width, height);
        }
        View header = mHeader.getView();
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        View footer = mFooter.getView();
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (startDragIfPulled(dy)) {
                    // half the finger's travel, and never past the content's resting place
                    int offset = mPullingDown ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2);
                    moveTo(offset);
                    if (mPullingDown) {
                        mHeader.onPulling(offset >= mHeader.getView().getHeight());
                    } else {
                        mFooter.onPulling(-offset >= mFooter.getView().getHeight());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** A drag starts when the content can scroll no further in the direction pulled and nothing is running. */
    private boolean startDragIfPulled(float dy) {
        if (!mDragging && !mRefreshing && !mLoading && mContent != null) {
            if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                mDragging = true;
                mPullingDown = true;
            } else if (dy < -mTouchSlop && !mLoadmoreFinished && !mContent.canScrollVertically(1)) {
                mDragging = true;
                mPullingDown = false;
            }
            if (mDragging) {
                removeCallbacks(mHide);
            }
        }
        return mDragging;
    }

    private void release() {
        int headerHeight = mHeader.getView().getHeight();
        int footerHeight = mFooter.getView().getHeight();
        if (mOffset > 0 && mOffset >= headerHeight) {
            mRefreshing = true;
            moveTo(headerHeight);
            mHeader.onRefreshStarted();
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mOffset < 0 && -mOffset >= footerHeight) {
            mLoading = true;
            moveTo(-footerHeight);
            mFooter.onLoadStarted();
            if (mListener != null) {
                mListener.onLoadmore(this);
            }
        } else {
            moveTo(0);
        }
    }

    /**
     * Sets the translation at once, with no animation, where the library animates the content
     * back; a release short of the threshold and the hide after a finish both jump straight to the
     * new offset.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            postDelayed(mHide, mHeader.onRefreshFinished());
        }
    }

    @Override
    public void finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            postDelayed(mHide, mFooter.onLoadFinished());
        }
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        this.mLoadmoreFinished = finished;
    }
}
