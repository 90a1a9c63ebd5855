/*
 * Binds the device's videos into a grid, each row showing a frame loaded by Glide from the video
 * path and the length as minutes and seconds. Tap handling comes from the base class, which is
 * handed each row and its holder.
 */
package com.galmera.dailynews.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.PositionClickAdapter;
import com.galmera.dailynews.question.entity.MediaBean;

import java.util.List;
import java.util.Locale;

/**
 * The videos found on the device, four to a row: a frame of each and its length. A tap reports
 * the position to OnItemClickListener.
 */
public class FourImageAdapter extends PositionClickAdapter<FourImageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is used directly, so changes need a notify call from the caller.
     */
    private List<MediaBean> mMediaBeans;

    public FourImageAdapter(Context context, List<MediaBean> mediaBeans) {
        this.mContext = context;
        this.mMediaBeans = mediaBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_four_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaBean bean = mMediaBeans.get(position);
        Glide.with(mContext).load(bean.getPath()).into(holder.img_thumb);
        // The duration is in milliseconds, and whole seconds are kept by integer division: 125000
        // ms gives 125 s, shown as "02:05". Minutes are not capped, so 3725 s shows as "62:05".
        int seconds = bean.getDuration() / 1000;
        holder.tv_duration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        // Hands the row and its holder to the base class, which reports the tapped position.
        reportClicks(holder.itemView, holder);
    }

    @Override
    public int getItemCount() {
        return mMediaBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_thumb;
        TextView tv_duration;

        ViewHolder(View itemView) {
            super(itemView);
            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
}
