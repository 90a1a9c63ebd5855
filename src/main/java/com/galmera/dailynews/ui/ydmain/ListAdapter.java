package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.http.HttpProxy;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galmera.dailynews.R;
import com.galmera.dailynews.baoliao.BaoLiaoListActivity;
import com.galmera.dailynews.follow.RecommendEntity;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.ui.ydmain.BizEntity.ColumBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.BannerRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FourPlaceRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.HorizontalNewRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.HorizontalVideoRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.TopNewRowBean;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.StringText;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {

    private OnMoreClick onMoreClick;
    private String columId;
    VideoPlayInterface videoPlayInterface;
    protected HttpProxy httpProxy;
    private Activity activity;
    private int mine;
    private int searchType = 0;
    /**
     * Every type passed to addItemType is recorded here, so getDefItemViewType can send any item
     * whose type was never registered to -255 instead of failing to find a layout.
     */
    private Set<Integer> set_type = new HashSet<>();

    /**
     * Registers a layout for each item type code. Several codes share one layout (0, 1, -5 and 32
     * all use the left-text, right-image row), and a code needs a case in convert to have its
     * views filled; a registered code without a case, such as 1002 or 4003, is inflated and left
     * as the layout defines it.
     */
    public ListAdapter(List<HomeMultiItemEntity> data) {
        super(data);
        // Field initializers run after super(data) returns, so set_type already exists here and
        // every addItemType call below lands in it.
        set_type.clear();
        addItemType(0, R.layout.item_main_home_list_left_text_right_1_image);
        addItemType(1, R.layout.item_main_home_list_left_text_right_1_image);
        addItemType(2, R.layout.item_main_home_list_left_text_bottom_3_image);
        addItemType(3, R.layout.item_main_home_video2);
        addItemType(4, R.layout.item_main_bigpic_filetype4);
        addItemType(5, R.layout.item_main_home_list_dynamic);
        addItemType(6, R.layout.item_main_home_video);
        addItemType(7, R.layout.item_main_video_ad);
        addItemType(8, R.layout.item_main_home_list_top_text_bottom_1_image);
        addItemType(9, R.layout.item_message);
        addItemType(10, R.layout.item_main_video_ad);
        addItemType(11, R.layout.item_main_home_hscroll_top_view);
        addItemType(12, R.layout.item_main_home_list_viewpager);
        addItemType(13, R.layout.item_main_home_list_banner);
        addItemType(14, R.layout.item_main_home_video2);
        addItemType(15, R.layout.item_main_home_video3);
        addItemType(16, R.layout.item_main_home_video4);
        addItemType(17, R.layout.item_main_home_video5);
        addItemType(18, R.layout.item_main_home_hscroll_video_view);
        addItemType(19, R.layout.item_main_home_videoplayer);
        addItemType(20, R.layout.item_main_home_andioplayer);
        addItemType(21, R.layout.item_main_home_bigpic_news);
        // Type -5 is inflated with the normal news row, but convert returns before binding
        // anything, so its views keep their layout defaults.
        addItemType(-5, R.layout.item_main_home_list_left_text_right_1_image);
        addItemType(22, R.layout.item_main_home_video6);
        // -255 has no case in convert, so the empty layout is shown with nothing bound; it is also
        // the fallback for unregistered types.
        addItemType(-255, R.layout.item_emp);
        addItemType(23, R.layout.item_author_new);
        addItemType(24, R.layout.item_author_new_no_img);
        addItemType(25, R.layout.item_author_new_three_img);
        addItemType(26, R.layout.item_author_new_video);
        addItemType(27, R.layout.item_follow_list);
        addItemType(31, R.layout.item_home_answer_title);   //问答标题
        addItemType(32, R.layout.item_main_home_list_left_text_right_1_image);
        addItemType(33, R.layout.item_main_home_list_left_text_bottom_3_image);
        addItemType(34, R.layout.item_main_home_zhuanti);  //专题
        addItemType(38, R.layout.item_small_service);  //小服务列表父项
        addItemType(39, R.layout.item_main_bigpic_images);    //组图列表页
        addItemType(40, R.layout.item_tags);
        addItemType(41, R.layout.item_weather_head);
        addItemType(100, R.layout.item_service_search);  //小服务
        addItemType(4097, R.layout.item_text);
        addItemType(1001, R.layout.item_main_home_list_recommend_author_scroll);
        addItemType(1002, R.layout.item_main_home_list_author_info_right_1_image);
        addItemType(1003, R.layout.item_main_home_list_author_info);
        addItemType(1004, R.layout.item_main_home_list_recommend_author_scroll);
        addItemType(1005, R.layout.item_main_home_list_recommend_author_scroll);
        addItemType(2001, R.layout.item_main_home_list_ad_3_image);
        addItemType(2002, R.layout.item_main_home_list_ad_3_image_and_download);
        addItemType(2003, R.layout.item_main_home_list_ad_bigpic_and_download);
        addItemType(2004, R.layout.item_main_home_list_ad_bigpic);
        addItemType(2005, R.layout.item_main_home_list_ad_1_image_right);
        addItemType(2006, R.layout.item_main_home_list_ad_3_image_and_phone);
        addItemType(2007, R.layout.item_main_home_ad_video);
        addItemType(2008, R.layout.item_main_home_ad_video_and_download);

        addItemType(7002, R.layout.item_main_home_list_service_3_image);    //小服务
        addItemType(7001, R.layout.item_main_home_list_service_bigpic);    //小服务
        addItemType(8002, R.layout.item_main_home_list_activity_3_image);   //活动
        addItemType(8001, R.layout.item_main_home_list_activity_bigpic);   //活动
        addItemType(9001, R.layout.item_main_home_list_activity_bigpic);

        addItemType(3001, R.layout.item_main_home_list_qaa_3_image);   //问答
        addItemType(3002, R.layout.item_main_home_list_qaa_3_image);   //问答
        addItemType(3003, R.layout.item_main_home_list_qaa_3_image_and_author);  //问答
        addItemType(3004, R.layout.item_main_home_list_qaa_right_image);    //问答
        addItemType(3005, R.layout.item_main_home_list_qaa_right_image);    //问答
        addItemType(3006, R.layout.item_main_home_list_qaa_right_image);    //问答
        addItemType(3007, R.layout.item_main_home_list_qaa_left_iamge_and_author);   //问答
        addItemType(3008, R.layout.item_author_question);    //问答
        addItemType(3009, R.layout.item_author_question_new_no_img);    //问答类型新闻
        addItemType(3010, R.layout.item_author_question_new_three_img);    //问答类型新闻
        addItemType(3011, R.layout.item_author_question_new);    //问答类型新闻
        addItemType(3101, R.layout.item_main_home_list_qaa_banner); //问答banner
        addItemType(3102, R.layout.item_main_home_list_qaa_author);

        addItemType(4001, R.layout.item_main_home_list_recommend_author_scroll);
        addItemType(4003, R.layout.item_main_home_list_author_and_live_video);  //直播
        addItemType(4005, R.layout.item_main_home_list_author_and_small_video_and_relay);   //视频
        addItemType(4006, R.layout.item_main_home_list_author_and_big_video_and_relay); //视频
        addItemType(4007, R.layout.item_main_home_list_big_image);  //图集

        addItemType(5001, R.layout.item_main_home_list_scroll_big_image);
        addItemType(5003, R.layout.item_main_home_list_scroll_hot);
        addItemType(5004, R.layout.item_main_home_list_author_and_two_image_relay);
        addItemType(5006, R.layout.item_main_home_list_author_and_four_image_relay);
        addItemType(5007, R.layout.item_main_home_list_author_and_nine_image_relay);
        addItemType(5008, R.layout.item_main_home_list_author_relay);
        addItemType(5009, R.layout.item_main_home_list_recommend_video_scroll); //视频
        addItemType(5011, R.layout.item_main_home_list_recommend_video_scroll); //视频
        addItemType(10000, R.layout.item_baoliao_head);   //爆料
        addItemType(6002, R.layout.item_main_home_list_player); //播放列表
        addItemType(6001, R.layout.item_main_home_list_follow); //关注
        addItemType(6003, R.layout.item_main_home_list_follow); //关注
        addItemType(6004, R.layout.item_main_home_list_follow); //关注
    }

    public void setColumId(String columId) {
        this.columId = columId;
    }

    /**
     * Resolves the view type for a position. Only types registered through addItemType go through
     * the library's lookup; a feed item with an unknown code gets the empty row rather than a
     * missing layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
        int itemType = this.mData.get(position).getItemType();
        if (set_type.contains(itemType)) {
            return super.getDefItemViewType(position);
        }
        // unregistered types fall back to the empty item
        return -255;
    }

    /**
     * Overridden only to record the type before passing it on; types registered any other way
     * would be missed by getDefItemViewType and shown as empty rows.
     */
    @Override
    protected void addItemType(int type, int layoutResId) {
        this.set_type.add(type);
        super.addItemType(type, layoutResId);
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /**
     * Binds one row by its view type. Most cases cast straight to Rows or another entity class, so
     * the item stored under that type code must be that class or the cast throws
     * ClassCastException. Cases 11 to 27 check with instanceof first and skip binding on a
     * mismatch.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeMultiItemEntity item) {
        int itemViewType = holder.getItemViewType();
        Log.d("tag", "" + itemViewType);
        // Returning here also skips the delete button wiring below, so -5 rows never get a delete
        // click.
        if (itemViewType == -5) {
            return;
        }
        // Only layouts that contain image_delete get it wired; for others getView returns null and
        // this block is skipped.
        if (holder.getView(R.id.image_delete) != null) {
            // In search mode (searchType 1) the button is hidden with INVISIBLE, so it keeps its
            // space in the row, and the click listener below is still attached.
            if (searchType == 1) {
                holder.getView(R.id.image_delete).setVisibility(View.INVISIBLE);
            }
            holder.addOnClickListener(R.id.image_delete);
        }
        switch (itemViewType) {
            case 1:
            case 0:
                fillItem1(holder, (Rows) item);
                break;
            case 10000:
                fillItemBaoLiao(holder, (Rows) item);
                break;
            case 4097:
                fillItemText(holder, (StringText) item);
                break;
            case 2:
                fillItem2(holder, (Rows) item);
                break;
            // Type 3 has its own layout (item_main_home_video2) but is bound by the same method as
            // type 14, which uses that same layout.
            case 3:
                fillItem14(holder, (Rows) item);
                break;
            case 4:
                fillItem4(holder, (Rows) item);
                break;
            case 5:
            case 9:
                break;
            case 6002:
                fillItemPlayer(holder, (Rows) item);
                break;
            case 6001:
            case 6003:
            case 6004:
                fillItemFollow(holder, (Rows) item);
                break;
            case 6:
                fillItem6(holder, (Rows) item);
                break;
            // Types 7 and 10 share the video ad layout and the same binder.
            case 7:
                fillItem10(holder, (Rows) item);
                break;
            case 8:
                fillItem8(holder, (Rows) item);
                break;
            case 10:
                fillItem10(holder, (Rows) item);
                break;
            case 11:
                if (item instanceof HorizontalNewRow) {
                    fillItem11(holder, (HorizontalNewRow) item);
                }
                break;
            case 12:
                if (item instanceof TopNewRowBean) {
                    fillItem12(holder, (TopNewRowBean) item);
                }
                break;
            case 13:       //banner
                if (item instanceof BannerRow) {
                    fillItem13(holder, (BannerRow) item);
                }
                break;
            case 14:
                if (item instanceof Rows) {
                    fillItem14(holder, (Rows) item);
                }
                break;
            case 15:
                if (item instanceof Rows) {
                    fillItem15(holder, (Rows) item);
                }
                break;
            case 16:
                if (item instanceof Rows) {
                    fillItem16(holder, (Rows) item);
                }
                break;
            case 17:
                if (item instanceof FourPlaceRow) {
                    fillItem17(holder, (FourPlaceRow) item);
                }
                break;
            case 18:
                if (item instanceof HorizontalVideoRow) {
                    fillItem18(holder, (HorizontalVideoRow) item);
                }
                break;
            case 19:
                if (item instanceof Rows) {
                    fillItem19(holder, (Rows) item);
                }
                break;
            case 20:
                if (item instanceof Rows) {
                    fillItem20(holder, (Rows) item);
                }
                break;
            case 21:
                if (item instanceof Rows) {
                    fillItem21(holder, (Rows) item);
                }
                break;
            case 40:
                fillItem40(holder, (TagEntity) item);
                // falls through: the weather card is filled only for WeatherBean items
            case 41:
                if (item instanceof WeatherBean) {
                    fillItem41(holder, (WeatherBean) item);
                }
                break;
            case 22:
                if (item instanceof Rows) {
                    fillItem22(holder, (Rows) item);
                }
                break;
            case 23:
                if (item instanceof Rows) {
                    fillItem23(holder, (Rows) item);
                }
                break;
            case 24:
                if (item instanceof Rows) {
                    fillItem24(holder, (Rows) item);
                }
                break;
            case 25:
                if (item instanceof Rows) {
                    fillItem25(holder, (Rows) item);
                }
                break;
            case 26:
                if (item instanceof Rows) {
                    fillItem26(holder, (Rows) item);
                }
                break;
            case 27:
                if (item instanceof RecommendEntity.LatestRegUsers) {
                    fillItem27(holder, (RecommendEntity.LatestRegUsers) item);
                }
                break;
            case 31:
                fillItem31(holder, (Rows) item);
                break;
            case 32:
                fillItem32(holder, (Rows) item);
                break;
            case 33:
                fillItem33(holder, (Rows) item);
                break;
            case 34:
                fillItem34(holder, (Rows) item);
                break;
            case 38:
                fillItem38(holder, (SmallServiceEntity) item);
                break;
            case 39:
                fillItem39(holder, (Rows) item);
                break;
            case 100:
                fillItem100(holder, (Rows) item);
                break;
            case 1001:
                fillItem1001(holder, (Rows) item);
                break;
            case 2001://广告类型
                fillItem2001(holder, (Rows) item);
                break;
            case 2002://广告类型
                fillItem2002(holder, (Rows) item);
                break;
            case 2003://广告类型
                fillItem2003(holder, (Rows) item);
                break;
            case 2004://广告类型
                fillItem2004(holder, (Rows) item);
                break;
            // Small service and activity rows reuse the ad binders: the big picture types 7001 and
            // 8001 use fillItem2004, and the three image types 7002 and 8002 use fillItem2001, so
            // changes to those binders affect all of them.
            case 7001://小服务
                fillItem2004(holder, (Rows) item);
                break;
            case 7002://小服务
                fillItem2001(holder, (Rows) item);
                break;
            case 8002://活动
                fillItem2001(holder, (Rows) item);
                break;
            case 8001://活动
                fillItem2004(holder, (Rows) item);
                break;
            case 2005://广告类型
                fillItem2005(holder, (Rows) item);
                break;
            case 2006://广告类型
                fillItem2006(holder, (Rows) item);
                break;
            case 2007://广告类型
                fillItem2007(holder, (Rows) item);
                break;
            case 2008://广告类型
                fillItem2008(holder, (Rows) item);
                break;
            case 3001://问答类型
                fillItem3001(holder, (Rows) item);
                break;
            // 3001 and 3002 share one binder, as do 3004, 3005 and 3006.
            case 3002://问答类型
                fillItem3001(holder, (Rows) item);
                break;
            case 3003://问答类型
                fillItem3003(holder, (Rows) item);
                break;
            case 3004://问答类型
                fillItem3004(holder, (Rows) item);
                break;
            case 3005://问答类型
                fillItem3004(holder, (Rows) item);
                break;
            case 3006://问答类型
                fillItem3004(holder, (Rows) item);
                break;
            case 3007://问答类型
                fillItem3007(holder, (Rows) item);
                break;
            case 3008://问答类型新闻
                fillItem3008(holder, (Rows) item);
                break;
            case 3009://问答类型新闻
                fillItem3009(holder, (Rows) item);
                break;
            case 3010://问答类型新闻2
                fillItem3010(holder, (Rows) item);
                break;
            case 3011://问答类型新闻3
                fillItem3011(holder, (Rows) item);
                break;
            case 3101:
                if (item instanceof BannerEntity) {
                }
                break;
            case 3102:
                break;
            case 4001:
                fillItem4001(holder, (Rows) item);
                break;
        }
    }


    /**
     * Opens the page a ColumBean points at. Type "app" goes to in-app screens chosen by target;
     * any other non-empty type opens a web page with the bean's target as the second argument; an
     * empty type does nothing. Every exception is swallowed, so a null type, a null activity or
     * malformed paramData ends the tap with no navigation and no log.
     */
    private void startIntent(ColumBean bean, String businessType) {
        try {
            if (bean.getType().equals("app")) {
                if (bean.getTarget() == null) {
                    // With no target, the service screen is keyed by businessType when it is
                    // non-empty, otherwise by the bean's own id.
                    UiNavigateUtil.getServiceNameIntent(activity, bean.getBtnName(),
                            StringUtils.isEmpty(businessType) ? bean.getId() : businessType, bean.getBtnName(), columId);
                } else {
                    if (bean.getTarget().equals("content_detail")) {
                        String json = "";
                        // paramData is written to JSON and read back as the target class, so only
                        // keys that match that class's field names survive; a null paramData
                        // leaves json empty and the tap is ignored.
                        if (bean.getParamData() != null) {
                            json = new Gson().toJson(bean.getParamData());
                        }
                        if (!StringUtils.isEmpty(json)) {
                            Type type = new TypeToken<Rows>() {
                            }.getType();
                            Rows rowsBean = new Gson().fromJson(json, type);
                            // Requires the adapter's activity to be a FragmentActivity; any other
                            // Activity throws ClassCastException here, which the catch below
                            // swallows.
                            UiNavigateUtil.startDetailActivity((FragmentActivity) activity, rowsBean, "");
                        }
                    } else if (bean.getTarget().equals("tag_page")) {
                        String json = "";
                        if (bean.getParamData() != null) {
                            json = new Gson().toJson(bean.getParamData());
                        }
                        if (!StringUtils.isEmpty(json)) {
                            Type type = new TypeToken<TagEntity.TagBean>() {
                            }.getType();
                            TagEntity.TagBean tagBean = new Gson().fromJson(json, type);

                            // The tag list screen reads the extras "columnId", "title" and "id";
                            // the title comes from the tag's remarks field.
                            Intent intent = new Intent(activity, TagListActivity.class);
                            intent.putExtra("columnId", tagBean.getColumnId());
                            intent.putExtra("title", tagBean.getRemarks());
                            intent.putExtra("id", tagBean.getId());
                            activity.startActivity(intent);
                        }
                    } else if (bean.getTarget().equals("column_page")) {
                        String json = "";
                        if (bean.getParamData() != null) {
                            json = new Gson().toJson(bean.getParamData());
                        }
                        if (!StringUtils.isEmpty(json)) {
                            Type type = new TypeToken<Colum>() {
                            }.getType();
                            Colum colum = new Gson().fromJson(json, type);
                            // businessType is passed only when non-empty, so prefixing it with ""
                            // does not change it; otherwise the bean id is used. The column id
                            // comes from the parsed paramData, not from this adapter's columId.
                            BaoLiaoListActivity.getInstance(activity, StringUtils.isEmpty(businessType) ? bean.getId() : "" + businessType, bean.getBtnName(), colum.getId(), "");
                        }
                    } else if (bean.getTarget().equals("topic_info")) {
                        String json = "";
                        if (bean.getParamData() != null) {
                            json = new Gson().toJson(bean.getParamData());
                        }
                        if (!StringUtils.isEmpty(json)) {
                            Type type = new TypeToken<Rows>() {
                            }.getType();
                            Rows rowsBean = new Gson().fromJson(json, type);
                            // Opens the topic home with the column id, id and title taken from
                            // paramData.
                            UiNavigateUtil.startSpecialHomeActivity(activity, rowsBean.getColumnId(), rowsBean.getId(), rowsBean.getTitle());
                        }
                    } else {
                        // An unrecognised target is treated like a missing one and opens the
                        // service screen.
                        UiNavigateUtil.getServiceNameIntent(activity, bean.getBtnName(),
                                StringUtils.isEmpty(businessType) ? bean.getId() : businessType, bean.getBtnName(), columId);
                    }
                }
            } else if (!StringUtils.isEmpty(bean.getType())) {
                UiNavigateUtil.startSimpleWebActivity(activity, bean.getBtnName(), bean.getTarget());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Callback for a row's "more" action; type says which kind of row asked.
     */
    public interface OnMoreClick {
        void clickMore(int type);
    }


    /**
     * Lets the host receive a video player created by a row, for example to manage its playback
     * from outside the adapter.
     */
    public interface VideoPlayInterface {
        void setVideoPlayer(StandardGSYVideoPlayer gsyVideoPlayer);
    }
}
