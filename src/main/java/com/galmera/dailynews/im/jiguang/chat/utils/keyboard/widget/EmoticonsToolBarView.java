/*
 * A horizontally scrolling row of fixed-width buttons, one added per call to addToolItemView, each
 * labelled with its set's first emoticon and tagged with the set's uuid. Taps go to the listener
 * with the tapped set. setToolBtnSelect highlights the buttons whose tag equals the given uuid and
 * clears the rest.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.EmoticonEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;

import java.util.List;

/**
 * 表情面板底部的表情组按钮：每组一个（显示该组第一个表情），当前组的按钮带底色，点按钮回调所点的组
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#DDDDDD");

    /**
     * HorizontalScrollView takes a single child, so all buttons go into this row.
     */
    private final LinearLayout mItems;
    private OnToolBarItemClickListener mOnToolBarItemClickListener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        // The width wraps the content, so the row can grow past the visible width and scroll.
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mOnToolBarItemClickListener = listener;
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        List<EmoticonEntity> emoticons = pageSetEntity.getEmoticonList();
        // A set with a null or empty list gets a button with no label.
        if (emoticons != null && !emoticons.isEmpty()) {
            item.setText(emoticons.get(0).getContent());
        }
        item.setTag(pageSetEntity.getUuid());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnToolBarItemClickListener != null) {
                    mOnToolBarItemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        // Buttons are 56dp wide whatever the label; at density 3, for example, that is 168 px.
        int width = (int) (56 * getResources().getDisplayMetrics().density);
        mItems.addView(item, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** 选中 uuid 对应的组按钮 */
    public void setToolBtnSelect(String uuid) {
        // uuid must not be null, since equals is called on it; adding the same set twice gives two
        // buttons that highlight together.
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View item = mItems.getChildAt(i);
            item.setBackgroundColor(uuid.equals(item.getTag()) ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }
}
