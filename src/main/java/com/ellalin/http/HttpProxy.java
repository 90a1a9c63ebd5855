/*
 * Builds the parameters for the app's server endpoints and hands each request to one HttpRequest
 * instance, which sends it and reports back through the supplied callback. Most methods take a map
 * from the caller and add identity values from LoginKeyUtil, and sometimes values from App,
 * VersionUtil, LocationUtils or CacheManager. They also add a fixed deviceType entry, then call
 * httpRequest with either an endpoint written in the method or a constant from HttpUrl. Because
 * put is called on the caller's map, any caller key with the same name is overwritten and the map
 * stays changed after the call, so the map must be mutable. No method returns a value; results
 * reach the caller only through the ResponsStringData or ResponsJsonObjectData callback, which is
 * passed through unchanged. The HttpRequest field is the only state, and it is shared by every
 * call made through one proxy.
 */
package com.ellalin.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.hddlove.R;
import com.galmera.dailynews.App;
import com.galmera.dailynews.author.entity.BaoMingEntity;
import com.galmera.dailynews.author.entity.CountryAllEntity;
import com.galmera.dailynews.author.entity.CountryEntity;
import com.galmera.dailynews.author.entity.CountryGroupEntity;
import com.galmera.dailynews.author.entity.CountryNewsDetail;
import com.galmera.dailynews.author.entity.goodRankEntity;
import com.galmera.dailynews.baoliao.BaseEntity;
import com.galmera.dailynews.city.CityChangeBean;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.content.entity.AgreeEntity;
import com.galmera.dailynews.content.entity.BottomEntity;
import com.galmera.dailynews.content.entity.ForwardDetailEntity;
import com.galmera.dailynews.content.entity.NewRootBean;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.follow.RecommendEntity;
import com.galmera.dailynews.group.entity.TagEntity;
import com.galmera.dailynews.live.entity.Live;
import com.galmera.dailynews.promotionlist.entity.InviteEntity;
import com.galmera.dailynews.promotionlist.entity.LogsEntity;
import com.galmera.dailynews.question.entity.BaseBannerEntity;
import com.galmera.dailynews.question.entity.BaseCommitEntity;
import com.galmera.dailynews.question.entity.BaseQuestionEntity;
import com.galmera.dailynews.question.entity.MineQuesHeadEntity;
import com.galmera.dailynews.score.bean.ScoreBean;
import com.galmera.dailynews.task.entity.BaseTaskEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.LiveDetail;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FollowAndFansBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.entity.LiveArticleEntity;
import com.galmera.dailynews.vote.entity.BaseVoteEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Http请求代理类
 */
public class HttpProxy {
    /**
     * The one HttpRequest this proxy delegates to. It is created in the constructor and reused by
     * every method, so any state HttpRequest keeps per instance is shared by all requests made
     * through this proxy.
     */
    private HttpRequest httpRequest;


    /**
     * Creates the HttpRequest eagerly, so the methods below can use httpRequest without a null
     * check.
     */
    public HttpProxy() {
        httpRequest = new HttpRequest();
    }

    /**
     * Forwards the caller's userId, then LoginKeyUtil.getBizUserId() as a second identity, then
     * isTest and the callback to HttpRequest.httpGetNews; no parameter map is built here.
     */
    public void httpGetNews(String userId, boolean isTest, ResponsJsonObjectData<NewDetail> dataCallback) {
        httpRequest.httpGetNews(userId, LoginKeyUtil.getBizUserId(), isTest, dataCallback);
    }

    /**
     * Adds deviceType "1" to the caller's map and sends it to a host written as a raw address
     * instead of taken from HttpUrl. The caller's map keeps the added key afterwards.
     */
    public void getToken(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://10.143.132.247:8080/test-auth-web/test/getUser", params, dataCallback);

    }

    // 判断应用的区域
    public void byLocalityGetUrl(HashMap<String, String> params, ResponsStringData dataCallback) {
        // The target comes from the HttpUrl.ADDRESS_URL constant, so editing that constant
        // redirects this call without touching this class; deviceType is the only key added.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.ADDRESS_URL, params, dataCallback);
    }

    /**
     * Passes userId, LoginKeyUtil.getBizUserId() and answerID, in that order, to
     * HttpRequest.httpGetAnwser; the argument order must match that method's parameter list.
     */
    public void httpGetAnwser(String userId, String answerID, ResponsJsonObjectData<NewDetail> dataCallback) {
        httpRequest.httpGetAnwser(userId, LoginKeyUtil.getBizUserId(), answerID, dataCallback);
    }

    /**
     * Pairs the comment id with LoginKeyUtil.getBizUserId() and delegates to
     * HttpRequest.httpGetCommentReply; nothing else is added.
     */
    public void httpGetCommentReply(String commentId, ResponsStringData dataCallback) {
        httpRequest.httpGetCommentReply(commentId, LoginKeyUtil.getBizUserId(), dataCallback);
    }

    /**
     * Reads the logged-in identity first so that the login check below only has to override it.
     * token comes from getUserID(), while both userName and appUser come from getUserName().
     * HttpRequest.httpGetActyNews receives them in the order userId, userName, appUser, token.
     */
    public void httpGetActyNews(String userId, ResponsJsonObjectData<NewDetail> dataCallback) {
        String token = LoginKeyUtil.getUserID();
        String userName = LoginKeyUtil.getUserName();
        String appUser = LoginKeyUtil.getUserName();
        // When not logged in, all three values are replaced by getAsYouke(), so a logged-out
        // request carries the same value in the token, userName and appUser slots.
        if (!LoginKeyUtil.isLogin()) {
            token = LoginKeyUtil.getAsYouke();
            userName = LoginKeyUtil.getAsYouke();
            appUser = LoginKeyUtil.getAsYouke();
        }
        httpRequest.httpGetActyNews(userId, userName, appUser, token, dataCallback);
    }

    /**
     * Only deviceType is added; the message content and recipients must already be in params.
     */
    public void sendMessage(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/opinion-monitor/api/message/send", params, dataCallback);

    }

    /**
     * Writes mobile, the constant type string "10000" and deviceType into the caller's map before
     * sending. A caller-supplied "type" entry in params is overwritten by "10000".
     */
    public void sendSmsCode(String mobile, int type, HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("mobile", mobile);
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/api/user/sendSmsCode", params, dataCallback);

    }

    /**
     * Builds the registration request on the caller's map. The mobile number is stored twice, as
     * mobile and as userAccount, next to the code, the constant type "10000", App.getImei() as
     * deviceToken, and deviceType.
     */
    public void login(String mobile, String code, HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("type", "10000");
        params.put("userAccount", mobile);
        params.put("deviceToken", App.getImei());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/api/user/regist", params, dataCallback);

    }

    /**
     * Third-party login request: openId, loginType, userName and headUrl come from the arguments.
     * deviceType and platform are both set to "1", and deviceToken is App.getImei().
     */
    public void threeLogin(String openId, String loginType, String userName, String headUrl, HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("openId", openId);
        params.put("loginType", loginType);
        params.put("userName", userName);
        params.put("headUrl", headUrl);
        params.put("deviceType", "1");
        params.put("platform", "1");
        params.put("deviceToken", App.getImei());
        httpRequest.httpRequest("http://api.example:8073/api/user/threeLogin", params, dataCallback);

    }

    /**
     * Only deviceType is added, so every field the cloneUser endpoint needs must be filled in by
     * the caller.
     */
    public void cloneUser(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");

        httpRequest.httpRequest("http://api.example:8073/api/user/cloneUser", params, dataCallback);

    }

    /**
     * Starts from a new map, so no stale caller keys can leak into the request. mobile and code
     * come from the arguments and userId from LoginKeyUtil.getBizUserId().
     */
    public void bindMobile(String mobile, String code, ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("deviceType", "1");
        params.put("userId", LoginKeyUtil.getBizUserId());
        httpRequest.httpRequest("http://api.example:8073/a/userApi/bindMobile", params, dataCallback);

    }

    /**
     * Gathers version, app and location data into a new map. The coordinates are the static
     * LocationUtils values at the moment of the call, so a location that has not been fixed yet is
     * sent as whatever those fields hold then.
     */
    public void checkVersion(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        params.put("appType", "1");
        // String.valueOf turns the coordinate fields into the String values the map requires.
        params.put("longitude", String.valueOf(LocationUtils.longitudeValue));
        params.put("latitude", String.valueOf(LocationUtils.latitudeValue));
        // versionCode and version are filled from the same VersionUtil.getLocalVersion call, so
        // the two keys carry the same string. The + "" concatenation converts the number into the
        // String the map requires.
        params.put("versionCode", VersionUtil.getLocalVersion(App.getInstance().getBaseContext()) + "");
        params.put("version", VersionUtil.getLocalVersion(App.getInstance().getBaseContext()) + "");
        params.put("appName", VersionUtil.getAppName(App.getInstance().getBaseContext()));

        httpRequest.httpRequest("http://api.example:8073/a/versionApi/checkVersion", params, dataCallback);

    }

    /**
     * Adds the biz user id, deviceType and the constant type "10000" to the caller's room data.
     */
    public void createLiveRoom(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        params.put("type", "10000");
        httpRequest.httpRequest("http://api.example:8073/api/live/createRoom", params, dataCallback);

    }

    /**
     * Takes a plain Map, so any mutable Map implementation works. deviceToken here is
     * App.getImei2(), not App.getImei() as used by login and threeLogin.
     */
    public void loadUserOnlyId(Map<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceToken", App.getImei2());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/api/user/checkByDeviceToken", params, dataCallback);

    }

    /**
     * Builds a new map with centerId "6", appId "2" and deviceType and sends it to the
     * advertisement host; nothing from a caller is merged in.
     */
    public void getAPPADs(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localityCenterId"))) {
            params.put("centerId", "6");
        } else {
            params.put("centerId", "6");
        }
        params.put("appId", "2");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://ads.example/a/appAdvetiseInfo/findListByPosition", params, dataCallback);

    }

    /**
     * Closing a room sends the same three added keys as createLiveRoom: type "10000", the biz user
     * id and deviceType.
     */
    public void closeLiveRoom(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/api/live/closeRoom", params, dataCallback);

    }

    /**
     * Loads a room's chat; loadLiveCommnets calls the same endpoint with name-based identity keys
     * instead of the type value.
     */
    public void loadLiveRoomChatAndComments(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/findLiveCommentList", params, dataCallback);

    }

    /**
     * Besides type and userId, also sends appUser from getBizUserName(). sendCommentForLive posts
     * to the same endpoint with a larger identity set.
     */
    public void addLiveRoomChatAndComments(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/addLiveComment", params, dataCallback);

    }

    /**
     * The callback is typed for RootNew. searchTag hits the same endpoint without adding any keys,
     * so anything that must differ between the two is set by the caller.
     */
    public void loadHomeList(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/newFindList", params, dataCallback);

    }

    /**
     * Sends no user id. getQuesList uses the same endpoint with userId and createById, which
     * narrows the list to one author's questions.
     */
    public void loadQuestionList(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findQuestionList", params, dataCallback);

    }

    /**
     * Same added keys as loadHomeList (biz user id, type "10000", deviceType), but a different
     * list endpoint.
     */
    public void loadHotList(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findHotList", params, dataCallback);

    }

    /**
     * Same added keys as loadHotList, aimed at the newest-items endpoint.
     */
    public void loadNewList(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findNewList", params, dataCallback);

    }

    // 问答banner

    public void loadQuestionBanner(HashMap<String, String> params, ResponsStringData dataCallback) {
        // answerBanner calls the same banner endpoint with the same two added keys but a typed
        // BaseBannerEntity callback, while this method takes a raw string callback.
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/getBanner", params, dataCallback);

    }

    /**
     * Same keys as loadHomeList, but sent to a separate host given by raw address and a different
     * path.
     */
    public void loadHomeListTest(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://10.143.132.111:8082/a/contentApi/findList", params, dataCallback);

    }

    /**
     * Takes no parameters of its own; HttpRequest.httpGetDislikes builds the request.
     */
    public void loadDislikeList(ResponsStringData dataCallback) {
        httpRequest.httpGetDislikes(dataCallback);

    }

    /**
     * Accepts any mutable Map. baseAgreeCancel sends to the same save/dislike endpoint with a
     * typed callback.
     */
    public void setDislike(Map<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/save/dislike", params, dataCallback);


    }


    /**
     * Adds the biz user id and deviceType; paging and content ids come from the caller.
     */
    public void setFindImagesList(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/content/findImgsList", params, dataCallback);

    }

    /**
     * Adds type "10000", the biz user id and deviceType to the caller's list query.
     */
    public void loadZhiboList(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/findList", params, dataCallback);

    }

    /**
     * appUser here is LoginKeyUtil.getUserID(), an id rather than the name that most other appUser
     * entries carry.
     */
    public void loadZhiboFllowAdd(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getUserID());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/addLiveFlolow", params, dataCallback);

    }

    /**
     * Mirrors loadZhiboFllowAdd key for key, so add and delete send the same identity shape to
     * their two endpoints.
     */
    public void loadZhiboFllowDel(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getUserID());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/deleteLiveFlolow", params, dataCallback);

    }

    //点赞接口
    public void newsPraise(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Logged-in users are identified by getBizUserId(); otherwise getLoginOnlyId() is used, so
        // likes from users who are not logged in still carry an id. appUser is getBizUserName() in
        // both cases.
        if (LoginKeyUtil.isLogin()) {
            params.put("userId", LoginKeyUtil.getBizUserId());
        } else {
            params.put("userId", LoginKeyUtil.getLoginOnlyId());
        }
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/praise", params, dataCallback);

    }

    //收藏
    public void collectNews(Map<String, String> params, ResponsStringData dataCallback) {
        // Unlike baseCollect, the appUser value gets a fallback name when empty.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        // When StringUtils.isEmpty reports the biz user name as empty, the fixed label 匿名用户 is
        // sent instead of the name.
        params.put("appUser", StringUtils.isEmpty(LoginKeyUtil.getBizUserName()) ? "匿名用户" : LoginKeyUtil.getBizUserName());
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/save/collection", params, dataCallback);

    }
    //取消收藏
    public void cancleCollectNews(Map<String, String> params, ResponsStringData dataCallback) {
        // Uses the same identity keys and name fallback as collectNews. deleteCollect sends to
        // this cancel endpoint without appUser.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        params.put("appUser", StringUtils.isEmpty(LoginKeyUtil.getBizUserName()) ? "匿名用户" : LoginKeyUtil.getBizUserName());
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/cancle/collection", params, dataCallback);

    }

    /**
     * The caller supplies the full target url and the file; nothing is added, and no deviceType is
     * sent.
     */
    public void uploadFile(String url, File uploadFile, ResponsStringData dataCallback) {
        httpRequest.uploadFile(url, uploadFile, dataCallback);

    }

    /**
     * Looks up the biz user id and delegates to HttpRequest.httpGetColums with the caller's type.
     */
    public void httpGetColums(String type, ResponsStringData dataCallback) {
        String userId = LoginKeyUtil.getBizUserId();
        httpRequest.httpGetColums(userId, type, dataCallback);

    }

    /**
     * Sends the new column order and liked column ids in a new map together with the biz user id;
     * the two strings are passed on exactly as given.
     */
    public void httpSaveColums(String columnSort, String likeColumnId, ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("columnSort", columnSort);
        params.put("likeColumnId", likeColumnId);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/saveColumnSort", params, dataCallback);

    }

    /**
     * Pairs the biz user id with the task id for HttpRequest.getTaskDetail.
     */
    public void loadTaskDetail(String id, ResponsStringData dataCallback) {
        String userId = LoginKeyUtil.getBizUserId();
        httpRequest.getTaskDetail(userId, id, dataCallback);

    }

    /**
     * Builds a new map with only the biz user id and deviceType, so the column likes returned are
     * the current user's.
     */
    public void loadColumnLike(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserColumnLike/findListByUserId", params, dataCallback);

    }

    /**
     * Like loadZhiboFllowAdd, appUser is LoginKeyUtil.getUserID(), while userId is the biz user
     * id.
     */
    public void modifyTaskStatWorking(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getUserID());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/task/modifyTaskStatWorking", params, dataCallback);

    }

    /**
     * Only deviceType is added, so the user whose columns are fetched comes from params.
     * getUserByComuln calls the same endpoint and fills the identity itself.
     */
    public void getPublishColums(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/Comuln/findRoleColunmByUserId", params, dataCallback);
    }

    /**
     * Sends to the report host rather than the main API host; only deviceType is added.
     */
    public void getPublishBaoliaoColums(HashMap<String, String> params, ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/getType", params, dataCallback);
    }

    /**
     * Adds the biz user id so the feedback is attributed to the current user.
     */
    public void feedback(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/customerOnlineService/addComments", params, dataCallback);

    }

    /**
     * Builds a new map holding the biz user id, so only replies to this user's feedback are asked
     * for.
     */
    public void replyback(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/customerOnlineService/findReplyList", params, dataCallback);

    }

    /**
     * Requests the FAQ list with the fixed centerId "6"; the caller provides nothing but the
     * callback.
     */
    public void commentQuestion(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        params.put("centerId", "6");
        httpRequest.httpRequest("http://api.example:8073/knowledgeBase/findListByFAQ", params, dataCallback);

    }

    /**
     * searchStr carries the user's text unchanged, with the same fixed centerId "6" as
     * commentQuestion.
     */
    public void searchQuestion(String key, ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        params.put("searchStr", key);
        params.put("centerId", "6");
        httpRequest.httpRequest("http://api.example:8073/knowledgeBase/searchFullText", params, dataCallback);

    }


    /**
     * No deviceType is added here, unlike most requests; only the biz user id and the entry id are
     * sent.
     */
    public void searchCountAdd(String id, ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("id", id);
        httpRequest.httpRequest("http://api.example:8073/knowledgeBase/addSearchCount", params, dataCallback);

    }


    /**
     * Same key set as searchCountAdd, also without deviceType, but for the hit counter.
     */
    public void hintCountAdd(String id, ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("id", id);
        httpRequest.httpRequest("http://api.example:8073/knowledgeBase/addHitCount", params, dataCallback);

    }

    /**
     * The question text goes under content; deviceType is not added.
     */
    public void humanChat(String q, ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("content", q);
        httpRequest.httpRequest("http://api.example:8073/knowledgeBase/chat", params, dataCallback);

    }


    /**
     * Sends only the biz user id, with no deviceType.
     */
    public void chatLogNew(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        httpRequest.httpRequest("http://api.example:8073/knowledgeBase/getNewChatLog", params, dataCallback);

    }


    /**
     * Only deviceType is added; the code being looked up must be in params.
     */
    public void loadSearch(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appBasicInfo/getListByCode", params, dataCallback);
    }

    /**
     * Only deviceType is added; the content id for the ad lookup comes from params.
     */
    public void loadSearchAd(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appAdvetiseInfo/getAdveInfoByConId", params, dataCallback);
    }


    /**
     * Only deviceType is added; the ad position comes from params.
     */
    public void loadShareAd(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appAdvetiseInfo/getAdvetiseByPosition", params, dataCallback);
    }



    /**
     * Only deviceType is added before the share menu is fetched.
     */
    public void getShareMenu(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appShareMenu/findAll", params, dataCallback);
    }


    /**
     * Attaches the biz user id and, as appUser, LoginKeyUtil.getUserID() to the article fields
     * supplied by the caller.
     */
    public void uploadArtical(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getUserID());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/mediaAssets/uploadArtical", params, dataCallback);
    }


    /**
     * Builds a new map with the biz user id, getUserID() as appUser, and deviceType. loadUserInfo
     * calls the same endpoint with a different identity set.
     */
    public void loadProfile(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getUserID());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/getUserInfo", params, dataCallback);
    }

    /**
     * Delegates to HttpRequest.httpGetHuodong with the biz user id and the caller's type.
     */
    public void httpGetHuodong(String type, ResponsStringData dataCallback) {
        String userId = LoginKeyUtil.getBizUserId();
        httpRequest.httpGetHuodong(userId, type, dataCallback);
    }

    /**
     * Adds type "10000", the biz user id and deviceType; the typed callback expects RootNew.
     */
    public void loadHuodongList(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/activityApi/findList", params, dataCallback);

    }

    /**
     * Same three added keys as loadHuodongList, sent to the service list endpoint with a string
     * callback.
     */
    public void loadServiceList(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/life/getServiceList", params, dataCallback);

    }

    /**
     * Adds the full commenter identity: commentUserId from getUserID(), user and userName both
     * from getUserName(), and token from getLoginToken(). commitForward_ sends the same key set to
     * the same endpoint.
     */
    public void sendCommentForNews(Map<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("commentUserId", LoginKeyUtil.getUserID());
        params.put("user", LoginKeyUtil.getUserName());
        params.put("token", LoginKeyUtil.getLoginToken());
        params.put("userName", LoginKeyUtil.getUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/save/comment", params, dataCallback);

    }


    /**
     * Sends the commenter identity used by sendCommentForNews plus appUser, to the live comment
     * endpoint also used by addLiveRoomChatAndComments.
     */
    public void sendCommentForLive(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("commentUserId", LoginKeyUtil.getUserID());


        params.put("user", LoginKeyUtil.getUserName());
        params.put("token", LoginKeyUtil.getLoginToken());
        params.put("userName", LoginKeyUtil.getUserName());

        params.put("appUser", LoginKeyUtil.getUserName());           //也是用户名
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/addLiveComment", params, dataCallback);

    }

    /**
     * Shares its endpoint with loadProfile but sends the login token and user name instead of
     * appUser.
     */
    public void loadUserInfo(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("token", LoginKeyUtil.getLoginToken());

        params.put("user", LoginKeyUtil.getUserName());           //也是用户名
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/getUserInfo", params, dataCallback);

    }


    /**
     * HttpRequest.httpgetContentById receives the biz user id, the fixed string "1", the login
     * token and the content id, in that order.
     */
    public void loadContent(String id, ResponsJsonObjectData<NewRootBean> dataCallback) {
        String userId = LoginKeyUtil.getBizUserId();
        httpRequest.httpgetContentById(userId, "1", LoginKeyUtil.getLoginToken(), id, dataCallback);
    }


    /*    业务接口             */

    public void httpGetNewsComments(String contentId, String filter, ResponsJsonObjectData<NewComents> dataCallback) {
        // Leaves out centerId; the overload below adds it as an extra argument, and both pass the
        // biz user name before the biz user id.
        httpRequest.httpGetNewsComments("", contentId, LoginKeyUtil.getBizUserName(), LoginKeyUtil.getBizUserId(), filter, dataCallback);
    }

    /**
     * Same as the overload above, but forwards centerId to the seven-argument
     * HttpRequest.httpGetNewsComments.
     */
    public void httpGetNewsComments(String contentId, String filter, String centerId, ResponsJsonObjectData<NewComents> dataCallback) {
        httpRequest.httpGetNewsComments("", contentId, LoginKeyUtil.getBizUserName(), LoginKeyUtil.getBizUserId(), filter, centerId, dataCallback);
    }



    //点赞评论
    public void zanComment(Map<String, String> params, ResponsStringData dataCallback) {
        // userId follows the same logged-in/not logged-in choice as newsPraise. The user key is
        // getBizUserId() regardless of login state, so the two keys can differ for users who are
        // not logged in.
        if (LoginKeyUtil.isLogin()) {
            params.put("userId", LoginKeyUtil.getBizUserId());
        } else {
            params.put("userId", LoginKeyUtil.getLoginOnlyId());
        }
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/zanComment", params, dataCallback);

    }

    /*   直播         */

    public void getLivingInfo(HashMap<String, String> params, ResponsJsonObjectData<LiveDetail> dataCallback) {
        // Sends the biz user name under three keys (appUser, user, userName) next to the biz user
        // id. loadLiveInfo hits the same endpoint with a Live-typed callback.
        params.put("deviceType", "1");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        httpRequest.httpRequest("http://api.example:8073/a/live/get", params, dataCallback);

    }

    /*关注主持人*/
    public void followMe(Map<String, String> params, ResponsStringData dataCallback) {
        // Adds the same four identity keys as getLivingInfo; the target user to follow comes from
        // params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/attentionUser", params, dataCallback);

    }

    /**
     * Same endpoint and identity keys as getLivingInfo; only the callback's entity type differs.
     */
    public void loadLiveInfo(HashMap<String, String> params, ResponsJsonObjectData<Live> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/get", params, dataCallback);

    }

    /**
     * Same endpoint as loadLiveRoomChatAndComments, but with name-based identity keys and no type
     * value.
     */
    public void loadLiveCommnets(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/findLiveCommentList", params, dataCallback);

    }


    //给直播点赞
    public void zanLive(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Sends the standard four identity keys; whether the action is an agree or a disagree is
        // decided by what the caller puts in params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/addLiveAgreeOrDisagree", params, dataCallback);

    }


    /**
     * The search text is stored under key. getAnswerSearch uses the same highlight search endpoint
     * with a typed callback.
     */
    public void search(HashMap<String, String> params, String key, ResponsStringData dataCallback) {
        params.put("key", key);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/searchHighlight", params, dataCallback);

    }


    /**
     * Adds nothing, not even deviceType, so the caller's map is sent exactly as built.
     */
    public void searchTag(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/newFindList", params, dataCallback);

    }




    /**
     * userId is sent only when logged in; otherwise the request carries deviceType alone.
     */
    public void loadGuess(ResponsStringData dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        if (LoginKeyUtil.isLogin()) {
            params.put("userId", LoginKeyUtil.getBizUserId());
        }
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/getSearchHot", params, dataCallback);
    }

    /**
     * Sends the four identity keys, with user holding the biz user name.
     */
    public void loadCollection(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");

        httpRequest.httpRequest("http://api.example:8073/a/contentApi/collection/findList", params, dataCallback);
    }

    /**
     * Differs from loadCollection in that the user key holds getBizUserId() rather than the name.
     */
    public void loadHistory(HashMap<String, String> params, ResponsJsonObjectData<RootNew> dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserId());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");

        httpRequest.httpRequest("http://api.example:8073/a/contentApi/history/content", params, dataCallback);

    }

    /**
     * Adds the biz user id and deviceType; which history entries are removed comes from params.
     */
    public void deleteHistory(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/deleteHistroySee", params, dataCallback);
    }

    /**
     * Same endpoint as cancleCollectNews, but no appUser is added.
     */
    public void deleteCollect(Map<String, String> params, ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/cancle/collection", params, dataCallback);
    }

    //修改用户信息
    public void editUserInfo(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds the standard identity keys; the changed profile fields come from params and are
        // overwritten if they share a name with an identity key.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/user/editUserInfo", params, dataCallback);
    }

    //修改头像
    public void editPortrait(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Same identity keys as editUserInfo; the new portrait reference comes from params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/user/editPortrait", params, dataCallback);
    }

    //注销
    public void logout(ResponsStringData dataCallback) {
        // Builds a new map with the four identity keys, so the logout names the current user
        // without input from the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/user/logout", params, dataCallback);
    }

    //发表文图、提问
    public void publishSth(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Passes fileHashMap to the four-argument httpRequest overload, which takes files as well
        // as fields.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/content/save", params, fileHashMap, dataCallback);
    }

    //发表文字、图集
    public void publishTuwen(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Same identity keys as publishSth, but for the publishTuwen endpoint.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/publish/publishTuwen", params, fileHashMap, dataCallback);
    }

    /**
     * Identifies the author as createById rather than userId. Files go through
     * httpRequestWithProgress under the part name "files", and progressListener receives upload
     * progress.
     */
    public void publishTuwen2WithProgress(HashMap<String, String> params, HashMap<String, File> fileHashMap, CountingRequestBody.ProgressListener progressListener, ResponsStringData dataCallback) {
        params.put("createById", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequestWithProgress("http://api.example:8073/a/content/save", "files", params, fileHashMap, progressListener, dataCallback);
    }


    //发表文字、图集--新接口
    public void publishTuwen2(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Same endpoint and keys as publishTuwen2WithProgress but through the overload without
        // progress, so no part name is given here.
        params.put("createById", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");

        httpRequest.httpRequest("http://api.example:8073/a/content/save", params, fileHashMap, dataCallback);
    }

    //发表爆料
    public void publishBaoliao(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Sends to the report host, with the author under createById as in publishTuwen2.
        params.put("createById", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/addKoAdsApp", params, fileHashMap, dataCallback);
    }

    //取用户专属栏目        -- 复用获取用户发布栏目接口
    public void getUserByComuln(ResponsStringData dataCallback) {
        // Reuses the endpoint of getPublishColums, but builds its own map from the current user's
        // identity instead of taking one.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/Comuln/findRoleColunmByUserId", params, dataCallback);
    }

    //提问
    public void publishAsk(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Sends the standard identity keys and attached files to the publishAsk endpoint.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/publish/publishAsk", params, fileHashMap, dataCallback);
    }

    //视频带进度条
    public void publishVideoWithProgress(HashMap<String, String> params, HashMap<String, File> fileHashMap, CountingRequestBody.ProgressListener progressListener, ResponsStringData dataCallback) {
        // Uses userId rather than createById, and the "files" part name as in
        // publishTuwen2WithProgress.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequestWithProgress("http://api.example:8073/a/contentApi/publish/publishVideo", "files", params, fileHashMap, progressListener, dataCallback);
    }


    //视频
    public void publishVideo(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Same endpoint and keys as publishVideoWithProgress, without a progress listener.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/publish/publishVideo", params, fileHashMap, dataCallback);
    }

    public void publishActy(HashMap<String, String> params, HashMap<String, File> fileHashMap, ResponsStringData dataCallback) {
        // Sends the standard identity keys and files to the publishActy endpoint.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/publish/publishActy", params, fileHashMap, dataCallback);
    }

    //为你推荐
    public void findRecommend(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds the standard four identity keys before asking for recommendations.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findRecommend", params, dataCallback);
    }

    //添加报名
    public void joinActy(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds the four identity keys; the activity id and sign-up details come from params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/activityApi/joinActy", params, dataCallback);
    }

    //全部关注
    public void loadBizBanner(String followType, ResponsStringData dataCallback) {
        // Builds a new map with the identity keys plus followType, sent to the all-followed
        // endpoint.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        params.put("followType", followType);
        httpRequest.httpRequest("http://api.example:8073/a/userApi/getAllFolloweds", params, dataCallback);
    }

    //全部关注
    public void loadFollow(String followType, ResponsStringData dataCallback) {
        // Same map shape as loadBizBanner but aimed at the follower list endpoint.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("user", LoginKeyUtil.getBizUserName());
        params.put("userName", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        params.put("followType", followType);

        httpRequest.httpRequest("http://api.example:8073/a/userApi/getFollowerList", params, dataCallback);
    }


    //全部关注列表（粉丝列表）
    public void loadFollowAndFans(HashMap<String, String> params, ResponsJsonObjectData<FollowAndFansBean> bizCallback) {

        // Adds nothing; the caller must supply every key, including deviceType if the server needs
        // it.
        httpRequest.httpRequest("http://api.example:8073/a/userApi/getFollowerListWithFollowState", params, bizCallback);
    }


    //全部关注
    public void loadFollowAuthor(String followType, String createUserId, String userName, ResponsStringData dataCallback) {
        // Identity comes from the arguments, not LoginKeyUtil, so this lists the followers of the
        // given author. userName fills appUser, user and userName.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", createUserId);
        params.put("appUser", userName);
        params.put("user", userName);
        params.put("userName", userName);
        params.put("deviceType", "1");
        params.put("followType", followType);
        httpRequest.httpRequest("http://api.example:8073/a/userApi/getFollowerList", params, dataCallback);
    }

    //获取导航和子栏目
    public void findMyMenu(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds the biz user id and deviceType before fetching the navigation menu.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appMenuManage/findMenuType", params, dataCallback);
    }

    //统计APP启动量
    public void statisticAppStart(ResponsStringData dataCallback) {
        // Uses snake_case keys, unlike the rest of this class. app_name is read from the
        // R.string.app_name resource, and version is VersionUtil.getLocalVersionName, the name
        // rather than the number that checkVersion sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("create_by_id", LoginKeyUtil.getBizUserId());
        params.put("source_type", "1");
        params.put("app_name", App.getInstance().getResources().getString(R.string.app_name));
        params.put("deviceType", "1");
        params.put("version", VersionUtil.getLocalVersionName(App.getInstance()));
        httpRequest.httpRequest("http://203.0.113.10:8071/a/AppStatics/start", params, dataCallback);

    }

    //统计便民服务次数
    public void addServiceCount(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds the same statistics keys as statisticAppStart to the caller's map. addUsedService
        // sends to the same path on the main API host with only deviceType added.
        params.put("create_by_id", LoginKeyUtil.getBizUserId());
        params.put("source_type", "1");
        params.put("app_name", App.getInstance().getResources().getString(R.string.app_name));
        params.put("deviceType", "1");
        params.put("version", VersionUtil.getLocalVersionName(App.getInstance()));

        httpRequest.httpRequest("http://203.0.113.10:8071/a/life/addServiceCount", params, dataCallback);

    }

    // 上传设备信息
    public void reportAction(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Fixes centerId to "2". imei, userId and phone are added only when TextUtils.isEmpty
        // reports them as non-empty, so absent values are left out rather than sent as empty
        // strings.
        params.put("centerId", "2");
        if (!TextUtils.isEmpty(App.getImei())) {
            params.put("imei", App.getImei());
        }
        if (!TextUtils.isEmpty(LoginKeyUtil.getUserID())) {
            params.put("userId", LoginKeyUtil.getUserID());
        }
        if (!TextUtils.isEmpty(LoginKeyUtil.getUserMobile())) {
            params.put("phone", LoginKeyUtil.getUserMobile());
        }
        // Joins brand, model and Android release with hyphens; for example brand "brandA", model
        // "X1" and release "11" give "brandA-X1-11".
        params.put("phoneName", Build.BRAND + "-" + android.os.Build.MODEL + "-" + android.os.Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(LocationUtils.street)) {
            // The street value "-1" is treated as no location, so region and the address fields
            // are skipped.
            if (!"-1".equals(LocationUtils.street)) {
                params.put("region", LocationUtils.street);
                // province, city and district come from the Android Address fields; they are
                // skipped when LocationUtils.address is null, even if region was set.
                if (LocationUtils.address != null) {
                    params.put("province", LocationUtils.address.getAdminArea());
                    params.put("city", LocationUtils.address.getLocality());
                    params.put("district", LocationUtils.address.getSubLocality());
                }
            }
        }
        // LocationUtils.getIp is called twice, once for the emptiness check and once for the
        // value, so the sent ip is read again after the check.
        if (!TextUtils.isEmpty(LocationUtils.getIp(App.getInstance()))) {
            params.put("ip", LocationUtils.getIp(App.getInstance()));
        }
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appHeadlineLog/add", params, dataCallback);

    }

    /**
     * Only deviceType is added; the column to list programmes for comes from params.
     */
    public void getLivingProgramList(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/programme/selectListComuln", params, dataCallback);


    }
    //服务小栏目
    public void getGetServiceSmallProgram(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added; the column id for the small menu comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appMenuFunction/getSmallMenuByColumnId",params,dataCallback);
    }

    //分类标签列表
    public void loadTagsList(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added; the column id comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/coreColumnTags/getTagsByColumnId",params,dataCallback);

    }

    /**
     * Only deviceType is added before the programme list, which holds the stream addresses, is
     * requested.
     */
    public void getLivingProgramUrl(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        // 获取电台流媒体地址
        httpRequest.httpRequest("http://api.example:8073/a/programme/findList", params, dataCallback);
    }

    //  电视直播 请求视频流接口
    public void getLivingProgramUrl_S(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Only deviceType is added; the channel comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/live/url", params, dataCallback);
    }

    //获取天气

    public void loadWeather(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Only deviceType is added; the city comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/weather/getByCity", params, dataCallback);

    }

    // 电视直播提交评论

    public void tvComment(Map<String, String> params, ResponsStringData dataCallback) {
        // The commenter is identified as commentUserId with the biz user id; no userId key is
        // added.
        params.put("commentUserId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appLive/save/TVcomment", params, dataCallback);

    }

    // 获取所有的电视直播评论
    public void getTvComment(HashMap<String, String> params, String channelId, ResponsStringData dataCallback) {
        // The channel id is appended to the path. String concatenation turns a null channelId into
        // the text "null" in the path.
        String url = "http://api.example:8073/a/appLive/tvCommentcomments/" + channelId;
        params.put("deviceType", "1");
        httpRequest.httpRequest(url, params, dataCallback);

    }


    // 获取电台的人气
    public void getLivingProgramRenqi(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Only deviceType is added; the tab id comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appHeadlineLog/getCountByTabId", params, dataCallback);
    }


    /**
     * Only deviceType is added; the programme comment fields come from params.
     */
    public void programmeCommentsAdd(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/programmeComments/add", params, dataCallback);
    }

    //实名
    public void setRealName(HashMap<String, String> params, HashMap<String, File> fileHashmap, ResponsStringData dataCallback){
        // Goes through HttpRequest.encryptDataRealName instead of httpRequest, with the caller's
        // fields and files plus the biz user id.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.encryptDataRealName("http://api.example:8073/a/appUserReal/add",params,fileHashmap, dataCallback);
    }

    /**
     * Builds a new map with the biz user id, so the current user's real-name records are
     * requested.
     */
    public void getIsRealName(ResponsStringData dataCallback){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserReal/findList",params, dataCallback);
    }

    //验证是否实名
    public void getVerifyRealName(ResponsStringData dataCallback){
        // Does not take the name and id number from the caller: the realName and idNo keys set
        // here are what the verify endpoint receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("realName","");
        params.put("idNo","");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserReal/verifyRealName",params, dataCallback);
    }

    //热门服务
    public void getHotService(ResponsStringData dataCallback){
        // Builds a new map with the biz user id and deviceType for the hot service list.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/life/getTopService",params,dataCallback);
    }

    //记录某些服务的使用次数--保存查询历史
    public void addUsedService(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added; the service id to count comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/life/addServiceCount",params,dataCallback);
    }

    /**
     * Only deviceType is added; the author whose statistics are read comes from params.
     */
    public void getCreaterInfor(HashMap<String,String> params,ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userRelation/getStatisticsByUserId",params,dataCallback);
    }
    /**
     * Only deviceType is added; the author id comes from params.
     */
    public void getAuthorColums(HashMap<String,String> params,ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/Comuln/findByUserId",params,dataCallback);
    }
    /*乡村接口*/
    //查询所有频道
    public void getCountryColums(HashMap<String,String> params,ResponsStringData dataCallback){
        // Sends to the village host; only deviceType is added.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/channel/findParentList",params, dataCallback);
    }
    //某作者的文章界面
    public void loadAuthorList(HashMap<String,String> params,ResponsJsonObjectData<RootNew> dataCallback){
        // Only deviceType is added, so whose articles are listed is decided by params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findListCreateByMe",params, dataCallback);
    }

    //模块显示控制
    public void getShowLimit(HashMap<String,String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the module visibility flags are fetched.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/showLimit",params, dataCallback);
    }

    //好人好事排行
    public void getCountryGoodRank(HashMap<String,String> params, ResponsJsonObjectData<goodRankEntity> dataCallback){
        // Village host; the callback is typed for goodRankEntity.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/deed/rank/list",params, dataCallback);
    }

    //好人好事列表
    public void getCountryGoodList(HashMap<String,String> params, ResponsJsonObjectData<RootNew> dataCallback){
        // Village host; the callback is typed for RootNew, like the main content lists.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/deed/page",params, dataCallback);
    }


    public void getCountryInfor(HashMap<String,String> params, ResponsJsonObjectData<CountryEntity> dataCallback){
        // The viewer is sent as visiterId, spelled as the endpoint reads it; the profile owner
        // comes from params.
        params.put("visiterId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/countryUser/userInfo",params, dataCallback);
    }

    public void getCountryCQCMInfor(HashMap<String,String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the village data request is sent.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/countryUser/countryData",params, dataCallback);
    }

    //乡纸乡闻交易列表
    public void getCountryZCZXList(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added; paging and user filters come from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/shop/goods/userList",params,dataCallback);
    }

    //乡纸乡闻排行榜
    public void getCountryZCZXRank(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added before the ranking is requested.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/shop/rankList",params,dataCallback);

    }

    //我的乡村存记--获取存记列表
    public void getCountryCunZhiList(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added; paging comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/note/page",params,dataCallback);
    }

    //获取问答联系人相关接口
public void getfind_Users_LastestMsg(HashMap<String,String> params,ResponsStringData dataCallback){
    // Only deviceType is added; the user whose latest messages are wanted comes from params.
    params.put("deviceType", "1");
    httpRequest.httpRequest("http://api.example:8073/a/appUserMsg/findUsersLastestMsg", params, dataCallback);
}

    //错误码上传
    public void addErrorLog(HashMap<String,String> params,HashMap<String, File> file,ResponsStringData dataCallback){
        // Sends fields and files to a separate message platform host on its own port.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:9100/message-platform/api/appHeadlineLog/addErrorLog", params,file, dataCallback);
        // Runs right after httpRequest returns, not after the reply arrives. The logged text
        // repeats the endpoint as a literal, so it must be edited along with the request target.
        Log.i("deg","url = http://api.example:9100/message-platform/api/appHeadlineLog/addErrorLog");
    }


    /**
     * Only deviceType is added; sender, receiver and text come from params.
     */
    public void push_Users_Msg(HashMap<String,String> params,ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserMsg/addAndPush", params, dataCallback);
    }

    /**
     * Only deviceType is added; the conversation partners come from params.
     */
    public void loadPrivateChat(HashMap<String,String> params,ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserMsg/chatList", params, dataCallback);
    }

    /**
     * Only deviceType is added; the conversation and paging come from params.
     */
    public void find_Users_history_Msg(HashMap<String,String> params,ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserMsg/findList", params, dataCallback);
    }

    //分享统计
    public void set_share_count(Map<String,String> params,ResponsStringData dataCallback){
        // appUser here carries getBizUserId(), an id, where most other methods put the biz user
        // name under appUser.
        params.put("appUser",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/share", params, dataCallback);
    }


    /*获取乡村存游戏事*/
    public void getCountryCunYouXiShi(HashMap<String,String> params,ResponsStringData dataCallback){
        // Village host; only deviceType is added.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/event/page", params, dataCallback);
    }

    /**
     * Identifies the viewer as currentUserId, as the village detail methods below do.
     */
    public void getCountryUnionList(HashMap<String,String> params,ResponsJsonObjectData<CountryAllEntity> dataCallback){
        params.put("currentUserId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/union/list", params, dataCallback);
    }

    /**
     * Only deviceType is added; the parent channel comes from params.
     */
    public void getCountryChildMenu(HashMap<String,String> params,ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/channel/findList", params, dataCallback);
    }


    //动态获取底部菜单
    public void getCountryButtomMenu(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added before the bottom menu request is sent.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserMenu/findList", params, dataCallback);
    }

    //关注--好多人推荐关注（上上部）
    public void getRecommendFollow( ResponsJsonObjectData<RecommendEntity> dataCallback){
        // Builds a new map with the biz user id; the callback is typed for RecommendEntity.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/newUserRecommend",  params,dataCallback);
    }

    //关注--好多人推荐关注（下部）
    public void getRecommendFollowContentList( HashMap<String,String> params,ResponsJsonObjectData<RootNew> dataCallback){
        // Adds the biz user id so that content from followed authors is the current user's.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findFollowedContents",  params,dataCallback);
    }

    //乡村存游戏事详情
    public void getCountryXishiDetail(String eventId, ResponsJsonObjectData<CountryNewsDetail> dataCallback){
        // The event id becomes the last path segment, and the viewer goes as currentUserId in a
        // new map.
        HashMap<String,String> params=new HashMap<>();
        params.put("currentUserId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        String url = "http://village.example/a/event/info/"+eventId;
        httpRequest.httpRequest(url,  params,dataCallback);

    }

    //乡村存好人好事详情
    public void getCountryGoodDetail(String deedId, ResponsJsonObjectData<CountryNewsDetail> dataCallback){
        // Same pattern as getCountryXishiDetail, with the deed id in the path.
        HashMap<String,String> params=new HashMap<>();
        params.put("currentUserId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        String url = "http://village.example/a/deed/info/"+deedId;
        httpRequest.httpRequest(url,  params,dataCallback);
    }

    //四好点赞
    public void countryDianZan(HashMap<String,String>params,ResponsStringData dataCallback){
        // Adds the biz user id; the target of the like comes from params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/likeApi/like",  params,dataCallback);
    }

    //乡村存 --取消点赞
    public void countryUnDianZan(HashMap<String,String>params,ResponsStringData dataCallback){
        // Mirrors countryDianZan against the unlike endpoint.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/likeApi/unlike",  params,dataCallback);
    }

    //发布好人好事
    public void publishCountryGood(HashMap<String,String> params,HashMap<String, File> fileHashmap, ResponsStringData dataCallback){
        // The author is sent as publishUserId, not userId, together with the files.
        params.put("publishUserId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
         httpRequest.httpRequest("http://village.example/a/deed/publish", params,fileHashmap, dataCallback);

    }


    //乡村存列表
    public void countryUserGroup(HashMap<String,String> params, ResponsJsonObjectData<CountryGroupEntity> dataCallback){
        // Only deviceType is added; the callback is typed for CountryGroupEntity.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/countryUser/group", params, dataCallback);

    }

    //发布乡村存游戏事
    public void publishCountryEvent(HashMap<String,String> params, HashMap<String,File> fileHashmap, ResponsStringData dataCallback){
        // Same author key, publishUserId, as publishCountryGood, sent to the event publish
        // endpoint.
        params.put("publishUserId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/event/publish", params,fileHashmap, dataCallback);
    }


    //发布乡村存产品
    public void publishCountryProduct(HashMap<String,String> params, HashMap<String,File> fileHashmap, ResponsStringData dataCallback){
        // Unlike the deed and event publishers, the author goes under userId.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/shop/goods/publish", params,fileHashmap, dataCallback);
    }

    //发布乡村存记录
    public void publishCountryCunZhi(HashMap<String,String> params, HashMap<String,File> fileHashmap, ResponsStringData dataCallback){
        // Author under userId, with files, to the note save endpoint.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/note/save", params,fileHashmap, dataCallback);
    }


    //乡村存发表评论
    public void countryAddComment(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id to the comment fields from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/commentApi/save", params, dataCallback);
    }

    //乡村存游戏事报名
    public void countryEventBaoming(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id; the event id comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/signup/save", params, dataCallback);
    }

    //乡村存游戏事报名用户列表
    public void countryBaoMingList(HashMap<String,String> params,ResponsJsonObjectData<BaoMingEntity> dataCallback){
        // Only deviceType is added; the event whose sign-ups are listed comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://village.example/a/signup/page", params, dataCallback);
    }

    //乡村存记录详情
    public void getCountryCunZhiDetail(String noteId,ResponsJsonObjectData<CountryNewsDetail> dataCallback){
        // The note id is appended to the path and the viewer goes as currentUserId; as with any
        // string concatenation, a null id becomes the text "null".
        HashMap<String,String> params=new HashMap<>();
        params.put("currentUserId", LoginKeyUtil.getBizUserId());
        String url = "http://village.example/a/note/info/"+noteId;
        params.put("deviceType", "1");
        httpRequest.httpRequest(url,  params,dataCallback);

    }






    //获取直播间ID
    public void getLiveRoomID(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added; the article id comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appLiveArticle/getRoomId", params, dataCallback);
    }
    //我的直播文章列表
    public void getLiveList(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added; whose list is returned depends on params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appLive/liveList", params, dataCallback);
    }

    //直播详情
    public void getLiveDetail(String id,ResponsStringData dataCallback){
        // The live id is appended to the path; the new map holds the biz user id and deviceType.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        String url = "http://api.example:8073/a/appLive/info/"+id;
        params.put("deviceType", "1");
        httpRequest.httpRequest(url, params,dataCallback);
    }

    /**
     * Accepts any mutable Map and adds the biz user id; the callback is typed for
     * LiveArticleEntity.
     */
    public void getLiveArticleList(Map<String,String> params,ResponsJsonObjectData<LiveArticleEntity> dataCallback){
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appLiveArticle/page", params, dataCallback);
    }
    //获取城市列表
    public void getCityList(HashMap<String,String> params, ResponsJsonObjectData<CityChangeBean> dataCallback){
        // The target comes from HttpUrl.URL_CITY_CHANGE; the biz user id and deviceType are added.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_CITY_CHANGE, params, dataCallback);

    }

    //文章加点击量
    public void liveClickCount(String id,ResponsStringData dataCallback){
        // Builds a new map with the biz user id and the content id for the click counter.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("id",id);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appLive/addClickCount", params,dataCallback);
    }

    //直播评论
    public void liveComment(Map<String,String>params,ResponsStringData dataCallback){
        // The commenter is identified as commentUserId, as in tvComment.
        params.put("commentUserId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appLive/save/comment", params, dataCallback);
    }


    //获取用户积分排行
    public void getIntegrationRank(ResponsStringData dataCallback){
        // Sends the user's mobile number as koPhone together with the biz user id to the report
        // host.
        HashMap<String,String>params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("koPhone", LoginKeyUtil.getUserMobile());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/selectIntegralRankingList", params,dataCallback);
    }

    //获取爆料统计
    public void getBaoLiaoCount(ResponsStringData dataCallback){
        // Identifies the user only by the mobile number sent as koPhone.
        HashMap<String,String>params=new HashMap<>();
        params.put("koPhone", LoginKeyUtil.getUserMobile());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/selectKoAdsStatisticsApp", params,dataCallback);
    }

    //获取我的爆料列表
    public void getMyBaoLiaoList(HashMap<String,String>params,ResponsStringData dataCallback){
        // Adds koPhone from getUserMobile() to the caller's paging keys.
        params.put("koPhone", LoginKeyUtil.getUserMobile());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/selectKoAdsMyApp", params,dataCallback);
    }
    //随机邀请码获取图片
    public void getLoadCodeUrl(HashMap<String,String>params,ResponsStringData dataCallback){
        // Only deviceType is added; the code comes from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/guide/pageUrl", params,dataCallback);
    }


    //提交邀请码
    public void submitCode(Map<String, String> params, ResponsStringData dataCallback) {
        // Accepts any mutable Map; only deviceType is added, so the code and the user come from
        // params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appShareLog/save/shareCode", params, dataCallback);

    }

    //获取邀请人信息
    public void getSendPerson(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Only deviceType is added before the inviter lookup is sent.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appShareLog/save", params, dataCallback);

    }

    /**
     * 通讯录接口
     */
    public void getPhoneList(HashMap<String, String> params, ResponsStringData dataCallback) {
        // 全部列表
        params.put("deviceType", "1");
        // Only deviceType is added before the full directory is requested.
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/findList", params, dataCallback);

    }

    /**
     * Adds deviceType and fetches the directory groups.
     */
    public void getPhoneGroups(HashMap<String, String> params, ResponsStringData dataCallback) {
        // 全部分类
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/getPhoneGroups", params, dataCallback);

    }

    /**
     * Adds deviceType and fetches the most-used entries.
     */
    public void getPhoneHottest(HashMap<String, String> params, ResponsStringData dataCallback) {
        // 最热
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/hottest", params, dataCallback);

    }

    /**
     * Adds deviceType and fetches the newest entries.
     */
    public void getPhoneNewtest(HashMap<String, String> params, ResponsStringData dataCallback) {
        // 最新
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/newest", params, dataCallback);
    }

    /**
     * Adds deviceType and fetches the recommended entries.
     */
    public void getPhoneRecommend(HashMap<String, String> params, ResponsStringData dataCallback) {
        // 推荐
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/recommend", params, dataCallback);

    }

    /**
     * Only deviceType is added; the group id comes from params.
     */
    public void getPhoneByGroup(HashMap<String, String> params, ResponsStringData dataCallback) {
        // 单独分类
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/corePhoneByGroup", params, dataCallback);

    }

    /**
     * Only deviceType is added; the search text comes from params.
     */
    public void searchTel(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/search", params, dataCallback);
    }

    /**
     * Only deviceType is added; the entry used comes from params.
     */
    public void addRecord(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/corePhone/addRecord", params, dataCallback);

    }


    //底部菜单
    public void getBottomMenu(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Sends to the portal host; only deviceType is added.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://portal.example/api/synInvoke/getMenu", params, dataCallback);

    }

    /**
     * Portal host; the clicked menu id comes from params.
     */
    public void clickMenu(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://portal.example/ydmedia/menu/click", params, dataCallback);

    }


    /**
     * Builds a new map with only deviceType.
     */
    public void getServiceMenu(ResponsStringData dataCallback) {
        HashMap<String,String> params=new HashMap<>();
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/life/getServiceType", params, dataCallback);
    }

    /**
     * Only deviceType is added; the service type comes from params.
     */
    public void getServicetType(HashMap<String, String> params, ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/life/getServiceListByType1", params, dataCallback);

    }


    /**
     * Only deviceType is added; the content ids and owner come from params.
     */
    public void deleteUserData(HashMap<String,String> params,ResponsStringData dataCallback) {
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/deleteContent", params, dataCallback);
    }

    /**
     * Accepts any mutable Map and adds the biz user id; the counted behaviour comes from params.
     */
    public void countUserOper(Map<String,String> params,ResponsStringData dataCallback) {
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/updateBehaviorCount",params,dataCallback);

    }

    /**
     * Only deviceType is added before the address list is requested.
     */
    public void getAppNDSIp(HashMap<String,String> params, ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appDns/findList", params, dataCallback);

    }

    //获取新导航栏列表
    public void getTab(HashMap<String,String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the navigation tab list is requested.
        params.put("deviceType","1");

        httpRequest.httpRequest("http://api.example:8073/a/columnType/findNewAllList", params, dataCallback);
    }

    //直播评论页评论列表
    public void getLiveComment(HashMap<String,String>params,String liveId, ResponsStringData dataCallback){
        // The live id is appended to the path, and the biz user id is added to the caller's paging
        // keys.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        String url = "http://api.example:8073/a/appLive/comments/"+liveId;
        httpRequest.httpRequest(url, params,dataCallback);
    }

    //==========================================发布界面===============================================

    //上传文件（PDF、Doc）
    public void uploadFiles(HashMap<String, String> params, HashMap<String, File> fileMap, CountingRequestBody.ProgressListener progressListener,ResponsStringData dataCallback ) {
        // Sends files with progress to the media host under the part name "file", the singular
        // form used by all four media upload methods.
        params.put("deviceType", "1");
        httpRequest.httpRequestWithProgress("http://media.example:8064/a/material/fileUpload","file", params, fileMap,progressListener,dataCallback);
    }

    // 上传图片
    public void uploadImages(HashMap<String, String> params, HashMap<String, File> file, CountingRequestBody.ProgressListener progressListener,ResponsStringData dataCallback ) {
        // Takes a HashMap of files; a call with a HashMap argument resolves to this overload
        // because it is the more specific match.
        params.put("deviceType", "1");
        httpRequest.httpRequestWithProgress("http://media.example:8064/a/material/pic/save","file", params, file,progressListener,dataCallback);


    }
    /**
     * Takes any Map of files and sends to the same endpoint, so callers holding another Map
     * implementation can still upload images.
     */
    public void uploadImages(HashMap<String, String> params, Map<String, File> file, CountingRequestBody.ProgressListener progressListener,ResponsStringData dataCallback ) {
        params.put("deviceType", "1");
        httpRequest.httpRequestWithProgress("http://media.example:8064/a/material/pic/save","file", params, file,progressListener,dataCallback);
    }


    //上传视频
    public void uploadVideos(HashMap<String, String> params, HashMap<String, File> file,CountingRequestBody.ProgressListener progressListener, ResponsStringData dataCallback) {
        // Same part name "file" and progress path as uploadImages, sent to the video endpoint.
        params.put("deviceType", "1");

        httpRequest.httpRequestWithProgress("http://media.example:8064/a/material/video/upload", "file", params, file,progressListener,dataCallback);
    }

    //上传音频
    public void uploadAudio(HashMap<String, String> params, HashMap<String, File> file,CountingRequestBody.ProgressListener progressListener, ResponsStringData dataCallback) {
        // Same upload pattern as uploadVideos, sent to the audio endpoint.
        params.put("deviceType", "1");

        httpRequest.httpRequestWithProgress("http://media.example:8064/a/material/audio/upload", "file", params, file,progressListener,dataCallback);
    }
    //=======================================好友邀请组件接口=================================================
    // 获取排行榜
    public void getInviteRank(HashMap<String,String> params, ResponsJsonObjectData<InviteEntity> dataCallback){
        // Adds the biz user id; the callback is typed for InviteEntity.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appShareLog/rank",params,dataCallback);
    }

    //获取邀请记录
    public void getInvitelogs(HashMap<String,String> params, ResponsJsonObjectData<LogsEntity> dataCallback){
        // Adds the biz user id; the callback is typed for LogsEntity.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appShareLog/logs",params,dataCallback);
    }
    //======================================新闻of新闻接口==================================================
    //我的新闻--常用关注
    public void often(ResponsStringData dataCallback){
        // Builds a new map and fixes pageSize at "50", so at most one page of fifty followed users
        // is asked for.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("pageSize","50");//最多获取50条
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/getFollowedList",params,dataCallback);
    }
    //推荐作者
    public void recommendList(Map<String,String> params, ResponsStringData dataCallback){
        // Accepts any mutable Map and adds the biz user id before requesting recommended authors.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/userRecommend",params,dataCallback);
    }
    //推荐作者--按角色分组
    public void otherList(ResponsStringData dataCallback){
        // Builds a new map with the biz user id and deviceType.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/userRecommendGroupByRoleId",params,dataCallback);
    }
    //猜你喜欢的人
    public void gussLike(HashMap<String,String> params, ResponsStringData dataCallback){
        // Adds the biz user id to the caller's paging keys.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/userLabelRecommend",params,dataCallback);
    }

    //搜索界面关键字搜索
    public void searchList(HashMap<String,String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the search text comes from params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/userSearch",params,dataCallback);
    }
    //获取邀请码（排行榜）
    public void getInvitation(HashMap<String,String> params, ResponsStringData dataCallback){
        // Only deviceType is added; the user comes from params.
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/shareCode/getByUserId",params,dataCallback);
    }
    //删除爆料
    public void deleteKnock(HashMap<String,String> params, ResponsStringData dataCallback){
        // Sends to the report host; only deviceType is added, so the item id comes from params.
        params.put("deviceType","1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/removeKoAds",params,dataCallback);

    }

    //爆料详情
    public void detialKnock(HashMap<String,String> params,ResponsJsonObjectData<BaseEntity> dataCallback){
        // Adds the biz user id; the callback is typed for BaseEntity.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoApp/selectKoAdsDetailsApp",params,dataCallback);
    }

    //明细
    public void recordList(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id to the caller's paging keys on the report host.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/koRecord/findRecordList",params,dataCallback);
    }

    //评价
    public void sendEvaluate(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id; the rating fields come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://report.example:8075/prize/a/KoAds/appraise",params,dataCallback);
    }

    public void rmhEvent(Map<String,String> params,ResponsStringData dataCallback){
        // area is the cached localityCenterId when one is stored, otherwise "6"; for example an
        // empty cache sends area "6". CacheManager is read twice, once for the check and once for
        // the value.
        if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localityCenterId"))) {
            params.put("area", "6");
        } else {
            params.put("area", CacheManager.getInstance().readNewByPageFlag("localityCenterId"));

        }
        params.put("deviceType","1");
        httpRequest.httpRequest("http://portal.example/api/event/app",params,dataCallback);
    }
//    检查一大号
public void rmhCheck(ResponsStringData dataCallback,HashMap<String,String> params){
        // Takes the callback first and the map second, the reverse of most methods here; only
        // deviceType is added.
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userList/checkYidahao",params,dataCallback);
    }
    //开通一大号
    public void rmhOpen(ResponsStringData dataCallback){
        // Builds a new map with the biz user id and deviceType.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userList/applyYidahao",params,dataCallback);
    }
    //绑定手机号
    public void rmhBind(String phoneNum,ResponsStringData dataCallback){
        // Sends the given phone number under mobile with the biz user id.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("mobile",phoneNum);
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userList/bindPhone",params,dataCallback);
    }
    //获取活动通知
    public void getActivityMessage(ResponsStringData dataCallback){
        // Builds a new map with only deviceType.
        HashMap<String,String> params=new HashMap<>();
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/sendMsg/getLastAvailableActivityHtml",params,dataCallback);
    }

    //请求投票
    public void getVote(HashMap<String,String> params, ResponsJsonObjectData<BaseVoteEntity> dataCallback){
        // Portal host; adds the biz user id, and the callback is typed for BaseVoteEntity.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://portal.example/ydmedia/ydmedia/vote/findAppList",params,dataCallback);
    }

    //停止投票
    public void stopVote(HashMap<String,String> params,ResponsStringData dataCallback){
        // The current user is sent as createBy rather than userId.
        params.put("createBy",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://portal.example/ydmedia/ydmedia/vote/editVote",params,dataCallback);
    }

    //删除投票
    public void deleteVote(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id; the vote id comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://portal.example/ydmedia/ydmedia/vote/delete",params,dataCallback);
    }

    //上传在线时长

    public void getTaskNumber(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id; the duration comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/upOnLineTime",params,dataCallback);
    }

    //获取热门爆料--首页
    public void hotKnock(HashMap<String,String> params,ResponsJsonObjectData<RootNew> dataCallback){
        // Only deviceType is added; the callback is typed for RootNew.
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findAllHotKoAds",params,dataCallback);
    }

    //任务
    public void getMineTask(HashMap<String,String> params,ResponsJsonObjectData<BaseTaskEntity> dataCallback){
        // Adds the biz user id; the callback is typed for BaseTaskEntity.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/userApi/findUserEveryDayOpPoints",params,dataCallback);
    }

    //签名
    public void signatureSave(HashMap<String,String>params,ResponsStringData dataCallback){
        // Adds the biz user id; the signature content comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/appUserPromise/save",params,dataCallback);
    }

    //获取顶部菜单
    public void getTopMenu(HashMap<String,String> params,ResponsStringData dataCallback){
        // When the biz user id is empty according to StringUtils.isEmpty, the fixed string "1" is
        // sent as userId; otherwise the real id is sent.
        if (StringUtils.isEmpty(LoginKeyUtil.getBizUserId())){
            params.put("userId", "1");
        }else params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/appMenuFunction/getMenuByColumnType1",params,dataCallback);
    }

    //发布或编辑问答
    public void saveQuestion(HashMap<String,String> params,ResponsStringData dataCallback){
        // The author is sent as createById; the question fields come from params.
        params.put("createById",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/saveQuestion",params,dataCallback);

    }

    //获取问答/回答详情
    public void getQuestion(HashMap<String,String> params,ResponsJsonObjectData<NewDetail> dataCallback){
        // Adds the biz user id; the callback is typed for NewDetail.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/getQuestion",params,dataCallback);
    }
    //获取某个问答的回答列表
    public void findAnswer(HashMap<String,String> params,ResponsStringData dataCallback){
        // Only deviceType is added; the question id comes from params.
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findAnswerList",params,dataCallback);
    }

    //我的问答头部
    public void getQuesHead(HashMap<String,String> params,ResponsJsonObjectData<MineQuesHeadEntity> dataCallback){
        // Adds the biz user id; the callback is typed for MineQuesHeadEntity.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/getAnswerData",params,dataCallback);
    }

    //我的问答收藏
    public void getQuesCollect(HashMap<String,String> params,ResponsJsonObjectData<BaseQuestionEntity> dataCallback){
        // Adds the biz user id; the callback is typed for BaseQuestionEntity.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findQuestionCollections",params,dataCallback);
    }

    //我的提问
    public void getQuesList(HashMap<String,String> params,ResponsJsonObjectData<BaseQuestionEntity> dataCallback){
        // Puts the biz user id in both userId and createById, limiting the shared question-list
        // endpoint to this author.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("createById",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findQuestionList",params,dataCallback);
    }

    //我的回答
    public void getAnswerList(HashMap<String,String> params,ResponsJsonObjectData<BaseQuestionEntity> dataCallback){
        // Same userId and createById pairing as getQuesList, sent to the answer list endpoint.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("createById",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findAnswerList",params,dataCallback);
    }

    //我的回答邀请
    public void getAnswerVisit (HashMap<String,String> params,ResponsJsonObjectData<BaseQuestionEntity> dataCallback){
        // Adds the biz user id to fetch the questions this user was invited to answer.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/invitedQuestions",params,dataCallback);
    }

    //我的回答推荐
    public void getAnswerCommend (HashMap<String,String> params,ResponsJsonObjectData<BaseQuestionEntity> dataCallback){
        // Adds the biz user id before the recommended questions are requested.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/recommendQuetions",params,dataCallback);
    }
    //我的回答搜索
    public void getAnswerSearch (Map<String,String> params,ResponsJsonObjectData<BaseQuestionEntity> dataCallback){
        // Accepts any mutable Map and uses the same endpoint as search, with a typed callback.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/searchHighlight",params,dataCallback);
    }

    //发布回答接口
    public void commitQues(HashMap<String,String> params,ResponsJsonObjectData<BaseCommitEntity> dataCallback){
        // Adds only deviceType, so the answer's author must be set by the caller.
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/saveAnswer",params,dataCallback);
    }

    //邀请回答接口
    public void inviteAnswer(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id; the invitee and question come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/invite",params,dataCallback);
    }

    //获取推荐邀请人列表
    public void recommendAnswerList(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id to fetch suggested invitees.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/findUserToAnwser",params,dataCallback);
    }

    //获取搜索邀请人列表
    public void searchAnswerList(HashMap<String,String> params,ResponsStringData dataCallback){
        // Adds the biz user id; the search text comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/searchUserToAnswer",params,dataCallback);
    }

    //发现播报
    public void answerBanner(HashMap<String,String> params,ResponsJsonObjectData<BaseBannerEntity> dataCallback){
        // Same banner endpoint and keys as loadQuestionBanner, but with a typed callback.
        params.put("type","10000");
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/getBanner",params,dataCallback);
    }

    //忽略邀请
    public void ignoreVisit(HashMap<String,String> params,ResponsJsonObjectData<BaseNullEntity> dataCallback){
        // The current user is sent as invitedUserId, the key the ignore endpoint reads.
        params.put("invitedUserId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/ignoreInvite",params,dataCallback);
    }

    //客服提交
    public void commitService(HashMap<String,String> params,ResponsJsonObjectData<BaseNullEntity> dataCallback){
        // Adds the biz user id to the help submission.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/appHelpSuggest/save",params,dataCallback);
    }

    //转发接口
    public void commitForward(HashMap<String,String> params,ResponsJsonObjectData<BaseNullEntity> dataCallback){
        // Adds the biz user id, then logs it under the tag "follow" before the request is sent.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        Log.i("follow","userId = "+ LoginKeyUtil.getBizUserId());
        httpRequest.httpRequest("http://api.example:8073/a/contentRelayAPI/saveRelay",params,dataCallback);
    }

    //求助接口
    public void commitHelp(HashMap<String,String> params,ResponsJsonObjectData<BaseNullEntity> dataCallback){
        // The target comes from HttpUrl.URL_HELP; the biz user id and deviceType are added.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest(HttpUrl.URL_HELP,params,dataCallback);
    }

    //转发详情
    public void frowardDetail(HashMap<String,String> params,ResponsJsonObjectData<ForwardDetailEntity> dataCallback){
        // Adds the biz user id; the callback is typed for ForwardDetailEntity.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType","1");
        httpRequest.httpRequest("http://api.example:8073/a/contentRelayAPI/getRelay",params,dataCallback);
    }

    //转发确定
    public void commitForward_(HashMap<String,String> params,ResponsJsonObjectData<BaseNullEntity> dataCallback){
        // Sends the same keys to the same comment endpoint as sendCommentForNews, with a
        // BaseNullEntity callback.
        params.put("type", "10000");
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("commentUserId", LoginKeyUtil.getUserID());

        params.put("user", LoginKeyUtil.getUserName());
        params.put("token", LoginKeyUtil.getLoginToken());
        params.put("userName", LoginKeyUtil.getUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/save/comment", params, dataCallback);
    }

    //底部操作
    //收藏
    public void baseCollect(HashMap<String,String> params,ResponsJsonObjectData<BottomEntity> dataCallback){
        // Unlike collectNews, appUser has no fallback, so an empty name is sent as it is.
        params.put("userId",LoginKeyUtil.getBizUserId());
      params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/save/collection", params, dataCallback);
    }
    //取消收藏
    public void baseCollecnCancel(HashMap<String,String> params,ResponsJsonObjectData<BaseNullEntity> dataCallback){
        // Adds only the biz user id and deviceType to the cancel call.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/cancle/collection", params, dataCallback);
    }

    //点赞
    public void baseAgree(HashMap<String,String> params, ResponsJsonObjectData<BottomEntity> dataCallback) {
        // Uses the same logged-in/not logged-in userId choice as newsPraise, with a BottomEntity
        // callback.
        if (LoginKeyUtil.isLogin()) {
            params.put("userId", LoginKeyUtil.getBizUserId());
        } else {
            params.put("userId", LoginKeyUtil.getLoginOnlyId());
        }
        params.put("appUser", LoginKeyUtil.getBizUserName());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/praise", params, dataCallback);
    }
    //点赞取消
    public void baseAgreeCancel(HashMap<String,String> params, ResponsJsonObjectData<BaseNullEntity> dataCallback) {
        // The unlike goes to the save/dislike endpoint, the same one setDislike uses, with only
        // the biz user id added.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentApi/save/dislike", params, dataCallback);
    }

    /**
     * 亿聊
     */
    //禁言
    public void setUserSilence(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id as the acting user; the target member comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/silence", params, dataCallback);
    }
    //踢人
    public void removeMember(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added, so the acting user and the member to remove come from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/removeMember", params, dataCallback);
    }
    //加入群
    public void joinGroup(String groupId, ResponsStringData dataCallback){
        // Builds a new map from the group id and the biz user id.
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("groupId",groupId);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/joinGroup", params, dataCallback);
    }

    //申请加群
    public void joinApply(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the group comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/joinApply", params, dataCallback);
    }
    //已加入群
    public void findMyGroups(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id to the caller's paging keys.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/findMyGroups", params, dataCallback);
    }
    //成员列表
    public void findMembers(Map<String, String> params, ResponsStringData dataCallback){
        // Accepts any mutable Map and adds the biz user id.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/findMembers", params, dataCallback);
    }
    //文件管理列表
    public void findFileList(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the group comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupfile/findList", params, dataCallback);
    }
    //上传文件
    public void saveFile(String json, ResponsStringData dataCallback){

        // Sends the caller's JSON text through httpRequestJson; no deviceType or user id is added,
        // so the JSON must already carry them.
        httpRequest.httpRequestJson("http://api.example:8073/a/chatGroupfile/saveFiles", json, dataCallback);
    }
    //删除文件
    public void deleteFile(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added; the file and acting user come from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupfile/removeFile", params, dataCallback);
    }
    //相册列表
    public void findAlbumList(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id to the caller's paging keys.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/findAlbumPage", params, dataCallback);
    }
    //创建相册
    public void createAlbum(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the album fields come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/createAlbum", params, dataCallback);
    }
    //相册信息
    public void albumInfo(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the album id comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/albumInfo", params, dataCallback);
    }
    //修改相册
    public void editAlbum(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the album changes come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/editAlbum", params, dataCallback);
    }
    //删除相册
    public void deleteAlbum(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the album id comes from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/deleteAlbum", params, dataCallback);
    }
    //网格相册获取数据
    public void findPhotoList(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the album and date paging come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/findPhotoPageByDate", params, dataCallback);
    }
    //删除图片
    public void deletePhoto(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the photo ids come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/deletePhoto", params, dataCallback);
    }
    //上传图片
    public void uploadPhoto(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id and sends the photo data as plain fields, not through the file
        // upload overload.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAlbum/addPhoto", params, dataCallback);
    }
    //已加入群
    public void findJoinedGroups(ResponsStringData dataCallback){
        // Builds a new map with the biz user id and deviceType.
        HashMap<String,String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/findJoinedGroups", params, dataCallback);
    }
    //所有群
    public void findAllGroups(HashMap<String, String> params, ResponsStringData dataCallback){
        // The viewer is sent as currentUserId rather than userId.
        params.put("currentUserId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/findAllGroups", params, dataCallback);
    }
    //群编辑
    public void groupEdit(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id; the group changes come from params.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/edit", params, dataCallback);
    }
    //建群
    public void groupCreate(HashMap<String, String> params, ResponsStringData dataCallback){
        // The same biz user id goes under both userId and createById.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("createById",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/create", params, dataCallback);
    }

    //查询所有标签
    public void getAllTag(HashMap<String, String> params, ResponsJsonObjectData<TagEntity> dataCallback){
        // Only deviceType is added; the callback is typed for TagEntity.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/findAllTags", params, dataCallback);

    }

    /**
     * Only deviceType is added; the group and member ids come from params.
     */
    public void addMembers(HashMap<String, String> params, ResponsStringData dataCallback){
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/addMembers", params, dataCallback);
    }

    /**
     * Only deviceType is added; the group and the new admins come from params.
     */
    public void addManagers(HashMap<String, String> params, ResponsStringData dataCallback){
        //管理员添加
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAdmin/addAdmin", params, dataCallback);
    }
    /**
     * Mirrors addManagers against the remove endpoint.
     */
    public void delManagers(HashMap<String, String> params, ResponsStringData dataCallback){
        //管理员删除
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAdmin/removeAdmin", params, dataCallback);
    }

    //退群
    public void exitGroup(String groupId, ResponsStringData dataCallback){
        // Builds a new map from the group id and the biz user id.
        HashMap<String, String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("groupId",groupId);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/exitGroup", params, dataCallback);
    }
    //解散
    public void createrExitGroup(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added, so the creator and group ids come from params.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/createrExitGroup", params, dataCallback);
    }

    //获取标签列表
    public void findTags(String id, ResponsStringData dataCallback){
        // Builds a new map with only the group id and deviceType.
        HashMap<String, String> params=new HashMap<>();
        params.put("groupId",id);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/findTags", params, dataCallback);
    }
    //编辑标签
    public void editTags(String groupId, String tags, ResponsStringData dataCallback){
        // Sends the tags string exactly as given; any joining of several tags is done by the
        // caller.
        HashMap<String, String> params=new HashMap<>();
        params.put("groupId",groupId);
        params.put("tags",tags);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/editTags", params, dataCallback);
    }
    //获取群昵称
    public void getEditName(ResponsStringData dataCallback){
        // Builds a new map with only deviceType.
        HashMap<String, String> params=new HashMap<>();
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/littleAuthor/getSettingData", params, dataCallback);
    }
    //解散群
    public void disbandGroup(String groupId, ResponsStringData dataCallback){
        // Builds a new map from the group id and the biz user id.
        HashMap<String, String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("groupId",groupId);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/disbandGroup", params, dataCallback);
    }
    //群管理员判断
    public void checkAdmin(String id, ResponsStringData dataCallback){
        // Sends the group id with the biz user id to ask whether the current user is an admin.
        HashMap<String, String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("groupId",id);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroupAdmin/checkAdmin", params, dataCallback);
    }
    //群成员信息
    public void groupInfo(String id, ResponsStringData dataCallback){
        // The group id is sent under the key id, not groupId.
        HashMap<String, String> params=new HashMap<>();
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("id",id);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/info", params, dataCallback);
    }
    //成员详细信息
    public void memberInfo(String groupId, String userId, ResponsStringData dataCallback){
        // The userId argument is sent as given rather than the logged-in user's id, so any member
        // can be looked up.
        HashMap<String, String> params=new HashMap<>();
        params.put("userId",userId);
        params.put("groupId",groupId);
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/chatGroup/memberInfo", params, dataCallback);
    }
    //我转发的
    public void getAgreeList(HashMap<String, String> params, ResponsJsonObjectData<AgreeEntity> dataCallback){
        // Only deviceType is added; the callback is typed for AgreeEntity.
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/contentAgreeWithApi/getRelay", params, dataCallback);
    }
    /**
     * 作者列表
     */
    public void getColums(HashMap<String, String> params, ResponsStringData dataCallback){
        // Adds the biz user id before the author columns are requested.
        params.put("userId",LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/Comuln/get", params, dataCallback);
    }

    /**
     * 房产列表
     */
    public void findInfo(HashMap<String, String> params, ResponsStringData dataCallback) {
        // The target comes from HttpUrl.FAND_ESTATE; the biz user id and deviceType are added.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.FAND_ESTATE, params, dataCallback);
    }

    /**
     * 全部服务标签
     */
    public void findAllBusiness(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Sends to HttpUrl.FAND_ALL_Business with the biz user id.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.FAND_ALL_Business, params, dataCallback);
    }
    /**
     * 提交服务标签
     */
    public void findOrderType(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Uses the same HttpUrl.FAND_ALL_Business constant and keys as findAllBusiness, so any
        // difference between the two calls must come from params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.FAND_ALL_Business, params, dataCallback);
    }
    public void commitOrderInfo(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Sends to HttpUrl.COMMIT_ORDER_INFO with the biz user id.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.COMMIT_ORDER_INFO, params, dataCallback);
    }


    /*-----------------------------来客任务接口------------------------------*/
    //新的任务列表
    public void getNewTask(HashMap<String, String> params, ResponsStringData dataCallback) {

        // This and the nine methods below all send the biz user id and deviceType to
        // HttpUrl.URL_SOCIALIZE, so the only difference between them is what the caller puts in
        // params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    public void receiveTask(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask; the operation is decided by params.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    public void findUserType(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    public void getHotTask(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }

    // 任务类型
    public void findTaskType(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask; params chooses the task type lookup.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    //我的任务
    public void findMyTaskList(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    //任务的详情
    public void findContentList(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    //新增
    public void addAppUser(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    //发稿
    public void UpAppUser(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    // 任务的图
    public void saveTaskContent(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Same target and keys as getNewTask.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SOCIALIZE, params, dataCallback);
    }
    /*------------------------------来客积分部分接口---------------------------*/
    //总的用户的积分
    public void getUserTotalScore(HashMap<String, String> params, ResponsStringData dataCallback) {

        // The user is sent as opAccount, the key the points endpoint reads.
        params.put("opAccount", LoginKeyUtil.getBizUserId());
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/pointsWeb/a/points/getAccPoint", params, dataCallback);
    }
    //积分详细
    public void getScoreDetailed(HashMap<String, String> params, ResponsJsonObjectData<ScoreBean> dataCallback) {

        // The target comes from HttpUrl.URL_JIFEN_Detailed; the callback is typed for ScoreBean.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_JIFEN_Detailed, params, dataCallback);
    }
    //积分竞争
    public void getScoreRank(HashMap<String, String> params, ResponsStringData dataCallback) {

        // Only deviceType is added before the request goes to HttpUrl.URL_JIFEN_RANK.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_JIFEN_RANK, params, dataCallback);
    }

    //意见专员的排行
    public void getUserRanking(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Only deviceType is added before the request goes to HttpUrl.URL_USER_RANK.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_USER_RANK, params, dataCallback);
    }

    public void loadSeekHelp(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds type "10000" and deviceType before the request goes to HttpUrl.URL_SEEK_HELP.
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_SEEK_HELP, params, dataCallback);
    }

    public void loadHelpHistory(HashMap<String, String> params, ResponsStringData dataCallback) {
        // Adds the same two keys as loadSeekHelp; the user must be in params.
        params.put("type", "10000");
        params.put("deviceType", "1");
        httpRequest.httpRequest("http://api.example:8073/a/appHelpSuggest/findListByUserId", params, dataCallback);
    }


    //*************************亿聊接口*******************************************
    /**
     * 添加好友
     * @param params
     * @param dataCallback
     */
    public void addFriend(HashMap<String, String> params, ResponsStringData dataCallback){
        // The target comes from HttpUrl.Url_addFriend; only deviceType is added.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.Url_addFriend, params, dataCallback);
    }

    /**
     * 删除好友
     * @param params
     * @param dataCallback
     */
    public void deleteFriend(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the request goes to HttpUrl.Url_deleteFriends.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.Url_deleteFriends, params, dataCallback);
    }

    /**
     * 获取好友列表
     * @param params
     * @param dataCallback
     */
    public void getFriendsList(Map<String, String> params, ResponsStringData dataCallback){
        // Accepts any mutable Map; only deviceType is added.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.Url_getFriendsList, params, dataCallback);
    }

    /**
     * 同意好友申请
     * @param params
     * @param dataCallback
     */
    public void agreeFriendrequest(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the request goes to HttpUrl.Url_requestFriendsAgree.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.Url_requestFriendsAgree, params, dataCallback);
    }

    /**
     * 拒绝好友申请
     * @param params
     * @param dataCallback
     */
    public void refuseFriendrequest(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the request goes to HttpUrl.Url_requestFriendsRefuse.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.Url_requestFriendsRefuse, params, dataCallback);
    }

    /**
     * 判断是否是好友
     * @param params
     * @param dataCallback
     */
    public void judgeIsFriend(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the request goes to HttpUrl.Url_judgeIsFriend.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.Url_judgeIsFriend, params, dataCallback);
    }


    /**
     *访问保存接口
     * */
    public void visitSave(HashMap<String, String> params, ResponsStringData dataCallback){
        // Only deviceType is added before the request goes to HttpUrl.URL_VISIT_SAVE.
        params.put("deviceType", "1");
        httpRequest.httpRequest(HttpUrl.URL_VISIT_SAVE, params, dataCallback);
    }

   /**
     * 访问记录列表
     * @param params
     * @param dataCallback
     */
   public void loadVisitRecord(HashMap<String, String> params, ResponsStringData dataCallback){
       // Only deviceType is added before the request goes to HttpUrl.URL_VISIT_RECORD.
       params.put("deviceType", "1");
       httpRequest.httpRequest(HttpUrl.URL_VISIT_RECORD, params, dataCallback);
   }


}
