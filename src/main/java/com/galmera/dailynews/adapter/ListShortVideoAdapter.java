/*
 * Binds short-video entries of item type 22 into a full-screen video row. Each bound row sets up a
 * looping player that starts on bind, and shows the author, follow state, like count and comment
 * count; the row's buttons are registered as child clicks. Double-tapping either of two cover
 * views also likes the entry: it calls the presenter and updates the entity and the like label at
 * once. The two tap timestamps are adapter fields, so every row and both covers share one
 * double-tap clock. setActivity must run before binding, because it creates the presenter and
 * supplies resources and the UI mode service.
 */
package com.galmera.dailynews.adapter;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ListShortVideoAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {
    private Activity activity;
    /**
     * Holds the times of the last two cover taps in milliseconds; both are reset to 0 after each
     * recognised double tap.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    /**
     * Created in setActivity from the activity and used to send likes.
     */
    private CommonPresenter commonPresenter;
    private String comment;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ListShortVideoAdapter(List<HomeMultiItemEntity> data) {
        super(data);

        // Only type 22 is registered, so entities reporting any other type have no row layout.
        addItemType(22, R.layout.activity_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        switch (item.getItemType()) {
            case 22:
                //视频
                Rows bean22 = (Rows) item;
                fillItem22(helper, bean22);
                break;
        }
    }

    private void fillItem22(final BaseViewHolder helper, final Rows bean) {
        final uiStandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_player);
        gsyVideoPlayer.hideBottomProgress();

        CircleImageView header = helper.getView(R.id.image_portrait);
        ImageView back = helper.getView(R.id.back);
        back.setVisibility(View.GONE);

        //头像源
        TextView userName = helper.getView(R.id.text_source);

        //关注
        TextView textFollowed = helper.getView(R.id.btn_follow);

        //文章标题
        TextView textTitle = helper.getView(R.id.live_title);

        final TextView txt_zan = helper.getView(R.id.txt_zan);
        TextView txt_pinglun = helper.getView(R.id.txt_pinglun);
        TextView txt_pinglun_write = helper.getView(R.id.txt_write_pl);

        View coverView = helper.getView(R.id.coverView);
        View coverView2 = helper.getView(R.id.coverView2);

        // The hint for the write-comment box is read from the cache under the key "commentTips".
        txt_pinglun_write.setText(CacheManager.getInstance().readNewByPageFlag("commentTips"));

        gsyVideoPlayer.setTag(bean.getId());

        // These child views go to the adapter's child-click listener, while the two covers below
        // handle their own clicks.
        helper.addOnClickListener(R.id.image_portrait);
        helper.addOnClickListener(R.id.btn_follow);
        helper.addOnClickListener(R.id.txt_zan);
        helper.addOnClickListener(R.id.txt_pinglun);
        helper.addOnClickListener(R.id.txt_write_pl);
        helper.addOnClickListener(R.id.txt_zhuanfa);

        // Double-tapping coverView2 likes, with the same login check that coverView applies.
        coverView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the previous tap time and records now, so two taps under 300 ms apart
                // count as a double tap. For example, taps at 1000 and 1200 give 200 < 300 and the
                // like runs. Both times then reset to 0, so a third tap at 1350 compares against 0
                // and starts a new pair.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    // A double tap while logged out shows a login prompt and opens the user centre
                    // instead of liking.
                    if (!LoginKeyUtil.isLogin()) {
                        ToastUtil.show("亲，请先登录哟~");
                        UiNavigateUtil.startUserCenterActivity(activity);
                        return;
                    }
                    //dian zan
                    if (bean.getIsAgreeByMe() != 1) {
                        commonPresenter.clickZan(bean.getId(), "2");
                        bean.setIsAgreeByMe(1);
                        if (bean.getContentBehavior() != null) {
                            bean.getContentBehavior().setAgreeWithCount(bean.getContentBehavior().getAgreeWithCount() + 1);
                        }

                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.zan_red);
                        /// 这一步必须要做,否则不会显示.
                        txt_zan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        txt_zan.setTextColor(Color.parseColor("#ed4040"));
                        // Shows the new count, or the "点赞" label when the entry has no behaviour
                        // data.
                        txt_zan.setText(bean.getContentBehavior() != null ? bean.getContentBehavior().getAgreeWithCount() + "" : "点赞");

                    }
                }
            }
        });

        // Applies the same double-tap like as coverView2 and shares its timestamps, so one tap on
        // each cover within 300 ms also counts as a double tap.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    if (!LoginKeyUtil.isLogin()) {
                        ToastUtil.show("亲，请先登录哟~");
                        UiNavigateUtil.startUserCenterActivity(activity);
                        return;
                    }
                    if (bean.getIsAgreeByMe() != 1) {
                        commonPresenter.clickZan(bean.getId(), "2");
                        bean.setIsAgreeByMe(1);
                        if (bean.getContentBehavior() != null) {
                            bean.getContentBehavior().setAgreeWithCount(bean.getContentBehavior().getAgreeWithCount() + 1);
                        }

                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.zan_red);
                        /// 这一步必须要做,否则不会显示.
                        txt_zan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        txt_zan.setTextColor(Color.parseColor("#ed4040"));
                        txt_zan.setText(bean.getContentBehavior() != null ? bean.getContentBehavior().getAgreeWithCount() + "" : "点赞");

                    }
                }
            }
        });


        textTitle.setText(bean.getTitle());

        gsyVideoPlayer.setNeedShowWifiTip(true);
        String fileUrls = bean.getTitleFilePath();
        // Both branches of this check run the same steps, so the existing videoCover value only
        // decides which branch runs. The path list holds the video URL first and an optional cover
        // image second: "v.mp4,c.jpg" plays v.mp4 and replaces videoCover with c.jpg. With an
        // empty path list setUp is skipped, yet looping and startPlayLogic below still run.
        if (!TextUtils.isEmpty(bean.getVideoCover())) {
            if (!TextUtils.isEmpty(bean.getTitleFilePath())) {
                String[] fileUrlList = bean.getTitleFilePath().split(",");
                if (fileUrlList.length > 1) {
                    bean.setVideoCover(UriUtil.checkUri(fileUrlList[1]));
                    gsyVideoPlayer.loadCoverImage(bean.getVideoCover());
                    gsyVideoPlayer.setUp(UriUtil.checkUri(fileUrlList[0]), true, "");
                } else {
                    gsyVideoPlayer.setUp(UriUtil.checkUri(fileUrlList[0]), true, "");
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.getTitleFilePath())) {
                String[] fileUrlList = bean.getTitleFilePath().split(",");
                if (fileUrlList.length > 1) {
                    bean.setVideoCover(UriUtil.checkUri(fileUrlList[1]));
                    gsyVideoPlayer.loadCoverImage(bean.getVideoCover());
                    gsyVideoPlayer.setUp(UriUtil.checkUri(fileUrlList[0]), true, "");
                } else {
                    gsyVideoPlayer.setUp(UriUtil.checkUri(fileUrlList[0]), true, "");
                }
            }
        }
        // Looping is set before startPlayLogic, so each bound row starts playing and repeats.
        gsyVideoPlayer.setLooping(true);
        gsyVideoPlayer.startPlayLogic();

        // The follow button is hidden for entries with no creator id or created by the logged-in
        // user. INVISIBLE keeps its space, so the name row keeps the same layout either way.
        if (TextUtils.isEmpty(bean.getCreateById()) || bean.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            textFollowed.setVisibility(View.INVISIBLE);
            userName.setText(bean.getCreateUser());
        } else {
            textFollowed.setVisibility(View.VISIBLE);
            userName.setText(bean.getCreateUser());
        }
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);

        // Text colours flip with the system night mode. Followed entries use white at night and
        // black by day on the bordered shape; unfollowed ones use black at night and white by day
        // on the red shape.
        if (1 == bean.getFollowedByMe()) {
            textFollowed.setText("已关注");

            if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                textFollowed.setTextColor(activity.getResources().getColor(R.color.white));

            } else {
                textFollowed.setTextColor(activity.getResources().getColor(R.color.black));
            }
            textFollowed.setBackground(activity.getResources().getDrawable(R.drawable.shape_4_radius_border_white));

        } else {
            textFollowed.setText("关注");

            if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                textFollowed.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                textFollowed.setTextColor(activity.getResources().getColor(R.color.white));
            }
            textFollowed.setBackground(activity.getResources().getDrawable(R.drawable.shape_4_radius_red));
        }
        // The like icon and colour are set from isAgreeByMe on every bind, because a recycled row
        // may still show another entry's state.
        if (bean.getIsAgreeByMe() == 1) {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.zan_red);
            /// 这一步必须要做,否则不会显示.
            txt_zan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_zan.setTextColor(Color.parseColor("#ed4040"));
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.zan_white);
            /// 这一步必须要做,否则不会显示.
            txt_zan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_zan.setTextColor(Color.parseColor("#ffffff"));
        }
        txt_zan.setText(bean.getContentBehavior() != null ? bean.getContentBehavior().getAgreeWithCount() + "" : "点赞");

        String url = "";
        String createUserPhoto = bean.getCreateUserPhoto();
        String dataSourceIcon = bean.getDataSourceIcon();

        // The avatar falls back to the data source icon when the creator photo is empty.
        if (TextUtils.isEmpty(createUserPhoto)) {
            url = dataSourceIcon;
        } else {
            url = createUserPhoto;
        }

        Glide.with(header.getContext()).load(UriUtil.checkUri(url)).into(header);

        //pinglun
        txt_pinglun.setText(bean.getContentBehavior() != null ? bean.getContentBehavior().getCommentCount() + "" : "评论");

    }


    /**
     * Must run before binding. Calling it again replaces the presenter with one built for the new
     * activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        commonPresenter = new CommonPresenter(activity);
    }

}
