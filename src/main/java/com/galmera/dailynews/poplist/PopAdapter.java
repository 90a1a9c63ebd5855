/*
 * Shows a list of popEntity items, each as an image loaded from its URL beside its name. Rows are
 * inflated from list_pop_item and reused through a ViewHold stored as the view's tag. A null data
 * list is replaced with an empty one, so getCount returns 0 instead of failing.
 */
package com.galmera.dailynews.poplist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.List;

public class PopAdapter extends BaseAdapter {

    protected List<popEntity> mData;

    protected Context context;

    protected int mLayoutResId;

    public PopAdapter(int layoutResId, @Nullable List<popEntity> data, Context context) {
        // A non-null list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.mData = data == null ? new ArrayList<popEntity>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
        this.context = context;
    }

    class ViewHold {
        private ImageView imageView;
        private TextView nameView;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = new ViewHold();
        // A recycled row already carries its holder as its tag, so views are looked up only after
        // a fresh inflate.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_pop_item, null);
            viewHold.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The image and the name are rebound on every call, because a recycled row still shows the
        // previous item until they are.
        GlideUtil.with(mData.get(position).getImg_url(), viewHold.imageView);
        viewHold.nameView.setText(mData.get(position).getName());

        return convertView;
    }
}
