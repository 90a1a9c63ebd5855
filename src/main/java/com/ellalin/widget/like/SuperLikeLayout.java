/*
 * Draws the like burst on its own canvas with no child views. Each launch adds up to six fading
 * images that fly upward under gravity, and shows a combo count above the tap point. onDraw moves
 * every image from its start time, drops images older than 900ms, draws the combo while within
 * 1000ms of the last launch, and asks for another frame while either remains. The provider must be
 * set before launch, which ignores taps without one.
 */
package com.ellalin.widget.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 点赞动画层：launch(x, y) 从该点向上喷出一把表情，并在上方显示连击数和连击等级。
 * 动画未结束时再点算连击（hasAnimation 为 true），连击每满 LEVEL_STEP 次升一级。
 */
public class SuperLikeLayout extends View {

    private static final int EMOJI_PER_LAUNCH = 6;
    private static final long EMOJI_DURATION = 900;
    private static final long COMBO_DURATION = 1000;
    private static final int LEVEL_STEP = 10;
    /** 重力加速度，px / ms² 按密度换算 */
    private static final float GRAVITY_DP = 0.0015f;

    private static class Emoji {
        Bitmap bitmap;
        float x;
        float y;
        float vx;
        float vy;
        /**
         * Uptime at launch; the position is computed from it each frame rather than stepped.
         */
        long start;
    }

    private final List<Emoji> mEmojis = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float mDensity;
    private BitmapProvider.Provider mProvider;
    /**
     * Count of launches in the current run; a launch when nothing is animating restarts it at 1.
     */
    private int mCombo;
    private long mLastLaunch;
    private float mComboX;
    private float mComboY;

    public SuperLikeLayout(Context context) {
        this(context, null);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setProvider(BitmapProvider.Provider provider) {
        mProvider = provider;
    }

    /** 上一次点赞的动画还在进行 */
    public boolean hasAnimation() {
        return !mEmojis.isEmpty() || isComboShowing();
    }

    private boolean isComboShowing() {
        // Example: a tap 600ms after the last one still sees the combo and counts on; a tap at
        // 1200ms, with no images left, starts over.
        return mCombo > 0 && SystemClock.uptimeMillis() - mLastLaunch < COMBO_DURATION;
    }

    /** 在 (x, y) 处点了一次赞（相对本控件的坐标） */
    public void launch(int x, int y) {
        if (mProvider == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        mCombo = hasAnimation() ? mCombo + 1 : 1;
        mLastLaunch = now;
        mComboX = x;
        // The digits sit 60dp above the tap, with their bottoms on this line.
        mComboY = y - 60 * mDensity;
        for (int i = 0; i < EMOJI_PER_LAUNCH; i++) {
            Emoji emoji = new Emoji();
            emoji.bitmap = mProvider.getRandomBitmap();
            // A null bitmap skips that image, so fewer than six may fly.
            if (emoji.bitmap == null) {
                continue;
            }
            // 朝上方 -150° 到 -30° 之间随机飞出
            double angle = Math.toRadians(-150 + mRandom.nextInt(121));
            // Speed is 0.4 to 0.8 dp per ms; at density 2 that is 0.8 to 1.6 px per ms.
            float speed = (0.4f + mRandom.nextFloat() * 0.4f) * mDensity;
            emoji.x = x;
            emoji.y = y;
            emoji.vx = (float) (Math.cos(angle) * speed);
            emoji.vy = (float) (Math.sin(angle) * speed);
            emoji.start = now;
            mEmojis.add(emoji);
        }
        // Starts the frame loop that onDraw keeps going.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float gravity = GRAVITY_DP * mDensity;
        Iterator<Emoji> iterator = mEmojis.iterator();
        while (iterator.hasNext()) {
            Emoji emoji = iterator.next();
            long t = now - emoji.start;
            if (t >= EMOJI_DURATION) {
                // Removed through the iterator so the list can shrink during the loop.
                iterator.remove();
                continue;
            }
            float px = emoji.x + emoji.vx * t;
            // Projectile path: at density 1, gravity adds 0.0015 × 900² / 2 = 607.5px by the last
            // frame, turning the rise into a fall.
            float py = emoji.y + emoji.vy * t + gravity * t * t / 2;
            // Linear fade: alpha is 127 at 450ms and near 0 at 899ms.
            mPaint.setAlpha((int) (255 * (1 - (float) t / EMOJI_DURATION)));
            canvas.drawBitmap(emoji.bitmap, px - emoji.bitmap.getWidth() / 2f, py - emoji.bitmap.getHeight() / 2f, mPaint);
        }
        if (isComboShowing()) {
            drawCombo(canvas);
        }
        if (hasAnimation()) {
            // Stops redrawing once the images are gone and the combo has timed out.
            postInvalidateOnAnimation();
        }
    }

    /** 连击数（数字图片）和它右边的等级文字，以点赞处为中心 */
    private void drawCombo(Canvas canvas) {
        // Resets the alpha that the image loop left on the shared paint.
        mPaint.setAlpha(255);
        String digits = String.valueOf(mCombo);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < digits.length(); i++) {
            // Each char minus '0' gives 0 to 9; for example, combo 23 draws images 2 and 3.
            Bitmap digit = mProvider.getNumberBitmap(digits.charAt(i) - '0');
            if (digit != null) {
                bitmaps.add(digit);
            }
        }
        // Ten launches per level: combos 1 to 10 are level 0, and 11 to 20 are level 1.
        Bitmap level = mProvider.getLevelBitmap((mCombo - 1) / LEVEL_STEP);
        if (level != null) {
            bitmaps.add(level);
        }
        float width = 0;
        for (Bitmap bitmap : bitmaps) {
            width += bitmap.getWidth();
        }
        // Centers the whole row of digits and level image on the tap x.
        float left = mComboX - width / 2;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, left, mComboY - bitmap.getHeight(), mPaint);
            left += bitmap.getWidth();
        }
    }
}
