package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.live.VideoProgramActivity;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.HorizontalNewRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {

    private  Activity activity;

    private  String columId;

    private void fillItem38(BaseViewHolder holder, final SmallServiceEntity n) {
        final LinearLayout linearLayout = holder.getView(R.id.ll_service);

        linearLayout.removeAllViews();
        int i = 0;
        for (SmallServiceEntity.SmallEntiry smallEntiry :n.data){
            if (smallEntiry.getPosition() == 1){
                i++;
            }
        }
        if (i > 3){
            i=0;
            for (final SmallServiceEntity.SmallEntiry smallEntiry :n.data) {
                if (smallEntiry.getPosition() == 1) {
                    i++;

                    if (i > 5) {
                        break;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                    View view = LayoutInflater.from(activity).inflate(R.layout.item_service_near_item, null, false);
                    view.setLayoutParams(layoutParams);
                    linearLayout.addView(view);
                    final CircleImageView imageView = view.findViewById(R.id.image_view);
                    TextView textView = view.findViewById(R.id.text_view);
                    Glide.with(imageView.getContext()).load(UriUtil.checkUri(smallEntiry.getIconUrl())).into(imageView);
                    textView.setText(smallEntiry.getTitle());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("tag", "url = " + smallEntiry.getH5Url());
                            // 判断类型
                            if (smallEntiry.getKeyWords().equals("电台") || smallEntiry.getKeyWords().equals("电视")) {
                                VideoProgramActivity.getInstance(activity, smallEntiry.getShareUrl(), smallEntiry.getTitle(), smallEntiry.getKeyWords());
                            } else {
                                if(UiNavigateUtil.getServiceNameIntent(ListAdapter.this.mContext, smallEntiry.getShareUrl(), smallEntiry.getId()+"", smallEntiry.getTitle(), columId)){

                                }else {
                                    if (smallEntiry.getAuthorityType().equals("2")){

                                        String url = smallEntiry.getH5Url();
                                        if (!StringUtils.isEmpty(url)) {
                                            if (url.contains("?")) {
                                                url += "&" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                        ;
                                            } else {
                                                url += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            }
                                        }

                                        String shareUrl = smallEntiry.getShareUrl();
                                        if (!StringUtils.isEmpty(shareUrl)) {
                                            if (shareUrl.contains("?")) {
                                                shareUrl += "&" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            } else {
                                                shareUrl += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            }
                                        }

                                        // 列表服务
                                        Intent intent = new Intent((FragmentActivity) activity, SimpleWebActivity.class);

                                        intent.putExtra("title", smallEntiry.getTitle());
                                        intent.putExtra("url", url);
                                        intent.putExtra("shareUrl", shareUrl);
                                        intent.putExtra("shareTitle", smallEntiry.getShareTitle());
                                        intent.putExtra("isShareClose", smallEntiry.getIsShareClose());
                                        intent.putExtra("shareImgUrl", smallEntiry.getShareImgUrl());
                                        intent.putExtra("type", "4");
                                        intent.putExtra("contentId", smallEntiry.getId());
                                        intent.putExtra("referer", smallEntiry.getPayUrl());
                                        activity.startActivity(intent);

                                        ReportActionUtils.gotoService(smallEntiry.getTitle(), smallEntiry.getH5Url());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }else {
            int i1=0;
            for (final SmallServiceEntity.SmallEntiry smallEntiry :n.data) {
                if (smallEntiry.getPosition() == 1) {
                    i1++;

                    if (i1 > 5) {
                        break;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                    View view = LayoutInflater.from(activity).inflate(R.layout.item_service_near_item_3, null, false);
                    view.setLayoutParams(layoutParams);
                    linearLayout.addView(view);
                    final CircleImageView imageView = view.findViewById(R.id.image_view);
                    TextView textView = view.findViewById(R.id.text_view);
                    Glide.with(imageView.getContext()).load(UriUtil.checkUri(smallEntiry.getIconUrl())).into(imageView);
                    textView.setText(smallEntiry.getTitle());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("tag", "url = " + smallEntiry.getH5Url());
                            // 判断类型
                            if (smallEntiry.getKeyWords().equals("电台") || smallEntiry.getKeyWords().equals("电视")) {
                                VideoProgramActivity.getInstance(activity, smallEntiry.getShareUrl(), smallEntiry.getTitle(), smallEntiry.getKeyWords());
                            } else {
                                if(UiNavigateUtil.getServiceNameIntent(ListAdapter.this.mContext, smallEntiry.getShareUrl(), smallEntiry.getId()+"", smallEntiry.getTitle(), columId)){

                                }else {
                                    if (smallEntiry.getAuthorityType().equals("2")){

                                        String url = smallEntiry.getH5Url();
                                        if (!StringUtils.isEmpty(url)) {
                                            if (url.contains("?")) {
                                                url += "&" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                        ;
                                            } else {
                                                url += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            }
                                        }

                                        String shareUrl = smallEntiry.getShareUrl();
                                        if (!StringUtils.isEmpty(shareUrl)) {
                                            if (shareUrl.contains("?")) {
                                                shareUrl += "&" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            } else {
                                                shareUrl += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ n.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            }
                                        }

                                        // 列表服务
                                        Intent intent = new Intent((FragmentActivity) activity, SimpleWebActivity.class);

                                        intent.putExtra("title", smallEntiry.getTitle());
                                        intent.putExtra("url", url);
                                        intent.putExtra("shareUrl", shareUrl);
                                        intent.putExtra("shareTitle", smallEntiry.getShareTitle());
                                        intent.putExtra("isShareClose", smallEntiry.getIsShareClose());
                                        intent.putExtra("shareImgUrl", smallEntiry.getShareImgUrl());
                                        intent.putExtra("type", "4");
                                        intent.putExtra("contentId", smallEntiry.getId());
                                        intent.putExtra("referer", smallEntiry.getPayUrl());
                                        activity.startActivity(intent);

                                        ReportActionUtils.gotoService(smallEntiry.getTitle(), smallEntiry.getH5Url());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    private void fillItem39(BaseViewHolder holder, Rows
            item) {

        boolean isReaded = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView textView = holder.getView(R.id.text_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        if (isReaded) {
            textView.setTextColor(textView.getResources().getColor(R.color.gray));
            item.setReaded(true);

        } else {
            item.setReaded(false);
            textView.setTextColor(textView.getResources().getColor(R.color.user_center_222222));
        }

        TextView tagView;
        final TextView textViewSource = holder.getView(R.id.text_source);
        final ImageView imageView = holder.getView(R.id.image_view);
        CircleImageView sourceView = holder.getView(R.id.image_source);
        TextView countsView = holder.getView(R.id.text_counts);
        countsView.setText(item.getSubContentCount() + "图");
        if (item.getSubContentCount() < 1){
            countsView.setVisibility(View.GONE);
        }else {
            countsView.setVisibility(View.VISIBLE);
        }

        Logger.i(TAG, item.toString());

        textView.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));

        sourceView.setVisibility(View.GONE);

        refreshComment(textViewSource, item);

        tagView = holder.getView(R.id.text_tag);

        if (tagView != null) {
            if ("1".equalsIgnoreCase(item.getIsTop())) {
                tagView.setText("置顶");
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.INVISIBLE);
            }
        }

        tagView = holder.getView(R.id.text_hot);
        if (tagView != null) {
            if ("1".equalsIgnoreCase(item.getIsHot()) && !"1".equalsIgnoreCase(item.getIsTop())) {
                tagView.setText("热");
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            String url2 = item.getTitleFilePath();
            if (!TextUtils.isEmpty(url2)){
                String[] arr = url2.split(",");
                if (arr.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(arr[0]), imageView);
                }
            }
        }
        LinearLayout llNum = holder.getView(R.id.ll_num);
        TextView tvNum = holder.getView(R.id.tv_num);
        setImgNum(llNum, tvNum, item);
    }

    private void fillItem10(BaseViewHolder holder, Rows
            item) {
        final ImageView imageView;

        final TextView textViewTitle = holder.getView(R.id.text_title);
        imageView = holder.getView(R.id.image_ad);

        Logger.i(TAG, item.toString());

        textViewTitle.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));

        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            String url2 = item.getTitleFilePath();
            GlideUtil.with(UriUtil.checkUri(url2), imageView);
        }
    }

    private void fillItem11(BaseViewHolder holder, HorizontalNewRow
            item) {
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewSource;
        CircleImageView sourceView;
        LinearLayout layout = holder.getView(R.id.ll_contain);

        View view;
        layout.removeAllViews();
        for (int i = 0; i < item.getList().size(); i++) {
            boolean isReaded = CacheManager.getInstance().isDetailRead(item.getList().get(i).getId());
            view = View.inflate(layout.getContext(), R.layout.item_main_home_scroll_left_text_right_1_image, null);
            layout.addView(view);
            textViewTitle = (TextView)view.findViewById(R.id.text_title);
            if (isReaded) {
                textViewTitle.setTextColor(textViewTitle.getResources().getColor(R.color.gray));
                item.getList().get(i).setReaded(true);
            } else {
                item.getList().get(i).setReaded(false);
                textViewTitle.setTextColor(textViewTitle.getResources().getColor(R.color.user_center_222222));
            }
            textViewSource = (TextView)view.findViewById(R.id.text_source);
            imageView = (ImageView)view.findViewById(R.id.image_view);
            sourceView = (CircleImageView)view.findViewById(R.id.image_source);
            textViewTitle.setText(item.getList().get(i).getTitle());
            if (sourceView != null) {
                final String createUserPhoto = item.getList().get(i).getCreateUserPhoto();
                if (TextUtils.isEmpty(createUserPhoto)) {
                    sourceView.setVisibility(View.GONE);
                } else {
                    sourceView.setVisibility(View.VISIBLE);
                    Glide.with(sourceView.getContext()).load(UriUtil.checkUri(createUserPhoto)).into(sourceView);
                }
            }
            String time="";
            if (TextUtils.isEmpty(item.getList().get(i).getCreateUser())
                    || "null".equalsIgnoreCase(item.getList().get(i).getCreateUser())) {
                time = "";
            } else {
                time = item.getList().get(i).getCreateUser() + "   ";
            }
            if (item.getList().get(i).getContentBehavior()==null){
                time += DateUtil.getTimestampString(item.getList().get(i).getPublishTime());
            }else{
                time += item.getList().get(i).getContentBehavior().getCommentCount() + "评论   " + DateUtil.getTimestampString(item.getList().get(i).getPublishTime());
            }

            if (!TextUtils.isEmpty(item.getList().get(i).getActyStateName())){
                // 活动
                time+="   "+item.getList().get(i).getActyStateName();
            }

            if (time == null) {
                time = "";
            }
            textViewSource.setText(Html.fromHtml(time));

            TextView tagView = (TextView)view.findViewById(R.id.text_tag);
            tagView.setText("置顶");
            tagView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getList().get(i).getTitleFilePath())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);

                String url2 = item.getList().get(i).getTitleFilePath();
                if (!TextUtils.isEmpty(url2)){
                    String[] arr = url2.split(",");
                    if (arr.length > 0) {
                        GlideUtil.with(UriUtil.checkUri(arr[0]), imageView);
                    }
                }
            }
        }
    }

}
