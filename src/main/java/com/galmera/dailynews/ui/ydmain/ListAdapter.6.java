package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TagsAdapter;
import com.galmera.dailynews.anwser.ActivityAnwserQuestions;
import com.galmera.dailynews.anwser.PublishQuestionActivity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.StringText;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Abstract multi-type list adapter; each fillItem method binds one item layout. The activity field
 * must be set before binding, since tag, weather and Q&A rows start activities from it.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder>
        implements WebViewIntent.ScanInterface{

    private Activity activity;

    private OnMoreClick onMoreClick;

    /**
     * onMoreClick must be non-null by the time "more" is tapped. Concatenating with "" turns a
     * null info into the text "null".
     */
    private void fillItemText(BaseViewHolder helper, final StringText item) {
        TextView tv_text = helper.getView(R.id.tv_text);
        TextView tv_more = helper.getView(R.id.tv_more);
        tv_text.setText(""+item.getInfo());
        // The role id is captured when the row is bound, so a recycled row reports the id of its
        // current item.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClick.clickMore(item.getRoleId());
            }
        });
    }

    /**
     * 标签入口
     */
    private void fillItem40(BaseViewHolder helper, final TagEntity item) {
        RecyclerView recyclerView = helper.getView(R.id.id_recycler_view);
        // A new horizontal layout manager and TagsAdapter are created on every bind, so the inner
        // list always shows this item's tags.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        TagsAdapter tagsAdapter = new TagsAdapter(item.data);
        recyclerView.setAdapter(tagsAdapter);
        tagsAdapter.setOnItemClickListener(new TagsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped tag's columnId, remarks (as "title") and id are passed on. Position
                // indexes item.data, the same list given to TagsAdapter.
                Intent intent = new Intent(activity, TagListActivity.class);
                intent.putExtra("columnId",item.data.get(position).getColumnId());
                intent.putExtra("title",item.data.get(position).getRemarks());
                intent.putExtra("id",item.data.get(position).getId());
                activity.startActivity(intent);
            }
        });
    }


    /**
     * 天气
     */
    private void fillItem41(BaseViewHolder helper, WeatherBean item) {
        LinearLayout ll_weather = helper.getView(R.id.ll_weather);
        ImageView img_weather = helper.getView(R.id.img_weather);
        ImageView img_weather1 = helper.getView(R.id.img_weather1);
        TextView tv_quality = helper.getView(R.id.tv_quality);
        TextView tv_tom_quality = helper.getView(R.id.tv_tom_quality);
        TextView tv_tem = helper.getView(R.id.tv_tem);
        TextView tv_tem1 = helper.getView(R.id.tv_tem1);
        TextView tv_tom_tem1 = helper.getView(R.id.tv_tom_tem1);
        TextView tv_tem2 = helper.getView(R.id.tv_tem2);
        TextView tv_tom_tem2 = helper.getView(R.id.tv_tom_tem2);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_tom_desc = helper.getView(R.id.tv_tom_desc);
        TextView tv_city = helper.getView(R.id.tv_city);
        // Today's and tomorrow's data are both read without null checks, so the bean must carry
        // both days.
        tv_quality.setText(item.getToday().getWindLevel());
        tv_tom_quality.setText(item.getTomorrow().getWindLevel());
        // Only the current temperature is shown as is; the max and min values get "℃" appended.
        tv_tem.setText(item.getToday().getTemperature());
        tv_tem1.setText(item.getToday().getMaxTemperature() + "℃");
        tv_tom_tem1.setText(item.getTomorrow().getMaxTemperature() + "℃");
        tv_tem2.setText(item.getToday().getMinTemperature() + "℃");
        tv_tom_tem2.setText(item.getTomorrow().getMinTemperature() + "℃");
        tv_desc.setText(item.getToday().getWeather() + "·" + item.getToday().getWindDirection());
        tv_tom_desc.setText(item.getTomorrow().getWeather());
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiNavigateUtil.startCityChangeActivity(mContext);
            }
        });
        // The listener does nothing, but setting it makes the weather block clickable. Taps inside
        // it are consumed there instead of reaching the row's own click handling.
        ll_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Substring checks run in order: rain, then snow, then clear. A description containing
        // both "雨" and "雪" gets the rain icons. Anything else falls back to cloudy.
        if (item.getToday().getWeather().contains("雨")) {
            // Only the rain icon differs by time of day. Snow, clear and cloudy use the day icon
            // in both branches.
            if (DateUtil.getCurrentTime()) {
                img_weather.setImageResource(R.mipmap.icon_day_rain);
            } else {
                img_weather.setImageResource(R.mipmap.icon_night_rain);
            }
            img_weather1.setImageResource(R.mipmap.icon_rain);
        } else if (item.getToday().getWeather().contains("雪")) {
            if (DateUtil.getCurrentTime()) {
                img_weather.setImageResource(R.mipmap.icon_day_snow);
            } else {
                img_weather.setImageResource(R.mipmap.icon_day_snow);
            }
            img_weather1.setImageResource(R.mipmap.icon_snow);
        } else if (item.getToday().getWeather().contains("晴")) {
            if (DateUtil.getCurrentTime()) {
                img_weather.setImageResource(R.mipmap.icon_day_fine);
            } else {
                img_weather.setImageResource(R.mipmap.icon_day_fine);
            }
            img_weather1.setImageResource(R.mipmap.icon_fine);
        } else {
            if (DateUtil.getCurrentTime()) {
                img_weather.setImageResource(R.mipmap.icon_day_cloudy);
            } else {
                img_weather.setImageResource(R.mipmap.icon_day_cloudy);
            }
            img_weather1.setImageResource(R.mipmap.icon_cloud);
        }
    }


    /**
     * 服务
     */
    private void fillItem100(BaseViewHolder helper, Rows item) {
        ImageView img_service = helper.getView(R.id.img_service);
        TextView tv_serviceName = helper.getView(R.id.tv_serviceName);
        TextView tv_serviceDesc = helper.getView(R.id.tv_serviceDesc);
        tv_serviceName.setText(item.getTitle());
        tv_serviceDesc.setText(item.getContent());
        Glide.with(img_service.getContext()).load(item.getTitleFilePath()).into(img_service);
        // Delete taps go to the adapter's item-child click listener rather than being handled
        // here.
        helper.addOnClickListener(R.id.image_delete);
    }

    /**
     * 活动列表
     */
    private void fillItem8(BaseViewHolder helper, Rows item) {
        ImageView image_living = helper.getView(R.id.image_living);
        TextView litv_living = helper.getView(R.id.litv_living);
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_viewer_volume = helper.getView(R.id.text_viewer_volume);
        // INVISIBLE keeps the viewer-count space in the layout so the title does not shift.
        text_viewer_volume.setVisibility(View.INVISIBLE);
        text_title.setText(item.getTitle());
        // Only the exact string "1" counts as live. Any other value, including null, shows the
        // replay label.
        if ("1".equals(item.getIsLive())) {
            litv_living.setText("直播中");
        } else {
            litv_living.setText("回放中");
        }
        Glide.with(image_living.getContext()).load(item.getCoverUrl()).into(image_living);
        helper.addOnClickListener(R.id.image_delete);
    }

    /**
     * 新闻列表条目
     */
    private void fillItem4(BaseViewHolder helper, Rows item) {
        Log.e("fillItem_name", item.getTitle());
        // Read state comes from the detail-read cache and is copied onto the item, so the item's
        // flag matches the title colour after every bind.
        boolean unRead = !CacheManager.getInstance().isDetailRead(item.getId());
        // The stored font size is truncated to whole sp, e.g. 17.5 becomes 17.
        int textsize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
        if (unRead) {
            Resources res = text_title.getResources();
            text_title.setTextColor(res.getColor(R.color.user_center_222222));
            item.setReaded(false);
        } else {
            Resources res = text_title.getResources();
            text_title.setTextColor(res.getColor(R.color.gray));
            item.setReaded(true);
        }
        TextView text_source = helper.getView(R.id.text_source);
        ImageView image_view = helper.getView(R.id.image_view);
        CircleImageView circleImageView = helper.getView(R.id.image_source);
        Logger.i(TAG, item.toString());
        // Titles are rendered as HTML; a null title becomes an empty string.
        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        circleImageView.setVisibility(View.GONE);
        refreshComment(text_source, item);
        TextView textViewTag = (TextView) helper.getView(R.id.text_tag);
        TextView textViewHot = (TextView) helper.getView(R.id.text_hot);
        // The tag and hot views are null-checked because not every layout bound here has to
        // contain them.
        if (textViewTag != null) {
            if ("1".equalsIgnoreCase(item.getIsTop())) {
                textViewTag.setText("置顶");
                textViewTag.setVisibility(View.VISIBLE);
            } else {
                textViewTag.setVisibility(View.INVISIBLE);
            }
        }
        if (textViewHot != null) {
            // Hot and top are exclusive: an item flagged both shows only the top tag.
            if ("1".equalsIgnoreCase(item.getIsHot()) && !"1".equalsIgnoreCase(item.getIsTop())) {
                textViewHot.setText("热");
                textViewHot.setVisibility(View.VISIBLE);
            } else {
                //置顶时不显示热
                textViewHot.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            image_view.setVisibility(View.GONE);
        } else {
            image_view.setVisibility(View.VISIBLE);
            String titleFilePath = item.getTitleFilePath();
            if (!TextUtils.isEmpty(titleFilePath)) {//判断图片地址是否为空
                // The path may list several comma-separated images; only the first is shown, e.g.
                // "a.jpg,b.jpg" loads a.jpg.
                String[] imagePathArray = titleFilePath.split(",");
                if (imagePathArray.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(imagePathArray[0]), image_view);
                }
            }
        }
        LinearLayout ll_num = helper.getView(R.id.ll_num);
        TextView tv_num = helper.getView(R.id.tv_num);
        setImgNum(ll_num, tv_num, item);
    }

    /**
     * 新闻列表条目
     */
    private void fillItem1(BaseViewHolder helper, Rows item) {
        // Same binding as fillItem4, without the title log line.
        boolean unRead = !CacheManager.getInstance().isDetailRead(item.getId());
        int textsize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
        if (unRead) {
            Resources res = text_title.getResources();
            text_title.setTextColor(res.getColor(R.color.user_center_222222));
            item.setReaded(false);
        } else {
            Resources res = text_title.getResources();
            text_title.setTextColor(res.getColor(R.color.gray));
            item.setReaded(true);
        }
        TextView text_source = helper.getView(R.id.text_source);
        ImageView image_view = helper.getView(R.id.image_view);
        CircleImageView circleImageView = helper.getView(R.id.image_source);
        Logger.i(TAG, item.toString());
        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        circleImageView.setVisibility(View.GONE);
        refreshComment(text_source, item);
        TextView textViewTag = (TextView) helper.getView(R.id.text_tag);
        TextView textViewHot = (TextView) helper.getView(R.id.text_hot);
        if (textViewTag != null) {
            if ("1".equalsIgnoreCase(item.getIsTop())) {
                textViewTag.setText("置顶");
                textViewTag.setVisibility(View.VISIBLE);
            } else {
                textViewTag.setVisibility(View.INVISIBLE);
            }
        }
        if (textViewHot != null) {
            if ("1".equalsIgnoreCase(item.getIsHot()) && !"1".equalsIgnoreCase(item.getIsTop())) {
                textViewHot.setText("热");
                textViewHot.setVisibility(View.VISIBLE);
            } else {
                //置顶时不显示热
                textViewHot.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            image_view.setVisibility(View.GONE);
        } else {
            image_view.setVisibility(View.VISIBLE);
            String titleFilePath = item.getTitleFilePath();
            if (!TextUtils.isEmpty(titleFilePath)) {//判断图片地址是否为空
                String[] imagePathArray = titleFilePath.split(",");
                if (imagePathArray.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(imagePathArray[0]), image_view);
                }
            }
        }
        LinearLayout ll_num = helper.getView(R.id.ll_num);
        TextView tv_num = helper.getView(R.id.tv_num);
        setImgNum(ll_num, tv_num, item);
    }

    /**
     * 设置图片数量
     */
    private void setImgNum(LinearLayout ll_num, TextView tv_num, Rows item) {
        // The count badge appears only for more than one image, e.g. 3 shows "3图"; 0 or 1 hides
        // it.
        if (item.getImgNum() > 1) {
            ll_num.setVisibility(View.VISIBLE);
            tv_num.setText(item.getImgNum() + "图");
        } else {
            ll_num.setVisibility(View.GONE);
        }
    }

    /**
     * 我要回答
     */
    private void fillItem31(BaseViewHolder helper, Rows item) {
        CircleImageView answerTitleImage = helper.getView(R.id.image_answer_title);
        TextView txtAnswerTitle = helper.getView(R.id.txt_answer_title);
        if (LoginKeyUtil.isLogin()) {
            // The application context ties this Glide load to the app's lifecycle rather than the
            // activity's.
            Glide.with(activity.getApplicationContext()).load(LoginKeyUtil.getUserPhoto()).into(answerTitleImage);

            // The literal string "null" is treated as a missing name, the same as an actual null.
            if (LoginKeyUtil.getUserName() != null && !LoginKeyUtil.getUserName().equals("null")) {
                txtAnswerTitle.setText(LoginKeyUtil.getUserName());
            } else {
                txtAnswerTitle.setText("未知");
            }
        } else {
            txtAnswerTitle.setText("马上登陆,参与回答");
        }
        RelativeLayout rl_anwser_question = helper.getView(R.id.rl_anwser_question);
        RelativeLayout rl_put_question = helper.getView(R.id.rl_put_question);
        rl_anwser_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityAnwserQuestions.class);
                activity.startActivity(intent);
            }
        });
        rl_put_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PublishQuestionActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 问答列表
     */
    private void fillItem32(BaseViewHolder helper, Rows item) {
        boolean unRead = !CacheManager.getInstance().isDetailRead(item.getId());
        int textsize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
        if (unRead) {
            Resources res = text_title.getResources();
            text_title.setTextColor(res.getColor(R.color.user_center_222222));
            item.setReaded(false);
        } else {
            Resources res = text_title.getResources();
            text_title.setTextColor(res.getColor(R.color.gray));
            item.setReaded(true);
        }
        TextView text_source = helper.getView(R.id.text_source);
        ImageView image_view = helper.getView(R.id.image_view);
        CircleImageView circleImageView = helper.getView(R.id.image_source);
        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        circleImageView.setVisibility(View.GONE);
        // The answer count uses the comment count; without behaviour data the source text is left
        // unchanged.
        if (item.getContentBehavior() != null) {
            text_source.setText(item.getContentBehavior().getCommentCount() + "回答");
        }

        TextView textViewTag = (TextView) helper.getView(R.id.text_tag);
        // Tag and hot are always hidden for Q&A rows. Unlike fillItem4, these views are not
        // null-checked, so this layout must contain both.
        textViewTag.setVisibility(View.INVISIBLE);
        TextView textViewHot = (TextView) helper.getView(R.id.text_hot);
        textViewHot.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            image_view.setVisibility(View.GONE);
        } else {
            image_view.setVisibility(View.VISIBLE);
            String titleFilePath = item.getTitleFilePath();
            if (!TextUtils.isEmpty(titleFilePath)) {//判断图片地址是否为空
                String[] imagePathArray = titleFilePath.split(",");
                if (imagePathArray.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(imagePathArray[0]), image_view);
                }
            }
        }
    }


    /**
     * 刷新评论
     */
    private void refreshComment(TextView text_source, TextView textViewHot, Rows news) {
        String publishName;
        if (!StringUtils.isEmpty(news.getCreateUser())) {
            publishName = news.getCreateUser() + "   ";
        } else {
            publishName = "";
        }
        String publishTime;
        // An empty publish time falls back to the create date for the text. The later removal
        // checks still use the publish time.
        if (StringUtils.isEmpty(news.getPublishTime())) {
            publishTime = news.getCreateDate();
        } else {
            publishTime = news.getPublishTime();
        }
        String commentContent = publishName + DateUtil.getTimestampString(publishTime);
        if (news.getContentBehavior() != null) {
            news.getContentBehavior().getCommentCount();
        }
        //显示活动状态名称
        if (!TextUtils.isEmpty(news.getActyStateName())) {
            commentContent = commentContent + "   " + news.getActyStateName();
        }
        //置顶不显示时间
        if ("1".equalsIgnoreCase(news.getIsTop())) {
            commentContent = commentContent.replace(DateUtil.getTimestampString(news.getPublishTime()), "");
        }
        //如果超过3天不显示时间
        if (DateUtil.getTimestampString(news.getPublishTime()).contains("天前")) {
            String timeString = DateUtil.getTimestampString(news.getPublishTime()).replace("天前", "");
            if (!StringUtils.isEmpty(timeString) && Integer.parseInt(timeString) > 3) {
                commentContent = commentContent.replace(DateUtil.getTimestampString(news.getPublishTime()), "");
            }
        }
        text_source.setText(Html.fromHtml(commentContent == null ? "" : commentContent));
    }

    /**
     * 刷新评论
     */
    private void refreshComment(TextView text_source, Rows news) {
        // The creator name wins over the data source, and "null" in any case is treated as
        // missing. Two trailing spaces separate the name from what follows.
        String publishName = "";
        if (!StringUtils.isEmpty(news.getCreateUser()) && !"null".equalsIgnoreCase(news.getCreateUser())) {
            publishName = news.getCreateUser() + "  ";
        } else if (!StringUtils.isEmpty(news.getDataSource())) {
            publishName = news.getDataSource() + "  ";
        }
        String commentContent = "";
        // A non-empty showLimit replaces the whole counter/time part.
        if (StringUtils.isEmpty(news.getShowLimit())) {
            // Without it the checks run in priority order: no behaviour data, time only.
            // getMinites true, time only. At least 20 comments, comment count. At least 50 likes,
            // like count. Zero views, time only. Otherwise, view count.
            if (news.getContentBehavior() == null) {//字段为空时
                commentContent = publishName + DateUtil.getTimestampString(news.getPublishTime());
            } else if (DateUtil.getMinites(news.getPublishTime())) {
                commentContent = publishName + DateUtil.getTimestampString(news.getPublishTime());
            } else if (news.getContentBehavior().getCommentCount() >= 20) {
                commentContent = publishName + CountUtil.judge(news.getContentBehavior().getCommentCount()) + "评论  " + DateUtil.getTimestampString(news.getPublishTime());
            } else if (news.getContentBehavior().getAgreeWithCount() >= 50) {
                commentContent = publishName + CountUtil.judge(news.getContentBehavior().getAgreeWithCount()) + "点赞  " + DateUtil.getTimestampString(news.getPublishTime());
            } else if (news.getContentBehavior().getBrowseCount() == 0) {
                commentContent = publishName + DateUtil.getTimestampString(news.getPublishTime());
            } else {
                commentContent = publishName + CountUtil.judge(news.getContentBehavior().getBrowseCount()) + "浏览  " + DateUtil.getTimestampString(news.getPublishTime());
            }
        } else {
            commentContent = publishName + news.getShowLimit();
        }
        //显示活动状态名称
        if (!TextUtils.isEmpty(news.getActyStateName())) {
            commentContent = commentContent + "  " + news.getActyStateName();
        }
        //置顶不显示时间
        if ("1".equalsIgnoreCase(news.getIsTop())) {
            commentContent = commentContent.replace(DateUtil.getTimestampString(news.getPublishTime()), "");
        }
        //如果超过3天不显示时间
        if (DateUtil.getTimestampString(news.getPublishTime()).contains("天前")) {
            String timeString = DateUtil.getTimestampString(news.getPublishTime()).replace("天前", "");
            if (!StringUtils.isEmpty(timeString) && Integer.parseInt(timeString) > 3) {
                commentContent = commentContent.replace(DateUtil.getTimestampString(news.getPublishTime()), "");
            }
        } else if (DateUtil.getTimestampString(news.getPublishTime()).contains("月")) {
            //按月显示的时间不显示
            commentContent = commentContent.replace(DateUtil.getTimestampString(news.getPublishTime()), "");
        }
        text_source.setText(Html.fromHtml(commentContent == null ? "" : commentContent));
    }

    /**
     * 视频列表
     */
    private void fillItem3(final BaseViewHolder helper, final Rows item) {
        int textsize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_source = helper.getView(R.id.text_source);
        ImageView image_view = helper.getView(R.id.image_video);
        ImageView image_view_bg = helper.getView(R.id.image_video_bg);
        CircleImageView circleImageView = helper.getView(R.id.image_source);
        // setTextSize(float) uses sp, the same unit the other rows set explicitly.
        text_title.setTextSize(textsize);

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        if (TextUtils.isEmpty(item.getVideoCover())) {
            image_view.setVisibility(View.GONE);
        } else {
            image_view.setVisibility(View.VISIBLE);
            Glide.with(image_view.getContext()).load(item.getVideoCover()).into(image_view);
            // The same cover is loaded a second time and blurred as the background. In
            // BlurTransformation(25, 3), 25 is the blur radius and 3 the downsampling factor. The
            // background is only loaded when a cover exists.
            Glide.with(image_view_bg.getContext()).load(item.getVideoCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(image_view_bg);
        }
        circleImageView.setVisibility(View.GONE);
        refreshComment(text_source, item);
    }

}
