/*
 * Shows a list of ServiceGuideBean.ServiceEntity entries as icon-and-name cells in a RecyclerView,
 * inflating item_service_item for each row. Glide loads each entry's icon into a circular image. A
 * tap anywhere on the cell's ConstraintLayout reports the row position to the listener given
 * through setOnItemClickListener, so that listener has to be set before the user taps a cell.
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

public class HostServiceAdapter extends RecyclerView.Adapter<HostServiceAdapter.ViewHolder>{

    /**
     * The constructor stores the caller's list object itself, so the caller's later changes show
     * up after a notify call, and a null list yields zero rows.
     */
    private List<ServiceGuideBean.ServiceEntity> mServiceNearList;

    /**反白点击回调*/
    public HostServiceAdapter.OnItemClickListener mOnItemClickListener;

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

    public HostServiceAdapter(List<ServiceGuideBean.ServiceEntity> mServiceNearList) {
        this.mServiceNearList = mServiceNearList;
    }
    @Override
    public HostServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_item, parent, false);
        HostServiceAdapter.ViewHolder holder = new HostServiceAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HostServiceAdapter.ViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below the size that getItemCount
        // reported, as long as the list is not changed without a notify call.
        ServiceGuideBean.ServiceEntity service = mServiceNearList.get(position);
        Glide.with(holder.serviceImage.getContext()).load(service.getServiceIcon()).into(holder.serviceImage);
        holder.serviceName.setText(service.getServiceName());
        // A fresh listener is set on every bind so that the captured position matches the row this
        // recycled holder shows now.
        holder.cl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }
    /**
     * 设置反白点击回调接口
     * @param onItemClickListener
     */
    public void setOnItemClickListener(HostServiceAdapter.OnItemClickListener onItemClickListener) {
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
        if(mServiceNearList == null){
            return 0;
        }
        return mServiceNearList.size();
    }

}
