/*
 * Binds one invite record per row into the item_invite_detail layout, showing the shared user's
 * name (blank when StringUtils.isEmpty reports it empty), the creation date and a label for how
 * the invite came in.
 */
package com.galmera.dailynews.promotionlist;

import android.content.Context;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.baserecycler.BaseRecyclerViewAdapter;
import com.galmera.dailynews.baserecycler.RecyclerViewHolder;
import com.galmera.dailynews.promotionlist.entity.FootBody;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

public abstract class FootAdapter extends BaseRecyclerViewAdapter<FootBody> {
    public FootAdapter(Context context, List<FootBody> dataList) {
        super(context, dataList, R.layout.item_invite_detail);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, FootBody item, int position) {
        ((TextView)holder.getView(R.id.txt_name)).setText((StringUtils.isEmpty(item.getSharedUserName())?"":(item.getSharedUserName()+"")));
        ((TextView)holder.getView(R.id.txt_date)).setText(item.getCreateDate());
        // Types 1, 2 and 3 map to the scan, phone-number and invite-code labels; any other value,
        // such as 0, shows "未知".
        if(item.getType()==1){
            ((TextView)holder.getView(R.id.txt_come)).setText("扫码");
        }else{
        if(item.getType() == 2){
            ((TextView)holder.getView(R.id.txt_come)).setText("手机号");
        }else{
            if(item.getType() == 3){
                ((TextView)holder.getView(R.id.txt_come)).setText("邀请码");
            }else{
                ((TextView)holder.getView(R.id.txt_come)).setText("未知");
            }
        }
        }
    }
}
