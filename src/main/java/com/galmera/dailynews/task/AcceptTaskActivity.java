/*
 * Shows one task's details and, for any type name other than "传播任务", a paged list of content items
 * linked to that task. It also lets the user take the task up. onCreate reads taskId and typeName
 * from the intent and builds a pull-to-refresh list whose header holds the task name, remark and a
 * grid of rules; initData then sends the requests. findTaskInfo fills the header and stores
 * remark, name, fileType and contentId, which the accept flow reads later. findContentList pages
 * through content, with total and pageCount tracking progress. The accept button checks the user's
 * type in findUserType, which either opens the task's content or calls receiveTask.
 */
package com.galmera.dailynews.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.task.adapter.AcceptTaskAdapter;
import com.galmera.dailynews.task.adapter.TaskIntegralRuleAdapter;
import com.galmera.dailynews.task.entity.IntegralRuleBean;
import com.galmera.dailynews.task.entity.NewTaskBean;
import com.galmera.dailynews.task.entity.TaskUserBean;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.NewsPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接受任务和传播任务
 */
public class AcceptTaskActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>{
    private LinearLayout back_can;
    private PullToRefreshRecyclerView recycler;
    private View viewHead;
    private TextView tv_task_name,tv_task_remark;
    private TextView tv_accept;
    private RecyclerView recycler_head;
    private TaskIntegralRuleAdapter headAdapter;
    private AcceptTaskAdapter adapter;
    private ArrayList<TaskUserBean> list = new ArrayList<>();
    private String taskId;
    /**
     * typeName chooses between the two flows. remark and name are filled from the task info and
     * passed on to ToFinishTaskActivity.
     */
    String typeName,remark,name;
    /**
     * Null until findTaskInfo returns a task. While it is empty, accepting a "传播任务" only closes
     * the wait dialog.
     */
    String contentId;//内容id
    /**
     * A value of 3 routes to NewsPlayerActivity and any other value to NewDetailActivity. It stays
     * 1 until the task info arrives.
     */
    private int fileType = 1;//默认1
    /**
     * Taken from the first item of a nonempty page, so it stays 0 until such a page arrives.
     * onPullUpToRefresh compares the adapter's item count against it.
     */
    private int total = 0;// 总数
    /**
     * The last page that came back with items. A pull-up requests pageCount + 1.
     */
    private int pageCount = 1;// 当前页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accept_task);
        // typeName is read without a default, and initData and both callbacks call equals on it,
        // so the starting intent must carry it.
        taskId = getIntent().getStringExtra("taskId");
        typeName = getIntent().getStringExtra("typeName");
        // initView must run before initData, because the request callbacks write into the views
        // and adapters that it creates.
        initView();
        initData();
    }

    private void initView() {
        back_can = findViewById(R.id.back_can);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler = findViewById(R.id.recycler);
        // The header is inflated without a parent and handed to the adapter as its header view, so
        // it scrolls together with the list items.
        viewHead = LayoutInflater.from(this).inflate(R.layout.item_task_info_head, null);
        tv_task_name = viewHead.findViewById(R.id.tv_task_name);
        tv_task_remark = viewHead.findViewById(R.id.tv_task_remark);
        recycler_head = viewHead.findViewById(R.id.recycler_head);
        tv_accept = viewHead.findViewById(R.id.tv_accept);


        // recyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // A two-column grid holds the integral-rule items shown inside the header.
        recycler_head.setLayoutManager(layoutManager);
        recycler.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new AcceptTaskAdapter();
        headAdapter = new TaskIntegralRuleAdapter();
        recycler_head.setAdapter(headAdapter);
        adapter.setHeaderView(viewHead);
        recycler.getRefreshableView().setAdapter(adapter);
        recycler.setScrollingWhileRefreshingEnabled(true);
        // Mode.BOTH enables pull-down, which reloads through initData, and pull-up, which loads
        // the next page. Both are dispatched to this activity as OnRefreshListener2.
        recycler.setMode(PullToRefreshBase.Mode.BOTH);
        recycler.setOnRefreshListener(this);

        tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findUserType();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TaskUserBean>() {
            @Override
            public void onItemClick(int position, TaskUserBean data) {
                // Items without an id are ignored. For the rest, file_type 3 opens the player and
                // any other value opens the detail page; the accept flow routes contentId the same
                // way.
                if(StringUtils.isEmpty(data.getId())) return;
                if(data.getFile_type() == 3){
                    Intent intent = new Intent(AcceptTaskActivity.this,NewsPlayerActivity.class);
                    intent.putExtra("ID",data.getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(AcceptTaskActivity.this,NewDetailActivity.class);
                    intent.putExtra("ID",data.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a wait dialog and asks the server for the current user's type. The first element of
     * the returned data array decides the next step.
     */
    private void findUserType() {
        initPopDialog("请稍等...");
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceName", "getUserType");
        params.put("userId", LoginKeyUtil.getBizUserId());
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        String data = object.getString("data");
                        // data is parsed as an array before status is checked. A response whose
                        // data is not an array throws into the catch and shows the real-name
                        // toast, whatever its status.
                        JSONArray jsonArray = new JSONArray(data);
                        if ("200".equals(status)) {
                            // An empty array with status 200 shows the real-name verification
                            // toast.
                            if(jsonArray.length()>0){
                                JSONObject object1 = (JSONObject) jsonArray.get(0);
                                String register_type = object1.getString("register_type");
                                String statuss = object1.getString("status");
                                // Only register_type "100" together with status "1" lets the user
                                // proceed. Other values, such as "100" with "0", show the toast
                                // asking the user to become a 宣传员 first.
                                if(register_type.equals("100") && statuss.equals("1")){
                                    // For "传播任务" the content opens directly with taskId attached
                                    // and receiveTask is not called. Other types go through
                                    // receiveTask.
                                    if(typeName.equals("传播任务")){
                                        if(StringUtils.isEmpty(contentId)){
                                            cancleDialog();
                                            return;
                                        }
                                        if(fileType==3){
                                            Intent intent = new Intent(AcceptTaskActivity.this,NewsPlayerActivity.class);
                                            intent.putExtra("ID",contentId);
                                            intent.putExtra("taskId",taskId);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(AcceptTaskActivity.this,NewDetailActivity.class);
                                            intent.putExtra("ID",contentId);
                                            intent.putExtra("taskId",taskId);
                                            startActivity(intent);
                                        }

                                    }else{
                                        receiveTask();
                                    }
                                }else{
                                    ToastUtil.show("请先成为宣传员");
                                }
                            }else{
                                //实名未通过
                                ToastUtil.show("请先实名认证");
                            }
                        }else{
                            //实名未通过
                            ToastUtil.show("请先实名认证");
                            cancleDialog();
                        }
                        // Closes the wait dialog for each 200 branch that did not return early.
                        cancleDialog();
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing "status" or "register_type" key, ends
                    // here.
                    ToastUtil.show("请先去实名认证");
                    cancleDialog();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("请先去实名认证");
                cancleDialog();
            }
        };
        httpProxy.findUserType(params,responsStringData);
    }

    //接受任务
    private void receiveTask() {
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceName","receiveTask");
        params.put("taskId",taskId);
        params.put("remarks","");
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        if ("200".equals(status)) {
                            if(typeName.equals("传播任务")){
                                if(StringUtils.isEmpty(contentId))return;
                                if(fileType==3){
                                    Intent intent = new Intent(AcceptTaskActivity.this,NewsPlayerActivity.class);
                                    intent.putExtra("ID",contentId);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(AcceptTaskActivity.this,NewDetailActivity.class);
                                    intent.putExtra("ID",contentId);
                                    startActivity(intent);
                                }

                            }else{
                                Intent intent = new Intent(AcceptTaskActivity.this,ToFinishTaskActivity.class);
                                intent.putExtra("taskId",taskId);
                                intent.putExtra("remark",remark);
                                intent.putExtra("name",name);
                                intent.putExtra("typeName",typeName);
                                startActivity(intent);
                            }
                            // After a successful accept, finish() removes this screen, so going
                            // back from the opened screen skips it.
                            finish();
                        }else{
                            ToastUtil.show(object.getString("message"));
                        }
                        cancleDialog();
                    }
                }catch (Exception e){
                    // Parse errors only close the dialog and show no message.
                    cancleDialog();
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
            }
        };
        httpProxy.receiveTask(params, responsStringData);
    }

    /**
     * Runs both from onCreate and from a pull-down. A "传播任务" never loads the content list, but
     * task info is always requested again.
     */
    private void initData() {
        if(!typeName.equals("传播任务")){//是接受任务
            // Always page 1, so a pull-down clears and rebuilds the accumulated list.
            findContentList(1);
        }

        findTaskInfo();
    }

    //查是否有稿件
    private void findContentList(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceName", "findContentListByTaskId");
        params.put("taskId",taskId);
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        if ("200".equals(status)) {
                            Gson gson = new Gson();
                            String data = object.getString("data");
                            ArrayList<TaskUserBean> listTemp = gson.fromJson(data, new TypeToken<ArrayList<TaskUserBean>>() {
                            }.getType());
                            // An empty page leaves total and pageCount unchanged, so the same next
                            // page is requested on the following pull-up.
                            if (listTemp.size() > 0) {
                                // 设置总记录数和当前页数
                                total = listTemp.get(0).getTotal();
                                pageCount = page;
                            }
                            // Page 1 replaces the accumulated list, and later pages append to it.
                            if(page==1){
                                list.clear();
                            }
                            list.addAll(listTemp);

                            // The adapter is refilled from the whole list each time, rather than
                            // receiving only the new page.
                            adapter.clearDatas();
                            adapter.addDatas(list);
                            adapter.notifyDataSetChanged();
                        }
                        recycler.onRefreshComplete();
                    }
                } catch (Exception e) {
                    recycler.onRefreshComplete();
                }
                // Runs on every success path, so the pull indicator stops even when the status is
                // not 200 or parsing fails.
                recycler.onRefreshComplete();
            }

            @Override
            public void failure(String error) {
                recycler.onRefreshComplete();
            }
        };
        httpProxy.findContentList(params, responsStringData);
    }

    //查任务信息和积分规则
    private void findTaskInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceName", "getTaskInfo");
        params.put("id", taskId);
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        String data = object.getString("data");
                        // data is parsed before status is checked. A non-object data goes to the
                        // empty catch, leaving the header and the stored fields as they were.
                        JSONObject jsonObject = new JSONObject(data);
                        if ("200".equals(status)) {
                            Gson gson = new Gson();
                            String task = jsonObject.getString("task");
                            String ruleDetail = jsonObject.getString("ruleDetail");
                            ArrayList<NewTaskBean> listTemp = gson.fromJson(task, new TypeToken<ArrayList<NewTaskBean>>() {
                            }.getType());
                            ArrayList<IntegralRuleBean> ruleTemp = gson.fromJson(ruleDetail, new TypeToken<ArrayList<IntegralRuleBean>>() {
                            }.getType());
                            if(listTemp.size()>0){
                                remark = listTemp.get(0).getRemarks();
                                name = listTemp.get(0).getTask_name();
                                tv_task_name.setText(listTemp.get(0).getTask_name());
                                tv_task_remark.setText(listTemp.get(0).getRemarks());
                                // fileType and contentId are kept for the accept flow in
                                // findUserType and receiveTask.
                                fileType = listTemp.get(0).getFileType();
                                contentId = listTemp.get(0).getContentId();
                                headAdapter.clearDatas();
                                headAdapter.addDatas(ruleTemp);
                                headAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Completes the refresh, since a pull-down reaches this request through initData.
                recycler.onRefreshComplete();
            }

            @Override
            public void failure(String error) {
                recycler.onRefreshComplete();
            }
        };
        httpProxy.getNewTask(params, responsStringData);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network, the indicator is stopped at once, because no request will complete it.
        if (NetWorkUtil.getNetStatus(this)== NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler.onRefreshComplete();
            return;
        }

        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this)== NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler.onRefreshComplete();
            return;
        }

        // While total is still 0, for example for a "传播任务" whose content list is never loaded,
        // this check always holds, so a pull-up only shows the all-loaded toast.
        if (adapter.getItemCount() >= total) {
            ToastUtil.show("已加载全部任务");
            recycler.onRefreshComplete();
            return;
        }
        if (total > adapter.getItemCount()) {
            // The next page is requested, and findContentList advances pageCount only from a
            // returned page.
            findContentList(pageCount + 1);
        }
    }
}
