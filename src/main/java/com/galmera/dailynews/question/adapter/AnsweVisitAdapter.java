/*
 * Lists visited question rows with title, answer count, creator avatar and creator name, and
 * reports taps to an outside listener. A row tap passes the position from the latest bind. A tap
 * on the ignore label passes the holder's current adapter position. The row list is kept by
 * reference, so the caller edits it and then notifies the adapter.
 */
package com.galmera.dailynews.question.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.entity.BaseRowEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @desc:来访
 */
public class AnsweVisitAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<BaseRowEntity> mRowEntitys;
    private OnItemClickListener onItemClickListener;

    public AnsweVisitAdapter(Context context, List<BaseRowEntity> list) {
        this.context = context;
        this.mRowEntitys = list;
    }

    /**
     * Both click handlers call this listener without a null check, so it must be set before rows
     * are tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClickItem(int position);
        void onIgnoreItem(int position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_answervisit, viewGroup, false);

        return new TextViewHolder(view);
    }

    class TextViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mAnswerNumber)
        TextView mAnswerNumber;
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        @BindView(R.id.mImageHead)
        CircleImageView mImageHead;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mIgnore)
        TextView mIgnore;
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final TextViewHolder holder = (TextViewHolder) viewHolder;
        // A null title shows as "null" because of the concatenation; a count of 3 reads "3个回答".
        holder.mTitle.setText(mRowEntitys.get(position).getTitle() + "");
        holder.mAnswerNumber.setText(mRowEntitys.get(position).getSubContentCount() + "个回答");

        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClickItem(position);
            }
        });

        holder.mIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current adapter position takes earlier removals into account; it is -1 once
                // this row has been removed.
                onItemClickListener.onIgnoreItem(holder.getAdapterPosition());
            }
        });
        // The creator's photo is used when present. For a null or empty photo the data source icon
        // is used instead. Either one passes through UriUtil.checkUri before GlideUtil loads it
        // into the circular avatar.
        String  createUserPhoto = mRowEntitys.get(position).getCreateUserPhoto();
        GlideUtil.with(UriUtil.checkUri(TextUtils.isEmpty(createUserPhoto)?
                mRowEntitys.get(position).getDataSourceIcon():createUserPhoto), holder.mImageHead);
        // As with the title, a null creator becomes the text "null".
        holder.mUserName.setText(mRowEntitys.get(position).getCreateUser() + "");
    }

    @Override
    public int getItemCount() {
        return mRowEntitys.size();
    }
}
