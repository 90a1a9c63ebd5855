/*
 * Shows a list of tag beans, binding each row's remarks into tv_tag. The tag view is passed to
 * reportClicks, so taps reach the listener from PositionClickAdapter with the holder's position.
 */
package com.galmera.dailynews.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;

import java.util.List;

/**
 * A column's tags in one horizontal row, each showing its name (remarks). A tap reports the
 * position to OnItemClickListener.
 */
public class TagsAdapter extends PositionClickAdapter<TagsAdapter.ViewHolder> {

    private List<TagEntity.TagBean> data;

    public TagsAdapter(List<TagEntity.TagBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tags_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_tag.setText(data.get(position).getRemarks());
        // The listener goes on tv_tag rather than the whole row and is set again on each bind. It
        // reads the adapter position at tap time, so a row that has shifted still reports its
        // current index.
        reportClicks(holder.tv_tag, holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_tag;

        ViewHolder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
