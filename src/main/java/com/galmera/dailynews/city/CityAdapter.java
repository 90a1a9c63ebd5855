/*
 * Multi-type adapter for city rows. The three item types share one layout, and convert casts each
 * item to CityBean before filling it. Type 0 shows the remarks as a title; types 1 and 2 hide the
 * title. Every type registers a child click on the title view.
 */
package com.galmera.dailynews.city;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

public class CityAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CityAdapter(List<HomeMultiItemEntity> data) {
        super(data);

        // Because the types share one layout, rows differ only in what the fill methods set.
        addItemType(0, R.layout.item_city_change);
        addItemType(1, R.layout.item_city_change);
        addItemType(2, R.layout.item_city_change);
    }

    @Override protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:

                // The cast requires every item of types 0 to 2 to be a CityBean; any other
                // HomeMultiItemEntity with these types throws ClassCastException.
                fillItem0(helper, (CityBean) item);
                break;
            case 1:
                fillItem2(helper, (CityBean) item);
                break;
            case 2:
                fillItem2(helper, (CityBean) item);
                break;
            default:
                break;
        }
    }

    private void fillItem0(BaseViewHolder helper, CityBean item) {

        TextView title = helper.getView(R.id.tv_city_title);
        TextView name = helper.getView(R.id.tv_city_name);
        // With name "A" and app name "B", the text reads "A (B)"; an empty app name leaves just
        // "A".
        if(StringUtils.isEmpty(item.getAppName())){
            name.setText(item.getName());
        }else{
            name.setText(item.getName()+" ("+item.getAppName()+")");
        }
        title.setText(item.getRemarks());
        helper.addOnClickListener(R.id.tv_city_title);
    }


    private void fillItem2(BaseViewHolder helper, CityBean item) {

        Log.e("posinist",helper.getOldPosition()+" "+helper.getLayoutPosition()+" "+helper.getAdapterPosition()+" "+helper.getPosition()+" "+helper.getItemViewType());
        TextView title = helper.getView(R.id.tv_city_title);
        TextView name = helper.getView(R.id.tv_city_name);
        if(StringUtils.isEmpty(item.getAppName())){
            name.setText(item.getName());
        }else{
            name.setText(item.getName()+" ("+item.getAppName()+")");
        }
        // RecyclerView keeps a separate pool of recycled holders for each view type. Because of
        // this, a type 0 row never gets a holder whose title was left GONE here.
        title.setVisibility(View.GONE);
        // A GONE view gets no touches, so this registration has no visible effect while the title
        // is hidden.
        helper.addOnClickListener(R.id.tv_city_title);

    }
}
