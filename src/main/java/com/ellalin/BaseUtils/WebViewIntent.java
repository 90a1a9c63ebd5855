/*
 * Bridges a WebView page to native screens. JavaScript calls the @JavascriptInterface methods, and
 * most of them either start an Activity from the stored context or hand the request to the host
 * through ScanInterface or PopInterface. Many entries check LoginKeyUtil.isLogin() first and show
 * a toast instead of navigating when the user is logged out. A few return data to the page: a 1/0
 * login flag, a string from MD5.getHtmlMd5, and a JSON string of user and device details.
 * intentJoinGroupWithChat makes an HTTP request through HttpProxy and opens a chat only when the
 * reply confirms the join.
 */
package com.ellalin.BaseUtils;

import android.app.Activity;
import android.ccb.llbt.ccbgovpaylibrary.SDKWebViewActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.baoliao.KnockActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.follow.FollowAndFansActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.serviceintent.ServiceHelpActivity;
import com.galmera.dailynews.setting.IntroduceActivity;
import com.galmera.dailynews.task.MineTaskActivity;
import com.galmera.dailynews.ui.ydmain.OrderBusinessTypeActivity;
import com.galmera.dailynews.ui.ydmain.UserInfoQueryActivity;
import com.galmera.dailynews.ui.ydmain.ZxingActivity;
import com.galmera.dailynews.util.GifSizeFilter;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.NewsPlayerActivity;
import com.galmera.dailynews.vote.VoteActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js交互
 */

public class WebViewIntent {

    /**
     * Request codes kept public for callers. They should stay distinct from the other request
     * codes the host Activity handles, including 125, which intentSendVideo passes to Matisse.
     */
    public final static int REQUEST_CODE_SCAN = 2;
    public final static int TAKE_PHOTO_REQUEST_CODE = 3;// 拍照回调

    /**
     * Used to start every Activity here. Several methods cast it to Activity, so callers that
     * reach those methods must pass an Activity rather than an application context.
     */
    private Context context;
    private HttpProxy httpProxy;
    /**
     * Host callbacks for actions the page cannot finish itself, such as scanning, vote creation,
     * small-video recording, closing the screen and setting the title. It is set once in the
     * constructor and dereferenced without a null check.
     */
    private ScanInterface scanInterface;
    private PopInterface popInterface;
    /**
     * Content id given at construction and passed unchanged to ServiceHelpActivity by the help and
     * suggestion entries.
     */
    private String contentId;

    /**
     * Must be called before the page invokes canclePopWindow, because that method calls
     * popInterface directly.
     */
    public void setPopInterface(PopInterface popInterface) {
        this.popInterface = popInterface;
    }

    /**
     * Lets JavaScript close a popup owned by the host, through whatever PopInterface was last set.
     */
    @JavascriptInterface
    public void canclePopWindow() {
        popInterface.canclePopWindow();
    }

    /**
     * Implemented by the hosting screen. Each method here is reached from one JavaScript entry
     * point in this class, for example intentScan to scanCallBack and intentSetTitle to setTitle.
     */
    public interface ScanInterface {
        void scanCallBack();
        void createVoteCallBack();
        void smallVideoCallBack();
        void cancleActivity();
        void setTitle(String title);
    }

    public interface PopInterface {
        void canclePopWindow();
    }

    /**
     * Creates one HttpProxy per bridge, which joinGroup reuses for every group request made by
     * this page.
     */
    public WebViewIntent(Context context, ScanInterface scanInterface, String cid) {
        this.context = context;
        this.scanInterface = scanInterface;
        this.httpProxy = new HttpProxy();
        this.contentId = cid;
    }

    /**
     * 消亡Activity
     */
    @JavascriptInterface
    public void closeActivity() {
        scanInterface.cancleActivity();
    }

    /**
     * 跳转收藏记录
     */
    @JavascriptInterface
    public void intentCollection() {
        // Login gate used by most personal entries: when logged out it shows a toast and returns
        // without navigating. intentEstateMakeAppointment is the one entry that also opens the
        // user center instead of only returning.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        // Collection and history open the same screen and differ only in the int passed, 0 here
        // and 1 in intentHistory.
        UiNavigateUtil.startCollectionActivity(context, 0);
    }

    /**
     * 跳转浏览历史
     */
    @JavascriptInterface
    public void intentHistory() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        UiNavigateUtil.startCollectionActivity(context, 1);
    }

    /**
     * 跳转我的关注
     */
    @JavascriptInterface
    public void intentFollow() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        // Follow and fans build identical intents except for the "type" extra, which is 0 here and
        // 1 in intentFans. The two label extras are always sent together.
        Intent intent = new Intent(context, FollowAndFansActivity.class);
        intent.putExtra("follow", "我的关注");
        intent.putExtra("fans", "我的粉丝");
        intent.putExtra("type", 0);
        // Uses the business user id, while intentAuthor uses LoginKeyUtil.getUserID(), so the two
        // ids should not be swapped.
        intent.putExtra("userId", LoginKeyUtil.getBizUserId());
        context.startActivity(intent);
    }

    /**
     * 跳转我的粉丝
     */
    @JavascriptInterface
    public void intentFans() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        Intent intent = new Intent(context, FollowAndFansActivity.class);
        intent.putExtra("follow", "我的关注");
        intent.putExtra("fans", "我的粉丝");
        intent.putExtra("type", 1);
        intent.putExtra("userId", LoginKeyUtil.getBizUserId());
        context.startActivity(intent);
    }

    /**
     * 跳转作者中心
     */
    @JavascriptInterface
    public void intentAuthor() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        UiNavigateUtil.startAuthorActivity(context, LoginKeyUtil.getUserID(), LoginKeyUtil.getUserName());
    }

    /**
     * 跳转作者中心
     */
    @JavascriptInterface
    public void intentAuthorInfo(String userId, String userName) {
        // Takes the id and name from the page and runs no login check, so any user's author page
        // can be opened while logged out.
        UiNavigateUtil.startAuthorActivity(context, userId, userName);
    }

    /**
     * 跳转条码
     */
    @JavascriptInterface
    public void intentQRcode() {
        Intent intent = new Intent(context, ZxingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转我的任务
     */
    @JavascriptInterface
    public void intentMyTask() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }
        Intent intent = new Intent(context, MineTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转私信
     */
    @JavascriptInterface
    public void intentPrivateLetter() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }
        UiNavigateUtil.startDirectMsgActivity(context);
    }

    /**
     * 跳转我的爆料
     */
    @JavascriptInterface
    public void intentMyBaoLiao() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }
        Intent intent = new Intent(context, KnockActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转我的投票
     */
    @JavascriptInterface
    public void intentMyVote() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }
        Intent intent = new Intent(context, VoteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转实名认证
     */
    @JavascriptInterface
    public void intentCertification() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        UiNavigateUtil.startRealNameActivity(context);
    }

    /**
     * 跳转消息通知
     */
    @JavascriptInterface
    public void intentNotification() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }

        UiNavigateUtil.startMessageListActivity(context);
    }

    /**
     * 跳转在线客服
     */
    @JavascriptInterface
    public void intentOnlineService() {
        UiNavigateUtil.startFeedbackActivity(context);
    }

    /**
     * 跳转邀请有礼
     */
    @JavascriptInterface
    public void intentPromotionList() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }
        UiNavigateUtil.startInviteDetailActivity(context);
    }

    /**
     * 跳转主题设置
     */
    @JavascriptInterface
    public void intentThemeSetting() {
        // Casts context to Activity, so a non-Activity context throws ClassCastException here.
        UiNavigateUtil.startThemeSettingActivity((Activity)context);
    }

    /**
     * 跳转应用推广
     */
    @JavascriptInterface
    public void intentAppSpread() {
        UiNavigateUtil.startSpreadActivity(context);
    }

    /**
     * 跳转邀请码
     */
    @JavascriptInterface
    public void intentInvitationCode() {
        UiNavigateUtil.startInviteCodeActivity(context);
    }

    /**
     * 跳转系统设置
     */
    @JavascriptInterface
    public void intentSystenSetting() {
        UiNavigateUtil.startSettingActivity(context, false, "");
    }

    /**
     * 关于
     */
    @JavascriptInterface
    public void intentAbout() {
        Intent intent = new Intent(context, IntroduceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 社区电话
     */
    @JavascriptInterface
    public void intentTelephone() {
        UiNavigateUtil.startTelListActivity(context);
    }

    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void intentScan() {
        // Scanning is delegated to the host, which starts the scan itself and receives the result.
        scanInterface.scanCallBack();
    }

    /**
     * 搜索页面
     * @param word
     */
    @JavascriptInterface
    public void intentSearch(String word) {
        UiNavigateUtil.startSearchActivity(context, word);
    }

    /**
     * 跳转登录
     */
    @JavascriptInterface
    public void intentlogin() {
        UiNavigateUtil.startUserCenterActivity(context);
    }

    /**
     * 跳转新闻详情
     */
    @JavascriptInterface
    public void intentNewDetail(String FROM, String ID, String COLUMNID) {
        // Extra keys "FROM", "ID" and "COLUMNID" must match what NewDetailActivity reads.
        // intentNewsPlayer uses the same three keys for the player.
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra("FROM", FROM);
        intent.putExtra("ID", ID);
        intent.putExtra("COLUMNID", COLUMNID);
        context.startActivity(intent);
    }

    /**
     * 跳转播放器
     */
    @JavascriptInterface
    public void intentNewsPlayer(String FROM, String ID, String COLUMNID) {
        Intent intent = new Intent(context, NewsPlayerActivity.class);
        intent.putExtra("FROM", FROM);
        intent.putExtra("ID", ID);
        intent.putExtra("COLUMNID", COLUMNID);
        context.startActivity(intent);
    }

    /**
     * 跳转个人中心
     */
    @JavascriptInterface
    public void intentUserInfo() {
        UiNavigateUtil.startUserCenterActivity(context);
    }

    /**
     * 跳转图片加文字
     */
    @JavascriptInterface
    public void intentSendTuWen() {
        UiNavigateUtil.startPublisTuwenActivity(context);
    }

    /**
     * 选择视频
     */
    @JavascriptInterface
    public void intentSendVideo() {
        // Opens Matisse for exactly one video, with context cast to Activity. The selection comes
        // back to that Activity's onActivityResult under request code 125. The size argument 300 *
        // K * K works out to 314,572,800 when Filter.K is 1024.
        Matisse.from((Activity)context)
                .choose(MimeType.ofVideo())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 300 * Filter.K * Filter.K))
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(125);
    }

    /**
     * 跳转小视频录制
     */
    @JavascriptInterface
    public void intentSendSmallVideo() {
        // Small-video recording is handled by the host rather than started here.
        scanInterface.smallVideoCallBack();
    }

    /**
     * 跳转自媒体爆料
     */
    @JavascriptInterface
    public void intentSendBaoliao() {
        UiNavigateUtil.startPulbishBaoLiaoActivity(context,"我要爆料");
    }

    /**
     * 跳转创立投票
     */
    @JavascriptInterface
    public void intentCreateVote() {
        scanInterface.createVoteCallBack();
    }

    /**
     * 推荐关注用户
     */
    @JavascriptInterface
    public void intentRecommendUser() {
        UiNavigateUtil.startRecommendFollowActivity(context);
    }

    /**
     * 在线求助
     */
    @JavascriptInterface
    public void intentOnlineHelp() {
        // Help and suggestion open the same screen with the stored contentId and differ only in
        // the CLICK_HELP or CLICK_SUGGESTION flag.
        ServiceHelpActivity.getInstance(context, contentId, ServiceHelpActivity.CLICK_HELP);
    }

    /**
     * 在线建议
     */
    @JavascriptInterface
    public void intentOnlineAdvice() {
        ServiceHelpActivity.getInstance(context, contentId, ServiceHelpActivity.CLICK_SUGGESTION);
    }

    /**
     * 跳转聊天
     */
    @JavascriptInterface
    public void intentChat(String chatName, String chatId) {
        // String concatenation turns a null chatId into the text "null" rather than passing null
        // on.
        ChatActivity.getInstance(context, chatName, "" + chatId);
    }
    
    @JavascriptInterface
    public void intentJoinGroupWithChat(String groupId) {
        // Does not open the chat directly; joinGroup opens it only after the server reports the
        // join succeeded.
        joinGroup(groupId);
    }

    @JavascriptInterface
    public void intentSetTitle(String title) {
        scanInterface.setTitle(title);
    }

    @JavascriptInterface
    public void intentAtlas(String urls) {
        // Guards split against empty input and opens the browser only when at least one piece
        // remains.
        if(!StringUtils.isEmpty(urls)){
            // String.split drops trailing empty strings. "a.jpg,b.jpg" gives two URLs,
            // "a.jpg,b.jpg," also gives two, and "," gives zero, which the length check below
            // filters out.
            String[] imageUrls = urls.split(",");

            if(imageUrls.length > 0){
                Intent intent = new Intent();
                intent.putExtra("imageUrls", imageUrls);
                // Sends an empty current URL along with the array of image URLs.
                intent.putExtra("curImageUrl", "");
                intent.setClass(context, PhotoBrowserActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 跳转委办信息查询
     */
    @JavascriptInterface
    public void intentEstateQueryInfo() {
        UserInfoQueryActivity.getInstance(context);
    }

    /**
     * 跳转产权业务预约
     */
    @JavascriptInterface
    public void intentEstateMakeAppointment(String businessType) {
        // When logged out, shows the toast and then opens the user center so the user can sign in.
        // When logged in, passes the page's businessType straight to OrderBusinessTypeActivity.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(context);
        } else {
            OrderBusinessTypeActivity.getInstance(context, businessType);
        }
    }

    /**
     * 跳转切换城市
     */
    @JavascriptInterface
    public void intentCityChange() {
        UiNavigateUtil.startCityChangeActivity(context);
    }

    /**
     * 跳转切换城市
     */
    @JavascriptInterface
    public void intentCityChange(String title) {
        UiNavigateUtil.startCityChangeActivity(context);
    }

    /**
     * 跳转SDK网页
     * */
    @JavascriptInterface
    public void intentSDKWebViewActivity(String url){
        Intent intent=new Intent(context, SDKWebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }


    /**
     * 是否登录
     */
    @JavascriptInterface
    public  int getIsLogin(){
        // Returns an int, 1 or 0. getBasicInfo reports the same state as the strings "1" and "0",
        // so page code must compare each with the right type.
        if(LoginKeyUtil.isLogin()){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * 获取MD5拼接的htmlCode
     * */
    @JavascriptInterface
    public String getHtmlMd5(){

         // Passes the business user id, read at call time, to MD5.getHtmlMd5 and returns whatever
         // string it produces.
         return  MD5.getHtmlMd5(LoginKeyUtil.getBizUserId());
    }

    /**
     * Js通过JsBridge调用客户端方法(弹出提示)
     * 弹出提示
     */
    @JavascriptInterface
    public void showLocalAlert(String title) {

        // Builds an alert titled "提示" that shows the page's text as content. Both button callbacks
        // do nothing, so pressing a button only closes the dialog.
        final MaterialDialog alertDlg = new MaterialDialog.Builder(context)
                .title("提示")
                .content(title)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                    }
                })
                .build();
        if (!alertDlg.isShowing()) {
            alertDlg.show();
        }

        // A one-shot Timer dismisses the dialog 2000 ms after it is shown, then cancels itself so
        // its thread does not stay alive.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               alertDlg.dismiss();
                               timer.cancel();
                           }
                       }, 2000
        );
    }

    @JavascriptInterface
    public String getBasicInfo(){

        // Collects the fields listed below into one JSON object returned as a string. Coordinates
        // and the login flag are stored as strings, not numbers.
        JSONObject object = new JSONObject();
        try {
            /**userId用户ID、deviceType设备类型（安卓1）、nickname昵称、userType用户类型，
             longitude经度、latitude纬度、version版本、userPhone用户手机号码、userPhoto用户头像、
             imei标识、isLogin是否登录（1：已登录；0：未登录）**/


            object.put("userId", LoginKeyUtil.getBizUserId());
            // Device type is fixed at "1" for this platform.
            object.put("deviceType", "1");
            object.put("nickname", LoginKeyUtil.getUserName());
            // An empty or null login user type is reported as "0".
            object.put("userType", StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType());
            // Reads the values currently held in LocationUtils, so the result reflects the last
            // stored location rather than a fresh fix.
            object.put("longitude", String.valueOf(LocationUtils.longitudeValue));
            object.put("latitude", String.valueOf(LocationUtils.latitudeValue));
            object.put("version", VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
            object.put("userPhone", LoginKeyUtil.getUserMobile());
            object.put("userPhoto", LoginKeyUtil.getUserPhoto());
            object.put("imei", App.getImei());
            if(LoginKeyUtil.isLogin()){
                object.put("isLogin","1");
            }else {
                object.put("isLogin","0");
            }
        } catch (JSONException e) {
            // If a put throws, the fields added before it are kept, and a partial JSON string is
            // still returned.
            e.printStackTrace();
        }


        return object.toString();
    }

    /**
     * 加入群组
     */
    public void joinGroup(final String groupId) {
        // Handles the join reply: success parses the body, and failure only shows a toast.
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // optInt returns 0 when "status" is missing or not a number, so such replies
                    // are ignored without error.
                    if (obj.optInt("status") == 200) {
                        // getString throws when "data" is absent. The catch below swallows that,
                        // so nothing happens and no toast is shown.
                        String status = obj.getString("data");
                        // Only the exact value "joined" opens the chat. The chat opens with an
                        // empty name and the group id in place of a chat id.
                        if(status.equals("joined")){
                            //发起聊天
                            ChatActivity.getInstance(context, "", groupId);
                        }
                    }

                } catch (JSONException e) {

                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("加入群组失败");
            }
        };
        // Sends the group id through the HttpProxy created in the constructor. The result arrives
        // only through the callback above.
        httpProxy.joinGroup(groupId, callback);
    }
}
