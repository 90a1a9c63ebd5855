/*
 * Backs the grid of picked-user avatars with a list of photo strings, one cell per entry.
 * GroupAdapter replaces the whole list through setPhotos, which also refreshes the grid. Each cell
 * inflates item_select_add once and loads its photo with GlideUtil.
 */
package com.galmera.dailynews.im.jiguang.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of avatars of the users picked so far; GroupAdapter hands it the photos whenever the
 * picks change.
 */
public class SelectAddAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first setPhotos.
     */
    private List<String> mPhotos = new ArrayList<>();

    public SelectAddAdapter(Context context) {
        this.mContext = context;
    }

    public void setPhotos(List<String> photos) {
        // Keeps the given list itself; GroupAdapter builds a new one for each call.
        mPhotos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered and inflates only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_add, parent, false);
        }
        ImageView img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
        GlideUtil.with(mPhotos.get(position), img_photo);
        return convertView;
    }
}
