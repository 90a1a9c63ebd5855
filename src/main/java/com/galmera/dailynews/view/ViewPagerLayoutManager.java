/*
 * Lays out a RecyclerView list one page at a time and reports page events to one
 * OnViewPagerListener. A PagerSnapHelper, attached when the list attaches, settles each scroll on
 * a whole item, and the overridden layout and scroll hooks turn that into callbacks. The scroll
 * methods record the last scroll step in mDrift, and the child-detach listener reads it to tell
 * whether a released page left forwards or backwards. Two flags make the initial-layout and
 * layout-complete callbacks fire once each, in that order. Nothing is reported while no listener
 * is set.
 */
package com.galmera.dailynews.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmera.dailynews.interfaces.OnViewPagerListener;

/**
 * 整页翻动的列表布局：每次滑动停在一整页上，
 * 首次布局完成、一页被滑出、停到新的一页时回调 OnViewPagerListener
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** 最近一次滑动的方向：大于等于 0 为向后翻 */
    private int mDrift;
    /**
     * Set on the first layout that has children while a listener is set, so a listener set later
     * still gets onInitComplete on the next layout with children.
     */
    private boolean mInitComplete;
    private boolean mLayoutComplete;
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        // A child is detached when its page has scrolled out. Its position is read from that child
        // and paired with the direction of the last step, so dy = 40 gives true and dy = -40 gives
        // false.
        mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(child));
                }
            }
        };
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // The null check makes a second detach harmless. Removing the listener stops release
        // callbacks from a RecyclerView this manager no longer lays out.
        if (mChildAttachListener != null) {
            view.removeOnChildAttachStateChangeListener(mChildAttachListener);
            mChildAttachListener = null;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!mInitComplete && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitComplete = true;
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Requires mInitComplete, so onLayoutComplete always comes after onInitComplete; once
        // mLayoutComplete is set it never fires again.
        if (mInitComplete && !mLayoutComplete && mOnViewPagerListener != null) {
            mLayoutComplete = true;
            mOnViewPagerListener.onLayoutComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The snapped page is final only once scrolling has come to rest. The snap helper picks
        // the child it settles on, and the flag is true only for the last adapter position, e.g.
        // position 9 of 10 items.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView != null) {
            int position = getPosition(snapView);
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the scroll, so mDrift holds the requested step even when the list
        // consumes less of it; zero counts as forwards.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
