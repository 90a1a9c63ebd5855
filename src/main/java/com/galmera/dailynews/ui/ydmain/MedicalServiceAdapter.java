/*
 * Binds a list of BizEntity.ServiceEntity records to rows inflated from item_service_near_item,
 * each showing the service name and a circular icon loaded by Glide. Only the icon image gets a
 * click listener here. A tap passes the row position to the listener given through
 * setOnItemClickListener, which has to be set before the user taps an icon.
 */
package com.galmera.dailynews.ui.ydmain;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MedicalServiceAdapter extends RecyclerView.Adapter<MedicalServiceAdapter.ViewHolder>{

    /**
     * The constructor stores the caller's list object itself: a null list yields zero rows, and
     * later changes appear only after a notify call.
     */
    private List<ServiceEntity> mServiceNearList;

    /**反白点击回调*/
    public MedicalServiceAdapter.OnItemClickListener mOnItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView serviceImage;
        TextView serviceName;
        public ViewHolder(View view) {
            super(view);
            serviceImage = (CircleImageView) view.findViewById(R.id.image_view);
            serviceName = (TextView) view.findViewById(R.id.text_view);
        }
    }

    public MedicalServiceAdapter(List<ServiceEntity> mServiceNearList) {
        this.mServiceNearList = mServiceNearList;
    }
    @Override
    public MedicalServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_near_item, parent, false);
        MedicalServiceAdapter.ViewHolder holder = new MedicalServiceAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MedicalServiceAdapter.ViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below the size that getItemCount reported
        // while the list is unchanged.
        ServiceEntity service = mServiceNearList.get(position);
        Glide.with(holder.serviceImage.getContext()).load(service.getServiceIcon()).into(holder.serviceImage);
        holder.serviceName.setText(service.getServiceName());
        // The listener is replaced on every bind so that the captured position follows the row
        // this recycled holder currently shows.
        holder.serviceImage.setOnClickListener(new View.OnClickListener() {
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
    public void setOnItemClickListener(MedicalServiceAdapter.OnItemClickListener onItemClickListener) {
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
