package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.BottomeUtil;
import com.galmera.dailynews.content.WatchPicActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.question.MineQuestionActivity;
import com.galmera.dailynews.ui.ydmain.BizEntity.ColumBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.ContentRelayEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.BannerImageLoader;
import com.galmera.dailynews.util.EditPicUtil;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-item adapter for the home list. It implements ScanInterface so it can serve as the
 * callback for the JavaScript bridge its WebViews expose.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder>  implements WebViewIntent.ScanInterface {

    private  Activity activity;

    /**
     * Binds the header item: banner, an optional info button, up to three service buttons, and the
     * login-aware user row. Every section is hidden when its list is null or empty.
     */
    private void fillItemBaoLiao(final BaseViewHolder holder, final Rows item) {
        final Banner banner = holder.getView(R.id.banner);
        CircleImageView headUrl = holder.getView(R.id.icon_head);
        TextView txt_name = holder.getView(R.id.txt_name);
        final TextView txt_xuzhi = holder.getView(R.id.txt_xuzhi);
        LinearLayout layout = holder.getView(R.id.ll_username);
        final LinearLayout ll_bl_header = holder.getView(R.id.ll_blheader);
        final LinearLayout ll_one = holder.getView(R.id.ll_one);
        final LinearLayout ll_two = holder.getView(R.id.ll_two);
        final LinearLayout ll_three = holder.getView(R.id.ll_three);
        final LinearLayout ll_serviceBtn = holder.getView(R.id.ll_serviceBtn);

        final ImageView img_one = holder.getView(R.id.img_one);
        final ImageView img_two = holder.getView(R.id.img_two);
        final ImageView img_three = holder.getView(R.id.img_three);

        final TextView tv_one = holder.getView(R.id.tv_one);
        final TextView tv_two = holder.getView(R.id.tv_two);
        final TextView tv_three = holder.getView(R.id.tv_three);

        final View view_two = holder.getView(R.id.view_two);
        final View view_three = holder.getView(R.id.view_three);
        // Hidden by default; it is shown again only when an info button exists.
        txt_xuzhi.setVisibility(View.GONE);
        /**
         * 生命空界首页轮播图设置
         */
        final List<ColumBean> bannerBean = item.getBanner();
        if (bannerBean != null && bannerBean.size() > 0) {
            List<String> images = new ArrayList<>();
            //添加轮播图标题
            final ArrayList<String> bannerTitles = new ArrayList<>();
            for (int i = 0; i < bannerBean.size(); i++) {
                images.add(bannerBean.get(i).getImgUrl());
            }
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(images);
            banner.setBannerTitles(bannerTitles);
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播样式与指示器位置
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(7);
            banner.start();
            banner.setVisibility(View.VISIBLE);
            banner.setOnBannerListener(new OnBannerListener() {

                @Override
                public void OnBannerClick(int position) {
                    // Position indexes bannerBean directly because the images were added
                    // one-to-one in the same order.
                    startIntent(bannerBean.get(position), item.getSmallProgramId());
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
        /**
         * 生命空间说明显示
         */
        final List<ColumBean> infoBean = item.getInfoButton();

        if (infoBean != null && infoBean.size() > 0) {
            txt_xuzhi.setVisibility(View.VISIBLE);
            txt_xuzhi.setText(infoBean.get(0).getBtnName());
            txt_xuzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button's display name decides the target. "我的问答" opens the user's
                    // questions; any other name opens a notice page built from the remarks.
                    if (infoBean.get(0).getBtnName().equals("我的问答")) {
                        MineQuestionActivity.getInstance(mContext);
                    } else {
                        UiNavigateUtil.starWenZhengXuZhiActivity(activity, infoBean.get(0).getRemarks(), infoBean.get(0).getBtnName());
                    }
                }
            });
        } else {
            txt_xuzhi.setVisibility(View.GONE);
        }
        /**
         * 生命空间"无图单行"服务按钮组
         */
        final List<ColumBean> serviceBean = item.getServiceButton();

        if (serviceBean != null && serviceBean.size() > 0) {
            ll_serviceBtn.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            if (serviceBean.size() >= 1) {
                ll_one.setVisibility(View.VISIBLE);

                GlideUtil.with(serviceBean.get(0).getImgUrl(), img_one);
                tv_one.setText(serviceBean.get(0).getBtnName());
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                /**
                 * 第1个按钮
                 */
                ll_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Service buttons require login; a logged-out tap opens the user center
                        // instead.
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.startUserCenterActivity(activity);
                            return;
                        }

                        startIntent(serviceBean.get(0), item.getSmallProgramId());
                    }
                });
            }
            // Each later size check overrides the divider visibility set by the earlier one. With
            // two buttons, view_two is shown and view_three is hidden; with three, both are shown.
            if (serviceBean.size() >= 2) {
                ll_two.setVisibility(View.VISIBLE);
                GlideUtil.with(serviceBean.get(1).getImgUrl(), img_two);
                tv_two.setText(serviceBean.get(1).getBtnName());
                view_two.setVisibility(View.VISIBLE);
                view_three.setVisibility(View.GONE);
                /**
                 * 第2个按钮
                 */
                ll_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.startUserCenterActivity(activity);
                            return;
                        }

                        startIntent(serviceBean.get(1), item.getSmallProgramId());
                    }
                });
            }
            if (serviceBean.size() >= 3) {
                ll_three.setVisibility(View.VISIBLE);
                GlideUtil.with(serviceBean.get(2).getImgUrl(), img_three);
                tv_three.setText(serviceBean.get(2).getBtnName());
                view_two.setVisibility(View.VISIBLE);
                view_three.setVisibility(View.VISIBLE);
                /**
                 * 第3个按钮
                 */
                ll_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.startUserCenterActivity(activity);
                            return;
                        }

                        startIntent(serviceBean.get(2), item.getSmallProgramId());
                    }
                });
            }
        } else {
            ll_serviceBtn.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }


        /**
         * 生命空间首条头像设置
         */
        if (LoginKeyUtil.isLogin()) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ahg)
                    .error(R.mipmap.ahg);
            Glide.with(activity)
                    .load(LoginKeyUtil.getUserPhoto())
                    .apply(options)
                    .into(headUrl);
            headUrl.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) txt_name.getLayoutParams();
            ll.setMargins(10, 0, 0, 0);
            txt_name.setLayoutParams(ll);
            // The stored user name can be the literal text "null", which is treated the same as
            // empty.
            if (!(TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName()))) {
                txt_name.setText(LoginKeyUtil.getUserName());
            } else {
                txt_name.setText("");
            }
        } else {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) txt_name.getLayoutParams();
            // The avatar is INVISIBLE here, not GONE, so it still takes up its space. The negative
            // margin pulls the prompt text left over that empty slot. Both margins are raw pixels.
            ll.setMargins(-30, 0, 0, 0);
            txt_name.setLayoutParams(ll);
            txt_name.setText("马上登陆,参与" + item.getColumName());
            headUrl.setVisibility(View.INVISIBLE);
        }
        txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name only does something when logged out; a logged-in tap is
                // ignored.
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.startUserCenterActivity(activity);
                }
            }
        });

        /**
         * 控制顶部头布局是否显示
         */
        if ((bannerBean == null || bannerBean.size() == 0) && (serviceBean == null || serviceBean.size() == 0)) {
            ll_bl_header.setVisibility(View.GONE);
        } else {
            ll_bl_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a video post. It sets counters, the like state, an optional forwarded header, the main
     * HTML content, and the looping player with fullscreen and back buttons hidden.
     */
    private void fillItemPlayer(final BaseViewHolder helper, final Rows rows) {
        // Pixel size with a "px" suffix, for use as a CSS font-size in the generated HTML.
        String newsFontSize = activity.getResources().getDimensionPixelSize(R.dimen.textsiz_14px) + "px";
        CircleImageView mAvatarView = helper.getView(R.id.mUserHead);
        TextView mAvatarName = helper.getView(R.id.mUserName);
        WebView mWebViewTitle = helper.getView(R.id.mContent);
        TextView mDateView = helper.getView(R.id.mDate);
        WebView mWebContent = helper.getView(R.id.mContentData);
        mWebViewTitle.setVerticalScrollBarEnabled(false);
        mWebContent.setVerticalScrollBarEnabled(false);
        uiStandardGSYVideoPlayer scsPlayer = helper.getView(R.id.video_player);
        TextView mReadNumber = helper.getView(R.id.mReadNumber);
        TextView mFollow = helper.getView(R.id.mFollow);
        TextView mComment = helper.getView(R.id.mComment);
        TextView mAgree = helper.getView(R.id.mAgree);
        ImageView mMoreView = helper.getView(R.id.mMoreView);
        ImageView mImg_v = helper.getView(R.id.img_v);
        helper.addOnClickListener(R.id.mBodyInfo);
        helper.addOnClickListener(R.id.mFollow);
        helper.addOnClickListener(R.id.mComment);
        helper.addOnClickListener(R.id.mAgree);

        //按钮文字设置
        if (rows.getContentBehavior() != null) {
            // A zero count shows the action label instead of the number.
            mFollow.setText(rows.getContentBehavior().getShareCount() == 0 ? "转发" : rows.getContentBehavior().getShareCount() + "");
            mComment.setText(rows.getContentBehavior().getCommentCount() == 0 ? "评论" : rows.getContentBehavior().getCommentCount() + "");
            mAgree.setText(rows.getContentBehavior().getAgreeWithCount() == 0 ? "点赞" : rows.getContentBehavior().getAgreeWithCount() + "");
        }

        //点赞按钮状态设置
        if (rows.getIsAgreeByMe() == 1) {//已经赞过
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.dianzan_red);
            mAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.dianzan);
            mAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        //v标设置
        if (!"null".equals(rows.getIdentifyInfo()) && !TextUtils.isEmpty(rows.getIdentifyInfo())) {
            mImg_v.setVisibility(View.VISIBLE);
        } else {
            mImg_v.setVisibility(View.GONE);
        }

        //阅读量设置
        if (rows.getContentBehavior() != null) {
            mReadNumber.setText(rows.getContentBehavior().getBrowseCount() + "阅读");
        }

        //转发品论内容填充
        ContentRelayEntity forwardComment = rows.getContentRelay();

        //内容设置
        if (forwardComment != null) {
            //作者头像
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ahg)
                    .error(R.mipmap.ahg);
            Glide.with(mAvatarView.getContext()).load(forwardComment.getHeadPic()).apply(options).into(mAvatarView);
            //作者昵称
            mAvatarName.setText(forwardComment.getNickName());
            // The forwarded-post header renders the relay user list into the title WebView. The
            // main content WebView below renders only this row's own author and title.
            setWebView(mWebViewTitle, rows, rows.getRelayUserList(), newsFontSize);
            //发表时间
            if (StringUtil.isEmpty(forwardComment.getCreateDate())) {
                mDateView.setText("");
            } else {
                mDateView.setText(DateUtil.getTimestampString(forwardComment.getCreateDate()) + " ");
            }
        }

        //转发评论动态看图模式
        List<RelayUserList> relayPicListData = rows.getRelayUserList();
        if (relayPicListData != null && relayPicListData.size() > 0) {
            List<EditPicUtil.Entity> listEnity = new ArrayList<>();
            // One entity per relay user, kept in list order.
            for (int j = 0; j < relayPicListData.size(); j++) {//链接+文本
                String nickName = relayPicListData.get(j).getNickName();
                String userId = relayPicListData.get(j).getId();
                String comment = relayPicListData.get(j).getRelayComment();
                String path = relayPicListData.get(j).getRelayFilePath();
                listEnity.add(new EditPicUtil.Entity(nickName, userId, path, comment));
            }
            EditPicUtil.clickWatchEdit(activity, listEnity, new EditPicUtil.ClickWatchPic() {
                @Override
                public void clickWatch(String img) {
                    WatchPicActivity.getInstance(activity, img);
                    // Replaces the default activity animation with a fade when the image viewer
                    // opens.
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                @Override
                public void clickUser(String userId, String nickName) {
                    UiNavigateUtil.startAuthorActivity(activity, userId, nickName);
                }
            });
        }


        //内容填充
        List<EditPicUtil.Entity> listEnity = new ArrayList<>();
        // + "" turns a null creator, id or title into the text "null" rather than failing.
        String mAuthor = rows.getCreateUser() + "";
        String authorId = rows.getCreateById() + "";
        String comment = rows.getTitle() + "";
        setWebView(mWebContent, rows, newsFontSize);
        listEnity.add(new EditPicUtil.Entity(mAuthor, authorId, "", comment));
        EditPicUtil.clickWatchEdit(activity, listEnity, new EditPicUtil.ClickWatchPic() {
            @Override
            public void clickWatch(String img) {
                WatchPicActivity.getInstance(activity, img);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void clickUser(String userId, String nickName) {
                UiNavigateUtil.startAuthorActivity(activity, userId, nickName);
            }
        });

        //时长
        setTimeLen(scsPlayer, rows.getTimeLen() + "");
        //隐藏返回按钮
        scsPlayer.getBackButton().setVisibility(View.GONE);

        //点人气设置
        if (rows.getContentBehavior() != null) {
            // CountUtil.judge formats the raw see-count for display before the suffix is appended.
            String displayTimes = CountUtil.judge(rows.getContentBehavior().getSeeCount());
            scsPlayer.setPlayCounts(displayTimes + "人气");
        } else {
            scsPlayer.setPlayCounts("");
        }
        //加载封面
        if (!TextUtils.isEmpty(rows.getVideoCover())) {
            scsPlayer.loadCoverImage(rows.getVideoCover());
        }
        //设置播放地址
        String url = rows.getTitleFilePath();
        // The player is set up only for a non-empty address; otherwise it keeps its previous
        // state.
        if (!TextUtils.isEmpty(url)) {
            scsPlayer.setUp(url, true, "");
        }
        //增加播放源
        scsPlayer.setSwitchUrl(url);
        //增加切换缓存功能
        scsPlayer.setSwitchCache(true);
        //全屏按钮是否隐藏
        scsPlayer.getFullscreenButton().setVisibility(View.GONE);
        //循环播放
        scsPlayer.setLooping(true);
    }

    /**
     * Renders the forwarded header through BottomeUtil, using the theme colors and font size.
     */
    private void setWebView(WebView webView, Rows rows, List<RelayUserList> relayPicListData, String newsFontSize) {
        WebViewSettingUtil.WebViewSetting(activity, webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(activity.getResources().getColor(R.color.item_white));
        //添加js调用接口
        webView.addJavascriptInterface(new WebViewIntent(activity, this, ""), "androidIntent");
        String data = BottomeUtil.getHtml(rows, relayPicListData, activity.getResources().getString(R.string.webview_txt_color), activity.getResources().getString(R.string.webview_color), newsFontSize);
        Log.i("html", data);
        // A null base URL loads the page as about:blank, so relative links and images in the HTML
        // do not resolve.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private void setWebView(WebView webView, Rows rows, String newsFontSize) {
        WebViewSettingUtil.WebViewSetting(activity, webView);
        webView.setBackgroundColor(activity.getResources().getColor(R.color.item_white));
        //添加js调用接口
        webView.addJavascriptInterface(new WebViewIntent(activity, this, ""), "androidIntent");
        String mAuthor = rows.getCreateUser() + "";
        String authorId = rows.getCreateById() + "";
        String comment = rows.getTitle() + "";

        // Images and video are capped at the view width. The media-controls panel is widened by
        // 32px with the overflow hidden, which pushes its rightmost part out of view.
        String style = "<style type='text/css'>img {max-width: 100% !important; max-height:auto !important;}body{color:" + activity.getResources().getString(R.string.webview_txt_color) + ";font-size:" + newsFontSize + " !important;color:" + activity.getResources().getString(R.string.webview_color) + "!important;word-wrap:break-word;font-family:Arial}video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}a{color:#406599}</style>";
        String a = "@" + mAuthor;
        // The JavaScript escaping runs first and HTML encoding second. The browser decodes the
        // onclick attribute before the script parser reads it. For example, O'Neil becomes O\'Neil
        // and then O\&#39;Neil; the attribute decodes back to O\'Neil, and the script sees the
        // string O'Neil. The comment is only HTML-encoded, so markup in a title is shown as text.
        String data = "<html><body>" + style + "<p><a id='" + TextUtils.htmlEncode(authorId) + "'" + " onclick=\"androidIntent.intentAuthorInfo('" + TextUtils.htmlEncode(toJsStringContent(authorId)) + "','" + TextUtils.htmlEncode(toJsStringContent(mAuthor)) + "')\">" + TextUtils.htmlEncode(a) + "</a>:" + TextUtils.htmlEncode(comment) + "</p>" + "</body></html>";
        Log.i("html", data);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal. Backslash is
     * handled first so the escapes added for later characters are not doubled. U+2028 and U+2029
     * end a line inside older JavaScript string literals, so they are escaped too. A null value
     * throws; callers build their values with + "", so null arrives as the text "null".
     */
    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
