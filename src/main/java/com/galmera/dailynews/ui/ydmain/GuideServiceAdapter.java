/*
 * Shows each service entity as a round icon loaded by Glide with its name beneath, in the
 * item_service_item row. The base adapter calls onCreate to build a row and onBind to fill it with
 * the entity and its real position. onBind wires a tap to whatever listener is set when the tap
 * happens and passes that position along.
 */
package com.galmera.dailynews.ui.ydmain;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceGuideBean;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The recommended services in a grid under the header of other services: icon and name of each,
 * in the item_service_item layout. A tap reports the service's position in the data list to
 * OnItemClickListener.
 */
public class GuideServiceAdapter extends BaseRecyclerAdapter<ServiceGuideBean.ServiceEntity> {

    /**
     * Optional; while it is null, taps on items do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click listener is replaced on every bind, so a recycled row reports the position of the
     * entity it now shows, not the one it showed before. RealPosition is final so the anonymous
     * listener can capture it.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, ServiceGuideBean.ServiceEntity data, ArrayList<ServiceGuideBean.ServiceEntity> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Glide.with(holder.image_view.getContext()).load(data.getServiceIcon()).into(holder.image_view);
        holder.text_view.setText(data.getServiceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(RealPosition);
                }
            }
        });
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        CircleImageView image_view;
        TextView text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            image_view = (CircleImageView) itemView.findViewById(R.id.image_view);
            text_view = (TextView) itemView.findViewById(R.id.text_view);
        }
    }
}
