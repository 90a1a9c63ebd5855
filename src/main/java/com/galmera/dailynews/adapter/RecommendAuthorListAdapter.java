/*
 * Binds a list of recommended authors from ShowUserBean items. Type 0 shows an author card and
 * type 1 shows a "more" tile; both types use one layout and switch which of its two sections is
 * visible. setActivity must be called before any bind, because both fill methods use the activity
 * for colors or navigation, and the follow button uses the CommonPresenter that setActivity
 * creates. A follow tap goes through CommonPresenter.followMe, and its success callback updates
 * both the bean and the button.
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
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ShowUserBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecommendAuthorListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {
    private CommonPresenter commonPresenter;
    private Activity activity;
    public void setActivity(Activity activity){
        this.activity = activity;
        this.commonPresenter = new CommonPresenter(activity);
    }
    public RecommendAuthorListAdapter(List<HomeMultiItemEntity> data) {
        super(data);

        // Both types map to the same layout, so a holder of either type has both the author
        // section and the more section. Each fill method must therefore set both visibilities on
        // every bind.
        addItemType(0, R.layout.item_main_home_list_recommend_author_scroll_more);
        addItemType(1, R.layout.item_main_home_list_recommend_author_scroll_more);

    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMultiItemEntity item) {
        // The casts assume every item of type 0 or 1 is a ShowUserBean, and any other type value
        // is skipped.
        switch (item.getItemType()) {
            case 0:
                fillItem(holder, (ShowUserBean) item);
                break;
            case 1:
                fillItem1(holder, (ShowUserBean) item);
                break;
            default:
                break;
        }
    }

    private void fillItem(BaseViewHolder holder, final ShowUserBean item) {
        RelativeLayout re_more = holder.getView(R.id.re_more);
        RelativeLayout rl_author = holder.getView(R.id.rl_author);
        re_more.setVisibility(View.GONE);
        rl_author.setVisibility(View.VISIBLE);
        CircleImageView img_source = (CircleImageView) holder.getView(R.id.image_source);
        ImageView img_v = (ImageView) holder.getView(R.id.img_v);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        final TextView tv_follow = (TextView) holder.getView(R.id.tv_follow);
        GlideUtil.with(item.getPhoto(), img_source);
        // The badge appears only when identifyInfo is non-empty. Its visibility is set in both
        // branches, so a reused holder never keeps the previous author's badge.
        if (StringUtils.isEmpty(item.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        tv_name.setText(item.getNickName());
        tv_desc.setText(item.getRemarks());
        // The button shows this item's follow state on every bind, because holders are reused.
        if ("1".equals(item.getFollowedByMe())) {
            tv_follow.setText("已关注");
            tv_follow.setTextColor(activity.getResources().getColor(R.color.black));
            tv_follow.setBackgroundResource(R.drawable.shape_4_radius_border_white);
        } else {
            tv_follow.setText("关注");
            tv_follow.setTextColor(activity.getResources().getColor(R.color.white));
            tv_follow.setBackgroundResource(R.drawable.shape_4_radius_red);
        }
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener replaces the old one on each bind, so a reused holder's button
                // acts on the item it now shows. The button changes only when success() is called;
                // until then it keeps the unfollowed style.
                commonPresenter.followMe(item.getId(), item.getNickName(), new HttpResponeInterface() {
                    @Override
                    public void success() {
                        // The item keeps the follow, so a later bind shows it too.
                        item.setFollowedByMe("1");
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(activity.getResources().getColor(R.color.black));
                        tv_follow.setBackgroundResource(R.drawable.shape_4_radius_border_white);
                    }
                });
            }
        });
    }

    /**
     * The more tile still loads the photo, badge, name and description into the author section it
     * has just hidden, because both sections share the same views.
     */
    private void fillItem1(BaseViewHolder holder, ShowUserBean item) {
        RelativeLayout re_more = holder.getView(R.id.re_more);
        RelativeLayout rl_author = holder.getView(R.id.rl_author);
        rl_author.setVisibility(View.GONE);
        re_more.setVisibility(View.VISIBLE);
        CircleImageView img_source = (CircleImageView) holder.getView(R.id.image_source);
        ImageView img_v = (ImageView) holder.getView(R.id.img_v);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_follow = (TextView) holder.getView(R.id.tv_follow);
        GlideUtil.with(item.getPhoto(), img_source);
        if (StringUtils.isEmpty(item.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        tv_name.setText(item.getNickName());
        tv_desc.setText(item.getRemarks());
        // The activity set by setActivity is the context used to open the recommend-follow screen
        // when the more tile is tapped.
        re_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startRecommendFollowActivity(activity);
            }
        });
    }
}
