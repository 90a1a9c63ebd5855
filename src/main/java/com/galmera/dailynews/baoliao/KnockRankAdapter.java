/*
 * Renders each RankEntity as one adapter_knock_rank row that shows only its person name and
 * amount. The class is abstract, so it is created as an anonymous subclass, as KnockRankActivity
 * does.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.baserecycler.BaseRecyclerViewAdapter;
import com.galmera.dailynews.baserecycler.RecyclerViewHolder;

import java.util.List;

public abstract class KnockRankAdapter extends BaseRecyclerViewAdapter<RankEntity> {

    public KnockRankAdapter(Context context, List<RankEntity> list) {
        super(context, list, R.layout.adapter_knock_rank);

    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final RankEntity listEntity, int position) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        tv_name.setText(listEntity.getKoPerson());
        // getKoMoney() returns a String, so setText shows it as text; an int passed here would be
        // taken as a string resource id.
        tv_money.setText(listEntity.getKoMoney());


    }

}
