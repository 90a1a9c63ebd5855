package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served): an item that
 * tells a BaseMultiItemQuickAdapter which item layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
