/*
 * Holder that caches child views by id, so each id is looked up with findViewById once per holder.
 */
package com.galmera.dailynews.baserecycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Function:封装findViewById()
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    RecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * 根据id获取View
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the layout stores null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        return view;
    }
}
