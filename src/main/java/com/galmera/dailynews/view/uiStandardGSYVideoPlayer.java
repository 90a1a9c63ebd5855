/*
 * Extends the library's standard player with a cover image, a view count, a duration label, a
 * rotate button and two progress bars, all from one extra layout placed beneath the player's own
 * controls. Each path that changes the play state (start, release, attaching the surface) ends in
 * updateStateViews. That method shows the cover while the player is in its normal, unstarted state
 * and shows the progress bars otherwise, unless hideProgress or hideBottomProgress has turned one
 * off. The switch URL and cache flag are only stored here for other code to read.
 */
package com.galmera.dailynews.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmera.dailynews.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 应用里的视频播放器：在标准播放器上加封面图、人气数、时长、横竖屏切换键，
 * 并记下切换播放器时要带过去的地址和缓存设置（见 SwitchVideoUtil）。
 * 封面在未开始播放时显示，开始后隐藏。
 */
public class uiStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    private TextView mPlayCounts;
    private TextView mTimeLen;
    private ImageView mRotate;
    private ProgressBar mProgressBar;
    private ProgressBar mBottomProgressBar;
    /**
     * Neither flag is ever cleared in this class, so a bar hidden once stays hidden across start
     * and release.
     */
    private boolean mHideProgress;
    private boolean mHideBottomProgress;

    private String mSwitchUrl;
    private boolean mSwitchCache;

    public uiStandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public uiStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false so the root can be added at an explicit index; a child
        // at index 0 is drawn first, underneath the others.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_ui_standard_player, this, false);
        // 放在最底层，标题、播放、全屏这些控件留在上面
        addView(layout, 0);
        mCoverImage = (ImageView) layout.findViewById(R.id.thumb);
        mPlayCounts = (TextView) layout.findViewById(R.id.text_play_counts);
        mTimeLen = (TextView) layout.findViewById(R.id.text_times);
        mRotate = (ImageView) layout.findViewById(R.id.image_rotate);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.progress);
        mBottomProgressBar = (ProgressBar) layout.findViewById(R.id.bottom_progressbar);
        mRotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
    }

    @Override
    public void startPlayLogic() {
        // The super call runs first so that mCurrentState already holds the new state when the
        // views are updated; release and setSurfaceToPlay follow the same order.
        super.startPlayLogic();
        updateStateViews();
    }

    @Override
    public void release() {
        super.release();
        updateStateViews();
    }

    @Override
    public void setSurfaceToPlay() {
        super.setSurfaceToPlay();
        updateStateViews();
    }

    /** 未开始时显示封面，开始后显示进度条（被隐藏的除外） */
    private void updateStateViews() {
        // Any state other than CURRENT_STATE_NORMAL counts as started, so a paused or finished
        // video also hides the cover.
        boolean started = mCurrentState != CURRENT_STATE_NORMAL;
        mCoverImage.setVisibility(started ? GONE : VISIBLE);
        mProgressBar.setVisibility(started && !mHideProgress ? VISIBLE : GONE);
        mBottomProgressBar.setVisibility(started && !mHideBottomProgress ? VISIBLE : GONE);
    }

    /** 加载封面图（网址、本地路径或 file:///android_asset/ 下的图） */
    public void loadCoverImage(String url) {
        Glide.with(getContext()).load(url).into(mCoverImage);
    }

    /** 人气数，空串时不显示 */
    public void setPlayCounts(String playCounts) {
        // The text is set even when the label is hidden, so an empty string leaves it both blank
        // and gone.
        mPlayCounts.setText(playCounts);
        mPlayCounts.setVisibility(TextUtils.isEmpty(playCounts) ? GONE : VISIBLE);
    }

    /**
     * @param timeLen 已格式化的时长
     * @param show    是否显示
     */
    public void setTimeLen(String timeLen, boolean show) {
        mTimeLen.setText(timeLen);
        mTimeLen.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * @param fontSize 标题字号（sp）
     */
    public void setTitle(CharSequence title, int fontSize) {
        // A null title throws here because toString is called on it. The size is in sp, so a value
        // of 16 is scaled by the user's system font setting.
        mTitle = title.toString();
        mTitleTextView.setText(title);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /** 不显示控制栏的进度条（直播没有进度） */
    public void hideProgress() {
        // Takes effect at once through updateStateViews and also on every later state change.
        mHideProgress = true;
        updateStateViews();
    }

    /** 不显示底部细进度条 */
    public void hideBottomProgress() {
        mHideBottomProgress = true;
        updateStateViews();
    }

    /** 显示横竖屏切换键 */
    public void showRotate() {
        mRotate.setVisibility(VISIBLE);
    }

    private void rotate() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        // Only an explicit landscape request flips back to portrait; any other requested
        // orientation, including unspecified or sensor-based ones, switches to landscape. Nothing
        // happens when the view's context is not itself an Activity.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public String getSwitchUrl() {
        return mSwitchUrl;
    }

    public void setSwitchUrl(String switchUrl) {
        mSwitchUrl = switchUrl;
    }

    public boolean isSwitchCache() {
        return mSwitchCache;
    }

    public void setSwitchCache(boolean switchCache) {
        mSwitchCache = switchCache;
    }
}
