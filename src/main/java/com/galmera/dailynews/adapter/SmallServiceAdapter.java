/*
 * Binds small service entries, each an icon and a title in one fixed layout, for a plain
 * RecyclerView. The caller supplies the list in the constructor. setOnItemClickListener must be
 * called before any icon is tapped, because the click handler calls that listener directly. A tap
 * reports the item's position to that listener.
 */
package com.galmera.dailynews.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity.SmallEntiry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SmallServiceAdapter extends RecyclerView.Adapter<SmallServiceAdapter.ViewHolder> {

    private List<SmallEntiry> mSmallServiceList;

    /**
     * Holds the icon and title views, found once when the holder is created, so that binds do not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        CircleImageView serviceImage;

        TextView serviceName;

        public ViewHolder(View view) {
            super(view);
            serviceImage = (CircleImageView) view.findViewById(R.id.image_view);
            serviceName = (TextView) view.findViewById(R.id.text_view);
        }
    }

    public SmallServiceAdapter(List<SmallEntiry> serviceList) {
        mSmallServiceList = serviceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_near_item,
                parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SmallEntiry entiry = mSmallServiceList.get(position);
        // The icon URL is passed through UriUtil.checkUri before Glide loads it.
        Glide.with(holder.serviceImage.getContext()).load(UriUtil.checkUri(entiry.getIconUrl())).into(holder.serviceImage);
        holder.serviceName.setText(entiry.getTitle());
        // Only the icon is clickable, not the title. The position reported is the one captured
        // when this holder was last bound.
        holder.serviceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists and
        // shows no rows.
        if(mSmallServiceList == null){
            return 0;
        }
        return mSmallServiceList.size();
    }

}
