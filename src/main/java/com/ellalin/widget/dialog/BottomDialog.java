/*
 * Once content is set, the window becomes transparent, pinned to the bottom, full width, as tall
 * as its content, and resized for the soft keyboard.
 */
package com.ellalin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 贴在屏幕底部、铺满宽度的对话框（评论输入栏），弹出软键盘时随之上移
 */
public class BottomDialog extends Dialog {

    /**
     * @param cancelable 点返回键或对话框外能否关闭
     */
    public BottomDialog(Context context, boolean cancelable) {
        super(context);
        // Must run before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void setContentView(View view) {
        // Window settings follow the super call; only this View overload applies them, so a layout
        // id skips them.
        super.setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
