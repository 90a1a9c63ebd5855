/*
 * getItemOffsets reserves a strip below or to the right of every item. onDraw paints a rectangle
 * of the same width into that strip, so the line takes space rather than overlapping content.
 */
package com.galmera.dailynews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：orientation 为 LinearLayoutManager.VERTICAL 时在每项下方画横线，
 * 为 HORIZONTAL 时在每项右侧画竖线（网格两种都加即成格线）
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint;

    /**
     * @param orientation   LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param dividerHeight 线宽（px）
     * @param dividerColor  线的颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as HORIZONTAL.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, so lines appear for visible items.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip begins past the item's margin, where the reserved offset starts.
                // Example: bottom 200, bottomMargin 8 and height 2 paint y 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
            } else {
                // Same placement to the right of the margin. The line spans only the item's own
                // height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + mDividerHeight, child.getBottom(), mPaint);
            }
        }
    }
}
