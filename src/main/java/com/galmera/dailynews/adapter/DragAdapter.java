package com.galmera.dailynews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;

import java.util.ArrayList;

/**
 * The subscribed columns in the drag grid. In edit mode every column that is not fixed (always
 * "1") shows a delete mark; a tap on it hands the position to RemoveViewCallBack.removeView. The
 * drag grid moves a column with exchange.
 */
public class DragAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Colum> channelList;
    private boolean isEdit;
    private RemoveViewCallBack callBack;

    public interface RemoveViewCallBack {
        void removeView(int p);
    }

    public DragAdapter(Context context, ArrayList<Colum> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    public void setCallBack(RemoveViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Moves the column at oldPosition to newPosition, the ones between shifting up by one.
     */
    public void exchange(int oldPosition, int newPosition) {
        Colum colum = channelList.remove(oldPosition);
        channelList.add(newPosition, colum);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public Colum getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drag, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
        Colum colum = channelList.get(position);
        tv_name.setText(colum.getName());
        boolean fixed = "1".equals(colum.getAlways());
        img_delete.setVisibility(isEdit && !fixed ? View.VISIBLE : View.GONE);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.removeView(position);
                }
            }
        });
        return convertView;
    }
}
