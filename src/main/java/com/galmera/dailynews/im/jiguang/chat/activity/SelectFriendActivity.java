/*
 * Lists the user's friends page by page, lets the user pick several of them, and then either adds
 * the picks to an existing group or creates a new group with them. The "id" extra selects the
 * mode: a non-empty group id sends the confirm button to addMember, and an empty one sends it to
 * creatGroup. http_getFriendList maps each returned row to a FollowBean and puts it into the data
 * list that GroupAdapter draws. pageCount and pageTotal steer paging, and friendListLoadFailed
 * steps pageCount back after a failed load. Results go back to the caller through setResult.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.follow.FollowBean;
import com.galmera.dailynews.group.entity.AddressInfoBean;
import com.galmera.dailynews.group.entity.CreatGroupEntity;
import com.galmera.dailynews.im.jiguang.chat.adapter.GroupAdapter;
import com.galmera.dailynews.im.jiguang.chat.adapter.SelectAddAdapter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FollowAndFansBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.GsonUtils;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectFriendActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recycler_view;
    /**
     * The same list object is handed to GroupAdapter, so clear and addAll on it, followed by
     * notifyDataSetChanged, change what the recycler shows.
     */
    private List<HomeMultiItemEntity> data;
    private GroupAdapter adapter;
    /**
     * Last page number reported by the server (lastPage); pull-up stops loading once pageCount
     * reaches it.
     */
    private int pageTotal;
    protected LadingDialog dialog;
    /**
     * Page most recently requested or loaded; it starts at 1 so the first load in onCreate asks
     * for page 1.
     */
    private int pageCount = 1;
    @BindView(R.id.contact_select_area_grid)
    GridView imageSelectedGridView;
    private SelectAddAdapter mGroupAdapter;
    @BindView(R.id.contact_select_area)
    HorizontalScrollView scrollViewSelected;
    @BindView(R.id.jmui_cancel_btn)
    ImageButton jmui_cancel_btn;
    @BindView(R.id.txt_oper)
    TextView txt_oper;
    /**
     * Group id from the intent; null or empty switches the confirm button to creating a new group.
     */
    private String id;
    private HttpProxy httpProxy;
    /**
     * Starts the screen in add-member mode for the given group.
     */
    public static void getInstance(Context context, String groupId) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("id", groupId);
        context.startActivity(intent);
    }

    /**
     * Order matters here: views are bound before initData configures them, and initData creates
     * the list and adapter before the first friend-list callback can touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        ButterKnife.bind(this);
        httpProxy = new HttpProxy();
        id = getIntent().getStringExtra("id");
        initDialog("加载中...");
        initData();
        initViewEvent();
        http_getFriendList();

    }

    /**
     * Loads one page of 20 follow entries for the business user id. Page 1 replaces the list and
     * later pages append; pageCount is set to this page and pageTotal to the reply's total.
     */
    private void loadFans(final int pageIndex) {
        HashMap map = new HashMap();
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("currentUserId", LoginKeyUtil.getBizUserId());
        map.put("followType", "1");
        map.put("page", "" + pageIndex);
        map.put("pageSize", "20");
        ResponsJsonObjectData responsStringData = new ResponsJsonObjectData<FollowAndFansBean>() {
            @Override
            public void success(FollowAndFansBean data) {
                dismissDialog();
                List<FollowBean> followAndFansEntities = data.getData().getFollows();
                pageCount = pageIndex;
                pageTotal = data.getData().getTotal();
                if (pageIndex == 1) {
                    SelectFriendActivity.this.data.clear();
                }
                SelectFriendActivity.this.data.addAll(followAndFansEntities);
                recycler_view.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String message) {
                dismissDialog();

            }
        };
        httpProxy.loadFollowAndFans(map, responsStringData);
    }

    private void initData() {
        mGroupAdapter = new SelectAddAdapter(this);
        imageSelectedGridView.setAdapter(mGroupAdapter);

        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Only pull-up is enabled, so further pages are loaded through onPullUpToRefresh.
        recycler_view.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        recycler_view.setOnRefreshListener(this);


        data = new ArrayList<>();


        // GroupAdapter receives the selection strip's scroll view, its grid and the grid's adapter
        // along with the list; getSelectedUser on it later supplies the picks.
        adapter = new GroupAdapter(data,scrollViewSelected,imageSelectedGridView,mGroupAdapter);

        recycler_view.getRefreshableView().setAdapter(adapter);
    }

    private void initViewEvent() {
        jmui_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-led id string: picks with ids 7 and 9 give ",7,9", which
                // substring(1) below turns into "7,9". Each pick is cast to FollowBean, the type
                // both loaders put into data.
                ArrayList<HomeMultiItemEntity> selectedUsers = adapter.getSelectedUser();

                String  userIds = "";
                for (HomeMultiItemEntity user : selectedUsers){
                    userIds +=","+((FollowBean)user).getId();
                }
                //id不为空为添加成员
                if (!TextUtils.isEmpty(id)){
                    // In add mode, confirming with nothing picked returns RESULT_CANCELED without
                    // sending a request.
                    if (!TextUtils.isEmpty(userIds)){
                        userIds = userIds.substring(1);
                        initDialog("加载中");
                        addMember(id,userIds);
                    }else {
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED,intent);
                        finish();
                    }
                }else {
                    //id为空为创建群组
                    creatGroup(selectedUsers);
                }

            }
        });
    }

    /**
     * 添加成员
     */
        private void addMember(String groupId,String userIds) {

                // Sends the group id and the joined user ids. A 200 status finishes with
                // RESULT_OK, while any other status, a JSON error or a failure only closes the
                // dialog and keeps the screen open.
                HashMap<String, String> map = new HashMap<>();

                map.put("groupId",groupId);
                map.put("userIds",userIds);

                ResponsStringData responsStringData = new ResponsStringData() {
                    @Override
                    public void success(String response) {
                        dismissDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            JSONObject data = obj.optJSONObject("data");
                            if ("200".equals(status) ) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(String response) {
                        dismissDialog();

                    }
                };
                httpProxy.addMembers(map,responsStringData);
        }


    /**
     * Names the new group after the current user followed by each pick's nickname, joined by "、".
     * It also lists each pick's id followed by a comma: user A with picks B (id 4) and C (id 5)
     * gives "A、B、C" and "4,5,". With no picks it only shows a toast.
     */
    private void creatGroup(ArrayList<HomeMultiItemEntity> selectedUsers) {
        String userName = LoginKeyUtil.getUserName();
        String memberIds = "";
        if (selectedUsers.size() > 0) {
            for (HomeMultiItemEntity user : selectedUsers) {
                FollowBean bean = (FollowBean) user;
                userName += "、" + bean.getNickName();
                memberIds += bean.getId() + ",";
            }

            initDialog("加载中");
            HashMap<String, String> params = TokenUtils.getParams();
            final String finalName = userName;
            params.put("name", finalName);
            params.put("memberIds", memberIds);
            params.put("location", "");
            params.put("remarks", "");
            ArrayList<String> tags = new ArrayList<>();
            params.put("tags", "");

            httpProxy.groupCreate(params, new ResponsStringData() {
                @Override
                public void success(String response) {
                    // A reply containing both TokenUtils markers is handled as a token reply: it
                    // goes to TokenUtils.getToken, and creation is retried with the adapter's
                    // current selection instead of the reply being parsed as a group.
                    if (response.contains(TokenUtils.RESPSIGN) && response.contains(TokenUtils.CODE)) {
                        TokenUtils.getToken(response);
                        creatGroup(adapter.getSelectedUser());
                        return;
                    }
                    CreatGroupEntity groupEntity = GsonUtils.josnToModule(response, CreatGroupEntity.class);
                    // On 200, the new group's id and the built name go back with result code 15,
                    // not RESULT_OK; finalName exists so the callback can read the name.
                    if (groupEntity.getStatus() == 200) {
                        Toast.makeText(SelectFriendActivity.this, "群组创建成功", Toast.LENGTH_SHORT).show();
                        String groupId = groupEntity.getData().getGroupId();
                        Intent intent = new Intent();
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("groupName", finalName);
                        setResult(15, intent);
                        dismissDialog();
                        finish();
                    } else {
                        Toast.makeText(SelectFriendActivity.this, groupEntity.getMessage()+"", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                }

                @Override
                public void failure(String message) {
                    dismissDialog();
                }
            });

        } else {
            ToastUtil.show("请选择添加成员");
        }
    }

    /**
     * 获取好友列表
     */
    private void http_getFriendList(){
            // Requests page pageCount of the user's friends. requestedPage keeps the page this
            // call asked for, so a failure rolls back from that page even if pageCount has changed
            // in the meantime.
            HashMap map = new HashMap();
            final int requestedPage = pageCount;
            map.put("userId",LoginKeyUtil.getUserID());
            map.put("page",""+pageCount);
            ResponsStringData responsStringData = new ResponsStringData(){

                @Override
                public void success(String response) {
                    dismissDialog();
                    Logger.d("getFriendList",response);
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.optInt("status");
                        if (status == 200){
                            String data = jsonObject.optString("data");
                            if (!TextUtils.isEmpty(data)){
                                JSONObject jobj = new JSONObject(data);
                                String  listData = jobj.optString("rows");
                                Gson gson=new Gson();
                                // Each row's friend id, name and photo are copied into a
                                // FollowBean, so the list holds the same type that loadFans adds.
                                List<AddressInfoBean> list= gson.fromJson(listData, new TypeToken<List<AddressInfoBean>>(){}.getType());
                                List<FollowBean> friendsList = new ArrayList<>();
                                if(list!=null){
                                    for (int i = 0; i <list.size() ; i++) {
                                        FollowBean followBean = new FollowBean();
                                        AddressInfoBean addressInfoBean = list.get(i);
                                        followBean.setId(addressInfoBean.getFriendId());
                                        followBean.setNickName(addressInfoBean.getFriendName());
                                        followBean.setPhoto(addressInfoBean.getFriendPhoto());
                                        friendsList.add(followBean);
                                    }
                                }
                                // The server's page and lastPage replace the local counters. Only
                                // a reply for page 1 clears the list, so later pages append.
                                pageCount = jobj.optInt("page");
                                pageTotal = jobj.optInt("lastPage");
                                if(pageCount==1){
                                    SelectFriendActivity.this.data.clear();
                                }
                                SelectFriendActivity.this.data.addAll(friendsList);
                                recycler_view.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-200 status and any exception while parsing both roll the page
                            // back.
                            friendListLoadFailed(requestedPage);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        friendListLoadFailed(requestedPage);
                    }

                }

                @Override
                public void failure(String response) {
                    dismissDialog();
                    friendListLoadFailed(requestedPage);
                }
            };
            httpProxy.getFriendsList(map,responsStringData);
    }

    /**
     * Undoes the increment made by onPullUpToRefresh: a failed load of page 3 sets pageCount to 2,
     * so the next pull asks for 3 again, and a failed page 1 stays at 1 because of the floor.
     */
    private void friendListLoadFailed(int requestedPage) {
        pageCount = Math.max(1, requestedPage - 1);
        recycler_view.onRefreshComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Checks the network first and then whether pageCount has reached pageTotal; each early exit
     * still calls onRefreshComplete. With pageCount 2 and pageTotal 3 it moves on to page 3 and
     * loads it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部数据");
            recycler_view.onRefreshComplete();
            return;
        }
        pageCount++;
        http_getFriendList();
    }

    /**
     * 加载进度框
     *
     **/
    public void initDialog(String message) {
        // The dialog is built once with the first message. Later calls ignore message and show the
        // existing dialog, so it keeps the text from its first use.
        if (dialog == null) {
            dialog = new LadingDialog(this,
                    R.style.progress_dialog, message);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();

    }

    /**
     * 销毁进度框
     *
     **/
    public void dismissDialog() {
        // Does nothing when no dialog exists yet or it is already hidden, so every callback can
        // call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
