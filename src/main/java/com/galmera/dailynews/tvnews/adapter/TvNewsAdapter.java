package com.galmera.dailynews.tvnews.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The TV station's news list: picture, title and date of each Rows entry; the entry being read
 * shows its title in the theme's highlight colour. Binding the third row from the end asks the
 * owner for the next page through lazyRefresh.
 */
public abstract class TvNewsAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    public TvNewsAdapter(List<HomeMultiItemEntity> data) {
        super(R.layout.item_tv_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        Rows rows = (Rows) item;
        ImageView img_pic = helper.getView(R.id.img_pic);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_date = helper.getView(R.id.tv_date);
        tv_title.setText(rows.getTitle());
        tv_title.setTextColor(mContext.getResources().getColor(rows.isReaded() ? R.color.red : R.color.textTitle));
        tv_date.setText(DateUtil.getTimestampString(rows.getCreateDate()));
        if (TextUtils.isEmpty(rows.getTitleFilePath())) {
            img_pic.setVisibility(View.GONE);
        } else {
            img_pic.setVisibility(View.VISIBLE);
            GlideUtil.with(UriUtil.checkUri(rows.getTitleFilePath().split(",")[0]), img_pic);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // load more data shortly before reaching the end of the list
        if (position == this.getData().size() - 3) {
            lazyRefresh();
        }
    }

    public abstract void lazyRefresh();
}
