package com.galmera.dailynews.tvnews.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The TV station's videos in one horizontal row: the cover (video_player, a tap on which reaches
 * the item-child listener) and the title of each Rows entry. Binding the third cell from the end
 * asks the owner for more through lazyRefresh.
 */
public abstract class TvVideoAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    public TvVideoAdapter(List<HomeMultiItemEntity> data) {
        super(R.layout.item_tv_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        Rows rows = (Rows) item;
        ImageView video_player = helper.getView(R.id.video_player);
        TextView tv_title = helper.getView(R.id.tv_title);
        helper.addOnClickListener(R.id.video_player);
        tv_title.setText(rows.getTitle());
        String cover = TextUtils.isEmpty(rows.getVideoCover()) ? rows.getTitleFilePath() : rows.getVideoCover();
        if (!TextUtils.isEmpty(cover)) {
            GlideUtil.with(UriUtil.checkUri(cover.split(",")[0]), video_player);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (position == this.getData().size() - 3) {
            lazyRefresh();
        }
    }

    public abstract void lazyRefresh();
}
