/*
 * Shows the push messages stored for the current user and opens the matching screen when one is
 * tapped. loadMsg reads JSON strings from PreferenceHelper under "pushmsg" plus the business user
 * id and parses each into an HbbMessage. CacheManager decides which messages are read, each group
 * is sorted newest first, and unread messages come before read ones. A tap marks the item read and
 * routes on msgType and msgSubType to a detail, chat, web or author screen, or to a friend-request
 * dialog. Edit mode, selective delete and one-key delete all change msgs and then write the list
 * back. The "com.ellalin.refersh.msg" broadcast reloads the list; it is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.galmera.dailynews.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.baoliao.KnockDetialActivity;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.PrivateChatActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.NewsPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */

public class MessageListActivity extends BasicActivity implements MsgAdapter.CallBackSize {

    private RecyclerView recycler_view;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll/remove) followed by a notify call; reassigning it would leave the adapter
     * showing the old list.
     */
    private ArrayList<HbbMessage> msgs = new ArrayList<>();
    private MsgAdapter adapter;
    /**
     * Friend-request message whose accept or refuse call is pending; the dialog sets it before the
     * HTTP call, and the success callback removes it from msgs and persists the remainder. It is
     * never reset to null afterwards.
     */
    private HbbMessage Opreate_item = null;
    private RelativeLayout rl_no_data;

    /**
     * Its text, "编辑" or "取消", doubles as the edit-mode state that the top-bar click handler reads.
     */
    private TextView textview_editer;
    private MaterialDialog keyDeleteDialog;
    LinearLayout ll_bottom_delete;
    TextView onekey_delete, delete;

    //收到消息更新广播时重新加载
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds msgs from preferences, so messages stored elsewhere since the last load
            // appear and the read/unread grouping is recomputed.
            loadMsg();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setBackClick();
        initProgressDialog();
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        textview_editer = (TextView) findViewById(R.id.textview_editer);
        ll_bottom_delete = (LinearLayout) findViewById(R.id.ll_bottom_delete);
        onekey_delete = (TextView) findViewById(R.id.onekey_delete);
        delete = (TextView) findViewById(R.id.delete);
        // Listeners wired here touch adapter only when clicked, so it is fine that the adapter is
        // created afterwards.
        initViewEvent();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on msgs itself, so later changes to msgs show up after a notify
        // call.
        adapter = new MsgAdapter(R.layout.item_push_message, msgs, 0);
        // Lets the adapter report the selected count back through CallBackSize, which updates the
        // delete label.
        adapter.setCallBackSize(this);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final HbbMessage item) {
                // The in-memory flag updates the row now. The cache key saved next makes the next
                // loadMsg put this message in the read group. The key must stay chatTime + "_xx"
                // to match the isDetailRead check in loadMsg.
                item.setReadState(1);
                adapter.notifyDataSetChanged();
                CacheManager.getInstance().saveNewDetail(item.getChatTime() + "_xx");//缓存已打开的消息
                // Without both a type and a subtype the tap only marks the message read and
                // nothing opens.
                if (StringUtils.isEmpty(item.getMsgType()) || StringUtils.isEmpty(item.getMsgSubType())) {
                    return;
                }

                String MsgType = item.getMsgType();
                String MsgSubType = item.getMsgSubType();

                if (MsgType.equals("CHAT")) {

                    switch (MsgSubType) {
                        //普通聊天
                        case "PRIVATE":
                            // Private chat needs a logged-in user; otherwise the user is sent to
                            // the user centre with a prompt.
                            if (!LoginKeyUtil.isLogin()) {
                                ToastUtil.show("亲，请先登录哟~");
                                UiNavigateUtil.startUserCenterActivity(MessageListActivity.this);
                            } else {
                                PrivateChatActivity.getInstance(MessageListActivity.this, item.getUserName(), item.getUserId());
                            }
                            break;

                        //文章评论@当前用户
                        case "COMMENT_AT_MSG": {
                            // fileType strictly between 3000 and 3102 (3001 to 3101) opens
                            // question detail. For example "3050" opens a question, "3" opens the
                            // video player and any other value, or an empty one, opens news
                            // detail.
                            if (!StringUtils.isEmpty(item.getFileType()) && Integer.parseInt(item.getFileType()) > 3000 &&Integer.parseInt(item.getFileType()) <3102 ) {
                                //问答
                                QuestionDetailActivity.getInstance(MessageListActivity.this, item.getNewid());
                            } else {
                                Intent intent = null;
                                // An empty fileType reaches here as "", so equals("3") is false
                                // and news detail opens.
                                if (item.getFileType().equals("3")) {
                                    //视频
                                    intent = new Intent(MessageListActivity.this, NewsPlayerActivity.class);
                                } else {
                                    //新闻详情
                                    intent = new Intent(MessageListActivity.this, NewDetailActivity.class);
                                    intent.putExtra("FROM", item.getColumnId());
                                }
                                intent.putExtra("ID", item.getNewid());
                                // Only the @-mention comment path adds the "CHAT" extra for the
                                // detail screen.
                                intent.putExtra("CHAT", "CHAT");
                                startActivity(intent);
                            }
                            break;
                        }
                        //文章评论点赞
                        case "COMMENT_LIKE":
                            //文章评论
                        case "COMMENT":

                        // All six comment, like and activity subtypes fall through to the same
                        // block below.
                        case "CONTENT_LIKE":

                        case "ACTIVITY_COMMENT":
                        case "ACTIVITY_COMMENT_REPLY":

                        case "COMMENT_REPLY_MSG": {
                            // This is the exact inverse of the question range above, so a comment
                            // notice on a question (fileType 3001–3101) opens nothing here.
                            if (StringUtils.isEmpty(item.getFileType()) || Integer.parseInt(item.getFileType()) <= 3000 || Integer.parseInt(item.getFileType()) >= 3102) {
                                Intent intent = null;
                                if (item.getFileType().equals("3")) {
                                    //视频
                                    intent = new Intent(MessageListActivity.this, NewsPlayerActivity.class);
                                } else {
                                    //新闻详情
                                    intent = new Intent(MessageListActivity.this, NewDetailActivity.class);
                                    intent.putExtra("FROM", item.getColumnId());
                                }
                                intent.putExtra("ID", item.getNewid());
                                startActivity(intent);
                            }
                            break;
                        }
                        //转发@当前用户
                        case "RELAY_AT_MSG":
                            // Opens the forward detail for the message's content id.
                            ForwardDetailActivity.getInstance(MessageListActivity.this, 1, item.getNewid());
                            break;

                        //关注当前用户
                        case "FOLLOW": {
                            // A follow notice opens the follower's author home, passing their id
                            // and name.
                            Intent intent = new Intent(MessageListActivity.this, AuthorHomeActivity.class);
                            intent.putExtra("userId", item.getUserId());
                            intent.putExtra("userName", item.getUserName());
                            startActivity(intent);
                            break;
                        }
                    }
                } else if (MsgType.equals("URGENCY")) {
                    // Among URGENCY subtypes only TOPIC does anything; DETAIL and the two update
                    // subtypes are matched but left empty.
                    switch (MsgSubType) {
                        case "DETAIL":
                            break;
                        //强制APP升级
                        case "FORCE_SYSTEM_UPDATE":
                            break;
                        case "SYSTEM_UPDATE":
                            break;

                        //专题
                        case "TOPIC":
                            // Opens the special-topic home with empty arguments, so the item's own
                            // ids are not passed.
                            UiNavigateUtil.startSpecialHomeActivity(MessageListActivity.this, "", "", "");
                            break;

                    }

                } else if (MsgType.equals("ACTIVITY")) {

                    switch (MsgSubType) {
                        case "DIALOG_BOX":
                            break;
                        case "FLOAT_BUTTON":
                            break;

                        //表单活动
                        case "ACTIVITY_HTML_MSG":
                            // Opens the form activity page using the name, HTML and id carried on
                            // the message.
                            UiNavigateUtil.startWebActivity(MessageListActivity.this, item.getActivity_name(), item.getActivity_html(), "3", item.getActivity_id(), "");
                            break;

                        //参加爆料
                        case "BAOLIAO_PUBLISH":
                            String remarks = null;
                            try {
                                // remarks is read from the raw stored JSON, the outer object, not
                                // from the nested newid object that loadMsg parses. A missing key
                                // gives "" from optString, which falls to the 爆料 branch.
                                JSONObject obj = new JSONObject(item.getJsonStr());
                                remarks = obj.optString("remarks");
                                if (remarks.equals("问政")) {
                                    KnockDetialActivity.getInstance(MessageListActivity.this, "", item.getNewid(), "问政",0);
                                } else {
                                    //进入爆料详情
                                    KnockDetialActivity.getInstance(MessageListActivity.this, "", item.getNewid(), "爆料", 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else if (MsgType.equals("FRIENDSUBTYPE")) {
                    switch (MsgSubType) {
                        //好友添加申请
                        case "ADDFRIEND": {
                            // Friend requests are answered in a dialog. Either button stores the
                            // item in Opreate_item before the HTTP call so the callback knows
                            // which row to remove.
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(MessageListActivity.this);
                            builder.title("提示");
                            builder.content(item.getUserName() + "请求添加您为好友,是否同意?");
                            builder.positiveText("同意");
                            builder.negativeText("拒绝");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Opreate_item = item;
                                    http_agreeAddFriend(item.getUserId());
                                    dialog.dismiss();
                                }
                            });
                            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Opreate_item = item;
                                    http_refuseAddFriend(item.getUserId());
                                    dialog.dismiss();
                                }
                            });
                            builder.build().show();
                            break;
                        }
                    }

                } else {
                    // Every msgType other than the four above, for example an unknown one, is
                    // routed by subtype alone.
                    switch (MsgSubType) {
                        //新闻教育
                        case "NEWSEDUCATION": {
                            // The url already carries the logId parameter appended in loadMsg; an
                            // empty url opens nothing.
                            if (!StringUtils.isEmpty(item.getUrl())) {
                                Intent intent = new Intent(MessageListActivity.this, SimpleWebActivity.class);
                                intent.putExtra("url", item.getUrl());
                                intent.putExtra("title", item.getMsg_title());
                                startActivity(intent);
                            }
                            break;
                        }
                        //内容发布
                        case "CONTENT_PUBLISH": {
                            // Here, unlike the similar blocks above, a failure parsing fileType or
                            // starting the activity is caught and only logged.
                            try {
                                if (StringUtils.isEmpty(item.getFileType()) || Integer.parseInt(item.getFileType()) <= 3000 || Integer.parseInt(item.getFileType()) >= 3102) {
                                    Intent intent = null;
                                    if (item.getFileType().equals("3")) {
                                        //视频
                                        intent = new Intent(MessageListActivity.this, NewsPlayerActivity.class);
                                    } else {
                                        intent = new Intent(MessageListActivity.this, NewDetailActivity.class);
                                        intent.putExtra("FROM", item.getColumnId());
                                    }
                                    intent.putExtra("ID", item.getNewid());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        });
        // The first load happens before the receiver is registered. A broadcast sent in between is
        // not received, but its data is already in preferences when this load runs.
        loadMsg();
        //注册更新消息通知广播
        IntentFilter fliter = new IntentFilter("com.ellalin.refersh.msg");
        // Must be balanced by the unregisterReceiver call in onDestroy, or the receiver would
        // outlive the activity.
        registerReceiver(receiver, fliter);
    }

    /**
     * Switches the adapter between normal rows and selectable rows, then redraws every row so the
     * change shows at once.
     */
    public void showEditor(boolean isShowEditor) {
        if (isShowEditor) {
            adapter.setShowState(true);
        } else {
            adapter.setShowState(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void initViewEvent() {
        //编辑
        findViewById(R.id.ll_top_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the label text to decide the current mode, so changing these strings
                // would break the toggle.
                if (textview_editer.getText().toString().equals("编辑")) {
                    textview_editer.setText("取消");
                    showEditor(true);
                } else {
                    textview_editer.setText("编辑");
                    showEditor(false);
                }
            }
        });
        //一键删除
        onekey_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any partial selection first, so one-key delete works on the whole list
                // rather than on the selected rows.
                adapter.chosedList.clear();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(MessageListActivity.this);
                builder.title("请问您确认要清除所有的消息通知吗？");
                builder.titleGravity(GravityEnum.START);
                builder.titleColor(Color.parseColor("#000000"));
                // With auto-dismiss off, each button callback has to dismiss the dialog itself.
                builder.autoDismiss(false);
                builder.widgetColor(Color.RED);
                builder.positiveText("是的");
                builder.negativeText("取消");
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Removes every message, writes an empty list under the same key loadMsg
                        // reads, shows the empty view and resets the delete label. Read markers in
                        // CacheManager are not touched.
                        if (msgs.size() > 0) {
                            msgs.clear();
                            adapter.notifyDataSetChanged();
                            rl_no_data.setVisibility(View.VISIBLE);
                            textview_editer.setTextColor(getResources().getColor(R.color.gray));
                            List<String> msgjsons = new ArrayList<>();
                            PreferenceHelper.setList("pushmsg" + LoginKeyUtil.getBizUserId(), msgjsons);
                            ToastUtil.show("删除成功");
                            delete.setText("删除");
                            delete.setTextColor(getResources().getColor(R.color.textHint));
                        } else {
                            ToastUtil.show("还没数据!");
                        }

                        dialog.dismiss();
                    }
                });

                // A new dialog is built on each click, so the isShowing check is made on a dialog
                // that has not been shown yet.
                keyDeleteDialog = builder.build();
                if (!keyDeleteDialog.isShowing()) {
                    keyDeleteDialog.show();
                }
            }
        });
        //删除
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the selected rows; with nothing selected the user only gets a "还没选择!"
                // toast.
                if (adapter.chosedList.size() > 0) {

                    // Rows are matched by their raw JSON string, not by identity. After a removal
                    // i is stepped back so the element that slid into slot i is checked too. For
                    // example, with msgs [A,B,C] and [A,B] selected, A is removed at i=0, i
                    // becomes -1 then 0, B now sits at 0 and is removed, and C stays.
                    for (int i = 0; i < msgs.size(); i++) {
                        for (int j = 0; j < adapter.chosedList.size(); j++) {
                            if (msgs.get(i).getJsonStr().equals(adapter.chosedList.get(j).getJsonStr())) {
                                msgs.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                    // Persists the remaining messages before the selection is cleared and the view
                    // refreshed.
                    deleteMsg();
                    adapter.chosedList.clear();
                    adapter.notifyDataSetChanged();
                    // Unlike loadMsg, this shows the empty view again when no messages are left.
                    if (msgs.size() > 0) {
                        rl_no_data.setVisibility(View.GONE);
                        textview_editer.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rl_no_data.setVisibility(View.VISIBLE);
                        textview_editer.setTextColor(getResources().getColor(R.color.gray));
                    }
                    ToastUtil.show("删除成功");
                    delete.setText("删除");
                    delete.setTextColor(getResources().getColor(R.color.textHint));
                } else {
                    ToastUtil.show("还没选择!");
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so the reload broadcast cannot reach this activity while it is being
        // torn down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    /**
     * 删除消息
     */
    private void deleteMsg() {
        // Rewrites the whole stored list from msgs. The stored order therefore becomes the
        // displayed order, unread first and newest first, rather than the order in which messages
        // arrived.
        List<String> msgjsons = new ArrayList<>();
        for (HbbMessage msg : msgs) {
            msgjsons.add(msg.getJsonStr());
        }
        PreferenceHelper.setList("pushmsg" + LoginKeyUtil.getBizUserId(), msgjsons);
    }

    private void loadMsg() {
        // The key is scoped by business user id, so each account sees only its own stored
        // messages.
        List<String> msgjsons = PreferenceHelper.getList("pushmsg" + LoginKeyUtil.getBizUserId());

        ArrayList<HbbMessage> readedMsgs = new ArrayList<>();
        ArrayList<HbbMessage> unReadMsgs = new ArrayList<>();
        for (String json : msgjsons) {
            try {
                // Each entry holds title and time at the top level. Its "newid" field is itself a
                // JSON string that is parsed again. A failure at either level only skips that one
                // message.
                JSONObject obj = new JSONObject(json);
                String newid = obj.optString("newid");
                try {
                    JSONObject newObj = new JSONObject(newid);
                    // serviceId is preferred as the content id; id is used only when serviceId is
                    // missing or empty.
                    String nid = newObj.optString("serviceId");
                    if (TextUtils.isEmpty(nid)) {
                        nid = newObj.optString("id");
                    }
                    String columnId = newObj.optString("columnId");
                    String time = obj.optString("time");

                    String serviceType = newObj.optString("serviceType");
                    String userId = newObj.optString("userId");
                    String userName = newObj.optString("userName");

                    // Both spellings of the type keys are accepted: msgType or MsgType, and
                    // msgSubType or SubMsgType.
                    String msgType = newObj.optString("msgType");
                    if (StringUtils.isEmpty(msgType)) {
                        msgType = newObj.optString("MsgType");
                    }

                    String SubMsgType = newObj.optString("msgSubType");
                    if (StringUtils.isEmpty(SubMsgType)) {
                        SubMsgType = newObj.optString("SubMsgType");
                    }


                    String FileType = newObj.optString("fileType");
                    String url = newObj.optString("url");
                    String filePath = newObj.optString("filePath");
                    String logId = newObj.optString("logId");
                    // Appends the log id as a query parameter: "a.html?x=1" becomes
                    // "a.html?x=1&logId=7", and "a.html" becomes "a.html?logId=7". A missing logId
                    // still appends "logId=" with an empty value.
                    if (!StringUtils.isEmpty(url))
                        if (url.contains("?"))
                            url += "&logId=" + logId;
                        else
                            url += "?logId=" + logId;

                    // Read state comes from the same time + "_xx" key that onItemClick saves; the
                    // HbbMessage read flag is 1 for read and 0 for unread.
                    if (CacheManager.getInstance().isDetailRead(time + "_xx")) {
                        readedMsgs.add(new HbbMessage(json, obj.optString("title"), time, nid, columnId, 1, serviceType, userId, null, userName,
                                msgType, SubMsgType, FileType, url, filePath));
                    } else {
                        unReadMsgs.add(new HbbMessage(json, obj.optString("title"), time, nid, columnId, 0, serviceType, userId, null, userName,
                                msgType, SubMsgType, FileType, url, filePath));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each group is sorted on its own, so any unread message stays above every read one
        // whatever its time.
        ListSort(unReadMsgs);
        ListSort(readedMsgs);
        // Cleared and refilled in place because the adapter holds this same list.
        msgs.clear();
        msgs.addAll(unReadMsgs);
        msgs.addAll(readedMsgs);
        adapter.notifyDataSetChanged();
        // A non-empty list hides the empty view and turns the edit label white; an empty one only
        // greys the label.
        if (msgs.size() > 0) {
            rl_no_data.setVisibility(View.GONE);
            textview_editer.setTextColor(getResources().getColor(R.color.white));
        } else {
            textview_editer.setTextColor(getResources().getColor(R.color.gray));
        }

    }

    /**
     * 消息排序（按时间倒序）
     */
    private void ListSort(ArrayList<HbbMessage> list) {
        // Orders by chat time newest first. A later time returns -1, so it sorts earlier. If
        // either time fails to parse with the yyyy-MM-dd HH:mm:ss pattern, the pair is treated as
        // equal (0). A new formatter is created for each comparison.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date dt1;
                try {
                    dt1 = dateFormatter.parse(((HbbMessage) o1).getChatTime());

                    Date dt2 = dateFormatter.parse(((HbbMessage) o2).getChatTime());
                    if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /*
     * 同意添加好友
	 */

    private void http_agreeAddFriend(String FriendId) {
        // Shows a progress dialog, which both callbacks dismiss. The request sends the requester
        // as friendId and the logged-in user as userId.
        initPopDialog("处理中");
        HashMap<String, String> params = new HashMap<>();
        params.put("friendId", FriendId);
        params.put("userId", LoginKeyUtil.getUserID());
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String response) {
                try {
                    cancleDialog();
                    Logger.d("addFriend", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    // Only status 200 counts as success. The handled request is removed from the
                    // list and from storage so it is not offered again.
                    if (status == 200) {
                        ToastUtil.show("已同意");
                        if (Opreate_item != null) {
                            msgs.remove(Opreate_item);
                            deleteMsg();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-200 status the server's own message is shown; a missing message
                        // key throws and is caught below.
                        ToastUtil.show(jsonObject.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String errorMessage) {
                cancleDialog();
                ToastUtil.show("操作失败");
            }
        };
        // The request is sent through httpProxy, and the result arrives in the callback above.
        httpProxy.agreeFriendrequest(params, responsStringData);
    }

    /**
     * 拒绝添加好友
     */
    private void http_refuseAddFriend(String FriendId) {
        initPopDialog("处理中");
        HashMap<String, String> params = new HashMap<>();
        params.put("friendId", FriendId);
        params.put("userId", LoginKeyUtil.getUserID());
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String response) {
                try {
                    cancleDialog();
                    Logger.d("addFriend", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    // Same removal as when accepting. A non-200 answer shows a generic failure
                    // instead of the server text.
                    if (status == 200) {
                        ToastUtil.show("已拒绝");
                        if (Opreate_item != null) {
                            msgs.remove(Opreate_item);
                            deleteMsg();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String errorMessage) {
                // Transport failure leaves the request in the list so the user can try again.
                ToastUtil.show("操作失败");
                cancleDialog();
            }
        };
        httpProxy.refuseFriendrequest(params, responsStringData);
    }

    @Override
    public void CallBackSize(int size) {
        // The adapter reports the selection size. For example, 3 selected shows "删除(3)" in red,
        // and 0 restores plain "删除" in the hint colour.
        if (size > 0) {
            delete.setText("删除" + "(" + size + ")");
            delete.setTextColor(getResources().getColor(R.color.red));
        } else {
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.textHint));
        }
    }
}
