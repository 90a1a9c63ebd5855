/*
 * Builds a popup that lists each DislikeRow name as a 65dp row. It is 32dp narrower than the
 * screen and tall enough for every row plus padding. showPop centers it horizontally below the
 * anchor, or above it when the bottom edge would pass the screen height. A tap on a row dismisses
 * the popup, then reports that row's index to the callback if one is set.
 */
package com.ellalin.widget.popmenu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.dailynews.ui.ydmain.BizNewEntity.DislikeRow;

import java.util.List;

/**
 * “不感兴趣”弹窗：列出不喜欢的理由（每条 65dp 高），显示在点击的控件下方，下方放不下时显示在上方；
 * 点一条理由后关闭并回调它的序号
 */
public class DisLikePopupWindow extends PopupWindow {

    public interface DialogCallback {
        void callBack(int position);
    }

    private final Context context;
    private final int popupWidth;
    private final int popupHeight;
    private DialogCallback callback;

    public DisLikePopupWindow(Context context, List<DislikeRow> rows) {
        super(context);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The 4dp padding on each side is counted twice in popupHeight.
        int padding = DensityUtils.dp2px(4);
        content.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < rows.size(); i++) {
            TextView item = new TextView(context);
            item.setText(rows.get(i).getName());
            item.setTextColor(Color.DKGRAY);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12), 0);
            // Copied to a final local so each listener keeps its own index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.callBack(position);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(65)));
        }
        popupWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(32);
        // Example at density 2: three rows give 3 × 130 + 2 × 8 = 406px.
        popupHeight = rows.size() * DensityUtils.dp2px(65) + 2 * padding;
        setContentView(content);
        setWidth(popupWidth);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent so only the white list is seen; with outside touch enabled, a tap outside
        // closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Read at click time, so it can be set after construction or after showing.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /** 显示在 anchor 下方，放不下时在上方 */
    public void showPop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centers the popup: the 32dp of spare width leaves 16dp on each side.
        int x = (ScreenUtils.getScreenWidth(context) - popupWidth) / 2;
        // Screen y of the anchor's bottom edge.
        int below = location[1] + anchor.getHeight();
        if (below + popupHeight > ScreenUtils.getScreenHeight(context)) {
            // Placed above, with the popup's bottom meeting the anchor's top.
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, location[1] - popupHeight);
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, below);
        }
    }
}
