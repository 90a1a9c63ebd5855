/*
 * Small device helpers. Screen width and dp conversion read the system display metrics. Keyboard
 * show and hide go through the view's InputMethodManager. closeKeyboard combines hiding with
 * dropping focus.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备相关：屏幕尺寸、软键盘
 */
public class TDevice {

    public static float getScreenWidth() {
        // System resources give the full display width in pixels, independent of any activity
        // window or configuration overrides.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float dp2px(float dp) {
        // Multiplies by display density; at density 2.0, dp2px(16) returns 32.0. The result is a
        // float, so callers cast or round it.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable in both modes first, because requestFocus does nothing on a
        // non-focusable view and the IME would have no target.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // SHOW_FORCED keeps the keyboard up until explicitly hidden, for example by
        // hideSoftKeyboard.
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Any view attached to the target window works, because only its window token is used.
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起软键盘并让 view 失去焦点
     */
    public static void closeKeyboard(View view) {
        hideSoftKeyboard(view);
        if (view != null) {
            view.clearFocus();
        }
    }
}
