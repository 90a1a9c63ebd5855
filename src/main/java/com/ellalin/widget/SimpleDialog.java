/*
 * Plain Dialog subclass that adds nothing beyond building with a context.
 */
package com.ellalin.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 网页里选择图片时用的简单对话框
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context) {
        super(context);
    }
}
