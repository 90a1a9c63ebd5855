/*
 * Adds fixed spacing around RecyclerView items. Every item, including the last in each row or
 * column, gets the given right and bottom offsets. The values are used as pixels.
 */
package com.ellalin.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的空白：每项右边留 horizontalSpace，下边留 verticalSpace
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so the first column and first row sit flush with the RecyclerView's
        // edge.
        outRect.right = horizontalSpace;
        outRect.bottom = verticalSpace;
    }
}
