/*
 * Detects the soft keyboard by watching the visible height of an Activity's window on each global
 * layout pass. The first pass stores a baseline. Later passes compare against it, and once the gap
 * passes the threshold they report a show or hide with the height change and move the baseline to
 * the new value. setListener is the only entry point and attaches a new instance to the Activity's
 * decor view.
 */
package com.galmera.dailynews.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出与收起：比较窗口可见区域高度的变化，变化超过 200 像素视为键盘出现或消失
 */
public class SoftKeyBoardListener {

    private static final int THRESHOLD = 200;

    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout only records the height and
                // reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Positive when the visible area shrank: a baseline of 1800 px and a current 1000
                // px give 800, reported as keyBoardShow(800). Returning to 1800 gives -800,
                // reported as keyBoardHide(800).
                int change = rootViewVisibleHeight - visibleHeight;
                if (change > THRESHOLD) {
                    // The baseline moves only when an event fires, so changes of 200 px or less
                    // leave it as it was and are measured against it again next time.
                    rootViewVisibleHeight = visibleHeight;
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(change);
                    }
                } else if (-change > THRESHOLD) {
                    rootViewVisibleHeight = visibleHeight;
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is not returned; only the layout callback registered in the constructor
        // refers to it.
        new SoftKeyBoardListener(activity).onSoftKeyBoardChangeListener = listener;
    }
}
