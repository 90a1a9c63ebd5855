/*
 * Binds the rows of an answer's comment section and picks a layout by item type: either a summary
 * row with comment and like counts, or a full comment row. A comment row shows the author name and
 * the text, either as a styled reply mention or as escaped HTML in a WebView. It also shows a
 * badge, an optional picture limited to a third of the screen width, the like state, a time line
 * and an avatar. Child clicks are registered so the adapter's child-click listener receives them.
 */
package com.galmera.dailynews.question.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.sendtion.xrichtext.GlideApp;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AnswerDetailsAdapter extends BaseMultiItemQuickAdapter<NewDetailMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {

    /**
     * Used for resources, screen width and WebView setup in comment rows; it is null until
     * setActivity is called, so that call must come before any comment row is bound.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers a layout for each of the two item types that convert handles.
     */
    public AnswerDetailsAdapter(List<NewDetailMultiItemEntity> data) {
        super(data);
        addItemType(NewDetailMultiItemEntity.NO_COMMENT, R.layout.item_content_no_comment);
        addItemType(NewDetailMultiItemEntity.COMMENT, R.layout.item_content_comment);
    }


    @Override
    protected void convert(final BaseViewHolder holder, NewDetailMultiItemEntity item) {
        // The item type decides the cast in each fill method, so a COMMENT item must be a
        // NewComents.Rows and a NO_COMMENT item a NewComents.NoCommet; other types are left
        // unbound.
        switch (item.getItemType()) {
            case NewDetailMultiItemEntity.COMMENT:
                fillCommnet(holder, item);
                break;
            case NewDetailMultiItemEntity.NO_COMMENT:
                fillNoComment(holder, item);
                break;
            default:
                break;
        }
        // 如果有新的type类型,请在此添加
    }

    /**
     * 填充 无评论数据
     *
     * @param holder
     * @param item
     */
    private void fillNoComment(BaseViewHolder holder, NewDetailMultiItemEntity item) {
        NewComents.NoCommet commet = (NewComents.NoCommet) item;
        View lineview = holder.getView(R.id.view_line);
        RelativeLayout mRlComent = (RelativeLayout) holder.getView(R.id.rl_comment);
        TextView mTv_pinlun = (TextView) holder.getView(R.id.tv_pinlun_num);
        TextView mTv_zan = (TextView) holder.getView(R.id.tv_zan_num);
        TextView mTv_sendPinlun = (TextView) holder.getView(R.id.tv_send_pinglun);
        mTv_pinlun.setText("评论" +"  " +commet.getPinlun() );
        mTv_zan.setText("赞" + "  "   +commet.getZan() );
        // With zero comments the send-comment prompt and its divider are shown; with any other
        // count, for example 4, both are hidden.
        if (commet.getPinlun() ==0){
            mTv_sendPinlun.setVisibility(View.VISIBLE);
            lineview.setVisibility(View.VISIBLE);
        }else {
            mTv_sendPinlun.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
        }
        // Taps on the prompt go to the adapter's item child click listener.
        holder.addOnClickListener(R.id.tv_send_pinglun);
    }

    /**
     * 填充评论的数据
     *
     * @param holder
     * @param item
     */
    private void fillCommnet(BaseViewHolder holder, NewDetailMultiItemEntity item) {
        NewComents.Rows comment = (NewComents.Rows) item;
        WebView wv_Desc = (WebView) holder.getView(R.id.wv_desc);
        // On every bind the WebView is configured and given the WebViewIntent bridge, which page
        // scripts reach as androidIntent, with this adapter as the bridge's callback.
        WebViewSettingUtil.WebViewSetting(activity, wv_Desc);
        wv_Desc.setBackgroundColor(activity.getResources().getColor(R.color.item_white));
        wv_Desc.addJavascriptInterface(new WebViewIntent(activity, this, ""), "androidIntent");
        final ImageView img_comment = (ImageView) holder.getView(R.id.img_comment);
        TextView name = (TextView) holder.getView(R.id.text_name);
        TextView desc = (TextView) holder.getView(R.id.text_desc);
        TextView time = (TextView) holder.getView(R.id.text_time);

        CircleImageView portrait = (CircleImageView) holder.getView(R.id.image_portrait);
        CircleImageView img_ver = (CircleImageView) holder.getView(R.id.img_ver);
        // Font size for the WebView CSS, written in pixels with a px suffix, for example "42px"
        // for a 42-pixel dimension.
        String textsize = activity.getResources().getDimensionPixelSize(R.dimen.textsiz_14px) + "px";
        // A missing name, or the literal text "null", shows as "未知".
        if (comment.getUserName() != null && !"null".equals(comment.getUserName())) {
            name.setText(comment.getUserName());
        } else {
            name.setText("未知");
        }
        if (comment.getParentComment() != null) {
            // Example: content 好, parent user A and parent content 对 give "好//@A:对". The span runs
            // from the index of "@A" (3) to the index of ":对" (5), so only "@A" is colored and set
            // to 16dp.
            String newString = comment.getCommentContent() + "//@" + comment.getParentComment().getUserName() + ":" + comment.getParentComment().getCommentContent();
            SpannableString spannableString = new SpannableString(newString);
            int mentionStart = newString.indexOf("@" + comment.getParentComment().getUserName());
            int mentionEnd = newString.indexOf(":" + comment.getParentComment().getCommentContent());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#19327b")), mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.setText(spannableString);
            // Loads an empty page so that a recycled row does not keep the HTML of the comment it
            // showed before.
            wv_Desc.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        } else {
            desc.setText(comment.getCommentContent());
            // The CSS fits images and media to the WebView width, takes the text size and colors
            // from resources, and sets the link color.
            String styles = "<style type='text/css'>img {max-width: 100% !important; max-height:" + "auto !important;}body{color:" + activity.getResources().getString(R.string.webview_txt_color) + ";font-size:" +
                    textsize + " !important;" + "color:" + activity.getResources().getString(R.string.webview_color) + "!important;word-wrap:break-word;font-family:Arial}" +
                    "video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}" +
                    "video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}a{color:#406599}" +
                    "</style>";
            // The content is HTML-escaped so it appears as plain text; null content becomes "null"
            // through String.valueOf.
            String html = "<html><body>" + styles + "<p>" + TextUtils.htmlEncode(String.valueOf(comment.getCommentContent())) + "</p></body></html>";
            Log.i("html", html);
            wv_Desc.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);/*webview 加载数据*/
        }

        // The badge is made invisible rather than gone, so it keeps its space in the layout.
        if (StringUtils.isEmpty(comment.getUserIdentifyInfo())) {
            img_ver.setVisibility(View.INVISIBLE);
        } else {
            img_ver.setVisibility(View.VISIBLE);
        }

        final int screenWidth = CommonUtil.getScreenWidth(activity);
        if (!StringUtils.isEmpty(comment.getTitleFilePath())) {
            img_comment.setVisibility(View.VISIBLE);
            GlideApp.with(img_comment.getContext()).asBitmap().load(UriUtil.checkUri(comment.getTitleFilePath())).error(R.mipmap.def_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    // Pictures wider than a third of the screen shrink to that width. For a 1080
                    // screen and a 720×540 picture, sy = 2160/1080 = 2.0, so the height becomes
                    // 540/(2.0−0.6) ≈ 385 and the width 360. Narrower pictures keep their natural
                    // size.
                    if (imageWidth > screenWidth / 3) {
                        float sy = (float) (imageWidth * 3) / (float) screenWidth;
                        imageHeight = (int) ((float) imageHeight / (sy - 0.6f));
                        imageWidth = screenWidth / 3;
                    }
                    // The params are cast to ConstraintLayout's type, so the picture must stay a
                    // direct child of a ConstraintLayout.
                    ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) img_comment.getLayoutParams();
                    imageParams.width = imageWidth;
                    imageParams.height = imageHeight;
                    img_comment.setLayoutParams(imageParams);
                }
            });

            // This load puts the picture into the view; the load above uses the bitmap only to
            // read its size.
            GlideUtil.with(UriUtil.checkUri(comment.getTitleFilePath()), img_comment);
        } else {
            img_comment.setVisibility(View.GONE);
        }
        //时间
        String timestamp = comment.getCommentDate();
        ImageView like_litv = (ImageView) holder.getView(R.id.litv_like_in_comment);
        TextView like_count = (TextView) holder.getView(R.id.like_count);
        // An IsAgreeByme value of 1 selects the a_j icon; any other value selects a_g.
        if (comment.getIsAgreeByme() == 1) {
            like_litv.setImageResource(R.mipmap.a_j);
        } else {
            like_litv.setImageResource(R.mipmap.a_g);
        }
        // A count of zero or less leaves the label empty rather than showing 0.
        if (comment.getAgreeWithCount() > 0) {
            like_count.setText(comment.getAgreeWithCount() + "");
        } else {
            like_count.setText("");
        }
        // Without a top parent id, the reply count comes before the time: 3 gives "3回复 · time" and
        // 0 gives "回复 · time". With a top parent id the line reads "time · 回复".
        if (TextUtils.isEmpty(comment.getTopParentId())) {
            if (comment.getReplyCount() == 0) {
                time.setText("回复 · " + DateUtil.getTimestampString(timestamp));
            } else {
                time.setText(comment.getReplyCount() + "回复 · " + DateUtil.getTimestampString(timestamp));
            }
        } else {
            time.setText(DateUtil.getTimestampString(timestamp) + " · 回复");
        }
        /*头像*/
        RequestOptions headOption = new RequestOptions()
                .placeholder(R.mipmap.aag)
                .error(R.mipmap.aag);
        // aag serves both as the placeholder while loading and as the image when loading fails.
        Glide.with(portrait.getContext())
                .load(comment.getUserPortrait())
                .apply(headOption)
                .into(portrait);
        // Taps on the like, text, avatar and picture views go to the adapter's item child click
        // listener, which tells them apart by view id.
        holder.addOnClickListener(R.id.like_click);
        holder.addOnClickListener(R.id.text_desc);
        holder.addOnClickListener(R.id.image_portrait);
        holder.addOnClickListener(R.id.img_comment);
    }


    /**
     * The bridge callbacks are empty, so page calls to them do nothing in this adapter.
     */
    @Override
    public void cancleActivity() {

    }

    @Override
    public void scanCallBack() {

    }

    @Override
    public void smallVideoCallBack() {

    }

    @Override
    public void createVoteCallBack() {

    }

    @Override
    public void setTitle(String title) {

    }
}
