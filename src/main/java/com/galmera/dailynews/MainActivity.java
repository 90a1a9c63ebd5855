/*
 * Runs the home screen: a bottom tab bar whose tabs, fragments and toolbar icons are all driven by
 * a tab configuration (tabBean) and a top-menu configuration (TopMenuBean). Both are read as
 * cached JSON and merged by initTab, initFragments, initTopMenu and initBottom, and switchFrament
 * then swaps fragments and rebuilds the toolbar for each selected tab. The shared fields tabNew,
 * fragments, lastShowFragment, rightPhone and leftImage must stay index-aligned with
 * tabNew.getData(), and the popup menus and click handlers read them later. Presenter results come
 * back through the IMainView callbacks, and work from background threads and broadcasts is routed
 * through the handler's message codes. The activity also handles permission and activity results,
 * a location-based city switch that logs in a cloned user, an update popup, one-time activity web
 * popups, and a 5-second timer that claims usage-time points.
 */
package com.galmera.dailynews;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.camera.CameraActivity;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.DensityUtils;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PermissionUtils;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.HttpRequest;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.BottomLayout;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.umeng.socialize.UMShareAPI;
import com.galmera.FragmentActivity;
import com.galmera.dailynews.entity.LocalityEntity;
import com.galmera.dailynews.entity.TopMenuBean;
import com.galmera.dailynews.entity.tabBean;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.group.CreateGroupActivity;
import com.galmera.dailynews.group.fragment.GroupFragment;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.IMainView;
import com.galmera.dailynews.interfaces.MessageInterface;
import com.galmera.dailynews.listener.ListenerManager;
import com.galmera.dailynews.manager.CustomManager;
import com.galmera.dailynews.message.HbbMessage;
import com.galmera.dailynews.poplist.popEntity;
import com.galmera.dailynews.presenter.MainPresenter;
import com.galmera.dailynews.service.UpdateService;
import com.galmera.dailynews.ui.ydmain.BasicPagerFragment;
import com.galmera.dailynews.ui.ydmain.SelfFragment;
import com.galmera.dailynews.ui.ydmain.ServiceChangeFragment;
import com.galmera.dailynews.util.APKInfoUtil;
import com.galmera.dailynews.util.GifSizeFilter;
import com.galmera.dailynews.util.IntentSetUtils;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.NotificationSetUtil;
import com.galmera.dailynews.util.PressorManager;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.SharedPreferencesUtils;
import com.galmera.dailynews.util.StringUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public class MainActivity extends BasicActivity implements View.OnClickListener, BasicPagerFragment.OnChangedToLiving, MessageInterface, WebViewIntent.ScanInterface, WebViewIntent.PopInterface, IMainView {
    /**
     * Request code for recording with CameraActivity; onActivityResult reads the recorded file
     * path from column 1 of the returned content URI.
     */
    private static final int SHORT_VIDEO = 333;//短视频
    /**
     * Set in onServiceConnected once UpdateService has been bound from the update popup.
     */
    private UpdateService.DownloadBinder binder;
    /**
     * Settings.Secure key whose value isEnabled splits on ':' into flattened component names.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private static final int REQUEST_CODE_RECORD_VIDEO = 1;
    private static final int REQUEST_CODE_SCAN = 2;
    private TextView left_notify;
    View click_view;
    /**
     * Request code used when the scanner asks for the camera permission;
     * onRequestPermissionsResult has no case for it, so only the shared PermissionUtils handling
     * and the tab refresh run.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 3;
    private BottomLayout bottom_menu;
    private ImageView image_left;
    private ImageView image_right;
    private ImageView image_right1;
    private ImageView img_center1;
    private ImageView img_center2;
    private TextView tv_center1;
    private TextView tv_center2;
    private ImageView img_sao;
    private CircleImageView image_portrait;
    private RelativeLayout toolbar;

    /**
     * Assigned each time the update popup is built; the handler's message 10 shows it only when
     * the downloaded file length equals the remote length.
     */
    TextView tv_explain;
    private RelativeLayout rl_center1;
    private RelativeLayout rl_center2;
    private TextView tv_work;
    private ConstraintLayout layout_center;
    private SelfFragment selfFragment;
    private ServiceChangeFragment serviceFragment;
    private TextView tv_renshou;
    private LinearLayout ll_centre1;
    private LinearLayout layout_error;
    private RelativeLayout rl_location;
    private TextView tv_local;

    /**
     * Index of the visible tab, matching both fragments and tabNew.getData(); the tab listener
     * updates it only after switchFrament has used the old value as 'from'.
     */
    private int lastShowFragment;//上次显示的页面
    /**
     * One fragment per tab entry, at the same index as the tab in tabNew.getData(); built by
     * initFragments.
     */
    private Fragment fragments[];//切换的页面
    private BottomLayout.OnTabSelectListener tabClick;//底部点击
    private MainPresenter mainPresenter;
    /**
     * Parsed tab configuration; initTopMenu and switchFrament write menu lists into its Data
     * entries in place, so the toolbar and popups read the merged menus from here.
     */
    private tabBean tabNew;
    /**
     * Top-menu configuration parsed from the cache, or stored by getTopMenuSuccess; initBottom
     * re-runs the merge when this is still null.
     */
    private TopMenuBean topMenu;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult; the
     * write code also covers READ_PHONE_STATE and READ_CONTACTS requests.
     */
    public static final int CODE_FOR_WRITE_PERMISSION = 1012;
    public static final int CODE_FOR_CAMERA_PERMISSION = 1013;
    public static final int CODE_FOR_AUDIO_PERMISSION = 1014;
    public static final int REQUEST_CODE_CHOOSE = 125;
    private LinearLayout ll_top_padding;
    SharedPreferencesUtils sp;
    /**
     * Thresholds in seconds that the timer runnable compares with passTime: 60, 120, 180 and 240
     * seconds claim the "5", "10", "20" and "30" tasks; reaching 240 also stops the timer.
     */
    private static final int PASS_TEN = 120;
    private static final int PASS_FIV = 60;
    private static final int PASS_THR = 240;//4分钟时间
    private static final int PASS_FIF = 180;//3分钟时间

    /**
     * Hides the old fragment and shows the new one, adding it to fragment_container on first use,
     * and then rebuilds the toolbar icons, centre menu and status-bar styling from tabNew's entry
     * at 'to'. Every step sits in one try block, so an index or cast error prints a stack trace
     * and leaves the toolbar partly updated.
     */
    public void switchFrament(int from, int to) {
        try {
            Log.e("switchFrament", from + " " + to);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // When from equals to, the same fragment is hidden and shown in one transaction, so it
            // ends up visible.
            transaction.hide(fragments[from]);
            if (!fragments[to].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[to]);
            }
            // commitAllowingStateLoss lets a tab switch that arrives after the instance state is
            // saved go through instead of throwing.
            transaction.show(fragments[to]).commitAllowingStateLoss();
            // Videos are paused on every switch. Moving into index 1 from another tab also resets
            // that tab's pager to its first page, and the cast requires fragments[1] to be a
            // BasicPagerFragment.
            if (from != to && to == 1) {
                CustomManager.onPauseAll();
                ((BasicPagerFragment) fragments[to]).updateCurrPositionToPosition0(to);
            } else {
                CustomManager.onPauseAll();
            }
            // from equals to only for index 0 in practice, because the tab listener returns early
            // when a tab other than 0 is reselected. For example, tapping tab 0 while it is shown
            // calls switchFrament(0, 0) and resets its pager to page 0.
            if (from == to && to != 4 && to != 3) {
                ((BasicPagerFragment) fragments[to]).updateCurrPositionToPosition0(to);
            }
            // Every group tab (type "4") takes over tab 0's top-menu image and right sub menus, so
            // its right icon and popup show tab 0's entries. The copy only happens when tab 0 has
            // a non-empty image URL.
            if (tabNew != null) {
                List<tabBean.Data> tabs = tabNew.getData();
                if (tabs != null && tabs.size() > 0) {
                    for (int i1 = 0; i1 < tabs.size(); i1++) {
                        Log.e("typemenu", tabs.get(i1).getType());
                        //如果是群组，保留第一个对象中的菜单图片
                        if (tabs.get(i1).getType().equals("4") && !StringUtil.isEmpty(tabs.get(0).getTopMenuImgUrl())) {
                            tabs.get(i1).setTopMenuImgUrl(tabs.get(0).getTopMenuImgUrl());
                            tabs.get(i1).setSubMenus(tabs.get(0).getSubMenus());
                        }
                    }
                }
            }

            // The unread badge starts hidden and is turned back on below only for a type "1" tab
            // that has a left menu image.
            left_notify.setVisibility(View.GONE);
            // Type "8" tabs (ServiceChangeFragment in initFragments) show a fixed search icon on
            // the right. rightPhone is set to -1 so that tapping it opens the phone list instead
            // of a popup, and the centre block is swapped for tv_work.
            if (tabNew.getData().get(to).getType().equals("8")) {
                image_right.setVisibility(View.VISIBLE);
                image_right1.setVisibility(View.GONE);
                image_right.setImageResource(R.mipmap.phone_search);
                rightPhone = -1;
                layout_center.setVisibility(View.GONE);
                tv_work.setVisibility(View.VISIBLE);
                if (tabNew.getData().get(to).getSubLeftMenus() != null && tabNew.getData().get(to).getSubLeftMenus().size() != 0 && !StringUtils.isEmpty(tabNew.getData().get(to).getSubLeftMenus().get(0).getImgUrl())) {
                    image_left.setVisibility(View.VISIBLE);
                    GlideUtil.with(tabNew.getData().get(to).getSubLeftMenus().get(0).getImgUrl(), image_left);
                } else {
                    image_left.setVisibility(View.INVISIBLE);
                }
            } else {
                // Group tabs load the right icon from tab 0's first sub menu, which the loop above
                // copied in.
                if (tabNew.getData().get(to).getType().equals("4")) {
                    image_right.setVisibility(View.VISIBLE);
                    GlideUtil.with(tabNew.getData().get(0).getSubMenus().get(0).getImgUrl(), image_right);
                } else {
                    // Other tabs show the right icon only when the first right sub menu has a
                    // non-empty image URL; otherwise both right icons are hidden.
                    if (tabNew.getData().get(to).getSubMenus() != null && tabNew.getData().get(to).getSubMenus().size() != 0 && !StringUtils.isEmpty(tabNew.getData().get(to).getSubMenus().get(0).getImgUrl())) {
                        image_right.setVisibility(View.VISIBLE);
                        GlideUtil.with(tabNew.getData().get(to).getSubMenus().get(0).getImgUrl(), image_right);
                    } else {
                        image_right.setVisibility(View.INVISIBLE);
                        image_right1.setVisibility(View.GONE);
                    }
                }
                // A second right sub menu with an image shows image_right1. Its function name goes
                // into rightTitle, which the image_right1 click handler matches against "城市切换" and
                // "搜索".
                if (tabNew.getData().get(to).getSubMenus() != null && tabNew.getData().get(to).getSubMenus().size() > 1 && !StringUtils.isEmpty(tabNew.getData().get(to).getSubMenus().get(1).getImgUrl())) {
                    rightTitle = tabNew.getData().get(to).getSubMenus().get(1).getFunctionName();
                    image_right1.setVisibility(View.VISIBLE);
                    GlideUtil.with(tabNew.getData().get(to).getSubMenus().get(1).getImgUrl(), image_right1);
                } else {
                    image_right1.setVisibility(View.GONE);
                }
                // The left icon needs a left menu with an image URL; only type "1" tabs also show
                // the unread badge next to it.
                if (tabNew.getData().get(to).getSubLeftMenus() != null && tabNew.getData().get(to).getSubLeftMenus().size() != 0 && !StringUtils.isEmpty(tabNew.getData().get(to).getSubLeftMenus().get(0).getImgUrl())) {
                    image_left.setVisibility(View.VISIBLE);
                    if (tabNew.getData().get(to).getType().equals("1")) {
                        left_notify.setVisibility(View.VISIBLE);
                    } else {
                        left_notify.setVisibility(View.GONE);
                    }
                    GlideUtil.with(tabNew.getData().get(to).getSubLeftMenus().get(0).getImgUrl(), image_left);
                } else {
                    image_left.setVisibility(View.INVISIBLE);
                }
                // Centre menus are matched only by exact function name: "搜索" drives img_search,
                // and "看电视" and "听广播" fill the two centre slots. Unmatched names are ignored, and
                // slots without a match stay hidden because they are reset to GONE first.
                if (tabNew.getData().get(to).getSubCentreMenus() != null && tabNew.getData().get(to).getSubCentreMenus().size() != 0) {
                    ll_centre1.setVisibility(View.GONE);
                    layout_center.setVisibility(View.VISIBLE);
                    List<TopMenuBean.Data> topMenus = tabNew.getData().get(to).getSubCentreMenus();
                    rl_center1.setVisibility(View.GONE);
                    rl_center2.setVisibility(View.GONE);
                    img_search.setVisibility(View.INVISIBLE);
                    for (TopMenuBean.Data d : topMenus) {
                        if (d.getFunctionName().equals("搜索")) {
                            img_search.setVisibility(View.VISIBLE);
                            GlideUtil.with(d.getImgUrl(), img_search);
                        }
                        if (d.getFunctionName().equals("看电视")) {
                            img_center1.setVisibility(View.VISIBLE);
                            GlideUtil.with(d.getImgUrl(), img_center1);
                            tv_center1.setText(d.getFunctionName());
                            rl_center1.setVisibility(View.VISIBLE);
                        }
                        if (d.getFunctionName().equals("听广播")) {
                            img_center2.setVisibility(View.VISIBLE);
                            GlideUtil.with(d.getImgUrl(), img_center2);
                            tv_center2.setText(d.getFunctionName());
                            rl_center2.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ll_centre1.setVisibility(View.GONE);
                    layout_center.setVisibility(View.VISIBLE);
                }
                // Records which tab's menus image_right and image_left open; getPoplist and the
                // click handlers index tabNew.getData() with these values.
                rightPhone = to;
                leftImage = to;
                tv_work.setVisibility(View.GONE);
            }
            // Type "9" tabs (SelfFragment in initFragments) hide the toolbar entirely; every other
            // type shows it.
            if (tabNew.getData().get(to).getType().equals("9")) {
                changed(false);
            } else {
                changed(true);
            }
            // 2019的修改背景色为透明
            if (DateUtil.isThanTarget("2019-10-10 00:00")) {
                // Once DateUtil.isThanTarget reports the fixed cutoff as passed, type "1" tabs get
                // the drawable title bar from setTitlebarBg, and other tabs are coloured with the
                // theme's main_theme_color attribute.
                if (tabNew.getData().get(to).getType().equals("1")) {
                    setTitlebarBg();
                } else {
                    // resolveAttribute with resolveRefs true makes themeColor.data hold the final
                    // colour value, so it can go straight to setStatusBarColor and
                    // setBackgroundColor.
                    TypedValue themeColor = new TypedValue();
                    getTheme().resolveAttribute(R.attr.main_theme_color, themeColor, true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window1 = getWindow();
                        window1.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window1.setStatusBarColor(themeColor.data);
                    }
                    // The toolbar is drawn under the status bar (LAYOUT_FULLSCREEN), so it is made
                    // taller by the status-bar height and padded by the same amount. For example,
                    // a 48px toolbar and a 24px status bar give a height of 72px with 24px of top
                    // padding.
                    int statusBarHeight = 0;
                    int resourceId = getResources()
                            .getIdentifier("status_bar_height", "dimen", "android");
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                    RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                    relParams.height = toolbarHeight + statusBarHeight;
                    toolbar.setPadding(0, statusBarHeight, 0, 0);
                    toolbar.setLayoutParams(relParams);
                    toolbar.setBackgroundColor(themeColor.data);
                    // Type "9" hides the toolbar, so ll_top_padding is sized to the status bar and
                    // coloured to fill the space the toolbar would have covered.
                    if (tabNew.getData().get(to).getType().equals("9")) {
                        ll_top_padding.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_top_padding.getLayoutParams();
                        layoutParams.height = statusBarHeight;
                        ll_top_padding.setLayoutParams(layoutParams);
                        ll_top_padding.setBackgroundColor(themeColor.data);
                    } else {
                        ll_top_padding.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the status bar transparent and lets the toolbar, grown by the status-bar height as in
     * switchFrament, show the bg_title_main_guoqing drawable behind it. The status-bar spacer is
     * hidden because the toolbar itself covers that area.
     */
    private void setTitlebarBg() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏设置为透明
        }
        int statusBarHeight = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        relParams.height = toolbarHeight + statusBarHeight;
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(relParams);
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_title_main_guoqing));
        ll_top_padding.setVisibility(View.GONE);
    }

    /**
     * Sets up the screen in a fixed order: presenter and theme first, then any deep link, then the
     * guide overlay (initTab reads its visibility), then view lookups. initViewEvent must come
     * after the lookups because it attaches listeners to those views, and initTab and the
     * presenter loads run only once the views exist.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        mainPresenter = new MainPresenter(this);
        mainPresenter.setActivity(this);
        updateTheme();
        //检查通知访问权限是否已经开启
        if (!Common.isIgnore(this)) {
            NotificationSetUtil.OpenNotificationSetting(this);
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        Common.setDbName(true);

        // A VIEW intent URI opens a detail screen using its FROM, ID and fileType query
        // parameters, but only when ID is non-empty.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String FROM = uri.getQueryParameter("FROM");
                String ID = uri.getQueryParameter("ID");
                String type = uri.getQueryParameter("fileType");
                Log.d("ACTION_VIEW", uri.toString());
                if (!StringUtils.isEmpty(ID)) {
                    UiNavigateUtil.startDetailActivity(this, type, FROM, ID);
                }
            }
        }
        // Must run before initTab: initTab shows layout_error only when the guide overlay set up
        // here is not visible.
        newUserView();
        ll_centre1 = (LinearLayout) findViewById(R.id.ll_centre1);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_center1 = (ImageView) findViewById(R.id.img_center1);
        img_center2 = (ImageView) findViewById(R.id.img_center2);
        tv_center1 = (TextView) findViewById(R.id.tv_center1);
        tv_center2 = (TextView) findViewById(R.id.tv_center2);
        rl_center1 = (RelativeLayout) findViewById(R.id.rl_center1);
        rl_center2 = (RelativeLayout) findViewById(R.id.rl_center2);
        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        bottom_menu = (BottomLayout) findViewById(R.id.bottom_menu);
        image_left = (ImageView) findViewById(R.id.image_left);
        image_left.setImageResource(R.mipmap.share_group);
        image_right = (ImageView) findViewById(R.id.image_right);
        image_right1 = (ImageView) findViewById(R.id.image_right1);
        img_sao = (ImageView) findViewById(R.id.img_sao);
        image_portrait = (CircleImageView) findViewById(R.id.image_portrait);
        tv_work = (TextView) findViewById(R.id.tv_work);
        search_text = (VerticalTextview) findViewById(R.id.search_text);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        layout_center = (ConstraintLayout) findViewById(R.id.layout_center);
        left_notify = (TextView) findViewById(R.id.text_msg_volume);
        ll_top_padding = (LinearLayout) findViewById(R.id.ll_top_padding);
        // Attaches the click listeners to the views found above and starts the background location
        // lookup.
        initViewEvent();

        // The rotating search hint shows each entry for 7000 ms with a 500 ms animation;
        // loadSearchSuccess and loadSearchFail supply the text list.
        search_text.setText(getResources().getDimensionPixelSize(R.dimen.textsiz_16px), 5, getResources().getColor(R.color.SearchHint));
        search_text.setTextStillTime(7000);
        search_text.setAnimTime(500);
        GSYVideoManager.releaseAllVideos();

        // Builds tabs from the cache, or asks the presenter for them; the presenter loads below
        // then run independently of the tab state.
        initTab();
        mainPresenter.loadSearch();
        mainPresenter.loadCommentTips();
        mainPresenter.checkVersion();
        // Fills poplists with default entries; getPoplist clears the list before every popup, so
        // these defaults are replaced on first use.
        initPublishData();

        //获取手机权限
        int permissionCheckWrite = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) : PackageManager.PERMISSION_GRANTED;
        // Below Android M the permission counts as granted. Storage and phone state are requested
        // together under CODE_FOR_WRITE_PERMISSION, so the result carries two grants and the
        // handler can read the device id when the second one is granted.
        if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, CODE_FOR_WRITE_PERMISSION);
            if (!LoginKeyUtil.isLogin()) {
                mainPresenter.loadUserOnlyId();
            }
        } else {
            // With storage already granted, any remaining permissions go through PermissionUtils;
            // anonymous users still get a unique id loaded from the presenter.
            PermissionUtils.requestMultiPermissions(this, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
            if (!LoginKeyUtil.isLogin()) {
                mainPresenter.loadUserOnlyId();
            }
        }

        // The location row stays hidden. Tapping either text view submits that view's text as a
        // locality name to byLocalityGetUrl, and an empty text only shows a toast.
        rl_location = findViewById(R.id.rl_location);
        rl_location.setVisibility(View.GONE);
        tv_local = findViewById(R.id.tv_local);
        tv_renshou = findViewById(R.id.tv_renshou);
        tv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(tv_local.getText().toString())) {
                    byLocalityGetUrl(tv_local.getText().toString());
                } else {
                    ToastUtil.show("请输入地区名称");
                }
            }
        });
        tv_renshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(tv_renshou.getText().toString())) {
                    byLocalityGetUrl(tv_renshou.getText().toString());
                } else {
                    ToastUtil.show("请输入地区名称");
                }
            }
        });
    }

    /**
     * Runs on every return to the screen: re-applies the theme, registers the two broadcast
     * receivers and the IM event receiver, refreshes message flags for logged-in users, and
     * restarts the usage timer. The receivers are unregistered in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
        updateTheme();
        search_text.startAutoScroll();
        // Broadcasts on these two actions only post handler messages 110 and 120, which refresh
        // messages and activity messages on the main thread.
        IntentFilter intentFilter = new IntentFilter("com.ellalin.refersh.msg");//过滤器
        registerReceiver(receiver, intentFilter);
        IntentFilter intentFilterAcyivity = new IntentFilter("com.ellalin.push.activity");//过滤器
        registerReceiver(receiverAcyivity, intentFilterAcyivity);
        // 注册 EventListener,
        JMessageClient.registerEventReceiver(this);
        // Registers this activity as a message listener; onDestroy removes it.
        ListenerManager.getInstance().registerMessageInterfaceListener(this);
        Log.i("tag", "mainactivity-----onresume");
        // For logged-in users the IM login is checked and the badge follows loadConver's answer;
        // logged-out users always get the badge cleared.
        if (LoginKeyUtil.isLogin()) {
            mainPresenter.JimLoginCheak();
            mainPresenter.getMsg();
            mainPresenter.getActivityMsg();
            if (mainPresenter.loadConver()) {
                showLastMsgFlag(true);
            } else {
                showLastMsgFlag(false);
            }
        } else {
            showLastMsgFlag(false);
        }
        mainPresenter.getActivityMessage(this);
        // Returning to tab 0 after the cutoff re-applies the drawable title bar, because
        // updateTheme above re-colours the status bar.
        if (DateUtil.isThanTarget("2019-10-10 00:00")) {
            if (lastShowFragment == 0) {
                setTitlebarBg();
            }
        }
        Log.i("onCreate", "onResume");
        // Pending timer ticks are dropped first, so a resume never leaves two chains of ticks
        // running.
        myHandler.removeCallbacksAndMessages(null);
        if (!LoginKeyUtil.isLogin()) {
            return;
        }
        // The stored usage time is in milliseconds; 240000 ms is the 240-second PASS_THR mark,
        // after which the final task has already been claimed and the timer is not restarted.
        if (Common.getIntegralTime(this) >= 240000) {
            Log.i("onCreate", "跳出");
            return;
        }

        // onCreateTime marks the start of this session's measurement, and the first tick runs 5000
        // ms later.
        onCreateTime = System.currentTimeMillis();
        myHandler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Picks one of four styles (0 to 3) from the "theme" preference for both the application and
     * the activity, and colours the status bar on Lollipop and later. Any other value leaves the
     * styles unchanged, but ColorUiUtil.changeTheme still runs.
     */
    @Override
    public void updateTheme() {
        // After the fixed cutoff the preference is forced to 0, so every later theme read in this
        // class sees the default style.
        if (DateUtil.isThanTarget("2019-10-10 00:00")) {
            PreferenceHelper.setIntParam("theme", 0);
        }
        int theme = PreferenceHelper.getInt("theme", 0);
        if (theme == 0) {
            getApplication().setTheme(R.style.AppTheme);//red
            setTheme(R.style.AppTheme);
            // currThemeColor is assigned only inside the Lollipop check; initBottom reads it as
            // the selected colour of each tab.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window1 = this.getWindow();
                    window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window1.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                    currThemeColor = R.color.colorPrimary_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (theme == 1) {
            getApplication().setTheme(R.style.AppTheme_blue);
            setTheme(R.style.AppTheme_blue);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window1 = this.getWindow();
                    window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window1.setStatusBarColor(getResources().getColor(R.color.color_theme_blue));
                    currThemeColor = R.color.color_theme_blue_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (theme == 2) {
            getApplication().setTheme(R.style.AppTheme_green);
            setTheme(R.style.AppTheme_green);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window1 = this.getWindow();
                    window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window1.setStatusBarColor(getResources().getColor(R.color.color_theme_green));
                    currThemeColor = R.color.color_theme_green_text;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }


        } else if (theme == 3) {
            getApplication().setTheme(R.style.AppTheme_orange);
            setTheme(R.style.AppTheme_orange);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window1 = this.getWindow();
                    window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window1.setStatusBarColor(getResources().getColor(R.color.color_theme_orange));
                    currThemeColor = R.color.color_theme_orange_text;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
        // Re-applies the current theme's attributes to the whole view tree, so views already
        // inflated pick up the new colours.
        ColorUiUtil.changeTheme(getWindow().getDecorView(), getTheme());
    }

    private void refreshUI() {
        // Sets the toolbar colour to match updateTheme's choice; theme values outside 0 to 3 leave
        // the background unchanged.
        if ((PreferenceHelper.getInt("theme", 0)) == 0) {
            toolbar.setBackgroundResource(R.color.colorPrimary);
        } else if (PreferenceHelper.getInt("theme", 0) == 1) {
            toolbar.setBackgroundResource(R.color.color_theme_blue);
        } else if (PreferenceHelper.getInt("theme", 0) == 2) {
            toolbar.setBackgroundResource(R.color.color_theme_green);
        } else if (PreferenceHelper.getInt("theme", 0) == 3) {
            toolbar.setBackgroundResource(R.color.color_theme_orange);
        }
    }

    /**
     * Reports every result, lets PermissionUtils handle it, then explains denials by request code
     * and finally refreshes the bottom tabs. The whole body is in a silent try block, so an empty
     * grant array (an index error on permissions[0]) skips the rest, including the tab refresh.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try {
            ReportActionUtils.reportPermission(Arrays.toString(permissions), Arrays.toString(grantResults));
            PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
            switch (requestCode) {
                case CODE_FOR_WRITE_PERMISSION:
                    //动态申请权限
                    PermissionUtils.requestMultiPermissions(this, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {

                        }
                    });
                    // Only the onCreate request asks for two permissions under this code, so a
                    // length of 2 means index 1 is READ_PHONE_STATE. The image_left and menu
                    // requests send one permission, so they never reach the device-id read.
                    if (grantResults.length == 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        String gsmIMEI = telephonyManager.getDeviceId();
                        App.setgImei2(gsmIMEI);
                        mainPresenter.loadUserOnlyId();
                    }
                    //用户不同意，向用户展示该权限作用
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        // Reached when storage is still denied and the system will not show a
                        // rationale, such as after the user chose not to be asked again. The
                        // return skips the tab refresh below.
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage("该功能需要赋予访问存储的权限，不开启将无法正常工作！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                })
                                .create()
                                .show();
                        return;
                    }
                    break;
                // Audio and camera denials show the same kind of dialog, and only when no
                // rationale will be shown.
                case CODE_FOR_AUDIO_PERMISSION:
                    if (!permissions[0].equals(Manifest.permission.RECORD_AUDIO) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage("该功能需要赋予访问麦克风的权限，不开启将无法正常工作！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .create()
                                    .show();
                            return;
                        }
                    }
                    break;
                case CODE_FOR_CAMERA_PERMISSION:
                    if (!permissions[0].equals(Manifest.permission.CAMERA) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage("该功能需要赋予访问摄像头的权限，不开启将无法正常工作！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .create()
                                    .show();
                            return;
                        }
                    }
                    break;
            }
            // Each tab view is refreshed and the last selected tab is re-selected, so the bar's
            // highlighted tab stays in sync after a permission dialog.
            if (tabNew != null && tabNew.getData() != null && tabNew.getData().size() > 0) {
                for (int i = 0; i < tabNew.getData().size(); i++) {
                    bottom_menu.getTabView(i).update();
                }
                bottom_menu.getTabView(lastShowFragment).setSelected();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards every result to the UMeng share API first, then handles scans, recorded or picked
     * videos, and the theme change result. Exceptions are logged by message and dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            // Business-card QR codes open the author page with the text after "?id=" (indexOf +
            // 4); for example "...shareBusinessCard.html?id=42" gives "42". Any other content
            // opens in SimpleWebActivity.
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
                String content = data.getStringExtra("codedContent");
                Log.i("content", "content = " + content);
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show("扫描数据为空");
                    return;
                }
                if (content.contains("shareBusinessCard.html?id=")) {
                    String userId = content.substring(content.indexOf("?id=") + 4, content.length());
                    Log.i("userId", userId);
                    UiNavigateUtil.startAuthorActivity(MainActivity.this, userId, "", "follow");
                } else {
                    Intent intent = null;
                    String startString = "http://news.example:8082";
                    // Only content with the same scheme, host and port as the fixed base origin
                    // gets the user id appended, using '&' when a query already exists and '?'
                    // otherwise.
                    if (isSameOrigin(content, startString)) {
                        intent = new Intent(MainActivity.this, SimpleWebActivity.class);
                        if (content.contains("?")) {
                            content = content + "&userid=" + LoginKeyUtil.getBizUserId();
                        } else {
                            content = content + "?userid=" + LoginKeyUtil.getBizUserId();
                        }
                        intent.putExtra("url", content);
                        intent.putExtra("isShareClose", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(MainActivity.this, SimpleWebActivity.class);
                        intent.putExtra("url", content);
                        intent.putExtra("isShareClose", 0);
                        startActivity(intent);
                    }
                }
            }
            // Results from the system video capture in smallVideoCallBack come back as a URI and
            // are resolved to a file path before publishing.
            if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_RECORD_VIDEO) {
                Uri uri = data.getData();
                String path = FileUtil.getRealPathFromUri(this, uri);
                Log.i("tag", "path = " + uri.toString());
                Log.i("tag", "path = " + path);
                UiNavigateUtil.startPulbishVideoActivity2(this, "shortvideo", path);
            }
            // CameraActivity results are read through the content resolver, taking column 1 of the
            // first row as the file path.
            if (requestCode == SHORT_VIDEO && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String path = cursor.getString(1);
                    cursor.close();
                    UiNavigateUtil.startPulbishVideoActivity2(MainActivity.this, "shortvideo", path);
                }
            }
            // Only the first picked video is used; PressorManager compresses it, and publishing
            // starts with the compressed file's path in onSuccess.
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {//选择相册
                Logger.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() > 0) {
                    String path = pathList.get(0);
                    new PressorManager(this).getPressorVideoPath(path, new PressorManager.PressorListener() {
                        @Override
                        public void onSuccess(String dir) {
                            UiNavigateUtil.startPulbishVideoActivity2(MainActivity.this, "shortvideo", dir);
                        }
                    });
                }
            }
            // Request code 144 re-applies the theme: each pager fragment's tab layout, each bottom
            // tab's focus colour, and each tab's focus icon are updated.
            if (requestCode == 144) {
                ColorUiUtil.updateTheme(PreferenceHelper.getInt("theme", 0), this);
                for (int i = 0; i < tabNew.getData().size(); i++) {
                    if (fragments[i] instanceof BasicPagerFragment) {
                        BasicPagerFragment fragment = (BasicPagerFragment) fragments[i];
                        fragment.updateTabLayout();
                    }
                }
                for (int i = 0; i < bottom_menu.getmTabs().size(); i++) {
                    bottom_menu.getTabView(i).getmTab().setFocusTextColor(ColorUiUtil.currThemeColor);
                }
                TypedValue themeColor3 = new TypedValue();
                TypedValue themeColor4 = new TypedValue();
                getTheme().resolveAttribute(R.attr.main_theme_index3, themeColor3, true);
                getTheme().resolveAttribute(R.attr.main_theme_index4, themeColor4, true);

                // For each tab, the subject whose type equals the theme index supplies the icon. A
                // file under "/daliynews/" on external storage is preferred; otherwise the remote
                // URL is used. With no matching subject both stay "", and an empty URL is set.
                int theme = PreferenceHelper.getInt("theme", 0);
                int count = tabNew.getData().size();
                for (int i = 0; i < count; i++) {
                    tabBean.Data data1 = tabNew.getData().get(i);
                    List<tabBean.subjectsBean> subjects = data1.getSubjects();
                    int count1 = subjects.size();
                    String mImageUrl = "";
                    String locationPath = "";
                    for (int j = 0; j < count1; j++) {
                        tabBean.subjectsBean subjectsBean = subjects.get(j);
                        int type = subjectsBean.getType();
                        if (type == theme) {
                            mImageUrl = subjectsBean.getSubjectImgUrl();
                            locationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/daliynews/" + subjectsBean.getFileName();
                            break;
                        }
                    }

                    File file1 = new File(locationPath);
                    if (file1.exists()) {
                        bottom_menu.getTabView(i).getmTab().setFocusImgResUrl(locationPath);
                    } else {
                        bottom_menu.getTabView(i).getmTab().setFocusImgResUrl(mImageUrl);
                    }
                }
                bottom_menu.getTabView(lastShowFragment).setSelected();
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    public static boolean isSameOrigin(String url, String base) {
        Uri target = Uri.parse(url.trim());
        Uri origin = Uri.parse(base);
        return target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(origin.getScheme())
                && target.getHost() != null
                && target.getHost().equalsIgnoreCase(origin.getHost())
                && target.getPort() == origin.getPort();
    }

    /**
     * 初始化数据
     */
    private void initPublishData() {
        // The names double as the case labels in showMenuPop's click switch, so renaming an entry
        // here changes which action it triggers.
        poplists.add(new popEntity(R.mipmap.icon_saoyisao, "扫一扫", "", ""));
        poplists.add(new popEntity(R.mipmap.ic_launcher, "创建群组", "", ""));
        poplists.add(new popEntity(R.mipmap.icon_menu_wtuwen, "发图文", "", ""));
        poplists.add(new popEntity(R.mipmap.icon_menu_wfashipin, "发视频", "", ""));
        poplists.add(new popEntity(R.mipmap.icon_menu_wmv, "拍小视频", "", ""));
        poplists.add(new popEntity(R.mipmap.icon_menu_wbaoliao, "我要爆料", "", ""));
        poplists.add(new popEntity(R.mipmap.icon_vote_create, "创建投票", "", ""));
    }

    /**
     * Overlay for the first-launch guide; currGestureIndex counts taps on click_view and chooses
     * the next guide image in onClick.
     */
    FrameLayout bg_gesture_guide;
    int currGestureIndex = 0;

    //新版熟悉界面
    private void newUserView() {
        // A "welcome" value of -1 means first launch. It is set to 1 at once, so the guide shows
        // only on the first launch, and logoutFromServer writes 1 back after clearing preferences
        // so a city switch does not replay it.
        bg_gesture_guide = findViewById(R.id.bg_gesture_guide);
        click_view = findViewById(R.id.click_view);
        click_view.setOnClickListener(this);
        if (PreferenceHelper.getInt("welcome", -1) == -1) {
            PreferenceHelper.setIntParam("welcome", 1);
            bg_gesture_guide.setVisibility(View.VISIBLE);
        } else {
            bg_gesture_guide.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the toolbar, search and centre clicks, then starts a thread that registers for
     * location updates and posts message 1010 with a city name, or 1011 if registration failed.
     */
    private void initViewEvent() {
        // Tapping the error view removes all existing tabs before initTab adds them again, so the
        // bar does not end up with duplicate tabs.
        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottom_menu != null) {
                    bottom_menu.removeAllViews();
                }
                initTab();
            }
        });
        // The right icon requests the audio permission when it is missing but still continues.
        // rightPhone -1 (a type "8" tab) opens the phone list; otherwise the popup built from the
        // right menus opens.
        image_right.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                int permissionCheckAudio = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        checkSelfPermission(Manifest.permission.RECORD_AUDIO) : PackageManager.PERMISSION_GRANTED;
                if (permissionCheckAudio != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, CODE_FOR_AUDIO_PERMISSION);
                }
                PermissionUtils.requestMultiPermissions(MainActivity.this, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {

                    }
                });

                if (tabNew != null && tabNew.getData() != null) {
                    try {
                        if (rightPhone == -1) {
                            UiNavigateUtil.startTelListActivity(MainActivity.this);
                        } else {
                            showPopupWindow(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        //点击搜索
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startSearchActivity(MainActivity.this, "请输入搜索关键字");
            }
        });

        //个人中心
        image_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startUserCenterActivity(MainActivity.this);
            }
        });
        //左上角图片
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon needs storage and then camera permission, and returns after asking
                // for either. It then shows the left popup when the current tab has a left menu
                // image, or when rightPhone is -1 (getPoplist then uses leftImage); otherwise it
                // opens FragmentActivity.
                int permissionCheckWrite = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) : PackageManager.PERMISSION_GRANTED;
                if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                    //没有写文件的权限,去申请读写文件的权限，系统会弹出权限许可对话框
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                    return;
                } else {
                    int permissionCheckContacts = permissionCheckWrite;
                    if (permissionCheckContacts != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, CODE_FOR_WRITE_PERMISSION);
                    }
                }

                // 摄像头权限
                int permissionCheckCamera = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        checkSelfPermission(Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
                if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, CODE_FOR_CAMERA_PERMISSION);
                    return;
                }
                // rightPhone is either -1 or an index set from tabNew, and the null check on its
                // entry guards the popup paths below.
                if (tabNew != null && tabNew.getData() != null && (rightPhone == -1 || tabNew.getData().get(rightPhone) != null)) {
                    if (rightPhone == -1) {
                        showPopupWindow(1);
                    } else {
                        if (tabNew.getData().get(rightPhone).getSubLeftMenus() != null && tabNew.getData().get(rightPhone).getSubLeftMenus().size() != 0 &&
                                !StringUtils.isEmpty(tabNew.getData().get(rightPhone).getSubLeftMenus().get(0).getImgUrl())) {
                            showPopupWindow(1);
                        } else {
                            FragmentActivity.getInstance(MainActivity.this);
                        }
                    }
                }
            }
        });
        // Positions map directly onto titleList, the same list given to search_text, so the tapped
        // hint opens search with that text.
        search_text.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UiNavigateUtil.startSearchActivity(MainActivity.this, titleList.get(position));
            }
        });
        // Both centre slots select bottom tab 1, which is also the index switchFrament resets to
        // its first page.
        rl_center1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_menu.setUp(1);

            }
        });
        rl_center2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_menu.setUp(1);
            }
        });
        // rightTitle comes from the second right sub menu in switchFrament; anything other than
        // "搜索" opens city switching.
        image_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(rightTitle) && rightTitle.equals("城市切换")) {
                    UiNavigateUtil.startCityChangeActivity(MainActivity.this);
                } else if (!StringUtils.isEmpty(rightTitle) && rightTitle.equals("搜索")) {
                    UiNavigateUtil.startSearchActivity(MainActivity.this, "");
                } else {
                    UiNavigateUtil.startCityChangeActivity(MainActivity.this);
                }
            }
        });
        img_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxingSos();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener reports the last known location once. That first fix is turned into
                // a city name and handed to the main thread as message 1010, because the handler
                // does the network lookup and shows UI.
                try {
                    // 注册定位事件监听
                    boolean registered = LocationUtils.register(MainActivity.this, 0, 0, new LocationUtils.OnLocationChangeListener() {
                        @Override
                        public void getLastKnownLocation(Location location) {
                            Log.e("xyh", "getLastKnownLocation");
                            Log.e("xyh", "定位方式：" + location.getProvider());
                            Log.e("xyh", "纬度：" + location.getLatitude());
                            Log.e("xyh", "经度：" + location.getLongitude());
                            Log.e("xyh", "海拔：" + location.getAltitude());
                            Log.e("xyh", "时间：" + location.getTime());
                            Log.e("xyh", "国家：" + LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Log.e("xyh", "获取地理位置：" + LocationUtils.getAddress(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Log.e("xyh", "所在地：" + LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Log.e("xyh", "所在街道：" + LocationUtils.getStreet(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Message msg = Message.obtain();
                            msg.what = 1010;
                            // The city name comes from the locality, falling back to the street
                            // when the locality gives an empty name.
                            String cityName = LocationUtils.getCityName(LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            String cityName1 = StringUtils.isEmpty(cityName) ?
                                    LocationUtils.getCityName(LocationUtils.getStreet(MainActivity.this, location.getLatitude(), location.getLongitude())) : cityName;
                            msg.obj = cityName1;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onLocationChanged(Location location) {
                            Log.e("xyh", "onLocationChanged");
                            Log.e("xyh", "定位方式：" + location.getProvider());
                            Log.e("xyh", "纬度：" + location.getLatitude());
                            Log.e("xyh", "经度：" + location.getLongitude());
                            Log.e("xyh", "海拔：" + location.getAltitude());
                            Log.e("xyh", "时间：" + location.getTime());
                            Log.e("xyh", "国家：" + LocationUtils.getCountryName(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Log.e("xyh", "获取地理位置：" + LocationUtils.getAddress(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Log.e("xyh", "所在地：" + LocationUtils.getLocality(MainActivity.this, location.getLatitude(), location.getLongitude()));
                            Log.e("xyh", "所在街道：" + LocationUtils.getStreet(MainActivity.this, location.getLatitude(), location.getLongitude()));
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                            Log.e("xyh", "provider:" + provider);
                        }
                    });
                    // Waits 10 seconds before reporting a failed registration as message 1011,
                    // which asks for location permission and warns when location services are off.
                    Thread.sleep(10000);
                    if (!registered) {
                        Message msg = Message.obtain();
                        msg.what = 1011;
                        handler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Looks up the service URLs for a county or city name and, when they differ from the stored
     * city, offers to switch to it. Names of one character or fewer are ignored.
     */
    private void byLocalityGetUrl(String city) {
        if (city.length() <= 1) {
            return;
        }
        // For names longer than two characters that contain "县", the last character is dropped,
        // whatever its position; a three-character name ending in "县" becomes its first two
        // characters.
        if (city.length() > 2) {
            if (city.contains("县")) {
                city = city.substring(0, city.length() - 1);
            }
        }
        String finalCity = city;
        Log.e("city", city);
        // Matching the city saved under "city6" by a previous switch means this city is already
        // active, so nothing is requested.
        if (city.equals(CacheManager.getInstance().readNewByPageFlag("city6"))) {
            return;
        }
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                // The response must parse to status 200 with a non-empty data list, or the offer
                // is silently skipped.
                LocalityEntity localityEntity = new Gson().fromJson(json, LocalityEntity.class);
                if (localityEntity.getStatus() != 200) {
                    return;
                }
                if (localityEntity.getData() == null) {
                    return;
                }
                int size = localityEntity.getData().size();
                if (size == 0) {
                    return;
                }
                // URLs and system ids are added in the same loop, so index i of listUrl matches
                // the i-th id. For ids "3" and "7" systemId becomes "3,7," with a trailing comma,
                // and centerId keeps the last entry's value.
                List<String> listUrl = new ArrayList<>();
                String systemId = "";
                String centerId = "";
                boolean flag = false;
                for (int i = 0; i < size; i++) {
                    LocalityEntity.Locality locality = localityEntity.getData().get(i);
                    if (locality == null) {
                        flag = true;
                    } else {
                        centerId = locality.getCenterId();
                        listUrl.add(locality.getInterfaceUrl());
                        systemId = systemId + locality.getSystemId() + ",";
                        if (locality.getInterfaceUrl().contains("http://portal.example:8073")) {
                            flag = true;
                        }
                    }
                }
                // Any null entry, or any URL containing the fixed portal origin, cancels the whole
                // offer.
                if (flag) {
                    return;
                }
                String finalSystemId = systemId;
                String finalCenterId = centerId;
                // Posting through image_right runs the popup on the main thread, whatever thread
                // the HTTP callback arrives on.
                image_right.post(new Runnable() {
                    @Override
                    public void run() {
                        showLocalityPop("是否切换为当前城市-" + finalCity, finalCity, finalSystemId, finalCenterId, listUrl);
                    }
                });
            }

            @Override
            public void failure(String error) {

            }
        };
        // The request sends the shortened name as countyName.
        HashMap<String, String> param = new HashMap<>();
        param.put("countyName", city);
        httpProxy.byLocalityGetUrl(param, callback);
    }

    private PopupWindow popupWindow;

    private void showLocalityPop(String content, String finalCity, String finalSystemId, String finalCenterId, List<String> listUrl) {
        View popViewNetworkTips = LayoutInflater.from(this).inflate(R.layout.pop_network_tips, null);
        // A new popup is built only when none is showing, so a second offer while one is open is
        // dropped.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(popViewNetworkTips, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(popViewNetworkTips);
            popViewNetworkTips.findViewById(R.id.close_view);
            TextView tv = popViewNetworkTips.findViewById(R.id.tv_close);
            TextView tv_ok = popViewNetworkTips.findViewById(R.id.tv_ok);
            TextView tv_msg = popViewNetworkTips.findViewById(R.id.tv_msg);
            tv_msg.setText(content);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Confirming dismisses the popup and runs the full account and data switch in
            // logoutFromServer; cancelling only dismisses.
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    logoutFromServer(finalCity, finalSystemId, finalCenterId, listUrl);
                }
            });
            popupWindow.showAtLocation(image_right, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Switches the app to another city: logs out without waiting, starts the cloned-user login,
     * wipes preferences, writes the new city's ids and URLs into the cache, and reloads all data.
     * The method assumes systemId ends with a comma and has at least one id, which
     * byLocalityGetUrl guarantees.
     */
    private void logoutFromServer(String city, String systemId, String centerId, List<String> listUrl) {
        initPopDialog("请稍等...");
        // Clears this user's cached group list before the user id changes.
        CacheManager.getInstance().saveNewByPageFlag("JoinedGroups" + LoginKeyUtil.getBizUserId(), "");
        //不等服务器返回，无痛退出
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {

            }

            @Override
            public void failure(String error) {

            }
        };
        httpProxy.logout(callback);
        // Token, open id and mobile are read before clearAllCache wipes them; cloneUser builds its
        // request parameters from these arguments straight away.
        String token = PreferenceHelper.get("LOGIN_DEVICE_TOKEN");
        String openId = PreferenceHelper.get("LOGIN_OPEN_ID");
        String mobile = PreferenceHelper.get("LOGIN_USER_MOBILE");

        // tips6 and the theme index are saved here and written back after the wipe, so they
        // survive the switch.
        String tips6 = CacheManager.getInstance().readNewByPageFlag("tips6");
        cloneUser(token, openId, mobile);
        LoginKeyUtil.clearUserSpInfo();
        int theme = PreferenceHelper.getInt("theme", 0);
        PreferenceHelper.clearAllCache();
        CacheManager.getInstance().saveNewByPageFlag("city6", city);
        // The trailing comma is cut before splitting, so "3,7," stores listUrl[0] under
        // "systemId_3" and listUrl[1] under "systemId_7".
        String[] split = systemId.substring(0, systemId.length() - 1).split(",");
        for (int i = 0; i < split.length; i++) {
            CacheManager.getInstance().saveNewByPageFlag("systemId_" + split[i], listUrl.get(i));
        }
        CacheManager.getInstance().saveNewByPageFlag("localityCenterId", centerId);
        CacheManager.getInstance().saveNewByPageFlag("localitySystemId", systemId.substring(0, systemId.length() - 1));
        CacheManager.getInstance().saveNewByPageFlag("tips6", tips6);
        // welcome is set to 1 so the first-launch guide stays hidden after the preference wipe.
        PreferenceHelper.setIntParam("welcome", 1);
        PreferenceHelper.setIntParam("theme", theme);
        // HttpRequest is re-initialised after the new ids are saved, and only then does getAllData
        // issue requests.
        HttpRequest.HttpInit();
        getAllData();
    }

    /**
     * Reloads the user id, tabs, top menu, share data and columns "1", "5" and "2" through the
     * presenter; results return through the IMainView callbacks.
     */
    public void getAllData() {
        mainPresenter.loadUserOnlyId();
        mainPresenter.getAppNDSIp(this);
        mainPresenter.initTab();
        mainPresenter.initTopMenu();
        mainPresenter.getShareAd();
        mainPresenter.getShareMenu();
        mainPresenter.loadColumn("1");
        mainPresenter.loadColumn("5");
        mainPresenter.loadColumn("2");
    }

    /**
     * 克隆用户（切换不同用户使用）
     */
    public void cloneUser(String token, String openid, String mobile) {
        // A response that carries TokenUtils' sign and code fields is a token refresh: the token
        // is stored and the same request is retried with the same arguments.
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    if (json.contains(TokenUtils.RESPSIGN) && json.contains(TokenUtils.CODE)) {
                        TokenUtils.getToken(json);
                        cloneUser(token, openid, mobile);
                        return;
                    }
                    Log.e("城市切换登录", json);
                    JSONObject jsonObject = new JSONObject(json);
                    // A status other than 200 shows the server's message and closes the progress
                    // dialog, and a missing data object just closes it; neither path saves the
                    // user.
                    if (jsonObject.optInt("status") != 200) {
                        String message = jsonObject.optString("message");
                        ToastUtil.show(message);
                        dismissProgress();
                        return;
                    }
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        dismissProgress();
                        return;
                    }
                    // After the user is saved, the push alias and IM account use the business user
                    // id with hyphens removed.
                    LoginKeyUtil.saveUserSpInfo(dataObject, "");
                    //更新Jpush
                    JPushInterface.setAlias(MainActivity.this, 0, LoginKeyUtil.getBizUserId().replace("-", ""));
                    // The old IM session is closed before registering. The same hyphen-free id is
                    // used as username and password, and login is attempted whatever register
                    // returns, so an account that already exists still logs in.
                    JMessageClient.logout();
                    RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
                    userInfo.setNickname(LoginKeyUtil.getUserName());
                    userInfo.setAvatar(LoginKeyUtil.getUserPhoto());
                    Map<String, String> extras = new HashMap<>();
                    extras.put("userid", LoginKeyUtil.getBizUserId());
                    extras.put("imgurl", LoginKeyUtil.getUserPhoto());
                    userInfo.setExtras(extras);
                    JMessageClient.register(LoginKeyUtil.getBizUserId().replace("-", ""), LoginKeyUtil.getBizUserId().replace("-", ""), userInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int responeCode, String msg) {
                            JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-", ""), LoginKeyUtil.getBizUserId().replace("-", ""), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        UserInfo myInfo = JMessageClient.getMyInfo();
                                        Map<String, String> extras = new HashMap<>();
                                        extras.put("userid", LoginKeyUtil.getBizUserId());
                                        extras.put("imgurl", LoginKeyUtil.getUserPhoto());
                                        if (myInfo != null) {
                                            // After login the IM nickname is updated only when it
                                            // differs from the stored user name; the extras with
                                            // user id and photo are always written.
                                            if (!LoginKeyUtil.getBizUserName().equals(myInfo.getNickname())) {
                                                myInfo.setNickname(LoginKeyUtil.getBizUserName());
                                                JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                                    @Override
                                                    public void gotResult(int i, String s) {

                                                    }
                                                });
                                            }
                                            myInfo.setUserExtras(extras);
                                            JMessageClient.updateMyInfo(UserInfo.Field.extras, myInfo, new BasicCallback() {
                                                @Override
                                                public void gotResult(int i, String s) {

                                                }
                                            });
                                        }
                                    }
                                }
                            });
                            // The progress dialog closes as soon as login has been started,
                            // without waiting for its result.
                            dismissProgress();
                        }
                    });
                    ReportActionUtils.userLoginT(LoginKeyUtil.getBizUserName());
                } catch (JSONException e) {
                    ToastUtil.show("登录失败");
                    dismissProgress();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("登录失败");
                dismissProgress();
            }

        };
        // Missing open id or mobile are sent as empty strings, and a missing device token falls
        // back to App.getImei().
        HashMap<String, String> param = TokenUtils.getParams();
        param.put("fromCenterId", "6");
        param.put("openId", StringUtils.isEmpty(openid) ? "" : openid);
        param.put("mobile", StringUtils.isEmpty(mobile) ? "" : mobile);
        param.put("deviceToken", StringUtils.isEmpty(token) ? App.getImei() : token);
        httpProxy.cloneUser(param, callback);
    }

    /**
     * Shows an activity page full screen in a WebView, with a WebViewIntent bridge exposed to
     * JavaScript as "androidIntent". A popup that is already showing blocks a new one.
     */
    private void showWebviewPop(String pophtml, String activity_id) {
        View popViewAdPop = LayoutInflater.from(this).inflate(R.layout.pop_webview, null);
        if (popWebView == null || !popWebView.isShowing()) {
            popWebView = new PopupWindow(popViewAdPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popWebView.setContentView(popViewAdPop);
            WebView webView = popViewAdPop.findViewById(R.id.webView);
            WebViewSettingUtil.WebViewSetting(this, webView);
            View close_view = popViewAdPop.findViewById(R.id.close_view);
            webView.loadUrl(pophtml);
            // The bridge's pop interface is this activity, so the page can close the popup through
            // canclePopWindow, which posts message 100.
            WebViewIntent intent1 = new WebViewIntent(this, this, activity_id);
            intent1.setPopInterface(this);
            webView.addJavascriptInterface(intent1, "androidIntent");
            close_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWebView.dismiss();
                }
            });
            popWebView.showAtLocation(image_right, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the themed update popup for the given URL, checks in the background whether the file
     * is already fully downloaded, and wires the four buttons. The version argument is not shown
     * in the popup.
     */
    private void showUpdateDlgPop(String veriosn, String desp, String url) {
        //关闭检查更新
        App.getInstance().setUpdataCheck(false);
        // The global update check is turned off first, so checkVersionSuccess will not open a
        // second popup.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(popupView);
        //初始化内部元素
        RelativeLayout rl_update_bg = (RelativeLayout) popupView.findViewById(R.id.rl_update_bg);
        TextView update_title = (TextView) popupView.findViewById(R.id.update_title);
        TextView update_desc = (TextView) popupView.findViewById(R.id.update_desc);
        TextView update_start = (TextView) popupView.findViewById(R.id.update_start);
        TextView update_web = (TextView) popupView.findViewById(R.id.update_web);
        ImageView update_close = (ImageView) popupView.findViewById(R.id.update_close);
        TextView update_later = (TextView) popupView.findViewById(R.id.update_later);
        tv_explain = popupView.findViewById(R.id.update_explain);
        // Theme values outside 0 to 3 keep the layout's default colours.
        if ((PreferenceHelper.getInt("theme", 0)) == 0) {
            rl_update_bg.setBackgroundResource(R.mipmap.system_upgrade_red);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_red);
            update_title.setTextColor(getResources().getColor(R.color.color_red));
            update_web.setTextColor(getResources().getColor(R.color.color_red));
        } else if ((PreferenceHelper.getInt("theme", 0)) == 1) {
            rl_update_bg.setBackgroundResource(R.mipmap.system_upgrade_blue);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_blue);
            update_title.setTextColor(getResources().getColor(R.color.blue_day));
            update_web.setTextColor(getResources().getColor(R.color.blue_day));
        } else if ((PreferenceHelper.getInt("theme", 0)) == 2) {
            rl_update_bg.setBackgroundResource(R.mipmap.system_upgrade_zi);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_purple);
            update_title.setTextColor(getResources().getColor(R.color.color_theme_green_text_day));
            update_web.setTextColor(getResources().getColor(R.color.color_theme_green_text_day));
        } else if ((PreferenceHelper.getInt("theme", 0)) == 3) {
            rl_update_bg.setBackgroundResource(R.mipmap.system_upgrade_yellow);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_yellow);
            update_title.setTextColor(getResources().getColor(R.color.yellow));
            update_web.setTextColor(getResources().getColor(R.color.yellow));
        }
        // '#' in the description marks line breaks, and the text view scrolls when it is long.
        update_desc.setText(desp.replaceAll("#", "\n"));
        update_desc.setMovementMethod(new ScrollingMovementMethod());
        //判断是否已下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The partial file in "/YdDaliyNewsUpdate" is the resume point. When its length
                // equals the remote content length, message 10 carries arg1 0 and the handler
                // reveals tv_explain; a 0-byte file against a 5 MB remote file gives arg1 1.
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/YdDaliyNewsUpdate");
                //用于断点续传的文件
                File tempFile = new File(dir.toString() + "/" + UpdateService.apkNames);
                long breakPoint = 0;
                if (tempFile.exists()) {
                    breakPoint = tempFile.length();
                }
                long contentLength = APKInfoUtil.getContentLength(url);
                Message message = Message.obtain();
                message.what = 10;
                if (contentLength == breakPoint) {
                    //代表完成
                    message.arg1 = 0;
                } else {
                    //代表没完成
                    message.arg1 = 1;
                }
                handler.sendMessage(message);
            }
        }).start();

        // Closing and "later" both bind to and start UpdateService with loadType 1. isConnected
        // records the binding so onDestroy unbinds it, and the extras added after bindService go
        // only to startService.
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                isConnected = true;
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                intent.putExtra("strUpdateUrl", url);
                intent.putExtra("loadType", 1);
                startService(intent);

            }
        });
        update_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                isConnected = true;
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                intent.putExtra("strUpdateUrl", url);
                intent.putExtra("loadType", 1);
                startService(intent);
            }
        });
        // "Start" hands the URL to the settings screen with its flag set to true, while the web
        // button opens the URL with a VIEW intent.
        update_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startSettingActivity(MainActivity.this, true, url);
                mPopWindow.dismiss();
            }
        });
        update_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAtLocation(image_right, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fills poplists from a tab's menus: type 0 reads the right menus of tab rightPhone, and type
     * 1 reads the left menus. When a menu has no children, the method navigates directly instead,
     * and the list stays empty so showMenuPop returns without showing anything.
     */
    private void getPoplist(int type) {
        poplists.clear();
        if (type == 0) {
            // Only the first right menu (the loop runs once) is examined. Its children become
            // popup items with a fixed placeholder icon; the image URL they carry is what
            // showMenuPop actually loads.
            if (tabNew.getData().get(rightPhone).getSubMenus() != null && tabNew.getData().get(rightPhone).getSubMenus().size() > 0) {
                if (tabNew.getData().get(rightPhone).getSubMenus().size() > 0) {
                    for (int i = 0; i < 1; i++) {
                        int subMenuCount = tabNew.getData().get(rightPhone).getSubMenus().get(i).getSubMenus().size();
                        if (subMenuCount > 0) {
                            for (int k = 0; k < subMenuCount; k++) {
                                TopMenuBean.subMenuBean menuBean = tabNew.getData().get(rightPhone).getSubMenus().get(i).getSubMenus().get(k);
                                poplists.add(new popEntity(R.mipmap.icon_menu_wtuwen, menuBean.getFunctionName(), menuBean.getImgUrl(), menuBean.getLinkUrl()));
                            }
                        } else {
                            // A childless menu with a link opens it as a web page. Without a link,
                            // "消息" opens FragmentActivity and "扫一扫" opens the scanner, and any
                            // other name does nothing.
                            if (!StringUtils.isEmpty(tabNew.getData().get(rightPhone).getSubMenus().get(i).getLinkUrl())) {
                                UiNavigateUtil.startWebActivity(MainActivity.this,
                                        tabNew.getData().get(rightPhone).getSubMenus().get(i).getFunctionName(),
                                        tabNew.getData().get(rightPhone).getSubMenus().get(i).getLinkUrl(),
                                        "4",
                                        "",
                                        0,
                                        tabNew.getData().get(rightPhone).getSubMenus().get(i).getImgUrl(),
                                        "");
                            } else {
                                if (tabNew.getData().get(rightPhone).getSubMenus().get(i).getFunctionName().equals("消息")) {
                                    FragmentActivity.getInstance(MainActivity.this);
                                } else if (tabNew.getData().get(rightPhone).getSubMenus().get(i).getFunctionName().equals("扫一扫")) {
                                    zxingSos();
                                }

                            }
                        }
                    }
                }
            } else if (!StringUtils.isEmpty(tabNew.getData().get(rightPhone).getTopLinkUrl())) {
                UiNavigateUtil.startWebActivity(MainActivity.this,
                        tabNew.getData().get(rightPhone).getName(),
                        tabNew.getData().get(rightPhone).getTopLinkUrl(),
                        "4",
                        "",
                        0,
                        tabNew.getData().get(rightPhone).getImgUrl(),
                        "");
            }
        } else if (type == 1) {
            // On a type "8" tab rightPhone is -1, so it is replaced with leftImage. The new value
            // stays until the next switchFrament resets it.
            if (rightPhone == -1) {
                rightPhone = leftImage;
            }
            // Unlike the right side, every left menu is processed. Children of all of them are
            // added to one list, and each childless menu navigates on its own.
            if (tabNew.getData().get(rightPhone).getSubLeftMenus() != null && tabNew.getData().get(rightPhone).getSubLeftMenus().size() > 0) {
                int i = tabNew.getData().get(rightPhone).getSubLeftMenus().size();
                for (int j = 0; j < i; j++) {
                    int k = tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getSubMenus().size();
                    if (k > 0) {
                        for (int l = 0; l < k; l++) {
                            TopMenuBean.subMenuBean menuBean = tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getSubMenus().get(l);
                            poplists.add(new popEntity(R.mipmap.icon_menu_wtuwen, menuBean.getFunctionName(), menuBean.getImgUrl(), menuBean.getLinkUrl()));
                        }
                    } else {
                        if (!StringUtils.isEmpty(tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getLinkUrl())) {
                            UiNavigateUtil.startWebActivity(MainActivity.this,
                                    tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getFunctionName(),
                                    tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getLinkUrl(),
                                    "4",
                                    "",
                                    0,
                                    tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getImgUrl(),
                                    "");
                        } else {
                            if (tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getFunctionName().equals("消息")) {
                                FragmentActivity.getInstance(MainActivity.this);
                            } else if (tabNew.getData().get(rightPhone).getSubLeftMenus().get(j).getFunctionName().equals("扫一扫")) {
                                zxingSos();
                            }
                        }
                    }
                }
            } else if (!StringUtils.isEmpty(tabNew.getData().get(rightPhone).getTopLinkUrl())) {
                UiNavigateUtil.startWebActivity(MainActivity.this,
                        tabNew.getData().get(rightPhone).getName(),
                        tabNew.getData().get(rightPhone).getTopLinkUrl(),
                        "4",
                        "",
                        0,
                        tabNew.getData().get(rightPhone).getImgUrl(),
                        "");
            }
        }
    }

    /**
     * 弹出菜单，0在右侧图标下，1在左侧图标下
     */
    private void showMenuPop(int popStyle) {
        // Shows the menu built by getPoplist as a dropdown under the right icon (style 0) or the
        // left icon (style 1), and returns early when the list is empty.
        getPoplist(popStyle);
        if (poplists.size() < 1)
            return;
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The popup is the screen width divided by 2.6: on a 1080px-wide screen, 1080 / 2.6 =
        // 415.38, cast to 415px.
        int width = outMetrics.widthPixels;
        View contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.pop_menu_list, null);
        //在这里设置pop弹窗的大小
        popupWindowMenu = new PopupWindow(contentView, (int) (width / 2.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, so tapping outside or pressing back dismisses
        // it.
        popupWindowMenu.setContentView(contentView);
        //获取焦点
        popupWindowMenu.setFocusable(true);
        //空白处可取消
        popupWindowMenu.setOutsideTouchable(true);

        //初始化控件
        LinearLayout ll_list = (LinearLayout) contentView.findViewById(R.id.ll_list);
        for (int i = 0; i < poplists.size(); i++) {
            LinearLayout itemView = (LinearLayout) LinearLayout.inflate(this, R.layout.itme_menu_list, null);
            ImageView img_menu = (ImageView) itemView.findViewById(R.id.img_menu);
            TextView tv_menu = (TextView) itemView.findViewById(R.id.tv_menu);
            View view_line = itemView.findViewById(R.id.view_line);
            GlideUtil.with(poplists.get(i).getImg_url(), img_menu);
            tv_menu.setText(poplists.get(i).getName());
            // The divider is hidden only under the last item.
            if (i == poplists.size() - 1)
                view_line.setVisibility(View.GONE);
            int position = i;
            // Every item first needs storage and then camera permission and returns after asking
            // for either, so the user must tap the item again once access is granted.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowMenu.dismiss();
                    int permissionCheckCamera = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) : PackageManager.PERMISSION_GRANTED;
                    if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                        //没有写文件的权限,去申请读写文件的权限，系统会弹出权限许可对话框
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                        return;
                    } else {
                        if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, CODE_FOR_WRITE_PERMISSION);
                        }
                    }
                    //摄像头权限
                    permissionCheckCamera = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                            checkSelfPermission(Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
                    if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, CODE_FOR_CAMERA_PERMISSION);
                        return;
                    }

                    // Fixed names from initPublishData run built-in actions; any other name opens
                    // its link URL, and does nothing when there is no link.
                    switch (poplists.get(position).getName()) {
                        case "扫一扫":
                            zxingSos();
                            break;
                        case "创建群组":
                            if (LoginKeyUtil.isLogin()) {
                                CreateGroupActivity.getInstance(MainActivity.this);
                            } else {
                                ToastUtil.show("请先登录");
                            }
                            break;
                        case "发图文":
                            UiNavigateUtil.startPublisTuwenActivity(MainActivity.this);
                            break;
                        case "发视频":
                            // Picks a single video through Matisse with result code
                            // REQUEST_CODE_CHOOSE; onActivityResult compresses it before
                            // publishing.
                            Matisse.from(MainActivity.this)
                                    .choose(MimeType.ofVideo())
                                    .countable(true)
                                    .showSingleMediaType(true)
                                    .maxSelectable(1)
                                    .addFilter(new GifSizeFilter(320, 320, 314572800))
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                            break;
                        // Recording is limited to 20 seconds (EXTRA_DURATION_LIMIT is in seconds),
                        // and the result returns under SHORT_VIDEO.
                        case "拍小视频":
                            Intent intent1 = new Intent(MainActivity.this, CameraActivity.class);
                            intent1.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent1.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
                            startActivityForResult(intent1, SHORT_VIDEO);
                            break;
                        case "我要爆料":
                            UiNavigateUtil.startPulbishBaoLiaoActivity(MainActivity.this, "我要爆料");
                            break;
                        // Creating a vote needs a logged-in user; checkRMH may lead back here
                        // through showPhoneDlg or showOpenDlg.
                        case "创建投票":
                            Log.i("tag", "http://h5.example/html/hotnews/activity/code/creatTemplate.html?userId=" + LoginKeyUtil.getBizUserId() + "&centerId=6");
                            if (LoginKeyUtil.isLogin()) {
                                mainPresenter.checkRMH();
                            } else {
                                ToastUtil.show("请登录");
                            }
                            break;
                        default:
                            if (!StringUtils.isEmpty(poplists.get(position).getLink_url())) {
                                UiNavigateUtil.startWebActivity(MainActivity.this,
                                        poplists.get(position).getName(),
                                        poplists.get(position).getLink_url(),
                                        "4",
                                        "",
                                        0,
                                        poplists.get(position).getImg_url(),
                                        "");
                            }
                            break;

                    }
                }
            });
            ll_list.addView(itemView);
        }
        if (popStyle == 0)
            popupWindowMenu.showAsDropDown(image_right, 0, 0);
        else if (popStyle == 1)
            popupWindowMenu.showAsDropDown(image_left, 0, 0);
    }

    /**
     * Entry point used by the icon click handlers; every popup goes through showMenuPop.
     */
    private void showPopupWindow(int popStyle) {
        showMenuPop(popStyle);
    }

    /**
     * Shown through showOpenDlg; confirming asks the presenter to open the account with openRMH,
     * and cancel just closes the dialog.
     */
    private void showOpenDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否马上开通融媒号");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("一键开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainPresenter.openRMH();
            }
        });
        dialog.show();
    }

    /**
     * 绑定手机号
     */
    private void showPhoneDialog() {
        // inputRange(11, 11) limits input to exactly 11 characters on a phone keypad; the bind
        // button passes the text to the presenter's bindPhone.
        new MaterialDialog.Builder(this)
                .content("请先绑定手机号")
                .inputRange(11, 11)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .positiveText("绑定")
                .negativeText("取消")
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    String inputText = dialog.getInputEditText().getText().toString();
                    mainPresenter.bindPhone(inputText);
                } else if (which == DialogAction.NEGATIVE) {

                }
            }
        }).show();
    }

    /**
     * Calls the menu implementation's hidden setOptionalIconsVisible through reflection; a menu
     * class without that method just prints the exception.
     */
    private void setIconsVisible(Menu menu, boolean visible) {
        if (menu != null) {
            try {
                Method method =
                        menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                method.setAccessible(true);
                method.invoke(menu, visible);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the tabs from the JSON cached under "##mianTab". When nothing usable is cached, the
     * error view is shown (unless the guide overlay is covering the screen) and the presenter's
     * getTab result arrives later in getTabSuccess.
     */
    private void initTab() {
        String fileContents = CacheManager.getInstance().readNewByPageFlag("##mianTab");
        Log.e("##mianTab", fileContents);
        tabNew = new Gson().fromJson(fileContents, tabBean.class);
        // The cached path initialises the fragments before initTopMenu and initBottom, which need
        // the fragments and merged menus when the first tab is selected.
        if (tabNew == null || tabNew.getData().size() <= 0) {
            if (bg_gesture_guide.getVisibility() != View.VISIBLE) {
                layout_error.setVisibility(View.VISIBLE);
            }
            Log.e("##mianTab", "##mianTab11");
            mainPresenter.getTab();
        } else {
            mainPresenter.initTabData(tabNew);
            initFragments(tabNew);
            initTopMenu(tabNew);
            initBottom(bottom_menu, tabNew);
            Log.e("##mianTab", "##mianTab");
        }
    }

    /**
     * Creates one fragment per tab by type: "4" group, "8" service, "9" self, and any other type a
     * BasicPagerFragment built from the tab's name and type. An exception stops the loop and
     * leaves the remaining slots null.
     */
    private void initFragments(tabBean tabNew) {
        int size = tabNew.getData().size();
        fragments = new Fragment[size];
        try {
            for (int i = 0; i < size; i++) {
                if (tabNew.getData().get(i).getType().equals("4")) {
                    fragments[i] = GroupFragment.getInstance();
                } else if (tabNew.getData().get(i).getType().equals("8")) {
                    fragments[i] = ServiceChangeFragment.newInstance("便民", "");
                } else if (tabNew.getData().get(i).getType().equals("9")) {
                    fragments[i] = SelfFragment.newInstance("我的", "");
                } else {
                    fragments[i] = BasicPagerFragment.newInstance(tabNew.getData().get(i).getName(), tabNew.getData().get(i).getType());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Merges the top-menu JSON cached under "##newTopMenu" into the tabs in place. If it or the
     * tabs are missing, it only asks the presenter for the menu, whose result is stored by
     * getTopMenuSuccess.
     */
    private void initTopMenu(tabBean tabNew) {
        String fileContenttopMenu = CacheManager.getInstance().readNewByPageFlag("##newTopMenu");
        Log.e("##newTopMenu", fileContenttopMenu);
        topMenu = new Gson().fromJson(fileContenttopMenu, TopMenuBean.class);
        if (topMenu == null || topMenu.getData() == null || tabNew == null || tabNew.getData() == null) {
            mainPresenter.getTopMenu();
        } else {
            int beforeTabSize = tabNew.getData().size();
            int afterTabSize = topMenu.getData().size();
            // Each tab takes the first top-menu group with the same type. Within it, position
            // "right" fills subMenus, "left" fills subLeftMenus, and anything else fills the
            // centre menus; a later entry with the same position overwrites an earlier one.
            if (beforeTabSize > 0 && afterTabSize > 0) {
                for (int p = 0; p < beforeTabSize; p++) {
                    tabBean.Data tabNew1 = tabNew.getData().get(p);
                    for (int j = 0; j < afterTabSize; j++) {
                        TopMenuBean.OneMenus newData = topMenu.getData().get(j);
                        if (newData.getType().equals(tabNew1.getType())) {
                            if (newData.getMenus() != null) {
                                for (TopMenuBean.TwoMenus oneMenu : newData.getMenus()) {
                                    if (oneMenu.getPosition().equals("right")) {
                                        tabNew1.setSubMenus(oneMenu.getMenus());
                                    } else if (oneMenu.getPosition().equals("left")) {
                                        tabNew1.setSubLeftMenus(oneMenu.getMenus());
                                    } else {
                                        tabNew1.setSubCentreMenus(oneMenu.getMenus());
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // rightPhone is reset to the first tab, whose image is loaded into the right icon
            // until switchFrament picks the real one.
            rightPhone = 0;
            GlideUtil.with(tabNew.getData().get(0).getImgUrl(), image_right);
        }
    }

    /**
     * Adds one bottom tab per tab entry and selects index 0. Icons come from local files only when
     * both the tab's own file and the theme's file exist; otherwise both are loaded from URLs (tab
     * mode 1).
     */
    @SuppressLint("ResourceType")
    private void initBottom(BottomLayout bl, tabBean tabNew) {
        try {
            tabClick = new BottomLayout.OnTabSelectListener() {
                @Override
                public void onTabSelected(BottomLayout.Tab tab) {
                    int newPostion = tab.getPosition();
                    // Reselecting any tab but 0 does nothing. Reselecting tab 0 still calls
                    // switchFrament(0, 0), which resets its pager.
                    if (newPostion != 0 && newPostion == lastShowFragment) {//点击了同一个页面
                        return;
                    }
                    switchFrament(lastShowFragment, newPostion);
                    lastShowFragment = newPostion;
                }
            };
            // If the current tab has no merged right menus, or topMenu is still null, the merge is
            // attempted again before tabs are created.
            if (tabNew.getData().get(lastShowFragment).getSubMenus() == null || topMenu == null) {
                initTopMenu(this.tabNew);
            }
            int tabSize = tabNew.getData().size();
            int theme = PreferenceHelper.getInt("theme", 0);
            for (int i = 0; i < tabSize; i++) {
                tabBean.Data data = tabNew.getData().get(i);
                List<tabBean.subjectsBean> subjects = data.getSubjects();
                int count = subjects.size();
                String mlocalPath = "";
                String mImageUrl = "";
                // The subject whose type equals the theme index supplies the selected icon. With
                // no match both paths stay "", new File("") does not exist, and the tab falls back
                // to URLs.
                for (int j = 0; j < count; j++) {
                    tabBean.subjectsBean subjectsBean = subjects.get(j);
                    int type = subjectsBean.getType();
                    if (type == theme) {
                        mImageUrl = subjectsBean.getSubjectImgUrl();
                        mlocalPath = subjectsBean.getLocalFilePath();
                        break;
                    }
                }
                File file = new File(data.getLocalFilePath());
                File file1 = new File(mlocalPath);
                // Example: the tab's local icon exists but the themed one does not, so both icons
                // are taken from URLs.
                if (file.exists() && file1.exists()) {
                    bl.addTab(new BottomLayout.Tab(
                            data.getName(),
                            0,
                            data.getLocalFilePath(),//设置URL或者本地路径
                            mlocalPath,
                            R.color.bottomBarHint, //设置默认颜色
                            currThemeColor,//设置选中颜色
                            data.getCsstype()
                    ));
                } else {
                    bl.addTab(new BottomLayout.Tab(
                            data.getName(),
                            1,
                            data.getImgUrl(),//设置URL或者本地路径
                            mImageUrl,
                            R.color.bottomBarHint, //设置默认颜色
                            currThemeColor,//设置选中颜色
                            data.getCsstype()
                    ));
                }
            }

            // The listener is attached before setUp(0) selects the first tab.
            bl.setOnTabSelectListener(tabClick);
            bl.setUp(0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("initBottom", "initBottom: " + e.getMessage());
        }
    }

    private long firstTime = 0;

    /**
     * A full-screen video is closed first. Otherwise two presses within 2000 ms exit: the first
     * press at t=0 shows a toast, a press at 1500 ms exits, and a press at 2500 ms shows the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtil.show("再按一次退出");
            firstTime = secondTime;
        } else {
            super.onBackPressed();
            // Exiting also kills the Tinker helper processes and then this process.
            ShareTinkerInternals.killAllOtherProcess(getApplicationContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * The hint scrolling stops while paused and restarts in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        search_text.stopAutoScroll();
    }

    /**
     * Releases everything registered in onResume, and unbinds UpdateService only when the update
     * popup bound it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtils.unregister();
        if (isConnected) {
            unbindService(serviceConnection);
        }
        ListenerManager.getInstance().unRegisterMessageInterfaceListener(this);
        // 注销 EventListener
        JMessageClient.unRegisterEventReceiver(this);
        unregisterReceiver(receiver);
        unregisterReceiver(receiverAcyivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("onCreate", "onStop");
        // Stores the time from the session start to the last timer tick. The next onResume reads
        // this value, and the runnable adds it to passTime.
        Common.setIntegralTime(this, finalTime - onCreateTime);
        // Removing pending callbacks from both handlers stops the timer and drops queued UI
        // messages while the activity is stopped.
        myHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        Common.setExitDate(this);
    }

    /**
     * Main-thread dispatcher keyed by msg.what: 100 closes the activity popup, 101 shows one, 10
     * toggles the download note, 110 and 120 refresh messages, 1010 looks up a city, and 1011
     * handles a failed location registration.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the page asks to close, the popup is dismissed and this user's "pushActivity"
            // list is replaced with an empty one.
            if (msg.what == 100) {
                if (popWebView != null) {
                    popWebView.dismiss();
                    ArrayList<String> userList = new ArrayList<>();
                    PreferenceHelper.setList("pushActivity" + LoginKeyUtil.getBizUserId(), userList);
                }
            } else if (msg.what == 101) {
                String id = msg.getData().getString("id");
                String html = msg.getData().getString("html");

                // Each activity id is shown only once: it is saved under "activity" plus the id,
                // and a later message with the same id finds it and is ignored.
                if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("activity" + id))) {
                    CacheManager.getInstance().saveNewByPageFlag("activity" + id, id);
                    showWebviewPop(html, id + "");
                }
            } else if (msg.what == 10) {
                // tv_explain is null until the update popup has been built, so a message 10 that
                // arrives earlier is ignored.
                if (tv_explain != null) {
                    if (msg.arg1 == 0) {
                        tv_explain.setVisibility(View.VISIBLE);
                    } else {
                        tv_explain.setVisibility(View.GONE);
                    }
                }
            } else if (msg.what == 110) {
                mainPresenter.getMsg();
            } else if (msg.what == 120) {
                mainPresenter.getActivityMsg();
            } else if (msg.what == 1010) {
                // Location results arrive here as a city name in msg.obj.
                byLocalityGetUrl(msg.obj.toString());
            } else if (msg.what == 1011) {
                // Location permission is requested under code 1011 when either level is missing.
                // The location-services toast appears whether or not that request was made.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1011);
                }
                boolean islocServiceEnable = LocationUtils.isLocationEnabled(MainActivity.this); // 定位服务是否开启
                if (!islocServiceEnable) {
                    ToastUtil.show("当前无法定位，请打开系统定位服务");
                }
            }
        }
    };

    /**
     * Timer period in milliseconds; DELYED / 1000 = 5 is also the width in seconds of each
     * threshold window in the runnable.
     */
    private static final int DELYED = 5000;//5秒
    /**
     * Millisecond timestamps for the current timed session; both stay 0 when the timer never
     * starts, so onStop then stores 0.
     */
    private Long onCreateTime = 0L, finalTime = 0L;
    /**
     * 定时使用
     */
    private Handler myHandler = new Handler();
    /**
     * Reposts itself first, so it keeps ticking every 5 seconds until removed. passTime is the
     * session time plus the stored time, in seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            myHandler.postDelayed(this, DELYED);
            finalTime = System.currentTimeMillis();
            // Example: stored 30000 ms and 32 s into the session gives passTime (32000 + 30000) /
            // 1000 = 62. That falls in [60, 65) and claims "5"; the next tick at 67 claims
            // nothing.
            long serceiceTime = Common.getIntegralTime(MainActivity.this);
            //第一次打开执行时间
            long passTime = (finalTime - onCreateTime + serceiceTime) / 1000;
            Log.i("passTime", "finalTime = " + finalTime);
            Log.i("passTime", "onCreateTime = " + onCreateTime);
            Log.i("passTime", "serceiceTime = " + serceiceTime);
            Log.i("passTime", passTime + "");
            // Thresholds are checked from the largest down. Each lower one fires only inside its
            // 5-second window, so each is claimed at most once per run; reaching 240 claims "30"
            // and stops the timer.
            if (passTime >= PASS_THR) {
                Log.i("onCreate", "过了30分钟");
                getTaskNumber(30 + "");
                myHandler.removeCallbacksAndMessages(null);
            } else if (passTime >= PASS_FIF && passTime < PASS_FIF + DELYED / 1000) {
                Log.i("onCreate", "过了20分钟");
                getTaskNumber(20 + "");
            } else if (passTime >= PASS_TEN && passTime < PASS_TEN + DELYED / 1000) {
                Log.i("onCreate", "过了10分钟");
                getTaskNumber(10 + "");
            } else if (passTime >= PASS_FIV && passTime < PASS_FIV + DELYED / 1000) {
                Log.i("onCreate", "过了5分钟");
                getTaskNumber(5 + "");
            }
        }
    };
    /** 注册广播*/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Both receivers only post a message, leaving the presenter call to the handler's main
        // thread.
        public void onReceive(Context context, Intent intent) {
            Message msg = Message.obtain();
            msg.what = 110;
            handler.sendMessage(msg);
        }
    };
    private BroadcastReceiver receiverAcyivity = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Message msg = Message.obtain();
            msg.what = 120;
            handler.sendMessage(msg);
        }
    };

    /**
     * Runs the points request on a new thread; min is the task label string such as "5".
     */
    private void getTaskNumber(final String min) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHttpTask(min);
            }
        }).start();
    }

    /**
     * 获取定时任务积分值
     */
    private void getHttpTask(String min) {
        // A new HttpProxy sends the minute label. The "points" field of the reply is parsed into
        // Common.task_number_time before the "TASK_TIME" dialog is shown, and a missing or
        // non-numeric field prints the exception instead.
        HttpProxy proxy = new HttpProxy();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("min", min + "");
        proxy.getTaskNumber(paramMap, new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    Common.task_number_time = Integer.parseInt(object.getString("points"));
                    Common.integralDialog(MainActivity.this, "TASK_TIME");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * Also called by pager fragments through OnChangedToLiving, and by switchFrament to hide the
     * toolbar on type "9" tabs.
     */
    @Override
    public void changed(boolean isShow) {
        if (isShow)
            toolbar.setVisibility(View.VISIBLE);
        else
            toolbar.setVisibility(View.GONE);
    }

    /**
     * Lets fragments find out which tab is currently shown.
     */
    public int getLastShowFragment() {
        return lastShowFragment;
    }

    /**
     * 开启通知使用权设置
     */
    public void openSetting() {
        // Opens the notification-listener settings when this package is not yet enabled, and
        // otherwise only shows a toast.
        if (!isEnabled()) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } else {
            Toast.makeText(this, "已开启服务权限", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断通知使用权状态(是否开启)
     */
    private boolean isEnabled() {
        // The secure setting is a ':'-separated list such as "pkgA/.Svc:pkgB/.Svc2"; any entry
        // whose package equals ours counts as enabled, and an empty or missing value gives false.
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that cannot be parsed give null and are skipped.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Steps through the first-launch guide on each tap of click_view. The index is incremented
     * before an image is chosen, so taps 1 to 4 show images 2 to 5, tap 5 changes nothing, and
     * taps 6 and 7 show images 6 and 7.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.click_view) {
            // Only the ninth tap, which finds the index already at 8, hides the overlay, and it
            // shows the error view if no tabs were loaded meanwhile.
            if (currGestureIndex == 8) {
                bg_gesture_guide.setVisibility(View.GONE);
                if (tabNew == null) {
                    layout_error.setVisibility(View.VISIBLE);
                }
            }
            currGestureIndex++;
            if (currGestureIndex == 1) {
                bg_gesture_guide.setBackgroundResource(R.mipmap.guide_rx_2);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) click_view.getLayoutParams();
                rl.topMargin = DensityUtils.dip2px(this, 250);
                click_view.setLayoutParams(rl);
            } else if (currGestureIndex == 2) {
                bg_gesture_guide.setBackgroundResource(R.mipmap.guide_rx_3);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) click_view.getLayoutParams();
                rl.topMargin = DensityUtils.dip2px(this, 250);
                click_view.setLayoutParams(rl);
            } else if (currGestureIndex == 3) {
                bg_gesture_guide.setBackgroundResource(R.mipmap.guide_rx_4);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) click_view.getLayoutParams();
                rl.topMargin = DensityUtils.dip2px(this, 250);
                click_view.setLayoutParams(rl);
            } else if (currGestureIndex == 4) {
                bg_gesture_guide.setBackgroundResource(R.mipmap.guide_rx_5);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) click_view.getLayoutParams();
                rl.topMargin = DensityUtils.dip2px(this, 250);
                click_view.setLayoutParams(rl);
            } else if (currGestureIndex == 6) {
                bg_gesture_guide.setBackgroundResource(R.mipmap.guide_rx_6);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) click_view.getLayoutParams();
                rl.topMargin = DensityUtils.dip2px(this, 250);
                click_view.setLayoutParams(rl);
            } else if (currGestureIndex == 7) {
                bg_gesture_guide.setBackgroundResource(R.mipmap.guide_rx_7);
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) click_view.getLayoutParams();
                rl.topMargin = DensityUtils.dip2px(this, 250);
                click_view.setLayoutParams(rl);
            }

            click_view.requestLayout();
        }
    }

    /**
     * Shows or clears the red badge beside the left icon. Logged-out users always get it cleared,
     * along with the bottom bar tip.
     */
    public void showLastMsgFlag(boolean isShow) {
        if (LoginKeyUtil.isLogin()) {
            if (isShow) {
                left_notify.setBackgroundResource(R.mipmap.icon_red_tag);
            } else {
                left_notify.setBackgroundResource(0);
            }
        } else {
            bottom_menu.showTip(false);
            left_notify.setBackgroundResource(0);
        }
    }

    /**
     * Called by the IM library for message events on the main thread. Only single-chat messages
     * can turn the badge on, and this path never clears it.
     */
    public void onEventMainThread(MessageEvent event) {
        cn.jpush.im.android.api.model.Message msg = event.getMessage();
        if (msg == null) {
            return;
        }
        // 判断消息类型
        if (msg.getTargetType() == ConversationType.single) {
            // loadConver answers whether there are unread conversations.
            if (mainPresenter.loadConver()) {
                showLastMsgFlag(true);
            }
        }
    }

    /**
     * Called from the web page bridge. It needs the camera permission, then opens the QR scanner,
     * whose result returns under REQUEST_CODE_SCAN.
     */
    @Override
    public void scanCallBack() {
        int permissionCheckCamera = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.green_zxing);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.item_white);//设置扫描框边框颜色
        config.setScanLineColor(R.color.green_zxing);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * 小视频
     */
    @Override
    public void smallVideoCallBack() {
        // Devices where IntentSetUtils.isHuaWei is true use the system video capture at high
        // quality, and the result returns under REQUEST_CODE_RECORD_VIDEO. Others use
        // CameraActivity under SHORT_VIDEO; both are limited to 20 seconds.
        Intent intent = null;

        if (IntentSetUtils.isHuaWei(MainActivity.this)) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE); // 调用android的图像捕获能力
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 参数，0代表低质量，1代表高质量
            // 设置视频录制的最长时间
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
            startActivityForResult(intent, REQUEST_CODE_RECORD_VIDEO);
        } else {
            intent = new Intent(MainActivity.this, CameraActivity.class);
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
            startActivityForResult(intent, SHORT_VIDEO);
        }
    }

    /**
     * Vote creation from the web page follows the same login check as the popup menu entry.
     */
    @Override
    public void createVoteCallBack() {
        if (LoginKeyUtil.isLogin()) {
            mainPresenter.checkRMH();
        } else {
            ToastUtil.show("请登录");
        }
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void canclePopWindow() {
        // Bridge methods are called off the main thread, so closing the popup goes through handler
        // message 100.
        Message msg = Message.obtain();
        msg.what = 100;
        handler.sendMessage(msg);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void onReceive(String tag, String msg) {

    }

    /**
     * Presenter progress requests map onto the base activity's progress dialog.
     */
    @Override
    public void showDialog() {
        initPopDialog("");
    }

    @Override
    public void hideDialog() {
        cancleDialog();
    }

    /**
     * Posted onto the main thread. The popup appears only while the global update check flag is
     * set, and showUpdateDlgPop clears it.
     */
    @Override
    public void checkVersionSuccess(String versionName, String updateDescription, String path) {
        image_right.post(new Runnable() {
            @Override
            public void run() {
                if (App.getInstance().isUpdataCheck()) {
                    showUpdateDlgPop(versionName, updateDescription, path);
                }
            }
        });
    }

    /**
     * Stores the presenter's tabs even when they are unusable. Valid data rebuilds fragments,
     * menus and bottom tabs, while a bad status or empty list shows the error view.
     */
    @Override
    public void getTabSuccess(tabBean json) {
        tabNew = json;
        if (tabNew.getStatus() != 200 || tabNew.getData() == null || tabNew.getData().size() < 1) {
            layout_error.setVisibility(View.VISIBLE);
            return;
        }
        // The bar is not cleared here; the error-view retry path removes old tabs before calling
        // initTab.
        layout_error.setVisibility(View.GONE);
        mainPresenter.initTabData(tabNew);
        initFragments(tabNew);
        initTopMenu(tabNew);
        initBottom(bottom_menu, tabNew);
    }

    @Override
    public void getTabFail() {
        layout_error.setVisibility(View.VISIBLE);
    }

    /**
     * The placeholder is replaced by each entry's "remarks" when status is 200 and data is
     * non-empty. A JSON error partway leaves the entries read so far, and an empty result puts the
     * placeholder back.
     */
    @Override
    public void loadSearchSuccess(String json) {
        titleList.clear();
        titleList.add("搜索你想搜的");
        JSONObject jsonTitle;
        try {
            jsonTitle = new JSONObject(json);
            JSONArray data = jsonTitle.getJSONArray("data");
            Integer status = Integer.valueOf(jsonTitle.getInt("status"));
            if (status == 200 && data.length() > 0) {
                JSONObject jsonObject;
                titleList.clear();
                for (int i = 0; i < data.length(); i++) {
                    jsonObject = (JSONObject) data.get(i);
                    titleList.add(jsonObject.getString("remarks"));
                }
            }
        } catch (JSONException ignored) {
        }
        if (titleList.size() == 0) {
            titleList.add("搜索你想搜的");
        }
        search_text.setTextList(titleList);
    }

    /**
     * Same scanner launch as scanCallBack, used by the menus and the scan icon; without the camera
     * permission it only asks for it.
     */
    private void zxingSos() {
        int permissionCheckCamera = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.green_zxing);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.item_white);//设置扫描框边框颜色
        config.setScanLineColor(R.color.green_zxing);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Index of the tab whose menus the toolbar icons open, or -1 on a type "8" tab; leftImage
     * keeps the last non-"8" tab index for getPoplist.
     */
    int rightPhone = 0;
    int leftImage = 0;

    /**
     * Appends the placeholder without clearing, so the list keeps any earlier hints.
     */
    @Override
    public void loadSearchFail() {
        titleList.add("搜索你想搜的");
        search_text.setTextList(titleList);
    }

    /**
     * Loads the user's photo when logged in and a photo URL exists, and shows the default avatar
     * when logged out.
     */
    private void initUserInfo() {
        if (LoginKeyUtil.isLogin()) {
            if (!StringUtil.isEmpty(LoginKeyUtil.getUserPhoto())) {
                GlideUtil.with(LoginKeyUtil.getUserPhoto(), image_portrait);
            }
        } else {
            image_portrait.setImageResource(R.mipmap.ahg);
        }
    }

    @Override
    public void getMsgSuccess() {
        showLastMsgFlag(true);
    }

    /**
     * Posted onto the main thread, with the same once-per-id rule as handler message 101; pushArea
     * is the page loaded in the popup.
     */
    @Override
    public void getActivityMsgSuccess(String sid, String customizedTitle, String pushArea) {
        image_right.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("activity" + sid))) {
                    CacheManager.getInstance().saveNewByPageFlag("activity" + sid, sid);
                    showWebviewPop(pushArea, sid + "");
                }
            }
        });
    }

    /**
     * Only stores the menu; initTopMenu merges from the cached JSON, not from this field.
     */
    @Override
    public void getTopMenuSuccess(TopMenuBean json) {
        topMenu = json;
    }

    @Override
    public void cancleActivity() {

    }

    @Override
    public void showPhoneDlg() {
        showPhoneDialog();
    }

    @Override
    public void showOpenDlg() {
        showOpenDialog();
    }

    /**
     * Hands the activity id and page to the handler as message 101, which shows it at most once
     * per id; a null message is ignored.
     */
    @Override
    public void getActivityMessage(HbbMessage hbbMessage) {
        if (hbbMessage != null) {
            Message msg = Message.obtain();
            msg.what = 101;
            Bundle bundle = new Bundle();
            bundle.putString("id", hbbMessage.getActivity_id());
            bundle.putString("html", hbbMessage.getActivity_html());
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * The update popup, the icon dropdown and the activity web popup; each is rebuilt when shown.
     */
    private PopupWindow mPopWindow;
    private PopupWindow popupWindowMenu;
    private VerticalTextview search_text;
    private ImageView img_search;
    private PopupWindow popWebView;
    private String rightTitle;

    ArrayList<String> titleList = new ArrayList<>();
    /**
     * Rebuilt by getPoplist before each dropdown and read by the item click handlers by position.
     */
    private List<popEntity> poplists = new ArrayList<>();
    /**
     * Keeps the binder from UpdateService and registers progress callbacks whose bodies are empty.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (UpdateService.DownloadBinder) service;
            UpdateService updateService = binder.gerService();
            updateService.setProgressNum(new UpdateService.ProgressNum() {
                @Override
                public void isDown(boolean isDown) {

                }

                @Override
                public void progress(int num) {

                }

                @Override
                public void complete(File file) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("onServiceDisconnected", name.toShortString());
        }
    };
    /**
     * 是否绑定了下载服务
     */
    private boolean isConnected;
}
