/*
 * Lists chat groups in one of two modes, chosen by whether the launch intent carries a non-empty
 * newId. Without it, groups of one small program are loaded page by page. With it, the user's
 * joined groups are loaded so shared content can be carried into a chat. Each response is parsed
 * into GroupData items, enriched from the local IM conversation with a last-message preview and
 * time, sorted newest first and added to mJoinEntitys, the list the adapter shows. onResume logs
 * into the IM client when needed and reloads page 1. Tapping an item opens ChatActivity or sends a
 * join request. Incoming group messages move the matching row to the top.
 */
package com.galmera.dailynews.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.adapter.GroupChatAdapter;
import com.galmera.dailynews.group.entity.GroupInfoEntity;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.im.jiguang.chat.utils.TimeFormat;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.GsonUtils;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    @BindView(R.id.mNullView)
    TextView mNullView;
    @BindView(R.id.mRecycleView)
    PullToRefreshRecyclerView mRecycleView;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.image_left)
    ImageView image_left;
    @BindView(R.id.text_title)
    TextView text_title;
    private GroupChatAdapter mGroupAdapter;
    /**
     * The same list instance is handed to the adapter, so changes made here appear after
     * notifyDataSetChanged. The click and message handlers cast its elements to
     * GroupInfoEntity.GroupData, so only that type may be added.
     */
    private List<HomeMultiItemEntity> mJoinEntitys = new ArrayList<>();
    String smallProgramId;
    String smallProgramName;
    /**
     * A non-empty value selects share mode both in initDataInfo and in the item click handler.
     */
    String newId;
    int fileType;

    /**
     * Holds the last page loaded successfully in small-program mode. Share mode never sets it, so
     * it stays 0 there and every load replaces the whole list.
     */
    private int pageIndex;
    /**
     * Set from data.total of the small-program response. onPullUpToRefresh stops requesting more
     * pages once pageIndex reaches this value.
     */
    private int pageTotal;
    /**
     * Never reset, so the single-group auto-open in initRecycleViewData happens at most once per
     * activity, even though onResume reloads the list each time.
     */
    private boolean autoOpened;


    /**
     * 启动小程序群组列表界面
     *
     * @param context 上下文
     */
    public static void getInstance(Context context, String smallProgramId, String smallProgramName) {
        // No newId extra is set, so the screen opens in small-program list mode.
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("smallProgramId", smallProgramId);
        intent.putExtra("smallProgramName", smallProgramName);
        context.startActivity(intent);
    }

    /***
     * 启动分享群组
     *
     * @param context
     * @param newId
     */
    public static void getShareInstance(Context context, String newId, String title, String desc, String imageUrl, int fileType) {
        // title, desc and imageUrl are not read in onCreate; they are read back from the intent
        // only when a joined group is tapped.
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("newId", newId);
        intent.putExtra("desc", desc);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_group);
        ButterKnife.bind(this);
        // Registration is what delivers onEventMainThread and onEvent. It is undone in onDestroy.
        JMessageClient.registerEventReceiver(this);

        newId = getIntent().getStringExtra("newId");
        // Defaults to 0 when the share launcher was not used.
        fileType = getIntent().getIntExtra("fileType", 0);
        smallProgramId = getIntent().getStringExtra("smallProgramId");
        smallProgramName = getIntent().getStringExtra("smallProgramName");

        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_title.setText(smallProgramName);

        initRecycleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null own-info means no IM user is logged in. The login runs asynchronously and the
        // list load below does not wait for it.
        if (JMessageClient.getMyInfo() == null) {
            loginJG();
        }
        // Loading page 1 clears the list, so returning from a chat refreshes previews and order.
        initDataInfo(1);
    }

    private void initRecycleView() {
        mGroupAdapter = new GroupChatAdapter(mJoinEntitys);
        mGroupAdapter.setContext(this);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Only pull-from-end is enabled, so paging is driven by onPullUpToRefresh.
        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//设置可上拉加载
        mRecycleView.setScrollingWhileRefreshingEnabled(true); // 设置是否允许在刷新过程中继续滑动
        mRecycleView.setOnRefreshListener(this);
        mRecycleView.getRefreshableView().setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position can index mJoinEntitys directly because that list is the adapter's
                // data.
                GroupInfoEntity.GroupData entity = (GroupInfoEntity.GroupData) mJoinEntitys.get(position);

                // A value of 1 opens the chat; any other value sends a join request instead.
                if (entity.getHasJoined() == 1) {
                    if (StringUtils.isEmpty(newId)) {
                        ChatActivity.getInstance(GroupChatActivity.this, entity.getName(), entity.getId());
                    } else {
                        // 携带内容进入群聊
                        ChatActivity.getShareInstance(GroupChatActivity.this, entity.getName(), entity.getId(),
                                getIntent().getStringExtra("title"),
                                getIntent().getStringExtra("desc"),
                                getIntent().getStringExtra("imageUrl"),
                                getIntent().getStringExtra("newId"),
                                fileType);
                    }
                } else {
                    joinGroup(entity.getId());
                }
            }
        });
    }

    /*****
     * 获取群组数据
     */
    private void initDataInfo(final int pageNo) {
        // In share mode no paging parameters are sent and the joined groups come back in one
        // response.
        if (!StringUtils.isEmpty(newId)) {
            //  获取当前用户加入的群聊
            httpProxy.findJoinedGroups(new ResponsStringData() {

                @Override
                public void success(String s) {
                    progress_view.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(s);
                        String status = object.optString("status");
                        // The status is compared as the string "200". Any other status leaves the
                        // list unchanged, but the refresh is still completed below.
                        if ("200".equalsIgnoreCase(status)) {
                            GroupInfoEntity infoEntity = GsonUtils.josnToModule(s, GroupInfoEntity.class);
                            // pageIndex is not touched here, so it stays 0 and initRecycleViewData
                            // clears the old list before adding.
                            initRecycleViewData(infoEntity.getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after both a successful parse and a caught JSONException, so the
                    // loading indicator stops either way.
                    mRecycleView.onRefreshComplete();
                }

                @Override
                public void failure(String s) {
                    progress_view.setVisibility(View.GONE);
                    mRecycleView.onRefreshComplete();
                }
            });

        } else {
            //  获取指定小程序下面的群组
            HashMap<String, String> params = new HashMap<>();
            params.put("smallProgramId", smallProgramId);//	小程序id
            // Requests a fixed page size of 30.
            params.put("pageSize", "30");//	分页大小
            params.put("pageNo", "" + pageNo);//	查询的页码
            httpProxy.findAllGroups(params, new ResponsStringData() {

                @Override
                public void success(String s) {
                    progress_view.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(s);
                        String status = object.optString("status");
                        if ("200".equalsIgnoreCase(status)) {
                            JSONObject jsonObject = object.optJSONObject("data");
                            // getInt throws JSONException when "total" is missing; that is caught
                            // below and the list is left unchanged.
                            pageTotal = jsonObject.getInt("total");
                            // Updated only after a successful response, so a failed load keeps the
                            // previous page and the next pull-up asks for the same page again.
                            pageIndex = pageNo;
                            JSONArray rows = jsonObject.getJSONArray("rows");
                            if (rows != null) {
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds a List of GroupData rather than of raw maps.
                                TypeToken<List<GroupInfoEntity.GroupData>> token = new TypeToken<List<GroupInfoEntity.GroupData>>() {
                                };
                                Gson gson = new Gson();
                                List<GroupInfoEntity.GroupData> groups = gson.fromJson(rows.toString(), token.getType());

                                initRecycleViewData(groups);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mRecycleView.onRefreshComplete();
                }

                @Override
                public void failure(String s) {
                    progress_view.setVisibility(View.GONE);
                    mRecycleView.onRefreshComplete();
                }
            });
        }

    }

    /****
     * 获取个人群组属性
     *
     * @param entity
     */
    private void getGroupConver(GroupInfoEntity.GroupData entity) {
        // Groups with no local conversation keep a null conversation and an unset sort time and
        // get no preview; the comparator puts them last.
        Conversation conversation = JMessageClient.getGroupConversation(entity.getGid());
        if (conversation == null) {
            return;
        }
        entity.setConversation(conversation);
        entity.setSortTime(conversation.getLastMsgDate());
        getConver(entity);
    }

    /**
     * Builds the row subtitle and time from the conversation's latest message. For example, a text
     * "hi" from another user shown as Bob becomes "Bob: hi". The same text sent by the logged-in
     * user stays "hi", and if it mentions the user it becomes "[有人@我] Bob: hi".
     */
    private void getConver(GroupInfoEntity.GroupData entity) {
        Conversation conversation = entity.getConversation();
        if (conversation == null) {
            return;
        }
        Message message = conversation.getLatestMessage();
        if (message == null) {
            return;
        }
        TimeFormat timeFormat = new TimeFormat(this, message.getCreateTime());
        String time = timeFormat.getTime();
        entity.setLastTime(time);

        String text = "";
        switch (message.getContentType()) {
            case text:
                TextContent textContent = (TextContent) message.getContent();
                text = textContent.getText();
                break;
            case image:
                text = getString(R.string.type_picture);
                break;
            case voice:
                text = getString(R.string.type_voice);
                break;
            case location:
                text = getString(R.string.type_location);
                break;
            case file:
                // A file message whose content has a non-empty "video" extra is labelled as a
                // small video; other file messages get the file label.
                if (!TextUtils.isEmpty(message.getContent().getStringExtra("video"))) {
                    text = getString(R.string.type_smallvideo);
                } else {
                    text = getString(R.string.type_file);
                }
                break;
            case custom:
                // A Boolean is used because the value may be absent; only a non-null true selects
                // the blacklist text.
                Boolean isBlackMsg = ((CustomContent) message.getContent()).getBooleanValue("blackList");
                if (null != isBlackMsg && isBlackMsg) {
                    text = getString(R.string.jmui_server_803008);
                } else {
                    text = getString(R.string.type_custom);
                }
                break;
            case video:
                text = getString(R.string.type_video);
                break;
            case eventNotification:
                text = getString(R.string.group_notification);
                break;
            case prompt:
                text = ((PromptContent) message.getContent()).getPromptText();
                break;
            default:
                // Unlisted content types get a preview only if their content is a TextContent;
                // otherwise the text stays empty.
                if (message.getContent() instanceof TextContent) {
                    TextContent defaultContent = (TextContent) message.getContent();
                    text = defaultContent.getText();
                }
                break;
        }

        // A preview equal to the literal "[群成员变动]" is shown without any sender prefix.
        if (!text.equals("[群成员变动]")) {
            UserInfo fromUser = message.getFromUser();
            String name = fromUser.getDisplayName();
            // The checks run in order: a mention of the user wins over a mention of everyone,
            // which wins over the plain case.
            if (message.isAtMe()) {
                text = "[有人@我] " + name + ": " + text;
            } else if (message.isAtAll()) {
                text = "[@所有人] " + name + ": " + text;
            } else {
                // Compares user names with the logged-in user, so the user's own plain messages
                // get no name prefix; this relies on getMyInfo being non-null here.
                if (!fromUser.getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                    text = name + ": " + text;
                }
            }
        }
        entity.setSubTitle(text);
    }

    /*****
     * 初始化群组信息
     *
     * @param entitys
     */
    private void initRecycleViewData(List<GroupInfoEntity.GroupData> entitys) {
        // Page 1 (and the 0 of share mode) starts a fresh list; later pages append.
        if (pageIndex <= 1) {
            mJoinEntitys.clear();
        }
        if (entitys != null && entitys.size() > 0) {
            // The conversation must be attached before sorting, because the comparator reads it.
            for (GroupInfoEntity.GroupData entity : entitys) {
                getGroupConver(entity);
            }
            // Only the incoming page is sorted, so ordering holds within each page, not across
            // pages that were appended.
            ListSort(entitys);

            mJoinEntitys.addAll(entitys);
        }

        // The empty view reflects the whole list, not just the page that just arrived.
        if (mJoinEntitys.size() > 0) {
            mNullView.setVisibility(View.GONE);
        } else {
            mNullView.setVisibility(View.VISIBLE);
        }
        mGroupAdapter.notifyDataSetChanged();

        // Fires only when this response held exactly one group and the list now has exactly one.
        // For example, page 1 returning a single group gives 1 and 1. In share mode a joined group
        // is not opened automatically, but a group the user has not joined still gets a join
        // request.
        if (!autoOpened && entitys != null && entitys.size() == 1 && mJoinEntitys.size() == 1) {
            autoOpened = true;
            if (entitys.get(0).getHasJoined() == 1) {
                if (StringUtils.isEmpty(newId)) {
                    ChatActivity.getInstance(GroupChatActivity.this, entitys.get(0).getName(), entitys.get(0).getId());
                }
            } else {
                joinGroup(entitys.get(0).getId());
            }
        }

    }

    /*******
     * 对List进行排序
     *
     * @param entitys
     */
    private void ListSort(List<GroupInfoEntity.GroupData> entitys) {
        // Entries with a null conversation sort after those that have one. The rest are ordered by
        // lastMsgDate descending, so dates 200 and 100 sort as 200 then 100; equal dates or two
        // null conversations compare as 0.
        Collections.sort(entitys, new Comparator<GroupInfoEntity.GroupData>() {
            @Override
            public int compare(GroupInfoEntity.GroupData o1, GroupInfoEntity.GroupData o2) {
                if (o1.getConversation() == null || o2.getConversation() == null) {
                    if (o1.getConversation() == null) {
                        return o2.getConversation() == null ? 0 : 1;
                    }
                    return -1;
                }
                if (o1.getConversation().getLastMsgDate() > o2.getConversation().getLastMsgDate()) {
                    return -1;
                } else if (o1.getConversation().getLastMsgDate() < o2.getConversation().getLastMsgDate()) {
                    return 1;
                }

                return 0;
            }
        });
    }

    /**
     * 用户点击加群提交申请按钮
     */
    public void joinGroup(final String groupId) {
        // The status is read as an int here, unlike the string comparison in initDataInfo. A data
        // value of "joined" opens the chat; any other value shows the private-group toast. A
        // non-200 status shows the server's message, and a parse failure shows the retry toast.
        ResponsStringData resp = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    if (status == 200) {
                        String joinStatus = object.getString("data");
                        if (joinStatus.equals("joined")) {
                            // The group name is passed as empty because the join response carries
                            // only a status.
                            ChatActivity.getInstance(GroupChatActivity.this, "", groupId);
                        } else {
                            ToastUtil.show("对不起，该群为私有群");
                        }
                    } else {
                        ToastUtil.show(object.getString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("加群失败，请稍后重试");
                }
            }

            @Override
            public void failure(String s) {
                ToastUtil.show("加群失败，请稍后重试");
            }
        };
        httpProxy.joinGroup(groupId, resp);
    }

    /**
     * Handles incoming IM messages on the main thread, so the adapter can be notified directly.
     * Only group messages are considered.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        if (msg.getTargetType() == ConversationType.group) {
            GroupInfo info = ((GroupInfo) msg.getTargetInfo());
            long gid = info.getGroupID();
            for (HomeMultiItemEntity entity1 : mJoinEntitys) {
                GroupInfoEntity.GroupData entity = (GroupInfoEntity.GroupData) entity1;
                // Only entries whose getType() returns 2 are matched against the message's group
                // id.
                if (entity.getType() == 2) {
                    if (entity.getGid() == gid) {
                        getConver(entity);
                        // The loop breaks right after the list is modified, so the iteration does
                        // not continue over the changed list.
                        mJoinEntitys.remove(entity);
                        mJoinEntitys.add(0, entity);
                        mGroupAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(LoginStateChangeEvent event) {
        // A null own-info in the event means the IM session ended, so a new login is started.
        if (event.getMyInfo() == null) {
            loginJG();
        }
    }

    private void loginJG() {
        // The business user id with hyphens removed is passed for both login arguments. The result
        // is only logged and not retried.
        JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-", ""),
                LoginKeyUtil.getBizUserId().replace("-", ""), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        Log.e("login", "登录极光" + i + "  : " + s);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to an activity that is being destroyed.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Without a network the request is skipped, but onRefreshComplete is still needed so the
        // refresh indicator stops.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mRecycleView.onRefreshComplete();
            return;
        }

        // Loading page 1 makes initRecycleViewData clear the list before the new rows are added.
        initDataInfo(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mRecycleView.onRefreshComplete();
            return;
        }

        // In share mode both values stay 0, so a pull-up there always shows the all-loaded toast.
        if (pageIndex >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            mRecycleView.onRefreshComplete();
            return;
        }

        // pageIndex is advanced only when the response succeeds, inside initDataInfo.
        initDataInfo(pageIndex + 1);
    }

}
