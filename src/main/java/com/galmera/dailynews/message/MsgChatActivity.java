/*
 * One-to-one text chat screen built on the IM client. onCreate reads the peer from the intent,
 * wires a RecyclerView over mDataArrays, loads the conversation history and then registers for
 * live events. Each row is a DirectMessageBean built from a text message, and other message kinds
 * are skipped. A send logs in, creates a message in the conversation and sends it; the result is
 * appended as a local row through saveData. A send rejected for an expired login is retried once
 * through JpushMessage. Incoming messages for this peer are appended in onEventMainThread, and a
 * progress dialog stays up from the start of a send until its final outcome.
 */
package com.galmera.dailynews.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgChatActivity extends BasicActivity {
    private com.galmera.dailynews.adapter.DirectMsgViewAdapter mAdapter;
    /**
     * Backing list shared with the adapter. Every row added here is a DirectMessageBean, which the
     * child-click handler relies on when it casts.
     */
    private List<HomeMultiItemEntity> mDataArrays = new ArrayList<>();
    private CommonPresenter commonPresenter;
    private boolean isLive = true;
    private List<Message> mMsgList = new ArrayList<>();
    /**
     * mTargetId is the peer's IM user name used for every conversation lookup. It starts as
     * friendId.
     */
    private String friendName, friendId, yidahaoId, friendPhoto, mTargetId;
    protected MaterialDialog pdialog;
    private EditText info;
    private RecyclerView mListView;
    private TextView text_title;
    /**
     * Replaced by loadMessage and again inside each send callback, so the retry handler uses
     * whichever conversation was fetched last.
     */
    private Conversation mConv;
    private int mOffset = 18;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        commonPresenter = new CommonPresenter(this);
        friendName = getIntent().getStringExtra("friendName");
        friendId = getIntent().getStringExtra("friendId");
        friendPhoto = getIntent().getStringExtra("friendPhoto");
        mTargetId = friendId;
        yidahaoId = getIntent().getStringExtra("yidahaoId");
        // With no friend id in the intent, the chat opens against a fixed built-in target id.
        if (TextUtils.isEmpty(mTargetId)) {
            mTargetId = "25E4E37639736E9226791BBF79DD2104";
        }
        info = findViewById(R.id.info);
        mListView = findViewById(R.id.listview);
        text_title = findViewById(R.id.text_title);
        mAdapter = new com.galmera.dailynews.adapter.DirectMsgViewAdapter(mDataArrays);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        // Handles taps on a row's failure icon by sending that row's text again as a new message
        // in the current conversation.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                final DirectMessageBean row = (DirectMessageBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.img_fail:
                        // 重新发送失败的消息
                        view.setVisibility(View.GONE);
                        // The icon is hidden first so it cannot be tapped twice while a send is
                        // running. It is shown again on every failure path.
                        showProgress1();
                        TextContent content = new TextContent(row.getRemarks());
                        final Message message = mConv.createSendMessage(content);
                        if (message == null) {
                            dismissProgress1();
                            view.setVisibility(View.VISIBLE);
                            return;
                        }
                        message.setOnSendCompleteCallback(new BasicCallback() {
                            @Override
                            public void gotResult(int code, String desc) {
                                // Code 0 means sent. On success only the bean's flag changes,
                                // because the icon is already hidden.
                                if (code == 0) {
                                    row.setIssuccess(true);
                                } else {
                                    view.setVisibility(View.VISIBLE);
                                }
                                dismissProgress1();
                            }
                        });
                        JMessageClient.sendMessage(message);
                        break;
                }
            }
        });
        // Indeterminate progress dialog shared by every send path. The user can cancel it with
        // back.
        pdialog = new MaterialDialog.Builder(this)
                .content("请稍后")
                .progress(true, 100)
                .cancelable(true).build();
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        text_title.setText(friendName);
        scrollMyListViewToBottom();
        loadMessage();
        // Registered after the history load, so live events are appended after the stored
        // messages.
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * Gets the single conversation with the peer, or creates it if none exists. If creation also
     * returns null, the screen shows a toast and closes, and nothing after this step runs.
     * Otherwise the row list is rebuilt from the stored messages.
     */
    private void loadMessage() {
        mConv = JMessageClient.getSingleConversation(mTargetId, App.mTargetAppKey);
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(mTargetId, App.mTargetAppKey);
            if (mConv == null) {
                ToastUtil.show("用户im系统登录失败，联系客服修改密码");
                finish();
                return;
            }
        }
        mMsgList = mConv.getAllMessage();
        // Cleared so that calling this again rebuilds the list instead of duplicating rows.
        mDataArrays.clear();
        if (mMsgList.size() > 0) {
            for (Message model : mMsgList) {
                // Only text messages become rows. Images and other content are dropped from the
                // view.
                if (!(model.getContent() instanceof TextContent)) {
                    continue;
                }
                DirectMessageBean row = new DirectMessageBean();
                row.setUpdateDate(DateUtil.date2yyyyMMddHHmmss(new Date(model.getCreateTime())));
                UserInfo sendInfo = model.getFromUser();
                TextContent content = (TextContent) model.getContent();
                row.setRemarks(content.getText());
                // The avatar comes from the sender's "imgurl" extra, not from the intent's
                // friendPhoto.
                String sendImg = sendInfo.getExtra("imgurl");
                row.setUserPhoto(sendImg);
                // A row starts as an incoming message. It is marked as outgoing when the sender's
                // user name equals the business user id with hyphens removed; for example, "ab-12"
                // becomes "ab12".
                row.setComMeg(true);
                if (model.getFromUser().getUserName().equals(LoginKeyUtil.getBizUserId().replace("-", ""))) {
                    row.setComMeg(false);
                }
                // Only send_fail sets the flag to false. Every other status keeps the bean's
                // default.
                if (model.getStatus() == MessageStatus.send_fail) {
                    row.setIssuccess(false);
                }
                mDataArrays.add(row);
            }
        } else {
            // With no history at all, one notice row with the friend's photo is shown instead of
            // an empty list.
            DirectMessageBean row = new DirectMessageBean();
            row.setUpdateDate(DateUtil.date2yyyyMMddHHmmss(new Date()));
            row.setRemarks("现在我们可以开始聊天了");
            row.setUserPhoto(friendPhoto);
            row.setComMeg(true);
            row.setNotice(true);
            mDataArrays.add(row);
        }
        mAdapter.notifyDataSetChanged();
        scrollMyListViewToBottom();
        // Opening the chat marks the whole conversation as read.
        mConv.setUnReadMessageCnt(0);
    }

    protected void showProgress1() {
        if (pdialog != null) {
            if (!pdialog.isShowing()) {
                pdialog.show();
            }
        }
    }

    protected void dismissProgress1() {
        if (pdialog != null) {
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
        }
    }

    /**
     * Rejects the send if the user has no user name and sends them to the profile screen. It also
     * rejects text that is empty after trimming. Otherwise the progress dialog opens and the
     * dialog is closed on every outcome, except the expired-login code, which leaves it open for
     * JpushMessage.
     */
    private void sendMessage() {
        if (StringUtils.isEmpty(LoginKeyUtil.getUserName())) {
            ToastUtil.show("请先设置您的用户名及头像！");
            UiNavigateUtil.startProfileActivity(MsgChatActivity.this);
            return;
        }
        final String text = info.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("写点吧！");
            return;
        }
        showProgress1();
        // When a yidahao id is present, the text is also passed to the presenter. That call is not
        // awaited, and its result does not affect the IM send below.
        if (!StringUtils.isEmpty(yidahaoId)) {
            commonPresenter.rmhPriMsg(yidahaoId, LoginKeyUtil.getBizUserId(), text);
        }
        final TextContent content = new TextContent(text);
        // Logs in with the hyphen-free business id as both user name and password. The login
        // result code is ignored, and the send goes ahead whatever it is.
        JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-", ""), LoginKeyUtil.getBizUserId().replace("-", ""), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // Only looks the conversation up, without creating one. A null result fails the
                // send and records a failed row.
                mConv = JMessageClient.getSingleConversation(mTargetId, App.mTargetAppKey);
                if (mConv == null) {
                    ToastUtil.show("消息发送失败");
                    saveData(text, false);
                    dismissProgress1();
                    return;
                }
                final Message message = mConv.createSendMessage(content);
                if (message == null) {
                    ToastUtil.show("消息发送失败");
                    saveData(text, false);
                    dismissProgress1();
                    return;
                }
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        // The input is cleared only on success, so the user can resend failed
                        // text.
                        if (code == 0) {
                            info.setText("");
                            saveData(text, true);
                            dismissProgress1();
                        } else if (871300 == code) {
                            // 登录状态失效时重新登录后再发送一次
                            JpushMessage(text);
                        } else {
                            // The numeric code is prefixed to the failure toast.
                            ToastUtil.show(code + "消息发送失败");
                            saveData(text, false);
                            dismissProgress1();
                        }
                    }
                });
                JMessageClient.sendMessage(message);
            }
        });
    }

    /**
     * Repeats the login-and-send path one time only. Here every nonzero code is a failure, so a
     * second expired-login result ends the attempt instead of looping. It always closes the dialog
     * that sendMessage left open.
     */
    private void JpushMessage(final String text) {
        final TextContent content = new TextContent(text);
        JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-", ""), LoginKeyUtil.getBizUserId().replace("-", ""), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                mConv = JMessageClient.getSingleConversation(mTargetId, App.mTargetAppKey);
                if (mConv == null) {
                    ToastUtil.show("消息发送失败");
                    saveData(text, false);
                    dismissProgress1();
                    return;
                }
                final Message message = mConv.createSendMessage(content);
                if (message == null) {
                    ToastUtil.show("消息发送失败");
                    saveData(text, false);
                    dismissProgress1();
                    return;
                }
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        if (code == 0) {
                            info.setText("");
                            saveData(text, true);
                        } else {
                            ToastUtil.show(code + "消息发送失败");
                            saveData(text, false);
                        }
                        dismissProgress1();
                    }
                });
                JMessageClient.sendMessage(message);
            }
        });
    }

    /**
     * Posted with a 50 ms delay so the RecyclerView has laid out the newly added rows before it
     * scrolls to the last one.
     */
    private void scrollMyListViewToBottom() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.scrollToPosition(mDataArrays.size() - 1);
            }
        }, 50);
    }

    /**
     * Appends a local outgoing row with the current time and the user's own photo. The row is
     * built here rather than read back from the conversation, and isSuccess sets whether it shows
     * the failure icon.
     */
    public void saveData(String msg, boolean isSuccess) {
        DirectMessageBean model = new DirectMessageBean();
        model.setUserName("我");
        model.setUpdateDate(DateUtil.getCurrent2());
        model.setRemarks(msg);
        model.setComMeg(false);
        model.setIssuccess(isSuccess);
        model.setUserPhoto(LoginKeyUtil.getUserPhoto());
        mDataArrays.add(model);
        mAdapter.notifyDataSetChanged();
        scrollMyListViewToBottom();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no events reach a destroyed screen.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
        isLive = false;
    }

    /**
     * Receives IM message events on the main thread, as the method name requests from the client's
     * event delivery. A message is appended only if it is in a single conversation, its target
     * matches both mTargetId and the app key, and its content is text. Direction is decided by the
     * same user-name check loadMessage uses.
     */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        if (message.getTargetType() == ConversationType.single) {
            UserInfo userInfo = (UserInfo) message.getTargetInfo();
            String targetAccount = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (targetAccount.equals(mTargetId) && appKey.equals(App.mTargetAppKey) && message.getContent() instanceof TextContent) {
                DirectMessageBean row = new DirectMessageBean();
                row.setUpdateDate(DateUtil.date2yyyyMMddHHmmss(new Date(message.getCreateTime())));
                UserInfo sendInfo = message.getFromUser();
                TextContent content = (TextContent) message.getContent();
                row.setRemarks(content.getText());
                String sendImg = sendInfo.getExtra("imgurl");
                row.setUserPhoto(sendImg);
                row.setComMeg(true);
                if (message.getFromUser().getUserName().equals(LoginKeyUtil.getBizUserId().replace("-", ""))) {
                    row.setComMeg(false);
                }
                mDataArrays.add(row);
                mAdapter.notifyDataSetChanged();
                scrollMyListViewToBottom();
            }
        }
    }
}
