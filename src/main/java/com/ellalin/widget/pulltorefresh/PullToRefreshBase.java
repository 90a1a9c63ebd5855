/*
 * Wraps a subclass-made view between a header and a footer, each mLoadingSize tall, and hides both
 * with negative padding, so the layout must scroll to show them. onInterceptTouchEvent watches
 * touches; once the subclass reports its top or bottom and the finger passes the touch slop in
 * that direction, onTouchEvent takes the gesture. It scrolls by half the finger distance and
 * switches state at mLoadingSize. On release in RELEASE_TO_REFRESH, the header or footer stays
 * shown and the listener is called; the owner then calls onRefreshComplete to scroll back and
 * reset.
 */
package com.ellalin.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ellalin.hddlove.R;

/**
 * 下拉刷新、上拉加载的外壳：上方是刷新头，中间是可刷新的列表（getRefreshableView），下方是加载尾。
 * 列表到顶时下拉、到底时上拉，拉过头部高度松手即进入刷新，回调 OnRefreshListener2；
 * 数据回来后调用 onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 可拉的方向 */
    public enum Mode {
        /**
         * DISABLED turns off drag handling in both touch methods.
         */
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_FROM_END, BOTH;

        /** 上拉加载，同 PULL_FROM_END */
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 手动下拉松手后为 REFRESHING，代码调用 setRefreshing 时为 MANUAL_REFRESHING */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger distance is divided by this, so the header moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;

    private T mRefreshableView;
    private LinearLayout mHeader;
    private LinearLayout mFooter;
    private TextView mHeaderText;
    private TextView mFooterText;
    /**
     * 56dp in pixels: the header and footer height, the pull needed before release, and the offset
     * held while refreshing.
     */
    private int mLoadingSize;

    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    private State mState = State.RESET;
    /** 这次拉动的方向：true 为下拉 */
    private boolean mPullingDown;
    /**
     * Off by default, so touches are consumed while refreshing.
     */
    private boolean mScrollingWhileRefreshingEnabled = false;
    private OnRefreshListener2<T> mOnRefreshListener;

    private final int mTouchSlop;
    private float mInitialY;
    /**
     * During interception this stays at the ACTION_DOWN y, so the slop test measures total
     * movement since the touch began.
     */
    private float mLastY;
    private boolean mIsBeingDragged;
    private final Scroller mScroller;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // Rounded half up: 56dp at density 3 gives 168px.
        mLoadingSize = (int) (56 * context.getResources().getDisplayMetrics().density + 0.5f);

        mHeader = createLoadingLayout(context);
        // Child 1 is the text and child 0 the progress bar, as built by createLoadingLayout;
        // updateLoadingText depends on this order.
        mHeaderText = (TextView) mHeader.getChildAt(1);
        mFooter = createLoadingLayout(context);
        mFooterText = (TextView) mFooter.getChildAt(1);
        // Called from this constructor, so subclass fields are not yet initialized when
        // createRefreshableView runs.
        mRefreshableView = createRefreshableView(context, attrs);

        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Height 0 with weight 1 gives the view all the space left after the header and footer.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // 头和尾藏在可见区域之外，拉动时整体滚动把它们露出来
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
        // Needs both the header and the footer built before it runs.
        updateLoadingText();
    }

    /** 建出中间可刷新的控件 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 列表已到顶，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 列表已到底，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    private LinearLayout createLoadingLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        layout.addView(progressBar, new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setPadding(size / 2, 0, 0, 0);
        layout.addView(text);
        return layout;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public State getState() {
        return mState;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 刷新时列表是否还能滚动 */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * 代码发起下拉刷新：显示刷新头并回调 onPullDownToRefresh
     *
     * @param doScroll 是否把刷新头滚出来
     */
    public void setRefreshing(boolean doScroll) {
        // Repeated calls while refreshing do nothing, so the listener is not called twice.
        if (isRefreshing()) {
            return;
        }
        // A refresh started in code always uses the header and onPullDownToRefresh.
        mPullingDown = true;
        setState(State.MANUAL_REFRESHING);
        if (doScroll) {
            // A negative scroll moves the content down, revealing the header above it.
            smoothScrollTo(-mLoadingSize);
        }
        // Called at once, before the scroll finishes; with doScroll false, the state still becomes
        // MANUAL_REFRESHING.
        callRefreshListener();
    }

    /** 刷新或加载结束，收起头尾 */
    public void onRefreshComplete() {
        // Scrolls back to 0 even when already reset, so it also undoes any offset a drag left.
        if (mState != State.RESET) {
            setState(State.RESET);
        }
        smoothScrollTo(0);
    }

    private void callRefreshListener() {
        if (mOnRefreshListener == null) {
            return;
        }
        // mPullingDown holds the direction of the drag or setRefreshing call that started this
        // refresh.
        if (mPullingDown) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void setState(State state) {
        mState = state;
        updateLoadingText();
    }

    private void updateLoadingText() {
        boolean refreshing = isRefreshing();
        // The progress bar shows only on the side that is refreshing, while both texts change.
        mHeader.getChildAt(0).setVisibility(refreshing && mPullingDown ? VISIBLE : INVISIBLE);
        mFooter.getChildAt(0).setVisibility(refreshing && !mPullingDown ? VISIBLE : INVISIBLE);
        if (refreshing) {
            mHeaderText.setText(R.string.pull_to_refresh_refreshing);
            mFooterText.setText(R.string.pull_to_refresh_loading);
        } else if (mState == State.RELEASE_TO_REFRESH) {
            mHeaderText.setText(R.string.pull_to_refresh_release);
            mFooterText.setText(R.string.pull_to_refresh_release_load);
        } else {
            mHeaderText.setText(R.string.pull_to_refresh_pull);
            mFooterText.setText(R.string.pull_to_refresh_pull_load);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing()) {
            // 刷新中：允许滚动时交给列表，否则吞掉触摸
            return !mScrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both start at the down point; mLastY is not moved again until a drag starts.
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // Example: with a slop of 24px, a finger 30px below its down point, pull down
                // allowed and the list at its top starts a pull-down drag.
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.canPullDown() && isReadyForPullStart()) {
                        mPullingDown = true;
                        // Restarts the origin at the current y, so the slop distance does not
                        // count toward the pull.
                        startDrag(event.getY());
                    } else if (dy < 0 && mMode.canPullUp() && isReadyForPullEnd()) {
                        mPullingDown = false;
                        startDrag(event.getY());
                    }
                }
                break;
            default:
                // UP, CANCEL and other actions end any drag that was started here.
                mIsBeingDragged = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
        // child.
        return mIsBeingDragged;
    }

    private void startDrag(float y) {
        mInitialY = mLastY = y;
        mIsBeingDragged = true;
        updateLoadingText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            // While refreshing without scrolling enabled, the event is consumed; when not
            // refreshing, disabled mode consumes nothing.
            return isRefreshing() && !mScrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drags arrive here only after interception, so a down event is left to the
                // children.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a pull that passed mLoadingSize refreshes; a shorter pull just scrolls
                    // back.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                        // Holds the header (negative) or the footer (positive) in view until
                        // onRefreshComplete.
                        smoothScrollTo(mPullingDown ? -mLoadingSize : mLoadingSize);
                        callRefreshListener();
                    } else {
                        setState(State.RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** 跟着手指移动头或尾，拉过其高度即可松手刷新 */
    private void pullEvent() {
        int distance;
        if (mPullingDown) {
            // Down pulls clamp to zero or below and up pulls to zero or above, so moving back past
            // the start never shows the other end; for example, 150px down gives -75.
            distance = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        } else {
            distance = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
        }
        // Stops any running smooth scroll so the finger takes over.
        mScroller.forceFinished(true);
        scrollTo(0, distance);
        // At density 2, mLoadingSize is 112, so about 224px of finger travel reaches release.
        State state = Math.abs(distance) >= mLoadingSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        // Updates the texts only when the state changes, not on every move.
        if (state != mState) {
            setState(state);
        }
    }

    private void smoothScrollTo(int y) {
        mScroller.forceFinished(true);
        // Animates from the current scroll to y over 250ms; computeScroll applies the steps.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each step scrolls and requests the next frame until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
