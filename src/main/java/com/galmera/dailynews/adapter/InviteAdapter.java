/*
 * Binds a mixed list of invite entries into three row layouts chosen by item type: 0 for a rank
 * row, 1 for a title row and 2 for a detail row. convert casts type 0 and type 2 items to
 * LiveArticle. The detail row reuses the rank row's filler for its shared header, author and
 * follow button, then adds up to three thumbnails from a comma-separated path list. setActivity
 * must be called before any row binds, because the follow-button styling reads colours and
 * drawables through that activity.
 */
package com.galmera.dailynews.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.video.entity.LiveArticleEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

import java.util.List;

public class InviteAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {
    /**
     * Supplies resources for follow-button styling; it stays null until setActivity runs.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public InviteAdapter(List<HomeMultiItemEntity> data) {
        super(data);

        // These type numbers must match getItemType on each entity, or the adapter has no layout
        // for the row.
        addItemType(0, R.layout.item_invite_rank);
        addItemType(1, R.layout.item_invite_title);
        addItemType(2, R.layout.item_invite_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                LiveArticleEntity.LiveArticle live = (LiveArticleEntity.LiveArticle) item;
                fillItem0(helper, live);
                break;
            // Title rows show only their static layout, so nothing is bound.
            case 1:
                break;
            case 2:
                LiveArticleEntity.LiveArticle live2 = (LiveArticleEntity.LiveArticle) item;
                fillItem2(helper, live2);
                break;
        }
    }

    private void fillItem0(BaseViewHolder helper, LiveArticleEntity.LiveArticle live) {
        TextView txt_title1 = helper.getView(R.id.txt_title1);
        TextView txt_title2 = helper.getView(R.id.txt_title2);
        TextView txt_title3 = helper.getView(R.id.txt_title3);

        TextView txt_data1 = helper.getView(R.id.txt_data1);
        TextView txt_data2 = helper.getView(R.id.txt_data2);
        TextView txt_data3 = helper.getView(R.id.txt_data3);

        ImageView img = helper.getView(R.id.img);

        TextView textTitle = helper.getView(R.id.text_title);
        textTitle.setText(live.getRemarks());

        TextView textHour = helper.getView(R.id.text_hour);
        textHour.setText(DateUtil.getTimestampString(live.getUpdateDate()));

        CircleImageView iconHead = helper.getView(R.id.icon_head);
        GlideUtil.with(live.getHeadImageUrl(), iconHead);

        TextView textUserName = helper.getView(R.id.text_username);
        textUserName.setText(live.getUserName());

        final TextView btnFollow = helper.getView(R.id.btn_follow);

        // Registering the child click routes follow taps to the adapter's child-click listener;
        // the styling below only reflects the current getFollowedByMe value.
        helper.addOnClickListener(R.id.btn_follow);
        // A value of 1 means followed; any other value shows the follow prompt with the theme
        // colour.
        if (live.getFollowedByMe() == 1) {
            btnFollow.setText("已关注");
            btnFollow.setTextColor(activity.getResources().getColor(R.color.black));
            btnFollow.setBackground(activity.getResources().getDrawable(R.drawable.shape_4_radius_border_white));
        } else {
            btnFollow.setText("关注");
            btnFollow.setTextColor(activity.getResources().getColor(R.color.item_white));
            // mutate gives this view its own copy of the background drawable, so the recolour does
            // not spread to other views sharing the same drawable state. The cast requires the
            // view's current background to be a GradientDrawable.
            GradientDrawable grad = (GradientDrawable) btnFollow.getBackground().mutate();
            grad.setColor(activity.getResources().getColor(ColorUiUtil.currThemeColor));

        }
    }

    private void fillItem2(BaseViewHolder helper, LiveArticleEntity.LiveArticle live) {
        TextView txt_date = helper.getView(R.id.txt_date);

        TextView txt_name = helper.getView(R.id.txt_name);
        TextView txt_come = helper.getView(R.id.txt_come);

        // The detail layout must also contain every view that fillItem0 looks up, because its
        // header is filled the same way.
        fillItem0(helper, live);

        helper.addOnClickListener(R.id.img1);
        helper.addOnClickListener(R.id.img2);
        helper.addOnClickListener(R.id.img3);

        ImageView img1 = helper.getView(R.id.img1);
        ImageView img2 = helper.getView(R.id.img2);
        ImageView img3 = helper.getView(R.id.img3);

        // For example, "a.jpg,b.jpg" gives length 2, so img1 and img2 load and img3 becomes
        // invisible. INVISIBLE rather than GONE keeps the three slots' spacing fixed. Even an
        // empty string splits into one element, so img1 always gets a load attempt.
        String[] fileString = live.getTitleFilePath().split(",");
        int length = fileString.length;
        if (length > 0) {
            GlideUtil.with(UriUtil.checkUri(fileString[0]), img1);
        }

        if (length > 1) {
            GlideUtil.with(UriUtil.checkUri(fileString[1]), img2);
            img2.setVisibility(View.VISIBLE);
        } else {
            img2.setVisibility(View.INVISIBLE);
        }

        if (length > 2) {
            GlideUtil.with(UriUtil.checkUri(fileString[2]), img3);
            img3.setVisibility(View.VISIBLE);
        } else {
            img3.setVisibility(View.INVISIBLE);
        }
    }
}
