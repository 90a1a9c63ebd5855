/*
 * Builds the message-centre list: three fixed entries (private letters, push notifications, the
 * editor's direct chat) followed by the user's joined groups and their single JMessage
 * conversations, all kept in mJoinEntitys, which is handed to GroupAdapter. onCreateView binds the
 * views, creates the adapter, fills the fixed entries and then fills the list, from the cached
 * joined-groups JSON if it is present or from local data alone if it is not. onResume logs in to
 * JMessage when needed, refreshes the editor entry and, for a logged-in user, downloads joined
 * groups, caches them and rebuilds the list. getConver turns each conversation's latest message
 * into the subtitle text. Incoming group messages refresh their row and move it to the top.
 */
package com.galmera.dailynews.group.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.adapter.GroupAdapter;
import com.galmera.dailynews.group.entity.GroupInfoEntity;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.im.jiguang.chat.application.JGApplication;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.im.jiguang.chat.utils.TimeFormat;
import com.galmera.dailynews.message.HbbMessage;
import com.galmera.dailynews.message.SortConvList;
import com.galmera.dailynews.ui.ydmain.BizEntity.PrivateChatBean;
import com.galmera.dailynews.util.GsonUtils;
import com.galmera.dailynews.util.StringUtils;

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
 * Receives row taps through GroupAdapter.ClickGroupListener. It also receives JMessage events on
 * onEventMainThread, because onCreate registers this instance as an event receiver and onDestroy
 * unregisters it.
 */
public class GroupFragment extends Fragment implements GroupAdapter.ClickGroupListener {
    @BindView(R.id.mNullView)
    TextView mNullView;

    private GroupAdapter mGroupAdapter;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    /**
     * The list handed to GroupAdapter as its data. Every change here needs
     * mGroupAdapter.notifyDataSetChanged() before the screen shows it.
     */
    private List<GroupInfoEntity.GroupData> mJoinEntitys = new ArrayList<>();
    /**
     * These titles label the three fixed rows and also act as their keys: clickLocal identifies a
     * tapped fixed row by comparing its string against these entries. Index 0 is private letters,
     * 1 is notifications and 2 is the editor chat.
     */
    private String[] mLocalTitle = new String[]{"我的私信", "消息通知", "直通小编"};
    /**
     * Icons in the same index order as mLocalTitle, so index i of both arrays describes the same
     * fixed row.
     */
    private int[] mLocalIcon = new int[]{R.mipmap.icon_group_mine, R.mipmap.icon_group_message, R.mipmap.icon_group_meditor};
    private HttpProxy httpProxy;
    /**
     * The three fixed rows (type 1). They are created once in initHead and are re-inserted at the
     * front of mJoinEntitys each time initLocalView runs.
     */
    private GroupInfoEntity.GroupData mSelfData;
    private GroupInfoEntity.GroupData mMsgData;
    private GroupInfoEntity.GroupData mEditorData;

    public static GroupFragment getInstance() {
        return new GroupFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what makes JMessage deliver MessageEvent to onEventMainThread. The
        // matching unregister is in onDestroy.
        JMessageClient.registerEventReceiver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_group, null);
        // Binding must happen before initHead and initRecycleView, because both of them touch the
        // @BindView fields.
        ButterKnife.bind(this, view);
        httpProxy = new HttpProxy();
        // The order below is required. initLocalData ends in initLocalView, which adds mSelfData,
        // mMsgData and mEditorData to the list and calls mGroupAdapter. So initHead must create
        // those rows and initRecycleView must create the adapter before initLocalData runs.
        initHead();
        initRecycleView();
        initLocalData();
        return view;
    }

    private void initHead() {
        mEditorData = new GroupInfoEntity.GroupData();
        // Type 1 marks a fixed row. onEventMainThread only looks at type 2 rows, so these rows
        // never match an incoming group message.
        mEditorData.setType(1);
        mEditorData.setmTitle(mLocalTitle[2]);
        mEditorData.setmIcon(mLocalIcon[2]);
        // The editor's user name is read from the cache under "direct_edition", and the
        // conversation is looked up for App.mTargetAppKey. If there is no such conversation yet,
        // the row keeps its title and icon only.
        Conversation mConversation = JMessageClient.getSingleConversation(CacheManager.getInstance().readNewByPageFlag("direct_edition"),App.mTargetAppKey);
        if (mConversation != null) {
            mEditorData.setConversation(mConversation);
            // Here unread is only ever set to true. onResume sets it in both directions on each
            // resume.
            if (mConversation.getUnReadMsgCnt() > 0) {
                mEditorData.setUnRead(true);
            }
            mEditorData.setSortTime(mConversation.getLastMsgDate());
            getConver(mEditorData);
        }

        mMsgData = new GroupInfoEntity.GroupData();
        mMsgData.setType(1);
        mMsgData.setmTitle(mLocalTitle[1]);
        mMsgData.setmIcon(mLocalIcon[1]);
        // loadMsg fills the subtitle, time and unread flag from locally stored push messages. It
        // must run after mMsgData is created, because it writes to that object.
        loadMsg();

        mSelfData = new GroupInfoEntity.GroupData();
        mSelfData.setType(1);
        mSelfData.setmTitle(mLocalTitle[0]);
        mSelfData.setmIcon(mLocalIcon[0]);
        // Without a login there is no user id to query, so the private-letter row stays as a bare
        // title and icon.
        if (LoginKeyUtil.isLogin())
            loadPrivate();
    }

    private void initLocalData() {
        // The cache key is "JoinedGroups" plus the business user id. initDataInfo saves the server
        // response under this same key, so a cached list belongs only to the user who fetched it.
        String joinConversationData = CacheManager.getInstance().readNewByPageFlag("JoinedGroups" + LoginKeyUtil.getBizUserId());
        if (!StringUtil.isEmpty(joinConversationData)) {
            GroupInfoEntity groupInfoEntity = GsonUtils.josnToModule(joinConversationData, GroupInfoEntity.class);
            if (groupInfoEntity != null) {
                // Only a cached response with status 200 is used. A missing, unparsable or non-200
                // cache falls back to showing the fixed rows and local conversations.
                if (groupInfoEntity.getStatus() == 200) {
                    initRecycleViewData(groupInfoEntity);
                } else {
                    initLocalView();

                }
            } else {
                initLocalView();
            }
        } else {
            initLocalView();
        }
    }


    private void initLocalView() {
        // Recomputes the notification row. When the user is logged in, it also appends the single
        // conversations and refreshes the private-letter row from the server.
        loadMsg();
        if (LoginKeyUtil.isLogin()) {
            loadConver();
            loadPrivate();
        }
        // Each add at index 0 pushes the previous one down, so before sorting the order is self,
        // messages, editor, then everything already in the list. The sort below then decides the
        // final positions.
        mJoinEntitys.add(0, mEditorData);
        mJoinEntitys.add(0, mMsgData);
        mJoinEntitys.add(0, mSelfData);
        // Orders every row, fixed or not, by sortTime with the newest first. Collections.sort is
        // stable, so rows with equal sortTime keep the order they had before this call.
        ListSortAll(mJoinEntitys);
        mGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If JMessage has no current user, a login is started here. Its result is only logged.
        if (JMessageClient.getMyInfo() == null) {
            loginJG();
        }
        Conversation mConversation = JMessageClient.getSingleConversation(CacheManager.getInstance().readNewByPageFlag("direct_edition"),App.mTargetAppKey);
        if (mConversation != null) {
            mEditorData.setConversation(mConversation);
            // Unlike initHead, this sets the unread flag both ways, so a chat that has been read
            // since the last resume clears the editor row's marker.
            mEditorData.setUnRead(mConversation.getUnReadMsgCnt() > 0);
            mEditorData.setSortTime(mConversation.getLastMsgDate());
            getConver(mEditorData);
        }

        // Returns at once when the user is not logged in. Otherwise the server response rebuilds
        // the whole list.
        initDataInfo();

    }

    /**
     * Appends one type 2 row for each single (one-to-one) conversation except the editor chat. The
     * rows use chatType "private", so clickGroup opens them in the private chat screen.
     * Conversations with no latest message, or with no user for the target or the sender, are
     * skipped.
     */
    private void loadConver() {
        final List<Conversation> mConvers = JMessageClient.getConversationList();
        if (mConvers != null && mConvers.size() > 0) {
            Collections.sort(mConvers, new SortConvList());
            for (int i = 0; i < mConvers.size(); i++) {
                if (mConvers.get(i).getType() == ConversationType.single) {
                    // Skips the editor's conversation so that it shows only in its fixed row and
                    // not also as a private chat row.
                    if(mConvers.get(i).getTargetId().equals(CacheManager.getInstance().readNewByPageFlag("direct_edition"))){
                        continue;
                    }
                    final Message msg = mConvers.get(i).getLatestMessage();
                    Log.d("zzzzz111", "loadConver: "+msg);
                    // The conversation's own target user is preferred. The sender of the latest
                    // message is the fallback when the target is null.
                    final UserInfo targetUser = (UserInfo) mConvers.get(i).getTargetInfo();
                    Log.d("zzzzz222", "loadConver: "+targetUser);
                    if (msg != null) {
                        UserInfo chatUser;
                        if (targetUser != null) {
                            chatUser = targetUser;
                        } else {
                            chatUser = msg.getFromUser();
                            Log.d("zzzzz3333", "loadConver: "+chatUser);
                        }
                        if (chatUser != null) {
                            String imgUrl = chatUser.getExtra("imgurl");
                            Log.d("zzzzz444", "loadConver: "+imgUrl);
                            chatUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override
                                public void gotResult(int i, String s, Bitmap b) {

                                }
                            });
                            GroupInfoEntity.GroupData mGroup = new GroupInfoEntity.GroupData();
                            // Type 2 lets onEventMainThread consider this row. Title and name both
                            // take the nickname, and the id takes the JMessage user name that
                            // clickGroup passes on when the chat is opened.
                            mGroup.setType(2);
                            mGroup.setmTitle(chatUser.getNickname());
                            mGroup.setName(chatUser.getNickname());
                            mGroup.setId(chatUser.getUserName());
                            // The time is first set to a yyyyMMddHHmmss string. getConver a few
                            // lines below overwrites it with TimeFormat's text whenever a latest
                            // message exists, which the surrounding check guarantees.
                            mGroup.setLastTime(DateUtil.date2yyyyMMddHHmmss(new Date(msg.getCreateTime())));
                            mGroup.setUserInfo(chatUser);
                            mGroup.setPhoto(imgUrl);
                            mGroup.setConversation(mConvers.get(i));
                            mGroup.setChatType("private");
                            // The latest message's creation time in milliseconds, which
                            // ListSortAll uses to put this row among the others.
                            mGroup.setSortTime(msg.getCreateTime());
                            getConver(mGroup);
                            mJoinEntitys.add(mGroup);
                        }
                    }
                }
            }
        }
    }


    /**
     * 登录极光IM
     */
    private void loginJG() {
        // Both the user name and the password are the business user id with every '-' removed; for
        // example, "ab-12" becomes "ab12". The result is only logged.
        JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-", ""), LoginKeyUtil.getBizUserId().replace("-", ""), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("login", "登录极光" + i + "  : " + s);
            }
        });
    }


    private void initDataInfo() {
        // Skips the request for users who are not logged in, so only cached or local data is shown
        // for them.
        if (!LoginKeyUtil.isLogin()) {
            return;
        }
        httpProxy.findJoinedGroups(new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                GroupInfoEntity groupInfoEntity = GsonUtils.josnToModule(jsonData, GroupInfoEntity.class);
                if (groupInfoEntity != null && groupInfoEntity.getStatus() == 200) {
                    // The raw JSON is cached before the list is rebuilt, so the next onCreateView
                    // can show the same list at once through initLocalData.
                    CacheManager.getInstance().saveNewByPageFlag("JoinedGroups" + LoginKeyUtil.getBizUserId(), jsonData);
                    initRecycleViewData(groupInfoEntity);
                }
            }

            @Override
            public void failure(String jsonData) {

            }
        });
    }

    private void initRecycleViewData(GroupInfoEntity groupInfoEntity) {
        // Clears the list so that server groups, fixed rows and private conversations are rebuilt
        // from scratch and not added twice.
        mJoinEntitys.clear();
        if (groupInfoEntity.getData() != null && groupInfoEntity.getData().size() > 0) {
            for (GroupInfoEntity.GroupData mData : groupInfoEntity.getData()) {
                // Attaches each group's local JMessage conversation, sort time and preview text
                // before the groups enter the list.
                getGroupConver(mData);
            }
            mJoinEntitys.addAll(groupInfoEntity.getData());
        }
        if (mJoinEntitys.size() > 0) {
            mNullView.setVisibility(View.GONE);
            // At this point the list holds only server groups, so only they are marked type 2. The
            // fixed rows are added later by initLocalView with type 1.
            for (GroupInfoEntity.GroupData mData : mJoinEntitys) {
                mData.setType(2);
            }
        } else {
            mNullView.setVisibility(View.VISIBLE);
        }

        // Orders the groups by their conversation's last message date, newest first. ListSortAll
        // in initLocalView sorts again by sortTime, and because that sort is stable, this order
        // still decides ties.
        ListSort(mJoinEntitys);
        // Adds the fixed rows and private conversations, sorts everything and notifies the
        // adapter.
        initLocalView();

    }


    private void initRecycleView() {
        // The adapter gets mJoinEntitys itself, so later changes to that list, followed by
        // notifyDataSetChanged, drive what the adapter shows.
        mGroupAdapter = new GroupAdapter(getActivity(), mJoinEntitys);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setAdapter(mGroupAdapter);
        mGroupAdapter.setClickGroupListener(this);
    }

    private void getGroupConver(GroupInfoEntity.GroupData data) {
        Conversation groupConversation = JMessageClient.getGroupConversation(data.getGid());
        // A group with no local JMessage conversation keeps no conversation, no preview and its
        // default sortTime.
        if (groupConversation == null) {
            return;
        }
        data.setConversation(groupConversation);
        // getLastMsgDate is what ListSortAll later compares, so this line places the group in the
        // sorted list.
        data.setSortTime(groupConversation.getLastMsgDate());
        getConver(data);
    }


    /**
     * Sets data's time text, red flag and subtitle from the latest message of its conversation. It
     * does nothing if there is no conversation or no message. The text is a type label or the
     * message text, and it may be prefixed with an @ marker, the sender's name or a read/unread
     * marker.
     */
    private void getConver(GroupInfoEntity.GroupData data) {
        Conversation conv = data.getConversation();
        if (conv == null) {
            return;
        }
        Message lastMsg = conv.getLatestMessage();
        if (lastMsg == null) {
            return;
        }
        // TimeFormat builds the displayed time from the message creation time in milliseconds.
        data.setLastTime(new TimeFormat(getActivity(), lastMsg.getCreateTime()).getTime());
        String draft;
        // With an attached activity the labels come from string resources. Without one, the fixed
        // Chinese texts in the second switch are used, so the preview is still built.
        if (getActivity() != null) {
            switch (lastMsg.getContentType()) {

                case image:
                    draft = getActivity().getString(R.string.type_picture);
                    break;

                case voice:
                    draft = getActivity().getString(R.string.type_voice);
                    break;

                case location:
                    draft = getActivity().getString(R.string.type_location);
                    break;
                case file:
                    // A file message that carries a non-empty "video" extra is labelled as a short
                    // video; any other file is labelled as a plain file.
                    if (!TextUtils.isEmpty(lastMsg.getContent().getStringExtra("video"))) {
                        draft = getActivity().getString(R.string.type_smallvideo);
                        break;
                    } else {
                        draft = getActivity().getString(R.string.type_file);
                        break;
                    }
                case video:
                    draft = getActivity().getString(R.string.type_video);
                    break;

                case eventNotification:
                    draft = getActivity().getString(R.string.group_notification);
                    break;
                case custom:
                    // A custom message whose "blackList" value is true is shown as rejected by the
                    // receiver. A null or false value gives the usual shared-article label.
                    Boolean filtered = ((CustomContent) lastMsg.getContent()).getBooleanValue("blackList");
                    if (filtered != null && filtered) {
                        draft = getActivity().getString(R.string.jmui_server_803008);
                    } else {
                        draft = getActivity().getString(R.string.type_custom);
                    }
                    break;
                case prompt:
                    draft = ((PromptContent) lastMsg.getContent()).getPromptText();
                    break;
                default:
                    // Every type not listed above is cast to TextContent and its text is shown.
                    draft = ((TextContent) lastMsg.getContent()).getText();
                    break;
            }
        } else {
            // Mirrors the switch above case by case, with literal texts in place of resources.
            switch (lastMsg.getContentType()) {

                case image:
                    draft = "[图片]";
                    break;

                case voice:
                    draft = "[语音]";
                    break;

                case location:
                    draft = "[位置]";
                    break;
                case file:
                    if (!TextUtils.isEmpty(lastMsg.getContent().getStringExtra("video"))) {
                        draft = "[小视频]";
                        break;
                    } else {
                        draft = "[文件]";
                        break;
                    }
                case video:
                    draft = "[视频]";
                    break;

                case eventNotification:
                    draft = "[群组消息]";
                    break;
                case custom:
                    Boolean filtered = ((CustomContent) lastMsg.getContent()).getBooleanValue("blackList");
                    if (filtered != null && filtered) {
                        draft = "消息已发出，但被对方拒收了。";
                    } else {
                        draft = "[分享了图文消息]";
                    }
                    break;
                case prompt:
                    draft = ((PromptContent) lastMsg.getContent()).getPromptText();
                    break;
                default:
                    draft = ((TextContent) lastMsg.getContent()).getText();
                    break;
            }
        }
        // "isRead" and "isReadAtAll" are extras on the message content. A missing extra comes back
        // as null and counts as not yet read.
        MessageContent msgContent = lastMsg.getContent();
        Boolean isHasRead = msgContent.getBooleanExtra("isRead");
        Boolean isReadAtAll = msgContent.getBooleanExtra("isReadAtAll");
        long gId = 0;
        // Only group conversations have a numeric group id. Every other conversation uses key 0 in
        // the JGApplication.isAtMe and isAtall maps, so single chats share one entry.
        if (conv.getType().equals(ConversationType.group)) {
            gId = Long.parseLong(conv.getTargetId());
        }
        boolean atMe = false;
        boolean atAll = false;
        // An @me counts only while the message is not marked read. When the latest message does
        // not mention me, this group's @me flag in the shared map is reset to false.
        if (lastMsg.isAtMe()) {
            if (isHasRead == null || !isHasRead) {
                atMe = true;
            }

        } else {
            // Resetting the flag here keeps an old @ from staying on the row once a newer message
            // without an @ arrives.
            JGApplication.isAtMe.put(gId, false);

        }
        if (lastMsg.isAtAll()) {
            if (isReadAtAll == null || !isReadAtAll) {
                atAll = true;
            }

        } else {
            JGApplication.isAtall.put(gId, false);
        }
        // Red is reset on each call and set again only for an unread @all or @me whose flag is
        // also set in the shared map.
        data.setRed(false);
        // @all is checked before @me. For example, an unread @all from "Ann" in a group whose
        // isAtall entry is true gives "[@所有人] Ann: " plus the label, and the row turns red.
        if (atAll && JGApplication.isAtall.get(gId) != null && JGApplication.isAtall.get(gId)) {
            draft = "[@所有人] " + lastMsg.getFromUser().getDisplayName() + ": " + draft;
            data.setRed(true);
        } else if (atMe && JGApplication.isAtMe.get(gId) != null && JGApplication.isAtMe.get(gId)) {
            String name = lastMsg.getFromUser().getDisplayName();
            draft = getActivity().getString(R.string.somebody_at_me) + name + ": " + draft;
            data.setRed(true);

        } else if (lastMsg.getTargetType() == ConversationType.group && !draft.equals("[群成员变动]")) {
            UserInfo userInfo = lastMsg.getFromUser();
            if (userInfo != null) {
                String name = userInfo.getDisplayName();
                if (JGApplication.isAtall.get(gId) != null && JGApplication.isAtall.get(gId)) {
                    draft = "[@所有人] " + name + ": " + draft;
                } else if (JGApplication.isAtMe.get(gId) != null && JGApplication.isAtMe.get(gId)) {
                    draft = "[有人@我] " + name + ": " + draft;
                } else if (msgContent.getContentType() != ContentType.prompt
                        && (null == userInfo.getUserName() || !userInfo.getUserName().equals(JMessageClient.getMyInfo().getUserName()))) {
                    draft = name + ": " + draft;
                }
            }
        } else {
            // Single and other non-group conversations: an @ flag stored under key 0 still adds
            // its marker. Otherwise, sent single messages that are not prompts get a read or
            // unread marker.
            if (JGApplication.isAtall.get(gId) != null && JGApplication.isAtall.get(gId)) {
                draft = "[@所有人] " + draft;
            } else if (JGApplication.isAtMe.get(gId) != null && JGApplication.isAtMe.get(gId)) {
                draft = "[有人@我] " + draft;
            }
            /**
             * 已未读通过消息数量来计算，只能是我的消息才计算是否已读或未读
             */
            else if (lastMsg.getUnreceiptCnt() == 0) {
                if (lastMsg.getTargetType().equals(ConversationType.single) && lastMsg.getDirect().equals(MessageDirect.send)
                        && !lastMsg.getContentType().equals(ContentType.prompt)) {
                    if (!((UserInfo) lastMsg.getTargetInfo()).getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        draft = "[已读]" + draft;
                    }
                }
            } else {
                if (lastMsg.getTargetType().equals(ConversationType.single) && lastMsg.getDirect().equals(MessageDirect.send)
                        && !lastMsg.getContentType().equals(ContentType.prompt)) {
                    if (((UserInfo) lastMsg.getTargetInfo()).getUserName() != null
                            && !((UserInfo) lastMsg.getTargetInfo()).getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        draft = "[未读]" + draft;
                        SpannableStringBuilder builder = new SpannableStringBuilder(draft);
                        if (getActivity() != null) {
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.line_normal));
                            // The span covers characters 0 to 4, exactly the four characters of
                            // the "[未读]" prefix. The application context supplies the colour when
                            // the fragment has no activity.
                            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.line_normal));
                            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        draft = builder.toString();
                    }

                }
            }
        }

        // A null or missing message returns earlier, so a row keeps its previous subtitle in those
        // cases.
        data.setSubTitle(draft);
    }

    /**
     * Points the private-letter row at the most recent single conversation other than the editor
     * chat. The first loop sets the conversation, sort time and preview. The second loop stops at
     * the first such conversation with unread messages and marks the row unread. It only ever sets
     * unread to true.
     */
    private void getSingleConver() {
        List<Conversation> listConv = JMessageClient.getConversationList();
        if (listConv == null || listConv.size() < 1) {
            return;
        }
        // SortConvList decides which conversation counts as most recent, so the first qualifying
        // conversation after this sort is the one shown.
        Collections.sort(listConv, new SortConvList());
        for (int i = 0; i < listConv.size(); i++) {
            if (listConv.get(i).getType() == ConversationType.single) {
                if(listConv.get(i).getTargetId().equals(CacheManager.getInstance().readNewByPageFlag("direct_edition"))){
                    continue;
                }
                mSelfData.setConversation(listConv.get(i));
                mSelfData.setSortTime(listConv.get(i).getLastMsgDate());
                getConver(mSelfData);
                break;
            }
        }
        for (int i = 0; i < listConv.size(); i++) {
            if (listConv.get(i).getType() == ConversationType.single) {
                if(listConv.get(i).getTargetId().equals(CacheManager.getInstance().readNewByPageFlag("direct_edition"))){
                    continue;
                }
                if (listConv.get(i).getUnReadMsgCnt() > 0) {
                    mSelfData.setUnRead(true);
                    break;
                }
            }
        }

    }


    @Override
    public void clickGroup(int position) {
        // Rows with chatType "private" (built by loadConver) open the private chat with id, name
        // and photo. Every other row, including server groups, opens ChatActivity with its name
        // and id.
        if (!StringUtils.isEmpty(mJoinEntitys.get(position).getChatType()) && mJoinEntitys.get(position).getChatType().equals("private")) {
            UiNavigateUtil.startMsgChatActivity(getActivity(), mJoinEntitys.get(position).getId(), mJoinEntitys.get(position).getName(), mJoinEntitys.get(position).getPhoto(), "");
        } else {
            ChatActivity.getInstance(getActivity(), mJoinEntitys.get(position).getName(), mJoinEntitys.get(position).getId());
        }

    }

    @Override
    public void clickLocal(String localData) {
        if (localData == null) {
            return;
        }
        // The tapped row is identified by its title string, so these comparisons depend on
        // GroupAdapter passing back the exact text from mLocalTitle. A null value is ignored.
        if (localData.equals(mLocalTitle[0])) {
            if (!LoginKeyUtil.isLogin()) {
                ToastUtil.show("亲，您还没有登录哟~");
                return;
            }
            UiNavigateUtil.startDirectMsgActivity(getActivity());
        } else if (localData.equals(mLocalTitle[1])) {
            UiNavigateUtil.startMessageListActivity(getActivity());
        } else if (localData.equals(mLocalTitle[2])) {
            if (!LoginKeyUtil.isLogin()) {
                ToastUtil.show("亲，您还没有登录哟~");
                return;
            }
            // The runtime permission check applies only from Android M onward. Below M the
            // permission is treated as granted.
            int hasRecordAudioPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) : PackageManager.PERMISSION_GRANTED;
            if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, CODE_FOR_AUDIO_PERMISSION);

            }
            // The editor chat opens straight away, whether or not the permission request above has
            // been answered. Any answer is handled in onRequestPermissionsResult.
            ChatActivity.getSingleInstance(getActivity(), "直通小编", CacheManager.getInstance().readNewByPageFlag("direct_edition"));
        }
    }

    public void onEventMainThread(MessageEvent event) {
        //收到消息
        Message msg = event.getMessage();
        // Only group messages change this list. Single-chat events are ignored here.
        if (msg.getTargetType() == ConversationType.group) {
            long groupId = ((GroupInfo) msg.getTargetInfo()).getGroupID();
            if (msg.isAtMe()) {
                JGApplication.isAtMe.put(groupId, true);
            }
            if (msg.isAtAll()) {
                JGApplication.isAtall.put(groupId, true);

            }
            // Only type 2 rows whose gid equals the message's group id are considered. The first
            // match gets a fresh preview and is moved to index 0.
            for (GroupInfoEntity.GroupData item : mJoinEntitys) {
                if (item.getType() == 2) {
                    if (item.getGid() == groupId) {
                        getConver(item);
                        // The remove and the add change the list being iterated. The break right
                        // after them is needed, because continuing the for-each loop would throw
                        // ConcurrentModificationException.
                        mJoinEntitys.remove(item);
                        mJoinEntitys.add(0, item);
                        mGroupAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Sorts rows by their conversation's last message date, newest first. If either row has no
     * conversation, the pair compares as equal, so such rows are not moved relative to their
     * neighbours on that basis.
     */
    private void ListSort(List<GroupInfoEntity.GroupData> list) {
        Collections.sort(list, new Comparator<GroupInfoEntity.GroupData>() {
            public int compare(GroupInfoEntity.GroupData o1, GroupInfoEntity.GroupData o2) {
                if (o1.getConversation() != null && o2.getConversation() != null) {
                    if (o1.getConversation().getLastMsgDate() > o2.getConversation().getLastMsgDate()) {
                        return -1;
                    }
                    if (o1.getConversation().getLastMsgDate() < o2.getConversation().getLastMsgDate()) {
                        return 1;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Sorts by sortTime, newest first. For example, rows with sortTime 300, 100 and 200 end up in
     * the order 300, 200, 100.
     */
    private void ListSortAll(List<GroupInfoEntity.GroupData> list) {
        Collections.sort(list, new Comparator<GroupInfoEntity.GroupData>() {
            public int compare(GroupInfoEntity.GroupData o1, GroupInfoEntity.GroupData o2) {
                if (o1.getSortTime() > o2.getSortTime()) {
                    return -1;
                }
                if (o1.getSortTime() < o2.getSortTime()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate, so JMessage stops calling
        // onEventMainThread on this fragment.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }


    private void loadMsg() {
        // Push messages are stored per user as a list of JSON strings under "pushmsg" plus the
        // business user id.
        List<String> MessageList = PreferenceHelper.getList("pushmsg" + LoginKeyUtil.getBizUserId());

        ArrayList<HbbMessage> mArrayList = new ArrayList<>();
        mMsgData.setUnRead(false);
        // The row is unread if any message's "time" plus "_xx" has not been marked read in
        // CacheManager. An entry that is not valid JSON is skipped, and its stack trace is
        // printed.
        for (String strJson : MessageList) {
            try {
                JSONObject object = new JSONObject(strJson);
                String chatTime = object.optString("time");
                if (!CacheManager.getInstance().isDetailRead(chatTime + "_xx")) {
                    mMsgData.setUnRead(true);
                }
                HbbMessage mHbbMessage = new HbbMessage();
                mHbbMessage.setMsg_title(object.optString("title"));
                mHbbMessage.setChatTime(chatTime);
                mArrayList.add(mHbbMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sorts by chat time, newest first, so index 0 is the latest notification.
        ListSort(mArrayList);

        // With no stored messages the row keeps its current subtitle, time and sortTime. The
        // unread flag was already reset to false above.
        if (mArrayList.size() > 0) {
            mMsgData.setSubTitle(mArrayList.get(0).getMsg_title());
            mMsgData.setLastTime(DateUtil.getTimestampString(mArrayList.get(0).getChatTime()));
            mMsgData.setSortTime(DateUtil.stringToLong(mArrayList.get(0).getChatTime()));
        }

    }

    private void loadPrivate() {

        // Fetches the user's private letters. Only the first element of the response list is used,
        // to set the private-letter row's subtitle, time, sort time and unread state.
        ResponsStringData mResponsStringData = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                Log.e("jsonData", jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    // Any status other than the string "200" leaves the row unchanged. Parse
                    // errors are caught below and only printed.
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        List<PrivateChatBean> mPrivateChatBeans = gson.fromJson(data, new TypeToken<List<PrivateChatBean>>() {
                        }.getType());
                        if (mPrivateChatBeans != null && mPrivateChatBeans.size() > 0) {
                            PrivateChatBean mChatBean = mPrivateChatBeans.get(0);
                            ArrayList<HbbMessage> mArrayList = new ArrayList<>();
                            HbbMessage mHbbMessage = new HbbMessage();
                            mHbbMessage.setMsg_title(mChatBean.getRemarks());
                            // create_date is read as epoch milliseconds in a string. An empty
                            // value falls back to the current time, and a non-numeric one throws
                            // and is caught below.
                            mHbbMessage.setChatTime(DateUtil.getStringDateTime(Long.parseLong(StringUtils.isEmpty(mChatBean.getCreate_date()) ? String.valueOf(System.currentTimeMillis()) : mChatBean.getCreate_date())));
                            mArrayList.add(mHbbMessage);
                            // The read key is the create time formatted by getyyyyMMddHHmmDateTime
                            // plus "_xx", the same suffix loadMsg uses for notifications.
                            if (!CacheManager.getInstance().isDetailRead(DateUtil.getyyyyMMddHHmmDateTime(Long.parseLong(StringUtils.isEmpty(mChatBean.getCreate_date()) ? String.valueOf(System.currentTimeMillis()) : mChatBean.getCreate_date())) + "_xx")) {
                                mSelfData.setUnRead(true);
                            } else {
                                mSelfData.setUnRead(false);
                            }
                            ListSort(mArrayList);

                            if (mArrayList.size() > 0) {
                                mSelfData.setSubTitle(mArrayList.get(0).getMsg_title());
                                mSelfData.setLastTime(DateUtil.getTimestampString(mArrayList.get(0).getChatTime()));
                                mSelfData.setSortTime(DateUtil.stringToLong(mArrayList.get(0).getChatTime()));
                            }
                            // This callback changes mSelfData after the list was built, so the
                            // adapter is notified here for the row to redraw.
                            mGroupAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void failure(String jsonData) {

            }

        };
        // The only request parameter is userId, the business user id.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("userId", LoginKeyUtil.getBizUserId());
        httpProxy.loadPrivateChat(maps, mResponsStringData);


    }

    private void ListSort(ArrayList<HbbMessage> list) {
        Collections.sort(list, new Comparator<HbbMessage>() {
            public int compare(HbbMessage o1, HbbMessage o2) {
                // Each comparison parses both chat times in the "yyyy-MM-dd HH:mm:ss" pattern. If
                // either one fails to parse, the pair counts as equal.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = sdf.parse(o1.getChatTime());
                    Date dt2 = sdf.parse(o2.getChatTime());
                    if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    }
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to this fragment's audio request code. The dialog path is taken when the
        // first result is not a granted RECORD_AUDIO.
        if (requestCode == CODE_FOR_AUDIO_PERMISSION && permissions.length > 0 && grantResults.length > 0
                && (!permissions[0].equals(Manifest.permission.RECORD_AUDIO)
                || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // When the system will no longer show a rationale, a dialog explains that the
            // microphone is needed. Both buttons only close the dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("该功能需要赋予访问麦克风的权限，不开启将无法正常工作！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).create().show();
                return;
            }
        }
    }


    /**
     * Request code passed by clickLocal when asking for RECORD_AUDIO and matched in
     * onRequestPermissionsResult. Changing it in one place alone would stop the two from pairing.
     */
    public static final int CODE_FOR_AUDIO_PERMISSION = 1014;
}
