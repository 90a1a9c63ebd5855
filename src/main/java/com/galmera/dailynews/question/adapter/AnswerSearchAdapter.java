/*
 * Binds each search result row from the list it was given and reports taps by position to one
 * optional listener. The adapter keeps the caller's list itself. Any change to that list needs a
 * notify call from the caller before the rows update.
 */
package com.galmera.dailynews.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.entity.BaseRowEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * Questions found by the search: title, asker, answer count and the question's picture when it has
 * one. A tap reports the position to OnItemClickListener.onClickItem.
 */
public class AnswerSearchAdapter extends RecyclerView.Adapter<AnswerSearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read on every bind and count, so it must not change without a notify call.
     */
    private List<BaseRowEntity> mRowEntitys;
    /**
     * Stays null until set, and taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClickItem(int position);
    }

    public AnswerSearchAdapter(Context context, List<BaseRowEntity> rowEntitys) {
        this.mContext = context;
        this.mRowEntitys = rowEntitys;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BaseRowEntity entity = mRowEntitys.get(position);
        holder.tv_title.setText(entity.getTitle());
        holder.tv_user.setText(entity.getCreateUser());
        // The answer count is followed by a fixed suffix, so 3 shows as "3个回答".
        holder.tv_count.setText(entity.getSubContentCount() + "个回答");
        // Visibility is set in both branches because holders are reused. Without that, a row
        // without a picture could keep the image a recycled row showed before.
        if (StringUtils.isEmpty(entity.getTitleFilePath())) {
            holder.img_pic.setVisibility(View.GONE);
        } else {
            holder.img_pic.setVisibility(View.VISIBLE);
            GlideUtil.with(entity.getTitleFilePath(), holder.img_pic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, not captured at bind, so it stays correct
                    // after rows move. RecyclerView returns NO_POSITION (-1) while the row is
                    // being removed.
                    mOnItemClickListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRowEntitys.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_user;
        TextView tv_count;
        ImageView img_pic;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
        }
    }
}
