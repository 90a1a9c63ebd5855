/*
 * Binds a list of image Uris in which any null entry is shown as the add slot and every other
 * entry as a picture with a delete mark. Taps go to one optional listener, split into add and
 * delete callbacks with the row's position at tap time. The adapter keeps the caller's list
 * itself, so changes need a notify call from the caller.
 */
package com.galmera.dailynews.question.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmera.dailynews.R;

import java.util.List;

/**
 * The picked images, up to nine. A null entry is the add slot: a tap on it goes to onClickAdd.
 * An image shows a delete mark whose tap goes to onClickDelete with the image's position.
 */
public class NineImageAdapter extends RecyclerView.Adapter<NineImageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * A null entry means the add slot wherever it appears, and the adapter does not move it.
     */
    private List<Uri> mImageUrls;
    /**
     * Stays null until set, and taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClickAdd(int position);

        void onClickDelete(int position);
    }

    public NineImageAdapter(Context context, List<Uri> imageUrls) {
        this.mContext = context;
        this.mImageUrls = imageUrls;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nine_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Uri uri = mImageUrls.get(position);
        // In the add slot the delete mark is hidden, so only the photo area takes taps.
        if (uri == null) {
            holder.img_photo.setImageResource(R.drawable.icon_add_friend_img);
            holder.img_delete.setVisibility(View.GONE);
            holder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClickAdd(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // Glide loads the picked Uri into the row.
            Glide.with(mContext).load(uri).into(holder.img_photo);
            holder.img_delete.setVisibility(View.VISIBLE);
            // Holders are reused. Clearing the listener keeps a row that was once the add slot
            // from still calling onClickAdd when it shows a picture.
            holder.img_photo.setOnClickListener(null);
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at tap time, so it still names the right image
                        // after earlier rows were deleted.
                        mOnItemClickListener.onClickDelete(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
    }

    /**
     * Looks up the photo and delete views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_photo;
        ImageView img_delete;

        ViewHolder(View itemView) {
            super(itemView);
            img_photo = (ImageView) itemView.findViewById(R.id.img_photo);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
        }
    }
}
