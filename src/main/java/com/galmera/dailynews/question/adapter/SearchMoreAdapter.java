/*
 * Shows the search suggestions with two layouts chosen by each entry's type. Type 1 uses the
 * ask-a-question layout and every other type uses the quick-result layout. A tap calls the
 * matching listener method, with the row's position for quick results. The adapter keeps the
 * caller's list itself.
 */
package com.galmera.dailynews.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmera.dailynews.R;
import com.galmera.dailynews.question.entity.SearchEntity;

import java.util.List;

/**
 * The list shown while the user types a search: type 0 entries are quick results (a tap goes to
 * onClickQuickItem with the position), the type 1 entry asks the question instead (a tap goes to
 * onQuickQuestion).
 */
public class SearchMoreAdapter extends RecyclerView.Adapter<SearchMoreAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read on every bind, count and view type lookup.
     */
    private List<SearchEntity> mSearchs;
    private OnItemQuickClickListener mListener;

    public interface OnItemQuickClickListener {
        void onClickQuickItem(int position);

        void onQuickQuestion();
    }

    public SearchMoreAdapter(Context context, List<SearchEntity> searchs) {
        this.mContext = context;
        this.mSearchs = searchs;
    }

    public void setOnItemQuickClickListener(OnItemQuickClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type is the view type, so RecyclerView recycles holders only between rows of
        // the same layout.
        return mSearchs.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the question layout. 0 and any other value fall back to the
        // quick-result layout.
        int layout = viewType == 1 ? R.layout.item_search_quick_question : R.layout.item_search_quick;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured at bind. Each rebind of a reused holder installs a fresh listener, so the type
        // matches the row's current entry.
        final int type = mSearchs.get(position).getType();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set.
                if (mListener == null) {
                    return;
                }
                if (type == 1) {
                    mListener.onQuickQuestion();
                } else {
                    // The position is read at tap time, not captured at bind.
                    mListener.onClickQuickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSearchs.size();
    }

    /**
     * Keeps no child views: rows need only their click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
