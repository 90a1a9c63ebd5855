/*
 * Runs the app's launch screen: it shows a splash video, ad images or a default image for a few
 * seconds, counts down on a skip label, then opens the main screen. While it shows, it requests
 * tabs, menus, column data, ad lists and a DNS address, and stores each response in CacheManager
 * under fixed keys for later screens and later launches. getAD shows whatever the cache holds when
 * it runs. getAdInfo refreshes that cache and, for video ads, checks the local file on a worker
 * thread. It then posts the result to the handler, which either records the file path or starts
 * DownloadService. With no network, a popup offers a retry or the system settings before any of
 * this starts.
 */
package com.ellalin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.DonwloadSaveImg;
import com.ellalin.BaseUtils.DownloadUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.ADLanuchDetailActivity;
import com.galmera.dailynews.entity.tabBean;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.interfaces.ITokenView;
import com.galmera.dailynews.presenter.TokenPresenter;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.search.AdBean;
import com.galmera.dailynews.search.ShareMenuBaseBean;
import com.galmera.dailynews.service.DownloadService;
import com.galmera.dailynews.util.APKInfoUtil;
import com.galmera.dailynews.util.BannerImageLoader;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BasicActivity implements ITokenView {

    /**
     * Cache key for the last ad-list JSON from getAdInfo, also used as a log tag. An empty value
     * here makes getAD fall back to the default image.
     */
    public static final String splashAD = "splashAPPAD";
    /**
     * Cache key for the local path of a splash video whose size matched the server's. getAD plays
     * it ahead of any image ad whenever the value is non-empty.
     */
    public static final String splashADVideo = "splashAPPADVideo";

    private HttpProxy httpProxy;

    /**
     * Created by the first showWebviewPop call and never set back to null here, so the no-network
     * popup is shown at most once per activity instance.
     */
    private PopupWindow popupWindow;
    private TokenPresenter presenter;
    /**
     * Only updates the skip label. Leaving the splash is driven by timeRunnable and the handler,
     * not by this timer's onFinish.
     */
    TimeCountDownTimer tcd;



    private static final int START_ACTIVITY = 0;
    /**
     * Splash length in milliseconds. getAD and reflashAD may change it, and it must be settled
     * before initData builds tcd and posts timeRunnable, since both read it at that moment.
     */
    private int startTime = 3000;
    /**
     * Set to 0 when the user taps skip. The handler and onDestroy compare it with 0 to tell a
     * skipped launch from one that ran its full time; the starting 5 matters only in being
     * non-zero.
     */
    private int time = 5;
    private CountDownTimer timer;
    private final TimeRunnable timeRunnable = new TimeRunnable();
    /**
     * Built during activity construction on the main thread, so it handles messages there. This
     * lets the worker thread in getAdInfo hand back results while all UI and service calls stay on
     * the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case START_ACTIVITY:
                    // On timeout the main screen is started. If skip was pressed, the activity has
                    // already finished and only the countdown is stopped; otherwise the splash
                    // finishes itself here.
                    UiNavigateUtil.starMainActivity(SplashActivity.this);
                    if (time == 0) {
                        tcd.cancel();
                    } else {
                        finish();
                    }
                    break;
                // Result of the file check in getAdInfo: arg1 0 means the local file length
                // equalled the length reported for the download URL. Only an existing file with
                // that match is recorded under splashADVideo. A missing or mismatched file is
                // handed to DownloadService with its URL and name.
                case 200:
                    String downloadUrl = msg.getData().getString("downloadUrl");
                    String nameFile = msg.getData().getString("nameFile");
                    boolean fileExists = DownloadUtil.get().isExistFile(nameFile);
                    if (fileExists) {
                        Log.e(splashAD, "文件存在了,路径为：" + DownloadUtil.get().getFilePath(nameFile));
                        // Example: a reported length of 1,048,576 bytes and a local file of
                        // 1,048,576 bytes gives arg1 0, and the path is stored. A local file of
                        // 500,000 bytes gives arg1 1 and a fresh download.
                        if (msg.arg1 == 0) {
                            CacheManager.getInstance().saveNewByPageFlag(splashADVideo, DownloadUtil.get().getFilePath(nameFile));
                        } else {
                            Log.e(splashAD, "文件没下载完，重新下载");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(SplashActivity.this, DownloadService.class);
                                intent.putExtra("downloadUrl", downloadUrl);
                                intent.putExtra("name", nameFile);
                                startService(intent);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, DownloadService.class);
                                intent.putExtra("downloadUrl", downloadUrl);
                                intent.putExtra("name", nameFile);
                                startService(intent);
                            }
                        }
                    } else {
                        Log.e(splashAD, "文件不存在了");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent(SplashActivity.this, DownloadService.class);
                            intent.putExtra("downloadUrl", downloadUrl);
                            intent.putExtra("name", nameFile);
                            startService(intent);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, DownloadService.class);
                            intent.putExtra("downloadUrl", downloadUrl);
                            intent.putExtra("name", nameFile);
                            startService(intent);
                        }
                    }
                    break;
            }
        }

    };


    TextView txt_ad;
    Banner image_ads;
    TextView time_text;
    private VideoView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Common.setLoginDate(this);
        Common.setDbName(true);
        image_ads = findViewById(R.id.image_ads);
        time_text = findViewById(R.id.time_text);
        player = findViewById(R.id.player);
        txt_ad = findViewById(R.id.txt_ad);
        presenter = new TokenPresenter(this);
        initWindow();
        // httpProxy must exist before initData, because every request initData starts goes through
        // it.
        httpProxy = new HttpProxy();
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            // The popup is posted to time_text so it opens only once the view is attached;
            // showAtLocation needs an anchor view that already has a window token.
            time_text.post(new Runnable() {
                @Override
                public void run() {
                    showWebviewPop("当前无网络，请设置网络。");
                }
            });

        } else {
            initData();
        }
    }
    /**
     * Can run more than once: from onCreate, from the popup's close button and after returning
     * from settings. Each run sends every request again and creates a new countdown and delayed
     * jump.
     */
    private void initData() {
        getAppNDSIp();//初始化dns
        initTab();//初始化tab
        initTopMenu();//初始化顶部按钮
        getAdInfo();//获取广告
        getShareAd();//获取分享广告
        getShareMenu();//获取分享菜单
        ReportActionUtils.startApp();
        // Must run before tcd is created, because it sets startTime from the cached ad and the
        // countdown and delayed jump both read that value.
        getAD();
        findViewById(R.id.time_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting 0 tells onDestroy to leave the delayed START_ACTIVITY in place, and
                // tells the handler not to finish again when it fires.
                time = 0;
                UiNavigateUtil.starMainActivity(SplashActivity.this);
                finish();
            }
        });
        tcd = new TimeCountDownTimer(startTime, 1000);//倒计时
        tcd.start();
        // The jump to the main screen comes from this delayed runnable, which sends START_ACTIVITY
        // once startTime ms have passed.
        handler.postDelayed(timeRunnable, startTime);
        // Column lists 1, 5 and 2 end up under ##columTab1, ##columTab5 and ##columTab2.
        loadColumn("1");
        loadColumn("5");
        loadColumn("2");
    }


    /**
     * Requests the share ad list for position 16. On status "200" the shareAD key is cleared
     * first, then the full JSON is stored only if the data list has at least one entry, so an
     * empty list leaves the key empty. Any other status, a failure or unparsable JSON keeps the
     * previous value.
     */
    private void getShareAd() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    String status=json.getString("status");
                    if ("200".equals(status)){
                        CacheManager.getInstance().saveNewByPageFlag("shareAD","");
                        Gson gson=new Gson();
                        AdBaseBean base=gson.fromJson(jsonData,AdBaseBean.class);

                        if (base.getData()!=null){

                            if (base.getData().size()<1){
                                return;
                            }

                            CacheManager.getInstance().saveNewByPageFlag("shareAD",jsonData);
                        }
                    }

                } catch (JSONException e) {
                }

            }

            @Override
            public void failure(String message) {

            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("positionId", "16");
        httpProxy.loadShareAd(params, callback);
    }
    /**
     * Same caching rule as getShareAd, for the share menu under the shareMenu key, sent with no
     * parameters.
     */
    private void getShareMenu() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    String status=json.getString("status");
                    if ("200".equals(status)){
                        CacheManager.getInstance().saveNewByPageFlag("shareMenu","");
                        Gson gson=new Gson();
                        ShareMenuBaseBean base=gson.fromJson(jsonData,ShareMenuBaseBean.class);

                        if (base.getData()!=null){

                            if (base.getData().size()<1){
                                return;
                            }

                            CacheManager.getInstance().saveNewByPageFlag("shareMenu",jsonData);
                        }
                    }

                } catch (JSONException e) {
                }


            }

            @Override
            public void failure(String message) {

            }
        };
        HashMap<String, String> params = new HashMap<>();
        httpProxy.getShareMenu(params, callback);
    }
    /**
     * Shows a full-screen, focusable popup anchored at the bottom of time_text with msg as its
     * text. Close retries initData at once. OK opens system settings with request code 1000, and
     * onActivityResult retries on return. The view is inflated even when an existing popupWindow
     * makes the call return early.
     */
    private void showWebviewPop(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_network_tips, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(view);
        } else {
            return;
        }
        View closeView = view.findViewById(R.id.close_view);
        TextView close = view.findViewById(R.id.tv_close);
        TextView ok = view.findViewById(R.id.tv_ok);
        TextView pop_msg = view.findViewById(R.id.tv_msg);
        pop_msg.setText(msg);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry does not check the network again; initData sends its requests whatever
                // the connection state.
                initData();
                popupWindow.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 1000);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(time_text, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code leads to initData, because only the request code is checked.
        if (requestCode == 1000) {
            initData();
        }
    }

    private void getAppNDSIp() {
        Log.e("运营商", NetWorkUtil.getOperatorName(this));
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);

                        String ip = object.getString("ip");
                        String name = object.getString("dnsName");
                        int status = object.getInt("status");
                        int type = object.getInt("type");
                        Log.e("dns", "ip:" + ip + ",name:" + name + ",status:" + status + ",type:" + type);
                        if (type == NetWorkUtil.getOperatorType(SplashActivity.this)) {
                            String dnsip = "http://" + ip + ":";
                            Log.e("dnsIp", dnsip);
                            CacheManager.getInstance().saveNewByPageFlag("##dns", dnsip);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String message) {

            }
        };
        HashMap<String, String> params = new HashMap<>();
        httpProxy.getAppNDSIp(params, callback);
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request 555 counts as granted only when exactly one result comes back and it is
        // PackageManager.PERMISSION_GRANTED.
        if (requestCode == 555 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reached only after the grant check above. The device ID is stored in App before the
            // guest registration in loadUserOnlyId is sent.
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            App.setgImei2(tm.getDeviceId());
            loadUserOnlyId();
        }
    }

    /**
     * Caches the raw top-menu response under ##newTopMenu with no status check, so any body that
     * reaches success replaces the previous value.
     */
    private void initTopMenu() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                Log.e("String11111111", jsonData);
                CacheManager.getInstance().saveNewByPageFlag("##newTopMenu", jsonData);
            }

            @Override
            public void failure(String message) {
                Log.e("String", message);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        httpProxy.getTopMenu(params, callback);
    }


    /**
     * Caches the tab JSON under ##mianTab only when status is 200 and the data list is non-empty.
     * It then starts a download of every tab icon and every subject icon, each saved under the
     * last segment of its URL.
     */
    private void initTab() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                Log.d("mainTab777", "success: " + jsonData);
                Gson gson = new Gson();
                tabBean tab = gson.fromJson(jsonData, tabBean.class);
                if (tab.getStatus() != 200) {
                    return;
                }
                if (tab.getData() == null) {
                    return;
                }
                if (tab.getData().size() < 1) {
                    return;
                }

                CacheManager.getInstance().saveNewByPageFlag("##mianTab", jsonData);

                int allTabSize = tab.getData().size();


                for (int i = 0; i < allTabSize; i++) {
                    tabBean.Data dataBean = tab.getData().get(i);
                    int tabBeanSize = dataBean.getSubjects().size();
                    // The name is the text after the last slash: a URL ending in /img/home.png
                    // gives home.png. With no slash, lastIndexOf returns -1, the start index
                    // becomes 0 and the whole URL is used.
                    String imageName = dataBean.getImgUrl().substring(dataBean.getImgUrl().lastIndexOf("/") + 1);
                    DonwloadSaveImg.donwloadImg(dataBean.getImgUrl(), imageName);
                    for (int j = 0; j < tabBeanSize; j++) {
                        tabBean.subjectsBean subject = dataBean.getSubjects().get(j);
                        String name = subject.getSubjectImgUrl().substring(subject.getSubjectImgUrl().lastIndexOf("/") + 1);
                        DonwloadSaveImg.donwloadImg(subject.getSubjectImgUrl(), name);
                    }

                }
            }

            @Override
            public void failure(String message) {
                Log.d("mainTab8888", "failure: " + message);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        httpProxy.getTab(params, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no further tick writes to time_text after the activity is
        // gone.
        if (timer != null)
            timer.cancel();
        if (tcd != null)
            tcd.cancel();
        // After 跳过 (time 0) the delayed jump still comes back to the one main screen.
        if (time != 0) {
            // removeCallbacks drops a runnable that has not fired yet. removeMessages drops one
            // that has already become START_ACTIVITY but has not been handled.
            handler.removeCallbacks(timeRunnable);
            handler.removeMessages(START_ACTIVITY);
        }
    }

    /**
     * Requests splash ads for position 7 and rebuilds the cache getAD reads. On status "200"
     * splashAD is cleared first. The full JSON is stored only after every ad has been walked, so a
     * null or empty list leaves it empty and the default image is used.
     */
    private void getAdInfo() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    String status = json.getString("status");
                    if (!"200".equals(status)) {
                        return;
                    }
                    CacheManager.getInstance().saveNewByPageFlag(splashAD, "");//清除缓存的广告信息
                    Gson gson = new Gson();
                    AdBaseBean base = gson.fromJson(jsonData, AdBaseBean.class);

                    if (base.getData() == null) {
                        return;
                    }

                    int listSize = base.getData().size();

                    if (listSize < 1) {
                        return;
                    }
                    for (int i = 0; i < listSize; i++) {
                        AdBean bean = base.getData().get(i);
                        // Ads whose file type is neither 2007 nor 2008 clear splashADVideo. Only
                        // those two types get a local .mp4 check.
                        if (bean.getFileType() != 2007 && bean.getFileType() != 2008) {
                            CacheManager.getInstance().saveNewByPageFlag(splashADVideo, "");
                            continue;
                        }
                        if (bean.getTitleFilepath().size() > 0) {
                            final String downloadUrl = bean.getTitleFilepath().get(0);
                            // The local name is the ad id plus .mp4, so an ad with id 42 is
                            // checked and downloaded as 42.mp4. Only the first title file path is
                            // used.
                            final String nameFile = bean.getId() + ".mp4";
                            //检查本地是否有这个文件
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The length lookup for downloadUrl runs on this new thread.
                                    // The outcome returns to handler as message 200, carrying the
                                    // URL and name in its Bundle.
                                    long totalspace = APKInfoUtil.getContentLength(downloadUrl);
                                    // Stays 0 when the file is absent, so a missing file matches
                                    // only a reported length of 0.
                                    long localspace = 0;
                                    File file = new File(DownloadUtil.get().getFilePath(nameFile));
                                    if (file.exists()) {
                                        localspace = file.length();
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 200;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("downloadUrl", downloadUrl);
                                    bundle.putString("nameFile", nameFile);
                                    msg.setData(bundle);
                                    if (totalspace == localspace) {
                                        msg.arg1 = 0;//文件正确
                                    } else {
                                        msg.arg1 = 1;//文件有问题
                                    }
                                    handler.sendMessage(msg);
                                }
                            }).start();

                        } else {
                            CacheManager.getInstance().saveNewByPageFlag(splashADVideo, "");
                        }
                    }
                    CacheManager.getInstance().saveNewByPageFlag(splashAD, jsonData);
                } catch (JSONException e) {

                }
            }

            @Override
            public void failure(String message) {

            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("positionId", "7");
        httpProxy.loadSearchAd(params, callback);

    }

    /**
     * Sets up the given player for looping autoplay of url with no visible controls. Start, back
     * and fullscreen buttons are hidden, controls dismiss at once and no wifi tip or pause cover
     * is shown.
     */
    private void setVideoUrl(uiStandardGSYVideoPlayer detailPlayer, String url) {

        detailPlayer.hideBottomProgress();
        detailPlayer.setClickable(false);
        detailPlayer.setNeedShowWifiTip(false);
        detailPlayer.getStartButton().setVisibility(View.GONE);

        detailPlayer.getBackButton().setVisibility(View.GONE);


        detailPlayer.loadCoverImage("");

        detailPlayer.setUp(url, true, "");
        detailPlayer.setLooping(true);

        detailPlayer.setAutoFullWithSize(true);

        detailPlayer.setNeedLockFull(true);

        detailPlayer.setLockLand(true);
        detailPlayer.setDismissControlTime(0);
        detailPlayer.setShowPauseCover(false);
        detailPlayer.clickStart();
        detailPlayer.clickStart();
        detailPlayer.getFullscreenButton().setVisibility(View.GONE);
        detailPlayer.setPlayCounts("");
        DateUtil.setTimeLen(detailPlayer, "0");
    }

    /**
     * Sizes the VideoView to the default display's full width and height in pixels.
     */
    private void setVideo() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        player.setLayoutParams(layoutParams);
    }

    /**
     * Chooses what the splash shows from the cache, in this order: a stored video path, then
     * cached ad JSON passed to reflashAD, then the bundled image bg_start_10. Video and default
     * image both set startTime to 3000 ms; only reflashAD can lengthen it.
     */
    public void getAD() {
        final String videoUrl = CacheManager.getInstance().readNewByPageFlag(splashADVideo);
        if (!StringUtils.isEmpty(videoUrl)) {

            startTime = 3000;
            player.setVisibility(View.VISIBLE);
            image_ads.setVisibility(View.GONE);
            Log.e("videoUrl", videoUrl);
            setVideo();
            // The stored value is a local file path from DownloadUtil, parsed straight into a Uri
            // for the VideoView.
            Uri uri = Uri.parse(videoUrl);
            player.setVideoURI(uri);
            player.start();
        } else {
            String splashJSON = CacheManager.getInstance().readNewByPageFlag(splashAD);
            if (!StringUtils.isEmpty(splashJSON)) {
                //有广告信息

                reflashAD(splashJSON);
            } else {
                //没有广告信息
                List<Object> images = new ArrayList<>();
                images.add(R.mipmap.bg_start_10);
                startTime = 3000;
                //设置banner样式
                image_ads.setImageLoader(new BannerImageLoader());
                //设置图片集合
                image_ads.setImages(images);
                //设置banner动画效果
                image_ads.setDelayTime(1500);
                image_ads.setBannerAnimation(Transformer.Default);
                image_ads.setBannerStyle(BannerConfig.NOT_INDICATOR);
                //banner设置方法全部调用完毕时最后调用
                image_ads.start();
            }
        }
    }

    //刷新广告

    public void reflashAD(String splashJSON) {
        // Builds the banner from cached ad JSON. Any exception, including a null data list, ends
        // the method silently and keeps whatever was already set.
        try {
            Gson gson = new Gson();
            AdBaseBean base = gson.fromJson(splashJSON, AdBaseBean.class);
            int listSize = base.getData().size();
            int bannerDelay = 1500;
            // The splash lasts one second per ad once there are more than three, and the banner
            // then turns every 1000 ms. Five ads give startTime 5000 and a 1000 ms delay. Three or
            // fewer keep 3000 ms with a 1500 ms delay.
            if (listSize > 3) {
                startTime = listSize * 1000;
                bannerDelay = 1000;
            } else {
                startTime = 3000;
            }
            //检查广告是否为空
            if (listSize < 1) {
                // An empty list clears splashAD, so the next getAD uses the default image.
                // startTime has already been set to 3000 just above.
                CacheManager.getInstance().saveNewByPageFlag(splashAD, "");//清除缓存的广告信息
                return;
            }
            //重置集合
            List<String> images = new ArrayList<>();
            // Kept parallel to images, one link per image, so a banner position maps to its ad.
            // Example: ad A with two images and ad B with one give images [a1, a2, b1] and links
            // [A, A, B], so tapping position 2 opens B's link.
            final List<String> linkUrls = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                AdBean bean = base.getData().get(i);
                int images_size = bean.getTitleFilepath().size();
                if (images_size > 0) {
                    for (int j = 0; j < images_size; j++) {
                        images.add(bean.getTitleFilepath().get(j));
                        linkUrls.add(bean.getLinkUrl());
                    }
                }
            }

            //设置banner样式
            image_ads.setImageLoader(new BannerImageLoader());
            //设置图片集合
            image_ads.setImages(images);
            //设置banner动画效果
            image_ads.setDelayTime(bannerDelay);
            image_ads.setBannerAnimation(Transformer.Default);
            image_ads.setBannerStyle(BannerConfig.NOT_INDICATOR);
            //banner设置方法全部调用完毕时最后调用
            image_ads.start();
            Log.e("adadadadad", base.getData().get(0).getIsAdvertise());
            // The ad label shows only when the first image's link is non-empty and contains http,
            // the same test the click handler uses.
            if (linkUrls.size() > 0 && !StringUtils.isEmpty(linkUrls.get(0)) && linkUrls.get(0).contains("http")) {
                txt_ad.setVisibility(View.VISIBLE);
            } else {
                txt_ad.setVisibility(View.GONE);
            }
            image_ads.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    String linkUrl = linkUrls.get(position);
                    // Only links containing http open the detail screen. Cancelling tcd and
                    // removing START_ACTIVITY here, plus onDestroy removing timeRunnable because
                    // time is not 0, keeps the main screen from opening behind the ad page.
                    if (!StringUtils.isEmpty(linkUrl) && linkUrl.contains("http")) {
                        if (tcd != null) {
                            tcd.cancel();
                        }
                        handler.removeMessages(START_ACTIVITY);
                        finish();
                        Intent intent = new Intent(SplashActivity.this, ADLanuchDetailActivity.class);
                        intent.putExtra("url", linkUrl);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
        }

    }


    @Override
    protected void initWindow() {
        // On Lollipop and later the layout extends under the status bar. FLAG_TRANSLUCENT_STATUS
        // is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so the transparent status bar
        // colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Stores only the response's data field, as a string, under ##columTab plus the tab id. A
     * status other than 200, empty data or a missing field keeps the previous value.
     */
    private void loadColumn(final String columTab) {
        Log.i("loadColumn", "Activity   loadColumn   " + columTab);
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String jsonData) {

                try {

                    JSONObject json = new JSONObject(jsonData);
                    String data = json.getString("data");
                    Integer code = json.getInt("status");
                    if (code == 200) {
                        if (!StringUtils.isEmpty(data)) {
                            CacheManager.getInstance().saveNewByPageFlag("##columTab" + columTab, data);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
            }
        };

        httpProxy.httpGetColums(columTab, callback);
    }


    /**
     * Registers this device as a guest, using TokenUtils params plus deviceType 1. On status "200"
     * the id inside data goes to LoginKeyUtil. Any other status shows the server's message in a
     * toast.
     */
    private void loadUserOnlyId() {
        final HashMap<String, String> params = TokenUtils.getParams();
        params.put("deviceType", "1");


        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String s_data) {
                Log.e("jsonData********", "loadUserOnlyId===" + s_data);

                try {
                    // A body containing both TokenUtils.RESPSIGN and TokenUtils.CODE is a token
                    // reply. TokenUtils.getToken consumes it, and the request is sent again with
                    // params rebuilt from TokenUtils.
                    if (s_data.contains(TokenUtils.RESPSIGN) && s_data.contains(TokenUtils.CODE)) {
                        TokenUtils.getToken(s_data);
                        loadUserOnlyId();
                        return;
                    }
                    JSONObject json = new JSONObject(s_data);
                    String code = json.getString("status");
                    if ("200".equals(code)) {
                        String dat = json.getString("data");
                        JSONObject data = new JSONObject(dat);
                        String userOnlyId = data.getString("id");
                        LoginKeyUtil.lgoinAsYouke(userOnlyId);
                    } else {
                        Toast.makeText(SplashActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(String message) {
                Log.e("jsonData********", "s_______" + message);
            }

        };

        httpProxy.loadUserOnlyId(params, callback);

    }

    // 获取签名
    public void getSignature(Context context) {
        // Reads the first signing certificate of the package named by context as a char string,
        // then shows it in a toast and logs it. Any failure is only printed.
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String sign = packageInfo.signatures[0].toCharsString();
            ToastUtil.show(sign);
            Log.d("get signature", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posted with postDelayed so onDestroy can withdraw it. It only turns the delay into a
     * START_ACTIVITY message, leaving navigation to the handler.
     */
    class TimeRunnable implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(START_ACTIVITY);
        }
    }

    /**
     * Both ITokenView callbacks are empty, so presenter results change nothing on this screen.
     */
    @Override
    public void getTokenFail(String executeCount) {

    }

    @Override
    public void getTokenSuccess(String data) {

    }



    class TimeCountDownTimer extends CountDownTimer {
        public TimeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows seconds rounded up: about 2,990 ms left gives 2 + 1, shown as 3s, and 999 ms
            // left shows 1s.
            time_text.setText((millisUntilFinished / 1000 + 1) + "s 跳过");
        }

        /**
         * Does nothing; the handler's START_ACTIVITY case performs the jump to the main screen.
         */
        @Override
        public void onFinish() {
        }
    }
}
