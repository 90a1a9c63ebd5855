/*
 * Shows the user's own submitted items as a pull-to-refresh list, with an edit mode for checking
 * items and deleting them on the server. onCreate binds views, reads the "title" extra and calls
 * getDataInfo, whose callback refills knockEntities and notifies the KnockAdapter that shares that
 * list. The edit text view's tag holds a Boolean edit flag that edit, getDataInfo and the delete
 * dialog all read or write, so onCreate sets it to false before any click. Checkbox changes fill
 * mIds through onItemChange. edit opens the confirm dialog only when mIds is non-empty, and
 * deleteKnock reloads the list on success.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the adapter's row click and check listener and as the refresh layout's pull-down
 * and load-more listener.
 */
public class KnockActivity extends BasicActivity implements KnockAdapter.OnClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.include_null)
    View include_null;
    @BindView(R.id.tv_null_info)
    TextView tv_null_info;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    static {    //设置全局的Header和Footer构建器
        // Registers default header and footer factories once, when the class loads, so they apply
        // to every SmartRefreshLayout created afterwards, not just this screen's.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setEnableLastTime(false);//不显示上次刷新时间
                return header;
            }

        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                // REFRESH_FOOTER_LOADING is a static field, so this assignment changes the loading
                // text of every ClassicsFooter, not only this one.
                ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载中...";
                footer.setFinishDuration(200);
                return footer;
            }
        });
    }
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list shared with mKnockAdapter; code mutates it in place and then notifies the
     * adapter instead of replacing it.
     */
    private List<KnockEntity> knockEntities = new ArrayList<>();
    private String title;
    private KnockAdapter mKnockAdapter;
    /**
     * IDs of checked rows, kept in insertion order so the joined delete parameter follows list
     * order; rebuilt by onItemChange.
     */
    private Set<String> mIds = new LinkedHashSet<>();

    /**
     * Number of 10-row pages currently shown; getDataInfo turns it into the request size.
     */
    private int page = 1;

    @OnClick(R.id.back_can)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.ll_edit)
    void edit(View view) {
        // The cast unboxes the tag and would fail if the tag were unset, which is why onCreate
        // seeds it with false.
        boolean editing = (boolean) tv_edit.getTag();
        if (editing) {
            // Pressing "删除" with nothing checked simply leaves edit mode.
            if (mIds.size() == 0) {
                tv_edit.setText("编辑");
                for (KnockEntity knockEntity : knockEntities) {
                    knockEntity.setEditAble(false);
                }
                mKnockAdapter.notifyDataSetChanged();
            } else {
                // The dialog does not block, so the tag flip below still stores false right after;
                // the dialog's cancel button sets it back to true to stay in edit mode.
                showNormalDialog();
            }
        } else {
            tv_edit.setText("删除");
            for (KnockEntity knockEntity : knockEntities) {
                knockEntity.setEditAble(true);
            }
            mKnockAdapter.notifyDataSetChanged();
        }
        // Inverts the flag for every branch: entering edit mode stores true, and leaving or
        // confirming stores false.
        tv_edit.setTag(!editing);
    }

    private void deleteKnock() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The owner ID comes from the first loaded row; an empty string is sent when the list is
        // empty.
        paramsMap.put("createById", knockEntities.size() > 0 ? knockEntities.get(0).getCreateById() : "");
        StringBuilder stringBuilder = new StringBuilder();
        // Joins IDs with a trailing comma, which substring then drops: {"7","9"} gives "7,9," and
        // then "7,9". This needs mIds non-empty, which the dialog path ensures.
        for (String s : mIds) {
            stringBuilder.append(s + ",");
        }
        String joinedIds = stringBuilder.toString();
        Log.i("tag", joinedIds.substring(0, joinedIds.length() - 1));
        paramsMap.put("id", joinedIds.substring(0, joinedIds.length() - 1));
        ResponsStringData onItemResponsData = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only status 200 resets the button text and selection; edit already stored
                    // false in the tag, so the reload redraws rows as non-editable and keeps the
                    // current row count.
                    if (200 == json.optInt("status")) {
                        tv_edit.setText("编辑");
                        mIds.clear();
                        getDataInfo(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
            }
        };
        httpProxy.deleteKnock(paramsMap, onItemResponsData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        // Seeds the Boolean edit flag that edit and getDataInfo cast without a null check.
        tv_edit.setTag(false);
        tv_null_info.setText("暂无" + title);
        initRecycleView();
        tv_title.setText(title);

        getDataInfo(1);
    }


    /**
     * 初始化列表
     */
    private void initRecycleView() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        // The adapter holds this same list instance, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        mKnockAdapter = new KnockAdapter(this, knockEntities);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mKnockAdapter);
        mKnockAdapter.setClickListener(this);
    }

    /**
     * 获取新数据
     */
    private void getDataInfo(int page) {
        // The loading dialog is closed in both the success and the failure callback.
        initPopDialog("加载中...");

        HashMap<String, String> map = new HashMap<>();
        map.put("status", "0");
        // Always asks for page 1 and grows the page size instead: page 3 requests pageSize 30.
        // Each load therefore returns every row shown so far, and the callback replaces the list
        // rather than appending.
        map.put("page", "1");
        map.put("pageSize", page * 10 + "");
        ResponsStringData dataCallback = new ResponsStringData() {

            @Override
            public void success(String data) {
                cancleDialog();
                // Clearing before parsing makes the response replace the list.
                knockEntities.clear();
                try {
                    JSONObject json = new JSONObject(data);
                    String status = json.optString("status");
                    // A non-200 status shows the empty view and stops both refresh animations
                    // before returning, because the closing calls at the end are skipped.
                    if (!"200".equals(status)) {
                        include_null.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.finishLoadmore();
                        mSmartRefreshLayout.finishRefresh();
                        return;
                    }
                    Log.i("status", status);
                    String nodesListJson = json.getJSONObject("data").optString("rows");
                    List<KnockEntity> knockEntityList = new Gson().fromJson(nodesListJson, new TypeToken<List<KnockEntity>>() {
                    }.getType());
                    Log.i("tag", (knockEntityList == null ? 0 : knockEntityList.size()) + "");
                    if (knockEntityList != null && knockEntityList.size() > 0) {
                        include_null.setVisibility(View.GONE);
                        knockEntities.addAll(knockEntityList);
                        // Reapplies the current edit flag to the freshly parsed rows, so a reload
                        // during edit mode keeps the rows editable.
                        if ((boolean) tv_edit.getTag()) {
                            for (KnockEntity knockEntity : knockEntities) {
                                knockEntity.setEditAble(true);
                            }
                        } else {
                            for (KnockEntity knockEntity : knockEntities) {
                                knockEntity.setEditAble(false);
                            }
                        }
                        mKnockAdapter.notifyDataSetChanged();
                    } else {
                        include_null.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after normal parsing and after a JSONException, so every success path
                // stops the refresh and load-more indicators.
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(String status) {
                cancleDialog();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }

        };
        httpProxy.getMyBaoLiaoList(map, dataCallback);
    }


    @Override
    public void onItemClick(int position) {
        Log.i("tag", knockEntities.get(position).getId() + "");
        // Opens the detail screen with the row's file type, ID and status plus this list's title.
        if (title.contains("问政")) {
            KnockDetialActivity.getInstance(KnockActivity.this, knockEntities.get(position).getFileType(), knockEntities.get(position).getId(), title
                    , knockEntities.get(position).getStatus());
        } else {
            KnockDetialActivity.getInstance(KnockActivity.this, knockEntities.get(position).getFileType(), knockEntities.get(position).getId(), title
                    , knockEntities.get(position).getStatus());
        }
    }

    @Override
    public void onItemChange(int position, boolean isChecked) {
        // Stores the check on the row, then rebuilds mIds from every row so the set mirrors the
        // checked rows exactly, unchecks included.
        knockEntities.get(position).setChecked(isChecked);
        mIds.clear();
        for (KnockEntity knockEntity : knockEntities) {
            if (knockEntity.getChecked()) {
                mIds.add(knockEntity.getId());
            }
        }
    }

    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(KnockActivity.this);
        normalDialog.setMessage("确定删除吗？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteKnock is asynchronous; the list reloads only when its response
                        // reports status 200.
                        deleteKnock();
                        dialog.dismiss();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Restores edit mode, undoing the flag flip that edit applied right after
                        // showing the dialog.
                        tv_edit.setTag(true);
                    }
                });
        // 显示
        normalDialog.show();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The next load asks for 10 more rows, all fetched again from the first.
        page++;
        getDataInfo(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets the size to one page of 10 rows.
        page = 1;
        getDataInfo(1);
    }


    /**
     * Starts this screen; the title extra sets the header and the empty-view text ("暂无" + title),
     * and it is passed on to detail screens.
     */
    public static void getInstance(Context context, String title) {
        Intent intent = new Intent(context, KnockActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
