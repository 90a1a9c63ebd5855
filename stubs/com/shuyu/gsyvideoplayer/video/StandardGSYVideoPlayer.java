package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served). A plain view with no decoder
 * and no renderer: it keeps the url, title, options and callback the code sets, shows the title and
 * a back, start and full-screen control, and goes through the states the code reads (normal,
 * playing, paused) as it is started, paused, resumed and released, with the position the time
 * spent playing (from the seek-on-start point). Nothing is drawn or heard.
 * Only one view plays at a time: starting one releases the one GSYVideoManager had.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    /** States as getCurrentState() gives them; the callers read 2 as playing and 5 as paused. */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    /** Where the next start begins, in ms. */
    protected long mSeekOnStart;
    /** The position when playing last began or stopped, in ms, and the clock time playing began. */
    private long mPosition;
    private long mPlayingSince;
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mPlayTag = "";
    protected boolean mIfCurrentIsFullscreen;
    /** The window whose status bar full screen hid, to show it again. */
    protected Activity mFullscreenActivity;

    /** Options kept for the player; the stand-in has no gestures, end of video or rotation to apply them to. */
    protected boolean mLooping;
    protected boolean mAutoFullWithSize;
    protected boolean mIsTouchWiget = true;
    protected boolean mLockLand;
    protected boolean mNeedLockFull;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mShowPauseCover = true;
    protected boolean mShowFullAnimation;
    protected int mDismissControlTime;

    protected final TextView mTitleTextView;
    protected final TextView mBackButton;
    protected final TextView mStartButton;
    protected final TextView mFullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mBackButton = addControl("返回", Gravity.TOP | Gravity.START);
        mTitleTextView = addControl("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mStartButton = addControl("播放", Gravity.CENTER);
        mFullscreenButton = addControl("全屏", Gravity.BOTTOM | Gravity.END);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreenLayout();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
    }

    private TextView addControl(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Sets the source and title; the state stays as it is until the view is started. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
    }

    /** Starts the source at the seek-on-start point (else its beginning), taking the turn from whichever view had it. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        StandardGSYVideoPlayer previous = manager.listener();
        if (previous != null && previous != this) {
            previous.release();
        }
        manager.setListener(this);
        mPosition = mSeekOnStart;
        mSeekOnStart = 0;
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
    }

    /**
     * What the start control does: starts a stopped view, pauses a playing one, resumes a paused one.
     * True when it started the video anew.
     */
    public boolean clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
            return true;
        }
        return false;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
        }
    }

    /** Back to the first state; the manager no longer counts this view as playing. */
    public void release() {
        clearFullscreenLayout();
        setState(CURRENT_STATE_NORMAL);
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setListener(null);
        }
    }

    /** Releases the view now playing, whichever it is. */
    public void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * This view takes over the shared playback as it stands: the state and position of the view
     * that had it (which keeps its own), e.g. when a screen shows on in another view what one was playing.
     */
    public void setSurfaceToPlay() {
        GSYVideoManager manager = GSYVideoManager.instance();
        StandardGSYVideoPlayer playing = manager.listener();
        if (playing != null && playing != this) {
            mPosition = playing.getCurrentPositionWhenPlaying();
            mSeekOnStart = 0;
            setState(playing.mCurrentState);
        }
        manager.setListener(this);
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Where playback is, in ms: the seek-on-start point plus the time spent playing since. */
    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return mPosition + SystemClock.elapsedRealtime() - mPlayingSince;
        }
        return mPosition;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** True while playing. */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING;
    }

    private void setState(int state) {
        if (state == CURRENT_STATE_PLAYING) {
            mPlayingSince = SystemClock.elapsedRealtime();
        } else {
            mPosition = state == CURRENT_STATE_NORMAL ? 0 : getCurrentPositionWhenPlaying();
        }
        mCurrentState = state;
        mStartButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    /**
     * Marks the view full screen; on an activity, statusBar hides its status bar. The view keeps
     * its place in the layout.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        mFullscreenButton.setText("退出全屏");
        if (statusBar && context instanceof Activity) {
            mFullscreenActivity = (Activity) context;
            mFullscreenActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Leaves full screen and shows the status bar again. */
    public void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        mFullscreenButton.setText("全屏");
        if (mFullscreenActivity != null) {
            mFullscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mFullscreenActivity = null;
        }
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Names the view among the players of one manager. */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }
}
