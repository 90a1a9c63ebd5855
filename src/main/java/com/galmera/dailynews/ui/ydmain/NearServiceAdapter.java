/*
 * Renders ServiceGuideBean.ServiceEntity entries as cells inflated from item_service_near_item,
 * each with a name and a circular icon loaded by Glide. A tap on the whole ConstraintLayout cell
 * reports the row position to the listener from setOnItemClickListener. If no listener has been
 * set, the tap is ignored, so the adapter also works without one.
 */
package com.galmera.dailynews.ui.ydmain;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceGuideBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NearServiceAdapter extends RecyclerView.Adapter<NearServiceAdapter.ViewHolder>{

    /**
     * The constructor stores the caller's list object itself, so the caller's changes show up
     * after a notify call, and a null list yields zero rows.
     */
    private List<ServiceGuideBean.ServiceEntity> mServiceNearList;

    /**反白点击回调*/
    public NearServiceAdapter.OnItemClickListener mOnItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView serviceImage;
        TextView serviceName;
        ConstraintLayout cl_service;
        public ViewHolder(View view) {
            super(view);
            serviceImage = (CircleImageView) view.findViewById(R.id.image_view);
            serviceName = (TextView) view.findViewById(R.id.text_view);
            cl_service = (ConstraintLayout) view.findViewById(R.id.cl_service);
        }
    }

    public NearServiceAdapter(List<ServiceGuideBean.ServiceEntity> mServiceNearList) {
        this.mServiceNearList = mServiceNearList;
    }
    @Override
    public NearServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_near_item, parent, false);
        NearServiceAdapter.ViewHolder holder = new NearServiceAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NearServiceAdapter.ViewHolder holder, final int position) {
        ServiceGuideBean.ServiceEntity service = mServiceNearList.get(position);
        Glide.with(holder.serviceImage.getContext()).load(service.getServiceIcon()).into(holder.serviceImage);
        holder.serviceName.setText(service.getServiceName());
        // Replaced on every bind so that the captured position matches the row this recycled
        // holder shows now.
        holder.cl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the list be shown before any click handler is attached, or
                // with none at all.
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(position);
                }

            }
        });

    }
    /**
     * 设置反白点击回调接口
     * @param onItemClickListener
     */
    public void setOnItemClickListener(NearServiceAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 点击的监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never called on it.
        if(mServiceNearList == null){
            return 0;
        }
        return mServiceNearList.size();
    }

}
