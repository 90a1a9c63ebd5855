/*
 * A RecyclerView adapter whose rows are at most one header row, then one row per data item, then
 * at most one footer row; adapter positions are shifted by the header count (0 or 1) to get data
 * positions, so with a header, adapter row 3 is data item 2.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served): a RecyclerView
 * adapter over a list of items that inflates one item layout per row and hands each row to
 * convert(holder, item). Header views sit in one vertical layout before the items and footer
 * views in one after them; the positions given to the click listeners and to getItem/remove are
 * positions in the data list.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    private static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    private static final int FOOTER_VIEW = Integer.MIN_VALUE + 2;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one row's views from its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null when there is none. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void remove(int position) {
        mData.remove(position);
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Returns nothing in this stub, unlike the library's addHeaderView, which returns the index
     * the header was added at.
     */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newHeaderFooterLayout(header.getContext());
        }
        boolean shown = getHeaderLayoutCount() == 1;
        mHeaderLayout.addView(header);
        if (!shown) {
            notifyItemInserted(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newHeaderFooterLayout(footer.getContext());
        }
        boolean shown = getFooterLayoutCount() == 1;
        mFooterLayout.addView(footer);
        if (!shown) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size());
        }
    }

    private static LinearLayout newHeaderFooterLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public int getItemCount() {
        // This stub counts only the header, data and footer rows, unlike the library, which also
        // counts a load-more row and, when set, shows an empty view in place of the data.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    /** The view type of the item at this data position; one type unless a subclass tells them apart. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout a row of this view type is inflated from. */
    int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder;
        if (viewType == HEADER_VIEW) {
            holder = (K) new BaseViewHolder(mHeaderLayout);
        } else if (viewType == FOOTER_VIEW) {
            holder = (K) new BaseViewHolder(mFooterLayout);
        } else {
            holder = (K) new BaseViewHolder(mLayoutInflater.inflate(getLayoutResId(viewType), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /** In a grid the header and footer span the whole row; items take the span the SpanSizeLookup gives. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                }
            });
        }
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
