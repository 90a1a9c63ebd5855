/*
 * Supplies BaseRecyclerAdapter with the holder creation and binding for Person rows. Each bind
 * picks the number once and uses it for both the number label and the dial tap.
 */
package com.galmera.dailynews.spread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.BaseUtils.CountUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;

/**
 * The numbers of one category (or the found or recently called ones): name, number and how often
 * it was called. A tap on a row opens the dialler with its number.
 */
public class TelClassifyAdapter extends BaseRecyclerAdapter<Person> {

    private Context mContext;

    public TelClassifyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tel_classify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final Person data, ArrayList<Person> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The mobile number is preferred, and the landline is used when the mobile is null or
        // empty. When both are empty the row shows no number and a tap does nothing.
        final String number = StringUtils.isEmpty(data.getMobile()) ? data.getTelNum() : data.getMobile();
        holder.tv_name.setText(data.getName());
        holder.tv_number.setText(number);
        // A count of 0 or less shows blank rather than "0"; positive counts are formatted by
        // CountUtil.judge.
        holder.tv_count.setText(data.getTotalNum() > 0 ? CountUtil.judge(data.getTotalNum()) : "");
        // The listener is set again on every bind, so a recycled holder dials the number of the
        // row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(number)) {
                    return;
                }
                // Opens the dialler with the number filled in; the user still places the call.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
    }

    /**
     * Extends BaseRecyclerAdapter.Holder so the base adapter can hand it back to onBind.
     */
    class ViewHolder extends BaseRecyclerAdapter.Holder {

        TextView tv_name;
        TextView tv_number;
        TextView tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
