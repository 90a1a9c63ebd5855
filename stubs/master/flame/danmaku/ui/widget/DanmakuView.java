package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (not served). The library is a renderer; this plain
 * view draws nothing, but keeps the danmaku the code gives it and drives the registered callback:
 * prepared() once prepare() has taken the parser's danmaku, then, from start(), a tick every
 * 100 ms with the view time, danmakuShown() for each danmaku whose time has come, and
 * drawingFinished() once all of them have had their time on the screen. The ticks end when the
 * view leaves its window.
 */
public class DanmakuView extends View {

    private static final long TICK_MS = 100;
    /** How long a scrolling danmaku crosses the screen at scroll speed factor 1. */
    private static final long SCROLL_DURATION_MS = 4000;

    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final List<BaseDanmaku> mWaiting = new ArrayList<>();
    private IDanmakus mDanmakus;
    private DanmakuContext mConfig;
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mStarted;
    private long mStartUptime;
    private long mLastLeaves = -1;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = getCurrentTime();
            mTimer.currMillisecond = now;
            if (mCallback != null) {
                mCallback.updateTimer(mTimer);
            }
            long duration = (long) (SCROLL_DURATION_MS * mConfig.getScrollSpeedFactor());
            for (int i = 0; i < mWaiting.size(); i++) {
                BaseDanmaku danmaku = mWaiting.get(i);
                if (danmaku.getTime() <= now) {
                    mWaiting.remove(i--);
                    mLastLeaves = Math.max(mLastLeaves, danmaku.getTime() + duration);
                    if (mCallback != null) {
                        mCallback.danmakuShown(danmaku);
                    }
                }
            }
            if (mWaiting.isEmpty() && mLastLeaves >= 0 && now >= mLastLeaves) {
                mLastLeaves = -1;
                if (mCallback != null) {
                    mCallback.drawingFinished();
                }
            }
            postDelayed(this, TICK_MS);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        setDrawingCacheEnabled(enable);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.mCallback = callback;
    }

    /** Takes the parser's danmaku and the settings, then tells the callback it is prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mDanmakus = parser.getDanmakus();
        mConfig = config;
        mWaiting.addAll(mDanmakus);
        post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    /** Starts the view time from 0. */
    public void start() {
        mStarted = true;
        mStartUptime = SystemClock.uptimeMillis();
        removeCallbacks(mTick);
        post(mTick);
    }

    /** Milliseconds since start(), 0 before it. */
    public long getCurrentTime() {
        return mStarted ? SystemClock.uptimeMillis() - mStartUptime : 0;
    }

    /** Ends the ticks for good. */
    public void release() {
        mStarted = false;
        removeCallbacks(mTick);
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        mWaiting.add(danmaku);
    }
}
