/*
 * Defines the integer view-type codes that the app's multi-type list items report, so an adapter
 * can pick one layout per row. Any class implementing this interface inherits every code here plus
 * the comment-section codes of NewDetailMultiItemEntity, and returns one of them from the list
 * library's getItemType(). The codes are plain ints grouped loosely by range: small numbers for
 * home sections and the 1000s to 9000s for service and feature blocks. A row only renders as
 * intended if its adapter has a layout registered for that exact value.
 */
package com.galmera.dailynews.ui.ydmain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Extending both interfaces puts the 400 to 410 codes in the same namespace as the ones below, so
 * a new code added here must avoid that range; none of the present values fall inside it.
 */
public interface HomeMultiItemEntity extends MultiItemEntity,NewDetailMultiItemEntity{

    //头条新闻
    public static final int ITEM_0 = 0 ;
    //精选新闻
    public static final int ITEM_1 = 1 ;
    //党建文化
    public static final int ITEM_2 = 2 ;
    //视频宣传
    public static final int ITEM_3 = 3 ;
    //热点新闻
    public static final int ITEM_4 = 4 ;
    //问政
    public static final int ITEM_5 = 5 ;
    //服务
    public static final int ITEM_6 = 6 ;
    //本地精选
    public static final int ITEM_7 = 7 ;
    //热门投票
    public static final int ITEM_8 = 8 ;
    //热门投票选项
    public static final int ITEM_9 = 9 ;
    //提问箱
    public static final int ITEM_10 = 10 ;
    //阳光问政
    public static final int ITEM_11 = 11 ;
    //提问箱Item
    public static final int ITEM_12 = 12 ;
    //微信精选
    public static final int ITEM_13 = 13 ;
    public static final int ITEM_14 = 14 ;
    public static final int ITEM_15 = 15 ;
    //微信服务
    public static final int ITEM_16 = 16 ;
    //能上网 数据字典获取
    public static final int ITEM_17 = 17;
    public static final int ITEM_18 = 18 ;
    public static final int ITEM_19 = 19 ;
    //找交友（婚恋）
    public static final int ITEM_20 = 20 ;
    //生活服务
    public static final int ITEM_21 = 21 ;
    //全国服务
    public static final int ITEM_22 = 22 ;
    //商业广告
    public static final int ITEM_23 = 23 ;
    //广告
    public static final int ITEM_24 = 24 ;
    //话题
    public static final int ITEM_25 = 25 ;
    //本地精选
    public static final int ITEM_26 = 26 ;
    //一键求助
    public static final int ITEM_27 = 27 ;
    //哈尔滨 服务
    public static final int ITEM_28 = 28 ;
    //哈市服务
    public static final int ITEM_29 = 29 ;
    //阅读推荐
    public static final int ITEM_30 = 30 ;
    //农牧服务
    public static final int ITEM_31 = 31 ;
    //投诉监督
    public static final int ITEM_32 = 32 ;
    //正能量视频
    public static final int ITEM_33 = 33 ;
    //图说新闻
    public static final int ITEM_34 = 34 ;
    //舆论引导
    public static final int ITEM_35 = 35 ;
    //图片1+2
    public static final int ITEM_36 = 36 ;
    //关注新闻
    public static final int ITEM_37 = 37 ;
    //关注视频
    public static final int ITEM_38 = 38 ;
    //资讯类别
    public static final int ITEM_39 = 39 ;
    // 问政1+2
    public static final int ITEM_40 = 40 ;
    //视频类别
    public static final int ITEM_41 = 41 ;
    // 投票点赞赞数据
    public static final int ITEM_50 = 50 ;
    // 公众号图片
    public static final int ITEM_51 = 51 ;
    // 源创号图片
    public static final int ITEM_52 = 52 ;
    //中间深入新闻
    public static final int ITEM_100 = 100;
    //服务快报下更多按钮
    public static final int ITEM_FOLLOW_NEWS = 6001;
    /**
     * Continues the follow family started by ITEM_FOLLOW_NEWS, whose codes run consecutively from
     * 6001 to 6004.
     */
    public static final int ITEM_FOLLOW_PLAYER = 6002;
    public static final int ITEM_FOLLOW_FORWARD = 6003;
    public static final int ITEM_FOLLOW_IMAGES = 6004;
    //查看所有服务站
    public static final int ITEM_3001 = 3001;
    public static final int ITEM_3002 = 3002;
    public static final int ITEM_3003 = 3003;
    public static final int ITEM_3004 = 3004;
    public static final int ITEM_3005 = 3005;
    public static final int ITEM_3006 = 3006;
    public static final int ITEM_3007 = 3007;
    public static final int ITEM_3008 = 3008;
    public static final int ITEM_3009 = 3009;
    public static final int ITEM_3010 = 3010;
    //投诉服务站
    public static final int ITEM_3011 = 3011;
    /**
     * Starts a second block at 3101, separate from the 3001 to 3011 run above.
     */
    public static final int ITEM_3101 = 3101;
    //匿名抽奖
    public static final int ITEM_3102 = 3102;
    //政务头条
    public static final int ITEM_1001 = 1001;
    public static final int ITEM_1002 = 1002;
    public static final int ITEM_1003 = 1003;
    //政务报销
    public static final int ITEM_1004 = 1004;
    //健康医疗
    public static final int ITEM_1005 = 1005;

    //民生服务
    public static final int ITEM_2001 = 2001; //急救指南
    public static final int ITEM_2002 = 2002; //问题超市
    public static final int ITEM_2003 = 2003; //问英模
    public static final int ITEM_2004 = 2004; //问专家
    public static final int ITEM_2005 = 2005; //问管理员
    public static final int ITEM_2006 = 2006; //问同学
    public static final int ITEM_2007 = 2007; //问企业
    public static final int ITEM_2008 = 2008; //问老师

    //中小学
    public static final int ITEM_9001 = 9001; //服务类别
    /**
     * The school block mixes ranges, with 9001 for the category and 7001 and 7002 for school and
     * news, so the numbers alone do not show which codes belong together.
     */
    public static final int ITEM_7001 = 7001; //所属学校
    public static final int ITEM_7002 = 7002; //新闻

    //头条 九宫格服务
    public static final int ITEM_8001 = 8001; //服务类别
    public static final int ITEM_8002 = 8002; //咨询

    //整体宣传
    public static final int ITEM_4003 = 4003; //数字城市
    public static final int ITEM_4004 = 4004; //节能中国
    public static final int ITEM_4005 = 4005; //慈善基金
    public static final int ITEM_4006 = 4006; //内容
    public static final int ITEM_4007 = 4007; //随手拍

    //文字服务快报
    public static final int ITEM_4001 = 4001;
    /**
     * ITEM_4001 sits with this 5001 to 5011 run, while 4003 to 4007 belong to the promotion block
     * above; no constant here takes 4002.
     */
    public static final int ITEM_5001 = 5001;
    public static final int ITEM_5002 = 5002;
    public static final int ITEM_5003 = 5003;
    public static final int ITEM_5004 = 5004;
    public static final int ITEM_5005 = 5005;
    public static final int ITEM_5006 = 5006;
    public static final int ITEM_5007 = 5007;
    public static final int ITEM_5008 = 5008;
    public static final int ITEM_5009 = 5009;
    public static final int ITEM_5010 = 5010;
    public static final int ITEM_5011 = 5011;

    public static final int ITEM_TEXT = 4097;
    public static final int ITEM_BAOLIAO_TITLE = 10000;
    /**
     * Equals -255 and is the only negative code, so it can never equal any section code listed
     * here.
     */
    public static final int DEFAULT_VIEW_TYPE = -0xff;
}
