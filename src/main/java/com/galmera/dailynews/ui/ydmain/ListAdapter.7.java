package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Binds each multi-item row type to its layout. Each fillItem method fills one layout from a Rows
 * entity. Any views a method does not touch keep the state left by the last row bound to that
 * holder.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface{
    /**
     * A value of 1 hides the follow button entirely in fillItem14 and fillItem16. Any other value
     * leaves it to the author check.
     */
    private int searchType=0;
    protected HttpProxy httpProxy;

    private Activity activity;

    private void fillItem16(BaseViewHolder baseViewHolder, final Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        TextView text_source = (TextView) baseViewHolder.getView(R.id.text_source);
        TextView text_tag = (TextView) baseViewHolder.getView(R.id.text_tag);
        TextView text_play_counts = (TextView) baseViewHolder.getView(R.id.text_play_counts);
        ImageView image_video = (ImageView) baseViewHolder.getView(R.id.image_video);
        ImageView image_video_bg = (ImageView) baseViewHolder.getView(R.id.image_video_bg);
        ImageView image_play = (ImageView) baseViewHolder.getView(R.id.image_play);
        LinearLayout ll_living = (LinearLayout) baseViewHolder.getView(R.id.ll_living);
        LinearLayout ll_huikan = (LinearLayout) baseViewHolder.getView(R.id.ll_huikan);
        LinearLayout ll_yugao = (LinearLayout) baseViewHolder.getView(R.id.ll_yugao);
        ImageView img_v = (ImageView) baseViewHolder.getView(R.id.img_v);
        final View living_line_1 = baseViewHolder.getView(R.id.living_line_1);
        final View living_line_2 = baseViewHolder.getView(R.id.living_line_2);
        final View living_line_3 = baseViewHolder.getView(R.id.living_line_3);
        TextView tvCommentVolume = (TextView) baseViewHolder.getView(R.id.text_comment_volume);
        TextView fllowView = (TextView) baseViewHolder.getView(R.id.fllowView);
        baseViewHolder.addOnClickListener(R.id.image_share);
        baseViewHolder.addOnClickListener(R.id.fllowView);
        if (text_tag != null) {
            // isTop "1" is compared case-insensitively. text_tag may be absent from the layout,
            // hence the null check.
            if ("1".equalsIgnoreCase(rows.getIsTop())) {
                text_tag.setText("置顶");
                text_tag.setVisibility(View.VISIBLE);
            } else {
                text_tag.setVisibility(View.INVISIBLE);
            }
        }

        // The literal string "null" counts as missing identify info, the same as null or empty, so
        // the badge is hidden for it.
        if("null".equals(rows.getIdentifyInfo())||TextUtils.isEmpty(rows.getIdentifyInfo())){
            img_v.setVisibility(View.GONE);
        }else {
            img_v.setVisibility(View.VISIBLE);
        }

        // Only the value 1 counts as followed. Any other value shows the follow label in the
        // primary color.
        if(rows.getFollowedByMe()==1){
            fllowView.setText("已关注");
            fllowView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }else{
            fllowView.setText("关注");
            fllowView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary_btm));
        }

        // The follow button shows only when the author id is known and differs from the logged-in
        // user. For your own or an unknown author it is INVISIBLE, which keeps its space. In
        // search mode (searchType 1) it is GONE.
        if(rows.getCreateById()!=null && !rows.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            if(searchType==1){
                fllowView.setVisibility(View.GONE);
            }else {
                fllowView.setVisibility(View.VISIBLE);
            }
        }else{
            fllowView.setVisibility(View.INVISIBLE);
        }

        // The getAnimation() null checks stop a rebound holder from restarting bars that are
        // already animating. The three bars start at 0, 150 and 300 ms, so they pulse out of step.
        if (living_line_1.getAnimation() == null) {
            ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.living_bg_line_scale);
            living_line_1.startAnimation(animation);
        }
        if (living_line_2.getAnimation() == null) {
            living_line_2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimation animation2 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.living_bg_line_scale2);
                    living_line_2.startAnimation(animation2);
                }
            }, 150);

        }
        if (living_line_3.getAnimation() == null) {
            living_line_3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimation animation3 = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.living_bg_line_scale3);
                    living_line_3.startAnimation(animation3);
                }
            }, 300);

        }


        // liveType 1 shows ll_living and 0 shows ll_yugao. Every other value, including negatives,
        // shows ll_huikan. Exactly one of the three is visible.
        if (rows.getLiveType() == 1) {
            ll_living.setVisibility(View.VISIBLE);
            ll_huikan.setVisibility(View.INVISIBLE);
            ll_yugao.setVisibility(View.INVISIBLE);


        } else if (rows.getLiveType()== 0) {
            ll_living.setVisibility(View.INVISIBLE);
            ll_huikan.setVisibility(View.INVISIBLE);
            ll_yugao.setVisibility(View.VISIBLE);
        } else {
            ll_living.setVisibility(View.INVISIBLE);
            ll_huikan.setVisibility(View.VISIBLE);
            ll_yugao.setVisibility(View.INVISIBLE);
        }
        // modality 1 hides the play icon. Every other value shows it.
        if (rows.getModality() == 1) {
            image_play.setVisibility(View.INVISIBLE);
        } else {
            image_play.setVisibility(View.VISIBLE);
        }

        // A null title becomes "" before being parsed as HTML. The same guard is used in every
        // fillItem method.
        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        // Without a cover the background is painted black. This overwrites the blurred cover a
        // recycled holder may still show from an earlier row.
        if (TextUtils.isEmpty(rows.getVideoCover())) {
            image_video.setVisibility(View.GONE);
            image_video_bg.setImageResource(R.color.black);
        } else {
            image_video.setVisibility(View.VISIBLE);
            Glide.with(image_video.getContext()).load(rows.getVideoCover()).into(image_video);
            // The blurred background comes from the same cover URL with blur radius 25 and
            // sampling 3.
            Glide.with(image_video_bg.getContext()).load(rows.getVideoCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).into(image_video_bg);
        }

        if (rows.getContentBehavior() != null) {
            text_play_counts.setVisibility(View.VISIBLE);
            // When DateUtil.getMinites is true for the publish time, the count is blanked. A
            // browse count of 0 is also blank rather than "0人气".
            if (DateUtil.getMinites(rows.getPublishTime())) {
                text_play_counts.setText("");
            } else {
                if (rows.getContentBehavior().getBrowseCount() == 0) {
                    text_play_counts.setText("");
                } else {
                    text_play_counts.setText(CountUtil.judge(rows.getContentBehavior().getBrowseCount()) + "人气");
                }
            }
        } else {
            text_play_counts.setVisibility(View.GONE);
        }

        TextView textTimes = (TextView) baseViewHolder.getView(R.id.text_times);
        setTimeLen(textTimes, rows.getTimeLen()+"");
        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);
        GlideUtil.with(rows.getCreateUserPhoto(), image_source);
        refreshComment(text_source, tvCommentVolume, rows);
    }

    /**
     * This only delegates to the base adapter. Running animations and pending posts are not
     * cancelled here.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    //处理视频类型
    private void fillItem14(BaseViewHolder baseViewHolder, final Rows n) {
        // The stored font size is truncated to an int before use.
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());

        TextView textView = (TextView) baseViewHolder.getView(R.id.text_source);

        TextView textComment = (TextView) baseViewHolder.getView(R.id.text_comment_volume);
        final uiStandardGSYVideoPlayer standardGSYVideoPlayer = (uiStandardGSYVideoPlayer) baseViewHolder.getView(R.id.video_player);
        setTimeLen(standardGSYVideoPlayer, n.getTimeLen()+"");
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        final TextView fllowView = baseViewHolder.getView(R.id.fllowView);
        ImageView img_v = baseViewHolder.getView(R.id.img_v);
        ImageView image_comment = baseViewHolder.getView(R.id.image_comment);
        baseViewHolder.addOnClickListener(R.id.image_source);
        baseViewHolder.addOnClickListener(R.id.text_source);
        baseViewHolder.addOnClickListener(R.id.fllowView);
        baseViewHolder.addOnClickListener(R.id.image_share);
        TextView text_tag = (TextView) baseViewHolder.getView(R.id.text_tag);
        if (text_tag != null) {
            if ("1".equalsIgnoreCase(n.getIsTop())) {
                text_tag.setText("置顶");
                text_tag.setVisibility(View.VISIBLE);
            } else {
                // Unlike the other item types, a non-top tag here is GONE rather than INVISIBLE,
                // so it gives up its space.
                text_tag.setVisibility(View.GONE);
            }
        }

        if(n.getFollowedByMe()==1){
            fllowView.setText("已关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.color_999999));
        }else{
            fllowView.setText("关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.colorPrimary_btm));
        }

        if("null".equals(n.getIdentifyInfo())||TextUtils.isEmpty(n.getIdentifyInfo())){
            img_v.setVisibility(View.GONE);
        }else {
            img_v.setVisibility(View.VISIBLE);
        }

        if(n.getCreateById()!=null && !n.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            if(searchType==1){
                fllowView.setVisibility(View.GONE);
            }else {
                fllowView.setVisibility(View.VISIBLE);
            }
        }else{
            fllowView.setVisibility(View.INVISIBLE);
        }

        // Without contentBehavior the player's count is cleared, but the comment icon and count
        // are left as they were.
        if(n.getContentBehavior()!=null){
            int viewingNumber = n.getContentBehavior().getBrowseCount();
            if(viewingNumber>0){
                String viewingNumber0=CountUtil.judge(viewingNumber);
                standardGSYVideoPlayer.setPlayCounts(viewingNumber0+"人气");
            }else{
                standardGSYVideoPlayer.setPlayCounts("");
            }

            int commentCount = n.getContentBehavior().getCommentCount();
            if(commentCount>0){
                //评论数大于0的时候才显示图片及评论数量
                image_comment.setVisibility(View.VISIBLE);
                textComment.setText(commentCount+"");
            }else {
                //否则不显示
                image_comment.setVisibility(View.INVISIBLE);
                textComment.setText("");
            }
        }else{
            standardGSYVideoPlayer.setPlayCounts("");
        }

        // An empty cover falls back to a bundled asset. Any exception from loading it is ignored
        // and the player keeps its previous cover.
        if (TextUtils.isEmpty(n.getVideoCover())) {
            try {
                standardGSYVideoPlayer.loadCoverImage("file:///android_asset/pic_empty.png");
            } catch (Exception e) {

            }
            Log.e("getViewingNumber",n.getViewingNumber()+"");
        } else {
            standardGSYVideoPlayer.loadCoverImage(n.getVideoCover());
        }

        String path = n.getTitleFilePath();
        // setUp is called only for a non-empty path. With no path, the player's source is not
        // touched by this bind.
        if (!TextUtils.isEmpty(path))
            standardGSYVideoPlayer.setUp(path, true, "");
        //标题
        standardGSYVideoPlayer.setTitle(Html.fromHtml(n.getTitle() == null ? "" : n.getTitle()), fontSize);

        // 循环播放
        standardGSYVideoPlayer.setLooping(true);

        //切屏判断长宽度
        standardGSYVideoPlayer.setAutoFullWithSize(true);

        //增加全屏事件
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fullscreen needs an Activity. While activity is null the button does nothing.
                if (activity != null)
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
            }
        });

        standardGSYVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail request is sent only when clickStart() returns true. Both callbacks
                // are empty, so the response is ignored either way and only the request itself has
                // an effect.
                if (standardGSYVideoPlayer.clickStart()) {
                    ResponsJsonObjectData<NewDetail> getCallback = new ResponsJsonObjectData<NewDetail>() {
                        @Override
                        public void failure(String message) {

                        }

                        @Override
                        public void success(NewDetail json) {

                        }
                    };
                    // httpProxy is not null-checked here, so it must be set before a play click
                    // reaches this line.
                    httpProxy.httpGetNews(n.getId(), false, getCallback);
                }
            }
        });


        refreshSourceIcon(baseViewHolder, n);
        refreshComment(textView, textComment, n);


    }

    /**
     * The avatar is always hidden here. With no cover, image_video_bg is left unchanged.
     */
    private void fillItem15(BaseViewHolder baseViewHolder, Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        TextView text_source = (TextView) baseViewHolder.getView(R.id.text_source);
        ImageView image_video = (ImageView) baseViewHolder.getView(R.id.image_video);
        ImageView image_video_bg = (ImageView) baseViewHolder.getView(R.id.image_video_bg);

        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        if (TextUtils.isEmpty(rows.getVideoCover())) {
            image_video.setVisibility(View.GONE);

        } else {
            image_video.setVisibility(View.VISIBLE);
            Glide.with(image_video.getContext()).load(rows.getVideoCover()).into(image_video);
            Glide.with(image_video_bg.getContext()).load(rows.getVideoCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).into(image_video_bg);
        }
        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);

        image_source.setVisibility(View.GONE);
        refreshComment(text_source, rows);
    }
    /**
     * 刷新头像
     */
    private void refreshSourceIcon(BaseViewHolder baseViewHolder, Rows rows) {
        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);
        // A layout without an avatar view skips this step entirely.
        if (image_source == null)
            return;
        String imageUrl = rows.getCreateUserPhoto();
        if (TextUtils.isEmpty(imageUrl)) {
            image_source.setVisibility(View.GONE);
        } else {
            image_source.setVisibility(View.VISIBLE);
            // The avatar URL passes through UriUtil.checkUri before loading, the same as the image
            // paths.
            Glide.with(image_source.getContext()).load(UriUtil.checkUri(imageUrl)).into(image_source);
        }
    }

    private void fillItem6(BaseViewHolder baseViewHolder, Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        TextView text_source = (TextView) baseViewHolder.getView(R.id.text_source);
    }


    //处理3图
    private void fillItem2(BaseViewHolder baseViewHolder, final Rows rows) {
        // The read state from CacheManager is copied onto the entity as well as used to grey the
        // title.
        boolean isReaded = CacheManager.getInstance().isDetailRead(rows.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());

        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        TextView txt_imgmore = (TextView) baseViewHolder.getView(R.id.txt_imgmore);

        // The preference value is applied in sp, so it scales with the system font setting.
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        if (isReaded) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            rows.setReaded(true);
        } else {
            rows.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }

        TextView text_commentVolume = (TextView) baseViewHolder.getView(R.id.text_source);
        Logger.i(TAG, rows.toString());
        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        String path = rows.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            // titleFilePath is a comma-separated list of image paths. For example, "a,b" gives
            // count 2, so only image_view1 and image_view2 load. Any paths past the third are
            // ignored. A path of only commas such as ",," splits to an empty array, which is why
            // count is checked against 0.
            String[] array = path.split(",");
            int count = array.length;
            if (count != 0) {

                // Any RuntimeException while binding the images is swallowed. The row then shows
                // whatever slots were filled before the failure.
                try {
                    ImageView image_view3 = (ImageView) baseViewHolder.getView(R.id.image_view3);
                    ImageView image_view2 = (ImageView) baseViewHolder.getView(R.id.image_view2);
                    ImageView image_view1 = (ImageView) baseViewHolder.getView(R.id.image_view1);
                    // All three slots are reset to the placeholder before loading, so a recycled
                    // holder never keeps an earlier row's pictures in slots this row does not
                    // fill. Slot visibility is not reset here.
                    image_view1.setImageResource(R.mipmap.def_bg);
                    image_view2.setImageResource(R.mipmap.def_bg);
                    image_view3.setImageResource(R.mipmap.def_bg);

                    if (count > 0) {
                        image_view1.setVisibility(View.VISIBLE);
                        Glide.with(image_view1.getContext()).load(UriUtil.checkUri(array[0])).into(image_view1);
                    }
                    if (count > 1) {
                        image_view2.setVisibility(View.VISIBLE);
                        Glide.with(image_view2.getContext()).load(UriUtil.checkUri(array[1])).into(image_view2);
                    }
                    if (count > 2) {
                        image_view3.setVisibility(View.VISIBLE);
                        Glide.with(image_view3.getContext()).load(UriUtil.checkUri(array[2])).into(image_view3);
                    }

                } catch (RuntimeException e) {

                }
            }
        }

        refreshComment(text_commentVolume, rows);

        TextView text_tag = (TextView) baseViewHolder.getView(R.id.text_tag);

        if (text_tag != null) {
            if ("1".equalsIgnoreCase(rows.getIsTop())) {
                text_tag.setText("置顶");
                text_tag.setVisibility(View.VISIBLE);
            } else {
                text_tag.setVisibility(View.INVISIBLE);
            }
        }

        // imgNum above 1 shows a "+N" badge, for example 5 gives "+5". Values of 0 or 1 hide it.
        if ((rows.getImgNum() > 1)) {
            txt_imgmore.setVisibility(View.VISIBLE);
            txt_imgmore.setText("+" + rows.getImgNum());
        } else {
            txt_imgmore.setVisibility(View.GONE);
        }

    }

    /**
     * Question-style item. The comment count is labelled "回答", the avatar is always GONE and the
     * tag is always INVISIBLE. No placeholder reset is done here, unlike fillItem2.
     */
    private void fillItem33(BaseViewHolder baseViewHolder, final Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);

        TextView text_commentVolume = (TextView) baseViewHolder.getView(R.id.text_source);

        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        String path = rows.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            String[] array = path.split(",");
            int count = array.length;
            if (count != 0) {

                try {

                    if (count > 0) {

                        ImageView image_view1 = (ImageView) baseViewHolder.getView(R.id.image_view1);
                        image_view1.setVisibility(View.VISIBLE);
                        Glide.with(image_view1.getContext()).load(UriUtil.checkUri(array[0])).into(image_view1);
                    }
                    if (count > 1) {

                        ImageView image_view2 = (ImageView) baseViewHolder.getView(R.id.image_view2);
                        image_view2.setVisibility(View.VISIBLE);
                        Glide.with(image_view2.getContext()).load(UriUtil.checkUri(array[1])).into(image_view2);
                    }
                    if (count > 2) {

                        ImageView image_view3 = (ImageView) baseViewHolder.getView(R.id.image_view3);
                        image_view3.setVisibility(View.VISIBLE);
                        Glide.with(image_view3.getContext()).load(UriUtil.checkUri(array[2])).into(image_view3);
                    }

                } catch (RuntimeException e) {

                }
            }
        }

        if (rows.getContentBehavior() != null) {
            // Without contentBehavior the text keeps its previous value.
            text_commentVolume.setText(rows.getContentBehavior().getCommentCount() + "回答");
        }

        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);
        image_source.setVisibility(View.GONE);
        TextView text_tag = (TextView) baseViewHolder.getView(R.id.text_tag);

        text_tag.setVisibility(View.INVISIBLE);
    }

    private void fillItem34(BaseViewHolder baseViewHolder, Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        ImageView image = (ImageView) baseViewHolder.getView(R.id.image);

        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        String path = rows.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            String[] array = path.split(",");
            int count = array.length;
            // Only the first path in the comma-separated list is shown.
            if (count > 0) {
                GlideUtil.with(UriUtil.checkUri(array[0]), image);
            }
        }
    }
}
