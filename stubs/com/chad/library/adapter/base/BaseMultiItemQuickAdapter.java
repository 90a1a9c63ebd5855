package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseMultiItemQuickAdapter (not served): a
 * BaseQuickAdapter whose items tell their view type through MultiItemEntity.getItemType(), each
 * type inflating the layout registered for it with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int getLayoutResId(int viewType) {
        return layouts.get(viewType);
    }
}
