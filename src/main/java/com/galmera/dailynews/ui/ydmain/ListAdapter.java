/*
 * Binds a mixed home feed to row layouts for a RecyclerView built on BaseMultiItemQuickAdapter.
 * The constructor maps each numeric item type to a layout and records the type in set_type.
 * getDefItemViewType sends any unrecorded type to the empty layout. convert switches on the
 * holder's view type, casts the entity and calls one fillItem method, and several types share the
 * same fill. The fill methods read an Activity, an HttpProxy, a column id and a search mode from
 * fields set through setActivity, setColumId and setSearchType, so setActivity has to run before
 * rows that use activity or httpProxy are bound. onBindViewHolder asks the subclass's lazyRefresh
 * for more data three rows before the end. onViewRecycled hides picture boxes before a holder is
 * reused, and rows drawn in WebViews register a WebViewIntent bridge named androidIntent with this
 * adapter as its callback.
 */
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
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.galmera.dailynews.content.BottomeUtil;
import com.galmera.dailynews.content.WatchPicActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.question.MineQuestionActivity;
import com.galmera.dailynews.ui.ydmain.BizEntity.ContentRelayEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.util.BannerImageLoader;
import com.galmera.dailynews.util.EditPicUtil;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import android.text.Html;
import android.widget.RelativeLayout;
import com.ellalin.BaseUtils.UriUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.App;
import com.galmera.dailynews.adapter.RecommendVideoListAdapter;
import com.galmera.dailynews.question.AnswerActivity;
import com.galmera.dailynews.question.CreateQuestionActivity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ShowVideoBean;
import com.galmera.dailynews.video.VideoActivity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.adapter.RecommendAuthorListAdapter;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.AdvetiseContent;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ShowUserBean;
import android.content.res.Resources;
import com.galmera.dailynews.adapter.TagsAdapter;
import com.galmera.dailynews.anwser.ActivityAnwserQuestions;
import com.galmera.dailynews.anwser.PublishQuestionActivity;
import jp.wasabeef.glide.transformations.BlurTransformation;
import android.support.annotation.NonNull;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.LayoutInflater;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.live.VideoProgramActivity;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.ReportActionUtils;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import com.galmera.dailynews.live.VideoProgramFragment;
import com.galmera.dailynews.ui.ydmain.topvewpager.MyTopPagerAdapter;
import com.galmera.dailynews.view.NoScrollViewPager;
import android.app.UiModeManager;
import android.content.Context;

/**
 * Multi-type feed adapter. Subclasses must supply lazyRefresh, which is triggered near the end of
 * the list during binding.
 *
 * Multi-item adapter for the home list. It implements ScanInterface so it can serve as the
 * callback for the JavaScript bridge its WebViews expose.
 *
 * 自定义适配器
 *
 * A multi-type list adapter in which each fillItem method binds one layout. Subclasses complete
 * the abstract parts, including the scan callback.
 *
 * Abstract multi-type adapter for the home feed. Each fillItem method binds one layout type, and
 * the 2001 to 2008 types read their data from Rows.getAdvetiseContent(). activity must be set
 * before author rows are bound; fullscreen is skipped while it is null.
 *
 * Abstract multi-type list adapter; each fillItem method binds one item layout. The activity field
 * must be set before binding, since tag, weather and Q&A rows start activities from it.
 *
 * Binds each multi-item row type to its layout. Each fillItem method fills one layout from a Rows
 * entity. Any views a method does not touch keep the state left by the last row bound to that
 * holder.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {

    /**
     * Receives clickMore from the more link that fillItemText wires up. It is called there without
     * a null check, so setClickListener has to run before a StringText row can be clicked.
     */
    private OnMoreClick onMoreClick;
    /**
     * Column id passed to UiNavigateUtil.getServiceNameIntent by startIntent and by the
     * small-service clicks in fillItem38. It stays null until setColumId is called, and those
     * calls then receive null.
     */
    private String columId;
    /**
     * Gets each live player that fillItem19 and fillItem20 set up, so the code holding the
     * interface has a reference to it. Both methods skip the hand-over while this is null.
     */
    VideoPlayInterface videoPlayInterface;
    /**
     * Created in setActivity. The start-button listeners of fillItem14, fillItem2007 and
     * fillItem2008 call httpGetNews on it without a null check, so those clicks need setActivity
     * to have run first.
     */
    protected HttpProxy httpProxy;
    /**
     * Context for resources, activity launches, Glide requests and the WebView bridge in most fill
     * methods. Some paths, such as fillItem13, fillItem16 to fillItem19, fillItem41 and
     * fillItem3102, use the base adapter's mContext instead. Set only through setActivity.
     */
    private Activity activity;
    private int mine;
    /**
     * Only the value 1 is checked in this class; it hides the follow button on rows that would
     * otherwise show it.
     * A value of 1 hides the follow button entirely in fillItem14 and fillItem16. Any other value
     * leaves it to the author check.
     */
    private int searchType = 0;
    /**
     * Holds every type passed to addItemType. getDefItemViewType checks membership here to decide
     * whether the base class can resolve a layout for an item's type.
     */
    private Set<Integer> set_type = new HashSet<>();

    /**
     * Hands the initial entity list to the base adapter and registers the layouts. Types that
     * share a layout still keep separate view types, so RecyclerView never moves a holder from one
     * of these types to another even when the XML is the same.
     */
    public ListAdapter(List<HomeMultiItemEntity> data) {
        super(data);
        set_type.clear();
        // addItemType is overridden below to also add each type to set_type. These calls run after
        // super(data) and after the field initializers, so the set already exists when they run.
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
        // Type -5 has a layout, but convert returns before touching any view for it. Its rows
        // therefore show the layout exactly as inflated.
        addItemType(-5, R.layout.item_main_home_list_left_text_right_1_image);
        addItemType(22, R.layout.item_main_home_video6);
        // The empty layout is the fallback that getDefItemViewType returns for unregistered types,
        // so this registration has to stay in place for that fallback to resolve.
        addItemType(HomeMultiItemEntity.DEFAULT_VIEW_TYPE, R.layout.item_emp);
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
        addItemType(HomeMultiItemEntity.ITEM_TEXT, R.layout.item_text);
        // Types 1001, 1004, 1005 and 4001 share this scrolling layout. convert fills only 1001
        // (the author strip) and 4001 (the video strip), so 1004 and 1005 rows get no fill call.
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

        // convert reuses fillItem2001 for 7002 and 8002, and fillItem2004 for 7001 and 8001. Those
        // service and activity rows therefore have to carry an advertise content object just as ad
        // rows do.
        addItemType(7002, R.layout.item_main_home_list_service_3_image);    //小服务
        addItemType(7001, R.layout.item_main_home_list_service_bigpic);    //小服务
        addItemType(8002, R.layout.item_main_home_list_activity_3_image);   //活动
        addItemType(8001, R.layout.item_main_home_list_activity_bigpic);   //活动
        // 9001 is registered with the activity layout, but convert has no case for it, so such
        // rows are inflated and left unfilled.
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
        // 3101 and 3102 have layouts, but their convert cases bind nothing. fillItem3101 and
        // fillItem3102 exist for these layouts but are not reached from the switch.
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
        // The three follow types share one layout and one fill method, fillItemFollow. The player
        // type uses its own layout and fillItemPlayer.
        addItemType(HomeMultiItemEntity.ITEM_BAOLIAO_TITLE, R.layout.item_baoliao_head);   //爆料
        addItemType(HomeMultiItemEntity.ITEM_FOLLOW_PLAYER, R.layout.item_main_home_list_player); //播放列表
        addItemType(HomeMultiItemEntity.ITEM_FOLLOW_NEWS, R.layout.item_main_home_list_follow); //关注
        addItemType(HomeMultiItemEntity.ITEM_FOLLOW_FORWARD, R.layout.item_main_home_list_follow); //关注
        addItemType(HomeMultiItemEntity.ITEM_FOLLOW_IMAGES, R.layout.item_main_home_list_follow); //关注
    }

    /**
     * Stores the column id that later service navigation passes along. It is read at click time,
     * so a change affects rows that are already bound.
     */
    public void setColumId(String columId) {
        this.columId = columId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Example: an item reporting type 5002 was never registered, so the method returns
        // DEFAULT_VIEW_TYPE and the row inflates item_emp. A registered type such as 5003 goes to
        // the base lookup instead.
        int itemType = this.mData.get(position).getItemType();
        if (set_type.contains(itemType)) {
            return super.getDefItemViewType(position);
        }
        // unregistered types fall back to the empty item
        return HomeMultiItemEntity.DEFAULT_VIEW_TYPE;
    }

    @Override
    protected void addItemType(int type, int layoutResId) {
        // The type is recorded before delegating, so every layout the base class knows is also
        // present in set_type.
        this.set_type.add(type);
        super.addItemType(type, layoutResId);
    }

    /**
     * Only the value 1 changes behavior in this class: it hides delete buttons and follow buttons
     * in several fills. The value is read at bind time, so a change applies to rows bound
     * afterwards.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMultiItemEntity item) {
        // The holder's type comes from getDefItemViewType, so an unregistered item reaches this
        // switch as DEFAULT_VIEW_TYPE rather than its own type, and no case fills it.
        int itemViewType = holder.getItemViewType();
        Log.d("tag", "" + itemViewType);
        // Type -5 returns even before the delete-button handling below, so its delete button gets
        // no click listener.
        if (itemViewType == -5) {
            return;
        }
        // getView yields null when the layout has no image_delete view, so only layouts containing
        // it get the child click. With searchType 1 the button becomes invisible but still gets
        // the listener; other values leave its visibility unchanged here.
        if (holder.getView(R.id.image_delete) != null) {
            if (searchType == 1) {
                holder.getView(R.id.image_delete).setVisibility(View.INVISIBLE);
            }
            holder.addOnClickListener(R.id.image_delete);
        }
        // Cases guarded by instanceof skip an entity of another class. The unguarded casts throw
        // ClassCastException when the entity's class does not match the type it reports.
        switch (itemViewType) {
            case 1:
            case 0:
                fillItem1(holder, (Rows) item);
                break;
            case HomeMultiItemEntity.ITEM_BAOLIAO_TITLE:
                fillItemBaoLiao(holder, (Rows) item);
                break;
            case HomeMultiItemEntity.ITEM_TEXT:
                fillItemText(holder, (StringText) item);
                break;
            case 2:
                fillItem2(holder, (Rows) item);
                break;
            // Type 3 shares layout item_main_home_video2 with type 14, so it is bound by the same
            // inline-player method.
            case 3:
                fillItem14(holder, (Rows) item);
                break;
            case 4:
                fillItem4(holder, (Rows) item);
                break;
            // Types 5 and 9 are inflated, but nothing is bound for them.
            case 5:
            case 9:
                break;
            case HomeMultiItemEntity.ITEM_FOLLOW_PLAYER:
                fillItemPlayer(holder, (Rows) item);
                break;
            case HomeMultiItemEntity.ITEM_FOLLOW_NEWS:
            case HomeMultiItemEntity.ITEM_FOLLOW_FORWARD:
            case HomeMultiItemEntity.ITEM_FOLLOW_IMAGES:
                fillItemFollow(holder, (Rows) item);
                break;
            case 6:
                fillItem6(holder, (Rows) item);
                break;
            // Types 7 and 10 share item_main_video_ad and are both filled by fillItem10.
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
            // The service and activity types reuse the ad fills. 7001 and 8001 use the big-picture
            // fill, and 7002 and 8002 use the three-picture fill.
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
            // 3001 and 3002 share fillItem3001, and 3004 to 3006 share fillItem3004. This matches
            // the shared layouts registered in the constructor.
            case 3001://问答类型
                fillItem3001(holder, (Rows) item);
                break;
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
     * Opens the screen that a ColumBean button points to. For type "app" with no target, it asks
     * UiNavigateUtil.getServiceNameIntent by button name. The four known targets rebuild a typed
     * entity from paramData, and any other non-empty type opens target as a web page. A non-empty
     * businessType replaces the bean id as the service id. Any exception, including a null type or
     * a host that is not a FragmentActivity, is caught and dropped, so such a click ends without
     * navigation.
     */
    private void startIntent(ColumBean bean, String businessType) {
        try {
            // bean.getType() is dereferenced before anything else, so a null type throws here and
            // ends in the catch at the bottom.
            if (bean.getType().equals("app")) {
                if (bean.getTarget() == null) {
                    UiNavigateUtil.getServiceNameIntent(activity, bean.getBtnName(),
                            StringUtils.isEmpty(businessType) ? bean.getId() : businessType, bean.getBtnName(), columId);
                } else {
                    if (bean.getTarget().equals("content_detail")) {
                        String json = "";
                        if (bean.getParamData() != null) {
                            // paramData is written back to JSON and parsed as Rows, so its keys
                            // are matched to Rows fields by name. Gson ignores keys with no
                            // matching field.
                            json = new Gson().toJson(bean.getParamData());
                        }
                        // json stays empty only when paramData is null, so a content_detail button
                        // without parameters opens nothing.
                        if (!StringUtils.isEmpty(json)) {
                            Type type = new TypeToken<Rows>() {
                            }.getType();
                            Rows rowsBean = new Gson().fromJson(json, type);
                            // The cast requires the host activity to be a FragmentActivity.
                            // Otherwise the ClassCastException is swallowed by the catch and
                            // nothing opens.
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

                            // Uses the same three extras as the tag click in fillItem40, so
                            // TagListActivity receives identical input from both entry points.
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
                            // The column id comes from the parsed Colum, the title is the button
                            // name, and the service id falls back to the bean id when businessType
                            // is empty.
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
                            // topic_info also parses paramData as Rows, but only its column id, id
                            // and title are passed on.
                            UiNavigateUtil.startSpecialHomeActivity(activity, rowsBean.getColumnId(), rowsBean.getId(), rowsBean.getTitle());
                        }
                    } else {
                        // Targets other than the four handled above fall back to the same service
                        // lookup as a null target.
                        UiNavigateUtil.getServiceNameIntent(activity, bean.getBtnName(),
                                StringUtils.isEmpty(businessType) ? bean.getId() : businessType, bean.getBtnName(), columId);
                    }
                }
            } else if (!StringUtils.isEmpty(bean.getType())) {
                // Non-app types use target as the page address and the button name as the title.
                // An empty type matches neither branch, so nothing opens.
                UiNavigateUtil.startSimpleWebActivity(activity, bean.getBtnName(), bean.getTarget());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Implemented by the host to react to the more link of a StringText row. It receives that
     * row's role id.
     */
    public interface OnMoreClick {
        void clickMore(int type);
    }


    /**
     * Lets the host receive the live players bound in fillItem19 and fillItem20.
     */
    public interface VideoPlayInterface {
        void setVideoPlayer(StandardGSYVideoPlayer gsyVideoPlayer);
    }



    /**
     * Fills the column header card: a banner from getBanner, an info link from the first
     * getInfoButton entry, up to three service buttons from getServiceButton, and a login line.
     * Banner and service clicks go through startIntent with the row's small-program id as
     * businessType. The header block is hidden when the banner and service lists are both empty.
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
        // The info link starts hidden and is shown again below only when an info button exists.
        txt_xuzhi.setVisibility(View.GONE);
        /**
         * 生命空界首页轮播图设置
         */
        final List<ColumBean> bannerBean = item.getBanner();
        if (bannerBean != null && bannerBean.size() > 0) {
            // One image is added per banner bean in list order, so a banner position can be used
            // directly as an index into bannerBean in the click handler.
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
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.start();
            banner.setVisibility(View.VISIBLE);
            banner.setOnBannerListener(new OnBannerListener() {

                @Override
                public void OnBannerClick(int position) {
                    // When getSmallProgramId is empty, startIntent falls back to the bean's own id
                    // as the service id.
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

        // Only the first info button is used; later entries are ignored.
        if (infoBean != null && infoBean.size() > 0) {
            txt_xuzhi.setVisibility(View.VISIBLE);
            txt_xuzhi.setText(infoBean.get(0).getBtnName());
            txt_xuzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A button whose name equals this text opens the user's own Q&A list. Any
                    // other name passes the button's remarks and name to
                    // starWenZhengXuZhiActivity.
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

        // The size checks are cumulative. With two beans, buttons one and two are filled, view_two
        // is shown and view_three is hidden. A fourth or later bean is not displayed.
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

                        // Each service button requires login. A logged-out tap opens the user
                        // center instead of navigating.
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.startUserCenterActivity(activity);
                            return;
                        }

                        startIntent(serviceBean.get(0), item.getSmallProgramId());
                    }
                });
            }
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
            // The placeholder shows while the photo loads and the error image replaces it if
            // loading fails; both use the same default avatar. The name then gets a 10 px left
            // margin.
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
            // A literal "null" user name is treated like an empty one and shows nothing.
            if (!(TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName()))) {
                txt_name.setText(LoginKeyUtil.getUserName());
            } else {
                txt_name.setText("");
            }
        } else {
            // When logged out, the avatar is made INVISIBLE, which keeps its space, and the -30 px
            // left margin pulls the prompt into that space. The prompt text ends with the column
            // name.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) txt_name.getLayoutParams();
            ll.setMargins(-30, 0, 0, 0);
            txt_name.setLayoutParams(ll);
            txt_name.setText("马上登陆,参与" + item.getColumName());
            headUrl.setVisibility(View.INVISIBLE);
        }
        // Tapping the name acts only when logged out, and then opens the user center.
        txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Fills a follow-feed card with a video: the forwarder's avatar, name and date from
     * getContentRelay, the forwarded text in one WebView, the row's own text in another, the
     * counter buttons, and a looping player. mBodyInfo and the counter views are child clicks for
     * the adapter's listener. activity supplies resources and callbacks, so it has to be set
     * before these rows bind.
     */
    private void fillItemPlayer(final BaseViewHolder helper, final Rows rows) {
        // The text size is read in pixels and turned into a CSS length. A dimension of 42 px
        // yields "42px", which the WebView HTML uses as its font size.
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
            // A zero counter shows the button's label instead of the number, while a share count
            // of 12 shows "12". Without a behavior object the three texts are not set for this
            // row.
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
            // The forwarded text is rendered by the four-argument setWebView, which gets its HTML
            // from BottomeUtil using the row and its relay users.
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
        // Each relay user becomes one EditPicUtil.Entity of nick name, id, file path and comment.
        // The callbacks open the picture viewer with a fade, or the tapped user's author page.
        if (relayPicListData != null && relayPicListData.size() > 0) {
            List<EditPicUtil.Entity> listEnity = new ArrayList<>();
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
        // String concatenation turns a null creator, id or title into the text "null" rather than
        // failing.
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
            // The view count is formatted by CountUtil.judge and followed by the 人气 suffix. A
            // missing behavior object clears the label.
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
        // setUp is skipped for an empty address, but setSwitchUrl below still receives it.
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
     * Prepares a WebView for forwarded text: shared settings, no scrollbar, a white background,
     * the androidIntent bridge backed by a WebViewIntent with this adapter as its callback, and
     * HTML from BottomeUtil.getHtml in the given colors and size. The page is loaded as UTF-8 HTML
     * without a base URL.
     */
    private void setWebView(WebView webView, Rows rows, List<RelayUserList> relayPicListData, String newsFontSize) {
        WebViewSettingUtil.WebViewSetting(activity, webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(activity.getResources().getColor(R.color.item_white));
        //添加js调用接口
        webView.addJavascriptInterface(new WebViewIntent(activity, this, ""), "androidIntent");
        // Both color strings and the font size come from resources and the caller, so the
        // forwarded text matches the colors used by the other WebView rows.
        String data = BottomeUtil.getHtml(rows, relayPicListData, activity.getResources().getString(R.string.webview_txt_color), activity.getResources().getString(R.string.webview_color), newsFontSize);
        Log.i("html", data);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private void setWebView(WebView webView, Rows rows, String newsFontSize) {
        WebViewSettingUtil.WebViewSetting(activity, webView);
        webView.setBackgroundColor(activity.getResources().getColor(R.color.item_white));
        //添加js调用接口
        webView.addJavascriptInterface(new WebViewIntent(activity, this, ""), "androidIntent");
        // A null creator or id becomes "null" here, and that text is then escaped and shown like
        // any other value.
        String mAuthor = rows.getCreateUser() + "";
        String authorId = rows.getCreateById() + "";
        String comment = rows.getTitle() + "";

        // img is capped at the view width. body color is declared twice, and the later
        // declaration, webview_color with !important, is the one the WebView applies.
        String style = "<style type='text/css'>img {max-width: 100% !important; max-height:auto !important;}body{color:" + activity.getResources().getString(R.string.webview_txt_color) + ";font-size:" + newsFontSize + " !important;color:" + activity.getResources().getString(R.string.webview_color) + "!important;word-wrap:break-word;font-family:Arial}video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}a{color:#406599}</style>";
        String atAuthor = "@" + mAuthor;
        // The JavaScript escaping runs first and HTML encoding second. The browser decodes the
        // onclick attribute before the script parser reads it. For example, O'Neil becomes O\'Neil
        // and then O\&#39;Neil; the attribute decodes back to O\'Neil, and the script sees the
        // string O'Neil. The comment is only HTML-encoded, so markup in a title is shown as text.
        String data = "<html><body>" + style + "<p><a id='" + TextUtils.htmlEncode(authorId) + "'" + " onclick=\"androidIntent.intentAuthorInfo('" + TextUtils.htmlEncode(toJsStringContent(authorId)) + "','" + TextUtils.htmlEncode(toJsStringContent(mAuthor)) + "')\">" + TextUtils.htmlEncode(atAuthor) + "</a>:" + TextUtils.htmlEncode(comment) + "</p>" + "</body></html>";
        Log.i("html", data);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Escapes a value for use inside a single- or double-quoted JavaScript string literal. Each
     * input character is handled once, so a backslash added before a quote is never escaped again;
     * for example, a"b\ becomes a\"b\\. U+2028 and U+2029 count as line terminators in JavaScript
     * source, so they are written as escapes. Callers pass strings built with + "", so value is
     * not null there.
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


    /**
     * Fills a follow-feed card without a video: forwarder avatar and name, one picture, the
     * forwarded text, the row's own text and the counter buttons. The order of steps follows
     * fillItemPlayer, with mImageView in place of the player.
     */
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
        // Each bind creates a new WebViewIntent bridge with this adapter as callback and registers
        // it on mContentData under the name androidIntent.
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
        // Counters follow fillItemPlayer: a zero shows the label, otherwise the number is shown.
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
            if (rows.getContentBehavior() != null) {
                mReadNumber.setText(rows.getContentBehavior().getBrowseCount() + "阅读");
            }
            // Picture choice: with no titleFilePath, the data-source icon is used, or else the
            // logged-in user's photo. Otherwise the first comma-separated path is used, so
            // "a.jpg,b.jpg" loads a.jpg.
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
        // The forwarded text and date need the relay as well, so they are filled only when
        // getContentRelay is non-null.
        if (contentRelay != null) {
            //转发内容
            setWebView(mContent, rows, rows.getRelayUserList(), textSize);
            if (StringUtil.isEmpty(contentRelay.getCreateDate())) {
                mDate.setText("");
            } else {
                mDate.setText(DateUtil.getTimestampString(contentRelay.getCreateDate()) + " ");
            }
        }
        // Relay users are wrapped the same way as in fillItemPlayer, with callbacks to the picture
        // viewer and the author page.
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
        // The row's own text gets one Entity with an empty picture path, built from the creator,
        // the creator id and the title.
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



    /**
     * Stores the callback used by the more link of StringText rows. It replaces any earlier
     * callback.
     */
    public void setClickListener(OnMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }
    /**
     * Fills an answer card with up to three pictures: creator name, data-source icon, date with
     * identity, the question title after the 回答了: prefix, the answer text, the counter buttons and
     * the like state.
     */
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
        // Html.fromHtml renders markup in the creator name, so "a&amp;b" shows as a&b. A null name
        // becomes an empty string first.
        txt_name.setText(Html.fromHtml(rows.getCreateUser() == null ? "" : rows.getCreateUser()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(rows.getDataSourceIcon()).apply(options).into(icon_head);
        // With identity text, the date line is the formatted date, " · " and the identity; without
        // it, only the date is shown.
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
        // The first three comma-separated paths go to the three boxes in order, so with two paths
        // image_view3 is not loaded. Visibility is not touched here.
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

    /**
     * Fills an answer card with one picture, the same header and counters as fillItem3010, and an
     * image-count badge.
     */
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
            // Only the first path is loaded into img_answer; further paths are ignored.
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
        // setImgNum shows the badge only for more than one image.
        setImgNum(ll_num, tv_num, rows);

    }

    /**
     * Fills an answer card without pictures. The header, the 回答了: title line, the answer text and
     * the counters follow fillItem3010.
     */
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

    /**
     * Fills a question card: creator header, question title, an optional first picture, and
     * rl_answer as a child click for the adapter's listener.
     */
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
        // A non-empty path shows the picture with its first part; an empty path hides it. The path
        // "," splits into no elements, so the box keeps its previous visibility.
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



    /**
     * Fills a question card with its author: read-state title, author icon, name and description,
     * a follow button, one picture, the counters and the image-count badge.
     */
    private void fillItem3007(BaseViewHolder helper, final Rows item) {

        // The read flag comes from CacheManager and is copied onto the row with setReaded, so the
        // row object carries the state the title color shows.
        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        // The stored font size is cast to int and applied in sp, so a stored 16.8 becomes 16 sp.
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.tv_question);
        TextView text_content = helper.getView(R.id.txt_content);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isRead) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        final TextView fllowView=helper.getView(R.id.fllowView);
        TextView tv_author=helper.getView(R.id.tv_author);
        TextView tv_author_desc=helper.getView(R.id.tv_author_desc);
        TextView text_zhuanfa=helper.getView(R.id.text_zhuanfa);
        TextView text_pinglun=helper.getView(R.id.text_pinglun);
        TextView text_dianzan=helper.getView(R.id.text_dianzan);
        ImageView imgView_v = helper.getView(R.id.img_v);
        ImageView imgView=helper.getView(R.id.image_view);
        CircleImageView icon_head=helper.getView(R.id.icon_head);

        helper.addOnClickListener(R.id.image_share);
        helper.addOnClickListener(R.id.fllowView);
        helper.addOnClickListener(R.id.text_zhuanfa);
        helper.addOnClickListener(R.id.text_pinglun);
        helper.addOnClickListener(R.id.text_dianzan);

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        // text_content also receives the title; getContent goes to tv_author_desc below.
        text_content.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(item.getDataSourceIcon()).apply(options).into(icon_head);
        if (TextUtils.isEmpty(item.getIdentifyInfo()) || "null".equals(item.getIdentifyInfo())) {
            imgView_v.setVisibility(View.GONE);
        } else {
            imgView_v.setVisibility(View.VISIBLE);
        }
        tv_author.setText(item.getCreateUser());
        tv_author_desc.setText(item.getContent());

        // getFollowedByMe 1 shows the followed label in gray; any other value shows the follow
        // label in the primary color.
        if (item.getFollowedByMe() == 1) {
            fllowView.setText("已关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.color_999999));
        } else {
            fllowView.setText("关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.colorPrimary_btm));
        }

        // Own content and rows with no creator id hide the button but keep its space (INVISIBLE).
        // For other users' content, searchType 1 removes it (GONE) and any other value shows it.
        if (item.getCreateById()==null||item.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            fllowView.setVisibility(View.INVISIBLE);
        }else {
            if (searchType == 1) {
                fllowView.setVisibility(View.GONE);
            }else {
                fllowView.setVisibility(View.VISIBLE);
            }
        }

        String path = item.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            String[] paths = path.split(",");
            if (paths.length > 0) {
                GlideUtil.with(UriUtil.checkUri(paths[0]),imgView);
            }
        }
        if(item.getContentBehavior()!=null){
            // + binds tighter than ?:, so the else branch is "" + count. A zero count shows the
            // label instead.
            text_zhuanfa.setText(item.getContentBehavior().getShareCount()==0?"转发":"" + item.getContentBehavior().getShareCount());
            text_pinglun.setText(item.getContentBehavior().getCommentCount()==0?"评论":"" + item.getContentBehavior().getCommentCount());
            text_dianzan.setText(item.getContentBehavior().getAgreeWithCount()==0?"点赞":"" + item.getContentBehavior().getAgreeWithCount());
        }

        if (item.getIsAgreeByMe() == 1) {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
        } else {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
        }

        LinearLayout layout_num = helper.getView(R.id.ll_num);
        TextView tv_num = helper.getView(R.id.tv_num);
        setImgNum(layout_num, tv_num, item);

    }

    /**
     * Fills a question row with a right-hand picture: read-state title, a source line of creator
     * and answer count, and the image-count badge. The source avatar is hidden.
     */
    private void fillItem3004(BaseViewHolder helper, final Rows item) {

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isRead) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        TextView text_source = helper.getView(R.id.text_source);
        ImageView imgView = helper.getView(R.id.image_view);
        CircleImageView imgSource = helper.getView(R.id.image_source);

        Logger.i(TAG, item.toString());

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        // Example: an empty creator and five answers gives "5人回答". A creator name is placed before
        // the count, followed by one space.
        text_source.setText(Html.fromHtml((!StringUtils.isEmpty(item.getCreateUser())
                ? item.getCreateUser() + " " : "") + item.getSubContentCount() + "人回答"));
        imgSource.setVisibility(View.GONE);
        // The picture is hidden without a path; otherwise the first comma-separated path is
        // loaded.
        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            imgView.setVisibility(View.GONE);
        } else {
            imgView.setVisibility(View.VISIBLE);
            String path = item.getTitleFilePath();
            if (!TextUtils.isEmpty(path)) {
                String[] paths = path.split(",");
                if (paths.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(paths[0]),imgView);
                }
            }
        }

        LinearLayout layout_num = helper.getView(R.id.ll_num);
        TextView tv_num = helper.getView(R.id.tv_num);
        setImgNum(layout_num, tv_num, item);
    }

    /**
     * Fills a question row with author info and up to three pictures, ending with the answer-count
     * line.
     */
    private void fillItem3003(BaseViewHolder helper, final Rows item) {

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isRead) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        final CircleImageView img_view =  helper.getView(R.id.img_view);
        ImageView img_v = helper.getView(R.id.img_v);

        TextView tv_author=helper.getView(R.id.tv_author);
        TextView tv_author_desc=helper.getView(R.id.tv_author_desc);

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(img_view.getContext()).load(item.getDataSourceIcon()).apply(options).into(img_view);
        if (TextUtils.isEmpty(item.getIdentifyInfo()) || "null".equals(item.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        tv_author.setText(item.getCreateUser());
        tv_author_desc.setText(item.getContent());

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        String path = item.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split(",");
            int len = strings.length;
            // len can be zero: "," splits into no elements because Java drops trailing empty
            // strings, and then no box is touched.
            if (len != 0) {
                try {
                    final ImageView img3 = helper.getView(R.id.image_view3);
                    final ImageView img2 = helper.getView(R.id.image_view2);
                    final ImageView img1 = helper.getView(R.id.image_view1);
                    // Each box is reset to the placeholder before loading, so a reused holder does
                    // not show an earlier row's picture while Glide is still loading.
                    img1.setImageResource(R.mipmap.def_bg);
                    img2.setImageResource(R.mipmap.def_bg);
                    img3.setImageResource(R.mipmap.def_bg);
                    if (len > 0) {
                        img1.setVisibility(View.VISIBLE);
                        Glide.with(img1.getContext()).load(UriUtil.checkUri(strings[0])).into(img1);
                    }
                    if (len > 1) {
                        img2.setVisibility(View.VISIBLE);
                        Glide.with(img2.getContext()).load(UriUtil.checkUri(strings[1])).into(img2);
                    }
                    if (len > 2) {
                        img3.setVisibility(View.VISIBLE);
                        Glide.with(img3.getContext()).load(UriUtil.checkUri(strings[2])).into(img3);
                    }
                } catch (RuntimeException e) {
                }
            }
        }
        TextView tv_reply =helper.getView(R.id.tv_reply);
        // getSubContentCount is shown with the answered-question suffix, for example "3人回答了问题".
        tv_reply.setText(item.getSubContentCount() + "人回答了问题");
    }


    /**
     * Fills a question row with two picture sets: titleFilePath goes to image_view1 to
     * image_view3, and getUrl to img_view1 to img_view3. An empty url hides the second set, while
     * an empty path leaves the first set unchanged.
     */
    private void fillItem3001(BaseViewHolder helper, final Rows item) {

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isRead) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        Logger.i(TAG, item.toString());

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        String path = item.getTitleFilePath();
        String url = item.getUrl();
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split(",");
            int len = strings.length;
            if (len != 0) {
                try {
                    final ImageView img3 = helper.getView(R.id.image_view3);
                    final ImageView img2 = helper.getView(R.id.image_view2);
                    final ImageView img1 = helper.getView(R.id.image_view1);
                    img1.setImageResource(R.mipmap.def_bg);
                    img2.setImageResource(R.mipmap.def_bg);
                    img3.setImageResource(R.mipmap.def_bg);
                    if (len > 0) {
                        img1.setVisibility(View.VISIBLE);
                        Glide.with(img1.getContext()).load(UriUtil.checkUri(strings[0])).into(img1);
                    }
                    if (len > 1) {
                        img2.setVisibility(View.VISIBLE);
                        Glide.with(img2.getContext()).load(UriUtil.checkUri(strings[1])).into(img2);
                    }
                    if (len > 2) {
                        img3.setVisibility(View.VISIBLE);
                        Glide.with(img3.getContext()).load(UriUtil.checkUri(strings[2])).into(img3);
                    }
                } catch (RuntimeException e) {
                }
            }
        }

        ImageView img1 = helper.getView(R.id.img_view1);
        ImageView img2 = helper.getView(R.id.img_view2);
        ImageView img3 = helper.getView(R.id.img_view3);

        // Example: url "a,b" shows img_view1 and img_view2 and leaves img_view3 with the
        // placeholder at its current visibility.
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split(",");
            int len1 = urls.length;
            if (len1 != 0) {
                try {
                    img1.setImageResource(R.mipmap.def_bg);
                    img2.setImageResource(R.mipmap.def_bg);
                    img3.setImageResource(R.mipmap.def_bg);
                    if (len1 > 0) {
                        img1.setVisibility(View.VISIBLE);
                        Glide.with(img1.getContext()).load(UriUtil.checkUri(urls[0])).into(img1);
                    }
                    if (len1 > 1) {
                        img2.setVisibility(View.VISIBLE);
                        Glide.with(img2.getContext()).load(UriUtil.checkUri(urls[1])).into(img2);
                    }
                    if (len1 > 2) {
                        img3.setVisibility(View.VISIBLE);
                        Glide.with(img3.getContext()).load(UriUtil.checkUri(urls[2])).into(img3);
                    }
                } catch (RuntimeException e) {
                }
            }
        } else {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        }

        TextView tv_reply =helper.getView(R.id.tv_reply);
        tv_reply.setText(item.getSubContentCount() + "人回答了问题");
    }

    /**
     * Fills the Q&A header. Logged out, it shows the login row. Logged in, it shows the user's
     * photo and name, plus the invite mark when item.isCheck() is true. The clicks open the answer
     * list, the login screen, question creation (after a login check) and the user's own
     * questions.
     */
    private void fillItem3102(BaseViewHolder helper, final Rows item) {

        final RelativeLayout rl_login = helper.getView(R.id.rl_login);
        final RelativeLayout rl_user = helper.getView(R.id.rl_user);
        final RelativeLayout rl_dati = helper.getView(R.id.rl_dati);
        final RelativeLayout rl_tiwen = helper.getView(R.id.rl_tiwen);
        final CircleImageView imgSource = helper.getView(R.id.image_source);
        final TextView tv_userName = helper.getView(R.id.tv_userName);
        final TextView readInvite = helper.getView(R.id.readInvite);

        TextView tv_login = helper.getView(R.id.tv_login);

        if (LoginKeyUtil.isLogin()) {
            rl_login.setVisibility(View.GONE);
            rl_user.setVisibility(View.VISIBLE);
            GlideUtil.with(LoginKeyUtil.getUserPhoto(),imgSource);
            tv_userName.setText(LoginKeyUtil.getUserName());
            if (item.isCheck()) {
                readInvite.setVisibility(View.VISIBLE);
            } else {
                readInvite.setVisibility(View.GONE);
            }
        } else {
            rl_login.setVisibility(View.VISIBLE);
            rl_user.setVisibility(View.GONE);
            readInvite.setVisibility(View.GONE);
        }

        rl_dati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerActivity.getInstance(mContext);
                // clear the stored invite notifications for the current user
                PreferenceHelper.setList("pushInvite" + LoginKeyUtil.getBizUserId(),new ArrayList<String>());

            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startUserCenterActivity(mContext);
            }
        });
        rl_tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.startUserCenterActivity(mContext);
                    return;
                }
                CreateQuestionActivity.getInstance(mContext);
            }
        });

        rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineQuestionActivity.getInstance(mContext);
            }
        });
    }

    /**
     * Fills the Q&A banner. The height is set to the banner's current width divided by 2.5, then
     * one image per entry in item.data is shown with a right-aligned circle indicator.
     */
    private void fillItem3101(BaseViewHolder helper, final BannerEntity item) {

        final Banner banner = helper.getView(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Example: a width of 1080 px gives a height of 432 px. The width is read at bind time.
        layoutParams.height = (int) (banner.getWidth() / (2.5));
        banner.setLayoutParams(layoutParams);

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int x = 0; x < item.data.size(); x++) {
            images.add(item.data.get(x).getImgUrl());
        }
        // With no entries, the method returns after resizing, and the banner's images are not
        // changed.
        if (images.size() == 0) {
            return;
        }
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.setBannerAnimation(Transformer.Default);
        // circle indicator, placed at the right
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.start();
        banner.setVisibility(View.VISIBLE);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * Fills a horizontal strip of up to ten short videos followed by a more entry, using
     * RecommendVideoListAdapter. Tapping a video hands the strip's videos to VideoActivity and
     * opens the tapped one. A child click on the strip opens the recommended-video screen.
     */
    private void fillItem4001(BaseViewHolder helper, final Rows item) {

        List<HomeMultiItemEntity> data = new ArrayList<>();
        final List<HomeMultiItemEntity> homeRows = new ArrayList<>();
        // The first ten entries are marked type 0 in place on the row's own beans, so the change
        // is visible wherever getShowList is read.
        if (item.getShowList().size() > 10) {
            for (int i = 0; i < 10; i++) {
                ShowVideoBean entity = item.getShowList().get(i);
                entity.setItemType(0);
                data.add(entity);
            }
        } else {
            for (int i = 0; i < item.getShowList().size(); i++) {
                ShowVideoBean entity = item.getShowList().get(i);
                entity.setItemType(0);
                data.add(entity);
            }
        }
        TextView tv_desc = helper.getView(R.id.tv_desc);
        tv_desc.setText("精彩小视频 ＞");

        RecyclerView mRcyView = helper.getView(R.id.id_recycler_view);
        // A new layout manager and adapter are created on every bind, so the nested list starts
        // again at its first item each time the row is bound.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcyView.setLayoutManager(linearLayoutManager);

        // trailing "more" entry
        if (data.size() > 0) {
            ShowVideoBean bean = new ShowVideoBean();
            bean.setItemType(1);
            data.add(bean);
        }

        final RecommendVideoListAdapter mAdapter = new RecommendVideoListAdapter(data);
        mRcyView.setAdapter(mAdapter);
        mAdapter.setActivity(activity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // homeRows is cleared and refilled on each tap, and VideoActivity.homeRows is then
                // pointed at it, so the static list reflects the latest tap. Entries with an empty
                // id are left out.
                homeRows.clear();
                VideoActivity.homeRows.clear();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ShowVideoBean textBean = (ShowVideoBean) adapter.getItem(i);
                    if (!StringUtils.isEmpty(textBean.getId())) {
                        Rows podCast = new Rows();
                        podCast.setId(textBean.getId());
                        podCast.setVideoCover(textBean.getVideoCover());
                        podCast.setTitleFilePath(textBean.getTitleFilePath());
                        // Each copied row carries only id, cover and path, and is marked file type
                        // 22.
                        podCast.setFileType(22);
                        homeRows.add(podCast);
                    }
                }
                VideoActivity.homeRows = homeRows;
                UiNavigateUtil.startVideoActivity(activity, ((ShowVideoBean) adapter.getItem(position)).getId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The column id is taken from the first entry, whichever position was clicked.
                ShowVideoBean item = (ShowVideoBean) adapter.getItem(0);
                UiNavigateUtil.startRecommendVideoActivity(activity, item.getColumnId());
            }
        });
    }



    /**
     * Fills a horizontal strip of up to ten recommended authors plus a trailing entry of type 1,
     * using RecommendAuthorListAdapter. Tapping an author opens that author's page.
     */
    private void fillItem1001(BaseViewHolder baseViewHolder, final Rows rows) {

        final List<HomeMultiItemEntity> showList = new ArrayList<>();
        // show at most 10 recommended authors
        if (rows.getShowUserList().size() > 10) {
            for (int i = 0; i < 10; i++) {
                // setItemType(0) changes the row's own ShowUserBean objects, not copies.
                rows.getShowUserList().get(i).setItemType(0);
                showList.add(rows.getShowUserList().get(i));
            }
        } else {
            for (int i = 0; i < rows.getShowUserList().size(); i++) {
                rows.getShowUserList().get(i).setItemType(0);
                showList.add(rows.getShowUserList().get(i));
            }

        }

        RecyclerView rv = baseViewHolder.getView(R.id.id_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        // trailing item of another type after the authors
        if (showList.size() > 0) {
            ShowUserBean showUserBean = new ShowUserBean();
            showUserBean.setItemType(1);
            showList.add(showUserBean);
        }

        RecommendAuthorListAdapter adapter = new RecommendAuthorListAdapter(showList);
        rv.setAdapter(adapter);
        adapter.setActivity(activity);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes showList, but the lookup goes to rows.getShowUserList().
                // The two agree for authors because the first entries are copied in the same
                // order. The trailing type-1 entry sits at index equal to the author count and
                // opens no author.
                if (showList.get(position).getItemType() != 0) {
                    return;
                }
                UiNavigateUtil.startAuthorActivity(activity, rows.getShowUserList().get(position).getId(), rows.getShowUserList().get(position).getNickName());

            }
        });
    }


    /**
     * Fills an ad row with a looping video player, download and share child clicks, an advertiser
     * line and the ad tag color, all read from getAdvetiseContent, which has to be non-null.
     */
    private void fillItem2008(BaseViewHolder baseViewHolder, final Rows rows) {
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView textView = baseViewHolder.getView(R.id.text_source);
        final uiStandardGSYVideoPlayer standardGSYVideoPlayer = baseViewHolder.getView(R.id.video_player);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        // TextView.setTextSize(float) takes sp, so the stored size is applied in sp after
        // truncation to int.
        standardGSYVideoPlayer.getTitleTextView().setTextSize(fontSize);
        ImageView img_v = (ImageView) baseViewHolder.getView(R.id.img_v);
        baseViewHolder.addOnClickListener(R.id.text_download);
        baseViewHolder.addOnClickListener(R.id.image_share);

        // An empty duration makes setTimeLen hide the player's time label.
        setTimeLen(standardGSYVideoPlayer, "");

        final AdvetiseContent content = rows.getAdvetiseContent();
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }

        standardGSYVideoPlayer.clickStart();
        // Without a cover, the bundled placeholder asset is loaded, and a failure there is
        // ignored.
        if (TextUtils.isEmpty(content.getVideoCover())) {
            try {
                standardGSYVideoPlayer.loadCoverImage("file:///android_asset/pic_empty.png");
            } catch (Exception e) {
            }
        } else {
            standardGSYVideoPlayer.loadCoverImage(content.getVideoCover());
        }

        // getTitleFilepath has to hold at least one entry, because get(0) on an empty list throws
        // and this method has no catch. The first entry is the video address, and an empty one
        // skips setUp.
        List<String> videoLists = content.getTitleFilepath();
        if (!TextUtils.isEmpty(videoLists.get(0))) {
            standardGSYVideoPlayer.setUp(videoLists.get(0), true, "");
        }
        standardGSYVideoPlayer.getTitleTextView().setText(Html.fromHtml(content.getTitle() == null ? "" : content.getTitle()));

        standardGSYVideoPlayer.setLooping(true);
        // Fullscreen opens only once activity is set; before that the button does nothing.
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
                }
            }
        });

        // This listener replaces the player's start handler. It calls clickStart and, when that
        // returns true, requests the ad's news item by id; both callbacks are empty, so the reply
        // is not used.
        standardGSYVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardGSYVideoPlayer.clickStart()) {
                    ResponsJsonObjectData<NewDetail> data = new ResponsJsonObjectData<NewDetail>() {
                        @Override
                        public void success(NewDetail result) {

                        }

                        @Override
                        public void failure(String errorMsg) {

                        }
                    };
                    httpProxy.httpGetNews(content.getId(), false, data);
                }
            }
        });

        refreshAd(textView, content);

        TextView text_ad = (TextView) baseViewHolder.getView(R.id.text_ad);
        // A non-empty type color recolors the ad tag's text and border; see setTextColor.
        setTextColor(text_ad, content.getTypeColor());
    }

    /**
     * Same as fillItem2008 without the download button: ad video, share child click, advertiser
     * line and tag color.
     */
    private void fillItem2007(BaseViewHolder baseViewHolder, final Rows rows) {
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView textView = baseViewHolder.getView(R.id.text_source);
        final uiStandardGSYVideoPlayer standardGSYVideoPlayer = baseViewHolder.getView(R.id.video_player);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.getTitleTextView().setTextSize(fontSize);
        ImageView img_v = (ImageView) baseViewHolder.getView(R.id.img_v);

        setTimeLen(standardGSYVideoPlayer, "");
        baseViewHolder.addOnClickListener(R.id.image_share);

        final AdvetiseContent content = rows.getAdvetiseContent();
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }

        standardGSYVideoPlayer.clickStart();
        if (TextUtils.isEmpty(content.getVideoCover())) {
            try {
                standardGSYVideoPlayer.loadCoverImage("file:///android_asset/pic_empty.png");
            } catch (Exception e) {
            }
        } else {
            standardGSYVideoPlayer.loadCoverImage(content.getVideoCover());
        }

        List<String> videoLists = content.getTitleFilepath();
        if (!TextUtils.isEmpty(videoLists.get(0))) {
            standardGSYVideoPlayer.setUp(videoLists.get(0), true, "");
        }

        standardGSYVideoPlayer.getTitleTextView().setText(Html.fromHtml(content.getTitle() == null ? "" : content.getTitle()));

        standardGSYVideoPlayer.setLooping(true);
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
                }
            }
        });

        standardGSYVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardGSYVideoPlayer.clickStart()) {
                    ResponsJsonObjectData<NewDetail> data = new ResponsJsonObjectData<NewDetail>() {
                        @Override
                        public void success(NewDetail result) {

                        }

                        @Override
                        public void failure(String errorMsg) {

                        }
                    };
                    httpProxy.httpGetNews(content.getId(), false, data);
                }
            }
        });

        refreshAd(textView, content);

        TextView text_ad = (TextView) baseViewHolder.getView(R.id.text_ad);
        setTextColor(text_ad, content.getTypeColor());
    }

    /**
     * Applies a color string to the text and to the stroke of the view's background, with the
     * height_1dp dimension as width; an empty color leaves the view unchanged. Color.parseColor
     * throws on a malformed string, and the cast needs a GradientDrawable background. Example:
     * "#FF3300" gives that text color and a matching border.
     */
    private void setTextColor(TextView textView, String color) {
        if (!StringUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));

            GradientDrawable gd = (GradientDrawable) textView.getBackground();
            gd.setStroke(
                    App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.height_1dp), Color.parseColor(color));
        }
    }

    /**
     * Fills a three-picture ad with a call button and a description. The title is set before the
     * try block. Pictures, advertiser line, description and tag color are inside it, so an
     * exception there, such as a null picture list, skips the remaining steps without notice.
     */
    private void fillItem2006(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView tittle = helper.getView(R.id.text_title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (isRead) {
            tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
        }
        TextView textView = helper.getView(R.id.text_source);

        tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

        List<String> imgList = news.getTitleFilepath();
        try {
            // The boxes are reset to the placeholder only when there is at least one picture; with
            // none, they are left as they are.
            if (imgList.size() > 0) {
                ImageView iv3 = helper.getView(R.id.image_view3);
                ImageView iv2 = helper.getView(R.id.image_view2);
                ImageView iv1 = helper.getView(R.id.image_view1);
                iv1.setImageResource(R.mipmap.def_bg);
                iv2.setImageResource(R.mipmap.def_bg);
                iv3.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(iv1.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv1);
                }
                if (imgList.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(iv2.getContext()).load(UriUtil.checkUri(imgList.get(1)))
                            .into(iv2);
                }
                if (imgList.size() > 2) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(2)))
                            .into(iv3);
                }
            }

            refreshAd(textView, news);

            // text_callTel becomes a child click, so the adapter's listener handles the call.
            helper.addOnClickListener(R.id.text_callTel);
            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Fills an ad with one right-hand picture, a download child click, an advertiser line, a
     * description and the tag color. The whole body is inside the try, so a failure at any step
     * leaves the later views unset.
     */
    private void fillItem2005(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();
        try {
            boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
            int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
            TextView tittle = helper.getView(R.id.text_title);
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (isRead) {
                tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
                item.setReaded(true);
            } else {
                item.setReaded(false);
                tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
            }
            TextView textView = helper.getView(R.id.text_source);
            ImageView imageView = helper.getView(R.id.image_view);

            tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

            helper.addOnClickListener(R.id.text_download);

            refreshAd(textView, news);

            List<String> imgList = news.getTitleFilepath();
            if (imgList.size() > 0) {
                imageView.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(imageView.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(imageView);
                }
            }
            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Fills a big-picture ad without a download button or description. convert also uses it for
     * types 7001 and 8001.
     */
    private void fillItem2004(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();
        try {
            boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
            int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
            TextView tittle = helper.getView(R.id.text_title);
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (isRead) {
                tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
                item.setReaded(true);
            } else {
                item.setReaded(false);
                tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
            }
            TextView textView = helper.getView(R.id.text_source);
            ImageView imageView = helper.getView(R.id.image_view);

            tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

            refreshAd(textView, news);

            List<String> imgList = news.getTitleFilepath();
            if (imgList.size() > 0) {
                imageView.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    imageView.setVisibility(View.VISIBLE);

                    Glide.with(imageView.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(imageView);
                }
            }
            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {

        }
    }

    /**
     * Fills a big-picture ad with a download child click and the description from getRemarks, all
     * inside one try block.
     */
    private void fillItem2003(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();
        try {
            boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
            int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
            TextView tittle = helper.getView(R.id.text_title);
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (isRead) {
                tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
                item.setReaded(true);
            } else {
                item.setReaded(false);
                tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
            }
            TextView textView = helper.getView(R.id.text_source);
            ImageView imageView = helper.getView(R.id.image_view);

            tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

            helper.addOnClickListener(R.id.text_download);

            refreshAd(textView, news);

            List<String> imgList = news.getTitleFilepath();
            if (imgList.size() > 0) {
                imageView.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(imageView.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(imageView);
                }
            }

            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Fills a three-picture ad with a download child click and a description. Only the part from
     * the pictures onwards is guarded by the try.
     */
    private void fillItem2002(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView tittle = helper.getView(R.id.text_title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (isRead) {
            tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
        }
        TextView textView = helper.getView(R.id.text_source);

        tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

        helper.addOnClickListener(R.id.text_download);

        List<String> imgList = news.getTitleFilepath();
        try {
            if (imgList.size() > 0) {
                ImageView iv3 = helper.getView(R.id.image_view3);
                ImageView iv2 = helper.getView(R.id.image_view2);
                ImageView iv1 = helper.getView(R.id.image_view1);
                iv1.setImageResource(R.mipmap.def_bg);
                iv2.setImageResource(R.mipmap.def_bg);
                iv3.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(iv1.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv1);
                }
                if (imgList.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(iv2.getContext()).load(UriUtil.checkUri(imgList.get(1)))
                            .into(iv2);
                }
                if (imgList.size() > 2) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(2)))
                            .into(iv3);
                }
            }

            refreshAd(textView, news);

            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Fills a three-picture ad without download or description. convert also uses it for types
     * 7002 and 8002.
     */
    private void fillItem2001(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView tittle = helper.getView(R.id.text_title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (isRead) {
            tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
        }
        TextView textView = helper.getView(R.id.text_source);

        tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

        List<String> imgList = news.getTitleFilepath();
        try {
            if (imgList.size() > 0) {
                ImageView iv3 = helper.getView(R.id.image_view3);
                ImageView iv2 = helper.getView(R.id.image_view2);
                ImageView iv1 = helper.getView(R.id.image_view1);
                iv1.setImageResource(R.mipmap.def_bg);
                iv2.setImageResource(R.mipmap.def_bg);
                iv3.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(iv1.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv1);
                }
                if (imgList.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(iv2.getContext()).load(UriUtil.checkUri(imgList.get(1)))
                            .into(iv2);
                }
                if (imgList.size() > 2) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(2)))
                            .into(iv3);
                }
            }

            refreshAd(textView, news);

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Builds the ad source line from the advertiser and the formatted creation date; a missing or
     * "null" advertiser becomes two spaces. Example: advertiser "abc" with a formatted date of 5天前
     * gives "abc  5天前", and because 5 is over 3 the date is removed, leaving "abc  ". A date of
     * 2天前 stays.
     */
    private void refreshAd(TextView textView, AdvetiseContent news) {
        String adAndTime = "";
        // equalsIgnoreCase also treats "NULL" and other casings as missing.
        if (!StringUtils.isEmpty(news.getAdvertiser()) && !"null".equalsIgnoreCase(news.getAdvertiser())) {
            adAndTime = news.getAdvertiser() + "  ";
        } else {
            adAndTime = adAndTime + "  ";
        }

        if (!StringUtils.isEmpty(news.getCreateDate()) && !"null".equalsIgnoreCase(news.getCreateDate())) {
            adAndTime = adAndTime + DateUtil.getTimestampString(news.getCreateDate());
        } else {
            adAndTime = adAndTime + "  ";
        }

        // hide the time when it is more than 3 days ago
        if (DateUtil.getTimestampString(news.getCreateDate()).contains("天前")) {
            String time = DateUtil.getTimestampString(news.getCreateDate()).replace("天前", "");
            // If the formatted text is exactly the suffix, the remainder is empty and nothing is
            // removed.
            if (!StringUtils.isEmpty(time)) {
                if (Integer.parseInt(time) > 3) {
                    adAndTime = adAndTime.replace(DateUtil.getTimestampString(news.getCreateDate()), "");
                }
            }
        }

        textView.setText(Html.fromHtml(adAndTime == null ? "" : adAndTime));
    }





    /**
     * Fills a text row with the info value, where "" + turns null into "null", and a more link
     * that passes the row's role id to onMoreClick.
     */
    private void fillItemText(BaseViewHolder helper, final StringText item) {
        TextView tv_text = helper.getView(R.id.tv_text);
        TextView tv_more = helper.getView(R.id.tv_more);
        tv_text.setText(""+item.getInfo());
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
        // Shows the tags horizontally with TagsAdapter. A tap opens TagListActivity with the
        // tapped tag's column id, its remarks as title, and its id.
        RecyclerView recyclerView = helper.getView(R.id.id_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        TagsAdapter tagsAdapter = new TagsAdapter(item.data);
        recyclerView.setAdapter(tagsAdapter);
        tagsAdapter.setOnItemClickListener(new TagsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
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
        // Fills the weather header with today's and tomorrow's wind level, maximum and minimum
        // temperature (each followed by ℃) and conditions. Today's line also joins the conditions
        // and wind direction with a dot.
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
        tv_quality.setText(item.getToday().getWindLevel());
        tv_tom_quality.setText(item.getTomorrow().getWindLevel());
        tv_tem.setText(item.getToday().getTemperature());
        tv_tem1.setText(item.getToday().getMaxTemperature() + "℃");
        tv_tom_tem1.setText(item.getTomorrow().getMaxTemperature() + "℃");
        tv_tem2.setText(item.getToday().getMinTemperature() + "℃");
        tv_tom_tem2.setText(item.getTomorrow().getMinTemperature() + "℃");
        tv_desc.setText(item.getToday().getWeather() + "·" + item.getToday().getWindDirection());
        tv_tom_desc.setText(item.getTomorrow().getWeather());
        // The city label opens the city-change screen through mContext.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiNavigateUtil.startCityChangeActivity(mContext);
            }
        });
        ll_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Icons follow the first match on today's conditions, in the order 雨, 雪, 晴, then anything
        // else, so text containing both 雨 and 雪 gets the rain icons. DateUtil.getCurrentTime picks
        // the day or night icon for rain; the other branches use the day icon either way.
        if (item.getToday().getWeather().contains("雨")) {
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
        // Fills a service search row with title, content and an icon. titleFilePath is loaded as
        // one address without splitting on commas.
        ImageView img_service = helper.getView(R.id.img_service);
        TextView tv_serviceName = helper.getView(R.id.tv_serviceName);
        TextView tv_serviceDesc = helper.getView(R.id.tv_serviceDesc);
        tv_serviceName.setText(item.getTitle());
        tv_serviceDesc.setText(item.getContent());
        Glide.with(img_service.getContext()).load(item.getTitleFilePath()).into(img_service);
        // image_delete is registered again here; convert already registers it for layouts that
        // contain it.
        helper.addOnClickListener(R.id.image_delete);
    }

    /**
     * 活动列表
     */
    private void fillItem8(BaseViewHolder helper, Rows item) {
        // Fills a live activity row. isLive "1" shows the live label and any other value the
        // replay label. The cover comes from getCoverUrl, and the viewer count is kept invisible.
        ImageView image_living = helper.getView(R.id.image_living);
        TextView litv_living = helper.getView(R.id.litv_living);
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_viewer_volume = helper.getView(R.id.text_viewer_volume);
        text_viewer_volume.setVisibility(View.INVISIBLE);
        text_title.setText(item.getTitle());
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
        // Fills a big-picture news row: read-state title, a source line from refreshComment, the
        // pinned and hot tags, the first picture and the image-count badge.
        Log.e("fillItem_name", item.getTitle() + "");
        // unRead inverts the cache flag. Unread titles get the dark color and read ones gray, and
        // the row's readed flag is set to match.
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
        // The tag views are optional in the layout, so a missing one is skipped rather than
        // dereferenced.
        if (textViewTag != null) {
            if ("1".equalsIgnoreCase(item.getIsTop())) {
                textViewTag.setText("置顶");
                textViewTag.setVisibility(View.VISIBLE);
            } else {
                textViewTag.setVisibility(View.INVISIBLE);
            }
        }
        if (textViewHot != null) {
            // Hot shows only when the row is not pinned, so isTop "1" with isHot "1" shows the
            // pinned tag alone. Calling equalsIgnoreCase on the literal also copes with a null
            // flag.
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
     * 新闻列表条目
     */
    private void fillItem1(BaseViewHolder helper, Rows item) {
        // Fills the left-text, right-picture news row for types 0 and 1 with the same steps as
        // fillItem4.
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
        // Shows the count badge for more than one image: 5 shows "5图", while 0 or 1 hides the
        // badge.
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
        // Fills the Q&A entry header. Logged in, it shows the user's photo and name, with a
        // placeholder text for a null or "null" name. Logged out, it shows a login prompt. The two
        // areas open the answer and publish screens without a login check.
        CircleImageView answerTitleImage = helper.getView(R.id.image_answer_title);
        TextView txtAnswerTitle = helper.getView(R.id.txt_answer_title);
        if (LoginKeyUtil.isLogin()) {
            // The photo is loaded with the application context, so Glide does not tie the request
            // to the activity's lifecycle.
            Glide.with(activity.getApplicationContext()).load(LoginKeyUtil.getUserPhoto()).into(answerTitleImage);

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
        // Fills a question list row: read-state title, the comment count shown as answers, and the
        // first picture. The pinned and hot tags are hidden unconditionally here.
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
        if (item.getContentBehavior() != null) {
            text_source.setText(item.getContentBehavior().getCommentCount() + "回答");
        }

        TextView textViewTag = (TextView) helper.getView(R.id.text_tag);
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
        // Builds the source line for video rows: the creator with three spaces, then the formatted
        // publish time (or the creation date when publishTime is empty), then the activity state.
        // Pinned rows and times of more than three days lose the time text. Example: creator "abc"
        // with 5天前 gives "abc   5天前", which becomes "abc   ".
        String publishName;
        if (!StringUtils.isEmpty(news.getCreateUser())) {
            publishName = news.getCreateUser() + "   ";
        } else {
            publishName = "";
        }
        String publishTime;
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
            // The text removed is the formatting of getPublishTime, which matches the line above
            // when publishTime was set.
            commentContent = commentContent.replace(DateUtil.getTimestampString(news.getPublishTime()), "");
        }
        //如果超过3天不显示时间
        if (DateUtil.getTimestampString(news.getPublishTime()).contains("天前")) {
            String timeString = DateUtil.getTimestampString(news.getPublishTime()).replace("天前", "");
            // parseInt throws if the remainder is not a plain integer. fillItem14 and fillItem16
            // call this method without a catch.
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
        // Builds the news source line: a name, then either getShowLimit or a counter chosen in
        // order with the time, then the activity state and the time-removal rules. A non-empty
        // showLimit replaces both the counter and the time, so "X" gives "abc  X".
        String publishName = "";
        // The creator name is used unless it is empty or "null"; then the data source is used;
        // otherwise there is no name.
        if (!StringUtils.isEmpty(news.getCreateUser()) && !"null".equalsIgnoreCase(news.getCreateUser())) {
            publishName = news.getCreateUser() + "  ";
        } else if (!StringUtils.isEmpty(news.getDataSource())) {
            publishName = news.getDataSource() + "  ";
        }
        String commentContent = "";
        // Counters are tried in order. No behavior object, or getMinites true, shows the time
        // only; 20 or more comments shows comments; otherwise 50 or more likes shows likes; zero
        // views shows the time only; otherwise views. Example: 25 comments and 100 likes shows
        // comments, and 5 comments and 60 likes shows likes.
        if (StringUtils.isEmpty(news.getShowLimit())) {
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
        // Fills a video list row with title, cover and a blurred copy of the cover behind it, then
        // the news source line. BlurTransformation(25, 3) blurs with radius 25 after downsampling
        // by 3.
        int textsize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_source = helper.getView(R.id.text_source);
        ImageView image_view = helper.getView(R.id.image_video);
        ImageView image_view_bg = helper.getView(R.id.image_video_bg);
        CircleImageView circleImageView = helper.getView(R.id.image_source);
        text_title.setTextSize(textsize);

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        if (TextUtils.isEmpty(item.getVideoCover())) {
            image_view.setVisibility(View.GONE);
        } else {
            image_view.setVisibility(View.VISIBLE);
            Glide.with(image_view.getContext()).load(item.getVideoCover()).into(image_view);
            Glide.with(image_view_bg.getContext()).load(item.getVideoCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(image_view_bg);
        }
        circleImageView.setVisibility(View.GONE);
        refreshComment(text_source, item);
    }



    /**
     * Fills a live-stream row: pinned tag, verified mark, follow button, a three-bar animation,
     * the live, preview or replay badge, play icon, title, cover with blurred background,
     * popularity, duration, avatar and the source line.
     */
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
            if ("1".equalsIgnoreCase(rows.getIsTop())) {
                text_tag.setText("置顶");
                text_tag.setVisibility(View.VISIBLE);
            } else {
                text_tag.setVisibility(View.INVISIBLE);
            }
        }

        if("null".equals(rows.getIdentifyInfo())||TextUtils.isEmpty(rows.getIdentifyInfo())){
            img_v.setVisibility(View.GONE);
        }else {
            img_v.setVisibility(View.VISIBLE);
        }

        if(rows.getFollowedByMe()==1){
            fllowView.setText("已关注");
            fllowView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }else{
            fllowView.setText("关注");
            fllowView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary_btm));
        }

        // The follow button shows only for another user's content. Own or creator-less rows make
        // it INVISIBLE.
        if(rows.getCreateById()!=null && !rows.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            if(searchType==1){
                fllowView.setVisibility(View.GONE);
            }else {
                fllowView.setVisibility(View.VISIBLE);
            }
        }else{
            fllowView.setVisibility(View.INVISIBLE);
        }

        // Each bar starts only when it has no animation attached, so rebinding a holder does not
        // restart it. The second and third bars start 150 and 300 ms later, so the bars are
        // staggered.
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


        // getLiveType 1 shows the live badge, 0 the preview badge, and any other value the replay
        // badge. INVISIBLE keeps the space of each hidden badge.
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
        // getModality 1 hides the play icon; other values show it.
        if (rows.getModality() == 1) {
            image_play.setVisibility(View.INVISIBLE);
        } else {
            image_play.setVisibility(View.VISIBLE);
        }

        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        // Without a cover, the foreground is hidden and the background turns black.
        if (TextUtils.isEmpty(rows.getVideoCover())) {
            image_video.setVisibility(View.GONE);
            image_video_bg.setImageResource(R.color.black);
        } else {
            image_video.setVisibility(View.VISIBLE);
            Glide.with(image_video.getContext()).load(rows.getVideoCover()).into(image_video);
            Glide.with(image_video_bg.getContext()).load(rows.getVideoCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3))).into(image_video_bg);
        }

        // getMinites true, or zero views, leaves the popularity text empty; otherwise the count is
        // formatted with 人气. A missing behavior object hides the label.
        if (rows.getContentBehavior() != null) {
            text_play_counts.setVisibility(View.VISIBLE);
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

        // The duration goes to text_times through the TextView form of setTimeLen.
        TextView textTimes = (TextView) baseViewHolder.getView(R.id.text_times);
        setTimeLen(textTimes, rows.getTimeLen()+"");
        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);
        GlideUtil.with(rows.getCreateUserPhoto(), image_source);
        refreshComment(text_source, tvCommentVolume, rows);
    }

    /**
     * Hides the picture boxes the fill methods show, so a reused row shows only its own; the
     * author rows (25, 3010) never show them and keep theirs. Running animations and pending
     * posts are not cancelled here.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.getItemViewType() == 25 || holder.getItemViewType() == 3010) {
            return;
        }
        // getView returns null for ids the layout lacks, so only boxes that exist are hidden. The
        // fill methods make them visible again when they load a picture.
        for (int id : new int[]{R.id.image_view1, R.id.image_view2, R.id.image_view3, R.id.img_view1, R.id.img_view2, R.id.img_view3}) {
            if (holder.getView(id) != null) {
                holder.getView(id).setVisibility(View.GONE);
            }
        }
    }

    //处理视频类型
    private void fillItem14(BaseViewHolder baseViewHolder, final Rows rows) {
        // Fills a video row (types 3 and 14) with an inline player: duration, pinned tag, follow
        // button, verified mark, popularity and comment count, cover, video address, title,
        // looping, fullscreen, and a start button that also requests the news item. The avatar and
        // source line come from refreshSourceIcon and the three-argument refreshComment.
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());

        TextView textView = (TextView) baseViewHolder.getView(R.id.text_source);

        TextView textComment = (TextView) baseViewHolder.getView(R.id.text_comment_volume);
        final uiStandardGSYVideoPlayer standardGSYVideoPlayer = (uiStandardGSYVideoPlayer) baseViewHolder.getView(R.id.video_player);
        setTimeLen(standardGSYVideoPlayer, rows.getTimeLen()+"");
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        final TextView fllowView = baseViewHolder.getView(R.id.fllowView);
        ImageView img_v = baseViewHolder.getView(R.id.img_v);
        ImageView image_comment = baseViewHolder.getView(R.id.image_comment);
        // The avatar, source, follow and share areas are child clicks, so the adapter's listener
        // handles them.
        baseViewHolder.addOnClickListener(R.id.image_source);
        baseViewHolder.addOnClickListener(R.id.text_source);
        baseViewHolder.addOnClickListener(R.id.fllowView);
        baseViewHolder.addOnClickListener(R.id.image_share);
        TextView text_tag = (TextView) baseViewHolder.getView(R.id.text_tag);
        if (text_tag != null) {
            if ("1".equalsIgnoreCase(rows.getIsTop())) {
                text_tag.setText("置顶");
                text_tag.setVisibility(View.VISIBLE);
            } else {
                text_tag.setVisibility(View.GONE);
            }
        }

        if(rows.getFollowedByMe()==1){
            fllowView.setText("已关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.color_999999));
        }else{
            fllowView.setText("关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.colorPrimary_btm));
        }

        if("null".equals(rows.getIdentifyInfo())||TextUtils.isEmpty(rows.getIdentifyInfo())){
            img_v.setVisibility(View.GONE);
        }else {
            img_v.setVisibility(View.VISIBLE);
        }

        if(rows.getCreateById()!=null && !rows.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            if(searchType==1){
                fllowView.setVisibility(View.GONE);
            }else {
                fllowView.setVisibility(View.VISIBLE);
            }
        }else{
            fllowView.setVisibility(View.INVISIBLE);
        }

        // Popularity shows when views are above zero. Comments above zero show the icon and the
        // number; otherwise the icon is INVISIBLE and the text is empty.
        if(rows.getContentBehavior()!=null){
            int viewingNumber = rows.getContentBehavior().getBrowseCount();
            if(viewingNumber>0){
                String viewingNumber0=CountUtil.judge(viewingNumber);
                standardGSYVideoPlayer.setPlayCounts(viewingNumber0+"人气");
            }else{
                standardGSYVideoPlayer.setPlayCounts("");
            }

            int commentCount = rows.getContentBehavior().getCommentCount();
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

        // Without a cover, the bundled placeholder asset is loaded and loader errors are ignored.
        if (TextUtils.isEmpty(rows.getVideoCover())) {
            try {
                standardGSYVideoPlayer.loadCoverImage("file:///android_asset/pic_empty.png");
            } catch (Exception e) {

            }
            Log.e("getViewingNumber",rows.getViewingNumber()+"");
        } else {
            standardGSYVideoPlayer.loadCoverImage(rows.getVideoCover());
        }

        String path = rows.getTitleFilePath();
        if (!TextUtils.isEmpty(path))
            standardGSYVideoPlayer.setUp(path, true, "");
        //标题
        standardGSYVideoPlayer.setTitle(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()), fontSize);

        // 循环播放
        standardGSYVideoPlayer.setLooping(true);

        //切屏判断长宽度
        standardGSYVideoPlayer.setAutoFullWithSize(true);

        //增加全屏事件
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null)
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
            }
        });

        // Replaces the start handler: clickStart is called, and when it returns true the row id is
        // sent to httpGetNews with empty callbacks.
        standardGSYVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardGSYVideoPlayer.clickStart()) {
                    ResponsJsonObjectData<NewDetail> getCallback = new ResponsJsonObjectData<NewDetail>() {
                        @Override
                        public void failure(String message) {

                        }

                        @Override
                        public void success(NewDetail json) {

                        }
                    };
                    httpProxy.httpGetNews(rows.getId(), false, getCallback);
                }
            }
        });


        refreshSourceIcon(baseViewHolder, rows);
        refreshComment(textView, textComment, rows);


    }

    /**
     * Fills a video row without a player: title, cover with blurred background, the source icon
     * hidden, and the news source line.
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
        // Shows the creator photo in image_source, or hides the view when the photo is empty.
        // Layouts without the view are skipped.
        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);
        if (image_source == null)
            return;
        String imageUrl = rows.getCreateUserPhoto();
        if (TextUtils.isEmpty(imageUrl)) {
            image_source.setVisibility(View.GONE);
        } else {
            image_source.setVisibility(View.VISIBLE);
            Glide.with(image_source.getContext()).load(UriUtil.checkUri(imageUrl)).into(image_source);
        }
    }

    private void fillItem6(BaseViewHolder baseViewHolder, Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        TextView text_source = (TextView) baseViewHolder.getView(R.id.text_source);
    }


    //处理3图
    private void fillItem2(BaseViewHolder baseViewHolder, final Rows rows) {
        // Fills a three-picture news row: read-state title, up to three pictures, the source line,
        // the pinned tag and a "+N" counter.
        boolean isReaded = CacheManager.getInstance().isDetailRead(rows.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());

        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        TextView txt_imgmore = (TextView) baseViewHolder.getView(R.id.txt_imgmore);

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
            String[] array = path.split(",");
            int count = array.length;
            // Boxes beyond the path count are not loaded, so with one path only image_view1 is
            // made visible.
            if (count != 0) {

                try {
                    ImageView image_view3 = (ImageView) baseViewHolder.getView(R.id.image_view3);
                    ImageView image_view2 = (ImageView) baseViewHolder.getView(R.id.image_view2);
                    ImageView image_view1 = (ImageView) baseViewHolder.getView(R.id.image_view1);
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

        // imgNum 7 shows "+7"; 1 or less hides the counter.
        if ((rows.getImgNum() > 1)) {
            txt_imgmore.setVisibility(View.VISIBLE);
            txt_imgmore.setText("+" + rows.getImgNum());
        } else {
            txt_imgmore.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a three-picture question row: title, up to three pictures, and the comment count shown
     * as answers. The source icon and pinned tag are hidden.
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
            text_commentVolume.setText(rows.getContentBehavior().getCommentCount() + "回答");
        }

        CircleImageView image_source = (CircleImageView) baseViewHolder.getView(R.id.image_source);
        image_source.setVisibility(View.GONE);
        TextView text_tag = (TextView) baseViewHolder.getView(R.id.text_tag);

        text_tag.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills a topic row with the title and the first picture of the comma-separated path.
     */
    private void fillItem34(BaseViewHolder baseViewHolder, Rows rows) {
        TextView text_title = (TextView) baseViewHolder.getView(R.id.text_title);
        ImageView image = (ImageView) baseViewHolder.getView(R.id.image);

        text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

        String path = rows.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            String[] array = path.split(",");
            int count = array.length;
            if (count > 0) {
                GlideUtil.with(UriUtil.checkUri(array[0]), image);
            }
        }
    }




    /**
     * Fills the service strip with the entries whose getPosition is 1, at most five. More than
     * three such entries use item_service_near_item; three or fewer use item_service_near_item_3.
     * Example: seven entries fill five cells of the first layout, and two entries fill two cells
     * of the second.
     */
    private void fillItem38(BaseViewHolder holder, final SmallServiceEntity item) {
        final LinearLayout linearLayout = holder.getView(R.id.ll_service);

        // Existing cells are removed first, so rebinding a recycled holder does not add cells on
        // top of the old ones.
        linearLayout.removeAllViews();
        int i = 0;
        for (SmallServiceEntity.SmallEntiry smallEntiry :item.data){
            if (smallEntiry.getPosition() == 1){
                i++;
            }
        }
        if (i > 3){
            // i is reset and reused to count the cells added; the sixth match ends the loop.
            i=0;
            for (final SmallServiceEntity.SmallEntiry smallEntiry :item.data) {
                if (smallEntiry.getPosition() == 1) {
                    i++;

                    if (i > 5) {
                        break;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                    // Inflating with a null parent drops the root's layout params, so they are set
                    // in code before the cell is added.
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
                            // On click, keywords 电台 or 电视 open VideoProgramActivity with the share
                            // address. Otherwise getServiceNameIntent is tried first, and only
                            // when it returns false and getAuthorityType is "2" is a web page
                            // opened.
                            Log.i("tag", "url = " + smallEntiry.getH5Url());
                            // 判断类型
                            if (smallEntiry.getKeyWords().equals("电台") || smallEntiry.getKeyWords().equals("电视")) {
                                VideoProgramActivity.getInstance(activity, smallEntiry.getShareUrl(), smallEntiry.getTitle(), smallEntiry.getKeyWords());
                            } else {
                                // A true result ends the click here; the empty branch does nothing
                                // more.
                                if(UiNavigateUtil.getServiceNameIntent(ListAdapter.this.mContext, smallEntiry.getShareUrl(), smallEntiry.getId()+"", smallEntiry.getTitle(), columId)){

                                }else {
                                    if (smallEntiry.getAuthorityType().equals("2")){

                                        String url = smallEntiry.getH5Url();
                                        if (!StringUtils.isEmpty(url)) {
                                            // Parameters are appended with & when the address
                                            // already has a query, and with ? otherwise: page?a=1
                                            // gets &open=app..., and page gets ?open=app.... They
                                            // carry the user id, version, column id, device type
                                            // 1, content id, location, user type (0 when empty),
                                            // nickname and phone.
                                            if (url.contains("?")) {
                                                url += "&" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                        ;
                                            } else {
                                                url += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            }
                                        }

                                        // The share address gets the same parameters by the same
                                        // rule.
                                        String shareUrl = smallEntiry.getShareUrl();
                                        if (!StringUtils.isEmpty(shareUrl)) {
                                            if (shareUrl.contains("?")) {
                                                shareUrl += "&" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            } else {
                                                shareUrl += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            }
                                        }

                                        // 列表服务
                                        Intent intent = new Intent((FragmentActivity) activity, SimpleWebActivity.class);

                                        // SimpleWebActivity receives the extended addresses, the
                                        // share data, type "4", the content id, and the pay
                                        // address as referer.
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

                                        // The report uses the original H5 address from the entity,
                                        // not the extended one built above.
                                        ReportActionUtils.gotoService(smallEntiry.getTitle(), smallEntiry.getH5Url());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }else {
            // Same handling as the branch above for three or fewer entries, with the compact cell
            // layout.
            int shownCount=0;
            for (final SmallServiceEntity.SmallEntiry smallEntiry :item.data) {
                if (smallEntiry.getPosition() == 1) {
                    shownCount++;

                    if (shownCount > 5) {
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
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                        ;
                                            } else {
                                                url += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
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
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
                                                        + "&contentId=" + smallEntiry.getId() + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                                        + "&latitude=" + String.valueOf(LocationUtils.latitudeValue) + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                                        + "&nickname=" + LoginKeyUtil.getUserName() + "&userPhone=" + LoginKeyUtil.getUserMobile()
                                                ;
                                            } else {
                                                shareUrl += "?" + "open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                                        +"&columId="+ item.getColumId() + "&deviceType=" + 1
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

        // Fills a picture-group row: read-state title, picture count, source line, pinned and hot
        // tags, first picture and image-count badge.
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
        // Example: 8 sub-contents shows "8图", and 0 hides the label.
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
        // Fills an ad-style row for types 7 and 10: the title and one picture, with titleFilePath
        // loaded as a whole address without splitting.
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
        // Rebuilds a horizontal strip with one inflated child per row in getList: read-state
        // title, creator photo, a source line, a pinned tag and the first picture. Example source
        // line: creator "abc", 3 comments and formatted time T give "abc   3评论   T".
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewSource;
        CircleImageView sourceView;
        LinearLayout layout = holder.getView(R.id.ll_contain);

        View view;
        // Children are removed first, so a rebind does not append to the old strip.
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
            // Every child in this strip shows the pinned tag.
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




	private void fillItem12(BaseViewHolder helper, TopNewRowBean bean){
		// Clears the pager's child views and gives it a new MyTopPagerAdapter over the row's list
		// on every bind.
		ViewPager topPager = helper.getView(R.id.topviewpager);
		topPager.removeAllViews();
		topPager.setAdapter(new MyTopPagerAdapter(mContext,bean.getList()));
	}

	/**
	 * Rows with an empty titleFilePath still get an empty image entry, so a banner position stays
	 * equal to its index in item.getList() when the click handler looks it up. Titles are added
	 * for every row, so each caption matches its image.
	 */
	private void fillItem13(BaseViewHolder helper, BannerRow item){
		Banner banner = helper.getView(R.id.banner);
		TextView txt_title = helper.getView(R.id.txt_title);
		View line = helper.getView(R.id.line);
		// An empty tab name hides the title and divider. The tab name also decides the click
		// target below.
		if (TextUtils.isEmpty(item.getTabName())) {
			txt_title.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			txt_title.setText(item.getTabName());
			txt_title.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		List<String> images = new ArrayList<>();
		List<String> title_data = new ArrayList<>();
		boolean hasPath = false;
		for(int i=0;i<item.getList().size();i++){
			title_data.add(item.getList().get(i).getTitle());
			if (!TextUtils.isEmpty(item.getList().get(i).getTitleFilePath())) {
				hasPath = true;
				String path = "";
				// A row's video cover is used only when its titleFilePath is non-empty, and then
				// the cover wins over the path. A comma list keeps its first part, so
				// "a.jpg,b.jpg" shows a.jpg.
				if(StringUtils.isEmpty(item.getList().get(i).getVideoCover())){
					path = item.getList().get(i).getTitleFilePath();
				}else{
					path = item.getList().get(i).getVideoCover();
				}
				if(path.contains(",")){
					images.add(path.split(",")[0]);
				}else{
					images.add(path);
				}

			} else images.add("");
		}
		// If no row has a titleFilePath, the banner is left untouched, with no loader, images or
		// click listener set here.
		if (images.size() == 0 || !hasPath) return;
		banner.setImageLoader(new BannerImageLoader());
		banner.setImages(images);
		banner.setBannerTitles(title_data);
		banner.setBannerAnimation(Transformer.Default);
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
		banner.start();
		// Without a tab name a click opens the detail screen, and with one the special screen.
		// Both pass "1" and need mContext to be a FragmentActivity.
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				if (TextUtils.isEmpty(item.getTabName())) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item.getList().get(position),"1");
				} else {
					UiNavigateUtil.startSpecialActivity((FragmentActivity) mContext, item.getList().get(position),"1");
				}

			}
		});
	}

	private void fillItem17(BaseViewHolder helper, FourPlaceRow item){
		// Fills up to four video slots from the row's list. Slot n is filled only when the list
		// has more than n entries, and absent slots are not changed. Each filled slot tags its row
		// with file type 17 and opens the detail screen with "2" on click.
		if(item.getList().size()>0) {
			final ConstraintLayout item0_layout = helper.getView(R.id.constraintLayout0);
			TextView item0_title = helper.getView(R.id.text_title);
			ImageView image_video = helper.getView(R.id.image_video);
			ImageView image_delete = helper.getView(R.id.image_delete1);
			ImageView video_bg = helper.getView(R.id.image_video_bg);

			final Rows item0Rows = item.getList().get(0);
			item0Rows.setFileType(17);
			item0_title.setText(Html.fromHtml(item0Rows.getTitle() == null ? "" : item0Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts);
			TextView text_zan = helper.getView(R.id.text_zan);

			// Counter views are optional in the layout, so each is checked for null before use.
			if (item0Rows.getContentBehavior() != null) {
				final int displayNumber1 = item0Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
			}

			if (item0Rows.getContentBehavior() != null) {
				final int zannum = item0Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			// An empty cover hides the foreground; otherwise the cover is loaded with a blurred
			// copy behind it.
			if (TextUtils.isEmpty(item0Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item0Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item0Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item0_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item0Rows, "2");
				}
			});
		}

		if(item.getList().size()>1) {
			final ConstraintLayout item1_layout = helper.getView(R.id.constraintLayout1);
			// Slots 1 to 3 are made visible when filled, while slot 0 keeps its layout visibility.
			item1_layout.setVisibility(View.VISIBLE);
			TextView item1_title = helper.getView(R.id.text_title1);
			ImageView image_video = helper.getView(R.id.image_video1);
			ImageView video_bg = helper.getView(R.id.image_video_bg1);

			final Rows item1Rows = item.getList().get(1);
			item1Rows.setFileType(17);
			item1_title.setText(Html.fromHtml(item1Rows.getTitle() == null ? "" : item1Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts1);
			TextView text_zan = helper.getView(R.id.text_zan1);

			if (item1Rows.getContentBehavior() != null) {
				final int displayNumber1 = item1Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
				final int zannum = item1Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			if (TextUtils.isEmpty(item1Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item1Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item1Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item1_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item1Rows, "2");
				}
			});
		}

		if(item.getList().size()>2) {
			final ConstraintLayout item2_layout = helper.getView(R.id.constraintLayout2);
			item2_layout.setVisibility(View.VISIBLE);
			TextView item2_title = helper.getView(R.id.text_title2);
			ImageView image_video = helper.getView(R.id.image_video2);
			ImageView video_bg = helper.getView(R.id.image_video_bg2);

			final Rows item2Rows = item.getList().get(2);
			item2Rows.setFileType(17);
			item2_title.setText(Html.fromHtml(item2Rows.getTitle() == null ? "" : item2Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts2);
			TextView text_zan = helper.getView(R.id.text_zan2);

			if (item2Rows.getContentBehavior() != null) {
				final int displayNumber1 = item2Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
				final int zannum = item2Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			if (TextUtils.isEmpty(item2Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item2Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item2Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item2_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item2Rows, "2");
				}
			});
		}

		if(item.getList().size()>3) {
			final ConstraintLayout item3_layout = helper.getView(R.id.constraintLayout3);
			item3_layout.setVisibility(View.VISIBLE);
			TextView item3_title = helper.getView(R.id.text_title3);
			ImageView image_video = helper.getView(R.id.image_video3);
			ImageView video_bg = helper.getView(R.id.image_video_bg3);

			final Rows item3Rows = item.getList().get(3);
			item3Rows.setFileType(17);
			item3_title.setText(Html.fromHtml(item3Rows.getTitle() == null ? "" : item3Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts3);
			TextView text_zan = helper.getView(R.id.text_zan3);

			if (item3Rows.getContentBehavior() != null) {
				final int displayNumber1 = item3Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
				final int zannum = item3Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			if (TextUtils.isEmpty(item3Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item3Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item3Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item3_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item3Rows, "2");
				}
			});
		}


	}

	private void fillItem18(BaseViewHolder helper, HorizontalVideoRow item){
		// Rebuilds a horizontal video strip with one child per row: title, cover and blurred
		// background, file type 18, and a click that opens the detail screen with "2".
		LinearLayout mLinearLayout = helper.getView(R.id.ll_contain);
		mLinearLayout.removeAllViews();

		for(int j=0;j<item.getList().size();j++){
			View view = View.inflate(mLinearLayout.getContext(), R.layout.item_main_home_hscroll_video_item, null);
			mLinearLayout.addView(view);
			final TextView text_title = view.findViewById(R.id.text_title);
			ImageView image_lb = view.findViewById(R.id.image_video);
			ImageView video_bg = view.findViewById(R.id.image_video_bg);
			final Rows rows = item.getList().get(j);
			rows.setFileType(18);
			text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

			Glide.with(image_lb.getContext())
					.load(rows.getVideoCover())
					.into(image_lb);
			Glide.with(video_bg.getContext())
					.load(rows.getVideoCover())
					.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
					.into(video_bg);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, rows, "2");
				}
			});
		}
	}

	private void fillItem19(BaseViewHolder helper, Rows item){
		// Binds a live video player to a fixed stream address with touch gestures off and the back
		// button hidden, hands it to videoPlayInterface, and sets up a pager holding one
		// VideoProgramFragment.
		StandardGSYVideoPlayer videoPlayer = helper.getView(R.id.video_player);

		videoPlayer.setIsTouchWiget(false);
		//设置返回按键功能
		videoPlayer.getBackButton().setVisibility(View.GONE);
		// Empty listeners replace the player's own fullscreen and back handlers, so those taps do
		// nothing.
		videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		//直播
		videoPlayer.setUp("http://live.example/live/live1.m3u8", true, "");

		if(videoPlayInterface!=null){
			videoPlayInterface.setVideoPlayer(videoPlayer);
		}


		TextView text_program_frag = helper.getView(R.id.text_program_frag);
		TextView text_hudong_frag = helper.getView(R.id.text_hudong_frag);
		NoScrollViewPager container = helper.getView(R.id.container);

		// A new fragment and pager adapter are created on every bind, using the support
		// FragmentManager of mContext, which has to be a FragmentActivity.
		VideoProgramFragment programFragment = VideoProgramFragment.newInstance("","","","","");
		ArrayList<BizListFragment> bizPageBeans = new ArrayList<>();
		bizPageBeans.add(programFragment);

		container.setAdapter(new BizPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(),bizPageBeans));

	}


	private void fillItem20(BaseViewHolder helper, Rows rows){
		// Binds an audio player to a fixed stream with touch enabled and empty fullscreen and back
		// handlers. It shows a fixed cover that toggles pause and play, and starts playback at the
		// end of every bind.
		final StandardGSYVideoPlayer video_player = helper.getView(R.id.video_player);
		video_player.setIsTouchWiget(true);

		//全屏
		video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		video_player.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		//直播
		video_player.setUp("http://live.example/live/live2.m3u8", true, "");

		if(videoPlayInterface!=null){
			videoPlayInterface.setVideoPlayer(video_player);
		}

		//封面
		ImageView image_bg_play = (ImageView)helper.getView(R.id.image_bg_play);
		Glide.with(image_bg_play.getContext())
				.load(R.mipmap.timg)
				.into(image_bg_play);
		image_bg_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isInPlayingState decides the toggle: a playing stream pauses, otherwise playback
				// starts.
				if (video_player.isInPlayingState()) {
					video_player.onVideoPause();
				} else {
					video_player.startPlayLogic();
				}
			}
		});

		video_player.startPlayLogic();
	}

	private void fillItem21(BaseViewHolder helper, Rows item){
		// Fills a big-picture news row: read-state title, source line and first picture. The
		// font-size preference is not applied here.
		boolean isReaded = CacheManager.getInstance().isDetailRead(item.getId());
		TextView text_title = helper.getView(R.id.text_title);
		if (isReaded) {
			text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
			item.setReaded(true);
		} else {
			item.setReaded(false);
			text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
		}
		TextView text_source = helper.getView(R.id.text_source);
		ImageView image_pic = helper.getView(R.id.image_pic);
		CircleImageView image_source = helper.getView(R.id.image_source);

		Logger.i(TAG,item.toString());
		text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
		image_source.setVisibility(View.GONE);
		refreshComment(text_source, item);


		if(TextUtils.isEmpty(item.getTitleFilePath())){
			image_pic.setVisibility(View.GONE);
		}else{
			image_pic.setVisibility(View.VISIBLE);
			String titleFilePaths = item.getTitleFilePath();
			if(!TextUtils.isEmpty(titleFilePaths)) {
				String[] pathsUrl = titleFilePaths.split(",");
				if(pathsUrl.length>0){
					GlideUtil.with(UriUtil.checkUri(pathsUrl[0]), image_pic);
				}
			}
		}
	}



	private void fillItem22(BaseViewHolder helper, Rows rows){

		// Fills a video tile: title, popularity and likes, and a cover that falls back to the
		// second comma-separated part of titleFilePath.
		TextView text_title1 = helper.getView(R.id.text_title);
		ImageView image_video = helper.getView(R.id.image_video);
		ImageView video_bg = helper.getView(R.id.image_video_bg);


		text_title1.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

		TextView text_play_counts = helper.getView(R.id.text_play_counts);
		TextView text_zan = helper.getView(R.id.text_zan);

		if (rows.getContentBehavior() != null) {
			final int displayNumber1 = rows.getContentBehavior().getBrowseCount();

			if (text_play_counts != null) {
				text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
			}
			final int zannum = rows.getContentBehavior().getAgreeWithCount();
			if (text_zan != null) {
				text_zan.setText(CountUtil.judge(zannum) + "赞");
			}
		}

		// Example: no cover and path "a,b" sets the cover to b and stores it with setVideoCover,
		// so later binds take the cover branch, which also blurs the background. A single part or
		// an empty path hides the cover and blacks the background.
		if(TextUtils.isEmpty(rows.getVideoCover())){
			if(!TextUtils.isEmpty(rows.getTitleFilePath())) {
				String[] pathsVideo = rows.getTitleFilePath().split(",");
				if(pathsVideo.length>1){
					rows.setVideoCover(UriUtil.checkUri(pathsVideo[1]));
					image_video.setVisibility(View.VISIBLE);

					Glide.with(image_video.getContext())
							.load(rows.getVideoCover())
							.into(image_video);
				}else{
					image_video.setVisibility(View.GONE);
					video_bg.setImageResource(R.color.black);

				}
			}else{
				image_video.setVisibility(View.GONE);
				video_bg.setImageResource(R.color.black);
			}

		}else{
			image_video.setVisibility(View.VISIBLE);

			Glide.with(image_video.getContext())
					.load(rows.getVideoCover())
					.into(image_video);
			Glide.with(video_bg.getContext())
					.load(rows.getVideoCover())
					.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
					.into(video_bg);
		}
	}




    /**
     * Registers the receiver of the live players from fillItem19 and fillItem20; null turns the
     * hand-over off.
     */
    public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
        this.videoPlayInterface = videoPlayInterface;
    }

    public void setActivity(Activity activity) {
        // Also creates a new HttpProxy, replacing any earlier one. The video start buttons depend
        // on it.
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

    /**
     * Implemented by subclasses to load more items. It is called from onBindViewHolder while
     * RecyclerView binds, which happens on the UI thread.
     */
    public abstract void lazyRefresh();

    private void fillItem27(BaseViewHolder holder, RecommendEntity.LatestRegUsers latestRegUsers) {
        // Fills a recommended user with name, photo, identity text, fan count, and a follow button
        // registered as a child click.
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView imageView = holder.getView(R.id.imageView);
        TextView txt_renzheng = holder.getView(R.id.txt_renzheng);
        TextView txt_fans = holder.getView(R.id.txt_fans);
        TextView btn_follow = holder.getView(R.id.btn_follow);
        ImageView img_v = holder.getView(R.id.img_v);
        holder.addOnClickListener(R.id.btn_follow);

        txt_name.setText(latestRegUsers.getNickName());
        UiModeManager modemanager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);

        // An empty follow flag is written back as "0" on the entity, so later reads see a value.
        if (StringUtils.isEmpty(latestRegUsers.getFollowedByMe())) {
            latestRegUsers.setFollowedByMe("0");
        }

        // "1" shows the followed label in black on a white bordered shape; anything else shows the
        // follow label in white on red.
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
        if (TextUtils.isEmpty(latestRegUsers.getIdentifyInfo()) || latestRegUsers.getIdentifyInfo().equals("null")) {
            txt_renzheng.setVisibility(View.INVISIBLE);
            img_v.setVisibility(View.GONE);
        } else {
            txt_renzheng.setText(latestRegUsers.getIdentifyInfo());
            txt_renzheng.setVisibility(View.VISIBLE);
            img_v.setVisibility(View.VISIBLE);
        }
        // A non-empty getFansCount is shown as it is; otherwise getFans is formatted by
        // CountUtil.judge.
        txt_fans.setText("粉丝" + (StringUtils.isEmpty(latestRegUsers.getFansCount()) ? CountUtil.judge(latestRegUsers.getFans()) : latestRegUsers.getFansCount()));
    }

    private void fillItem23(BaseViewHolder holder, Rows rows) {
        // Fills an author post with one picture: name, icon, date with identity, the title as
        // content at the stored font size, the counters, the like state and the image-count badge.
        TextView txt_name = holder.getView(R.id.txt_name);
        CircleImageView icon_head = holder.getView(R.id.icon_head);
        TextView txt_date = holder.getView(R.id.txt_date);
        TextView txt_content = holder.getView(R.id.txt_content);
        ImageView image_view = holder.getView(R.id.image_view);
        TextView text_zhuanfa = holder.getView(R.id.text_zhuanfa);
        TextView text_pinglun = holder.getView(R.id.text_pinglun);
        TextView text_dianzan = holder.getView(R.id.text_dianzan);

        holder.addOnClickListener(R.id.text_zhuanfa);
        holder.addOnClickListener(R.id.text_pinglun);
        holder.addOnClickListener(R.id.text_dianzan);

        // The stored font size is truncated to an int, so 17.5 becomes 17.
        txt_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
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

        // Only the first path is loaded, and the picture is not hidden for an empty path.
        if (!TextUtils.isEmpty(rows.getTitleFilePath())) {
            String[] localImgs = rows.getTitleFilePath().split(",");
            if (localImgs.length > 0) {
                GlideUtil.with(UriUtil.checkUri(localImgs[0]), image_view);
            }
        }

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

        LinearLayout ll_num = holder.getView(R.id.ll_num);
        TextView tv_num = holder.getView(R.id.tv_num);
        setImgNum(ll_num, tv_num, rows);
    }


    private void fillItem24(BaseViewHolder holder, Rows rows) {
        // Same as fillItem23, without the picture or the image-count badge.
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

        txt_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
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
        // Same author header and counters as fillItem23, with up to three pictures loaded in order
        // and no visibility changes.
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

        txt_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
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
        // Author post with an inline video: the same header and counters as fillItem23, then
        // duration, popularity, cover, address, switch source, fullscreen, cache and looping.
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

        txt_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext()));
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

        setTimeLen(standardGSYVideoPlayer, rows.getTimeLen() + "");
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        if (rows.getContentBehavior() != null) {
            // When the behavior object exists, a formatted count is shown even for zero views.
            standardGSYVideoPlayer.setPlayCounts(CountUtil.judge(rows.getContentBehavior().getBrowseCount()) + "人气");
        } else {
            standardGSYVideoPlayer.setPlayCounts("");
        }
        //增加封面
        if (!TextUtils.isEmpty(rows.getVideoCover())) {
            standardGSYVideoPlayer.loadCoverImage(rows.getVideoCover());
        }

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
                if (activity != null) {
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
                }
            }
        });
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

    public void setTimeLen(TextView textView, String timeLen) {
        // Shows the duration formatted by DateUtil.formatTimeS when timeMatch accepts the string;
        // otherwise the view is hidden, so "0" or "" hides it.
        if (!timeMatch(timeLen)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(DateUtil.formatTimeS(Long.parseLong(timeLen)) + "");
    }

    public void setTimeLen(uiStandardGSYVideoPlayer textView, String timeLen) {
        // The player form passes the formatted duration to the player. Otherwise it hides the
        // player's text_times child and clears the value.
        if (timeMatch(timeLen)) {
            Log.i("tag", "time = " + timeLen);
            textView.setTimeLen(DateUtil.formatTimeS(Long.parseLong(timeLen)), true);
        } else {
            textView.findViewById(R.id.text_times).setVisibility(View.GONE);
            textView.setTimeLen("", false);
        }
    }

    public boolean timeMatch(String timeLen) {
        // Accepts a non-empty string that StringUtils.isInteger approves and that is not exactly
        // "0".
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


    /**
     * These ScanInterface callbacks have empty bodies, so bridge calls from the WebViewIntent
     * objects created in this adapter do nothing unless a subclass overrides them.
     */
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
     * Serves a fixed list of fragments to a pager: getItem returns the stored instance for a
     * position, getCount is the list size, and every title is empty.
     */
    public static class BizPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<BizListFragment> colums;

        public BizPagerAdapter(FragmentManager fm, ArrayList<BizListFragment> colums) {
            super(fm);
            // The list is kept by reference, so the caller's changes to it are what the pager
            // reads on its next getCount or getItem.
            this.colums = colums;
        }

        @Override
        public Fragment getItem(int position) {
            return colums.get(position);
        }

        @Override
        public int getCount() {
            return colums.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }


}
