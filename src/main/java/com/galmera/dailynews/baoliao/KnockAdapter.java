/*
 * Binds a caller-owned list of KnockEntity to item_knock rows and forwards row taps and check-box
 * changes to one optional OnClickListener. The adapter keeps the caller's list reference, so the
 * caller changes the data and then calls the notify methods itself. The check box's visibility and
 * checked state are read from each entity's editAble and checked flags on every bind, so switching
 * edit mode means updating the entities and rebinding.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * The user's own tip-offs: picture, title, review state and date. In edit mode each row shows a
 * check box whose changes go to OnClickListener.onItemChange; a tap on a row goes to onItemClick.
 */
public class KnockAdapter extends RecyclerView.Adapter<KnockAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The same list object the constructor received, not a copy; getItemCount reads its size each
     * time, so it must not be null.
     */
    private List<KnockEntity> mList;
    /**
     * Null until setClickListener is called; both handlers check for null, so taps and check
     * changes are ignored before then.
     */
    private OnClickListener mClickListener;

    public interface OnClickListener {
        void onItemClick(int position);

        void onItemChange(int position, boolean isChecked);
    }

    public KnockAdapter(Context context, List<KnockEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_knock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        KnockEntity entity = mList.get(position);
        holder.tv_title.setText(entity.getKoTitle());
        holder.tv_status.setText(entity.getKoExamineStatusName());
        holder.tv_date.setText(entity.getCreateDate());
        // Rows without a title picture hide the image view; the VISIBLE branch is needed because a
        // recycled holder may have been hidden by an earlier row.
        if (StringUtils.isEmpty(entity.getTitleFilePath())) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            GlideUtil.with(entity.getTitleFilePath(), holder.iv_image);
        }
        // The listener is cleared before the state is set, so rebinding does not report a change.
        holder.cb_check.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals treats a null editAble or checked as false, so entities without
        // these flags get a hidden, unchecked box.
        holder.cb_check.setVisibility(Boolean.TRUE.equals(entity.getEditAble()) ? View.VISIBLE : View.GONE);
        holder.cb_check.setChecked(Boolean.TRUE.equals(entity.getChecked()));
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mClickListener != null) {
                    // The position is read when the event fires rather than captured at bind time,
                    // so it stays right after rows above are inserted or removed; RecyclerView
                    // reports NO_POSITION (-1) once the row has left the adapter.
                    mClickListener.onItemChange(holder.getAdapterPosition(), isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb_check;
        ImageView iv_image;
        TextView tv_title;
        TextView tv_status;
        TextView tv_date;

        ViewHolder(View itemView) {
            super(itemView);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
