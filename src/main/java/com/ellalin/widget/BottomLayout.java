/*
 * Builds a horizontal bar of equal-width tabs. Each tab is a TabView with a 24dp icon over 11sp
 * text, a 1px top line and a hidden red dot. addTab numbers each Tab by its index and adds a view
 * for it. A click on a view calls setUp with that index, which marks only that view focused,
 * redraws every view and then tells the listener. The Tab data, mTabs and mTabViews stay parallel
 * by index, and removeAllViews clears all three together.
 */
package com.ellalin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：每个 Tab 一格（图标在上、文字在下），点一格即选中它并回调 OnTabSelectListener。
 * 图标可以是资源，也可以是本地文件路径或网址；选中时换成选中图标和选中文字颜色。
 */
public class BottomLayout extends LinearLayout {

    /**
     * Called after the views are redrawn, on every setUp, including a click on the tab that is
     * already selected.
     */
    public interface OnTabSelectListener {
        void onTabSelected(Tab tab);
    }

    /** 一个标签的数据 */
    public static class Tab {
        private final String text;
        /** 图片来源：0 本地文件，1 网址（接口给的，原样保存） */
        private int type;
        private int imgResId;
        private String imgResUrl;
        private int focusImgResId;
        private String focusImgResUrl;
        /** 文字颜色的资源 id，0 表示不改文字颜色 */
        private int textColor;
        /**
         * Color resource id used while focused; 0 leaves the text color as it was, the same rule
         * as textColor.
         */
        private int focusTextColor;
        /** 接口给的样式类型，原样保存 */
        private String cssType;
        /**
         * Index in the bar, set by addTab from the list size; it stays 0 until the tab is added.
         */
        private int position;

        /**
         * Icon from a drawable resource with no focused icon, so a focused tab keeps showing
         * imgResId unless setFocusImgResId or setFocusImgResUrl is called.
         */
        public Tab(String text, int imgResId) {
            this.text = text;
            this.imgResId = imgResId;
        }

        /**
         * @param type           0 本地文件，1 网址
         * @param imgResUrl      未选中图标的路径或网址
         * @param focusImgResUrl 选中图标的路径或网址
         * @param textColor      未选中文字颜色（资源 id）
         * @param focusTextColor 选中文字颜色（资源 id）
         */
        public Tab(String text, int type, String imgResUrl, String focusImgResUrl, int textColor, int focusTextColor, String cssType) {
            // imgResId stays 0 here, so update falls back to the path or URL fields.
            this.text = text;
            this.type = type;
            this.imgResUrl = imgResUrl;
            this.focusImgResUrl = focusImgResUrl;
            this.textColor = textColor;
            this.focusTextColor = focusTextColor;
            this.cssType = cssType;
        }

        public String getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        /**
         * These setters change only the data; the TabView shows the change after its update runs.
         */
        public void setFocusTextColor(int focusTextColor) {
            this.focusTextColor = focusTextColor;
        }

        public void setFocusImgResUrl(String focusImgResUrl) {
            this.focusImgResUrl = focusImgResUrl;
        }

        public void setFocusImgResId(int focusImgResId) {
            this.focusImgResId = focusImgResId;
        }
    }

    /** 一个标签的视图 */
    public class TabView extends FrameLayout {
        private final Tab mTab;
        private final View mTopLine;
        private final ImageView mIcon;
        private final TextView mText;
        private final View mTip;
        /**
         * True for at most one view after setSelected; update reads it to pick the focused icon
         * and color.
         */
        private boolean mFocused;
        /**
         * Remembered so that showTip keeps the dot hidden while the large icon is shown.
         */
        private boolean mBig;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            // The icon and text stack in a vertical LinearLayout centered in the cell; the line
            // and the dot are later children of this FrameLayout, so they draw over it.
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            mIcon = new ImageView(context);
            mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            content.addView(mIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            mText = new TextView(context);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mText.setText(tab.getText());
            content.addView(mText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mTopLine = new View(context);
            mTopLine.setBackgroundColor(Color.parseColor("#E0E0E0"));
            // The height of 1 is in pixels, not dp, so the line stays one pixel thick at any
            // density.
            addView(mTopLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.TOP));

            mTip = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            mTip.setBackground(dot);
            mTip.setVisibility(GONE);
            // Centered at the top and then shifted 14dp right by leftMargin; dp(8) is 8 × density
            // rounded, for example 22px at density 2.75.
            LayoutParams tipParams = new LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tipParams.topMargin = dp(4);
            tipParams.leftMargin = dp(14);
            addView(mTip, tipParams);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the Tab's stored position, so a click goes through setUp and reaches
                    // the listener like a selection made in code.
                    setUp(mTab.getPosition());
                }
            });
            // Shows the unfocused look at once, since mFocused starts false.
            update();
        }

        public Tab getmTab() {
            return mTab;
        }

        /** 只把这一格显示为选中（不回调） */
        public void setSelected() {
            // Walks the outer bar's mTabViews, so this view must already be added through addTab;
            // every other view is cleared and each one redraws.
            for (TabView tabView : mTabViews) {
                tabView.mFocused = tabView == this;
                tabView.update();
            }
        }

        /** 按 Tab 的数据和选中状态重画图标与文字 */
        public void update() {
            // A zero color id means no change, so the text keeps its previous color when this
            // state has none set.
            int color = mFocused ? mTab.focusTextColor : mTab.textColor;
            if (color != 0) {
                mText.setTextColor(getResources().getColor(color));
            }
            // The icon is chosen in this order: focused resource, focused path or URL, normal
            // resource, normal path or URL. If none is set, the icon keeps what it last showed.
            if (mFocused && mTab.focusImgResId != 0) {
                mIcon.setImageResource(mTab.focusImgResId);
            } else if (mFocused && mTab.focusImgResUrl != null && mTab.focusImgResUrl.length() > 0) {
                // The path or URL is handed to GlideUtil.with together with the icon view.
                GlideUtil.with(mTab.focusImgResUrl, mIcon);
            } else if (mTab.imgResId != 0) {
                mIcon.setImageResource(mTab.imgResId);
            } else if (mTab.imgResUrl != null && mTab.imgResUrl.length() > 0) {
                GlideUtil.with(mTab.imgResUrl, mIcon);
            }
        }

        /** 大图标样式：图标放大，不显示文字 */
        public void showBig(boolean big) {
            mBig = big;
            // The icon's params already exist because the constructor added it with LayoutParams;
            // requestLayout applies the new size.
            int size = big ? dp(44) : dp(24);
            mIcon.getLayoutParams().width = size;
            mIcon.getLayoutParams().height = size;
            mIcon.requestLayout();
            // Hides the text but not a dot that is already showing; call showTip again after this
            // so its mBig check applies.
            mText.setVisibility(big ? GONE : VISIBLE);
        }

        /** 顶部分隔线是否显示 */
        public void setView11(boolean show) {
            mTopLine.setVisibility(show ? VISIBLE : GONE);
        }

        /**
         * Takes a color value, unlike Tab's textColor fields, which are resource ids; the next
         * update overrides it when the Tab has a nonzero id.
         */
        public void setTextColor(int color) {
            mText.setTextColor(color);
        }

        void showTip(boolean show) {
            mTip.setVisibility(show && !mBig ? VISIBLE : GONE);
        }
    }

    /**
     * Kept index-aligned: mTabs.get(i), mTabViews.get(i) and child i of this layout are the same
     * tab as long as tabs are only added through addTab.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<TabView> mTabViews = new ArrayList<>();
    private OnTabSelectListener mOnTabSelectListener;

    public BottomLayout(Context context) {
        this(context, null);
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rounds half up for positive values: 24dp at density 2.75 is 66 + 0.5, which casts to 66.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addTab(Tab tab) {
        // Taken before the add, so the first tab gets 0 and positions equal list indexes.
        tab.position = mTabs.size();
        mTabs.add(tab);
        TabView tabView = new TabView(getContext(), tab);
        mTabViews.add(tabView);
        // Width 0 with weight 1 splits the bar evenly; with four tabs, each gets a quarter.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    @Override
    public void removeAllViews() {
        // Also clears the lists, so the next addTab starts again at position 0 and setUp cannot
        // reach removed views.
        super.removeAllViews();
        mTabs.clear();
        mTabViews.clear();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    /** 选中第 position 格并回调 */
    public void setUp(int position) {
        // A position outside 0 to count minus 1 throws IndexOutOfBoundsException from List.get.
        TabView tabView = mTabViews.get(position);
        tabView.setSelected();
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(tabView.getmTab());
        }
    }

    public TabView getTabView(int position) {
        return mTabViews.get(position);
    }

    /**
     * Returns the live list, not a copy; changing it breaks the index match with mTabViews.
     */
    public List<Tab> getmTabs() {
        return mTabs;
    }

    public int getTabsCount() {
        return mTabs.size();
    }

    /** 消息提醒红点，挂在最后一格（“我的”）上 */
    public void showTip(boolean show) {
        // With no tabs, nothing happens.
        if (!mTabViews.isEmpty()) {
            mTabViews.get(mTabViews.size() - 1).showTip(show);
        }
    }
}
