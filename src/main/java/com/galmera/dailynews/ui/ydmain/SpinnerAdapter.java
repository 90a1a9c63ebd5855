package com.galmera.dailynews.ui.ydmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.BusinessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The business types of the order form's spinner, each shown by its name.
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<BusinessBean> dataList = new ArrayList<>();

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<BusinessBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
        }
        TextView tv_spinner = (TextView) convertView.findViewById(R.id.tv_spinner);
        tv_spinner.setText(dataList.get(position).getB_name());
        return convertView;
    }
}
