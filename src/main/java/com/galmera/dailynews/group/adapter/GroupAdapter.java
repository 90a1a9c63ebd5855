package com.galmera.dailynews.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.GroupInfoEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * The message tab's list. Type 1 entries are the fixed local entries (icon and title, such as the
 * private letters and notices); a tap reports their title to clickLocal. Type 2 entries are group
 * and private chats with their photo; a tap reports the position to clickGroup. Each row shows
 * the last message, its time and a dot while something is unread.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    private Context mContext;
    private List<GroupInfoEntity.GroupData> mList;
    private ClickGroupListener mClickGroupListener;

    public interface ClickGroupListener {
        void clickGroup(int position);

        void clickLocal(String localData);
    }

    public GroupAdapter(Context context, List<GroupInfoEntity.GroupData> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setClickGroupListener(ClickGroupListener clickGroupListener) {
        this.mClickGroupListener = clickGroupListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GroupInfoEntity.GroupData data = mList.get(position);
        if (data.getType() == 1) {
            holder.img_icon.setImageResource(data.getmIcon());
        } else {
            GlideUtil.with(data.getPhoto(), holder.img_icon);
        }
        holder.tv_title.setText(StringUtils.isEmpty(data.getmTitle()) ? data.getName() : data.getmTitle());
        holder.tv_subtitle.setText(data.getSubTitle());
        holder.tv_time.setText(data.getLastTime());
        // the fixed rows mark unread with setUnRead, group rows an @ to the user with setRed
        holder.img_red.setVisibility(data.isUnRead() || data.isRed() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickGroupListener == null) {
                    return;
                }
                if (data.getType() == 1) {
                    mClickGroupListener.clickLocal(data.getmTitle());
                } else {
                    mClickGroupListener.clickGroup(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        ImageView img_red;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            img_red = (ImageView) itemView.findViewById(R.id.img_red);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
