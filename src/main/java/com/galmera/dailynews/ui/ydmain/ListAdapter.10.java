package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.http.HttpProxy;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.RecommendEntity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Multi-type feed adapter. Subclasses must supply lazyRefresh, which is triggered near the end of
 * the list during binding.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface{


    VideoPlayInterface videoPlayInterface;
    protected HttpProxy httpProxy;
    private Activity activity;

    public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
        this.videoPlayInterface = videoPlayInterface;
    }

    /**
     * The fill methods read resources through this activity, so it must be set before rows are
     * bound. Each call also creates a new HttpProxy.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        httpProxy = new HttpProxy();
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

    private void fillItem27(BaseViewHolder holder, RecommendEntity.LatestRegUsers latestRegUsers) {
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView imageView = holder.getView(R.id.imageView);
        TextView txt_renzheng = holder.getView(R.id.txt_renzheng);
        TextView txt_fans = holder.getView(R.id.txt_fans);
        TextView btn_follow = holder.getView(R.id.btn_follow);
        ImageView img_v = holder.getView(R.id.img_v);
        // Registers the follow button so the adapter's child-click listener receives its taps.
        holder.addOnClickListener(R.id.btn_follow);

        txt_name.setText(latestRegUsers.getNickName());
        UiModeManager modemanager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);

        // Writes "0" back into the entity when the flag is empty, so the equals call below never
        // runs on null. The model stays normalized for later binds.
        if (StringUtils.isEmpty(latestRegUsers.getFollowedByMe())) {
            latestRegUsers.setFollowedByMe("0");
        }

        // Only "1" counts as followed. Any other value shows the red follow button.
        if (latestRegUsers.getFollowedByMe().equals("1")) {
            btn_follow.setText("已关注");
            btn_follow.setTextColor(activity.getResources().getColor(R.color.black));
            btn_follow.setBackground(activity.getResources().getDrawable(R.drawable.shape_4_radius_border_white));
        } else {
            btn_follow.setText("关注");
            btn_follow.setTextColor(activity.getResources().getColor(R.color.item_white));
            btn_follow.setBackground(activity.getResources().getDrawable(R.drawable.shape_4_radius_red));
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(imageView.getContext()).load(latestRegUsers.getPhoto()).apply(options).into(imageView);
        // The server may send the literal string "null", and that counts as absent here. The badge
        // text becomes INVISIBLE and keeps its space, while the icon becomes GONE and collapses.
        if (TextUtils.isEmpty(latestRegUsers.getIdentifyInfo()) || latestRegUsers.getIdentifyInfo().equals("null")) {
            txt_renzheng.setVisibility(View.INVISIBLE);
            img_v.setVisibility(View.GONE);
        } else {
            txt_renzheng.setText(latestRegUsers.getIdentifyInfo());
            txt_renzheng.setVisibility(View.VISIBLE);
            img_v.setVisibility(View.VISIBLE);
        }
        // A non-empty fansCount string is shown as-is. Otherwise the numeric fans value is
        // formatted by CountUtil.judge.
        txt_fans.setText("粉丝" + (StringUtils.isEmpty(latestRegUsers.getFansCount()) ? CountUtil.judge(latestRegUsers.getFans()) : latestRegUsers.getFansCount()));
    }

    private void fillItem23(BaseViewHolder holder, Rows rows) {
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        TextView txt_date = holder.getView(R.id.txt_date);
        TextView txt_content = holder.getView(R.id.txt_content);
        ImageView image_view = holder.getView(R.id.image_view);
        TextView text_zhuanfa = holder.getView(R.id.text_zhuanfa);
        TextView text_pinglun = holder.getView(R.id.text_pinglun);
        TextView text_dianzan = holder.getView(R.id.text_dianzan);

        // Forward, comment and like taps go to the adapter's child-click listener.
        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The stored font size is truncated to an int, so
        // 17.5 becomes 17.
        txt_content.setTextSize(2, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
        ImageView img_v = holder.getView(R.id.img_v);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        txt_name.setText(rows.getCreateUser());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        // The date line gets " · " plus the identity text only when that text is present and not
        // "null".
        if (!TextUtils.isEmpty(rows.getIdentifyInfo()) && !"null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + "");
        }

        // A null title becomes an empty string. The title is parsed as HTML, so markup renders
        // instead of showing as tags.
        txt_content.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        if (!TextUtils.isEmpty(rows.getTitleFilePath())) {
            // The field holds a comma-separated list, and only the first entry is shown here. A
            // value of just "," splits to an empty array, which is why the length check is needed
            // before reading index 0.
            String[] localImgs = rows.getTitleFilePath().split(",");
            if (localImgs.length > 0) {
                GlideUtil.with(UriUtil.checkUri(localImgs[0]), image_view);
            }
        }

        if (rows.getContentBehavior() != null) {
            // A zero count shows the action label instead of "0". When getContentBehavior() is
            // null, all three texts are left untouched.
            text_zhuanfa.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            text_pinglun.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            text_dianzan.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        /**
         * 点赞
         */
        if (rows.getIsAgreeByMe() == 1) {
            // Only a value of 1 selects the red icon, and any other value gets the plain one. The
            // drawable goes on the left side.
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);//左边图片
        } else {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);//左边图片
        }

        LinearLayout ll_num = holder.getView(R.id.ll_num);
        TextView tv_num = holder.getView(R.id.tv_num);
        setImgNum(ll_num, tv_num, rows);
    }


    private void fillItem24(BaseViewHolder holder, Rows rows) {
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        TextView txt_date = holder.getView(R.id.txt_date);
        TextView txt_content = holder.getView(R.id.txt_content);
        TextView text_zhuanfa = holder.getView(R.id.text_zhuanfa);
        TextView text_pinglun = holder.getView(R.id.text_pinglun);
        TextView text_dianzan = holder.getView(R.id.text_dianzan);

        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);

        txt_content.setTextSize(2, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
        ImageView img_v = holder.getView(R.id.img_v);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        txt_name.setText(rows.getCreateUser());

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);

        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (!TextUtils.isEmpty(rows.getIdentifyInfo()) && !"null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + "");
        }

        txt_content.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        if (rows.getContentBehavior() != null) {
            text_zhuanfa.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            text_pinglun.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            text_dianzan.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        /**
         * 点赞
         */
        if (rows.getIsAgreeByMe() == 1) {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);//左边图片
        } else {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);//左边图片
        }
    }

    private void fillItem25(BaseViewHolder holder, Rows rows) {
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        TextView txt_date = holder.getView(R.id.txt_date);
        TextView txt_content = holder.getView(R.id.txt_content);
        TextView text_zhuanfa = holder.getView(R.id.text_zhuanfa);
        TextView text_pinglun = holder.getView(R.id.text_pinglun);
        TextView text_dianzan = holder.getView(R.id.text_dianzan);

        ImageView image_view1 = holder.getView(R.id.image_view1);
        ImageView image_view2 = holder.getView(R.id.image_view2);
        ImageView image_view3 = holder.getView(R.id.image_view3);

        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);

        txt_content.setTextSize(2, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
        ImageView img_v = holder.getView(R.id.img_v);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        txt_name.setText(rows.getCreateUser());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (!TextUtils.isEmpty(rows.getIdentifyInfo()) && !"null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + "");
        }

        txt_content.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        if (rows.getContentBehavior() != null) {
            text_zhuanfa.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            text_pinglun.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            text_dianzan.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        //三个图片
        if (!TextUtils.isEmpty(rows.getTitleFilePath())) {
            // Fills up to three slots in order. With 2 entries only image_view1 and image_view2
            // are loaded, and image_view3 is left as it was.
            String[] localImgs = rows.getTitleFilePath().split(",");
            int count = localImgs.length;
            if (count > 0) {
                GlideUtil.with(UriUtil.checkUri(localImgs[0]), image_view1);
            }
            if (count > 1) {
                GlideUtil.with(UriUtil.checkUri(localImgs[1]), image_view2);
            }
            if (count > 2) {
                GlideUtil.with(UriUtil.checkUri(localImgs[2]), image_view3);
            }
        }
        /**
         * 点赞
         */
        if (rows.getIsAgreeByMe() == 1) {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);//左边图片
        } else {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);//左边图片
        }
    }

    private void fillItem26(BaseViewHolder holder, Rows rows) {
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        TextView txt_date = holder.getView(R.id.txt_date);
        TextView txt_content = holder.getView(R.id.txt_content);
        TextView text_zhuanfa = holder.getView(R.id.text_zhuanfa);
        TextView text_pinglun = holder.getView(R.id.text_pinglun);
        TextView text_dianzan = holder.getView(R.id.text_dianzan);
        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);

        txt_content.setTextSize(2, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
        ImageView img_v = holder.getView(R.id.img_v);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        txt_name.setText(rows.getCreateUser());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (!TextUtils.isEmpty(rows.getIdentifyInfo()) && !"null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()));
        }

        txt_content.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));


        if (rows.getContentBehavior() != null) {
            text_zhuanfa.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            text_pinglun.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            text_dianzan.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }

        uiStandardGSYVideoPlayer standardGSYVideoPlayer = holder.getView(R.id.video_player);

        // The number is turned into a string so timeMatch can check it, and a length of 0 hides
        // the time display.
        setTimeLen(standardGSYVideoPlayer, rows.getTimeLen() + "");
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        if (rows.getContentBehavior() != null) {
            standardGSYVideoPlayer.setPlayCounts(CountUtil.judge(rows.getContentBehavior().getBrowseCount()) + "人气");
        } else {
            standardGSYVideoPlayer.setPlayCounts("");
        }
        //增加封面
        if (!TextUtils.isEmpty(rows.getVideoCover())) {
            standardGSYVideoPlayer.loadCoverImage(rows.getVideoCover());
        }

        // For video rows this same field holds a single video URL, not a comma list. setUp runs
        // only when it is non-empty, but setSwitchUrl below receives it either way.
        String videoUrl = rows.getTitleFilePath();
        if (!TextUtils.isEmpty(videoUrl)) {
            standardGSYVideoPlayer.setUp(videoUrl, true, "");
        }


//增加切换
        standardGSYVideoPlayer.setSwitchUrl(videoUrl);

        //设置全屏按键功能
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen needs an Activity, so the click does nothing until setActivity has
                // been called. The listener is replaced on every bind, so it always refers to this
                // row's player.
                if (activity != null) {
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
                }
            }
        });
        // Playback loops, and switching URLs keeps the cache.
        standardGSYVideoPlayer.setSwitchCache(true);
        standardGSYVideoPlayer.setLooping(true);

        /**
         * 点赞
         */
        if (rows.getIsAgreeByMe() == 1) {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);//左边图片
        } else {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);//左边图片
        }
    }

    /**
     * TextView variant: the view is hidden unless timeMatch accepts the value, then shows the
     * formatted length.
     */
    public void setTimeLen(TextView textView, String timeLen) {
        if (!timeMatch(timeLen)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(DateUtil.formatTimeS(Long.parseLong(timeLen)) + "");
    }

    /**
     * Player variant: when the length is rejected it hides text_times and clears the player's own
     * time state with false.
     */
    public void setTimeLen(uiStandardGSYVideoPlayer textView, String timeLen) {
        if (timeMatch(timeLen)) {
            Log.i("tag", "time = " + timeLen);
            textView.setTimeLen(DateUtil.formatTimeS(Long.parseLong(timeLen)), true);
        } else {
            textView.findViewById(R.id.text_times).setVisibility(View.GONE);
            textView.setTimeLen("", false);
        }
    }

    /**
     * True only for a non-empty integer string other than "0". Examples: "125" is true, while "0",
     * "" and "abc" are false. Both setTimeLen overloads rely on this before calling
     * Long.parseLong.
     */
    public boolean timeMatch(String timeLen) {
        if (StringUtils.isEmpty(timeLen)) {
            return false;
        }
        if (!StringUtils.isInteger(timeLen)) {
            return false;
        }
        if ("0".equals(timeLen)) {
            return false;
        }
        return true;
    }


    @Override
    public void setTitle(String title) {

    }

    @Override
    public void cancleActivity() {

    }

    @Override
    public void createVoteCallBack() {

    }

    @Override
    public void smallVideoCallBack() {

    }

    @Override
    public void scanCallBack() {

    }

    /**
     * Callback that receives a video player instance.
     */
    public interface VideoPlayInterface {
        void setVideoPlayer(StandardGSYVideoPlayer standardGSYVideoPlayer);

    }

    /**
     * Pager over a fixed list of fragments. It keeps the caller's list reference, so changes to
     * that list show up in getCount and getItem.
     */
    public static class BizPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<BizListFragment> colums;

        public BizPagerAdapter(FragmentManager fm, ArrayList<BizListFragment> colums) {
            super(fm);
            this.colums = colums;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance itself. The position must be in 0 to size-1.
            return colums.get(position);
        }

        @Override
        public int getCount() {
            return colums.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets an empty title.
            return "";
        }
    }

    /**
     * Receives the adapter position of the clicked item.
     */
    public interface OnMoreClick {
        void clickMore(int position);
    }
}
