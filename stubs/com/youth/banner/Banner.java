/*
 * start() builds one dot per image, sets a fresh adapter and begins a cycle in which mTurn moves
 * one page on and calls play(), which posts it again after the delay only while started and with
 * more than one image; a touch, attaching and detaching pause or resume that cycle, and each page
 * change recolours the dots and sets the title.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for youth banner 1.4.x's Banner (not served): a ViewPager over the images given to
 * setImages, each put into its page by the caller's ImageLoader, turning to the next page every
 * delay time (from the last back to the first) while it is not touched. Along the bottom it shows
 * one dot per image, and with the title style the current image's title. A tap on an image reaches
 * the OnBannerListener.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitleView;
    private final LinearLayout mIndicator;
    private final int mDotSize;

    private ImageLoader mImageLoader;
    private List<Object> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int mDelayTime = 2000;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = BannerConfig.CENTER;
    private OnBannerListener mListener;
    private boolean mStarted;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int next = (mViewPager.getCurrentItem() + 1) % mImages.size();
            // Past the last image the pager jumps back to the first without animation, unlike
            // youth banner, which pads its pages so the turn from last to first scrolls on like
            // any other.
            mViewPager.setCurrentItem(next, next != 0);
            play();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        // The XML attributes only reach FrameLayout here, unlike youth banner, which also reads
        // its own settings such as the delay time from them.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotSize = (int) (8 * density);

        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setPadding(mDotSize, mDotSize, mDotSize, mDotSize);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndicator = new LinearLayout(context);
        mBottomBar.addView(mIndicator);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.mImages = new ArrayList<Object>(images);
    }

    public void setBannerTitles(List<String> titles) {
        this.mTitles = new ArrayList<>(titles);
    }

    /** Milliseconds each page stays before the next. */
    public void setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
    }

    public void setBannerAnimation(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    /** One of BannerConfig's styles. */
    public void setBannerStyle(int bannerStyle) {
        this.mBannerStyle = bannerStyle;
    }

    /** BannerConfig.LEFT, CENTER or RIGHT. */
    public void setIndicatorGravity(int indicatorGravity) {
        this.mIndicatorGravity = indicatorGravity;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.mListener = listener;
    }

    /** Shows the images set so far from the first one, and starts turning the pages. */
    public void start() {
        mIndicator.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            params.leftMargin = params.rightMargin = mDotSize / 2;
            mIndicator.addView(new View(getContext()), params);
        }
        boolean withTitle = mBannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE && !mTitles.isEmpty();
        mBottomBar.setVisibility(mBannerStyle == BannerConfig.NOT_INDICATOR ? GONE : VISIBLE);
        mBottomBar.setBackgroundColor(withTitle ? 0x66000000 : Color.TRANSPARENT);
        mTitleView.setVisibility(withTitle ? VISIBLE : GONE);
        int horizontal = Gravity.CENTER_HORIZONTAL;
        if (withTitle || mIndicatorGravity == BannerConfig.RIGHT) {
            horizontal = Gravity.END;
        } else if (mIndicatorGravity == BannerConfig.LEFT) {
            horizontal = Gravity.START;
        }
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL | horizontal);

        mViewPager.setAdapter(new ImagePagerAdapter());
        showPosition(0);
        mStarted = true;
        play();
    }

    /** Stops turning the pages. */
    public void releaseBanner() {
        mStarted = false;
        removeCallbacks(mTurn);
    }

    private void play() {
        removeCallbacks(mTurn);
        if (mStarted && mImages.size() > 1) {
            postDelayed(mTurn, mDelayTime);
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x66000000);
            mIndicator.getChildAt(i).setBackground(dot);
        }
        if (position < mTitles.size()) {
            mTitleView.setText(mTitles.get(position));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(image);
            mImageLoader.displayImage(getContext(), mImages.get(position), image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
