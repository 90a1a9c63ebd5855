/*
 * Loads the main screen's data from HttpProxy and either hands it to IMainView or stores it in
 * CacheManager under fixed keys for other screens. Some methods only read local state: the push
 * lists in PreferenceHelper and the JMessage conversations. Each request builds a
 * ResponsStringData callback whose success parses JSON and whose failure mostly just logs. The
 * vote flow starts at checkRMH, which leads through the view's dialogs to bindPhone or openRMH and
 * finally to startCreateVote.
 */
package com.galmera.dailynews.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DonwloadSaveImg;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.entity.TopMenuBean;
import com.galmera.dailynews.entity.tabBean;
import com.galmera.dailynews.interfaces.IMainView;
import com.galmera.dailynews.message.HbbMessage;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的数据：底部 tab、顶部菜单、搜索热词、版本检查、消息红点、活动通知、融媒号开通
 */
public class MainPresenter {
    /**
     * 创建投票页（需已开通融媒号）
     */
    private static final String CREATE_VOTE_URL = "http://h5.example/html/hotnews/activity/code/creatTemplate.html?userId=%s&centerId=6";

    private HttpProxy httpProxy;
    private IMainView iMainView;
    /**
     * Used only for toasts and navigation. It is null until setActivity is called, and every use
     * checks it, so those steps are silently skipped before then.
     */
    private FragmentActivity activity;

    public MainPresenter(IMainView mainView) {
        httpProxy = new HttpProxy();
        iMainView = mainView;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 版本检查：data.flag 为 1 时有新版本
     */
    public void checkVersion() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String t) {
                try {
                    JSONObject object = new JSONObject(t).optJSONObject("data");
                    // A missing data object or any flag other than 1 means no update, and the view
                    // is not called at all.
                    if (object != null && object.optInt("flag") == 1) {
                        iMainView.checkVersionSuccess(object.optString("versionName"), object.optString("descrp"), object.optString("downloadUrl"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e("checkVersion", message);
            }
        };
        httpProxy.checkVersion(callback);
    }

    /**
     * 底部 tab：缓存到 "##mianTab" 并交给页面
     */
    public void getTab() {
        loadTab(true);
    }

    /**
     * 只刷新 tab 缓存（切换地区后），图标一并下载
     */
    public void initTab() {
        loadTab(false);
    }

    /**
     * show chooses the consumer: true hands the parsed tab to the view (getTab), and false only
     * downloads the icons (initTab). On failure, only the showing path tells the view.
     */
    private void loadTab(final boolean show) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                tabBean tab = new Gson().fromJson(jsonData, tabBean.class);
                // The response is cached only when it parsed, has status 200 and holds at least
                // one tab. This keeps a bad reply from overwriting the last good "##mianTab".
                if (tab != null && tab.getStatus() == 200 && tab.getData() != null && tab.getData().size() > 0) {
                    CacheManager.getInstance().saveNewByPageFlag("##mianTab", jsonData);
                    if (show) {
                        iMainView.getTabSuccess(tab);
                    } else {
                        initTabData(tab);
                    }
                } else if (show) {
                    iMainView.getTabFail();
                }
            }

            @Override
            public void failure(String message) {
                if (show) {
                    iMainView.getTabFail();
                }
            }
        };
        httpProxy.getTab(new HashMap<String, String>(), callback);
    }

    /**
     * 下载本地还没有的 tab 图标（每个主题一张）
     */
    public void initTabData(tabBean tab) {
        // An icon is fetched only when its URL is non-empty and no file exists at its local path,
        // so repeated calls download only what is missing.
        for (tabBean.Data data : tab.getData()) {
            if (!StringUtils.isEmpty(data.getImgUrl()) && !new File(data.getLocalFilePath()).exists()) {
                // The downloader gets only the file name of the local path, e.g.
                // ".../tab_home.png" gives "tab_home.png". The folder is left to DonwloadSaveImg.
                DonwloadSaveImg.donwloadImg(data.getImgUrl(), new File(data.getLocalFilePath()).getName());
            }
            // Tabs without subjects skip the inner loop instead of iterating a null list.
            if (data.getSubjects() == null) {
                continue;
            }
            for (tabBean.subjectsBean subject : data.getSubjects()) {
                if (!StringUtils.isEmpty(subject.getSubjectImgUrl()) && !new File(subject.getLocalFilePath()).exists()) {
                    DonwloadSaveImg.donwloadImg(subject.getSubjectImgUrl(), subject.getFileName());
                }
            }
        }
    }

    /**
     * 顶部菜单：缓存到 "##newTopMenu" 并交给页面
     */
    public void getTopMenu() {
        loadTopMenu(true);
    }

    /**
     * 只刷新顶部菜单缓存
     */
    public void initTopMenu() {
        loadTopMenu(false);
    }

    private void loadTopMenu(final boolean show) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                // The raw response is cached before any parsing or status check. A failure leaves
                // both the old cache and the view untouched.
                CacheManager.getInstance().saveNewByPageFlag("##newTopMenu", jsonData);
                if (show) {
                    iMainView.getTopMenuSuccess(new Gson().fromJson(jsonData, TopMenuBean.class));
                }
            }

            @Override
            public void failure(String message) {
                Log.e("loadTopMenu", message);
            }
        };
        httpProxy.getTopMenu(new HashMap<String, String>(), callback);
    }

    /**
     * 搜索框轮播的热词
     */
    public void loadSearch() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                iMainView.loadSearchSuccess(jsonData);
            }

            @Override
            public void failure(String message) {
                iMainView.loadSearchFail();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        // The same loadSearch endpoint serves loadCommentTips, and the code parameter selects
        // which list the server returns.
        params.put("code", "hotSearch");
        httpProxy.loadSearch(params, callback);
    }

    /**
     * 评论框的提示语，缓存到 "commentTips"
     */
    public void loadCommentTips() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    JSONArray data = json.optJSONArray("data");
                    // Only the remarks of the first entry are kept. A non-200 status or an empty
                    // list leaves the previously cached tips in place.
                    if (json.optInt("status") == 200 && data != null && data.length() > 0) {
                        CacheManager.getInstance().saveNewByPageFlag("commentTips", data.getJSONObject(0).optString("remarks"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e("loadCommentTips", message);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("code", "commentTips");
        httpProxy.loadSearch(params, callback);
    }

    /**
     * 按运营商取 DNS 地址，缓存到 "##dns"
     */
    public void getAppNDSIp(final Context context) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Every entry whose type equals the current operator type is saved, so
                        // when several match, the last one wins. When none match, "##dns" stays
                        // unchanged. The stored value carries the scheme prefix and a trailing
                        // colon.
                        if (object.getInt("type") == NetWorkUtil.getOperatorType(context)) {
                            CacheManager.getInstance().saveNewByPageFlag("##dns", "http://" + object.getString("ip") + ":");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e("getAppNDSIp", message);
            }
        };
        httpProxy.getAppNDSIp(new HashMap<String, String>(), callback);
    }

    /**
     * 未登录时按设备取游客 id
     */
    public void loadUserOnlyId() {
        HashMap<String, String> params = TokenUtils.getParams();
        params.put("deviceType", "1");
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s_data) {
                try {
                    // A reply that carries both token markers means the token has to be refreshed.
                    // TokenUtils.getToken takes it from the reply, and the whole request is sent
                    // again with params rebuilt by TokenUtils.getParams.
                    if (s_data.contains(TokenUtils.RESPSIGN) && s_data.contains(TokenUtils.CODE)) {
                        TokenUtils.getToken(s_data);
                        loadUserOnlyId();
                        return;
                    }
                    JSONObject json = new JSONObject(s_data);
                    // Status is compared as text. On 200 the user is logged in as a guest with
                    // data.id; otherwise the server message is toasted if an activity is set.
                    if ("200".equals(json.getString("status"))) {
                        LoginKeyUtil.lgoinAsYouke(json.getJSONObject("data").getString("id"));
                    } else if (activity != null) {
                        Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e("loadUserOnlyId", message);
            }
        };
        httpProxy.loadUserOnlyId(params, callback);
    }

    /**
     * 分享弹框的广告，缓存到 "shareAD"
     */
    public void getShareAd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("positionId", "16");
        httpProxy.loadShareAd(params, cacheList("shareAD"));
    }

    /**
     * 分享弹框的菜单，缓存到 "shareMenu"
     */
    public void getShareMenu() {
        httpProxy.getShareMenu(new HashMap<String, String>(), cacheList("shareMenu"));
    }

    /**
     * 返回 200 时先清空缓存，data 列表不为空再缓存整个返回（与启动页相同）
     */
    private ResponsStringData cacheList(final String flag) {
        // For example, a 200 reply with data [] leaves the flag at "", so stale ads or menus
        // disappear. A non-200 reply or a parse error keeps the old value.
        return new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    if ("200".equals(json.getString("status"))) {
                        CacheManager.getInstance().saveNewByPageFlag(flag, "");
                        JSONArray data = json.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            CacheManager.getInstance().saveNewByPageFlag(flag, jsonData);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e(flag, message);
            }
        };
    }

    /**
     * 栏目列表，缓存到 "##columTab" + 栏目类型
     */
    public void loadColumn(final String columTab) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    // getString throws when data is absent, which lands in the catch and skips
                    // caching. The key appends the type, so columTab "3" is stored under
                    // "##columTab3".
                    String data = json.getString("data");
                    if (json.getInt("status") == 200 && !StringUtils.isEmpty(data)) {
                        CacheManager.getInstance().saveNewByPageFlag("##columTab" + columTab, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e("loadColumn", message);
            }
        };
        httpProxy.httpGetColums(columTab, callback);
    }

    /**
     * 极光 IM 掉线时重新登录
     */
    public void JimLoginCheak() {
        // getMyInfo returns null when no IM user is logged in. When a user is logged in, nothing
        // else is done.
        if (JMessageClient.getMyInfo() != null) {
            return;
        }
        // The business user id with hyphens removed serves as both IM user name and password, e.g.
        // "a1-b2" becomes "a1b2". The login result is only logged.
        String imUser = LoginKeyUtil.getBizUserId().replace("-", "");
        JMessageClient.login(imUser, imUser, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("login", "登录极光" + i + "  : " + s);
            }
        });
    }

    /**
     * 推送消息里有未读的就亮红点（已读记在 CacheManager 的 时间+"_xx"）
     */
    public void getMsg() {
        // Returns at the first unread push, so the view is told at most once per call. An empty
        // list, or one where every push is read, means no call.
        List<String> msgjsons = PreferenceHelper.getList("pushmsg" + LoginKeyUtil.getBizUserId());
        for (String json : msgjsons) {
            try {
                // A push whose time is t counts as read when CacheManager marks t + "_xx" as read.
                // Entries that fail to parse are skipped.
                if (!CacheManager.getInstance().isDetailRead(new JSONObject(json).optString("time") + "_xx")) {
                    iMainView.getMsgSuccess();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 最近一条活动推送（MyReceiver 存在 "pushActivity" + 用户 id 下，time 为 yyyy-MM-dd HH:mm:ss）
     */
    public void getActivityMsg() {
        JSONObject latest = null;
        for (String json : PreferenceHelper.getList("pushActivity" + LoginKeyUtil.getBizUserId())) {
            try {
                JSONObject push = new JSONObject(json);
                // The times are fixed-width, zero-padded text, so string order equals time order.
                // On equal times the first entry found stays, and entries that fail to parse are
                // skipped.
                if (latest == null || push.optString("time").compareTo(latest.optString("time")) > 0) {
                    latest = push;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (latest == null) {
            return;
        }
        try {
            // newid holds a nested JSON string with the activity fields. Only a non-empty pushArea
            // makes the view show the activity.
            JSONObject extra = new JSONObject(latest.optString("newid"));
            String pushArea = extra.optString("pushArea");
            if (!StringUtils.isEmpty(pushArea)) {
                iMainView.getActivityMsgSuccess(extra.optString("sid"), extra.optString("customizedTitle"), pushArea);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 有未读的 IM 会话
     */
    public boolean loadConver() {
        // A null list and a list without unread messages both give false. The loop returns true at
        // the first conversation with an unread count above 0.
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation.getUnReadMsgCnt() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 服务端当前的活动页
     */
    public void getActivityMessage(Context context) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("status") == 200 && data != null) {
                        // data is turned back into a string for Gson to read as HbbMessage. The
                        // view is called only when activity_html is non-empty.
                        HbbMessage hbbMessage = new Gson().fromJson(data.toString(), HbbMessage.class);
                        if (!StringUtils.isEmpty(hbbMessage.getActivity_html())) {
                            iMainView.getActivityMessage(hbbMessage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Log.e("getActivityMessage", message);
            }
        };
        httpProxy.getActivityMessage(callback);
    }

    /**
     * 创建投票前查融媒号：有就去创建，没有时先绑手机再开通
     */
    public void checkRMH() {
        // The wait dialog is shown before the request and hidden in both callbacks.
        iMainView.showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                iMainView.hideDialog();
                try {
                    JSONObject data = new JSONObject(json).optJSONObject("data");
                    // A missing data object counts as no account. The id is cached even when
                    // empty, so the cache reflects the latest check.
                    String yidahaoId = data == null ? "" : data.optString("yidahaoId");
                    CacheManager.getInstance().saveNewByPageFlag("yidahaoId", yidahaoId);
                    // With an id, vote creation opens directly. Without an id and without a mobile
                    // number, the phone dialog leads to bindPhone and then the open dialog.
                    // Without an id but with a number, the open dialog leads to openRMH.
                    if (!StringUtils.isEmpty(yidahaoId)) {
                        startCreateVote();
                    } else if (StringUtils.isEmpty(LoginKeyUtil.getUserMobile())) {
                        iMainView.showPhoneDlg();
                    } else {
                        iMainView.showOpenDlg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                iMainView.hideDialog();
                Log.e("checkRMH", message);
            }
        };
        httpProxy.rmhCheck(callback, params);
    }

    /**
     * 开通融媒号，成功后去创建投票
     */
    public void openRMH() {
        // The method reference defers startCreateVote until a reply with status 200.
        httpProxy.rmhOpen(whenDone(this::startCreateVote, "openRMH"));
    }

    /**
     * 绑定手机号，成功后问是否开通融媒号
     */
    public void bindPhone(String phone) {
        httpProxy.rmhBind(phone, whenDone(iMainView::showOpenDlg, "bindPhone"));
    }

    /**
     * 等待框里的请求：返回 200 时做 next，否则提示返回的消息
     */
    private ResponsStringData whenDone(final Runnable next, final String log) {
        // This runs while the argument to the HttpProxy call is built, so the dialog appears
        // before the request starts. Each callback path hides it again.
        iMainView.showDialog();
        return new ResponsStringData() {
            @Override
            public void success(String json) {
                iMainView.hideDialog();
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.optInt("status") == 200) {
                        // Any other status toasts the server message when an activity is set. A
                        // parse error only prints the stack trace, so the user sees nothing.
                        next.run();
                    } else if (activity != null) {
                        Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                iMainView.hideDialog();
                Log.e(log, message);
            }
        };
    }

    private void startCreateVote() {
        // Without an activity nothing opens. The user id fills the %s in CREATE_VOTE_URL.
        if (activity != null) {
            UiNavigateUtil.startWebActivity(activity, "创建投票",
                    String.format(CREATE_VOTE_URL, LoginKeyUtil.getBizUserId()), "4", "", 0, "", "");
        }
    }
}
