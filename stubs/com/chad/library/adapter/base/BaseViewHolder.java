package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served): a RecyclerView
 * holder that finds and keeps the row's child views by id and sends clicks on the children named
 * with addOnClickListener to its adapter's item-child click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /** The child view with this id, or null when the row's layout has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /** A click on this child reaches the adapter's OnItemChildClickListener with the item's position. */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(adapter, v, getLayoutPosition() - adapter.getHeaderLayoutCount());
                    }
                }
            });
        }
        return this;
    }
}
