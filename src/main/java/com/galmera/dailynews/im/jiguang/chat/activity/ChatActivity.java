/*
 * Shows and sends messages of one JMessage conversation: either a group looked up by a server
 * group id, or a one-to-one chat with an IM user name. onCreate reads the extras, wires the views,
 * requires a logged-in user, registers for JMessage events, and logs into IM when no IM user is
 * present; it then calls openConversation. A single chat opens or creates its conversation at
 * once. A group chat first fetches group info to learn the title and gid, then opens the
 * conversation, reveals the settings button, loads history and sends any shared card. showMessages
 * reloads the whole messages list after each send and each incoming message for this conversation,
 * and MessageAdapter renders it.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页：群聊（服务端群 id，经 groupInfo 取得极光群 gid）或单聊（对方 IM 用户名），
 * 收发文字消息；带分享内容进入群聊时把内容卡片发进群里。
 */
public class ChatActivity extends BasicActivity {

    /**
     * Request code for GroupSetActivity; onActivityResult reacts to it only together with
     * RESULT_GROUP_NAME.
     */
    public static final int REQUEST_GROUP_SET = 0x50;
    /** GroupSetActivity 改了群名后的结果码 */
    private static final int RESULT_GROUP_NAME = 10001;

    private ListView chat_list;
    private EditText chat_input;
    private TextView tv_title;
    private View chat_set;

    /**
     * Null until openConversation sets it, which in a group chat waits for the groupInfo response.
     * send dereferences it, so every send path either checks it or runs after it is set.
     */
    private Conversation mConv;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;

    private String groupId;
    /**
     * The JMessage group id from the groupInfo response, as opposed to groupId, the server id. It
     * stays 0 until that response arrives.
     */
    private long mGroupId;
    /**
     * Set only for a one-to-one chat; openConversation takes the single-chat path exactly when
     * groupId is null.
     */
    private String targetId;
    private String targetAppKey;

    /**
     * 打开群聊（从通知点击时 context 是应用，聊天页开在新任务里）
     */
    public static void getInstance(Context context, String name, String groupId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conv_title", name);
        intent.putExtra("groupId", groupId);
        startFrom(context, intent);
    }

    /**
     * 打开与 userId 的单聊
     */
    public static void getSingleInstance(Context context, String name, String userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conv_title", name);
        intent.putExtra("targetId", userId);
        intent.putExtra("targetAppKey", App.mTargetAppKey);
        startFrom(context, intent);
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
     * Activity context keeps the chat in the caller's task.
     */
    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 带着一条内容进入群聊，进入后把它作为卡片发到群里
     */
    public static void getShareInstance(Context context, String name, String groupId, String title, String desc,
                                        String imageUrl, String newId, int fileType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conv_title", name);
        intent.putExtra("groupId", groupId);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("newId", newId);
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setBackClick();
        tv_title = (TextView) findViewById(R.id.tv_title);
        chat_list = (ListView) findViewById(R.id.chat_list);
        chat_input = (EditText) findViewById(R.id.chat_input);
        chat_set = findViewById(R.id.chat_set);
        tv_title.setText(getIntent().getStringExtra("conv_title"));
        groupId = getIntent().getStringExtra("groupId");
        targetId = getIntent().getStringExtra("targetId");
        // Example: a caller passing ab-12-cd ends up targeting abcd, and an id without hyphens is
        // unchanged.
        if (targetId != null) {
            // IM 账号是去掉连字符的业务用户 id，调用方传来的可能是业务 id
            targetId = targetId.replace("-", "");
        }
        targetAppKey = getIntent().getStringExtra("targetAppKey");

        adapter = new MessageAdapter();
        chat_list.setAdapter(adapter);
        chat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only CustomContent rows react to a tap; other message kinds are ignored.
                MessageContent content = messages.get(position).getContent();
                if (content instanceof CustomContent) {
                    CustomContent card = (CustomContent) content;
                    UiNavigateUtil.startDetailActivity(ChatActivity.this, card.getStringValue("fileType"),
                            "", card.getStringValue("newId"));
                }
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = chat_input.getText().toString().trim();
                // Blank input is dropped after trimming. So is any tap before the conversation
                // exists, which in a group chat means before groupInfo answers.
                if (text.length() == 0 || mConv == null) {
                    return;
                }
                send(new TextContent(text));
                chat_input.setText("");
            }
        });
        // Hidden until groupInfo succeeds, so GroupSetActivity never receives a gid of 0; in a
        // one-to-one chat it stays hidden.
        chat_set.setVisibility(View.GONE);
        chat_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, GroupSetActivity.class);
                intent.putExtra("id", groupId);
                intent.putExtra("mGroupId", mGroupId);
                startActivityForResult(intent, REQUEST_GROUP_SET);
            }
        });

        // The login check comes before registering for events and before any IM call, so a user
        // who is not logged in leaves without touching JMessage.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            finish();
            return;
        }
        JMessageClient.registerEventReceiver(this);
        // A non-null getMyInfo means an IM session already exists. Otherwise the conversation
        // opens only after login returns status 0, and a failed login leaves mConv null, so
        // sending stays disabled.
        if (JMessageClient.getMyInfo() == null) {
            // 与 GroupChatActivity 相同：IM 账号与密码都是去掉连字符的业务用户 id
            String biz = LoginKeyUtil.getBizUserId().replace("-", "");
            JMessageClient.login(biz, biz, new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    if (status == 0) {
                        openConversation();
                    } else {
                        Log.e("login", "登录极光" + status + "  : " + desc);
                        ToastUtil.show("用户im系统登录失败");
                    }
                }
            });
        } else {
            openConversation();
        }
    }

    private void openConversation() {
        if (groupId == null) {
            // Fetches the local single conversation and creates it when absent, so stored history
            // shows on return and a first chat starts empty.
            mConv = JMessageClient.getSingleConversation(targetId, targetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(targetId, targetAppKey);
            }
            showMessages();
            return;
        }
        // 群聊：服务端群信息里带着群名和极光群 gid
        httpProxy.groupInfo(groupId, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // Needs both a status equal to the string "200" and a data object; otherwise
                    // the server message is shown and mConv stays null.
                    if ("200".equals(object.optString("status")) && data != null) {
                        tv_title.setText(data.optString("name"));
                        // optLong returns 0 when gid is absent or not numeric.
                        mGroupId = data.optLong("gid");
                        mConv = JMessageClient.getGroupConversation(mGroupId);
                        if (mConv == null) {
                            mConv = Conversation.createGroupConversation(mGroupId);
                        }
                        chat_set.setVisibility(View.VISIBLE);
                        showMessages();
                        // Placed after mConv is set, because send dereferences it. This branch is
                        // group-only, so a single chat never sends a card.
                        sendSharedCard();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                ToastUtil.show(s);
            }
        });
    }

    private void showMessages() {
        if (mConv == null) {
            return;
        }
        // The list is rebuilt from the conversation each time rather than appended to, so a
        // message already shown is never duplicated.
        messages.clear();
        messages.addAll(mConv.getAllMessage());
        // Viewing the conversation clears its unread count.
        mConv.setUnReadMessageCnt(0);
        adapter.notifyDataSetChanged();
        // Selects the last row so the list opens scrolled to its end.
        chat_list.setSelection(messages.size() - 1);
    }

    /**
     * 分享进来的内容：标题、简介、图片、内容 id 和类型作为一条自定义消息发出，只发一次
     */
    private void sendSharedCard() {
        // newId marks a share entry; plain group or single openings carry no such extra and return
        // here.
        String newId = getIntent().getStringExtra("newId");
        if (newId == null) {
            return;
        }
        CustomContent card = new CustomContent();
        card.setStringValue("newId", newId);
        card.setStringValue("title", getIntent().getStringExtra("title"));
        card.setStringValue("desc", getIntent().getStringExtra("desc"));
        card.setStringValue("imageUrl", getIntent().getStringExtra("imageUrl"));
        // fileType travels as an int extra, defaulting to 0, and is stored as its decimal string;
        // the tap handler passes that string on to startDetailActivity.
        card.setStringValue("fileType", String.valueOf(getIntent().getIntExtra("fileType", 0)));
        // Removing newId before sending makes a later call find null and return, so the card is
        // not sent again.
        getIntent().removeExtra("newId");
        send(card);
    }

    private void send(MessageContent content) {
        if (groupId != null) {
            // 通知点击时据此打开这个群（NotificationClickEventReceiver）
            content.setStringExtra("gid", groupId);
        }
        // Requires mConv; every caller reaches this point only after it is set.
        Message message = mConv.createSendMessage(content);
        // The callback reloads after success and failure alike, so the list shows the SDK's copy
        // after either outcome.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status != 0) {
                    ToastUtil.show("发送失败：" + desc);
                }
                showMessages();
            }
        });
        JMessageClient.sendMessage(message);
    }

    /**
     * JMessage delivers events to the receiver registered in onCreate by calling a method of this
     * name on the main thread; messages for other conversations are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // The type is compared too, so a single chat and a group whose target id strings are equal
        // are kept apart.
        if (mConv != null && msg.getTargetType() == mConv.getType()
                && msg.getTargetID().equals(mConv.getTargetId())) {
            showMessages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a name-change result is handled, and its data carries the new name under the key
        // name.
        if (requestCode == REQUEST_GROUP_SET && resultCode == RESULT_GROUP_NAME && data != null) {
            tv_title.setText(data.getStringExtra("name"));
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * Adapter over the shared messages list. It holds no copy of its own, so every change to that
     * list needs notifyDataSetChanged, which showMessages calls.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, sent and received, so a recycled row always has the layout for its
            // direction; getView inflates by direction only when convertView is null.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getDirect() == MessageDirect.send ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            boolean sent = message.getDirect() == MessageDirect.send;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(sent
                        ? R.layout.jmui_chat_item_send_text : R.layout.jmui_chat_item_receive_text, parent, false);
            }
            // Sent rows show only the time; received rows put the sender's display name and two
            // spaces before it.
            String time = DateFormat.format("MM-dd HH:mm", message.getCreateTime()).toString();
            ((TextView) convertView.findViewById(R.id.jmui_send_time_txt)).setText(sent ? time
                    : message.getFromUser().getDisplayName() + "  " + time);
            ((TextView) convertView.findViewById(R.id.jmui_msg_content)).setText(textOf(message.getContent()));
            return convertView;
        }

        /**
         * Text and prompt messages show their own text, and a card with newId shows a share line.
         * Any other content shows its content type name in brackets.
         */
        private String textOf(MessageContent content) {
            if (content instanceof TextContent) {
                return ((TextContent) content).getText();
            }
            if (content instanceof PromptContent) {
                return ((PromptContent) content).getPromptText();
            }
            // Example: title Weekly with an empty desc yields the share prefix and Weekly on one
            // line; a non-empty desc is added on a second line.
            if (content instanceof CustomContent && ((CustomContent) content).getStringValue("newId") != null) {
                CustomContent card = (CustomContent) content;
                String desc = card.getStringValue("desc");
                return "[分享] " + card.getStringValue("title") + (desc == null || desc.length() == 0 ? "" : "\n" + desc);
            }
            return "[" + content.getContentType().name() + "]";
        }
    }
}
