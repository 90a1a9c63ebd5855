/*
 * Binds each ServiceEntity of the given list to an item_share_menu row, loading the icon with
 * GlideUtil and setting the name. Taps are wired through reportClicks from PositionClickAdapter,
 * which receives the row view and its holder on every bind.
 */
package com.galmera.dailynews.ui.ydmain;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.PositionClickAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;

import java.util.List;

/**
 * The extra entries of the share sheet (such as night mode or font size), icon over name, in one
 * horizontal row. A tap reports the position to OnItemClickListener.
 */
public class ShareMenuAdapter extends PositionClickAdapter<ShareMenuAdapter.ViewHolder> {

    /**
     * Kept as passed, not copied, so changes to the caller's list show only after the adapter is
     * notified; it must not be null, since getItemCount reads its size.
     */
    private List<ServiceEntity> mList;

    public ShareMenuAdapter(List<ServiceEntity> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceEntity entity = mList.get(position);
        GlideUtil.with(entity.getServiceIcon(), holder.img_icon);
        holder.tv_name.setText(entity.getServiceName());
        // Called on every bind so a recycled row is wired again for its current holder.
        reportClicks(holder.itemView, holder);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
