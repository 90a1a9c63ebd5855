/*
 * Shows a list of content rows, each inflated from one child layout that displays the entry's
 * content text and creation date. The adapter keeps the list reference it was given, so changes to
 * that list show once the adapter is notified.
 */
package com.galmera.dailynews.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.CunZhiEntity;

import java.util.List;

public class MyCunZhiContentRecyclerViewAdapter extends RecyclerView.Adapter<MyCunZhiContentRecyclerViewAdapter.ViewHolder> {

    private List<CunZhiEntity.Rows> list;

    public MyCunZhiContentRecyclerViewAdapter(List<CunZhiEntity.Rows> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the view itself while
        // still applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_cunzhi_content_child,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.txt_content.setText(list.get(position).getContent());
        holder.txt_time.setText(list.get(position).getCreateDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_content;
        TextView txt_time;

        ViewHolder(View view) {
            super(view);
            txt_content = view.findViewById(R.id.txt_content);
            txt_time = view.findViewById(R.id.txt_time);
        }
    }
}
