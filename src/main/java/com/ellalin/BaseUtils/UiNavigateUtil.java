/*
 * Collects static helpers that build explicit Intents for the app's screens, attach the extras
 * each screen reads, and start them from the given Context or Activity. Most helpers are one-step
 * launches. A few choose the target from data: the startDetailActivity overloads and
 * startDetailActivityFromDetail dispatch on a feed row's numeric item type, startAdActivity on an
 * ad's type, and getServiceNameIntent on a menu entry's name, returning whether it handled that
 * name. No state is kept between calls; the only field is the CHANGE_THEME request code, which
 * both settings launchers share. Helpers that call startActivityForResult or cast their Context
 * need a real Activity, because the result is delivered back to it.
 */
package com.ellalin.BaseUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.android.camera.CameraActivity;
import com.ellalin.ui.AboutWebActivity;
import com.ellalin.ui.AdvertWebViewActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.ui.WelcomeActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.MainActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.SearchActivity;
import com.galmera.dailynews.anwser.ActivityAnwser;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.author.BaoMingActivity;
import com.galmera.dailynews.author.CountryActDetailActivity;
import com.galmera.dailynews.author.CountryHomeActivity;
import com.galmera.dailynews.author.CountryNewDetailActivity;
import com.galmera.dailynews.author.add.AddCountryActActivity;
import com.galmera.dailynews.author.add.AddCunZhiActivity;
import com.galmera.dailynews.author.add.AddGoodActivity;
import com.galmera.dailynews.author.add.AddProductActivity;
import com.galmera.dailynews.baoliao.BaoLiaoListActivity;
import com.galmera.dailynews.baoliao.HotKnockActivity;
import com.galmera.dailynews.baoliao.KnockActivity;
import com.galmera.dailynews.baoliao.KnockRankActivity;
import com.galmera.dailynews.baoliao.MyBaoliaoActivity;
import com.galmera.dailynews.baoliao.SeekHelpActivity;
import com.galmera.dailynews.baoliao.TopActivity;
import com.galmera.dailynews.city.CityChangeActivity;
import com.galmera.dailynews.collection.CollectionActivity;
import com.galmera.dailynews.content.ADLanuchDetailActivity;
import com.galmera.dailynews.content.ActyDetailActivity;
import com.galmera.dailynews.content.CommentActivity;
import com.galmera.dailynews.content.ImagesBrowserActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.feedback.OnlineServiceActivity;
import com.galmera.dailynews.follow.FollowActivity;
import com.galmera.dailynews.follow.FollowAndFansActivity;
import com.galmera.dailynews.follow.RecommendFollowActivity;
import com.galmera.dailynews.group.GroupChatActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.invite.InviteCodeActivity;
import com.galmera.dailynews.live.LiveActivity;
import com.galmera.dailynews.message.MessageListActivity;
import com.galmera.dailynews.promotionlist.PromotionListActivity;
import com.galmera.dailynews.publish.BaoliaoXuZhiActivity;
import com.galmera.dailynews.publish.PublishActyActivity;
import com.galmera.dailynews.publish.PublishAskActivity;
import com.galmera.dailynews.publish.PublishBaoLiaoActivity;
import com.galmera.dailynews.publish.PublishTuwenActivity;
import com.galmera.dailynews.publish.PublishVideoActivity;
import com.galmera.dailynews.publish.PublishVideoActivity2;
import com.galmera.dailynews.question.AnswerActivity;
import com.galmera.dailynews.question.CreateQuestionActivity;
import com.galmera.dailynews.question.MineQuestionActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.search.AdBean;
import com.galmera.dailynews.serviceintent.ServiceHelpActivity;
import com.galmera.dailynews.setting.AboutActivity;
import com.galmera.dailynews.setting.IntroduceActivity;
import com.galmera.dailynews.setting.SettingActivity;
import com.galmera.dailynews.setting.SettingThemeActivity;
import com.galmera.dailynews.setting.WoMenActivity;
import com.galmera.dailynews.special.SpecialHomeActivity;
import com.galmera.dailynews.spread.PhoneListActivity;
import com.galmera.dailynews.spread.SpreadActivity;
import com.galmera.dailynews.spread.TelListActivity;
import com.galmera.dailynews.task.MineTaskActivity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.DirectMsgActivity;
import com.galmera.dailynews.ui.ydmain.HotColumnActivity;
import com.galmera.dailynews.ui.ydmain.OrderBusinessTypeActivity;
import com.galmera.dailynews.ui.ydmain.UserInfoQueryActivity;
import com.galmera.dailynews.ui.ydmain.ZxingActivity;
import com.galmera.dailynews.usercenter.BindMobileActivity;
import com.galmera.dailynews.usercenter.LoginActivity;
import com.galmera.dailynews.usercenter.ProfileActivity;
import com.galmera.dailynews.usercenter.RealNameActivity;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.galmera.dailynews.util.GifSizeFilter;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.NewsPlayerActivity;
import com.galmera.dailynews.video.PicLiveActivity;
import com.galmera.dailynews.video.RecommendVideoActivity;
import com.galmera.dailynews.video.ScrollingPicLiveActivity;
import com.galmera.dailynews.video.SpecialPlayerNewActivity;
import com.galmera.dailynews.video.VideoActivity;
import com.galmera.dailynews.video.VideoLiveActivity;
import com.galmera.dailynews.video.VideoLiveFullActivity;
import com.galmera.dailynews.vote.VoteActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Has no instance members, so every helper is called statically with the caller's Context; each
 * call builds a fresh Intent and keeps nothing afterwards.
 */
public class UiNavigateUtil {
    public static void startWelcomeFromInnerActivity(Context context){
        // The only difference from a plain WelcomeActivity launch is the extra from="inner".
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("from","inner");
        context.startActivity(intent);
    }
    public static void starMainActivity(Context context){
        // No extras or flags are set, so how this launch affects the existing back stack depends
        // only on how MainActivity is declared.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void starCommentActivity(Context context,String id){
        // The content id travels under the key newId, the same key startBaoMingActivity uses for
        // its own screen.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("newId",id);
        context.startActivity(intent);
    }
    public static void starBaoliaoXuZhiActivity(Context context){
        // Opens the notice screen with no extras, so any remark or name the screen reads comes
        // back null here.
        Intent intent = new Intent(context, BaoliaoXuZhiActivity.class);
        context.startActivity(intent);
    }
    public static void starWenZhengXuZhiActivity(Context context,String remark,String name){
        // Reuses the same notice screen as starBaoliaoXuZhiActivity and tells the two apart only
        // by the remark and name extras added here.
        Intent intent = new Intent(context, BaoliaoXuZhiActivity.class);
        intent.putExtra("remark",remark);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }
    public static void startWebActivity(Context context,
                                        String title, String url,String type,String contentId,String referer){
        // Sends the five string extras but not isShareClose or shareImgUrl; only the
        // FragmentActivity overload below sets those two.
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("type",type);
        intent.putExtra("contentId",contentId);
        intent.putExtra("referer",referer);
        context.startActivity(intent);
    }
    public static void startWebActivity(FragmentActivity activity,
                                        String title, String url, String type,String contentId,int isShareClose,String shareImgUrl, String referer){
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("type",type);
        intent.putExtra("contentId",contentId);
        // isShareClose is put as an int, so the receiving screen has to read it with getIntExtra;
        // reading it as a boolean would give the default instead.
        intent.putExtra("isShareClose",isShareClose);
        intent.putExtra("shareImgUrl",shareImgUrl);
        intent.putExtra("referer",referer);
        activity.startActivity(intent);
    }
    public static void startAboutWebActivity(Activity activity,
                                        String title, String url){
        // Sends only title and url, with none of the type, contentId or referer extras the
        // SimpleWebActivity launchers add.
        Intent intent = new Intent(activity, AboutWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }
    public static void toastLoginActivity(Context context){
        // Shows the login prompt toast and then opens UserCenterActivity rather than
        // LoginActivity; no result is requested, so the caller is not told whether the user logged
        // in.
        ToastUtil.show("亲，请先登录哟~");
        startUserCenterActivity(context);
    }
    public static void startUserCenterActivity(Context context){
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }
    public static void startCityChangeActivity(Context context){
        Intent intent = new Intent(context, CityChangeActivity.class);
        context.startActivity(intent);
    }
    public static void startSeekHelpActivity(Context context){
        Intent intent = new Intent(context, SeekHelpActivity.class);
        context.startActivity(intent);
    }
    public static void startLoginActivity(Activity activity,int returnFlag){
        // returnFlag is the request code: LoginActivity's result comes back to
        // activity.onActivityResult with this same value, so callers should choose a code that
        // differs from their other requests.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent,returnFlag);
    }
    public static void startBindMobileActivity(Activity activity){
        // Requires an Activity rather than a plain Context, although it only calls startActivity.
        Intent intent = new Intent(activity, BindMobileActivity.class);
        activity.startActivity(intent);
    }
    public static void startTelListActivity(Context context){
        Intent intent = new Intent(context, TelListActivity.class);
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context, boolean isUpdate,String downloadUri) {
        // context is cast to Activity below, so passing an application or service Context throws
        // ClassCastException. The update flag goes under the key flag and downloadUri alongside
        // it; getServiceNameIntent calls this with false and an empty string.
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("flag",isUpdate);
        intent.putExtra("downloadUri",downloadUri);
        ((Activity)context).startActivityForResult(intent,UiNavigateUtil.CHANGE_THEME);
    }
    /**
     * Request code 0x90, which is 144, used by both startSettingActivity and
     * startThemeSettingActivity; since they share it, onActivityResult cannot tell from the code
     * alone which of the two screens returned.
     */
    public static final int CHANGE_THEME = 0x90;
    public static void startThemeSettingActivity(Activity activity) {
        // The theme screen is started for a result under CHANGE_THEME so the calling Activity can
        // react when it closes.
        Intent intent = new Intent(activity, SettingThemeActivity.class);
        activity.startActivityForResult(intent,UiNavigateUtil.CHANGE_THEME);
    }
    public static void startAboutActivity(Context context){
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
    public static void startFeedbackActivity(Context context){
        // The feedback helper opens OnlineServiceActivity; getServiceNameIntent uses it for the
        // online customer service entry.
        Intent intent = new Intent(context, OnlineServiceActivity.class);
        context.startActivity(intent);
    }
    public static void startMessageListActivity(Context context){
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }
    public static void startFllowListActivity(Context context){
        // Opens FollowActivity with no from label at all, unlike the fans and follows helpers
        // below, which always send one.
        Intent intent = new Intent(context, FollowActivity.class);
        context.startActivity(intent);
    }
    public static void startSpreadActivity(Context context){
        Intent intent = new Intent(context, SpreadActivity.class);
        context.startActivity(intent);
    }
    public static void startInviteCodeActivity(Context context){
        Intent intent = new Intent(context, InviteCodeActivity.class);
        context.startActivity(intent);
    }
    public static void startPhoneListActivity(Context context){
        Intent intent = new Intent(context, PhoneListActivity.class);
        context.startActivity(intent);
    }

    public static void startDirectMsgActivity(Context context) {
        Intent intent = new Intent(context, DirectMsgActivity.class);
        context.startActivity(intent);
    }
    public static void startFansMeListActivity(Context context){
        // FollowActivity picks its list from the from label; this form leaves isMe, userId and
        // userName unset, which the receiver is left to treat as the current user.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("from","我的粉丝");

        context.startActivity(intent);
    }
    public static void startFansMeListActivity(Context context,String userId,String userName){
        // Same fans list for another user: isMe is set to false and that user's id and name are
        // passed along.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("from","我的粉丝");
        intent.putExtra("isMe",false);
        intent.putExtra("userId",userId);
        intent.putExtra("userName",userName);

        context.startActivity(intent);
    }
    public static void startFllowMeListActivity(Context context){
        // Follows list for the current user, told apart from the fans list only by the from label.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("from","我的关注");
        context.startActivity(intent);
    }
    public static void startFllowMeListActivity(Context context,String userId,String userName){
        // Follows list for another user, with isMe=false plus that user's id and name, mirroring
        // the fans overload.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("from","我的关注");
        intent.putExtra("isMe",false);
        intent.putExtra("userId",userId);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }
    public static void startCollectionActivity(Context context,int type){
        // type picks the list and is sent under the upper-case key TYPE; getServiceNameIntent
        // passes 0 for the favourites entry and 1 for the history entry.
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }

    public static void startProfileActivity(Context context){
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }
    public static void startDetailActivity(FragmentActivity activity,
                                           Rows row,String from){
        // Picks the detail screen from the row's item type. Explicit types are tested first, then
        // ad types 2001 to 2008, then the 3001 to 3101 question range, then video types, and only
        // after all of those does the row's live type decide. Types 10000, 5, 6, 7 and 9 open
        // nothing.
        int  itemType = row.getItemType();
        if (itemType == 10000){
            return;
        }else if (itemType == 0){ //纯文本
            // TextUtils.isEmpty treats null and "" alike, so a missing from opens
            // NewDetailActivity; equalsIgnoreCase on these digit strings behaves like equals.
            if (TextUtils.isEmpty(from) || "1".equalsIgnoreCase(from)||"2".equalsIgnoreCase(from)){
                Intent intent = new Intent(activity, NewDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                intent.putExtra("COLUMNID",row.getColumnId());
                activity.startActivity(intent);
            } else if ("3".equalsIgnoreCase(from)){
                // from "3" opens the activity detail screen, which gets no COLUMNID.
                Intent intent = new Intent(activity,ActyDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                activity.startActivity(intent);
            }else {
                // Any other from value, for example "4", also lands on NewDetailActivity with the
                // column id, so only "3" changes the target for text items.
                Intent intent = new Intent(activity, NewDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                intent.putExtra("COLUMNID",row.getColumnId());
                activity.startActivity(intent);
            }
            return;
        }else if (itemType == 1){//纯图片
            // Picture items (type 1) open the generic detail screen with FROM, ID and COLUMNID,
            // whatever from is.
            Intent intent = new Intent(activity, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            activity.startActivity(intent);
            return;
        }else if (itemType == 6001){
            // Type 6001 is handled exactly like types 1, 2 and 4.
            Intent intent = new Intent(activity, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            activity.startActivity(intent);
            return;
        }else if (itemType == 2){//图文
            Intent intent = new Intent(activity, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            activity.startActivity(intent);
            return;

        }else if (itemType == 32){
            // Type 32 sends title and url to ActivityAnwser; this branch has no return, but
            // nothing follows the if chain, so the method ends here as well.
            Intent intent = new Intent(activity, ActivityAnwser.class);
            intent.putExtra("title",row.getTitle());
            intent.putExtra("url",row.getUrl());
            activity.startActivity(intent);
        }else if (itemType == 39 || itemType == 6004) {//图片直播
            Intent intent = new Intent(activity, ImagesBrowserActivity.class);
            intent.putExtra("row", row);
            activity.startActivity(intent);
            return;
        } else if (itemType == 6002) {
            Intent intent = new Intent(activity, NewsPlayerActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID", row.getId());
            intent.putExtra("COLUMNID", row.getColumnId());
            intent.putExtra("tabId", from);
            if (row!=null){
                intent.putExtra("createUserName",row.getCreateUser());
                intent.putExtra("userIcon",row.getCreateUserPhoto());
                intent.putExtra("createDate",row.getCreateDate());
                intent.putExtra("isFoll",row.getFollowNumber());
                intent.putExtra("url",row.getTitleFilePath());
            }
            activity.startActivity(intent);
            return;
        }else if (itemType == 4){//相册
            // Album items (type 4) go to the same generic detail screen as text and picture items.
            Intent intent = new Intent(activity, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            activity.startActivity(intent);
            return;
        }else if (itemType == 5){
            // Types 5, 6, 7 and 9 return without starting anything, so a tap on them has no
            // visible effect.
            return;
        }else if (itemType == 6){
            return;
        }else if (itemType == 7){
            return;
        }else if (itemType == 8){//直播
            // Type 8 opens LiveActivity, which gets FROM, ID and COLUMNID like the generic detail
            // screen.
            Intent intent = new Intent(activity, LiveActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            activity.startActivity(intent);
            return;
        }else if (itemType == 9){
            return;
        }else if (itemType == 10){//web接口
            Intent intent = new Intent(activity, SimpleWebActivity.class);
            intent.putExtra("title",row.getTitle());
            intent.putExtra("url",row.getUrl());
            activity.startActivity(intent);
        }else if (itemType == 2001 || itemType == 2002 || itemType == 2003
                ||itemType == 2004 || itemType == 2005 || itemType == 2006
                ||itemType == 2007 || itemType == 2008){//广告
            // contentType 2 opens SimpleWebActivity on the ad's linkUrl; any other contentType
            // opens AdvertWebViewActivity and passes getContent() as the url instead. Both send
            // type "6" and the ad content's own id, not the row id.
            if (row.getAdvetiseContent().getContentType() == 2) {
                Intent intent2 = new Intent(activity, SimpleWebActivity.class);
                intent2.putExtra("title", row.getAdvetiseContent().getTitle());
                intent2.putExtra("url", row.getAdvetiseContent().getLinkUrl());
                intent2.putExtra("type", "6");
                intent2.putExtra("contentId", row.getAdvetiseContent().getId());
                // shareImgUrl is added only when the ad's title file path list is non-empty, and
                // then it is the first entry; the list itself must not be null here.
                if (row.getAdvetiseContent().getTitleFilepath().size() > 0) {
                    intent2.putExtra("shareImgUrl", row.getAdvetiseContent().getTitleFilepath().get(0));
                }
                activity.startActivity(intent2);
            } else {
                Intent intent2 = new Intent(activity, AdvertWebViewActivity.class);
                intent2.putExtra("title", row.getAdvetiseContent().getTitle());
                intent2.putExtra("url", row.getAdvetiseContent().getContent());
                intent2.putExtra("type", "6");
                intent2.putExtra("contentId", row.getAdvetiseContent().getId());
                if (row.getAdvetiseContent().getTitleFilepath().size() > 0) {
                    intent2.putExtra("shareImgUrl", row.getAdvetiseContent().getTitleFilepath().get(0));
                }
                activity.startActivity(intent2);
            }
        }else if (itemType >= 3001 && itemType < 3102){
            QuestionDetailActivity.getInstance(activity,row.getId());
        }else if (row.getItemType() == 3 ||row.getItemType() == 14
                || row.getItemType() == 18) {
            // Types 3, 14 and 18 share this player launch; from goes out both as FROM and as
            // tabId.
            Intent intent = new Intent(activity, NewsPlayerActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID", row.getId());
            intent.putExtra("COLUMNID", row.getColumnId());
            intent.putExtra("tabId", from);
            if (row!=null){
                // Only types 14 and 18 also pass the row title; type 3 sends the author fields and
                // file path without it.
                if (itemType == 14 || itemType == 18) {
                    intent.putExtra("title", row.getTitle());
                }
                intent.putExtra("createUserName",row.getCreateUser());
                intent.putExtra("userIcon",row.getCreateUserPhoto());
                intent.putExtra("createDate",row.getCreateDate());
                intent.putExtra("isFoll",row.getFollowNumber());
                intent.putExtra("url",row.getTitleFilePath());
            }
            activity.startActivity(intent);
            return;
        }else if (row.getItemType() == 15) {
            // Type 15 opens the same player with Progress=1 and without FROM, tabId or any author
            // extras.
            Intent intent = new Intent(activity, NewsPlayerActivity.class);
            intent.putExtra("Progress", 1);
            intent.putExtra("COLUMNID", row.getColumnId());
            intent.putExtra("ID", row.getId());
            activity.startActivity(intent);
        }else if(row.getLiveType() == 1 || row.getLiveType() == 2 || row.getLiveType() == 0){
            startScrollingPicLiveActivity(activity, row.getId(),
                    row.getTitle(), row.getVideoCover(), row.getModality(),
                    row.getImRoomId(),row.getArticleImRoomId(),row.getLiveType());
        }else {
            // Only rows that fail both the item-type and live-type tests open the generic
            // NewDetailActivity as a fallback.
            Intent intent = new Intent(activity, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            activity.startActivity(intent);
            return;
        }
    }

    public static void startAdActivity(Activity activity, AdBean row){
        // Handles only the ad types 2001 to 2008; any other item type returns without starting
        // anything.
        int itemType = row.getItemType();
         if (itemType == 2001 || itemType == 2002 || itemType == 2003
                ||itemType == 2004 || itemType == 2005 || itemType == 2006
                 ||itemType == 2007 || itemType == 2008){//广告
             // Same split as the ad branch of startDetailActivity: contentType 2 opens linkUrl in
             // SimpleWebActivity, anything else hands getContent() to AdvertWebViewActivity, and
             // both send type "6" and the ad id.
             if (row.getContentType() == 2) {
                 Intent intent2 = new Intent(activity, SimpleWebActivity.class);
                 intent2.putExtra("title", row.getTitle());
                 intent2.putExtra("url", row.getLinkUrl());
                 intent2.putExtra("type", "6");
                 intent2.putExtra("contentId", row.getId());
                 // The first title file path becomes the share image only when the list has at
                 // least one entry.
                 if (row.getTitleFilepath().size() > 0) {
                     intent2.putExtra("shareImgUrl", row.getTitleFilepath().get(0));
                 }
                 activity.startActivity(intent2);
             }else {
                 Intent intent2 = new Intent(activity, AdvertWebViewActivity.class);
                 intent2.putExtra("title", row.getTitle());
                 intent2.putExtra("url", row.getContent());
                 intent2.putExtra("type", "6");
                 intent2.putExtra("contentId", row.getId());
                 if (row.getTitleFilepath().size() > 0) {
                     intent2.putExtra("shareImgUrl", row.getTitleFilepath().get(0));
                 }
                 activity.startActivity(intent2);
             }
         }
    }



    public static void startSpecialActivity(FragmentActivity activity,
                                           Rows row,String from){

            // Always opens SpecialPlayerNewActivity whatever the row type; from goes out as FROM
            // and again as tabId.
            Intent intent = new Intent(activity, SpecialPlayerNewActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            if (row!=null){
                intent.putExtra("title",row.getTitle());
                intent.putExtra("tabId",from);
                intent.putExtra("createUserName",row.getCreateUser());
                intent.putExtra("userIcon",row.getCreateUserPhoto());
                intent.putExtra("createDate",row.getCreateDate());
                intent.putExtra("isFoll",row.getFollowNumber());
                // The title file path is sent twice, under url and under imageUrl, next to the
                // row's file type under filetype.
                intent.putExtra("url",row.getTitleFilePath());
                intent.putExtra("filetype",row.getFileType());
                intent.putExtra("imageUrl",row.getTitleFilePath());
            }
            activity.startActivity(intent);

    }



    public static void startDetailActivity(FragmentActivity activity,
                                           Rows row,boolean scroll){
            // Type 26 opens the player and every other type opens NewDetailActivity; only the ID
            // is sent, with no FROM or COLUMNID.
            if (row.getItemType()==26){
                Intent intent = new Intent(activity, NewsPlayerActivity.class);
                intent.putExtra("ID",row.getId());
                // scroll is put only when true, so for false the extra is absent and the receiver
                // sees whatever default it passes to getBooleanExtra.
                if (scroll){
                    intent.putExtra("scroll",scroll);
                }
                activity.startActivity(intent);
            }else {
                Intent intent = new Intent(activity, NewDetailActivity.class);
                intent.putExtra("ID",row.getId());
                if (scroll){
                    intent.putExtra("scroll",scroll);
                }
                activity.startActivity(intent);
            }
    }
    public static void startSearchActivity(Context context, String content){
        // content seeds the search screen; getServiceNameIntent passes an empty string for a blank
        // search.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    public static void startPublisTuwenActivity(Context context){
        Intent intent = new Intent(context, PublishTuwenActivity.class);
        context.startActivity(intent);
    }

    public static void startTaskPublisTuwenActivity(Context context,String taskId){
        // Same publishing screen as startPublisTuwenActivity, with the task id attached so the
        // post can be tied to that task.
        Intent intent = new Intent(context, PublishTuwenActivity.class);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    public static void startTaskPulbishVideoActivity(Context context,String videoContenst,String videoPath,String taskId) {
        // Opens the second video publisher in shortvideo mode with the recorded file path and the
        // task id under taskId.
        Intent intent = new Intent(context, PublishVideoActivity2.class);
        intent.putExtra("from", "shortvideo");
        intent.putExtra("path", videoPath);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    public static void startTaskPulbishVideoActivity2(Context context,String videoContenst,String videoPath,String taskId) {
        // Builds the same Intent as startTaskPulbishVideoActivity: from="shortvideo", the video
        // path and the task id.
        Intent intent = new Intent(context, PublishVideoActivity2.class);
        intent.putExtra("from", "shortvideo");
        intent.putExtra("path", videoPath);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    public static void startPulbishVideoActivity(Context context) {
        // Opens the first video publisher with no extras, unlike the other video helpers, which
        // all target PublishVideoActivity2.
        Intent intent = new Intent(context, PublishVideoActivity.class);
        context.startActivity(intent);
    }

    public static void startPulbishVideoActivity2(Context context, String videoContenst, String videoPath) {
        // shortvideo mode with only the file path, so the publisher gets no taskId or
        // parentContentId.
        Intent intent = new Intent(context, PublishVideoActivity2.class);
        intent.putExtra("from", "shortvideo");
        intent.putExtra("path", videoPath);
        context.startActivity(intent);
    }
    public static void releaseVideo(Context context,String from,String imgPath, String relatedID){
        // The caller chooses the from mode; the media path goes under path and relatedID under
        // parentContentId so the new video is linked to existing content.
        Intent intent = new Intent(context, PublishVideoActivity2.class);
        intent.putExtra("from", from);
        intent.putExtra("path", imgPath);
        intent.putExtra("parentContentId", relatedID);
        context.startActivity(intent);
    }
    public static void startPulbishAskActivity(Context context) {
        // Opens the question publisher with no extras.
        Intent intent = new Intent(context, PublishAskActivity.class);
        context.startActivity(intent);
    }
    public static void startPulbishActyActivity(Context context) {
        Intent intent = new Intent(context, PublishActyActivity.class);
        context.startActivity(intent);
    }
    public static void startPulbishBaoLiaoActivity(Context context,String name) {
        // name is the only extra and decides the screen's mode; getServiceNameIntent passes either
        // 我要爆料 or 我要问政.
        Intent intent = new Intent(context, PublishBaoLiaoActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    public static void startDetailActivityFromDetail(Context context, Rows row, String from) {

        // A smaller dispatch used from inside a detail page: only types 0 to 10 are handled and
        // any other type, ads and live rows included, opens nothing. Apart from type 2 it never
        // sends COLUMNID.
        int itemType = row.getItemType();
        if (itemType == 0){ //纯文本
            // Unlike startDetailActivity there is no final else here, so a text item whose from is
            // non-empty and not "1", "2" or "3" opens nothing.
            if (TextUtils.isEmpty(from) || "1".equalsIgnoreCase(from)||"2".equalsIgnoreCase(from)){
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                context.startActivity(intent);
            } else if ("3".equalsIgnoreCase(from)){

                // from "3" opens the activity detail screen instead of the news detail screen.
                Intent intent = new Intent(context,ActyDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                context.startActivity(intent);
            }

            return;
        }else if (itemType == 1){//纯图片

            // Picture items follow the same from rules as text items, including opening nothing
            // for an unlisted from value.
            if (TextUtils.isEmpty(from) || "1".equalsIgnoreCase(from)||"2".equalsIgnoreCase(from)){
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                context.startActivity(intent);
            } else if ("3".equalsIgnoreCase(from)){
                Intent intent = new Intent(context,ActyDetailActivity.class);
                intent.putExtra("FROM", from);
                intent.putExtra("ID",row.getId());
                context.startActivity(intent);
            }
            return;
        }else if (itemType == 2){//图文
            // Type 2 is the one case in this method that forwards the column id.
            Intent intent = new Intent(context, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            intent.putExtra("COLUMNID",row.getColumnId());
            context.startActivity(intent);
            return;
        }else if (itemType == 3){ //视频
            // Video items (type 3) pass from only as tabId, not as FROM.
            Intent intent = new Intent(context, NewsPlayerActivity.class);
            intent.putExtra("tabId", from);
            intent.putExtra("ID",row.getId());
            context.startActivity(intent);
            return;
        }else if (itemType == 4){//相册
            // Album items open the news detail screen with FROM and ID only.
            Intent intent = new Intent(context, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            context.startActivity(intent);
            return;
        }else if (itemType == 5){
            return;
        }else if (itemType == 6){
            return;
        }else if (itemType == 7){
            return;
        }else if (itemType == 8){//直播
            // Live items open LiveActivity with FROM and ID but, unlike startDetailActivity, no
            // column id.
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID",row.getId());
            context.startActivity(intent);
            return;
        }else if (itemType == 9){
            return;
        }else if (itemType == 10){//web接口
            Intent intent = new Intent(context, SimpleWebActivity.class);
            intent.putExtra("title",row.getTitle());
            intent.putExtra("url",row.getUrl());
            context.startActivity(intent);
        }

    }


    public static void startPulbishShortVideoActivity(Context context) {
        // Short video publishing starts at the camera screen rather than at a publish form.
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    public static void startRealNameActivity(Context context) {
        // Opens RealNameActivity with no extras; getServiceNameIntent reaches it only after its
        // login check passes.
        Intent intent = new Intent(context, RealNameActivity.class);
        context.startActivity(intent);
    }
    public static void startCountryHomeActivity(Context context, String userId) {
        // Opens CountryHomeActivity for the given user id, sent under the key userId.
        Intent intent = new Intent(context, CountryHomeActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    public static void startAuthorActivity(Context context, String userId, String userName) {
        // Logs the user id at info level under the tag userId before launching, so it appears in
        // logcat on every call.
        Intent intent = new Intent(context, AuthorHomeActivity.class);
        intent.putExtra("userId", userId);
        Log.i("userId", "userId = " + userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }
    public static void startAuthorActivity(Context context, String userId, String userName, String follow) {
        // Same as the three-argument overload plus a follow string extra; the user id is logged in
        // the same way.
        Intent intent = new Intent(context, AuthorHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        Log.i("userId", "userId = " + userId);
        intent.putExtra("follow", follow);
        context.startActivity(intent);
    }
    public static void startRecommendFollowActivity(Context context){
        Intent intent = new Intent(context, RecommendFollowActivity.class);
        context.startActivity(intent);
    }
    public static void startAddGoodActivity(Context context, String userId) {
        // AddGoodActivity, AddProductActivity and AddCunZhiActivity below each take only the user
        // id, under the key userId.
        Intent intent = new Intent(context, AddGoodActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    public static void startAddCountryActActivity(Context context, String userId,String type) {
        Intent intent = new Intent(context, AddCountryActActivity.class);
        // type is passed through as a string next to the user id; its meaning is left to
        // AddCountryActActivity.
        intent.putExtra("userId", userId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    public static void startAddProductActivity(Context context, String userId) {
        Intent intent = new Intent(context, AddProductActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    public static void startAddCunZhiActivity(Context context, String userId) {
        Intent intent = new Intent(context, AddCunZhiActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }
    public static void startCountryActDetailActivity(Context context, String id) {
        // Country activity details are identified by ID alone.
        Intent intent = new Intent(context, CountryActDetailActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }
    public static void startBaoMingActivity(Context context, String id) {
        // Uses the key newId, like starCommentActivity, rather than the ID key used by most detail
        // screens.
        Intent intent = new Intent(context, BaoMingActivity.class);
        intent.putExtra("newId", id);
        context.startActivity(intent);
    }
    public static void startCountryNewDetailActivity(Context context, String id, String newType) {
        // newType goes along with the id so the country news page can tell content kinds apart.
        Intent intent = new Intent(context, CountryNewDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("newType", newType);
        context.startActivity(intent);
    }
    public static void startSpecialHomeActivity(Context context, String columnId, String parentContentId, String specialName) {
        // Opens a special page by column, parent content id and display name; none of them is
        // checked here.
        Intent intent = new Intent(context, SpecialHomeActivity.class);
        intent.putExtra("columnId", columnId);
        intent.putExtra("parentContentId", parentContentId);
        intent.putExtra("specialName", specialName);
        context.startActivity(intent);
    }
    public static void startVideoActivity(Context context, String id) {
        // VideoActivity receives only the id.
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }
    public static void startRecommendVideoActivity(Context context,String columnId) {
        // The recommendation list is scoped by columnId.
        Intent intent = new Intent(context, RecommendVideoActivity.class);
        intent.putExtra("columnId", columnId);
        context.startActivity(intent);
    }
    public static void startQuestionDetailActivity(Context context, String id) {
        // Launches by Intent with ID, whereas startDetailActivity reaches the same screen through
        // QuestionDetailActivity.getInstance.
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }
    public static void startVideoLiveActivity(Context context, String id) {
        // VideoLiveActivity receives only the id.
        Intent intent = new Intent(context, VideoLiveActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }
    public static void startFullVideoLiveActivity(Context context, String id, int liveType) {
        // liveType is put as an int, so the full-screen live page has to read it with getIntExtra.
        Intent intent = new Intent(context, VideoLiveFullActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("liveType", liveType);
        context.startActivity(intent);
    }
    public static void startTopActivity(Context context){
        // Opens TopActivity with no extras.
        Intent intent = new Intent(context, TopActivity.class);
        context.startActivity(intent);
    }

    public static void startMyBaoliaoActivity(Context context){
        // Opens MyBaoliaoActivity with no extras.
        Intent intent = new Intent(context, MyBaoliaoActivity.class);
        context.startActivity(intent);
    }
    public static void startPicLiveActivity(Context context, String id, String title,String url, int modality) {
        // Picture live page with id, title, url and the int modality, but none of the IM room ids
        // the scrolling variant gets.
        Intent intent = new Intent(context, PicLiveActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("title", title);
        intent.putExtra("url",url);
        intent.putExtra("modality", modality);
        context.startActivity(intent);
    }
    public static void startScrollingPicLiveActivity(Context context, String id, String title,
                                                     String url, int modality,String imRoomId,
                                                     String articleImRoomId,int liveType) {
        // Called from startDetailActivity for rows with liveType 0, 1 or 2, which pass the video
        // cover as url and both IM room ids; liveType is forwarded as an int.
        Intent intent = new Intent(context, ScrollingPicLiveActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("title", title);
        intent.putExtra("url",url);
        intent.putExtra("modality", modality);
        intent.putExtra("imRoomId", imRoomId);
        intent.putExtra("articleImRoomId", articleImRoomId);
        intent.putExtra("liveType", liveType);
        context.startActivity(intent);
    }
    public static void startPhotoBrowserActivity(Context context, String[] imageUrls, String imageUrl) {
        // Sends the whole url array together with the url that was tapped, under curImageUrl, so
        // the browser receives both.
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("curImageUrl", imageUrl);
        context.startActivity(intent);
    }
    public static void startNewDetailActivity(Context context, String from, String id) {
            // Generic detail launch by id with the caller's from value and no column id.
            Intent intent = new Intent(context, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID", id);
            context.startActivity(intent);
    }
    public static void startDetailActivity(Context context, String type, String from, String id) {
        Intent intent = null;
        //type为3的是视频内容
        if (type!=null && type.equals("3")){
            intent = new Intent(context, NewsPlayerActivity.class);
            intent.putExtra("ID", id);
        }else {
            intent = new Intent(context, NewDetailActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("ID", id);

        }
        // intent is set on both branches, so a launch always happens.
        context.startActivity(intent);
    }
    public static void startWoMenActivity(Context context) {
        Intent intent = new Intent(context, WoMenActivity.class);
        context.startActivity(intent);
    }
    public static void startInviteDetailActivity(Context context) {
        Intent intent = new Intent(context, PromotionListActivity.class);
        context.startActivity(intent);
    }

    public static void startMsgChatActivity(final Context context, final String userId, final String nickname, String appKey, String avatarPath) {
        //如果为空则表示尚未登录，则登录，登录成功再跳转
        if (JMessageClient.getMyInfo()==null){
            // The IM user name and password are both the business user id with every hyphen
            // removed, for example "ab-12-cd" becomes "ab1212cd"... more exactly "ab12cd"; this
            // must match the name the account was registered under.
            final String biz= LoginKeyUtil.getBizUserId().replace("-", "");
            JMessageClient.login(biz, biz, new BasicCallback() {
                @Override
                public void gotResult(int status, String s) {
                    // Status 0 means the login succeeded; the chat opens from the callback with
                    // the captured context, and any other status only shows a toast, so no chat
                    // screen opens.
                    if (status == 0) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("conv_title", nickname);
                        intent.putExtra("targetId", userId);
                        intent.putExtra("targetAppKey", App.mTargetAppKey);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.show("用户im系统登录失败");
                    }
                }
            });
        }else {
            // Already logged in to IM, so the chat opens at once with the same three extras as the
            // callback path.
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("conv_title", nickname);
            intent.putExtra("targetId", userId);
            intent.putExtra("targetAppKey", App.mTargetAppKey);
            context.startActivity(intent);
        }

    }
    public static void startSimpleWebActivity(Context context, String title, String url) {
        // Minimal web launch with title and url only.
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    public static void startADLanuchDetailActivity(Context context, String url){
        // Launch ad details get only the url.
        Intent intent = new Intent(context, ADLanuchDetailActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static boolean getServiceNameIntent(Context context, String urlName,String title, String introduce, String id){
        // Resolves a menu entry by substring tests on urlName in a fixed order and returns true
        // once a test matches, even when that entry only shows a toast or does nothing. It returns
        // false for an empty name, for any name containing "http", which is left for the caller to
        // open as a link, and for a name that matches none of the keys.
        if (!StringUtils.isEmpty(urlName)&& !urlName.contains("http")) {
            // Because contains is used and the first match wins, order matters: a name like
            // 热门爆料排行榜 matches the first test and opens the hot list, not the ranking.
            if (urlName.contains("热门爆料")){
                HotKnockActivity.getInstance(context);
                return true;
            }
            if (urlName.contains("排行榜")){
                KnockRankActivity.getInstance(context);
                return true;
            }
            if (urlName.contains("我的爆料")){
                KnockActivity.getInstance(context,"我的爆料");
                return true;
            }
            if (urlName.contains("我的问政")){
                KnockActivity.getInstance(context,"我的问政");
                return true;
            }
            if (urlName.contains("爆料须知")){
                UiNavigateUtil.starBaoliaoXuZhiActivity(context);
                return true;
            }
            if (urlName.contains("收藏")){
                // Login-gated entries all work this way: when LoginKeyUtil.isLogin() is false they
                // only show the login prompt toast and still return true, so the caller does
                // nothing else and no login screen is opened.
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                // Favourites open the collection list with type 0; the history entry below uses
                // type 1.
                UiNavigateUtil.startCollectionActivity(context,0);
                return true;
            }
            if (urlName.contains("历史")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                UiNavigateUtil.startCollectionActivity(context,1);
                return true;
            }
            if (urlName.contains("关注")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                // Follows and fans share FollowAndFansActivity and differ only in type, 0 here for
                // follows, with the business user id, not the plain user id.
                Intent intent = new Intent(context, FollowAndFansActivity.class);
                intent.putExtra("follow","我的关注");
                intent.putExtra("fans","我的粉丝");
                intent.putExtra("type",0);
                intent.putExtra("userId",LoginKeyUtil.getBizUserId());
                context.startActivity(intent);
                return true;
            }
            // Reached only when the name does not contain 关注, so a name containing both words
            // opens the follows tab (type 0), not the fans tab.
            if (urlName.contains("粉丝")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                Intent intent = new Intent(context, FollowAndFansActivity.class);
                intent.putExtra("follow","我的关注");
                intent.putExtra("fans","我的粉丝");
                intent.putExtra("type",1);
                intent.putExtra("userId",LoginKeyUtil.getBizUserId());
                context.startActivity(intent);
                return true;
            }
            if (urlName.contains("作者详情")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                // Opens the current user's own author page using LoginKeyUtil.getUserID() and the
                // stored user name.
                UiNavigateUtil.startAuthorActivity(context,LoginKeyUtil.getUserID(),LoginKeyUtil.getUserName());
                return true;
            }

            // Any name containing 二维码 opens the QR screen; the longer 我的二维码 test is covered by the
            // shorter one.
            if (urlName.contains("我的二维码") || urlName.contains("二维码")){
                Intent intent = new Intent(context, ZxingActivity.class);
                context.startActivity(intent);
                return true;
            }
            if (urlName.contains("我的任务")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                Intent intent = new Intent(context, MineTaskActivity.class);
                context.startActivity(intent);
                return true;
            }
            if (urlName.contains("我的私信")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                UiNavigateUtil.startDirectMsgActivity(context);
                return true;
            }
            if (urlName.contains("我的投票")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                Intent intent = new Intent(context, VoteActivity.class);
                context.startActivity(intent);
                return true;
            }
            if (urlName.contains("实名认证")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                UiNavigateUtil.startRealNameActivity(context);
                return true;
            }
            if (urlName.contains("消息通知")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                UiNavigateUtil.startMessageListActivity(context);
                return true;
            }
            if (urlName.contains("在线客服")){
                UiNavigateUtil.startFeedbackActivity(context);
                return true;
            }
            if (urlName.contains("推广榜单")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                UiNavigateUtil.startInviteDetailActivity(context);
                return true;
            }
            if (urlName.contains("主题设置")){
                // Casts context to Activity so the theme screen can report back under
                // CHANGE_THEME; a non-Activity Context throws here.
                UiNavigateUtil.startThemeSettingActivity((Activity) context);
                return true;
            }
            if (urlName.contains("APP推广")){
                UiNavigateUtil.startSpreadActivity(context);
                return true;
            }
            if (urlName.contains("邀请码")){
                UiNavigateUtil.startInviteCodeActivity(context);
                return true;
            }
            if (urlName.contains("系统设置")){
                // Goes through startSettingActivity, which also casts context to Activity; false
                // and "" mean no pending update and no download uri.
                UiNavigateUtil.startSettingActivity(context,false,"");
                return true;
            }
            if (urlName.contains("关于我们")){
                Intent intent = new Intent(context, IntroduceActivity.class);
                context.startActivity(intent);
                return true;
            }
            if (urlName.contains("语音设置")){
                // These entries, like 扫一扫, 新闻详情, 拍小视频 and 创建投票 below, have no action but still
                // return true, so the caller treats them as handled and opens nothing.
                return true;
            }
            if (urlName.contains("便民黄页")){
                UiNavigateUtil.startTelListActivity(context);
                return true;
            }
            if (urlName.contains("扫一扫")){
                return true;
            }
            if (urlName.contains("搜索页")){
                UiNavigateUtil.startSearchActivity(context,"");
                return true;
            }
            if (urlName.contains("登录页")){
                // Both the login-page entry and the personal-info entry open UserCenterActivity.
                UiNavigateUtil.startUserCenterActivity(context);
                return true;
            }
            if (urlName.contains("新闻详情")){
                return true;
            }
            if (urlName.contains("个人信息")){
                UiNavigateUtil.startUserCenterActivity(context);
                return true;
            }
            if (urlName.contains("发图文")){
                UiNavigateUtil.startPublisTuwenActivity(context);
                return true;
            }
            if (urlName.contains("发视频")){
                // Opens the Matisse picker for one video; context must be an Activity, and the
                // selection comes back to its onActivityResult under request code 125, so that
                // Activity has to handle 125.
                Matisse.from((Activity) context)
                        .choose(MimeType.ofVideo())
                        .countable(true)
                        .showSingleMediaType(true)
                        .maxSelectable(1)
                        .addFilter(new GifSizeFilter(320, 320,300 * 1024 * 1024))
                        .gridExpectedSize(
                                context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(125);
                return true;
            }
            if (urlName.contains("拍小视频")){
                return true;
            }
            if (urlName.contains("我要爆料")){
                UiNavigateUtil.startPulbishBaoLiaoActivity(context,"我要爆料");
                return true;
            }
            if (urlName.contains("我要问政")){
                UiNavigateUtil.startPulbishBaoLiaoActivity(context,"我要问政");
                return true;
            }
            if (urlName.contains("创建投票")){
                return true;
            }
            if (urlName.contains("推荐用户")){
                UiNavigateUtil.startRecommendFollowActivity(context);
                return true;
            }
            if (urlName.contains("在线帮助")){
                // Passes the title, the name itself, a fixed identifier string and an empty last
                // argument to BaoLiaoListActivity.getInstance; ""+title turns a null title into
                // the text "null".
                BaoLiaoListActivity.getInstance(context,""+title,urlName,"6d46137b-28b0-4e13-8fc4-c7777e141dae","");
                return true;
            }
            if (urlName.contains("在线建议")){
                // The suggestion entry and the 我的帮助 entry below both open ServiceHelpActivity with
                // CLICK_SUGGESTION; only 我要帮助 uses CLICK_HELP.
                ServiceHelpActivity.getInstance(context,""+title,ServiceHelpActivity.CLICK_SUGGESTION);
                return true;
            }
            if (urlName.contains("群组")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                // Group chat opens with the entry's title and introduce text after the login
                // check.
                GroupChatActivity.getInstance(context,title,introduce);
                return true;
            }
            if (urlName.contains("群组列表")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                // Same group chat launch as the branch above, with the same login check.
                GroupChatActivity.getInstance(context,title,introduce);
                return true;
            }
            if (urlName.contains("我要帮助")){
                ServiceHelpActivity.getInstance(context,""+title,ServiceHelpActivity.CLICK_HELP);
                return true;
            }
            if (urlName.contains("我的帮助")){
                ServiceHelpActivity.getInstance(context,""+title,ServiceHelpActivity.CLICK_SUGGESTION);
                return true;
            }
            if (urlName.contains("查询")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                // The query entry requires login, like the appointment entry below, which passes
                // an empty string as its second argument.
                UserInfoQueryActivity.getInstance(context);
                return true;
            }
            if (urlName.contains("预约")){
                if (!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return true;
                }
                OrderBusinessTypeActivity.getInstance(context,"");
                return true;
            }

            if (urlName.contains("我的问答")){
                // The my-questions and quiz entries open without any login check.
                MineQuestionActivity.getInstance(context);
                return true;
            }
            if (urlName.contains("答题")){
                AnswerActivity. getInstance(context);
                return true;
            }
            if (urlName.contains("提问")){
                // Unlike the other gated entries, an unlogged user is sent straight to
                // UserCenterActivity instead of seeing a toast.
                if (!LoginKeyUtil.isLogin()){
                    UiNavigateUtil.startUserCenterActivity(context);
                    return true;
                }
                CreateQuestionActivity.getInstance(context);
                return true;
            }
            if (urlName.contains("城市切换")){
                UiNavigateUtil.startCityChangeActivity(context);
                return true;
            }
            // From here on, introduce is also searched, so it must not be null once urlName has
            // missed every earlier key, or contains throws NullPointerException.
            if (urlName.contains("求帮助") || introduce.contains("求帮助")){
                SeekHelpActivity.getInstance(context,""+title,introduce);
                return true;
            }
            if (urlName.contains("栏目最新") || introduce.contains("栏目最新")){
                // The newest and hottest column entries open the same screen with the entry id and
                // introduce text, told apart by the last argument: "1" for newest, "0" for
                // hottest.
                HotColumnActivity.getInstance(context,id,introduce,"1");
                return true;
            }
            if (urlName.contains("栏目最热") || introduce.contains("栏目最热")){
                HotColumnActivity.getInstance(context,id,introduce,"0");
                return true;
            }
        }
        // Reached for an empty name, for a name containing "http", or for one that matched no key,
        // so the caller must handle it itself.
        return false;
    }
}
