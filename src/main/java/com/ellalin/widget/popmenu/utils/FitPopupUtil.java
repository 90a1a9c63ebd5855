/*
 * Shows a popup of dislike reasons parsed from the JSON string given at construction, one 65dp row
 * per element of its data array, labeled with that element's name. Each showPopup call parses
 * again and builds a new PopupWindow. Bad JSON or a missing data array shows nothing. Placement
 * matches DisLikePopupWindow: centered, below the anchor, or above it when it would pass the
 * screen bottom.
 */
package com.ellalin.widget.popmenu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * “不感兴趣”弹出菜单：列出不喜欢的理由（接口 dislike/list 返回的 data[].name），
 * 显示在点击的控件下方，下方放不下时显示在上方；点一条理由回调它的序号
 */
public class FitPopupUtil {

    public interface OnCommitClickListener {
        void onClick(int position);
    }

    private final Activity activity;
    private final String jsonData;
    private OnCommitClickListener listener;

    public FitPopupUtil(Activity activity, String jsonData) {
        this.activity = activity;
        this.jsonData = jsonData;
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param anchor 点击的控件
     * @param height 菜单高度（dp）
     */
    public void showPopup(View anchor, int height) {
        JSONArray reasons;
        try {
            // optJSONArray returns null rather than throwing when data is missing or not an array;
            // only a malformed string reaches the catch.
            reasons = new JSONObject(jsonData).optJSONArray("data");
        } catch (JSONException e) {
            return;
        }
        if (reasons == null) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(4);
        content.setPadding(padding, padding, padding, padding);
        int popupWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(32);
        // The height comes from the caller in dp and is not tied to the row count, so the caller
        // must choose one that fits the rows.
        int popupHeight = DensityUtils.dp2px(height);
        // Created before the rows so each click listener can capture it to dismiss; true makes the
        // popup focusable.
        final PopupWindow popupWindow = new PopupWindow(content, popupWidth, popupHeight, true);
        for (int i = 0; i < reasons.length(); i++) {
            JSONObject reason = reasons.optJSONObject(i);
            TextView item = new TextView(activity);
            // A non-object element still gets a row, with empty text, so positions stay aligned
            // with the data array indexes.
            item.setText(reason == null ? "" : reason.optString("name"));
            item.setTextColor(Color.DKGRAY);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12), 0);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, as DisLikePopupWindow does.
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(65)));
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = (ScreenUtils.getScreenWidth(activity) - popupWidth) / 2;
        int below = location[1] + anchor.getHeight();
        // Example: anchor bottom at 1800px, popup 400px, screen 2000px; 2200 exceeds 2000, so the
        // popup opens above.
        if (below + popupHeight > ScreenUtils.getScreenHeight(activity)) {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, location[1] - popupHeight);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, below);
        }
    }
}
