package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.WatchPicActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.ui.ydmain.BizEntity.ContentRelayEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.EditPicUtil;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface{
    private Activity activity;
    private OnMoreClick onMoreClick;

    public interface OnMoreClick {
        void clickMore(int id);
    }
    private void fillItemFollow(BaseViewHolder holder, Rows rows) {
        //处理UI显示

        String textSize = activity.getResources().getDimensionPixelSize(R.dimen.textsiz_14px) + "px";
        // 在Item中插入自定义View，赋值
        //用户头像
        CircleImageView mUserHead = holder.getView(R.id.mUserHead);
        //用户名称
        TextView mUserName = holder.getView(R.id.mUserName);
        //用户关注的内容
        WebView mContent = holder.getView(R.id.mContent);
        mContent.setVerticalScrollBarEnabled(false);
        //时间
        TextView mDate = holder.getView(R.id.mDate);
        //用户上传的内容
        WebView mContentData = holder.getView(R.id.mContentData);
        mContentData.setVerticalScrollBarEnabled(false);
        WebViewSettingUtil.WebViewSetting(activity, mContentData); //设置参数
        mContentData.setBackgroundColor(activity.getResources().getColor(R.color.item_white)); // 设置背景色
        WebViewIntent mWebViewIntent = new WebViewIntent(activity, this, "");
        mContentData.addJavascriptInterface(mWebViewIntent, "androidIntent");
        //内容图片
        ImageView mImageView = holder.getView(R.id.mImageView);
        //阅读数量
        TextView mReadNumber = holder.getView(R.id.mReadNumber);
        //转发
        TextView mFollow = holder.getView(R.id.mFollow);
        //评论
        TextView mComment = holder.getView(R.id.mComment);
        //点赞
        TextView mAgree = holder.getView(R.id.mAgree);
        //更多
        ImageView mMoreView = holder.getView(R.id.mMoreView);
        ImageView img_v = holder.getView(R.id.img_v);

        holder.addOnClickListener(R.id.mBodyInfo);
        holder.addOnClickListener(R.id.mFollow);
        holder.addOnClickListener(R.id.mComment);
        holder.addOnClickListener(R.id.mAgree);
        if (rows.getContentBehavior() != null) {
            mFollow.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            mComment.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            mAgree.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        if (rows.getIsAgreeByMe() == 1) {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
        } else {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
        }
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }

        //关注内容
        ContentRelayEntity contentRelay = rows.getContentRelay();
        if (contentRelay != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ahg)
                    .error(R.mipmap.ahg);
            //头像
            Glide.with(mUserHead.getContext()).load(contentRelay.getHeadPic()).apply(options).into(mUserHead);
            //转发人;
            mUserName.setText(contentRelay.getNickName());
            //阅读
            mReadNumber.setText(rows.getContentBehavior().getBrowseCount() + "阅读");
            if (StringUtils.isEmpty(rows.getTitleFilePath())) {
                if (!StringUtils.isEmpty(rows.getDataSourceIcon())) {
                    Glide.with(mUserHead.getContext()).load(rows.getDataSourceIcon()).apply(options).into(mImageView);
                } else {
                    Glide.with(mUserHead.getContext()).load(LoginKeyUtil.getUserPhoto()).apply(options).into(mImageView);
                }
            } else {
                String titleFilePath = rows.getTitleFilePath();
                if (!TextUtils.isEmpty(titleFilePath)) {
                    String[] images = titleFilePath.split(",");
                    if (images.length > 0) {
                        GlideUtil.with(UriUtil.checkUri(images[0]), mImageView);
                    }
                }

            }
        }
        if (contentRelay != null) {
            //转发内容
            setWebView(mContent, rows, rows.getRelayUserList(), textSize);
            if (StringUtil.isEmpty(contentRelay.getCreateDate())) {
                mDate.setText("");
            } else {
                mDate.setText(DateUtil.getTimestampString(contentRelay.getCreateDate()) + " ");
            }
        }
        List<RelayUserList> entities = rows.getRelayUserList();
        if (entities != null && entities.size() > 0){
            List<EditPicUtil.Entity> list = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++){
                String aitId = entities.get(i).getNickName();
                String userId = entities.get(i).getId();
                String aitData = entities.get(i).getRelayComment();
                String picData = entities.get(i).getRelayFilePath();
                list.add(new EditPicUtil.Entity(aitId, userId, picData, aitData));
            }
            EditPicUtil.clickWatchEdit(activity, list, new EditPicUtil.ClickWatchPic() {
                @Override
                public void clickWatch(String relayFilePath) {
                    WatchPicActivity.getInstance(activity, relayFilePath);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                @Override
                public void clickUser(String id, String userName) {
                    UiNavigateUtil.startAuthorActivity(activity, id, userName);
                }
            });
        }
        //评论内容
        List<EditPicUtil.Entity> list = new ArrayList<>();
        String aitId = rows.getCreateUser() + "";
        String userId = rows.getCreateById() + "";
        String aitData = rows.getTitle() + "";
        String picData = "";
        setWebView(mContentData, rows, textSize);
        list.add(new EditPicUtil.Entity(aitId, userId, picData, aitData));
        EditPicUtil.clickWatchEdit(activity, list, new EditPicUtil.ClickWatchPic() {
            @Override
            public void clickWatch(String relayFilePath) {
                WatchPicActivity.getInstance(activity, relayFilePath);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void clickUser(String id, String userName) {
                UiNavigateUtil.startAuthorActivity(activity, id, userName);
            }
        });

    }



    public void setClickListener(OnMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }
    private void fillItem3010(BaseViewHolder holder, Rows rows) {
        //答主创建者
        TextView txt_name = holder.getView(R.id.txt_name);
        //图片
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        //机构和时间
        TextView txt_date = holder.getView(R.id.txt_date);
        //讨论名称
        TextView txt_content = holder.getView(R.id.txt_content);
        //回答内容
        TextView tv_answer = holder.getView(R.id.tv_answer);
        //转发
        TextView mFollow = holder.getView(R.id.text_zhuanfa);
        //评论
        TextView mComment = holder.getView(R.id.text_pinglun);
        //点赞
        TextView mAgree = holder.getView(R.id.text_dianzan);
        //图片1
        ImageView image_view1 = holder.getView(R.id.image_view1);
        //图片2
        ImageView image_view2 = holder.getView(R.id.image_view2);
        //图片3
        ImageView image_view3 = holder.getView(R.id.image_view3);

        ImageView img_v = holder.getView(R.id.img_v);
        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);
        txt_name.setText(Html.fromHtml(rows.getCreateUser() == null ? "" : rows.getCreateUser()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()));
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        }
        txt_content.setText("回答了:" + rows.getTitle());
        tv_answer.setText(rows.getContent());
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rows.getTitleFilePath())) {
            String[] images = rows.getTitleFilePath().split(",");
            int length = images.length;
            if (length > 0) {
                GlideUtil.with(UriUtil.checkUri(images[0]), image_view1);
            }
            if (length > 1) {
                GlideUtil.with(UriUtil.checkUri(images[1]), image_view2);
            }
            if (length > 2) {
                GlideUtil.with(UriUtil.checkUri(images[2]), image_view3);
            }
        }
        if (rows.getContentBehavior() != null) {
            mFollow.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            mComment.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            mAgree.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        if (rows.getIsAgreeByMe() == 1) {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
        } else {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
        }

    }

    private void fillItem3011(BaseViewHolder holder, Rows rows) {
        //答主创建者
        TextView txt_name = holder.getView(R.id.txt_name);
        //图片
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        //机构和时间
        TextView txt_date = holder.getView(R.id.txt_date);
        //讨论名称
        TextView txt_content = holder.getView(R.id.txt_content);
        //回答内容
        TextView tv_answer = holder.getView(R.id.tv_answer);
        ImageView img_answer = holder.getView(R.id.img_answer);
        ImageView img_v = holder.getView(R.id.img_v);
        //转发
        TextView mFollow = holder.getView(R.id.text_zhuanfa);
        //评论
        TextView mComment = holder.getView(R.id.text_pinglun);
        //点赞
        TextView mAgree = holder.getView(R.id.text_dianzan);
        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);
        txt_name.setText(Html.fromHtml(rows.getCreateUser() == null ? "" : rows.getCreateUser()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()));
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        }
        txt_content.setText("回答了:" + rows.getTitle());
        tv_answer.setText(rows.getContent());
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rows.getTitleFilePath())) {
            String[] images = rows.getTitleFilePath().split(",");
            int length = images.length;
            if (length > 0) {
                GlideUtil.with(UriUtil.checkUri(images[0]), img_answer);
            }
        }
        if (rows.getContentBehavior() != null) {
            mFollow.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            mComment.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            mAgree.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        if (rows.getIsAgreeByMe() == 1) {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
        } else {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
        }
        //设置数字
        LinearLayout ll_num = holder.getView(R.id.ll_num);
        TextView tv_num = holder.getView(R.id.tv_num);
        setImgNum(ll_num, tv_num, rows);

    }

    private void fillItem3009(BaseViewHolder holder, Rows rows) {

        //答主创建者
        TextView txt_name = holder.getView(R.id.txt_name);
        //图片
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        //机构和时间
        TextView txt_date = holder.getView(R.id.txt_date);
        //讨论名称
        TextView txt_content = holder.getView(R.id.txt_content);
        //回答内容
        TextView tv_answer = holder.getView(R.id.tv_answer);
        //转发
        TextView mFollow = holder.getView(R.id.text_zhuanfa);
        //评论
        TextView mComment = holder.getView(R.id.text_pinglun);
        //点赞
        TextView mAgree = holder.getView(R.id.text_dianzan);
        ImageView img_v = holder.getView(R.id.img_v);
        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);
        txt_name.setText(Html.fromHtml(rows.getCreateUser() == null ? "" : rows.getCreateUser()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()));
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        }
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        txt_content.setText("回答了:" + rows.getTitle());
        tv_answer.setText(rows.getContent());
        if (rows.getContentBehavior() != null) {
            mFollow.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            mComment.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            mAgree.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }
        if (rows.getIsAgreeByMe() == 1) {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
        } else {
            mAgree.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
        }
    }

    private void fillItem3008(BaseViewHolder holder, Rows rows) {

        //答主创建者
        TextView txt_name = holder.getView(R.id.txt_name);
        //图片
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        //机构和时间
        TextView txt_date = holder.getView(R.id.txt_date);
        //讨论内容;
        TextView tv_question = holder.getView(R.id.tv_question);
        ImageView img_question = holder.getView(R.id.img_question);
        RelativeLayout rl_answer = holder.getView(R.id.rl_answer);
        holder.addOnClickListener(R.id.rl_answer);
        ImageView img_v = holder.getView(R.id.img_v);
        txt_name.setText(Html.fromHtml(rows.getCreateUser() == null ? "" : rows.getCreateUser()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        if (TextUtils.isEmpty(rows.getIdentifyInfo()) || "null".equals(rows.getIdentifyInfo())) {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()));
        } else {
            txt_date.setText(DateUtil.getTimestampString(rows.getCreateDate()) + " · " + rows.getIdentifyInfo());
        }
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        tv_question.setText(rows.getTitle());
        if (!TextUtils.isEmpty(rows.getTitleFilePath())) {
            String[] images = rows.getTitleFilePath().split(",");
            int length = images.length;
            if (length > 0) {
                img_question.setVisibility(View.VISIBLE);
                GlideUtil.with(UriUtil.checkUri(images[0]), img_question);
            }
        } else {
            img_question.setVisibility(View.GONE);
        }
    }
}
