/*
 * Adapts a list of ServiceEntity to item_service_near_item_1 rows. Each bound row gets its service
 * icon, loaded by Glide into a circular image, and its name. A tap on the cl_service layout passes
 * the bound position to the optional listener. The list is held by reference, so the caller owns
 * its contents and must notify the adapter after changing it.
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
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TuiJianNearServiceAdapter extends RecyclerView.Adapter<TuiJianNearServiceAdapter.ViewHolder> {
    private List<ServiceEntity> mServiceNearList;

    /**
     * May stay null; taps are ignored until a listener is set through setOnItemClickListener.
     */
    public OnItemClickListener mOnItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView serviceImage;
        TextView serviceName;
        ConstraintLayout cl_service;

        public ViewHolder(View view) {
            super(view);
            serviceImage = view.findViewById(R.id.image_view);
            serviceName = view.findViewById(R.id.text_view);
            cl_service = view.findViewById(R.id.cl_service);
        }
    }

    public TuiJianNearServiceAdapter(List<ServiceEntity> serviceList) {
        mServiceNearList = serviceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_near_item_1, parent, false);
        final ViewHolder holder = new ViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is final and captured here, so a tap reports the index the row had at its last
        // bind, which is the index into mServiceNearList.
        ServiceEntity service = mServiceNearList.get(position);

        Glide.with(holder.serviceImage.getContext()).load(service.getServiceIcon())
                .into(holder.serviceImage);

        holder.serviceName.setText(service.getServiceName());

        holder.cl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be shown before a listener is attached without a
                // tap crashing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing in size().
        return mServiceNearList == null ? 0 : mServiceNearList.size();
    }
}
