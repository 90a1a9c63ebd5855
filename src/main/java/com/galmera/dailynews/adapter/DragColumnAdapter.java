package com.galmera.dailynews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;

import java.util.ArrayList;

/**
 * The columns not subscribed yet, under the drag grid; a tap on one (handled by the grid's owner)
 * subscribes it.
 */
public class DragColumnAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Colum> columnList;

    public DragColumnAdapter(Context context, ArrayList<Colum> columnList) {
        this.context = context;
        this.columnList = columnList;
    }

    @Override
    public int getCount() {
        return columnList == null ? 0 : columnList.size();
    }

    @Override
    public Colum getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drag_column, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText("+ " + columnList.get(position).getName());
        return convertView;
    }
}
