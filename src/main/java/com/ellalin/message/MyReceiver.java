/*
 * Receives broadcasts from the push SDK and dispatches on the action string. Registration,
 * rich-push callback, connection-change and unknown actions are only logged. Custom messages of
 * type programmeComments go to ListenerManager.notifyDanmu. Received notifications are appended as
 * JSON entries to per-user preference lists, keyed by a prefix plus LoginKeyUtil.getBizUserId(),
 * and each append is announced with an app-wide broadcast; some types then also notify
 * ListenerManager. Opened notifications are parsed into an HbbMessage and routed by msgType and
 * msgSubType to a screen.
 */
package com.ellalin.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.baoliao.KnockDetialActivity;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.im.jiguang.chat.activity.PrivateChatActivity;
import com.galmera.dailynews.listener.ListenerManager;
import com.galmera.dailynews.message.HbbMessage;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.NewsPlayerActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every Logger call in this receiver, including those inside printBundle.
     */
    private static final String TAG = "JIGUANG-Example";

    /**
     * Handles one broadcast and returns at the end of its branch. Some notification branches
     * return early once they find nothing left to do. Because everything runs inside one try with
     * an empty catch, any exception stops the rest of the handling with nothing logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null. printBundle on the next line then throws, and the outer
            // catch drops the whole broadcast before any branch runs.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // The same extras dump is built a second time and written to standard output as well
            // as the log.
            System.out.println("====================> extras : " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged; it is not stored or sent anywhere from here.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // The custom-message extra must be JSON with a "type" key. If the key is missing,
                // getString throws and the outer catch drops the message.
                JSONObject jsonObject = new JSONObject(extra);
                String type = jsonObject.getString("type");
                if (type != null) {
                    if (type.equals("programmeComments")) {  //节目发弹幕
                        // Both the raw extra JSON and the message text are passed on, so listeners
                        // get the payload and the display text together.
                        ListenerManager.getInstance().notifyDanmu(extra, bundle.getString("cn.jpush.android.MESSAGE"));
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知" + bundle.toString());
                // Fires for every received notification, with empty arguments, before the payload
                // is looked at.
                ListenerManager.getInstance().notifyMsg("", "");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Prints the raw extra JSON to the error log under a separate tag.
                Log.e("tuisong", extra);
                String content = bundle.getString("cn.jpush.android.ALERT");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                // A missing, empty or literal "{}" extra skips all history bookkeeping. Control
                // still reaches the listener dispatch below.
                if (!TextUtils.isEmpty(extra) && !"{}".equals(extra)) {
                    // Initialised with the application instance before the getList and setList
                    // calls that follow.
                    PreferenceHelper.init(App.getInstance());
                    JSONObject json1 = new JSONObject(extra);
                    String msgType = json1.optString("msgType");
                    String msgSubType = json1.optString("msgSubType");
                    if (msgType.equals("ACTIVITY")) {
                        if (msgSubType.equals("ACTIVITY_HTML_MSG")) {
                            // Each history list is read, extended by one entry and written back
                            // whole. An entry holds alert text, current time, title and, under
                            // "newid", the entire extra JSON string.
                            List<String> history = PreferenceHelper.getList("pushActivity" + LoginKeyUtil.getBizUserId());
                            JSONObject js = new JSONObject();
                            js.put("alert", content);
                            js.put("time", DateUtil.getCurrent());
                            js.put("title", title);
                            js.put("newid", extra);
                            // Duplicates are not filtered. Receiving the same push twice adds two
                            // entries.
                            history.add(js.toString());
                            PreferenceHelper.setList("pushActivity" + LoginKeyUtil.getBizUserId(), history);
                            Intent intent1 = new Intent();
                            // After the list is saved, this broadcast announces that the
                            // pushActivity list changed.
                            intent1.setAction("com.ellalin.push.activity");
                            App.getInstance().sendBroadcast(intent1);
                        }
                    } else if (msgType.equals("URGENCY")) {
                        if (msgSubType.equals("SYSTEM_UPDATE")) {
                            // SYSTEM_UPDATE sets the Common display flag here. The dispatch below
                            // sets it again for the same message.
                            Common.setDisplay(context, true);
                        }
                    } else if (msgType.equals("NORMAL")) {
                        if (msgSubType.equals("NEWSEDUCATION")) {
                            List<String> history = PreferenceHelper.getList("pushmsg" + LoginKeyUtil.getBizUserId());
                            JSONObject js = new JSONObject();
                            js.put("alert", content);
                            js.put("time", DateUtil.getCurrent());
                            js.put("title", title);
                            js.put("newid", extra);
                            history.add(js.toString());
                            PreferenceHelper.setList("pushmsg" + LoginKeyUtil.getBizUserId(), history);
                            Intent intent1 = new Intent();
                            intent1.setAction("com.ellalin.refersh.msg");
                            App.getInstance().sendBroadcast(intent1);

                            // getString throws when the payload has no url. In that case the
                            // pushmsg entry and its broadcast are already done, but the pay cache
                            // write, the pay broadcast and everything after are skipped by the
                            // outer catch.
                            CacheManager.getInstance().saveNewByPageFlag("pay" + LoginKeyUtil.getBizUserId(), json1.getString("url"));
                            Intent intent2 = new Intent();
                            intent2.setAction("com.ellalin.push.pay");
                            App.getInstance().sendBroadcast(intent2);
                        }
                    }
                    // Checked whatever the msgType is, so a QUESTION_INVITE subtype under any type
                    // is recorded in pushInvite.
                    if (msgSubType.equals("QUESTION_INVITE")) {
                        List<String> history = PreferenceHelper.getList("pushInvite" + LoginKeyUtil.getBizUserId());
                        JSONObject js = new JSONObject();
                        js.put("alert", content);
                        js.put("time", DateUtil.getCurrent());
                        js.put("title", title);
                        js.put("newid", extra);
                        history.add(js.toString());
                        PreferenceHelper.setList("pushInvite" + LoginKeyUtil.getBizUserId(), history);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.ellalin.push.invite");
                        App.getInstance().sendBroadcast(intent1);
                    }
                    // A message with a payload lands in at most one of the two branches below.
                    // With fromFollow "0" it goes to both pushmsg and pushfollow. Without
                    // fromFollow, a NORMAL/NEWSEDUCATION message is skipped here, as it was
                    // already added to pushmsg above.
                    if (json1.has("fromFollow")) {
                        // Only the exact string "0" also records into pushmsg. Values like "1" or
                        // "" do not.
                        if ("0".equals(json1.getString("fromFollow"))) {
                            List<String> history = PreferenceHelper.getList("pushmsg" + LoginKeyUtil.getBizUserId());
                            JSONObject js = new JSONObject();
                            js.put("alert", content);
                            js.put("time", DateUtil.getCurrent());
                            js.put("title", title);
                            js.put("newid", extra);
                            history.add(js.toString());
                            PreferenceHelper.setList("pushmsg" + LoginKeyUtil.getBizUserId(), history);
                            Intent intent2 = new Intent();
                            intent2.setAction("com.ellalin.refersh.msg");
                            App.getInstance().sendBroadcast(intent2);
                        }
                        // Every payload with a fromFollow key, whatever its value, is appended to
                        // pushfollow and announced with the follow broadcast.
                        List<String> history = PreferenceHelper.getList("pushfollow" + LoginKeyUtil.getBizUserId());
                        JSONObject js = new JSONObject();
                        js.put("alert", content);
                        js.put("time", DateUtil.getCurrent());
                        js.put("title", title);
                        js.put("newid", extra);
                        history.add(js.toString());
                        PreferenceHelper.setList("pushfollow" + LoginKeyUtil.getBizUserId(), history);
                        Intent intent1 = new Intent();
                        intent1.setAction("com.ellalin.push.follow");
                        App.getInstance().sendBroadcast(intent1);
                    } else if (!(msgType.equals("NORMAL") && msgSubType.equals("NEWSEDUCATION"))) {
                        List<String> history = PreferenceHelper.getList("pushmsg" + LoginKeyUtil.getBizUserId());
                        JSONObject js = new JSONObject();
                        js.put("alert", content);
                        js.put("time", DateUtil.getCurrent());
                        js.put("title", title);
                        js.put("newid", extra);
                        history.add(js.toString());
                        PreferenceHelper.setList("pushmsg" + LoginKeyUtil.getBizUserId(), history);
                        Intent intent1 = new Intent();
                        intent1.setAction("com.ellalin.refersh.msg");
                        App.getInstance().sendBroadcast(intent1);
                    }
                }
                // The extra is parsed again for the listener dispatch, whether or not the history
                // block ran. A "{}" extra yields empty optString values and returns at the check
                // below.
                JSONObject json = new JSONObject(extra);
                String msgType = json.optString("msgType");
                String subMsgType = json.optString("msgSubType");
                // CHAT notifications need no listener call on arrival; they are only acted on when
                // opened.
                if (StringUtils.isEmpty(msgType) || StringUtils.isEmpty(subMsgType) || msgType.equals("CHAT")) {
                    return;
                }
                if (msgType.equals("URGENCY")) {
                    // Subtypes other than SYSTEM_UPDATE and TOPIC fall through the switch and do
                    // nothing.
                    switch (subMsgType) {
                        case "SYSTEM_UPDATE": {
                            Common.setDisplay(context, true);
                            break;
                        }
                        case "TOPIC":
                            ListenerManager.getInstance().notifyEmergentMsg(extra, content);
                            break;
                    }
                } else if (msgType.equals("ACTIVITY")) {

                } else {
                    // This branch covers every msgType other than URGENCY and ACTIVITY, including
                    // NORMAL. It compares the subtype, not the type, against "NORMAL". For
                    // example, msgType NORMAL with msgSubType NEWSEDUCATION does not notify.
                    if (subMsgType.equals("NORMAL")) {
                        ListenerManager.getInstance().notifyNormalMsg(extra, content);
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // The opened notification's extra carries all routing data. The title is used only
                // for the HbbMessage and for the NEWSEDUCATION web page.
                String extraJson = bundle.getString("cn.jpush.android.EXTRA");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                try {
                    JSONObject json = new JSONObject(extraJson);
                    String serviceId = json.optString("serviceId");
                    // The payload may carry its id as serviceId or as id. serviceId wins when it
                    // is non-empty.
                    serviceId = TextUtils.isEmpty(serviceId) ? json.optString("id") : serviceId;
                    String columnId = json.optString("columnId");
                    String dateTime = DateUtil.getCurrent();
                    String serviceType = json.optString("serviceType");
                    String userId = json.optString("userId");
                    String userName = json.optString("userName");
                    String msgType = json.optString("msgType");
                    // Falls back to the capitalised keys MsgType and SubMsgType when the
                    // camel-case keys are absent or empty.
                    msgType = StringUtils.isEmpty(msgType) ? json.optString("MsgType") : msgType;
                    String subMsgType = json.optString("msgSubType");
                    subMsgType = StringUtils.isEmpty(subMsgType) ? json.optString("SubMsgType") : subMsgType;
                    String fileType = json.optString("fileType");
                    String url = json.optString("url");
                    String filePath = json.optString("filePath");
                    String logId = json.optString("logId");
                    if (!StringUtils.isEmpty(url)) {
                        // logId is appended with the right separator. "page?x=1" with logId 7
                        // becomes "page?x=1&logId=7", and "page" becomes "page?logId=7". An empty
                        // logId still appends "logId=".
                        url = url.contains("?") ? (url + "&logId=" + logId)
                                : (url + "?logId=" + logId);
                    }
                    // The read flag is looked up under the current time plus "_xx" and passed to
                    // HbbMessage as 1 or 0.
                    boolean isRead = CacheManager.getInstance().isDetailRead(dateTime + "_xx");
                    HbbMessage hbbMessage = new HbbMessage(extraJson, title, dateTime, serviceId, columnId, isRead ? 1 : 0,
                            serviceType, userId, null, userName, msgType, subMsgType, fileType, url, filePath);
                    // The routing below needs both a type and a subtype; a message missing either
                    // opens nothing.
                    if (StringUtils.isEmpty(hbbMessage.getMsgType()) || StringUtils.isEmpty(hbbMessage.getMsgSubType())) {
                        return;
                    }
                    String type = hbbMessage.getMsgType();
                    String subtype = hbbMessage.getMsgSubType();
                    if (type.equals("CHAT")) {
                        switch (subtype) {
                            case "COMMENT_REPLY_MSG":
                            case "ACTIVITY_COMMENT_REPLY":
                            case "ACTIVITY_COMMENT":
                            case "COMMENT":
                            case "COMMENT_LIKE":
                            case "CONTENT_LIKE": {
                                if (StringUtils.isEmpty(hbbMessage.getFileType())
                                        || !(Integer.parseInt(hbbMessage.getFileType()) > 3000 && Integer.parseInt(hbbMessage.getFileType()) < 3102)) {
                                    Intent intentN = null;
                                    if (hbbMessage.getFileType().equals("3")) {
                                        intentN = new Intent(context, NewsPlayerActivity.class);
                                    } else {
                                        intentN = new Intent(context, NewDetailActivity.class);
                                        intentN.putExtra("FROM", hbbMessage.getColumnId());
                                    }
                                    intentN.putExtra("ID", hbbMessage.getNewid());
                                    context.startActivity(intentN);
                                }

                                break;
                            }
                            case "COMMENT_AT_MSG": {
                                // An empty fileType opens the article detail. A non-numeric
                                // fileType throws and nothing opens.
                                if (!StringUtils.isEmpty(hbbMessage.getFileType()) && Integer.parseInt(hbbMessage.getFileType()) > 3000 && Integer.parseInt(hbbMessage.getFileType()) < 3102)//问题详情
                                {
                                    // A fileType from 3001 to 3101 opens the question detail for
                                    // the message id.
                                    QuestionDetailActivity.getInstance(context, hbbMessage.getNewid());
                                } else {
                                    Intent intent1 = null;
                                    if (hbbMessage.getFileType().equals("3")) {
                                        intent1 = new Intent(context, NewsPlayerActivity.class);
                                    } else {
                                        intent1 = new Intent(context, NewDetailActivity.class);
                                        intent1.putExtra("FROM", hbbMessage.getColumnId());
                                    }
                                    intent1.putExtra("ID", hbbMessage.getNewid());
                                    // The CHAT extra tells the detail screen that it was opened
                                    // from an @-mention.
                                    intent1.putExtra("CHAT", "CHAT");
                                    context.startActivity(intent1);
                                }
                                break;
                            }
                            case "PRIVATE": {
                                // A private chat needs a logged-in user. Otherwise a toast is
                                // shown and the user centre opens instead of the chat.
                                if (!LoginKeyUtil.isLogin()) {
                                    ToastUtil.show("亲，请先登录哟~");
                                    UiNavigateUtil.startUserCenterActivity(context);
                                    return;
                                }
                                PrivateChatActivity.getInstance(context, hbbMessage.getUserName(), hbbMessage.getUserId());
                                break;
                            }
                            case "RELAY_AT_MSG": {
                                // Opens the forward detail with mode 1 for the message id.
                                ForwardDetailActivity.getInstance(context, 1, hbbMessage.getNewid());
                                break;
                            }
                            case "FOLLOW": {
                                // Opens the author home for the sender, passing both userId and
                                // userName.
                                Intent intent1 = new Intent(context, AuthorHomeActivity.class);
                                intent1.putExtra("userId", hbbMessage.getUserId());
                                intent1.putExtra("userName", hbbMessage.getUserName());
                                context.startActivity(intent1);
                            }
                        }
                    } else if (type.equals("URGENCY")) {
                        switch (subtype) {
                            case "SYSTEM_UPDATE": {
                                Common.setDisplay(context, true);
                                break;
                            }
                            //跳转专题详情页
                            case "TOPIC":
                                // A TOPIC opens the special-topic home with empty arguments,
                                // whatever the payload holds.
                                UiNavigateUtil.startSpecialHomeActivity(context, "", "", "");
                                break;
                        }
                    } else if (type.equals("ACTIVITY")) {
                        switch (subtype) {
                            case "ACTIVITY_HTML_MSG": {
                                // The web screen gets the activity name, HTML and id from the
                                // HbbMessage, with "3" as its type argument.
                                UiNavigateUtil.startWebActivity(context, hbbMessage.getActivity_name(), hbbMessage.getActivity_html(), "3", hbbMessage.getActivity_id(), "");
                                break;
                            }
                            // FLOAT_BUTTON and DIALOG_BOX are recognised but open nothing when
                            // tapped.
                            case "FLOAT_BUTTON": {

                                break;
                            }
                            case "DIALOG_BOX": {

                                break;
                            }
                            case "BAOLIAO_PUBLISH":
                                // The remarks field picks the label: exactly "问政" passes that
                                // label, and any other value passes "爆料".
                                if (json.optString("remarks").equals("问政")) {
                                    KnockDetialActivity.getInstance(context, "", hbbMessage.getNewid(), "问政", 0);
                                } else {
                                    KnockDetialActivity.getInstance(context, "", hbbMessage.getNewid(), "爆料", 0);
                                }

                        }
                    } else if (type.equals("FRIENDSUBTYPE")) {
                        switch (subtype) {
                            case "ADDFRIEND":
                            case "AGREEFRIEND":
                            case "ANAGREEFRIEND":
                                // Friend-request notifications open the message list only for a
                                // logged-in user. Unlike PRIVATE, a logged-out user gets only the
                                // toast, with no navigation.
                                if (LoginKeyUtil.isLogin()) {
                                    UiNavigateUtil.startMessageListActivity(context);
                                } else {
                                    ToastUtil.show("亲，请先登录哟~");
                                }
                                break;
                        }
                    } else {
                        switch (subtype) {
                            case "NEWSEDUCATION": {
                                // getString throws when url is missing, and the JSONException
                                // catch below ends handling. The raw value decides whether to
                                // open, while the page receives the logId-extended url built
                                // above.
                                String url1 = json.getString("url");
                                if (!StringUtils.isEmpty(url1)) {
                                    Intent i = new Intent(context, SimpleWebActivity.class);
                                    i.putExtra("url", url);
                                    i.putExtra("title", title);
                                    context.startActivity(i);
                                }
                                break;
                            }
                            case "CONTENT_PUBLISH": {
                                // The local catch keeps a bad fileType from escaping: its stack
                                // trace is printed and nothing opens.
                                try {
                                    if (!StringUtils.isEmpty(hbbMessage.getFileType()) && Integer.parseInt(hbbMessage.getFileType()) > 3000 && Integer.parseInt(hbbMessage.getFileType()) < 3102)//问题详情
                                    {
                                        // Question content (3001 to 3101) is not opened from a
                                        // content-publish notification.
                                        return;
                                    }

                                    Intent intentN = null;
                                    if (hbbMessage.getFileType().equals("3")) {
                                        intentN = new Intent(context, NewsPlayerActivity.class);
                                    } else {
                                        intentN = new Intent(context, NewDetailActivity.class);
                                        intentN.putExtra("FROM", hbbMessage.getColumnId());
                                    }

                                    intentN.putExtra("ID", hbbMessage.getNewid());
                                    context.startActivity(intentN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSON errors are caught here; other exceptions from the routing reach
                    // the silent outer catch.
                    e.printStackTrace();
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // Rich-push callbacks are only logged; their extra is not acted on.
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any action not matched above is only logged.
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key, reading each with its expected type. NOTIFICATION_ID is
        // read as int and CONNECTION_CHANGE as boolean. EXTRA is expanded into one line per JSON
        // key, and all other keys use the generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line, only an info log, and the loop moves on
                // to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each extra field gets its own line. An extra of {"a":1,"b":"x"} yields
                        // "value: [a - 1]" and "value: [b - x]", both under the EXTRA key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // An unparseable EXTRA adds no lines; the error is logged and the remaining
                    // keys are still printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Values are rendered with string concatenation, so a null value shows as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        // Returns an empty string for an empty bundle, since no key adds a line.
        return sb.toString();
    }
}
