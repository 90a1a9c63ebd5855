/*
 * Supplies rows for a list of business choices. onCreate inflates the item_spinner layout into a
 * ViewHolder, and onBind casts that holder back and writes the bean's business name into its
 * single text view.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.BusinessBean;

import java.util.ArrayList;

public class OrderBusinessTypeAdapter extends BaseRecyclerAdapter<BusinessBean> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 加载列表项布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
        // 创建对应的ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vh, int pos, BusinessBean itemData, ArrayList<BusinessBean> items) {
        // 注意我们的Holder是下方定义的Holder，
        // 但是这个方法给我们的是其父类，所以要进行强制类型转换
        ViewHolder holder = (ViewHolder) vh;
        // 根据数据和位置设置数据
        holder.tv_name.setText(itemData.getB_name());
    }
    /**
     * Looks up tv_spinner once, when the holder is built, so onBind only has to set text when a
     * row is reused for another bean.
     */
    class ViewHolder extends Holder {
        TextView tv_name;
        public ViewHolder(View view) {
            super(view);
            // 这里直接使用TextView的实例
            tv_name = (TextView) view.findViewById(R.id.tv_spinner);
        }
    }
}
