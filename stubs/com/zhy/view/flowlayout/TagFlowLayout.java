package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the flowlayout library's TagFlowLayout (com.zhy, not served): a FlowLayout of the
 * adapter's tag views. A tap selects or unselects a tag (up to the max select count; the view is
 * set selected so a state_selected background shows it) and reports the selected positions to
 * the OnSelectListener.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> mSelected = new TreeSet<>();
    private int mMaxSelectCount = -1;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        mSelected.clear();
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp;
            if (tag.getLayoutParams() == null) {
                lp = (MarginLayoutParams) generateDefaultLayoutParams();
                lp.setMargins(margin, margin, margin, margin);
            } else {
                lp = (MarginLayoutParams) generateLayoutParams(tag.getLayoutParams());
            }
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tag);
                }
            });
            addView(tag, lp);
        }
    }

    private void toggle(int position, View tag) {
        if (mSelected.contains(position)) {
            mSelected.remove(position);
            tag.setSelected(false);
        } else if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
            mSelected.add(position);
            tag.setSelected(true);
        } else {
            return;
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(getSelectedList());
        }
    }

    /** How many tags may be selected at once; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        this.mMaxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /** The positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelected);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
