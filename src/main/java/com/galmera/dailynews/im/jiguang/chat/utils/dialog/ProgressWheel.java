/*
 * Draws a spinning 90-degree gray arc inside the view's padding while spinning is on. Each onDraw
 * moves the start angle on and requests another frame, so the animation keeps itself going.
 * stopSpinning clears the flag, and the next draw then returns early without requesting a frame,
 * which ends the loop.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 发送中的转圈：spin 开始转，stopSpinning 停下
 */
public class ProgressWheel extends View {

    private static final int ARC_LENGTH = 90;
    private static final int DEGREES_PER_FRAME = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning;
    private int mAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mSpinning) {
            return;
        }
        // Insetting by half the 3dp stroke keeps the arc's outer edge inside the view instead of
        // clipped.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, mAngle, ARC_LENGTH, false, mPaint);
        // Steps of 8 degrees bring the angle back to 0 after 45 frames; the modulo keeps it
        // between 0 and 352.
        mAngle = (mAngle + DEGREES_PER_FRAME) % 360;
        postInvalidateOnAnimation();
    }
}
