/*
 * Central table of server endpoint strings for the app, plus three static helpers that turn cached
 * settings into a city label, a share-page path and a coin label. Most fields are final
 * compile-time constants: either full literals, or a root such as ROOT_URL or country_root_url
 * joined to a path. A few are built once during class initialization, in textual order, from the
 * non-final roots Friend_URl, REAL_ESTATE and ROOT_SEEK_HELP. Several strings are String.format
 * templates with %s slots, or prefixes ending in a slash, "=" or "?id=" that callers must
 * complete. The helpers use none of the fields; each reads a key through
 * CacheManager.getInstance().readNewByPageFlag and falls back to a fixed default.
 */
package com.ellalin.http;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.util.StringUtils;

/**
 * 当前处理：将模块的URL地址全部转移至该类，与数据分割一层
 */
public class HttpUrl {
    /**
     * Private and not final, so this is not a compile-time constant; it is read while the class
     * initializes, when the six Url_* friend fields in the points block are concatenated from it.
     * Static initializers run in textual order, so this declaration must stay above those fields.
     * Assigning a new value to it later, which only code inside this class can do, leaves the
     * friend URLs already built unchanged.
     */
    private static String Friend_URl = "http://api.countynews.example:8073";


    //注册用户
    public static final String URL_LOGIN = "http://api.countynews.example:8073/api/user/regist";
    //发送短信验证码
    public static final String URL_SEND_SMSCODE = "http://api.countynews.example:8073/api/user/sendSmsCode";
    //三方登录
    public static final String URL_THREE_LOGIN = "http://api.countynews.example:8073/api/user/threeLogin";
    //用户唯一标识
    public static final String URL_USER_ONLY_ID = "http://api.countynews.example:8073/api/user/checkByDeviceToken";
    //用户退出登录
    public static final String URL_USER_LOGOUT = "http://api.countynews.example:8073/a/userApi/user/logout";
    //绑定手机号
    public static final String URL_BIND_MOBILE = "http://api.countynews.example:8073/a/userApi/bindMobile";
    //测试用户
    public static final String URL_TOKEN = "http://10.143.132.247:8080/test-auth-web/test/getUser";

    //首页文章列表
    @Deprecated
    public static final String URL_HOME_LIST = "http://api.countynews.example:8073/a/contentApi/findList";
    //新闻列表
    public static final String URL_NEW_LIST = "http://api.countynews.example:8073/a/contentApi/findNewList";
    //首页：热门列表
    public static final String URL_HOME_HOT_LIST = "http://api.countynews.example:8073/a/contentApi/findHotList";
    //首页：我的
    public static final String URL_PERSNOL_LIST = "http://api.countynews.example:8073/a/contentApi/findListCreateByMe";
    //删除内容
    public static final String URL_DELETE_DATA = "http://api.countynews.example:8073/a/contentApi/deleteContent";
    //首页:上传图片
    public static final String URL_UPLOAD_IMAGES = "http://media.countynews.example:8064/a/material/pic/save";
    //上传文件
    public static final String URL_UPLOAD_FILES = "http://media.countynews.example:8064/a/material/fileUpload";
    //首页:身份认证
    public static final String URL_REALNAME = "http://api.countynews.example:8073/a/appUserReal/add";
    //实名校验
    public static final String URL_GET_REALNAME = "http://api.countynews.example:8073/a/appUserReal/verifyRealName";
    //活动列表
    public static final String URL_HUODONG_LIST = "http://api.countynews.example:8073/a/activityApi/findList";
    //新闻详情
    public static final String URL_NEW_DETAIL = "http://api.countynews.example:8073/a/contentApi/getBy/{id}";
    //首页标签
    public static final String URL_TAB = "http://api.countynews.example:8073/a/columnType/findNewAllList";
    //图文：点赞
    public static final String URL_NEW_PRAISE = "http://api.countynews.example:8073/a/contentApi/praise";
    //评论点赞
    public static final String URL_NEW_COMMNET_PRAISE = "http://api.countynews.example:8073/a/contentApi/zanComment";
    //视频: 详情
    public static final String URL_NEW_VIDEO_INFO = "http://api.countynews.example:8073/a/live/get";
    //首页: 推荐
    public static final String URL_RECOMMEND = "http://api.countynews.example:8073/a/contentApi/findRecommend";
    //人气统计
    public static final String URL_GET_RENQI = "http://api.countynews.example:8073/a/appHeadlineLog/getCountByTabId";

    //小程序地址
    public static final String URL_SERVICE_MENU = "http://api.countynews.example:8073/a/life/getServiceType";
    //小程序:列表
    public static final String URL_SERVICE_LIST = "http://api.countynews.example:8073/a/life/getServiceList";
    //小程序: 分类
    public static final String URL_SERVICE_TYPE = "http://api.countynews.example:8073/a/life/getServiceListByType1";
    //栏目下的小程序菜单
    public static final String URL_GET_SERVICE_smallProgram = "http://api.countynews.example:8073/a/appMenuFunction/getSmallMenuByColumnId";
    //栏目顶部菜单
    public static final String URL_Top_Menu = "http://api.countynews.example:8073/a/appMenuFunction/getMenuByColumnType1";

    //浏览历史
    public static final String URL_HISTORY = "http://api.countynews.example:8073/a/contentApi/history/content";
    //删除浏览历史
    public static final String URL_DELETE_HISTORY = "http://api.countynews.example:8073/a/contentApi/deleteHistroySee";
    //小程序:统计
    public static final String use_service = "http://api.countynews.example:8073/a/life/addServiceCount";

    //热门小程序
    public static final String hot_service = "http://api.countynews.example:8073/a/life/getTopService";


    //评论 保存
    public static final String URL_SEND_COMMENT_NORMAL = "http://api.countynews.example:8073/a/contentApi/save/comment";
    //直播评论 保存
    public static final String URL_SEND_COMMENT_LIVE = "http://api.countynews.example:8073/a/live/addLiveComment";

    //收藏 保存
    public static final String URL_SEND_collection = "http://api.countynews.example:8073/a/contentApi/save/collection";
    //收藏列表
    public static final String URL_COLLECTION = "http://api.countynews.example:8073/a/contentApi/collection/findList";

    //关注/取消关注
    public static final String URL_USER_FOLLOW = "http://api.countynews.example:8073/a/userApi/attentionUser";

    //关注列表
    public static final String URL_FOLLOW_LIST = "http://api.countynews.example:8073/a/userApi/getFollowerList";
    //校验是否实名
    public static final String URL_GETISREALNAME = "http://api.countynews.example:8073/a/appUserReal/findList";
    //关注经常列表
    public static final String URL_FOLLOW_OFTEN = "http://api.countynews.example:8073/a/userApi/getFollowedList";
    //关注推荐列表
    public static final String URL_FOLLOW_RECOMMEND = "http://api.countynews.example:8073/a/userApi/userRecommend";
    //关注列表搜索
    public static final String URL_FOLLOW_SEARCH = "http://api.countynews.example:8073/a/userApi/userSearch";
    //所有关注的用户
    public static final String URL_BIZ_LIST = "http://api.countynews.example:8073/a/userApi/getAllFolloweds";
    //统计数
    public static final String URL_USER_ACTION_REPORT = "http://api.countynews.example:8073/a/appHeadlineLog/add";
    //修改用户信息
    public static final String URL_EDIT_USERINFO = "http://api.countynews.example:8073/a/userApi/user/editUserInfo";
    //修改用户头像
    public static final String URL_EDIT_PORTRAIT = "http://api.countynews.example:8073/a/userApi/user/editPortrait";
    //获取积分黄榜
    public static final String URL_IntegrationRank = "http://tips.countynews.example:8075/prize/a/KoApp/selectIntegralRankingList";
    //我的任务
    public static final String URL_MINE_TASK = "http://api.countynews.example:8073/a/userApi/findUserEveryDayOpPoints";
    //用户是否关注该经济圈
    public static final String URL_USER_BY_COMULN = "http://api.countynews.example:8073/a/Comuln/findRoleColunmByUserId";
    //经济圈
    public static final String URL_GET_COMULN = "http://api.countynews.example:8073/a/Comuln/get";
    //发布栏目
    public static final String getPublishColums = "http://api.countynews.example:8073/a/Comuln/findRoleColunmByUserId";
    //创作者栏目
    public static final String creater_colums = "http://api.countynews.example:8073/a/Comuln/findByUserId";
    //创作者统计信息
    public static final String creater_infor = "http://api.countynews.example:8073/a/userRelation/getStatisticsByUserId";
    //作者设置数据
    public static final String URL_GET_EDIT_NAME = "http://api.countynews.example:8073/a/littleAuthor/getSettingData";
    //我的--获取任务列表（底部按钮）
    public static final String URL_ALL_BOTTOM_MENU = "http://mp.mediavendor.example/api/synInvoke/getMenu";
    //菜单点击
    public static final String URL_CLICK_MENU = "http://mp.mediavendor.example/media/menu/click";
    //事件上报
    public static final String URL_RMH_EVENT = "http://mp.mediavendor.example/api/event/app";
    //我的--获取当前用户任务列表（底部按钮）
    public static final String URL_FIND_MY_MENU = "http://api.countynews.example:8073/a/appMenuManage/findMenuType";
    //主页面底部按钮menuid
    public static final String URL_BOTTOM_MENU = "http://api.countynews.example:8073/a/appUserMenu/findMenuList";
    //列表点赞
    public static final String URL_CULUMN_LIKE = "http://api.countynews.example:8073/a/appUserColumnLike/findListByUserId";
    //发布视频
    public static final String URL_PUBLISH_VIDEO = "http://api.countynews.example:8073/a/contentApi/publish/publishVideo";
    //发布活动
    public static final String URL_PUBLISH_ACTY = "http://api.countynews.example:8073/a/contentApi/publish/publishActy";
    //通用上传：榜单 图集
    public static final String URL_PUBLISH_COMMON = "http://api.countynews.example:8073/a/content/save";
    //话题 提问
    public static final String URL_PUBLISH_ASK = "http://api.countynews.example:8073/a/contentApi/publish/publishAsk";
    //上传音频
    public static final String URL_UPLOAD_AUDIO = "http://media.countynews.example:8064/a/material/audio/upload";
    //上传视频
    public static final String URL_UPLOAD_VIDEO = "http://media.countynews.example:8064/a/material/video/upload";
    //发布图文
    public static final String URL_PUBLISH_TUWEN = "http://api.countynews.example:8073/a/contentApi/publish/publishTuwen";
    //上传稿件
    public static final String UPLOAD_GAOJIAN = "http://api.countynews.example:8073/mediaAssets/uploadArtical";


    //根据栏目取得标签列表
    public static final String URL_GET_TAG_LIST = "http://api.countynews.example:8073/a/coreColumnTags/getTagsByColumnId";

    //异常统计
    public static final String addErrorLog = "http://api.countynews.example:9100/message-platform/api/appHeadlineLog/addErrorLog";
    //上传文件
    public static final String upload_file = "http://10.143.132.242:8064/mediaAssets/uploadFile";
    public static final String checkVersion = "http://api.countynews.example:8073/a/versionApi/checkVersion";

    public static final String URL_LIST_BY_CODE = "http://api.countynews.example:8073/a/appBasicInfo/getListByCode";
    //动态弹框
    public static final String URL_SHOW_LIMIT = "http://api.countynews.example:8073/a/contentApi/showLimit";
    //添加节目评论
    public static final String programme_Comments_add = "http://api.countynews.example:8073/a/programmeComments/add";
    //根据主播分组，直播列表
    public static final String URL_GET_LIVING_PROGRAM = "http://api.countynews.example:8073/a/programme/selectListComuln";
    //节目列表
    public static final String URL_GET_LIVING_URL = "http://api.countynews.example:8073/a/programme/findList";
    //直播地址
    public static final String URL_GET_LIVING_URL_S = "http://api.countynews.example:8073/a/live/url";
    //用户行为计数
    public static final String URL_Count_UserOper = "http://api.countynews.example:8073/a/contentApi/updateBehaviorCount";
    //获取通讯录分组
    public static final String URL_PHONE_GROUPS = "http://api.countynews.example:8073/a/corePhone/getPhoneGroups";
    //根据id分组查询通讯录
    public static final String URL_PHONE_BY_GROUP = "http://api.countynews.example:8073/a/corePhone/corePhoneByGroup";
    //通讯录保存记录
    public static final String URL_PHONE_ADD_RECORD = "http://api.countynews.example:8073/a/corePhone/addRecord";
    //通讯录列表
    public static final String URL_PHONE_LIST = "http://api.countynews.example:8073/a/corePhone/findList";
    //通讯录最热
    public static final String URL_PHONE_HOTTEST = "http://api.countynews.example:8073/a/corePhone/hottest";
    //通讯录最新
    public static final String URL_PHONE_NEWTEST = "http://api.countynews.example:8073/a/corePhone/newest";
    //通讯录推荐
    public static final String URL_PHONE_RECOMMENT = "http://api.countynews.example:8073/a/corePhone/recommend";
    //通讯录搜索
    public static final String URL_PHONE_SEARCHH = "http://api.countynews.example:8073/a/corePhone/search";

    //找房子
    public static String REAL_ESTATE = "http://estate.mediavendor.example:8082";
    //生成邀请码图片链接
    public static final String URL_ZXING_INVITATION = "http://api.countynews.example:8073/a/shareCode/getByUserId";
    //直播登录
    public static final String URL_CLONE_LOGIN = "http://api.countynews.example:8073/api/user/cloneUser";
    //分享
    public static final String URL_SHARE_MENU = "http://api.countynews.example:8073/a/appShareMenu/findAll";
    //分享统计
    public static final String URL_PROMOTION_LOGS = "http://api.countynews.example:8073/a/appShareLog/logs";
    //分享用户排名统计
    public static final String URL_PROMOTION_LIST = "http://api.countynews.example:8073/a/appShareLog/rank";
    //提交分享码
    public static final String URL_CODE_SUBMIT = "http://api.countynews.example:8073/a/appShareLog/save/shareCode";
    //用户上线
    public static final String URL_TIME_LINE = "http://api.countynews.example:8073/a/userApi/upOnLineTime";
    //保存自己排版序号
    public static final String URL_saveColumnSort = "http://api.countynews.example:8073/a/userApi/saveColumnSort";
    //分享地址
    public static final String ROOT_SHARE_URL = "http://H5.countynews.example/html/hotnews";
    /**
     * Template for String.format with three %s slots filled in order: id, index, share. For
     * example, String.format(SHARE, "15", "0", "1") gives a query of id=15&index=0&share=1.
     * Passing fewer than three arguments throws MissingFormatArgumentException, while extra
     * arguments are silently ignored.
     */
    public static final String SHARE = "http://api.countynews.example:8073/a/hFiveInfo/toNewsdetailJsp?id=%s&index=%s&share=%s";
    /**
     * Template with one %s slot that receives the id; String.format(SHARE_URL_Author, "42") ends
     * the string with id=42.
     */
    public static final String SHARE_URL_Author = "http://H5.countynews.example/html/hotnews/code/shareBusinessCard.html?id=%s";
    /**
     * Two %s slots, filled as id then userId. For example, String.format(SHARE_URL, "42", "7")
     * ends with id=42&userId=7. Swapping the arguments swaps the two values in the query without
     * any error.
     */
    public static final String SHARE_URL = "http://H5.countynews.example/html/hotnews/code/details.html?id=%s&userId=%s";
    /**
     * Three %s slots, filled as id, userId, modality. The format call needs all three arguments,
     * even when the caller has only an id.
     */
    public static final String SHARE_LIVING_URL = "http://H5.countynews.example/html/hotnews/code/shareVideo.html?id=%s&userId=%s&modality=%s";
    /**
     * Three %s slots, filled as clumnId, contentId, isShare. The query keys are fixed in this
     * literal, so the target page must read them spelled exactly as written here.
     */
    public static final String SHARE_URL_Images = "http://H5.countynews.example/html/hotnews/code/index.html?clumnId=%s&contentId=%s&isShare=%s";
    /**
     * Two %s slots, filled as the question id and then answerId. For example, the arguments ("3",
     * "9") give id=3&answerId=9.
     */
    public static final String SHARE_URL_QA = "http://H5.countynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s";
    //分享名片
    public static final String ZXING_SHARE = "http://H5.countynews.example/html/hotnews/code/shareBusinessCard.html?id=";
    public static final String URL_DNS_IP = "http://api.countynews.example:8073/a/appDns/findList";
    //用户签名保存
    public static final String URL_Signature_SAVE = "http://api.countynews.example:8073/a/appUserPromise/save";

    public static final String URL_SET_DISLIKE = "http://api.countynews.example:8073/a/contentApi/save/dislike";

    //报料
    // 获取发布报料的分类
    public static final String URL_GETBLTYPE = "http://tips.countynews.example:8075/prize/a/KoApp/getType";
    /**
     * Holds the same string as URL_GETBLTYPE two lines above. The two fields are independent
     * constants, so editing one leaves the other pointing at the previous address.
     */
    public static final String getPublishBaoliaoColums = "http://tips.countynews.example:8075/prize/a/KoApp/getType";
    // 上传报料
    public static final String URL_PUBLISH_BAOLIAO = "http://tips.countynews.example:8075/prize/a/KoApp/addKoAdsApp";
    // 我的报料
    public static final String URL_MyBL = "http://tips.countynews.example:8075/prize/a/KoApp/selectKoAdsMyApp";
    // 报料统计
    public static final String URL_BLCOUNT = "http://tips.countynews.example:8075/prize/a/KoApp/selectKoAdsStatisticsApp";
    // 报料详情
    public static final String URL_DETAIL_BAOLIAO = "http://tips.countynews.example:8075/prize/a/KoApp/selectKoAdsDetailsApp";
    // 删除报料
    public static final String URL_DELETE_BAOLIAO = "http://tips.countynews.example:8075/prize/a/KoApp/removeKoAds";
    // 报料评价
    public static final String URL_SEND_APPRAISE = "http://tips.countynews.example:8075/prize/a/KoAds/appraise";
    // 报料进度
    public static final String URL_SEE_PROGRESS = "http://tips.countynews.example:8075/prize/a/koRecord/findRecordList";
    public static final String URL_GETUSERINFO = "http://api.countynews.example:8073/a/userApi/getUserInfo";


    //发表页面----发表问答
    public static final String URL_PUBLISH_STH = "http://api.countynews.example:8073/a/content/save";
    //发表提问页面
    public static final String URL_CREATE_QUESTION = "http://api.countynews.example:8073/a/contentApi/saveQuestion";
    // 获取话题的关注人物列表
    public static final String URL_RECOMMED_ANSWER_PEOPLE = "http://api.countynews.example:8073/a/contentApi/findUserToAnwser";
    //提问页面邀请作者回答
    public static final String URL_SEARCH_ANSWER_PEOPLE = "http://api.countynews.example:8073/a/contentApi/searchUserToAnswer";
    //邀请回答
    public static final String URL_INVITE_ANSWER = "http://api.countynews.example:8073/a/contentApi/invite";
    //保存回答
    public static final String URL_ANSWER_COMMIT = "http://api.countynews.example:8073/a/contentApi/saveAnswer";
    //推荐问题
    public static final String URL_ANSWER_COMMEND = "http://api.countynews.example:8073/a/contentApi/recommendQuetions";
    //查找回答列表
    public static final String URL_ANSWER_MINELIST = "http://api.countynews.example:8073/a/contentApi/findAnswerList";
    //推荐提问者 答案关联话题列表
    public static final String URL_QUESTION_LIST = "http://api.countynews.example:8073/a/contentApi/findQuestionList";

    //我提问的问题列表
    public static final String URL_QUESTION_MINELIST = "http://api.countynews.example:8073/a/contentApi/findQuestionList";
    //问答页面  话题详情
    public static final String URL_QUESTION_DETAIL = "http://api.countynews.example:8073/a/contentApi/getQuestion";
    //问答详情头部
    public static final String URL_QUESTION_HEAD = "http://api.countynews.example:8073/a/contentApi/getAnswerData";
    //问答横幅
    public static final String URL_QUESTION_BANNER = "http://api.countynews.example:8073/a/contentApi/getBanner";
    // 回答界面：回答详情
    public static final String URL_FIND_ANSWER = "http://api.countynews.example:8073/a/contentApi/findAnswerList";
    //邀请回答列表
    public static final String URL_ANSWER_VISIT = "http://api.countynews.example:8073/a/contentApi/invitedQuestions";
    //问答详情：转发
    public static final String URL_FORWARD_COMMIT = "http://api.countynews.example:8073/a/contentRelayAPI/saveRelay";
    //问答详情：转发回答详情页面
    public static final String URL_FORWARD_DETAIL = "http://api.countynews.example:8073/a/contentRelayAPI/getRelay";
    //问答详情：点赞
    public static final String URL_FOLLOW_AGREE = "http://api.countynews.example:8073/a/contentAgreeWithApi/getRelay";
    //标签界面：发表提问时搜索
    public static final String URL_SEARCH = "http://api.countynews.example:8073/a/contentApi/searchHighlight";
    //忽略邀请
    public static final String URL_QUESTION_IGNORE = "http://api.countynews.example:8073/a/contentApi/ignoreInvite";
    //问题收藏列表
    public static final String URL_QUESTION_COLLECT = "http://api.countynews.example:8073/a/contentApi/findQuestionCollections";
    //邀请关注界面接口跟评论推荐关注同一个
    public static final String URL_FOLLOW_AND_FANS = "http://api.countynews.example:8073/a/userApi/getFollowerListWithFollowState";
    //兴趣标签之推荐用户
    public static final String URL_FOLLOW_LIKE = "http://api.countynews.example:8073/a/userApi/userLabelRecommend";
    //关注管理里面的其他界面
    public static final String URL_FOLLOW_OTHER = "http://api.countynews.example:8073/a/userApi/userRecommendGroupByRoleId";
    //首页图文新闻列表
    public static final String URL_HOME_NEW_LIST = "http://api.countynews.example:8073/a/contentApi/newFindList";
    //关注人的内容列表
    public static final String URL_UserRecommendContentList = "http://api.countynews.example:8073/a/contentApi/findFollowedContents";
    //显示推广奖励规则
    public static final String URL_SHARE_AD = "http://api.countynews.example:8073/a/appAdvetiseInfo/getAdvetiseByPosition";
    //新推荐关注
    public static final String URL_UserRecommend = "http://api.countynews.example:8073/a/userApi/newUserRecommend";
    //保存浏览记录
    public static String URL_VISIT_SAVE = "http://api.countynews.example:8073/a/appVisitLog/visitSave";
    //查询浏览记录
    public static String URL_VISIT_RECORD = "http://api.countynews.example:8073/a/appVisitLog/findList";


    //直播列表接口
    public static final String URL_ZHIBO_LIST = "http://api.countynews.example:8073/a/live/findList";
    //直播关注
    @Deprecated
    public static final String URL_ZHIBO_FLLOW_ADD_LIST = "http://api.countynews.example:8073/a/live/addLiveFlolow";
    //直播取消关注
    @Deprecated
    public static final String URL_ZHIBO_FLLOW_DEL_LIST = "http://api.countynews.example:8073/a/live/deleteLiveFlolow";
    //直播评论列表
    public static final String URL_LIVE_COMMENT = "http://api.countynews.example:8073/a/live/findLiveCommentList";
    //轮询最新消息
    public static final String find_Users_LastestMsg = "http://api.countynews.example:8073/a/appUserMsg/findUsersLastestMsg";
    //获取历史聊天记录
    public static final String find_Users_history_Msg = "http://api.countynews.example:8073/a/appUserMsg/findList";
    //分页获取聊天列表
    public static final String find_USERS_CHAT_LIST = "http://api.countynews.example:8073/a/appUserMsg/chatList";
    //推送或接收消息
    public static final String Push_Users_Msg = "http://api.countynews.example:8073/a/appUserMsg/addAndPush";
    //发送消息
    public static final String URL_SEND_MESSAGE = "http://api.countynews.example:8073/opinion-monitor/api/message/send";

    /**
     * A compile-time constant. Every final field below written as ROOT_URL + "/path" is also a
     * constant expression: javac folds it into one string and copies that string into each class
     * that reads it. After ROOT_URL changes, those reader classes must be recompiled. The many
     * fields above that spell the host and port out in full do not follow ROOT_URL at all.
     */
    public static final String ROOT_URL = "http://api.countynews.example:8073";
    /**
     * Public and not final, so any class can reassign it at run time, and readers see whatever
     * value was stored last. No other field in this class is built from it.
     */
    public static String URL_SOCIALIZE = "http://social.countynews.example:8081/social";

    //投票
    // 发起投票
    public static final String URL_CREATE_VOTE = "http://H5.countynews.example/html/hotnews/activity/code/creatTemplate.html?userId=";
    //终止投票
    public static final String URL_VOTE_STOP = "http://mp.mediavendor.example/media/media/vote/editVote";
    //删除投票
    public static final String URL_VOTE_DELETE = "http://mp.mediavendor.example/media/media/vote/delete";
    //投票列表
    public static final String URL_VOTE = "http://mp.mediavendor.example/media/media/vote/findAppList";
    /**
     * Bare root with the same host as the three vote endpoints above. Those endpoints spell the
     * host out rather than deriving from this field, so changing ROOT_VOTE alone does not move
     * them.
     */
    public static final String ROOT_VOTE = "http://mp.mediavendor.example";

    //统计 登陆 初始化
    public static final String STATICS_ROOT_URL = "http://203.0.113.10:8071";
    /**
     * Written out in full rather than as STATICS_ROOT_URL plus a path. The root and this endpoint
     * agree only while both literals are edited together, and the same holds for
     * STATISTICS_APP_ADDSERVICECOUNT below.
     */
    public static final String STATISTICS_APP_START_ = "http://203.0.113.10:8071/a/AppStatics/start";
    //统计 生活点击
    public static final String STATISTICS_APP_ADDSERVICECOUNT = "http://203.0.113.10:8071/a/life/addServiceCount";

    //梅子上传
    public static final String ROOT_MEIZI_UPLOAD = "http://media.countynews.example:8064";

    //活动 A
    public static final String URL_ACTY_JOIN = "http://api.countynews.example:8073/a/activityApi/joinActy";
    //活动 B
    public static final String URL_RMH_OPEN = "http://api.countynews.example:8073/a/userList/applyMediahao";
    //活动 C
    public static final String URL_RMH_CHECK = "http://api.countynews.example:8073/a/userList/checkMediahao";
    //活动 D
    public static final String URL_RMH_BIND = "http://api.countynews.example:8073/a/userList/bindPhone";

    //给后台发日志
    public static final String ROOT_URL_LOG = "http://api.countynews.example:9100";
    //爆料
    public static final String ROOT_URL_BAOLIAO = "http://tips.countynews.example:8075";
    //奖励规则 点赞爆料列表
    public static final String URL_KNOCK_HOT = "http://api.countynews.example:8073/a/contentApi/findAllHotKoAds";

    //新闻转发次数统计
    public static final String share_count = "http://api.countynews.example:8073/a/contentApi/share";
    //环保活动榜单累加
    public static final String URL_SEND_PERSON = "http://api.countynews.example:8073" + "/a/appShareLog/save";
    //是否阅读隐私协议
    public static final String YinsiUrl = "http://api.countynews.example:8073" + "/task/modifyTaskStatWorking";


    /**
     * Same value as YinsiUrl above, whose two literal parts javac joins into one constant. Both
     * fields name one endpoint, but each must be changed separately.
     */
    public static final String modifyTaskStatWorking = "http://api.countynews.example:8073/task/modifyTaskStatWorking";

    //帮助与建议 保存
    public static final String URL_SERVICE_HELP = ROOT_URL + "/a/appHelpSuggest/save";
    //帮助与建议 历史
    public static final String URL_HELP_HISTORY = ROOT_URL + "/a/appHelpSuggest/findListByUserId";
    //在线客服 留言
    public static final String feedbackurl = ROOT_URL + "/a/customerOnlineService/addComments";
    //在线客服 回复列表
    public static final String replybackurl = ROOT_URL + "/a/customerOnlineService/findReplyList";


    //图集详情
    public static final String URL_FIND_IMAGES_LIST = ROOT_URL + "/a/content/findImgsList";
    //图集相册查询
    public static final String URL_GET_ALBUM_LIST = ROOT_URL + "/a/chatGroupAlbum/findAlbumPage";
    //图集相册创建
    public static final String URL_CREATE_ALBUM = ROOT_URL + "/a/chatGroupAlbum/createAlbum";
    //图集相册编辑
    public static final String URL_EDIT_ALBUM = ROOT_URL + "/a/chatGroupAlbum/editAlbum";
    //图集相册删除
    public static final String URL_DELETE_ALBUM = ROOT_URL + "/a/chatGroupAlbum/deleteAlbum";
    //图集上传
    public static final String URL_ADD_ALBUM = ROOT_URL + "/a/chatGroupAlbum/addPhoto";
    //图集查看图集单独信息
    public static final String URL_ALBUM_INFO = ROOT_URL + "/a/chatGroupAlbum/albumInfo";
    //图集删除图集照片
    public static final String URL_DELETE_PHOTO = ROOT_URL + "/a/chatGroupAlbum/deletePhoto";
    //按日期分页查询相册照片
    public static final String URL_FIND_PHOYO_LIST = ROOT_URL + "/a/chatGroupAlbum/findPhotoPageByDate";

    //群文件列表
    public static final String URL_GET_FILE_LIST = ROOT_URL + "/a/chatGroupfile/findList";
    //群文件保存
    public static final String URL_GET_SAVE_FILES = ROOT_URL + "/a/chatGroupfile/saveFiles";
    //群文件删除
    public static final String URL_GET_DELETE_FILES = ROOT_URL + "/a/chatGroupfile/removeFile";

    //群组
    public static final String URL_Group_create = ROOT_URL + "/a/chatGroup/create";
    /**
     * Like the whole chat-group run, this is ROOT_URL joined to a fixed path. Each field therefore
     * resolves on the same host and port as ROOT_URL and is inlined into callers as a constant.
     */
    public static final String URL_Group_edit = ROOT_URL + "/a/chatGroup/edit";
    public static final String URL_Group_editTags = ROOT_URL + "/a/chatGroup/editTags";
    public static final String URL_Group_groupInfo = ROOT_URL + "/a/chatGroup/info";
    public static final String URL_Group_memberInfo = ROOT_URL + "/a/chatGroup/memberInfo";
    public static final String URL_Group_findMembers = ROOT_URL + "/a/chatGroup/findMembers";
    public static final String URL_Group_addMembers = ROOT_URL + "/a/chatGroup/addMembers";
    public static final String URL_Group_removeMember = ROOT_URL + "/a/chatGroup/removeMember";
    public static final String URL_Group_joinApply = ROOT_URL + "/a/chatGroup/joinApply";
    public static final String URL_Group_joinGroup = ROOT_URL + "/a/chatGroup/joinGroup";
    public static final String URL_Group_exitGroup = ROOT_URL + "/a/chatGroup/exitGroup";
    public static final String URL_Group_createrExitGroup = ROOT_URL + "/a/chatGroup/createrExitGroup";
    public static final String URL_Group_disbandGroup = ROOT_URL + "/a/chatGroup/disbandGroup";
    public static final String URL_Group_silence = ROOT_URL + "/a/chatGroup/silence";
    public static final String URL_Group_findAllGroups = ROOT_URL + "/a/chatGroup/findAllGroups";
    public static final String URL_Group_findJoinedGroups = ROOT_URL + "/a/chatGroup/findJoinedGroups";
    public static final String URL_Group_findMyGroups = ROOT_URL + "/a/chatGroup/findMyGroups";
    public static final String URL_Group_findAllTags = ROOT_URL + "/a/chatGroup/findAllTags";
    public static final String URL_Group_findTags = ROOT_URL + "/a/chatGroup/findTags";
    //群管理员
    public static final String URL_Group_checkAdmin = ROOT_URL + "/a/chatGroupAdmin/checkAdmin";
    /**
     * Paired with the next field. Setting and removing a group manager go to the add and remove
     * admin paths, which share a prefix with the checkAdmin endpoint above.
     */
    public static final String URL_Group_setManager = ROOT_URL + "/a/chatGroupAdmin/addAdmin";
    public static final String URL_Group_delManager = ROOT_URL + "/a/chatGroupAdmin/removeAdmin";

    //直播页面 评论
    public static final String live_comment = ROOT_URL + "/a/appLive/save/comment";
    //直播页面 详情评论
    public static final String live_get_comment = ROOT_URL + "/a/appLive/comments/";
    //直播页面 详情
    public static final String live_get_detail = ROOT_URL + "/a/appLive/info/";
    //直播列表
    public static final String live_get_list = ROOT_URL + "/a/appLive/liveList";
    //直播点赞 接口
    public static final String URL_LIVE_ZAN = ROOT_URL + "/a/live/addLiveAgreeOrDisagree";
    //创建直播 接口
    public static final String URL_LIVE_CREATE_ROOM = ROOT_URL + "/api/live/createRoom";
    //房主 关闭直播 接口
    public static final String URL_LIVE_LIVE_ROOM = ROOT_URL + "/api/live/closeRoom";
    //直播详情 首页点击 按id 查询直播详情接口
    public static final String URL_LIVE_DETAIL = ROOT_URL + "/a/live/get";
    //直播详情 评论列表  接口
    public static final String URL_LIVE_DETAIL_COMMENT = ROOT_URL + "/a/live/findLiveCommentList";
    //直播详情 发表评论  接口
    @Deprecated
    public static final String URL_LIVE_DETAIL_ADD_COMMENT = ROOT_URL + "/a/live/addLiveComment";

    //电视台直播 获取roomid
    public static final String live_room_id = ROOT_URL + "/a/appLiveArticle/getRoomId";
    //电视台直播 文章及评论权限分页列表
    public static final String live_room_detail_list = ROOT_URL + "/a/appLiveArticle/page";
    //电视台直播点击
    public static final String live_click_count = ROOT_URL + "/a/appLive/addClickCount";
    //电视台评论
    public static final String URL_TV_COMMENT = ROOT_URL + "/a/appLive/save/TVcomment";
    //电视台获取评论
    public static final String URL_TV_GET_COMMENT = ROOT_URL + "/a/appLive/tvCommentcomments/";
    //获取栏目最新链接接口
    public static final String URL_CODE_LOAD = ROOT_URL + "/a/guide/pageUrl";


    public static final String URL_GUESS = ROOT_URL + "/a/contentApi/getSearchHot";
    public static final String URL_DELETE_collection = ROOT_URL + "/a/contentApi/cancle/collection";

    //积分
    public static String URL_JIFEN_Detailed = ROOT_URL + "/pointsWeb/a/points/getPointDetailByAccountId";
    /**
     * Not final, so unlike the final ROOT_URL-based fields, readers fetch it from this class at
     * run time, and an assignment elsewhere would replace it. Its initializer is still a constant
     * expression evaluated once.
     */
    public static String URL_USER_RANK = ROOT_URL + "/pointsWeb/a/points/getAccPointByAccount";
    public static String URL_JIFEN_RANK = ROOT_URL + "/pointsWeb/a/points/getAccPointTop100View";
    /**
     * Built from Friend_URl when the class initializes. The six friend endpoints keep those
     * initial values even if Friend_URl is later reassigned, because the concatenation is not
     * repeated.
     */
    public static String Url_getFriendsList = Friend_URl + "/admin/appFriends/findfriend";
    public static String Url_addFriend = Friend_URl + "/admin/appFriends/addfriend";
    public static String Url_requestFriendsAgree = Friend_URl + "/admin/appFriends/agree";
    public static String Url_requestFriendsRefuse = Friend_URl + "/admin/appFriends/anagree";
    public static String Url_judgeIsFriend = Friend_URl + "/admin/appFriends/checkfriend";
    public static String Url_deleteFriends = Friend_URl + "/admin/appFriends/delfriend";

    /**
     * Uses the same points path prefix as URL_USER_RANK and URL_JIFEN_RANK, but spells the host
     * out instead of concatenating ROOT_URL, so it does not follow edits to ROOT_URL.
     */
    public static final String URL_getUserTotalScore = "http://api.countynews.example:8073/pointsWeb/a/points/getAccPoint";


    //搜索广告
    public static final String URL_SEARCH_AD = ROOT_URL + "/a/appAdvetiseInfo/getAdveInfoByConId";
    //广告展示接口
    public static final String URL_GET_APP_ADS = "http://config.mediavendor.example" + "/a/appAdvetiseInfo/findListByPosition";
    //天气
    public static final String URL_GET_WEATHER = "http://api.countynews.example:8073/a/weather/getByCity";


    /**
     * Root for the country_* fields that follow. Most of them concatenate this root, but
     * country_buttom_menu uses ROOT_URL and so points at the main API host instead.
     */
    public static final String country_root_url = "http://country.mediavendor.example";
    //统计
    public static final String country_home_infor = country_root_url + "/a/countryUser/userInfo";
    public static final String country_cqcm_infor = country_root_url + "/a/countryUser/countryData";
    public static final String country_buttom_menu = ROOT_URL + "/a/appUserMenu/findList";
    //乡村大课堂（子栏目）
    public static final String country_child_colum = country_root_url + "/a/channel/findList";
    //乡村大课堂 ( 样式 详情 获取数据，评论，点赞，删除，收藏 )
    public static final String country_colums = country_root_url + "/a/channel/findParentList";
    //村政要闻， 好人好事（详情 列表 添加 ）
    public static final String country_good_list = country_root_url + "/a/deed/page";
    public static final String country_good_rank = country_root_url + "/a/deed/rank/list";
    public static final String country_good_Add = country_root_url + "/a/deed/publish";
    /**
     * Ends with a slash so the caller can append the record id directly. For example, the id 88
     * produces a path ending in /a/deed/info/88. Appending an id that itself starts with a slash
     * would produce a double slash.
     */
    public static final String country_good_Detail = country_root_url + "/a/deed/info/";
    /**
     * The goods list, publish and rank fields share country_root_url, so moving the country host
     * only needs the root changed.
     */
    public static final String country_zczx_list_infor = country_root_url + "/a/shop/goods/userList";
    public static final String country_zczx_add_goods = country_root_url + "/a/shop/goods/publish";
    public static final String country_zczx_rank_infor = country_root_url + "/a/shop/rankList";
    /**
     * Like and unlike are separate endpoints rather than one toggle, so the caller picks the field
     * according to the current state.
     */
    public static final String country_new_dianzan = country_root_url + "/a/likeApi/like";
    public static final String country_new_undianzan = country_root_url + "/a/likeApi/unlike";
    public static final String country_new_comment = country_root_url + "/a/commentApi/save";
    //存至记忆
    public static final String country_cunzhi_add = country_root_url + "/a/note/save";
    //存至记忆_列表
    public static final String country_cunzhi_list_infor = country_root_url + "/a/note/page";
    //存至记忆_详情
    public static final String country_cunzhi_Detail = country_root_url + "/a/note/info/";

    //存至村务通
    public static final String country_union_list = country_root_url + "/a/union/list";
    //存至村务通查看分组成员
    public static final String country_user_group = country_root_url + "/a/countryUser/group";
    //村民议事合同制订
    public static final String country_add_act = country_root_url + "/a/event/publish";
    /**
     * Paged list of events; the detail endpoint on the next line takes an id appended after its
     * trailing slash.
     */
    public static final String country_CunYouXiShi = country_root_url + "/a/event/page";
    /**
     * Ends with a slash, as country_good_Detail does; an event id such as 12 yields a path ending
     * in /a/event/info/12.
     */
    public static final String country_CunYouXiShiDetail = country_root_url + "/a/event/info/";
    //村民议事合同报名
    public static final String country_CunYouXiShi_baoming = country_root_url + "/a/signup/save";
    //村民议事合同报名列表
    public static final String country_CunYouXiShi_baoming_list = country_root_url + "/a/signup/page";


    /**
     * Maps a cached locality id to a display name. It starts from the id "6", replaces it with the
     * cached "localityCenterId" value when StringUtils.isEmpty reports that value as non-empty,
     * then matches the id against a fixed set of strings.
     */
    public static String getCityName() {
        String cityName = "";
        // Fallback used when the cache holds nothing for the key. With this default, the method
        // returns the name in the "6" branch.
        String cityId = "6";
        // The cache is read twice, once for the test and once for the assignment. Both reads use
        // the same key, and the assigned value is the result of the second read.
        if (!StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localityCenterId"))) {
            cityId = CacheManager.getInstance().readNewByPageFlag("localityCenterId");
        }
        // Plain string equality on the id. Ids with no branch, such as "5" or "7", leave cityName
        // as "", so callers receive an empty string rather than a default name.
        if (cityId.equals("1")) {
            cityName = "富顺";
        } else if (cityId.equals("2")) {
            cityName = "宣汉";
        } else if (cityId.equals("3")) {
            cityName = "仁寿";
        } else if (cityId.equals("4")) {
            cityName = "古蔺";
        } else if (cityId.equals("6")) {
            cityName = "荣县";
        } else if (cityId.equals("100")) {
            cityName = "成都";
        }
        // Returns either one of the six fixed names or the empty string; this method never returns
        // null.
        return cityName;
    }


    /**
     * Chooses the share-page path segment from the cached "city6" value, which is a different key
     * from the one getCityName reads.
     */
    public static String getShareUrl() {
        // The cached value is compared with city names, not ids, so it must hold one of the exact
        // strings tested below for any branch to match.
        String cityName = CacheManager.getInstance().readNewByPageFlag("city6");
        // Default returned when the cached name is null, empty, or not one of the five names
        // tested.
        String shareUrl = "/company/hotnews";
        // The literal is on the left of equals, so a null cityName just compares false and falls
        // through to the default instead of throwing NullPointerException.
        if ("仁寿".equals(cityName)) {
            shareUrl = "/html/hotnews";
        } else if ("古蔺".equals(cityName)) {
            shareUrl = "/gl_html/hotnews";
        } else if ("富顺".equals(cityName)) {
            shareUrl = "/fushun/hotnews";
        } else if ("宣汉".equals(cityName)) {
            shareUrl = "/xh_html/hotnews";
        } else if ("荣县".equals(cityName)) {
            // This branch yields the same path as the 仁寿 branch, so those two names map to one
            // prefix.
            shareUrl = "/html/hotnews";
        }
        // Returns only a path such as "/html/hotnews", with no scheme or host, so callers must put
        // a host in front of it.
        return shareUrl;
    }

    /**
     * Picks the label for the points currency from the cached "city6" name, using the same key and
     * comparison style as getShareUrl.
     */
    public static String getCoinString() {
        String cityName = CacheManager.getInstance().readNewByPageFlag("city6");
        // Default label, also returned for a null or unmatched city name, because literal-first
        // equals never throws.
        String coin = "果币";
        if ("仁寿".equals(cityName)) {
            coin = "果币";
        } else if ("古蔺".equals(cityName)) {
            // The only branch whose value differs from the default. For example, a cached "古蔺"
            // returns "积分", while every other input, null included, returns "果币".
            coin = "积分";
        } else if ("富顺".equals(cityName)) {
            coin = "果币";
        } else if ("宣汉".equals(cityName)) {
            coin = "果币";
        } else if ("荣县".equals(cityName)) {
            coin = "果币";
        }
        return coin;
    }

    /**
     * Public and not final. URL_SEEK_HELP and URL_HELP are concatenated from it once, at class
     * initialization, so reassigning it later does not change them.
     */
    public static String ROOT_SEEK_HELP = "http://help.mediavendor.example:8079";
    public static String ADDRESS_URL = "http://config.mediavendor.example/a/appInterfaceInfo/getAppInterfaceInfoList";
    //发表页面----切换地址
    public static String URL_CITY_CHANGE = "http://config.mediavendor.example/a/appInterfaceInfo/getCities";
    /**
     * Ends with "userName=", so the caller appends the name. That value goes into the query
     * exactly as appended, with no encoding done here.
     */
    public static final String CHAT_URL = "http://api.countynews.example:8073/a/command/chat?userName=";
    public static final String CHAT_LOG_NEW = "http://api.countynews.example:8073/knowledgeBase/getNewChatLog";
    /**
     * Built from REAL_ESTATE, which is declared far above and so already set when this initializer
     * runs. Like the next two fields, the result is fixed at class initialization.
     */
    public static String FAND_ESTATE = REAL_ESTATE + "/education-web/estate?serviceName=find_estate";
    /**
     * The same base as FAND_ESTATE without the serviceName query. Callers that need a different
     * service add their own query to this string.
     */
    public static String FAND_ALL_Business = REAL_ESTATE + "/education-web/estate";
    //提交订单数据
    public static String COMMIT_ORDER_INFO = REAL_ESTATE + "/education-web/a/make_appointment_i/yu_subfile";
    /**
     * The qualified HttpUrl.ROOT_SEEK_HELP reads the static field declared above. Its value at
     * initialization time is captured into this final field.
     */
    public static final String URL_SEEK_HELP = HttpUrl.ROOT_SEEK_HELP + "/a/leaveMsg/findPublishMessagePageList";
    //志愿者
    public static final String URL_HELP = HttpUrl.ROOT_SEEK_HELP + "/a/leaveMsg/save";
    /**
     * The knowledge-base endpoints from here on use ROOT_URL, while CHAT_LOG_NEW above spells out
     * the same host, so only these follow edits to ROOT_URL.
     */
    public static final String HUMAN_CHAT = ROOT_URL + "/knowledgeBase/chat";
    public static final String COMMENT_QUESTION = ROOT_URL + "/knowledgeBase/findListByFAQ";
    public static final String HINT_COUNT_ADD = ROOT_URL + "/knowledgeBase/addHitCount";
    public static final String SEARCH_COUNT_ADD = ROOT_URL + "/knowledgeBase/addSearchCount";
    public static final String SEARCH_QUESTION = ROOT_URL + "/knowledgeBase/searchFullText";

    public static final String URL_ACTIVITY_HTML = ROOT_URL + "/a/sendMsg/getLastAvailableActivityHtml";

    public static final String TestCode = "1";
    public static final String VER = "2";
    /**
     * Same value as the fallback cityId in getCityName, but getCityName does not read this field.
     */
    public static final String CenterId = "6";
    /**
     * Public and mutable, and initially equal to the default label of getCoinString. getCoinString
     * neither reads nor updates this field.
     */
    public static String COIN = "果币";
}
