/*
 * Shows one group's items as grid cells, each either a still image or a video cover with a play
 * badge, and handles taps, long presses and the delete icon. A tap on an image opens
 * PhotoBrowserActivity with the bound list's image URLs. A tap on a video hands its URL to an
 * ACTION_VIEW intent. A long press reveals the delete icon according to the role, and tapping the
 * icon forwards the bound position to the delete listener. setContext must run before any tap or
 * long press, because both read the context and role it stores.
 */
package com.galmera.dailynews.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.HttpProxy;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.group.entity.PhotoBean;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoBean> {

    private Context context;
    private String role;
    public OnItemClickListener mOnItemClickListener;
    private HttpProxy httpProxy;
    public OnItemDeleteListener mOnItemDeletekListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Stores the context used to start activities and the role read on long press, and builds a
     * new HttpProxy on every call.
     */
    public void setContext(Context context, String role) {
        this.context = context;
        this.role = role;
        httpProxy = new HttpProxy();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final PhotoBean photoBean, final ArrayList<PhotoBean> list) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // Reset first, because a recycled cell may still show the icon revealed by an earlier long
        // press.
        holder.img_close.setVisibility(View.GONE);
        // An empty video cover marks a still image. A non-empty one marks a video, whose cover is
        // loaded instead of its URL and flagged with the play badge.
        if (StringUtils.isEmpty(photoBean.getVideoCover())) {
            Glide.with(holder.img_photo.getContext()).load(photoBean.getUrl()).into(holder.img_photo);
            holder.img_video.setVisibility(View.GONE);
        } else {
            Glide.with(holder.img_photo.getContext()).load(photoBean.getVideoCover()).into(holder.img_photo);
            holder.img_video.setVisibility(View.VISIBLE);
        }
        holder.cl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap hides any delete icon left by a previous long press.
                holder.img_close.setVisibility(View.GONE);
                if (StringUtils.isEmpty(photoBean.getVideoCover())) {
                    // Videos are skipped, so for a list of five items with two videos the browser
                    // gets three URLs, and curImageUrl marks which one to open on.
                    List<String> imageUrl = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (StringUtils.isEmpty(list.get(i).getVideoCover()))
                            imageUrl.add(list.get(i).getUrl());
                    }
                    if (imageUrl.size() > 0) {
                        String[] imageUrls = new String[imageUrl.size()];
                        for (int i = 0; i < imageUrl.size(); i++)
                            imageUrls[i] = imageUrl.get(i);
                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", photoBean.getUrl());
                        intent.setClass(context, PhotoBrowserActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // The MIME type comes from the URL's extension: a URL ending in .mp4 gives mp4
                    // and then video/mp4, while an unknown extension yields a null type.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(photoBean.getUrl());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(photoBean.getUrl()), mimeType);
                    context.startActivity(intent);
                }
            }
        });
        holder.cl_service.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Members may only delete their own uploads, matched by creator id against the
                // logged-in user; any other role may delete every item. Returning false leaves the
                // long press unconsumed, so releasing it can still fire the tap handler.
                if (role.equals("member")) {
                    if (photoBean.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
                        holder.img_close.setVisibility(View.VISIBLE);
                        return true;
                    }
                    return false;
                } else {
                    holder.img_close.setVisibility(View.VISIBLE);
                    return true;

                }
            }
        });
        holder.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this cell was bound, so it indexes the list as
                // it stood at that bind.
                mOnItemDeletekListener.onItemDelete(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setmOnItemDeletekListener(OnItemDeleteListener mOnItemDeletekListener) {
        this.mOnItemDeletekListener = mOnItemDeletekListener;
    }

    /**
     * Holds the cell's image, video badge, delete icon and the frame that receives taps and long
     * presses.
     */
    class ViewHolder extends Holder {

        ImageView img_close;
        FrameLayout cl_service;
        ImageView img_photo;
        ImageView img_video;

        public ViewHolder(View itemView) {
            super(itemView);
            img_close = (ImageView) itemView.findViewById(R.id.img_close);
            img_photo = (ImageView) itemView.findViewById(R.id.img_photo);
            img_video = (ImageView) itemView.findViewById(R.id.img_video);
            cl_service = (FrameLayout) itemView.findViewById(R.id.cl_service);
        }
    }
}
