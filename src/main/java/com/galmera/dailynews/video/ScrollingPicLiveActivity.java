/*
 * Shows one live item: a video player in video mode or a sharp and a blurred cover image
 * otherwise, with three tabbed LiveFragment pages below and chat-room text drawn as right-to-left
 * danmaku over the header. onCreate reads the intent extras, builds the views, the three columns
 * and their fragments, wires the click handlers and then requests the live detail asynchronously.
 * The detail callback fills the texts, picks the stream url, logs the JMessageClient user in and
 * re-enters both chat rooms by their numeric ids. Comments typed in a bottom popup go to the chat
 * room, to the server and to the second fragment. onDestroy leaves the rooms, unregisters the IM
 * event receiver and releases the danmaku view and all players.
 */
package com.galmera.dailynews.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.message.MessageUtil;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.popmenu.utils.DensityUtils;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.LivePagerAdapter;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.galmera.dailynews.view.MarqueeTextView;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.BlurTransformation;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滚图+视频直播
 */
public class ScrollingPicLiveActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Content id from the "ID" extra; it is passed to the detail request, the click count, the
     * like call, the share data, every LiveFragment and the server comment.
     */
    private String newId;
    private TabLayout tab_layout;
    private ViewPager view_pager;
    private LivePagerAdapter adapter;
    private ImageView image_share, image_zan;
    private ArrayList<Colum> colums;
    LinearLayout layout_comment;
    private LinearLayout ll_living;
    private ArrayList<LiveFragment> fragments;
    /**
     * String room ids from the intent: they feed the first two tab columns and the room leaving in
     * onDestroy. The numeric ids used for entering rooms come from the detail response instead.
     */
    private String title, url, imRoomId, articleImRoomId;

    private uiStandardGSYVideoPlayer video_player;

    /**
     * Stays null until loadDetail's success callback parses the "data" object; onResume and
     * showSharedDlg do nothing until it is set.
     */
    private LiveEntity newDetail;
    private MarqueeTextView text_title;

    /**
     * Page counter read and advanced only by onPullUpToRefresh, compared against pageTotal there.
     */
    private int pageCount = 1;

    private RelativeLayout ll_head;
    private LinearLayout ll_remark;
    private TextView txt_zhankai;
    private TextView txt_remark, txt_renqi, txt_date;

    /**
     * Scratch holder shared by the tab listener and initColoumFragment; each use overwrites it
     * with a new wrapper around one tab's custom view.
     */
    ViewHolder holder;
    private CommonPresenter commonPresenter;
    private MarqueeTextView textview_comment_desc;

    private ImageView img_cover;
    private ImageView img_cover_bg;
    private PopupWindow popupWindow;
    private TextView text_share_volume;
    /**
     * modality 0 selects video mode and any other value selects cover-image mode; liveType 1 hides
     * the player's progress bar. Both default to 1 when the extra is missing.
     */
    private int modality, liveType;
    private int pageTotal;
    /**
     * Numeric room ids parsed in loadDetail; they stay 0 until a non-empty id arrives and are used
     * for the conversation lookup, entering and leaving rooms and filtering incoming messages.
     */
    private long imRoomIdl, articleImRoomIdl;
    private ImageView img_share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        isSwipe = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_scrolling);
        newId = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // A missing extra gives 1, so the screen falls back to cover-image mode.
        modality = getIntent().getIntExtra("modality", 1);
        imRoomId = getIntent().getStringExtra("imRoomId");
        articleImRoomId = getIntent().getStringExtra("articleImRoomId");
        liveType = getIntent().getIntExtra("liveType", 1);
        // In video mode the intent url is dropped so nothing plays until loadDetail supplies the
        // stream address; in cover mode the intent url is the cover image loaded in initView.
        if (modality == 0) {
            url = "";
        }
        commonPresenter = new CommonPresenter(this);
        // Order matters: initView creates the tab layout, adapter and lists that loadColumn fills,
        // and the views that initViewEvent wires; loadColumn needs the room ids read above.
        initView();
        loadColumn();
        initViewEvent();

        // Asynchronous; the views, url and chat rooms are filled in from its success callback
        // later.
        loadDetail(newId);
        commonPresenter.liveClickCount(newId);
        // Registers this activity so ChatRoomMessageEvent reaches onEventMainThread; undone in
        // onDestroy.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onPause() {
        // Pauses playback whenever the activity leaves the foreground; onResume sets the stream up
        // again.
        if (video_player != null) {
            video_player.onVideoPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The stream is set up again on every resume, once the detail has loaded: before that url
        // is empty in video mode and the cover image in the others.
        if (newDetail != null && video_player != null && !TextUtils.isEmpty(url)) {
            video_player.setUp(url, true, "");
            video_player.startPlayLogic();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the rooms by the string ids from the intent, parsed to long; the empty callbacks
        // mean the outcome is ignored.
        if (!StringUtils.isEmpty(imRoomId)) {
            ChatRoomManager.leaveChatRoom(Long.parseLong(imRoomId), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        }
        if (!StringUtils.isEmpty(articleImRoomId)) {
            ChatRoomManager.leaveChatRoom(Long.parseLong(articleImRoomId), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                }
            });
        }
        // Unregistered before the danmaku view is released, so no further chat message reaches
        // addDanmaku.
        JMessageClient.unRegisterEventReceiver(this);
        danmakuView.release();
        // Releases every GSYVideoManager player, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
    }

    private void initView() {
        // The back arrow simply finishes the activity.
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        colums = new ArrayList<>();
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        fragments = new ArrayList<>();
        // The adapter holds the same fragments and colums list instances that initColoumFragment
        // fills later, so notifyDataSetChanged there is enough to update the pager.
        adapter = new LivePagerAdapter(getSupportFragmentManager(), fragments, colums);
        // With autoRefresh true the TabLayout rebuilds its tabs from the adapter whenever the
        // adapter is set or its data changes, which is why the custom tab views are attached only
        // after the fragments exist.
        tab_layout.setupWithViewPager(view_pager, true);
        view_pager.setAdapter(adapter);
        // Restyles the tab's custom text: selected tabs get textsiz_7, fake bold and the select
        // color, unselected ones textsiz_6, normal weight and the plain color. The null checks
        // cover tabs that have no custom view.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                if (holder.tab_item_text != null) {
                    holder.tab_item_text.setSelected(true);
                    holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_7));
                    holder.tab_item_text.getPaint().setFakeBoldText(true);
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color_select));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                if (holder.tab_item_text != null) {
                    holder.tab_item_text.setSelected(false);
                    holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_6));
                    holder.tab_item_text.getPaint().setFakeBoldText(false);
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The like button stays hidden; if shown, a tap goes through zanClick.
        image_zan = findViewById(R.id.image_zan);
        image_zan.setVisibility(View.GONE);
        image_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zanClick(v);
            }
        });
        text_share_volume = findViewById(R.id.text_share_volume);
        image_share = findViewById(R.id.image_share);
        img_share = findViewById(R.id.img_share);
        image_share.setVisibility(View.VISIBLE);
        // Both share views open the same dialog, which does nothing until the detail has loaded.
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharedDlg();
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharedDlg();
            }
        });
        layout_comment = findViewById(R.id.layout_comment);
        ll_living = findViewById(R.id.ll_living);
        video_player = findViewById(R.id.video_player);
        // Turns off the player's touch gestures and replaces the fullscreen button's handler so it
        // opens window fullscreen; onBackPressed leaves that mode first.
        video_player.setIsTouchWiget(false);
        video_player.showRotate();
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_player.startWindowFullscreen(ScrollingPicLiveActivity.this, true, true);
            }
        });
        // With the default liveType of 1 the progress bar is hidden.
        if (liveType == 1) {
            video_player.hideProgress();
        }
        textview_comment_desc = findViewById(R.id.textview_comment_desc);
        // Hint text cached under "commentTips"; the comment popup reuses whatever this view shows
        // as its own hint.
        textview_comment_desc.setText(CacheManager.getInstance().readNewByPageFlag("commentTips"));
        text_title = findViewById(R.id.text_title);
        ll_head = findViewById(R.id.ll_head);
        ll_remark = findViewById(R.id.ll_remark);
        txt_zhankai = findViewById(R.id.txt_zhankai);
        txt_renqi = findViewById(R.id.txt_renqi);
        txt_remark = findViewById(R.id.txt_remark);
        txt_date = findViewById(R.id.txt_date);
        img_cover = findViewById(R.id.img_cover);
        img_cover_bg = findViewById(R.id.img_cover_bg);
        // Built in code with the application context rather than from the layout; it is attached
        // to ll_head later.
        danmakuView = new DanmakuView(ContextUtil.getContext());
        danmakuView.setVisibility(View.VISIBLE);
        danmakuView.enableDanmakuDrawingCache(true);
        // Only prepared matters: it sets showDanmaku and starts drawing. Until then
        // danmakuView.isPrepared is false and onEventMainThread drops incoming messages.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                showDanmaku = true;
                danmakuView.start();
            }
        });
        danmakuContext = DanmakuContext.create();
        danmakuContext.setScrollSpeedFactor(1.0f);
        // The parser yields an empty Danmakus, so the view starts with no items and every item
        // arrives through addDanmaku.
        danmakuView.prepare(parser, danmakuContext);



        text_title.setText(title);
        // Video mode shows only the player; otherwise the player and the live marker are hidden
        // and url is loaded twice, once sharp and once with BlurTransformation radius 25 and
        // sampling 3 as the background.
        if (modality == 0) {
            img_cover.setVisibility(View.GONE);
            img_cover_bg.setVisibility(View.GONE);
            video_player.setVisibility(View.VISIBLE);
        } else {
            //封面 图片
            img_cover.setVisibility(View.VISIBLE);
            img_cover_bg.setVisibility(View.VISIBLE);
            GlideUtil.with(url, img_cover);
            Glide.with(img_cover_bg.getContext())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .into(img_cover_bg);
            video_player.setVisibility(View.GONE);
            ll_living.setVisibility(View.GONE);
        }

        // The danmaku view is attached 100 ms later from ll_head's message queue rather than
        // during onCreate.
        ll_head.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_head.addView(danmakuView);
            }
        },100);
    }


    /**
     * Sends the like call first, then flips the local flag and the button state at once without
     * waiting for the server: 0 becomes 1 and selected, 1 becomes 0 and unselected.
     */
    private void zanClick(View view) {
        commonPresenter.clickZan(newId, "1");
        if (newDetail.getIsAgreeByMe() == 0) {
            newDetail.setIsAgreeByMe(1);
            image_zan.setSelected(true);
        } else {
            newDetail.setIsAgreeByMe(0);
            image_zan.setSelected(false);
        }
    }

    /**
     * Builds three fixed columns with ids "1", "2" and "3": the first carries articleImRoomId, the
     * second imRoomId and the third no room. The order is relied on, since checkComment writes to
     * fragments.get(1), the second column's page.
     */
    private void loadColumn() {
        Colum column = new Colum();
        column.setName("直播间");
        column.setId("1");
        column.setMannerId(articleImRoomId);
        colums.add(column);

        Colum chat = new Colum();
        chat.setName("聊天室");
        chat.setId("2");
        chat.setMannerId(imRoomId);
        colums.add(chat);

        Colum active = new Colum();
        active.setName("活动区");
        active.setId("3");
        colums.add(active);

        initColoumFragment(colums);

    }


    /**
     * Makes one LiveFragment per column from its name, id, newId and room id, tells the adapter,
     * then attaches the item_service_title_layout view to each tab and styles the first as
     * selected and the rest as plain. The loop expects one tab per column, which the adapter
     * refresh above provides.
     */
    private void initColoumFragment(ArrayList<Colum> results) {
        fragments.clear();
        for (Colum column : results) {
            LiveFragment newsPagerFragment = LiveFragment.newInstance(column.getName(), column.getId(), newId, column.getMannerId());
            fragments.add(newsPagerFragment);
        }
        adapter.notifyDataSetChanged();
        // Selecting tab 0 is posted 100 ms later, so it runs after the loop below has attached the
        // custom views.
        if (tab_layout.getTabCount() > 0) {
            tab_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab_layout.getTabAt(0).select();
                }
            }, 100);
        }

        for (int i = 0; i < results.size(); i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            tab.setCustomView(R.layout.item_service_title_layout);
            holder = new ViewHolder(tab.getCustomView());
            holder.tab_item_text.setText(String.valueOf(results.get(i).getName()));
            holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            if (i == 0) {
                holder.tab_item_text.setSelected(true);
                holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_7));
                holder.tab_item_text.getPaint().setFakeBoldText(true);
                holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color_select));
            } else {
                holder.tab_item_text.setSelected(false);
                holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_6));
                holder.tab_item_text.getPaint().setFakeBoldText(false);
                holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            }
        }
    }

    /**
     * Wraps one tab's custom view; tab_item_text is left null when the tab has no custom view,
     * which is why the tab listener checks it.
     */
    class ViewHolder {
        TextView tab_item_text;

        ViewHolder(View view) {
            if (view != null) {
                tab_item_text = (TextView) view.findViewById(R.id.tab_item_text);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK receives the results of the screens
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the share summary from the remarks: HTML converted to text, every whitespace
     * character removed, then cut to 50 characters. For example "a b\nc" becomes "abc", and a
     * 120-character remark keeps its first 50 characters.
     */
    private void showSharedDlg() {
        if (newDetail == null) {
            return;
        }
        if (newDetail != null) {
            String summary = newDetail.getRemarks();
            if (TextUtils.isEmpty(summary)) {
                summary = "";
            } else {
                //去除html tag
                summary = StringUtils.Html2Text(summary);
                Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
                Matcher matcher = pattern.matcher(summary);
                summary = matcher.replaceAll("");
                if (summary.length() > 50) {
                    summary = summary.substring(0, 50);
                }
            }
            // The share target carries newId, the user id and modality; initSharedDlg receives it
            // with the detail's title, the summary and its image url before the share panel is
            // shown.
            String download_url = String.format("http://h5.newsapp.example/html/hotnews/code/shareVideo.html?id=%s&userId=%s&modality=%s",
                    newId, LoginKeyUtil.getBizUserId(), modality + "");
            initSharedDlg(newId, "1", newDetail.getTitle(), summary, newDetail.getImgUrl(), download_url);
            Common.setUser_list(6002, new ArrayList<>());
            showShareLocal();
        }

    }

    /**
     * Toggles the remark block: when it is visible it is hidden and the expand icon shown,
     * otherwise the reverse. The bounds of 0..44 must be set because setCompoundDrawables draws
     * nothing for a drawable without bounds.
     */
    private void initViewEvent() {
        txt_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_remark.getVisibility() == View.VISIBLE) {
                    txt_zhankai.setText("展开简介");
                    Drawable topDrawable = getResources().getDrawable(R.mipmap.zhankai);
                    topDrawable.setBounds(0, 0, 44, 44);
                    txt_zhankai.setCompoundDrawables(null, null, topDrawable, null);
                    ll_remark.setVisibility(View.GONE);
                } else {
                    txt_zhankai.setText("收起简介");
                    Drawable topDrawable = getResources().getDrawable(R.mipmap.shouqi);
                    topDrawable.setBounds(0, 0, 44, 44);
                    txt_zhankai.setCompoundDrawables(null, null, topDrawable, null);
                    ll_remark.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the comment bar opens the input popup with the bar's hint text.
        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomPopWin(textview_comment_desc.getText().toString());
            }
        });
    }


    /**
     * 底部弹出 输入框
     */
    private void showBottomPopWin(String hint) {
        //获取popupWindow布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_content_bottom_editable_pop, null);
        //初始化popupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Each call creates a new full-screen, focusable popup and replaces the field; focus is
        // needed for the EditText to receive the keyboard, and the close_view area dismisses it.
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //获取点击关闭的view
        View spaceView = contentView.findViewById(R.id.close_view);
        final EditText edit_text = contentView.findViewById(R.id.edit_text);
        final TextView releaseButton = (TextView) contentView.findViewById(R.id.btn_release);
        edit_text.setHint(hint);
        // The keyboard is requested 50 ms later from the EditText's queue, after showAtLocation at
        // the end of this method has put the popup on screen.
        edit_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(edit_text);
            }
        }, 50);
        //dismiss消失
        spaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //评论消息发布
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared even when checkComment stops early, and the popup stays
                // open for the next message.
                checkComment(edit_text.getText().toString());
                edit_text.setText("");
            }
        });
        // Anchored to text_title only to reach its window; the popup sits at the bottom of the
        // screen.
        popupWindow.showAtLocation(text_title, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论
     */
    private void checkComment(String valueString) {
        // Checks run in order: logged in, user name neither empty nor the literal "null", text not
        // empty; each failure shows a prompt or opens a screen and sends nothing.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(this);
            return;
        }
        if (TextUtils.isEmpty(valueString)) {
            ToastUtil.show("说点什么呢？");
            return;
        }
        // Uses the numeric room id from the detail response. When no conversation is returned,
        // neither the IM send nor the server call happens, but the text is still added to the chat
        // page below.
        Conversation conversation = JMessageClient.getChatRoomConversation(imRoomIdl);
        if (conversation != null) {
            // the room's messages carry their text as JSON {"content": ...} (see jsonToString)
            JMessageClient.sendMessage(conversation.createSendTextMessage("{\"content\":" + JSONObject.quote(valueString) + "}"));
            // Also stores the comment on the server, where the success toast says it awaits
            // approval.
            sendMessageByService(newId, valueString);
        }
        // The sender's own text is shown in the second page directly, not through the chat-room
        // event.
        fragments.get(1).addMsg(valueString);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }


    /**
     * Posts coreContentId and commentContent through httpProxy.liveComment; a null id only shows a
     * toast. Success shows a fixed toast and failure shows the returned text.
     */
    public void sendMessageByService(String coreContentId, String commentContent) {

        HashMap<String, String> param = new HashMap();
        if (coreContentId == null) {
            Toast.makeText(this, ("coreContentI=null"), Toast.LENGTH_SHORT).show();
            return;
        }
        param.put("coreContentId", coreContentId);
        param.put("commentContent", commentContent);

        ResponsStringData callBack = new ResponsStringData() {
            @Override
            public void success(String result) {
                Toast.makeText(ScrollingPicLiveActivity.this, ("发送成功！审核中"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(String result) {
                Toast.makeText(ScrollingPicLiveActivity.this, ("" + result), Toast.LENGTH_SHORT).show();
            }
        };
        httpProxy.liveComment(param, callBack);

    }


    /**
     * Fetches the live detail; everything in the success callback runs inside one try, so any
     * exception, such as a room id that is not a number, is printed and skips all remaining steps,
     * including the IM login.
     */
    private void loadDetail(String coreId) {
        ResponsStringData callBack = new ResponsStringData() {
            @Override
            public void success(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    // Without a "data" object the response's "message" is shown and nothing else
                    // changes.
                    if (data == null) {
                        String message = object.getString("message");
                        ToastUtil.show(message);
                        return;
                    }
                    Gson gson = new Gson();
                    LiveEntity entity = gson.fromJson(data.toString(), new TypeToken<LiveEntity>() {
                    }.getType());
                    newDetail = entity;
                    txt_remark.setText(entity.getRemarks());
                    txt_date.setText(DateUtil.getTimestampString(entity.getUpdateDate()));
                    txt_renqi.setText(CountUtil.judge(entity.getClickCount()));
                    // The share count is shown only when it is above zero; otherwise the view
                    // keeps its layout visibility.
                    if (entity.getShareCount() > 0) {
                        text_share_volume.setText(entity.getShareCount() + "");
                        text_share_volume.setVisibility(View.VISIBLE);
                    }
                    if (newDetail.getIsAgreeByMe() == 1) {
                        image_zan.setSelected(true);
                    } else {
                        image_zan.setSelected(false);
                    }
                    // Status 1 plays m3u8Url; any other status plays the first comma-separated
                    // entry of backUrl, so "a.m3u8,b.m3u8" gives "a.m3u8". If backUrl cannot be
                    // split, for example when it is null, the catch falls back to m3u8Url.
                    try {
                        //判断直播
                        if (entity.getStatus() == 1) {
                            url = entity.getM3u8Url();
                        } else {
                            url = entity.getBackUrl().split(",")[0];
                        }
                    } catch (Exception e) {
                        url = entity.getM3u8Url();
                    }


                    // Starts only when not already playing, so this callback does not restart a
                    // stream that is already running.
                    if (!TextUtils.isEmpty(url) && !video_player.isInPlayingState()) {
                        video_player.setUp(url, true, "");
                        video_player.startPlayLogic();
                    }

                    // An empty id leaves the previous value, 0 on first load, in place.
                    if (!StringUtils.isEmpty(entity.getImRoomId())) {
                        imRoomIdl = Long.parseLong(entity.getImRoomId());
                    }
                    if (!StringUtils.isEmpty(entity.getArticleImRoomId())) {
                        articleImRoomIdl = Long.parseLong(entity.getArticleImRoomId());
                    }

                    // Without a login the device id serves as both IM user name and password:
                    // register is called, and login follows in its callback whatever register
                    // returned. Both rooms are then left and entered again, with the enter calls
                    // issued right after the leave calls rather than from their callbacks.
                    if (!LoginKeyUtil.isLogin()) {
                        final String deviceId = MessageUtil.getDeviceId(ScrollingPicLiveActivity.this);
                        JMessageClient.register(deviceId, deviceId, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseDesc) {
                                JMessageClient.login(deviceId, deviceId, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseDesc) {
                                        ChatRoomManager.leaveChatRoom(imRoomIdl, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                            }
                                        });
                                        ChatRoomManager.leaveChatRoom(articleImRoomIdl, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                            }
                                        });
                                        ChatRoomManager.enterChatRoom(imRoomIdl, new RequestCallback<Conversation>() {
                                            @Override
                                            public void gotResult(int responseCode, String responseDesc,
                                                                  final Conversation conversation) {

                                            }
                                        });
                                        ChatRoomManager.enterChatRoom(articleImRoomIdl, new RequestCallback<Conversation>() {
                                            @Override
                                            public void gotResult(int i, String s, Conversation conversation) {
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    } else {
                        // Logged-in users sign in with their business user id stripped of "-" as
                        // both name and password, so "ab-cd" becomes "abcd"; then each room is
                        // left and entered again.
                        JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-", ""), LoginKeyUtil.getBizUserId().replace("-", ""),
                                new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        ChatRoomManager.leaveChatRoom(imRoomIdl, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                            }
                                        });
                                        ChatRoomManager.enterChatRoom(imRoomIdl, new RequestCallback<Conversation>() {
                                            @Override
                                            public void gotResult(int i, String s, Conversation conversation) {
                                            }
                                        });

                                        ChatRoomManager.leaveChatRoom(articleImRoomIdl, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                            }
                                        });
                                        ChatRoomManager.enterChatRoom(articleImRoomIdl, new RequestCallback<Conversation>() {
                                            @Override
                                            public void gotResult(int i, String s, Conversation conversation) {
                                            }
                                        });
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
            }
        };
        httpProxy.getLiveDetail(coreId, callBack);
    }


    /**
     * Only checks the network: with none, a toast is shown and the refresh is completed; otherwise
     * nothing is reloaded here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            refreshView.onRefreshComplete();
            return;
        }
    }

    /**
     * After the network check, a counter at or past pageTotal shows the end toast and completes
     * the refresh; otherwise the counter moves up one, for example from 1 to 2 when pageTotal is
     * 3, without completing the refresh here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            refreshView.onRefreshComplete();
            return;
        }
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
        } else if (pageCount < pageTotal) {
            pageCount++;
        }

    }


    /**
     * Returns an empty collection, so preparing the danmaku view loads nothing from a source.
     */
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    DanmakuView danmakuView;
    DanmakuContext danmakuContext;
    /**
     * Set only by the prepared callback.
     */
    boolean showDanmaku;

    /**
     * Creates a right-to-left scrolling item with padding 5, white text of 16 sp converted to
     * pixels and the view's current time, so it enters immediately; islive adds a green border,
     * and onEventMainThread always passes false.
     */
    private void addDanmaku(String string, boolean islive) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = string;
        danmaku.padding = 5;
        danmaku.textSize = DensityUtils.sp2px(16);
        danmaku.textColor = Color.WHITE;
        danmaku.setTime(danmakuView.getCurrentTime());
        if (islive) {
            danmaku.borderColor = Color.GREEN;
        }
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Delivered by JMessageClient to this receiver on the main thread, and only while the
     * registration from onCreate is active. Messages from the article room are skipped. A message
     * is shown only if DateUtil.getIsOneMinite accepts its create time, the danmaku view is
     * already prepared and its content is a TextContent.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        List<Message> messages = event.getMessages();
        for (Message message : messages) {
            // skip messages that belong to the article room
            if (message.getTargetInfo() instanceof ChatRoomInfo
                    && ((ChatRoomInfo) message.getTargetInfo()).getRoomID() == articleImRoomIdl) {
                continue;
            }
            if (DateUtil.getIsOneMinite(message.getCreateTime()) && danmakuView.isPrepared()
                    && message.getContent() instanceof TextContent) {
                // Text that is not JSON with a "content" field yields an empty string, which is
                // still added as an item.
                String messageStr = jsonToString(((TextContent) (message.getContent())).getText());
                addDanmaku(messageStr, false);
            }
        }
    }

    /**
     * Returns the "content" string of a JSON message, so {"content":"hi"} gives "hi"; text that is
     * not JSON or lacks that field raises a JSONException and yields "".
     */
    public String jsonToString(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);
            return jsonObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // When the player is in window fullscreen, backFromWindowFull leaves that mode and the
        // back press stops there; otherwise the normal back handling closes the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
