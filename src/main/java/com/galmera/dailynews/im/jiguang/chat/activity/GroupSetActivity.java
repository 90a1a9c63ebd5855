/*
 * Drives a group settings screen with a five-column grid of member avatars, the group name,
 * description and up to three tags, a file and album bar, a do-not-disturb switch and a leave or
 * disband button. onCreate reads the server group id and the messaging-SDK group id from the
 * intent, works out from the SDK conversation whether the current user owns the group, then
 * requests members, tags and group info. Presenter work comes back through the IGroupSetView
 * callbacks, while member paging goes straight through httpProxy. Ownership is known before the
 * member request, but admin status is only learned after each member page loads. Edits made in
 * child screens return through onActivityResult and trigger reloads or presenter updates.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.ui.SpaceItemDecoration;
import com.ellalin.widget.BottomLayout;
import com.galmera.dailynews.R;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.group.GroupFileActivity;
import com.galmera.dailynews.group.GroupTagActivity;
import com.galmera.dailynews.im.jiguang.chat.Interface.IGroupSetView;
import com.galmera.dailynews.im.jiguang.chat.adapter.GroupSetAdapter;
import com.galmera.dailynews.im.jiguang.chat.model.GroupInfor;
import com.galmera.dailynews.im.jiguang.chat.model.GroupTag;
import com.galmera.dailynews.im.jiguang.chat.model.Member;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.im.jiguang.chat.presenter.GroupSetPresenter;
import com.galmera.dailynews.im.jiguang.chat.utils.ToastUtil;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSetActivity extends BasicActivity implements IGroupSetView {

    /**
     * Passed as the intent flags to NickSignActivity to mark a description or name edit, not as
     * real Intent flags, hence the lint suppression on updateGroupNameDesc.
     */
    public static final int FLAGS_GROUP_DESC = 0x47;  //修改群描述
    public static final int FLAGS_GROUP_NAME = 0x49; // 修改群名
    public static final String GROUP_DESC_KEY = "group_desc_key"; // 群描述
    public static final String GROUP_NAME_KEY = "group_name_key"; // 群名
    /**
     * GROUP_DESC and GROUP_NAME are matched against the result code in onActivityResult; the
     * editor replies with one of them and the new text under the matching key above.
     */
    public static final int GROUP_DESC = 0x46; // 群描述
    public static final int GROUP_NAME = 0x48; // 群名
    private static final int ADD_FRIEND_REQUEST_CODE = 3;
    /**
     * Request code for the tag editor; a RESULT_OK reply reloads the tags.
     */
    public static final int FLAGS_GROUP_TAG = 0x4A;
    private static final String TAG = "GroupSetActivity";
    private GroupSetPresenter presenter;
    @BindView(R.id.recycle_view)
    RecyclerView recycler_view;
    private GroupSetAdapter adapter;
    private List<HomeMultiItemEntity> data;
    private Context mContext;
    private GroupInfo mGroupInfo;
    private String mMyUsername;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.tv_moreGroup)
    LinearLayout tv_moreGroup;
    @BindView(R.id.chat_detail_del_group)
    Button chat_detail_del_group;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.chat_detail_group_name)
    TextView chat_detail_group_name;
    @BindView(R.id.chat_detail_group_desc)
    TextView chat_detail_group_desc;
    @BindView(R.id.group_desc_ll)
    LinearLayout group_desc_ll;
    @BindView(R.id.group_name_ll)
    LinearLayout group_name_ll;
    @BindView(R.id.back_can)
    LinearLayout back_can;
    @BindView(R.id.group_tag)
    LinearLayout group_tag;
    @BindView(R.id.txt_tag1)
    TextView txt_tag1;
    @BindView(R.id.txt_tag2)
    TextView txt_tag2;
    @BindView(R.id.txt_tag3)
    TextView txt_tag3;
    @BindView(R.id.tv_noset)
    TextView tv_noset;
    @BindView(R.id.group_file_ll)
    BottomLayout group_file_ll;
    @BindView(R.id.lineView2)
    View lineview2;
    /**
     * Paging state from the last successful member load: pageCount is the page index requested,
     * pageTotal the server's total field and dataTotal the records field shown in the title.
     */
    private int pageCount = 1;
    private int pageTotal;
    private int dataTotal;
    /**
     * Last non-empty group description, handed to the editor when the description row is tapped.
     */
    private String remarks;

    /**
     * mIsCreator is fixed in initData from the SDK group owner; mIsAdmin is set only in
     * checkAdminSuccess, so it stays false until the first member page has loaded.
     */
    private boolean mIsCreator = false;
    private boolean mIsAdmin = false;
    /**
     * Messaging-SDK group id, overwritten in onCreate by the mGroupId extra, which falls back to 0
     * when absent; id is the server-side group id used by the presenter and HTTP calls.
     */
    private long mGroupId = 35247457L;
    private String id = "", adminCheck = "";
    private CheckBox box_disturb;
    /**
     * Set by getGroupInfoSuccess; while it is null the name and description rows ignore taps.
     */
    private GroupInfor groupInfor;
    /**
     * Created afresh in onActivityResult whenever reply data arrives, and dismissed by the update
     * success callbacks.
     */
    private ProgressDialog mDialog;
    protected LadingDialog ldialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_set);
        ButterKnife.bind(this);
        mContext = this;
        // Both ids must be read before initData, which looks up the conversation by mGroupId, and
        // before the loads that use id.
        id = getIntent().getStringExtra("id");
        mGroupId = getIntent().getLongExtra("mGroupId", 0);
        presenter = new GroupSetPresenter(this);
        // initData must run before loadMember because the page size depends on mIsCreator, and
        // before initDataEvent, which attaches listeners to the adapter and checkbox it creates.
        initData();
        initDataEvent();
        initFileManager();
        loadMember(id, 1);
        presenter.findTags(id);
        presenter.getGroupInfo(id);
    }

    /**
     * Adds a file tab and an album tab to the bottom bar; each opens GroupFileActivity for this
     * group with a role string chosen as creator first, then admin, then member.
     */
    private void initFileManager() {
        group_file_ll.setVisibility(View.VISIBLE);
        lineview2.setVisibility(View.VISIBLE);
        String[] titles = {"文件", "相册"};
        int[] icons = {R.drawable.icon_group_file_wj_gray, R.drawable.icon_group_file_img_gray};
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            BottomLayout.Tab tab = new BottomLayout.Tab(titles[i], icons[i]);
            group_file_ll.addTab(tab);
        }
        int tabsCount = group_file_ll.getTabsCount();
        for (int i = 0; i < tabsCount; i++) {
            group_file_ll.getTabView(i).showBig(false);
            group_file_ll.getTabView(i).setView11(false);
            group_file_ll.getTabView(i).setTextColor(getResources().getColor(R.color.textTitle));
        }
        group_file_ll.setOnTabSelectListener(new BottomLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(BottomLayout.Tab tab) {
                // Dispatch is by the tab's label text, so these cases must match the titles array
                // exactly.
                switch (tab.getText()) {
                    case "文件":
                        if (mIsCreator) {
                            GroupFileActivity.getInstance(GroupSetActivity.this, GroupFileActivity.Type.File, id, "creater");
                        } else if (mIsAdmin) {
                            GroupFileActivity.getInstance(GroupSetActivity.this, GroupFileActivity.Type.File, id, "admin");
                        } else {
                            GroupFileActivity.getInstance(GroupSetActivity.this, GroupFileActivity.Type.File, id, "member");
                        }
                        break;
                    case "相册":
                        if (mIsCreator) {
                            GroupFileActivity.getInstance(GroupSetActivity.this, GroupFileActivity.Type.Img, id, "creater");
                        } else if (mIsAdmin) {
                            GroupFileActivity.getInstance(GroupSetActivity.this, GroupFileActivity.Type.Img, id, "admin");
                        } else {
                            GroupFileActivity.getInstance(GroupSetActivity.this, GroupFileActivity.Type.Img, id, "member");
                        }
                        break;
                }
            }
        });
    }

    private void initData() {
        // When the SDK has no conversation for mGroupId, mGroupInfo stays null and the user is
        // treated as non-creator; the disturb switch then reverts every toggle.
        Conversation conv = JMessageClient.getGroupConversation(mGroupId);
        if (conv != null) {
            mGroupInfo = (GroupInfo) conv.getTargetInfo();
            String owner = mGroupInfo.getGroupOwner();
            mMyUsername = JMessageClient.getMyInfo().getUserName();
            if (owner != null && owner.equals(mMyUsername)) {
                mIsCreator = true;
            }
        }
        // Five columns, so a full page of twenty cells fills four rows.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 5));
        int spanValue = getResources().getDimensionPixelSize(R.dimen.space_10px);
        int spanValue2 = getResources().getDimensionPixelSize(R.dimen.space_10px);
        recycler_view.addItemDecoration(new SpaceItemDecoration(spanValue, spanValue2));
        data = new ArrayList<>();
        adapter = new GroupSetAdapter(data);
        recycler_view.setAdapter(adapter);

        box_disturb = findViewById(R.id.ck_box_disturb);
        // Any non-empty cached value means do-not-disturb is on; the listener writes 1 or an empty
        // string under this same key.
        String value = CacheManager.getInstance().readNewByPageFlag("disturb"+mGroupId);
        if (StringUtils.isEmpty(value)) {
            box_disturb.setChecked(false); // 不免打扰
        } else {
            box_disturb.setChecked(true); // 免打扰
        }
    }

    private void initDataEvent() {
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupSetActivity.this.finish();
            }
        });

        tv_moreGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupMembersActivity.getInstance(GroupSetActivity.this, id);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Member member = (Member) adapter.getItem(position);
                // The ids add and del mark the placeholder cells appended by loadMember and
                // checkAdminSuccess, not real members.
                if (member.getId().equals("add")) {
                    showContacts();
                } else if (member.getId().equals("del")) {
                    Intent intent = new Intent(GroupSetActivity.this, RemoveMemberActivity.class);
                    intent.putExtra("id", id);
                    // Shares request code 21 with showContacts, so a RESULT_OK reply from either
                    // screen reloads page 1 of the members.
                    GroupSetActivity.this.startActivityForResult(intent, 21);
                } else {
                    // Creators and admins open the member's info screen with their role; everyone
                    // else gets the plain author page.
                    if (mIsCreator) {
                        SearchFriendInfoActivity.getInstance(GroupSetActivity.this, id, member.getId(), "creater");
                    } else if (mIsAdmin) {
                        SearchFriendInfoActivity.getInstance(GroupSetActivity.this, id, member.getId(), "admin");
                    } else {
                        UiNavigateUtil.startAuthorActivity(GroupSetActivity.this, member.getId(), member.getNickName());
                    }
                }
            }
        });

        chat_detail_del_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner must confirm and disband the group; other members leave at once, and
                // exitGroupSuccess closes the screen.
                if (mIsCreator) {
                    showDialog();
                } else {
                    presenter.exitGroup(id, mGroupId);
                }
            }
        });

        group_desc_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfor == null) {
                    return;
                }
                // Description row uses type 2; creators and admins may edit, others only view. The
                // text passed is the cached remarks, which is still null if the server returned no
                // description.
                if (mIsCreator) {
                    updateGroupNameDesc(2, remarks, true);
                } else if (mIsAdmin) {
                    updateGroupNameDesc(2, remarks, true);
                } else {
                    updateGroupNameDesc(2, remarks, false);
                }
            }
        });
        group_name_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfor == null) {
                    return;
                }
                // Name row uses type 1 and passes the text currently displayed.
                if (mIsCreator) {
                    updateGroupNameDesc(1, chat_detail_group_name.getText().toString(), true);
                } else if (mIsAdmin) {
                    updateGroupNameDesc(1, chat_detail_group_name.getText().toString(), true);
                } else {
                    updateGroupNameDesc(1, chat_detail_group_name.getText().toString(), false);
                }
            }
        });
        group_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner can open the tag editor; taps from anyone else do nothing.
                if (mIsCreator) {
                    Intent intent = new Intent(GroupSetActivity.this, GroupTagActivity.class);
                    intent.putExtra("gid", id);
                    startActivityForResult(intent, FLAGS_GROUP_TAG);
                }
            }
        });

        // The listener is attached after initData has set the cached state, so the initial
        // setChecked does not call the SDK. The callback stores the state only when the result
        // code is 0, otherwise it restores the box without firing this listener. Calling
        // setChecked with the value the box already holds does not fire this listener again.
        box_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept so the SDK callbacks can reattach this same listener after reverting the
                // box.
                final CompoundButton.OnCheckedChangeListener listener = this;
                // Without SDK group info there is nothing to update, so the toggle is undone
                // straight away.
                if (mGroupInfo == null) {
                    box_disturb.setOnCheckedChangeListener(null);
                    box_disturb.setChecked(!isChecked);
                    box_disturb.setOnCheckedChangeListener(listener);
                    return;
                }
                // Passes 1 to turn do-not-disturb on and 0 to turn it off.
                if (isChecked) {
                    mGroupInfo.setNoDisturb(1, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            if (i != 0) {
                                box_disturb.setOnCheckedChangeListener(null);
                                box_disturb.setChecked(false);
                                box_disturb.setOnCheckedChangeListener(listener);
                                return;
                            }
                            box_disturb.setChecked(true);
                            // Stores 1 so initData reads the switch as on next time.
                            CacheManager.getInstance().saveNewByPageFlag("disturb"+mGroupId,"1");
                        }
                    });
                } else {
                    mGroupInfo.setNoDisturb(0, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            if (i != 0) {
                                box_disturb.setOnCheckedChangeListener(null);
                                box_disturb.setChecked(true);
                                box_disturb.setOnCheckedChangeListener(listener);
                                return;
                            }
                            box_disturb.setChecked(false);
                            // Stores an empty string, which initData reads as off.
                            CacheManager.getInstance().saveNewByPageFlag("disturb"+mGroupId,"");
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the friend picker for adding members; it replies under request code 21 like the
     * removal screen.
     */
    public void showContacts() {
        Intent intent = new Intent(this, SelectFriendActivity.class);
        intent.putExtra("id", id);
        startActivityForResult(intent, 21);
    }

    /**
     * Fetches one page of members and rebuilds the grid so it holds at most twenty cells. Example:
     * an owner asks for 18 members and gets 18 plus add and del; a non-owner asks for 19 and gets
     * 19 plus add; an admin's extra del cell is fitted in later by checkAdminSuccess.
     */
    private void loadMember(String id,int pageIndex) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("groupId",id);
        if(mIsCreator){
            postParams.put("pageSize", "18");
        }else {
            postParams.put("pageSize", "19");
        }
        postParams.put("pageNo", pageIndex+"");

        ResponsStringData responsData = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                // Hides the loading dialog if one is showing; that dialog is created by
                // initDialog.
                GroupSetActivity.this.dismissDialog();
                try {
                    JSONObject json = new JSONObject(jsonData);
                    String status = json.getString("status");
                    JSONObject jsonObject = json.optJSONObject("data");
                    // Any status but 200 leaves the grid and title unchanged.
                    if ("200".equals(status)) {
                        pageTotal = jsonObject.getInt("total");
                        pageCount = pageIndex;
                        dataTotal = jsonObject.getInt("records");
                        txt_title.setText("群设置（" + dataTotal + "）");
                        // More than one page means some members are not shown, so the link to the
                        // full member list appears; nothing here hides it again.
                        if (pageTotal > 1) {
                            tv_moreGroup.setVisibility(View.VISIBLE);
                        }
                        // Cleared only after a good response, so a failed reload keeps the
                        // previous grid.
                        data.clear();
                        JSONArray jsonArray = jsonObject.optJSONArray("rows");
                        if (jsonArray != null) {
                            Gson mGson = new Gson();
                            List<Member> lists = mGson.fromJson(jsonArray.toString(),
                                    new TypeToken<ArrayList<Member>>() { }.getType());
                            data.addAll(lists);
                        }
                        // The add cell always follows the members; at this point del is appended
                        // for the owner only.
                        Member add = new Member();
                        add.setId("add");
                        data.add(add);
                        if (mIsCreator) {
                            Member del = new Member();
                            del.setId("del");
                            data.add(del);
                        }
                        adapter.notifyDataSetChanged();
                        // Admin status is checked after every load because checkAdminSuccess edits
                        // the freshly built list.
                        presenter.checkAdmin(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                GroupSetActivity.this.dismissDialog();
            }
        };
        httpProxy.findMembers(postParams, responsData);
    }

    /**
     * Creates the loading dialog once and reuses it on later calls; a touch outside cancels it.
     */
    public void initDialog() {
        if (ldialog == null) {
            ldialog = new LadingDialog(this, R.style.progress_dialog, "加载中");
            ldialog.setCanceledOnTouchOutside(true);
        }
        ldialog.show();
    }

    public void dismissDialog() {
        if (ldialog != null && ldialog.isShowing())
            ldialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies that carry data are checked against the editor's result codes; mDialog is
        // created here so the update success callbacks can dismiss it.
        if (data != null) {
            Bundle bundle = data.getExtras();
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("正在修改");
            switch (resultCode) {
                case GROUP_NAME:
                    mDialog.show();
                    String mGroupName = bundle.getString(GROUP_NAME_KEY);
                    // An empty name is rejected locally and never sent, while an empty description
                    // in the next case is sent as is.
                    if (TextUtils.isEmpty(mGroupName)) {
                        mDialog.dismiss();
                        ToastUtil.shortToast(mContext, "输入不能是空");
                    } else {
                        presenter.updateGroupName(id, mGroupName);
                    }
                    break;
                case GROUP_DESC:
                    mDialog.show();
                    String groupDesc = bundle.getString(GROUP_DESC_KEY);
                    presenter.updateGroupDesc(id, groupDesc);
                    break;
            }
        }
        // Checked even when data was null, so a RESULT_OK without extras from the member screens
        // still triggers the reload.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            loadMember(id, 1);
        }
        if (requestCode == FLAGS_GROUP_TAG && resultCode == RESULT_OK) {
            presenter.findTags(id);
        }
    }

    /**
     * Called once leaving or disbanding has succeeded.
     */
    @Override
    public void exitGroupSuccess() {
        finish();
    }

    @Override
    public void checkAdminSuccess(String isAdmin) {
        adminCheck = isAdmin;
        if (!mIsCreator && isAdmin.equals("1")) {
            mIsAdmin = true;
            int s = data.size();
            if (s == 20) {
                data.remove(s-2);
                tv_moreGroup.setVisibility(View.VISIBLE);
            }
            Member del = new Member();
            del.setId("del");
            data.add(del);
            adapter.notifyDataSetChanged();
        } else {
            mIsAdmin = false;
        }
        // The progress overlay stays up until this admin check answers.
        progress_view.setVisibility(View.GONE);
    }

    @Override
    public void findTagsSuccess(List<GroupTag> groupTags) {
        txt_tag3.setVisibility(View.GONE);
        txt_tag2.setVisibility(View.GONE);
        txt_tag1.setVisibility(View.GONE);
        if (groupTags.size() > 0) {
            tv_noset.setVisibility(View.GONE);
            for (int i = 0; i < groupTags.size(); i++) {
                if (i == 0) {
                    txt_tag3.setText(groupTags.get(i).getRemarks());
                    txt_tag3.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    txt_tag2.setText(groupTags.get(i).getRemarks());
                    txt_tag2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    txt_tag1.setText(groupTags.get(i).getRemarks());
                    txt_tag1.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            tv_noset.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getGroupInfoSuccess(GroupInfor body) {
        groupInfor = body;
        if (!StringUtil.isEmpty(body.getName()))
            chat_detail_group_name.setText(body.getName());
        if (!StringUtil.isEmpty(body.getRemarks())) {
            remarks = body.getRemarks();
            chat_detail_group_desc.setText(body.getRemarks());
        }
    }

    @Override
    public void updateGroupNameSuccess(String name) {
        mDialog.dismiss();
        chat_detail_group_name.setText(name);
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(10001, intent);
    }

    @Override
    public void updateGroupDescSuccess(String desc) {
        mDialog.dismiss();
        chat_detail_group_desc.setText(desc);
        remarks = desc;
    }

    /**
     * Confirmation for the owner; only the positive button disbands the group through the
     * presenter.
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("删除并退出群，此群即解散，是否继续？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.disbandGroup(id, mGroupId);
            }
        });
        dialog.show();
    }

    /**
     * Opens NickSignActivity to view or edit the name (type 1) or the description (any other
     * type), with the mode in the intent flags, the text under group_name or group_desc and edit
     * permission under flag. Both modes use request code GROUP_NAME, and onActivityResult tells
     * them apart by result code.
     */
    @SuppressLint("WrongConstant")
    public void updateGroupNameDesc(int type, String field, boolean isCanEdit) {
        Intent intent = new Intent(this, NickSignActivity.class);
        if (type == 1) {
            intent.setFlags(FLAGS_GROUP_NAME);
            intent.putExtra("group_name", field);
        } else {
            intent.setFlags(FLAGS_GROUP_DESC);
            intent.putExtra("group_desc", field);
        }
        intent.putExtra("flag", isCanEdit);
        startActivityForResult(intent, GROUP_NAME);
    }

}
