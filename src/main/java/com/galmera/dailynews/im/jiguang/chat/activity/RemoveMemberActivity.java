/*
 * Shows the members of the group named by the "id" intent extra in a pull-to-refresh list, where
 * the user picks members and removes them through the server. onCreate binds the views, builds the
 * adapters, wires the buttons and requests page 1. loadMember fills the shared data list page by
 * page, and onPullUpToRefresh asks for the next page until pageCount reaches pageTotal. Tapping
 * the action text gathers the ids of the members GroupAdapter reports as selected and passes them
 * to removeMember, which finishes with RESULT_OK on a "200" reply. Both requests share one
 * LadingDialog.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.im.jiguang.chat.adapter.GroupAdapter;
import com.galmera.dailynews.im.jiguang.chat.adapter.SelectAddAdapter;
import com.galmera.dailynews.im.jiguang.chat.model.Member;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveMemberActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    @BindView(R.id.jmui_cancel_btn)
    ImageButton jmui_cancel_btn;
    @BindView(R.id.finish_btn)
    LinearLayout finish_btn;
    @BindView(R.id.contact_select_area_grid)
    GridView imageSelectedGridView;
    @BindView(R.id.contact_select_area)
    HorizontalScrollView scrollViewSelected;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recycler_view;
    @BindView(R.id.title)
    TextView txt_title;
    @BindView(R.id.txt_oper)
    TextView txt_oper;
    /**
     * Last page loaded by a "200" reply. It starts at 1 and changes only on success, so after a
     * failed request the next pull asks for the same page again.
     */
    private int pageCount = 1;
    /**
     * The "total" field from the last successful reply, which onPullUpToRefresh compares directly
     * with pageCount.
     */
    private int pageTotal;
    private SelectAddAdapter mSelectedAdapter;
    /**
     * Backing list shared with GroupAdapter. loadMember changes it in place and then notifies the
     * adapter, so the list must stay the same instance after initData.
     */
    private List<HomeMultiItemEntity> data;
    private GroupAdapter adapter;
    protected LadingDialog dialog;
    private HttpProxy httpProxy;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        ButterKnife.bind(this);
        httpProxy = new HttpProxy();
        id = getIntent().getStringExtra("id");
        txt_title.setText("删除成员");
        txt_oper.setText("删除");
        initDialog("加载中...");
        initData();
        initViewEvent();
        // initData has to run first, because the reply handler writes into data and adapter.
        loadMember(id,1);
    }

    private void loadMember(String id, int pageNo){
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId",id);
        // Fixed page size of 30. pageNo is sent as a decimal string, so page 2 becomes "2".
        map.put("pageSize","30");
        map.put("pageNo",pageNo+"");
        httpProxy.findMembers(map, new ResponsStringData() {
            @Override
            public void success(String msg) {
                // The dialog is dismissed before parsing, so a malformed reply still clears it.
                dismissDialog();
                try {
                    JSONObject json = new JSONObject(msg);
                    String status = json.getString("status");
                    JSONObject jsonData = json.optJSONObject("data");
                    if ("200".equals(status)){
                        pageTotal = jsonData.getInt("total");
                        // pageCount moves to the page just requested only once the reply is
                        // accepted.
                        pageCount = pageNo;
                        // Page 1 replaces the list instead of appending to it, so loading from the
                        // start again does not duplicate members.
                        if (pageCount == 1){
                            data.clear();
                        }
                        JSONArray rows = jsonData.optJSONArray("rows");
                        if(rows != null){
                            Gson gson  = new Gson();
                            // Gson maps the rows array onto Member objects through a TypeToken,
                            // because the generic list type is erased at runtime.
                            ArrayList<Member> members = gson.fromJson(rows.toString(),new TypeToken<ArrayList<Member>>(){}.getType());
                            ArrayList<Member> removableMembers = new ArrayList<>();
                            for (Member entity : members){
                                // Members whose role is "creater" are dropped, so the creator is
                                // not offered for removal. Every other member gets file type 1
                                // before it is added.
                                if (!entity.getRole().equals("creater")){
                                    entity.setFileType(1);
                                    removableMembers.add(entity);
                                }
                            }
                            // Appending lets each later page extend the rows already shown.
                            data.addAll(removableMembers);
                        }
                        adapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException is caught above, so the pull indicator stops
                // in that case too.
                recycler_view.onRefreshComplete();
            }

            @Override
            public void failure(String msg) {
                dismissDialog();
                // A failed request only ends the dialog and the pull, and leaves pageCount and the
                // list as they were.
                recycler_view.onRefreshComplete();
            }
        });
    }

    private void initData(){
        mSelectedAdapter = new SelectAddAdapter(this);
        imageSelectedGridView.setAdapter(mSelectedAdapter);

        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Only pulling from the end is enabled, so paging is driven through onPullUpToRefresh.
        recycler_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recycler_view.setOnRefreshListener(this);
        data = new ArrayList<>();
        // GroupAdapter receives the selection strip views and mSelectedAdapter, and the action
        // click handler later asks it for the selected users.
        adapter = new GroupAdapter(data,scrollViewSelected,imageSelectedGridView,mSelectedAdapter);
        recycler_view.getRefreshableView().setAdapter(adapter);
    }

    private void initViewEvent(){
        jmui_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<HomeMultiItemEntity> selectedUser = adapter.getSelectedUser();
                if (selectedUser.size() > 0){
                    String result = "";
                    for(HomeMultiItemEntity entity:selectedUser){
                        // The cast holds because loadMember only ever adds Member objects to data.
                        Member user = (Member)entity;
                        // Builds a comma-separated id list with a leading comma, so ids 7 and 9
                        // give ",7,9".
                        result = result+","+user.getId();
                    }
                    if(!TextUtils.isEmpty(result)){
                        // Removes the leading comma, turning ",7,9" into "7,9".
                        result = result.substring(1,result.length());
                        // initDialog reuses an existing dialog, so the message passed here only
                        // matters if no dialog has been created yet.
                        initDialog("加载中");
                        removeMember(id,result);
                    }else{
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED,intent);
                        finish();
                    }
                }else {
                    ToastUtil.show("请选择删除对象");
                }

            }
        });
    }

    private void removeMember(String groupId, String userIds){
        HashMap<String,String> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("userIds",userIds);
        httpProxy.removeMember(params, new ResponsStringData() {
            @Override
            public void success(String msg) {
                dismissDialog();
                try {
                    JSONObject json = new JSONObject(msg);
                    String status = json.getString("status");
                    JSONObject jsonData = json.optJSONObject("data");
                    if ("200".equals(status)){
                        Intent intent = new Intent();
                        // RESULT_OK lets the caller know the removal succeeded. A non-200
                        // reply keeps the screen open.
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                // On failure the screen stays open with the same selection, so the user can try
                // again.
                dismissDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network, the pull indicator is stopped and no request is sent.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
        } else  {
            // For example, pageCount 2 with pageTotal 2 stops here, while pageCount 1 with
            // pageTotal 3 loads page 2.
            if (pageCount >= pageTotal){
                ToastUtil.show("已加载全部新闻内容");
                recycler_view.onRefreshComplete();
            }else{
                loadMember(id,pageCount + 1);
            }
        }
    }

    /**
     * Creates the dialog once, cancelable by touching outside, and shows it. msg takes effect only
     * on that first call, because later calls reuse the same instance.
     */
    public void initDialog(String msg){
        if (dialog == null) {
            dialog = new LadingDialog(this, R.style.progress_dialog,msg);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already hidden, as both request callbacks do.
     */
    public void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
