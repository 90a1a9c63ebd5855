/*
 * Binds recommended videos from ShowVideoBean items. Type 0 fills a cover image and a title, and
 * type 1 shows a "more" tile. Taps on that tile are not handled here but are reported through the
 * base adapter's child-click listener. Both types share one layout, and each fill method sets
 * which of its two sections is visible.
 */
package com.galmera.dailynews.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ShowVideoBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

public class RecommendVideoListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {
    private CommonPresenter commonPresenter;
    private Activity activity;
    public void setActivity(Activity activity){
        this.activity = activity;
        this.commonPresenter = new CommonPresenter(activity);
    }
    public RecommendVideoListAdapter(List<HomeMultiItemEntity> data) {
        super(data);

        // Because the layout is shared, a holder of either type contains both sections, so
        // visibility has to be set on every bind.
        addItemType(0, R.layout.item_main_home_list_recommend_video_scroll_more);
        addItemType(1, R.layout.item_main_home_list_recommend_video_scroll_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                // The casts assume that items of type 0 or 1 are ShowVideoBean instances, and
                // other type values are skipped.
                fillItem(holder, (ShowVideoBean) item);
                break;
            case 1:
                fillItem1(holder, (ShowVideoBean) item);
                break;
            default:
                break;
        }
    }

    private void fillItem(BaseViewHolder holder, ShowVideoBean item) {
        RelativeLayout re_more = holder.getView(R.id.re_more);
        RelativeLayout rl_author = holder.getView(R.id.rl_author);
        re_more.setVisibility(View.GONE);
        rl_author.setVisibility(View.VISIBLE);
        ImageView img_video = (ImageView) holder.getView(R.id.img_video);
        TextView tv_video = (TextView) holder.getView(R.id.tv_video);
        GlideUtil.with(item.getVideoCover(), img_video);
        tv_video.setText(item.getTitle() );
    }

    private void fillItem1(BaseViewHolder holder, ShowVideoBean item) {
        RelativeLayout re_more = holder.getView(R.id.re_more);
        RelativeLayout rl_author = holder.getView(R.id.rl_author);
        rl_author.setVisibility(View.GONE);
        re_more.setVisibility(View.VISIBLE);
        // Registering re_more as a child-click view sends taps to whatever
        // OnItemChildClickListener the caller sets on this adapter.
        holder.addOnClickListener(R.id.re_more);
    }

}
