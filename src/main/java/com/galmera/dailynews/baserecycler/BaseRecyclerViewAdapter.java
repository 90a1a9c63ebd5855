/*
 * Base RecyclerView adapter that inflates the same layout for every row and wraps each row in a
 * view-caching holder. Binding tags the row with its position and passes the matching list item to
 * the subclass's onBindData. The row count is read from the list given to the constructor, which
 * the adapter keeps rather than copies.
 */
package com.galmera.dailynews.baserecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Function:Adapter基类,封装了ViewHolder样板代码
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public Context mContext;
    private int mLayoutId;
    private List<T> mData;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The tag holds the position at bind time and is only updated when the row is bound again.
        holder.itemView.setTag(position);
        onBindData(holder, mData.get(position), position);
    }

    protected abstract void onBindData(RecyclerViewHolder holder,T data, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void lazyRefresh();

}
