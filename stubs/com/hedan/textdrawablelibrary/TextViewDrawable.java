package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for TextDrawableLibrary's TextViewDrawable (com.hedan, not served): a TextView with its
 * drawables beside the text. The code only sets its text and click listener; the layout gives the
 * drawables as for any TextView.
 */
public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
