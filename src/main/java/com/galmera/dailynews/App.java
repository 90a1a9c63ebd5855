/*
 * Application subclass that sets up the app's libraries once per process and keeps process-wide
 * state. onCreate stores the singleton and loads keys from a properties file through initConfig.
 * It then starts storage, map, push, chat, image and web-view libraries, and calls loginCheck to
 * sign into JMessage as either the logged-in business user or a device-ID account. Two activity
 * lifecycle callbacks track the app's start count and the most recently created or resumed
 * activity. Static helpers derive a device identifier, falling back from the Android ID to the
 * telephony device ID to a cached random UUID.
 */
package com.galmera.dailynews;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.android.camera.util.CameraUtil;
import com.android.camera.util.UsageStatistics;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.ccb.ccbnetpay.platform.CCBWXPayAPI;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CrashHandler;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ProperUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.HttpRequest;
import com.ellalin.http.ResponsStringData;
import com.ellalin.message.MessageUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.galmera.dailynews.im.jiguang.chat.application.JGApplication;
import com.galmera.dailynews.im.jiguang.chat.location.service.LocationService;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StorageUtil;
import com.galmera.dailynews.im.jiguang.chat.utils.SharePreferenceManager;
import com.galmera.dailynews.im.jiguang.chat.utils.imagepicker.GlideImageLoader;
import com.galmera.dailynews.im.jiguang.chat.utils.imagepicker.ImagePicker;
import com.galmera.dailynews.im.jiguang.chat.utils.imagepicker.view.CropImageView;
import com.galmera.dailynews.message.NotificationClickEventReceiver;
import com.galmera.dailynews.service.AppLifeCycle;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {

    public static final String WEIXIN_ID="YOUR_WEIXIN_APP_ID";
    public static final String MCH_ID="YOUR_WEIXIN_APP_ID";



    //极光推送
    private static final String TAG = App.class.getSimpleName();

    public static final String CONV_TITLE = "conv_title";
    public static final int RESULT_CODE_AT_MEMBER = 31;
    public static final int IMAGE_MESSAGE = 1;
    /**
     * Created in onCreate, so it is null before onCreate runs.
     */
    public static LocationService locationService;
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();
    public static List<Message> ids = new ArrayList<>();
    public static List<Message> forwardMsg = new ArrayList<>();
    public static String mTargetAppKey = "";
    //------------------
    /**
     * 存储ID
     */
    private static final String JCHAT_CONFIGS = "JChat_configs";

    /**
     * fileProvider
     */
    public static String fileProvider = "";
    /**
     * tts_appId
     */
    public static String tts_appId = "";
    public static  String tts_appKey = "";
    public static String tts_secretKey = "";
    private static AppLifeCycle mAppLifeCycle;


    public BizListFragment.MyHandler getMyHandler() {
        return myHandler;
    }

    public void setMyHandler(BizListFragment.MyHandler myHandler) {
        this.myHandler = myHandler;
    }

    /**
     * Null until setMyHandler stores one; getMyHandler returns whatever was stored last.
     */
    private BizListFragment.MyHandler myHandler=null;

    private static App instance;
    private HttpProxy httpProxy;

    public boolean isUpdataCheck() {
        return updataCheck;
    }

    public void setUpdataCheck(boolean updataCheck) {
        this.updataCheck = updataCheck;
    }

    /**
     * Starts true and changes only through setUpdataCheck.
     */
    private boolean updataCheck=true;

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Volatile, so a write made by the lifecycle callbacks on the main thread is seen by reads on
     * any other thread; holds the last activity created or resumed.
     */
    private volatile Activity mActivity;

    /**
     * Returns the object stored at the start of onCreate, so the result is null if this is called
     * earlier.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Runs before onCreate. MultiDex.install on the base context comes first so that classes in
     * secondary dex files can load during the setup that follows; Bugly's Tinker patch support is
     * installed after it.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance and the static device-ID helpers can use this object
        // during the rest of the setup.
        instance = this;
        initConfig();//初始化key

        //初始化极光存储
        StorageUtil.init(getApplicationContext(), null);//本地文件存储初始化
        SharePreferenceManager.init(getApplicationContext(), JCHAT_CONFIGS);//极光初始化存储

        // The Baidu map SDK is initialized and switched to BD09LL coordinates before
        // LocationService is built on it.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        locationService = new LocationService(getApplicationContext());
        // loadUserOnlyId calls this field, so it depends on this assignment.
        httpProxy=new HttpProxy();
        // 统计
        UsageStatistics.initialize(this);

        CrashHandler.getInstance().init(getApplicationContext());
        CameraUtil.initialize(this);

        // 调试模式打开
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);        // 初始化 JPush
        PreferenceHelper.init(getApplicationContext());
        HttpRequest.HttpInit();
        Fresco.initialize(this);
        //极光
        JMessageClient.init(getApplicationContext(), true);
        JMessageClient.setDebugMode(true);
        // Registered before loginCheck so that onEvent below receives later login-state change
        // events.
        JMessageClient.registerEventReceiver(this);//注册接受
        loginCheck();//登录检查
        //预加载x5内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("my", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Any exception from X5 setup is swallowed, so a failure there does not stop the rest of
        // onCreate; the callback only logs whether the X5 view loaded.
        try {
            QbSdk.initX5Environment(getApplicationContext(),cb);
        }catch (Exception e){

        }

        NotificationClickEventReceiver notificationClickEventReceiver  = new NotificationClickEventReceiver(getApplicationContext());
        // 注册状态监听
        mAppLifeCycle = new AppLifeCycle();
        registerActivityLifecycleCallbacks(mAppLifeCycle);
        // Records the activity on create and on resume, so getActivity returns the most recent one
        // of either; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                /* 声明activity ,存起来,后面使用 */
                setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                setActivity(activity);

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        initImagePicker();
        // Brand and model are joined with no separator; for example, brand vivo and model X9 are
        // logged as vivoX9.
        Log.e("手机厂商",getDeviceBrand()+getSystemModel());
    }

    /**
     * Every value comes from the Properties object that ProperUtil returns, and getProperty yields
     * null for a missing key, so fileProvider, the tts fields and mTargetAppKey can end up null.
     * The Bugly key feeds both CrashReport and Bugly.init, and WeixinKey feeds both the WeChat
     * share config and the CCB WeChat-pay init.
     */
    private void initConfig() {
        Properties properties=ProperUtil.getProperties(getApplicationContext());


        fileProvider=properties.getProperty("fileProvider");
        PlatformConfig.setSinaWeibo(properties.getProperty("SinaWeiboKey"),properties.getProperty("SinaWeiboSecret"), "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(properties.getProperty("QQZoneKey"), properties.getProperty("QQZoneSecret"));
        PlatformConfig.setWeixin(properties.getProperty("WeixinKey"), properties.getProperty("WeixinSecret"));

        CrashReport.initCrashReport(getApplicationContext(), properties.getProperty("Bugly"), false);
        Bugly.init(this, properties.getProperty("Bugly"), false);
        CCBWXPayAPI.getInstance().init(getApplicationContext(),properties.getProperty("WeixinKey"));
        Log.d(TAG, "initConfig: "+properties.getProperty("Bugly"));
        UMConfigure.init(this, properties.getProperty("UMConfigure"), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        tts_appId=properties.getProperty("tts_appId");
        tts_appKey=properties.getProperty("tts_appKey");
        tts_secretKey=properties.getProperty("tts_secretKey");

        //极光初始化--------------------
        mTargetAppKey=properties.getProperty("JiGuangKey");
        //------------------
    }


    /**
     * Configures the shared ImagePicker with a camera button, a rectangular 800 by 800 pixel crop
     * frame, 1000 by 1000 pixel saved output and at most JGApplication.maxImgCount selected
     * images.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(JGApplication.maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    /**
     * @param event 登录改变事件
     */
    //登录界面判断
    @Subscribe
    public void onEvent(LoginStateChangeEvent event) {
        // When the event carries no user info, loginCheck runs again to sign in as the business
        // user or the device account.
        if (event.getMyInfo() == null) {
            loginCheck();
        }
    }

    /**
     * 登录检查
     */
    private void loginCheck() {
        // A logged-in business user signs in with its user ID, dashes removed, as both username
        // and password; for example, ab-12-cd becomes ab12cd.
        if (LoginKeyUtil.isLogin()){
            Log.e("login","登录应用");
            //ID存在的话
            JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-",""), LoginKeyUtil.getBizUserId().replace("-",""), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    Log.e("login","登录极光"+i+"  : "+s);
                    // Result 0 is a successful login. The extras map keeps the user ID with its
                    // dashes plus the photo URL. The nickname is pushed only when it differs from
                    // the business user name, and the extras are pushed whenever getMyInfo returns
                    // a user.
                    if (i == 0) {
                        UserInfo userInfo = JMessageClient.getMyInfo();//用户信息检查
                        Map<String,String> map=new HashMap<>();
                        map.put("userid",LoginKeyUtil.getBizUserId());
                        map.put("imgurl",LoginKeyUtil.getUserPhoto());
                        if (userInfo != null) {
                            if (!LoginKeyUtil.getBizUserName().equals(userInfo.getNickname())) {
                                userInfo.setNickname(LoginKeyUtil.getBizUserName());
                                JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                    }
                                });
                            }
                            userInfo.setUserExtras(map);
                            JMessageClient.updateMyInfo(UserInfo.Field.extras, userInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }

                    }else
                        //未注册
                    if (i == 801003){
                        // For code 801003 the account is registered with a nickname, an avatar and
                        // the same extras, and login is then attempted whatever result the
                        // registration returns. Any other failing code is only logged.
                        RegisterOptionalUserInfo optionalUserInfo=new RegisterOptionalUserInfo();
                        optionalUserInfo.setNickname(LoginKeyUtil.getUserName());
                        optionalUserInfo.setAvatar(LoginKeyUtil.getUserPhoto());
                        Map<String,String> map=new HashMap<>();
                        map.put("userid",LoginKeyUtil.getBizUserId());
                        map.put("imgurl",LoginKeyUtil.getUserPhoto());
                        optionalUserInfo.setExtras(map);
                        JMessageClient.register(LoginKeyUtil.getBizUserId().replace("-",""), LoginKeyUtil.getBizUserId().replace("-",""), optionalUserInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                             //极光登录
                                JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-",""), LoginKeyUtil.getBizUserId().replace("-",""), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {

                                    }
                                });

                            }
                        });
                    }

                }
            });
        }else {
            //未登录
            Log.e("login","未登录");
            {//获取ImeI
              // Without a business login, the device ID from MessageUtil serves as both username
              // and password; login runs inside the register callback whatever its result code, so
              // it is attempted even when registration fails.
              final  String deviceId=MessageUtil.getDeviceId(getApplicationContext());
                JMessageClient.register(deviceId, deviceId, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        JMessageClient.login(deviceId, deviceId, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 获取本地设备唯一标识
     */
    private void loadUserOnlyId(){
        // Asks the server for a visitor ID for device type 1 through httpProxy, which onCreate
        // must already have created.
        HashMap<String,String> params=new HashMap<>();
        params.put("deviceType","1");
        ResponsStringData callback=new ResponsStringData() {
            @Override
            public void success(String string) {
                Log.e("jsonData",string);
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    String status=jsonObject.getString("status");
                    // On status 200 the data field is read as text and parsed again, which works
                    // whether the server sends an object or a JSON string; its id goes to
                    // LoginKeyUtil.lgoinAsYouke. Other statuses show the server message in a
                    // toast, parse errors are printed and failures are ignored.
                    if ("200".equals(status)){
                        String data=jsonObject.getString("data");
                        JSONObject object=new JSONObject(data);
                        String id=object.getString("id");
                        LoginKeyUtil.lgoinAsYouke(id);
                    }else{
                        Toast.makeText(instance,jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {

            }
        };
        httpProxy.loadUserOnlyId(params,callback);
    }

    /**
     * 用作APP 统计
     */
    private void statisticAppStart() {
        // Sends the app-start statistics request through a new HttpProxy instead of the shared
        // field, and ignores both success and failure.
        new HttpProxy().statisticAppStart(new ResponsStringData() {
            @Override
            public void success(String string) {

            }
            @Override
            public void failure(String error) {
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * An empty string means the value is not yet resolved, so each getter tries again until it
     * gets a non-empty value.
     */
    private static String gImei = "";
    private static String gImei2 = "";

    public static void setgImei2(String mImei2) {
        gImei2 = mImei2;
    }
    /**
     * Resolution order is the cached value, then ANDROID_ID read through Settings.System, then
     * getImei2; nothing is read while instance is null, so the result is empty before onCreate.
     */
    public static String getImei() {
        if(TextUtils.isEmpty(gImei)) {
            if(instance != null) {
                gImei = Settings.System.getString(instance.getContentResolver(), Settings.System.ANDROID_ID);
                if(TextUtils.isEmpty(gImei)){
                    gImei=getImei2();
                }
            }
        }
        return gImei;
    }

    public static String getImei2(){
        if(TextUtils.isEmpty(gImei2)) {
            if(instance != null) {
                // Without READ_PHONE_STATE the method returns the cached value at once, so the
                // UUID fallback below is not reached and the result can be empty.
                if (ActivityCompat.checkSelfPermission(instance, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return gImei2;
                }
                TelephonyManager manager = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
                gImei2 = manager.getDeviceId();
            }
        }
        // An empty telephony ID, or no instance yet, falls back to the persisted UUID.
        if(StringUtils.isEmpty(gImei2)){
            gImei2=getUUID();
        }
        return gImei2;
    }
    /**
     * Makes a random UUID and saves it under the cache key IMEI, which the read at the top checks
     * first, so a new UUID is made only when that read comes back empty.
     */
    public static String getUUID() {
        String IMEI =  CacheManager.getInstance().readNewByPageFlag("IMEI");
        if(StringUtils.isEmpty(IMEI)){
            IMEI = UUID.randomUUID().toString();
            CacheManager.getInstance().saveNewByPageFlag("IMEI",IMEI);
        }
        return IMEI;
    }

    public static boolean isAppBackground(){
        // Zero started activities counts as background; mAppLifeCycle is assigned in onCreate, so
        // this needs onCreate to have run.
        boolean flag = mAppLifeCycle.getStartCount() == 0;
        return flag;
    }


    /**
     * 返回手机品牌信息eg：vivo
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
    /**
     * 返回手机品牌型号信息eg：vivo xplay
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
