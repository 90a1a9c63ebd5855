/*
 * Shows the names of MenuEntity.OneMenu items as a plain text list. Each row is inflated from
 * list_pop_menu_item once and its name is rebound through a ViewHold stored as its tag. A null
 * list is replaced with an empty one.
 */
package com.galmera.dailynews.poplist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class PopListAdapter extends BaseAdapter {

    protected List<MenuEntity.OneMenu> mData;

    protected Context context;

    public PopListAdapter(@Nullable List<MenuEntity.OneMenu> data, Context context) {
        // A non-null list is kept by reference, so the adapter shows later edits to it after
        // notifyDataSetChanged.
        this.mData = data == null ? new ArrayList<MenuEntity.OneMenu>() : data;
        this.context = context;
    }
    class ViewHold {
        private TextView strName;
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
        // Only a fresh row looks up its TextView; a recycled row reuses the holder stored as its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_pop_menu_item, null);
            viewHold.strName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The name is set on every call so a recycled row never keeps the previous item's text.
        viewHold.strName.setText(mData.get(position).getName());

        return convertView;
    }
}
