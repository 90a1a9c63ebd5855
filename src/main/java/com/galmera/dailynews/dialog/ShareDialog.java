/*
 * Builds a bottom-anchored sharing dialog for one news item: the caller stores the item's id,
 * title, description, link and images through a setShareData overload, then shows the dialog. Each
 * share button reads those fields when clicked: it forwards inside the app, opens a group chat,
 * copies the link, or sends a web card through the Umeng ShareAction. Building the dialog reads
 * cached JSON to fill an optional row of menu entries (brightness toggle, font size) and to pick
 * one random advert. After an external share or a forward, a non-empty taskId also reports a task
 * to the server.
 */
package com.galmera.dailynews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.HttpUrl;
import com.ellalin.http.ResponsStringData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.ForwardActivity;
import com.galmera.dailynews.group.GroupChatActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.search.AdBean;
import com.galmera.dailynews.search.ShareMenuBaseBean;
import com.galmera.dailynews.search.ShareMenuBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;
import com.galmera.dailynews.ui.ydmain.ShareMenuAdapter;
import com.galmera.dailynews.util.BrightnessUtils;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * The dialog is its own click listener for every share button and its own item listener for the
 * menu row.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, ShareMenuAdapter.OnItemClickListener {
    Activity activity;
    /**
     * 列表资讯id
     */
    String newid;
    /**
     * 列表标题
     */
    String title;
    String desc;
    /**
     * 列表图片url
     */
    String imageUrl;
    private LinearLayout ll_share_local;
    private LinearLayout ll_share_group;
    private LinearLayout ll_share_wx;
    private LinearLayout ll_share_wx_pyq;
    private LinearLayout ll_share_sina;
    private LinearLayout ll_share_qq;
    private LinearLayout ll_share_copy;
    /**
     * 分享广告
     */
    private LinearLayout ll_share_ad;
    /**
     * 分享广告
     */
    private ImageView img_share_ad;
    /**
     * Picked at random in initData; it stays null when no advert is cached, and then the advert
     * click does nothing.
     */
    private AdBean shareAd;
    private TextView textview_cancle;
    /**
     * 列表url
     */
    String url;
    /**
     * 栏目id
     */
    String type;
    /**
     * 0  普通新闻   1  城市群    不能转发到群
     */
    int fileType = 0;

    /**
     * When non-empty, both forwarding and external sharing also call receiveTask.
     */
    String taskId;

    protected CommonPresenter commonPresenter;

    private HttpProxy httpProxy;

    private RecyclerView recyclerView;

    private ShareMenuAdapter adapter;

    /**
     * The same list instance backs the adapter, so initNearData and setNight change it in place
     * and then notify the adapter.
     */
    private ArrayList<ServiceEntity> hisList = new ArrayList<>();

    /**
     * The presenter and proxy are created before initUI so they exist before any click can use
     * them.
     */
    public ShareDialog(Activity activity) {
        super(activity, R.style._dialog_bg);
        this.activity = activity;
        this.commonPresenter = new CommonPresenter(activity);
        this.httpProxy = new HttpProxy();
        initUI();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Order matters: bindViews must assign the views before initData touches the advert row.
     */
    private void initUI() {
        setContentView(R.layout.layout_share_dailog);
        bindViews();
        initData();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ll_share_local = (LinearLayout) findViewById(R.id.ll_share_local);
        ll_share_group = (LinearLayout) findViewById(R.id.ll_share_group);
        ll_share_wx = (LinearLayout) findViewById(R.id.ll_share_wx);
        ll_share_wx_pyq = (LinearLayout) findViewById(R.id.ll_share_wx_pyq);
        ll_share_sina = (LinearLayout) findViewById(R.id.ll_share_sina);
        ll_share_qq = (LinearLayout) findViewById(R.id.ll_share_qq);
        textview_cancle = (TextView) findViewById(R.id.textview_cancle);
        ll_share_copy = (LinearLayout) findViewById(R.id.ll_share_copy);
        ll_share_ad = (LinearLayout) findViewById(R.id.ll_share_ad);
        img_share_ad = (ImageView) findViewById(R.id.img_share_ad);
        ll_share_local.setOnClickListener(this);
        ll_share_group.setOnClickListener(this);
        ll_share_wx.setOnClickListener(this);
        ll_share_wx_pyq.setOnClickListener(this);
        ll_share_sina.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_copy.setOnClickListener(this);
        ll_share_ad.setOnClickListener(this);
        textview_cancle.setOnClickListener(this);
        // The adapter is built on hisList before initNearData fills it, so filling the list
        // followed by notifyDataSetChanged is enough to show the entries.
        adapter = new ShareMenuAdapter(hisList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initNearData();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Fills the menu row from the cached "shareMenu" JSON; only entries whose position is 2 become
     * items, and a missing or empty cache hides the row.
     */
    private void initNearData() {
        hisList.clear();
        Gson gson = new Gson();
        ShareMenuBaseBean menuBaseBean = gson.fromJson(CacheManager.getInstance().readNewByPageFlag("shareMenu"), ShareMenuBaseBean.class);
        if (menuBaseBean != null && menuBaseBean.getData() != null && menuBaseBean.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            for (ShareMenuBean bean : menuBaseBean.getData()) {
                if (bean.getPosition() == 2) {
                    ServiceEntity serviceEntity = new ServiceEntity();
                    serviceEntity.setServiceId(bean.getId());
                    serviceEntity.setServiceIcon(bean.getIcon());
                    serviceEntity.setServiceName(bean.getName());
                    serviceEntity.setServiceType(bean.getType() + "");
                    serviceEntity.setItemType(0);
                    hisList.add(serviceEntity);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // An empty cached advert value hides the advert row; otherwise one advert is chosen at
        // random and shown only if it has at least one title file.
        String adJson = CacheManager.getInstance().readNewByPageFlag("shareAD");
        if (StringUtils.isEmpty(adJson)) {
            ll_share_ad.setVisibility(View.GONE);
        } else {
            Gson gson = new Gson();
            AdBaseBean adBaseBeans = gson.fromJson(adJson, AdBaseBean.class);
            if (adBaseBeans.getData() != null && adBaseBeans.getData().size() > 0) {
                List<AdBean> ads = new ArrayList<>();
                ads.addAll(adBaseBeans.getData());
                int adNum = ads.size();
                if (adNum > 0) {
                    // nextInt(size) gives an index from 0 to size - 1, so with 3 adverts each has
                    // a one-in-three chance.
                    shareAd = ads.get(new Random().nextInt(ads.size()));
                    List<String> adFiles = shareAd.getTitleFilepath();
                    if (adFiles.size() > 0) {
                        // Only the first title file is shown as the advert image.
                        GlideUtil.with(UriUtil.checkUri(adFiles.get(0)), img_share_ad);
                        ll_share_ad.setVisibility(View.VISIBLE);
                    } else {
                        ll_share_ad.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Stores the same fields as the six-argument setShareData, including clearing imageUrl, and
     * leaves fileType and taskId as they were.
     */
    public void setShareGroupData(String id, String title, String desc, String url, String type, UMShareListener mShareListener) {
        this.newid = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = null;
        this.type = type;
        this.mShareListener = mShareListener;
    }

    /**
     * Every overload overwrites the shared fields that later clicks read; this one and the group
     * variant reset imageUrl to null, so a thumbnail from an earlier call is not reused.
     */
    public void setShareData(String id, String title, String desc, String url, String type, UMShareListener mShareListener) {
        this.newid = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = null;
        this.type = type;
        this.mShareListener = mShareListener;
    }

    public void setShareData(String id, String title, String desc, String url, String imageUrl, String type, UMShareListener mShareListener) {
        this.newid = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = imageUrl;
        this.type = type;
        this.mShareListener = mShareListener;
    }


    /**
     * The only overloads that set fileType are this one and the next; the shorter ones keep the
     * previous value, which starts at 0.
     */
    public void setShareData(String id, String title, String desc, String url, String imageUrl, String type, int fileType, UMShareListener mShareListener) {
        this.newid = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = imageUrl;
        this.type = type;
        this.fileType = fileType;
        this.mShareListener = mShareListener;
    }


    /**
     * The only overload that sets taskId; after it, each forward or external share also triggers
     * receiveTask.
     */
    public void setShareData(String id, String title, String desc, String url, String imageUrl, String type, String taskId, int fileType, UMShareListener mShareListener) {
        this.newid = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = imageUrl;
        this.type = type;
        this.taskId = taskId;
        this.fileType = fileType;
        this.mShareListener = mShareListener;
    }

    public void setShareData1(String id, String title, String desc, String url, String imageUrl, String type, UMShareListener mShareListener) {
        this.newid = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = imageUrl;
        this.type = type;
        this.mShareListener = mShareListener;
    }

    @Override
    public void show() {
        // Returning early keeps a second show call from re-applying the window settings to a
        // dialog that is already visible.
        if (isShowing()) {
            return;
        }
        super.show();
        Window mWindow = getWindow();
        // The 30 px side and bottom padding keeps the full-width dialog off the screen edges.
        mWindow.getDecorView().setPadding(30, 0, 30, 30);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_local://转发
                // Share actions close the dialog first; copy and advert clicks leave it open.
                dismiss();
                doShareLocal();
                break;
            case R.id.ll_share_group://群聊
                dismiss();
                doShareGroup();
                break;
            case R.id.ll_share_wx://微信
                dismiss();
                doShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_wx_pyq://微信朋友圈
                dismiss();
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_sina://新浪微博
                dismiss();
                doShare(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_share_qq://QQ
                dismiss();
                doShare(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share_copy://复制
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The raw stored url is copied, without the rewrite and suffix that doShare
                // applies.
                cmb.setText(url);
                ToastUtil.show("已复制到剪切板");
                break;
            case R.id.ll_share_ad://广告
                if (shareAd != null) {
                    UiNavigateUtil.startAdActivity(activity, shareAd);
                }
                break;
            case R.id.textview_cancle:
                dismiss();
                break;
        }
    }

    public void showShareLocal() {
        // A fileType of 0 always hides the group entry. Otherwise it is hidden only when a cached
        // "localityCenterId" exists and is not "6": empty shows it, "6" shows it, "3" hides it.
        if (fileType == 0) {
            ll_share_group.setVisibility(View.GONE);
        } else {
            ll_share_group.setVisibility(View.VISIBLE);
            ll_share_group.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localityCenterId"))) {
                ll_share_group.setVisibility(View.VISIBLE);
            } else {
                if (CacheManager.getInstance().readNewByPageFlag("localityCenterId").equals("6")) {
                    ll_share_group.setVisibility(View.VISIBLE);
                } else {
                    ll_share_group.setVisibility(View.GONE);
                }
            }
        }
        ll_share_local.setVisibility(View.VISIBLE);
    }

    /**
     * 群聊
     */
    public void doShareGroup() {
        // Group sharing needs a login; without one it only shows a toast and opens nothing.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哦~");
            return;
        }
        String imgs = "";
        // Only the first comma-separated image is passed on: "a.jpg,b.jpg" gives "a.jpg", and a
        // null or empty imageUrl gives "".
        if (!(StringUtils.isEmpty(imageUrl))) {
            if (imageUrl.split(",").length > 0) {
                imgs = imageUrl.split(",")[0];
            } else {
                imgs = imageUrl;
            }
        }
        GroupChatActivity.getShareInstance(activity, newid, title, desc, imgs, fileType);
    }

    public void doShareLocal() {
        // Without a login this routes to the login screen instead of forwarding.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(activity);
            return;
        }
        if (!StringUtils.isEmpty(taskId)) {
            receiveTask();
        }
        // Unlike the group path, the full imageUrl string is passed on unchanged.
        ForwardActivity.getInstance(activity, newid, imageUrl, title);
    }

    /**
     * Given to ShareAction as its callback, so the caller that supplied it hears the platform's
     * share result.
     */
    UMShareListener mShareListener;

    /**
     * 分享动作
     *
     * @param share_media 分享平台
     */
    public void doShare(SHARE_MEDIA share_media) {
        String shareUrl;
        // Writes the title into the desc field itself, so later shares from this dialog also use
        // the title as the description.
        if (StringUtil.isEmpty(desc)) {
            desc = title;
        }
        // Without a cached "systemId_5" prefix the url is shared as is; with one, only urls
        // containing the fixed hot-news address are rewritten.
        if (StringUtil.isEmpty(CacheManager.getInstance().readNewByPageFlag("systemId_5"))) {
            shareUrl = url;
        } else {
            if (url.contains("http://H5.newsportal.example/html/hotnews")) {
                // 替换为配置的分享域名，保留原地址第5段之后的路径
                shareUrl = CacheManager.getInstance().readNewByPageFlag("systemId_5") + HttpUrl.getShareUrl();
                String[] arr = url.split("/");
                if (arr.length > 5) {
                    for (int i = 5; i < arr.length; i++) {
                        shareUrl += "/" + arr[i];
                    }
                }
            } else {
                shareUrl = url;
            }
        }

        // The "&isShare=1" suffix is appended to every shared url, whichever branch built it.
        shareUrl = shareUrl + "&isShare=1";
        Log.e("shareurl", shareUrl);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);

        // Thumbnail falls back to the launcher icon when no image is given; a comma-separated list
        // uses only its first entry.
        if (TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        } else {
            if (imageUrl.contains(",")) {
                String[] imgArray = imageUrl.split(",");
                web.setThumb(new UMImage(activity, imgArray[0]));
            } else {
                web.setThumb(new UMImage(activity, imageUrl));
            }
        }
        // Label sent with the share count: WEIXIN and any platform not listed below keep the first
        // value.
        String comType = "微信";
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            comType = "朋友圈";
        } else if (share_media == SHARE_MEDIA.SINA) {
            comType = "微博";
        } else if (share_media == SHARE_MEDIA.QQ) {
            comType = "QQ";
        }
        web.setDescription(desc);  //描述
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(mShareListener)
                .share();
        // The logging, task report and share count run right after share() is called, not inside
        // the listener, so they do not depend on the share's outcome.
        ReportActionUtils.shareLog(activity.getClass().getSimpleName(), shareUrl, title, share_media.getName(), desc);
        if (!StringUtils.isEmpty(taskId)) {
            receiveTask();
        }
        commonPresenter.shareCount(newid, comType, type, shareUrl);
    }

    /**
     * 任务接口
     */
    private void receiveTask() {
        // Request fields are the service name, the current taskId and an empty remark.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serviceName", "receiveTask");
        params.put("taskId", taskId);
        params.put("remarks", "");//任务备注
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("status");
                        "200".equals(code);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(String msg) {
            }
        };
        httpProxy.receiveTask(params, callback);
    }

    @Override
    public void onItemClick(int position) {
        // Dispatch is by the entry's current display name, which setNight rewrites; only the
        // names listed here act.
        switch (hisList.get(position).getServiceName()) {
            case "夜间模式":
            case "日间模式":
                setNight(position);
                break;
            case "字体设置":
                showShowFontDlg();
                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and later, changing brightness needs the write-settings permission; without it the
     * system settings screen for this package opens and the dialog stays open.
     */
    private void setNight(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                ToastUtil.show("请先打开系统设置...");
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + ContextUtil.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // At or below 30 the brightness is raised to 80, otherwise lowered to 10: a
                // reading of 20 becomes 80, a reading of 100 becomes 10. The entry is renamed to
                // the other mode so the next tap reverses it.
                if (BrightnessUtils.getScreenBrightness(activity) <= 30) {
                    BrightnessUtils.setScreenBrightness(activity, 80);
                    hisList.get(position).setServiceName("夜间模式");
                } else {
                    BrightnessUtils.setScreenBrightness(activity, 10);
                    hisList.get(position).setServiceName("日间模式");
                }
                adapter.notifyDataSetChanged();
                dismiss();
            }
        } else {
            if (BrightnessUtils.getScreenBrightness(activity) <= 30) {
                BrightnessUtils.setScreenBrightness(activity, 80);
                hisList.get(position).setServiceName("夜间模式");
            } else {
                BrightnessUtils.setScreenBrightness(activity, 10);
                hisList.get(position).setServiceName("日间模式");
            }
            adapter.notifyDataSetChanged();
            dismiss();
        }
    }

    /**
     * Index order matters: showShowFontDlg maps the saved name to 0, 1 or 2 by this order.
     */
    private String[] fonts = {"大", "中", "小"};

    private MaterialDialog fontDialog;

    private void showShowFontDlg() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title("选择字体大小");
        builder.titleGravity(GravityEnum.CENTER);
        builder.titleColor(Color.parseColor("#000000"));
        builder.items(fonts); // listview数据

        // With autoDismiss off, the buttons do not close the dialog on their own, so each button
        // callback dismisses it itself.
        builder.autoDismiss(false);
        builder.widgetColor(Color.RED); //ProgressBar,radiobutton,checkboxes

        builder.positiveText("确定");
        builder.negativeText("取消");

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The choice is already saved in onSelection, so the positive button only closes
                // the dialog.
                dialog.dismiss();
            }
        });

        // listview的选项点击监听
        builder.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {

            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (!TextUtils.isEmpty(text)) {
                    // Each tapped item is stored right away, before any button is pressed.
                    saveFontSize2Sp((String) text);
                }
                return false;
            }
        });
        fontDialog = builder.build();

        // Preselects the saved size: "小" selects index 2, "大" index 0, and any other or missing
        // name index 1.
        String name = PreferenceHelper.getFontSizeName();
        if ("小".equals(name)) {
            fontDialog.setSelectedIndex(2);
        } else if ("大".equals(name)) {
            fontDialog.setSelectedIndex(0);
        } else {
            fontDialog.setSelectedIndex(1);
        }
        fontDialog.show();
    }

    /**
     * Persists the chosen size name through PreferenceHelper; readers of that preference pick it
     * up from there.
     */
    private void saveFontSize2Sp(String fontSizeName) {
        System.out.println("========= " + fontSizeName);
        PreferenceHelper.setFontSize(fontSizeName);
    }

}
