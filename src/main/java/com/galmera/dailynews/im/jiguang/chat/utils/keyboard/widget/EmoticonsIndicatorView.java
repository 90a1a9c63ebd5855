/*
 * Draws a row of dots centered in the view, one per page of the current set, with the selected dot
 * dark gray and the rest light gray. playTo stores the page and whether a set was given, then
 * redraws; with no set, nothing is drawn.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;

/**
 * 表情页下方的圆点：当前这组表情每页一个点，所在页的点为深色。
 * PageSetAdapter 把一组表情放在一页（可上下滚动），所以每组一个点。
 */
public class EmoticonsIndicatorView extends View {

    private static final int PAGES_PER_SET = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mSelected;
    private boolean mHasSet;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 12 * density;
    }

    /** 显示到这一组的第 position 页 */
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // A null set hides the dots on the next draw.
        mHasSet = pageSetEntity != null;
        mSelected = position;
        invalidate();
    }

    /** 在同一组里从 oldPosition 翻到 newPosition */
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        playTo(newPosition, pageSetEntity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHasSet) {
            return;
        }
        // The row spans (n - 1) spacings, so halving what is left centers it; with the single dot
        // here, startX is half the width.
        float startX = (getWidth() - (PAGES_PER_SET - 1) * mSpacing) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < PAGES_PER_SET; i++) {
            // Only position 0 matches a dot, so any other position leaves the dot light.
            mPaint.setColor(i == mSelected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(startX + i * mSpacing, y, mRadius, mPaint);
        }
    }
}
