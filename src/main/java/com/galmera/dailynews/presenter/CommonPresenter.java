/*
 * Wraps the app's social and tracking actions (likes, follows, favourites, comments, share counts,
 * view counts, account events and a dislike list) as fire-and-forget requests through one
 * HttpProxy, plus share-dialog handling and text-to-speech parameter helpers. Each request method
 * builds a string map, attaches an anonymous ResponsStringData callback and hands both to a
 * matching HttpProxy call; most callbacks ignore the result, some toast or parse a status.
 * Successful like, favourite and news-comment replies store earned points in static fields on
 * Common and then open its points dialog with the context given here. The share dialog is built
 * lazily by initSharedDlg, and the showShareLocal methods depend on it having run first.
 */
package com.galmera.dailynews.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.OfflineResource;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.umeng.socialize.UMShareListener;
import com.galmera.dailynews.App;
import com.galmera.dailynews.author.entity.CountryAllEntity;
import com.galmera.dailynews.dialog.ShareDialog;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.interfaces.HttpBackInterface;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.listener.CustomShareListener;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.TypeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonPresenter {

  /**
   * One proxy per presenter, created in the constructor and used by every request method.
   */
  private HttpProxy httpProxy;
  /**
   * Used only for the points dialogs shown after likes, favourites and news comments.
   */
  private Context context;

  public CommonPresenter(Context context) {
    this.context = context;
    this.httpProxy = new HttpProxy();
  }

  /**
   * 给新闻一个赞
   */
  public void clickZan(String newId, String type) {
    // Starts from TokenUtils.getParams() rather than an empty map, unlike most methods here, so
    // token fields travel with the request and a refreshed token is picked up on the retry below.
    HashMap<String, String> params = TokenUtils.getParams();
    params.put("coreContentId", newId);
    params.put("operType", type);
    params.put("type", "1");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          // 令牌失效时刷新令牌后重试
          if (response.contains(TokenUtils.RESPSIGN) && response.contains(TokenUtils.CODE)) {
            TokenUtils.getToken(response);
            clickZan(newId, type);
            return;
          }

          JSONObject jsonObject = new JSONObject(response);
          // Points are handled only for status 200 with a data object; any other status, a missing
          // data object or unparsable JSON ends silently with no dialog.
          if (jsonObject.optInt("status") == 200) {
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null) {
              String totalPoints = object.optString("points");
              // Common.getPoints turns the points string into the value kept in the shared static
              // field that integralDialog reads for the TASK_LIKE key, so the field must be set
              // before the dialog call.
              Common.task_number_like = Common.getPoints(totalPoints);
              Common.integralDialog(context, "TASK_LIKE");
            }
          }
        } catch (JSONException e) {

        }
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.newsPraise(params, responsStringData);
  }

  /**
   * Null until the first initSharedDlg call, then reused for every later share from this
   * presenter.
   */
  ShareDialog shareDialog;
  /**
   * Replaced on every initSharedDlg call, so it always belongs to the latest share.
   */
  public UMShareListener mShareListener;

  public void initSharedDlg(Activity activity, String title, String path, String imgUrl,
                            String shareWeb, String newsId) {

    // The dialog is built only on the first call and then reused; the listener is built for each
    // share, so it carries this call's activity, title, path and id.
    mShareListener = new CustomShareListener(activity, title, path, newsId);
    if (shareDialog == null) {
      shareDialog = new ShareDialog(activity);
    }
    shareDialog.setShareData(title, imgUrl, shareWeb, newsId, path, mShareListener);
    shareDialog.show();
  }

  /**
   * Same flow as the six-argument overload, except that the listener gets contentId instead of
   * newsId, while setShareData receives both ids.
   */
  public void initSharedDlg(Activity activity, String title, String path, String imgUrl,
                            String shareWeb, String newsId, String contentId) {

    mShareListener = new CustomShareListener(activity, title, path, contentId);
    if (shareDialog == null) {
      shareDialog = new ShareDialog(activity);
    }
    shareDialog.setShareData(title, imgUrl, shareWeb, contentId, newsId, path, mShareListener);
    shareDialog.show();
  }

  public void showShareLocal(Rows rows) {
    // TypeUtil.getContentStyle is run on the row first, then the dialog's local share is shown.
    // shareDialog is assigned only in initSharedDlg, so each showShareLocal overload must come
    // after at least one initSharedDlg call on this presenter or it dereferences null.
    TypeUtil.getContentStyle(rows);
    shareDialog.showShareLocal();
  }

  public void showShareLocal(CountryAllEntity.Rows rows) {
    TypeUtil.getContentStyle(rows);
    shareDialog.showShareLocal();
  }

  public void showShareLocal(int styleId, List<RelayUserList> relayUserList) {
    // Common.setUser_list records the style id and relay user list before the dialog shows its
    // local share.
    Common.setUser_list(styleId, relayUserList);
    shareDialog.showShareLocal();
  }

  /**
   * 点赞/踩 新闻评论
   */
  public void zanAndcai(String newId, int num, String id) {
    // newId is sent under both coreContentId and newId, and id under both coreContentComment Id
    // and commentId. num is turned into a string, so 1 is sent as "1". The reply is ignored.
    Map<String, String> map = new HashMap<>();
    map.put("zanType", num + "");
    map.put("coreContentId", newId);
    map.put("coreContentCommentId", id);
    map.put("commentId", id);
    map.put("newId", newId);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.zanComment(map, responsStringData);
  }

  /**
   * 取消关注用户
   */
  public void unFollowMe(String userid, String username, final HttpResponeInterface backResult) {
    // username is put into the map as given, so a null stays null here, unlike followMe, which
    // sends an empty string.
    Map<String, String> map = new HashMap<>();
    map.put("attentUserId", userid);
    map.put("attentUserName", username);
    map.put("attentType", "2");//1是关注 2是取消关注
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        // backResult is told on any success reply without reading the body. On failure nothing is
        // reported, so the caller hears nothing.
        if (backResult != null) {
          backResult.success();
        }
      }

      @Override
      public void failure(String response) {

      }
    };
    // Follow and unfollow share this endpoint and differ only in attentType, which is "2" here.
    httpProxy.followMe(map, responsStringData);
  }

  /**
   * 关注用户
   */
  public void followMe(String userid, String username, final HttpResponeInterface backResult) {
    Map<String, String> map = new HashMap<>();
    map.put("attentUserId", userid);
    // A null username is sent as "" so the map never carries a null for this key.
    map.put("attentUserName", "" + (username == null ? "" : username));
    map.put("attentType", "1");//1是关注 2是取消关注
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        if (backResult != null) {
          backResult.success();
        }
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.followMe(map, responsStringData);
  }

  /**
   * 收藏一条新闻
   */
  public void collectNews(String newId) {
    // Unlike clickZan and sendComment, this starts from an empty map with no token params and has
    // no token-refresh retry.
    Map<String, String> map = new HashMap<>();
    map.put("coreContentId", newId);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          if (jsonObject.optInt("status") == 200) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
              String totalPoints = jsonObject1.optString("points");
              // Same points path as clickZan, but the value goes to task_number_collect and the
              // dialog key is TASK_COLLECT.
              Common.task_number_collect = Common.getPoints(totalPoints);
              Common.integralDialog(context, "TASK_COLLECT");
            }
          }
        } catch (JSONException e) {

        }
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.collectNews(map, responsStringData);
  }

  /**
   * 取消收藏新闻
   */
  public void unCollectNews(String newId) {
    // Sends the same single coreContentId parameter as cancleCollectNews but goes to
    // deleteCollect, a different endpoint. Both ignore the reply.
    Map<String, String> map = new HashMap<>();
    map.put("coreContentId", newId);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {

      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.deleteCollect(map, responsStringData);
  }

  /**
   * 删除收藏新闻
   */
  public void cancleCollectNews(String newId) {
    Map<String, String> map = new HashMap<>();
    map.put("coreContentId", newId);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {

      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.cancleCollectNews(map, responsStringData);
  }

  /**
   * 评论
   */
  public void sendComment(String newId, String commentContent, String path,
                          final HttpResponeInterface backResult) {
    // Starts from token params, like clickZan, so the retry below sends the same comment again
    // under the refreshed token.
    HashMap<String, String> params = TokenUtils.getParams();
    params.put("coreContentId", newId);
    params.put("titleFilePath", path);
    params.put("commentContent", commentContent);
    params.put("commentType", "1");

    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          // 令牌失效时刷新令牌后重试
          if (response.contains(TokenUtils.RESPSIGN) && response.contains(TokenUtils.CODE)) {
            TokenUtils.getToken(response);
            sendComment(newId, commentContent, path, backResult);
            return;
          }

          JSONObject jsonObject = new JSONObject(response);
          // The review toast and the points dialog (task_number_remark with key TASK_REMARK) need
          // status 200. Any other status shows the server's message field instead.
          if (200 == jsonObject.optInt("status")) {
            ToastUtil.show("评论成功,正在审核中.....");
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null) {
              Common.task_number_remark = Common.getPoints(object.optString("points"));
              Common.integralDialog(context, "TASK_REMARK");
            }
          } else {
            ToastUtil.show(jsonObject.optString("message"));
          }
        } catch (JSONException e) {

        }

        // Runs after parsing even when the JSON was bad or the status was not 200, so the caller
        // always gets success() from this branch except on the token-retry path, which returns
        // early and leaves the notice to the retried call.
        if (backResult != null) {
          backResult.success();
        }
      }

      @Override
      public void failure(String response) {
        // The failure path also calls success(), so callers get the same signal whether or not the
        // request went through.
        if (backResult != null) {
          backResult.success();
        }
        ToastUtil.show("网络不给例!");
      }
    };
    httpProxy.sendCommentForNews(params, responsStringData);
  }

  /**
   * 点赞
   */
  public void countryclickZan(String id, final HttpResponeInterface backResult) {
    // Sends only objectId with no token params, and tells backResult on any success reply without
    // checking the body.
    HashMap<String, String> params = new HashMap<>();
    params.put("objectId", id);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        if (backResult != null) {
          backResult.success();
        }
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.countryDianZan(params, responsStringData);
  }

  /*
  * 取消点赞
  * */
  public void countryclickUnZan(String id) {
    // The id goes as objectId to countryUnDianZan; this method takes no callback to report back to
    // a caller.
    HashMap<String, String> params = new HashMap<>();
    params.put("objectId", id);

    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          String message = jsonObject.optString("message");
          if ("成功".equals(message)) {

          }
        } catch (JSONException e) {

        }
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.countryUnDianZan(params, responsStringData);
  }


  /*
  * 参加活动
  * */
  public void joinActivity(String id, final HttpResponeInterface httpResponeInterface) {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", id);

    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // The caller is notified only for status 200. Other statuses and failures produce no
          // call, and parse errors are only printed.
          if (200 == jsonObject.optInt("status")) {

            if (null != httpResponeInterface) {
              httpResponeInterface.success();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.joinActy(params, responsStringData);
  }

  /**
   * 评论
   */
  public void sendCountryComment(String id, String commit,
                                 final HttpResponeInterface backResult) {
    HashMap<String, String> params = new HashMap<>();
    params.put("objectId", id);
    params.put("content", commit);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // Toasts a fixed text for status 200, otherwise the server's message. backResult is
          // notified after either branch and also on failure.
          if (200 == jsonObject.optInt("status")) {
            ToastUtil.show("评论成功");
          } else {
            ToastUtil.show(jsonObject.optString("message"));
          }
        } catch (JSONException e) {

        }

        if (backResult != null) {
          backResult.success();
        }
      }

      @Override
      public void failure(String response) {
        if (backResult != null) {
          backResult.success();
        }
        // On failure the raw failure string is shown directly as the toast text.
        ToastUtil.show(response);
      }
    };
    httpProxy.countryAddComment(params, responsStringData);
  }


  /*
  * 我不喜欢的
  * */

  public void sendUnlike(String id, String type, String contents) {
    Map<String, String> map = new HashMap<>();
    // The contents argument is sent as dislikeId. Any success reply shows the submitted toast
    // without reading the body.
    map.put("contentId", id);
    map.put("dislikeId", contents);
    map.put("type", type);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        ToastUtil.show("提交成功");
      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.setDislike(map, responsStringData);
  }

  public void shareCount(String contentId, String platform, String newsStyle, String link) {
    // Reports one share: content id, target platform, a news style string sent as type, and the
    // link. Replies are only logged, under the tags share and share_failure.
    Map<String, String> map = new HashMap<>();
    map.put("coreContentId", contentId);
    map.put("platform", platform);
    map.put("type", newsStyle);
    map.put("link", link);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        Log.e("share", response);
      }

      @Override
      public void failure(String response) {
        Log.e("share_failure", response);
      }
    };
    httpProxy.set_share_count(map, responsStringData);
  }

  public void seeCount(String contentIds) {
    Map<String, String> map = new HashMap<>();
    map.put("contentIds", contentIds);
    // seeCount, downSeeCount and readCount all post contentIds to countUserOper and differ only in
    // the fixed type value: 7 here, 9 in downSeeCount, 8 in readCount.
    map.put("type", "7");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {

      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.countUserOper(map, responsStringData);

  }

  public void downSeeCount(String contentIds) {
    Map<String, String> map = new HashMap<>();
    map.put("contentIds", contentIds);
    map.put("type", "9");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {

      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.countUserOper(map, responsStringData);
  }

  /*
  * 上报阅读数统计
  * */
  public void readCount(String contentIds) {
    Map<String, String> map = new HashMap<>();
    map.put("contentIds", contentIds);
    map.put("type", "8");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {

      }

      @Override
      public void failure(String response) {

      }
    };
    httpProxy.countUserOper(map, responsStringData);
  }

  /*
  * 现场直播观看人数
  * */
  public void liveClickCount(String contentId) {
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    // The content id is passed to liveClickCount directly instead of in a map, and both outcomes
    // are ignored.
    httpProxy.liveClickCount(contentId, responsStringData);
  }

  /**
   * 直播评论
   */
  public void liveComment(String coreContentId, String commit) {

    Map<String, String> map = new HashMap<>();
    map.put("coreContentId", coreContentId);
    map.put("commentContent", commit);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        // Shows the sent-and-under-review toast for any success reply without reading its status.
        ToastUtil.show("发送成功！审核中");
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.liveComment(map, responsStringData);
  }

  /**
   * 评论电视通/视频直播
   */
  public void tvComment(String coreContentId, String commit) {

    Map<String, String> map = new HashMap<>();
    map.put("coreContentId", coreContentId);
    map.put("commentContent", commit);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
        // Same behaviour as liveComment but sent through tvComment.
        ToastUtil.show("发送成功！审核中");
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.tvComment(map, responsStringData);
  }

  /**
   * All rmh* methods post to rmhEvent with toUserName and fromUserName plus an event name; some
   * also send an eventKey. Here the event is subscribe, and both outcomes are ignored.
   */
  public void rmhFollow(String toUserName, String fromUserName) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("event", "subscribe");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }

  public void rmhUnFollow(String toUserName, String fromUserName) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("event", "unsubscribe");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }

  public void rmhPriMsg(String toUserName, String fromUserName, String msg) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("event", "letter");
    // The message text is sent as eventKey with the letter event.
    map.put("eventKey", msg);
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }


  public void rmhComeAuthor(String toUserName, String fromUserName) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("event", "come");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }


  public void rmhLeaveAuthor(String toUserName, String fromUserName) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("event", "leave");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }

  public void rmhScan(String toUserName, String fromUserName, String code) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    // The scanned code is sent as eventKey with the scan event.
    map.put("eventKey", code);
    map.put("event", "scan");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }

  public void rmhUpAddress(String toUserName, String fromUserName) {

    // Built from the static coordinates in LocationUtils at call time. For latitude 30.5 and
    // longitude 114.3 the key is "location_30.5,114.3", so the values must be set before this is
    // called.
    String address = new StringBuilder().append("location_").append(LocationUtils.latitudeValue)
        .append(",")
        .append(String.valueOf(LocationUtils.longitudeValue)).toString();

    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("eventKey", address);
    map.put("event", "location");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }


  public void rmhClickMenu(String toUserName, String fromUserName) {
    Map<String, String> map = new HashMap<>();
    map.put("toUserName", toUserName);
    map.put("fromUserName", fromUserName);
    map.put("event", "click");
    ResponsStringData responsStringData = new ResponsStringData() {
      @Override
      public void success(String response) {
      }

      @Override
      public void failure(String response) {
      }
    };
    httpProxy.rmhEvent(map, responsStringData);
  }


  /**
   * Builds speech synthesizer settings from the saved voice preference. Volume is fixed at 9,
   * speed and pitch at 5, and mix mode at the default.
   */
  public Map<String, String> getParams() {
    String authorizeFilename = "F";
    int speakerPosition = 0;
    Map<String, String> params = new HashMap<>();
    // The stored int picks both the speaker parameter and the offline file letter: 0, 2 or any
    // other value keeps "F", 1 gives "M", 3 gives "X" and 4 gives "Y". For example, voice 3 sends
    // speaker "3" and loads the "X" resource.
    speakerPosition = PreferenceHelper.getInt("voice", 0);
    if (speakerPosition == 1) {
      authorizeFilename = "M";
    } else if (speakerPosition == 3) {
      authorizeFilename = "X";
    } else if (speakerPosition == 4) {
      authorizeFilename = "Y";
    }
    // 合成参数
    params.put(SpeechSynthesizer.PARAM_SPEAKER, "" + speakerPosition);
    // 设置合成的音量
    params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
    // 设置合成的语速
    params.put(SpeechSynthesizer.PARAM_SPEED, "5");
    // 设置合成的语调
    params.put(SpeechSynthesizer.PARAM_PITCH, "5");
    params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
    OfflineResource offlineResource = createOfflineResource(authorizeFilename);
    // If the offline resource could not be created, the text and speech model file keys are left
    // out and the map has only the basic settings.
    if (offlineResource != null) {
      params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
      params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
    }
    return params;
  }

  protected OfflineResource createOfflineResource(String voiceType) {
    OfflineResource offlineResource = null;
    try {
      // Uses the activity held by App, so this depends on App.getInstance().getActivity() being
      // available. An IOException while copying files from assets is logged and turns into a null
      // return.
      offlineResource = new OfflineResource(App.getInstance().getActivity(), voiceType);
    } catch (IOException e) {
      e.printStackTrace();
      Log.d("baidu_tts", "【error】:copy files from assets failed." + e.getMessage());
    }
    return offlineResource;
  }

  public String getSpeakContent(String srcStr) {
    // The first pass removes every whitespace character, including spaces between words. The tag
    // pass runs second, so a tag with attributes is already squeezed: "<p class='a'>Hi
    // there</p>\n" becomes "<pclass='a'>Hithere</p>" and then "Hithere".
    String regEx = "\\s*|\t|\r|\n";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(srcStr);
    srcStr = m.replaceAll("");

    regEx = "<[^>]*>"; //定义HTML标签的正则表达式
    p = Pattern.compile(regEx);
    m = p.matcher(srcStr);
    srcStr = m.replaceAll("");
    return srcStr;
  }

  /**
   * 不喜欢列表
   */
  public void loadDislikeList(final HttpBackInterface httpBackInterface) {
    ResponsStringData listCallback = new ResponsStringData() {
      @Override
      public void success(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          JSONArray jsonArray = jsonObject.optJSONArray("data");
          if (jsonArray != null) {
            // The raw response is cached under the "dislike" page flag only when it parses and has
            // a data array; otherwise the old cache entry is left alone.
            CacheManager.getInstance().saveNewByPageFlag("dislike", response);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (httpBackInterface != null) {
          // The raw response is passed on whether or not it parsed or was cached. On failure the
          // callback gets an empty string instead.
          httpBackInterface.getResponsStringData(response);
        }
      }

      @Override
      public void failure(String response) {
        if (httpBackInterface != null) {
          httpBackInterface.getResponsStringData("");
        }
      }
    };
    httpProxy.loadDislikeList(listCallback);
  }
}
