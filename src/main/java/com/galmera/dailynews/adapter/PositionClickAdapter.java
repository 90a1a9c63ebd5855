package com.galmera.dailynews.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list whose taps report the tapped row's position to OnItemClickListener.
 */
public abstract class PositionClickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Taps on the view (the row or a view in it) report the holder's position.
     */
    protected void reportClicks(View view, final VH holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
