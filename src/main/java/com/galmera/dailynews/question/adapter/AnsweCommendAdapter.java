/*
 * Lists question rows, each with a title and its answer count, and reports taps to an outside
 * listener. A tap on the row passes the position from the latest bind. A tap on the delete icon
 * passes the holder's current adapter position. The list is kept by reference, so the caller
 * changes it and then notifies the adapter.
 */
package com.galmera.dailynews.question.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmera.dailynews.R;
import com.galmera.dailynews.question.entity.BaseRowEntity;

import java.util.List;

public class AnsweCommendAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<BaseRowEntity> mRowEntitys;
    private OnItemClickListener onItemClickListener;

    public AnsweCommendAdapter(Context context, List<BaseRowEntity> list) {
        this.context = context;
        this.mRowEntitys = list;
    }

    /**
     * Must be set before any row can be tapped, since both click handlers call it without checking
     * for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClickItem(int position);
        void onDeleteItem(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_answercommend, viewGroup, false);

        return new TextViewHolder(view);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which uses the matching
     * binding class.
     */
    class TextViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mAnswerNumber)
        TextView mAnswerNumber;
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        @BindView(R.id.mDelete)
        ImageView mDelete;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final TextViewHolder holder = (TextViewHolder) viewHolder;
        // Appending an empty string turns a null title into the text "null".
        holder.mTitle.setText(mRowEntitys.get(position).getTitle() + "");
        // A count of 5 shows as "5个回答".
        holder.mAnswerNumber.setText(mRowEntitys.get(position).getSubContentCount() + "个回答");

        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClickItem(position);
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position takes earlier removals into account: a row bound at 2
                // reports 1 after row 0 is removed and notified. It is -1 if this row itself is
                // already gone.
                onItemClickListener.onDeleteItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRowEntitys.size();
    }
}
