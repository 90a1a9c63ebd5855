package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the flowlayout library's TagAdapter (com.zhy, not served): the tags of a
 * TagFlowLayout, one view per entry of the list, made by getView.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
