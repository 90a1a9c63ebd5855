/*
 * Shows a list of accounts to follow, filled from one of three server lists chosen by the roleId
 * extra: keyword search, recommendations, or guess-you-like. Each loader asks for page 1 with a
 * pageSize of ten times the requested page. On success it clears homeDatas, refills it, notifies
 * the shared adapter and ends the pull-to-refresh; pull-down resets pageIndex to 1 and pull-up
 * adds one unless lastPage is set. Tapping search stores the query in editStr, which then routes
 * refresh, paging and onResume to the search endpoint. Follow buttons call followMe, which updates
 * the row in place on success, and onPause copies the followed ids into Common.follow_list.
 */
package com.galmera.dailynews.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendMoreActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public static final int INTENT_FOLLOW_MORE = 0x01;

    /**
     * No-result panel; only the search paths show or hide it, and search fills its two texts with
     * the query.
     */
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.recycle_view)
    PullToRefreshRecyclerView recyclerView;

    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;


    @BindView(R.id.tv_searchstr)
    TextView tv_searchstr;

    @BindView(R.id.tv_search_body)
    TextView tv_search_body;

    private ListAdapter adapter;

    /**
     * Read from the "roleId" extra in onCreate and left at 0 when the extra is missing; initExtra
     * uses it to pick the list to load.
     */
    private int         roleId;

    /**
     * Every loader clears and refills this same list, then notifies the adapter that was built
     * over it.
     */
    private List<HomeMultiItemEntity> homeDatas = new ArrayList<>();



    /**
     * Query captured at the last search click; while non-empty, refresh, paging and onResume use
     * the search endpoint instead of the role's list.
     */
    private String editStr = "";

    /**
     * Set from the server's lastPage flag by the search and recommend loaders only; guess-you-like
     * leaves it at whatever value it last held.
     */
    private boolean lastPage = false;

    /**
     * Number of 10-row pages on screen. Loaders request page 1 with pageSize pageIndex*10, so
     * pageIndex 3 refetches the first 30 rows.
     */
    private int pageIndex = 1;

    /**
     * 获取实例
     *
     * @param from
     */
    public static void getInstance(Context from, int roleId) {
        // onCreate only loads data when this extra is present.
        Intent intent = new Intent(from, RecommendMoreActivity.class);
        intent.putExtra("roleId", roleId);
        from.startActivity(intent);
    }

    @OnClick(R.id.rl_search)
    void search(View view) {
        // Empties the list first, so old rows vanish before the new request answers.
        homeDatas.clear();
        adapter.notifyDataSetChanged();
        editStr = et_search.getText().toString();
        // Prepares the no-result texts with the query shown in red; they appear only when rl_null
        // is made visible.
        tv_searchstr.setText(Html.fromHtml("抱歉，未找到<font color= '#ff4e50'>"+editStr+"</font>相关内容"));
        tv_search_body.setText(Html.fromHtml("去全网搜索:<font color= '#ff4e50'>"+editStr+"</font> "));
        Log.i("tag","onTextChanged"+editStr.toString());
        // A non-empty query restarts search paging at 1. An empty one falls back to the role's own
        // list, except for the search role, which has nothing to load and shows the empty panel.
        if (!StringUtils.isEmpty(editStr)) {
            pageIndex = 1;
            getSearchInfo(pageIndex,editStr.toString());
        }else {
            if(roleId==Common.ROLE_ID_SU) {
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                rl_null.setVisibility(View.VISIBLE);
            }else {
                pageIndex = 1;
                initExtra(pageIndex);
            }
        }
    }


    @OnClick(R.id.back_can)
    void back(View view) {
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
        if(StringUtils.isEmpty(editStr)) {
            initExtra(pageIndex);
        }else {
            //返回后刷新关注信息
            getSearchInfo(pageIndex,editStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_more);
        ButterKnife.bind(this);
        // Without the extra, nothing is loaded here and roleId stays 0.
        if (getIntent().hasExtra("roleId")) {
            roleId = getIntent().getIntExtra("roleId", -1);
            // show(this) is called for every role except search; the loaders' callbacks call
            // cancel() when they finish.
            if(roleId!=Common.ROLE_ID_SU) {
                show(this);
            }
            // The callbacks use adapter, which initRecycleView assigns just after this, so they
            // must not complete before it runs.
            initExtra(1);
        }
        initRecycleView();
    }

    private void getSearchInfo(final int page,String searchKey) {
        // An empty key hides the empty panel and sends no request.
        if(StringUtils.isEmpty(searchKey)) {
            rl_null.setVisibility(View.GONE);
            return;
        }
        HashMap<String,String> childMap = new HashMap<>();
        // Always asks for page 1 with a growing pageSize, so each load refetches the whole list:
        // page 2 asks for 20 rows.
        childMap.put("page", "1");
        childMap.put("pageSize", "" + page * 10);
        childMap.put("key", searchKey);
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String data = jsonObject.optString("data");
                    // A missing data field, or the literal text null, means no results: show the
                    // empty panel and end the refresh.
                    if (TextUtils.isEmpty(data)||"null".equals(data)) {
                        rl_null.setVisibility(View.VISIBLE);
                        recyclerView.onRefreshComplete();
                        cancel();
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject dataObject = parser.parse(data).getAsJsonObject();
                    pageIndex = page;
                    // lastPage is optional in search answers; when it is absent the previous flag
                    // is kept.
                    if(dataObject.has("lastPage")) {
                        JsonElement element = dataObject.get("lastPage");
                        if(element!=null) {
                            lastPage = element.getAsBoolean();
                        }
                    }
                    JsonArray rows = dataObject.getAsJsonArray("rows");
                    Gson gson = new Gson();
                    // Cleared only after the data object parses, so a reply that fails to parse
                    // earlier leaves the previous rows on screen.
                    homeDatas.clear();
                    if(rows.size()>0) {
                        rl_null.setVisibility(View.GONE);
                        for(int i=0;i<rows.size();i++) {
                            RecommendEntity.LatestRegUsers member = gson.fromJson(rows.get(i),new TypeToken<RecommendEntity.LatestRegUsers>(){}.getType());
                            // Every loader sets this same file type, 27, on the rows it adds.
                            member.setFileType(27);
                            // The signed-in user is left out of the results, so a page can show
                            // fewer rows than pageSize.
                            if(!LoginKeyUtil.getBizUserId().equals(member.getId())) {
                                homeDatas.add(member);
                            }
                        }
                    }else {
                        rl_null.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.onRefreshComplete();
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                // The server message is shown, and the refresh is still ended and cancel called,
                // just as on success.
                ToastUtil.show(msg);
                recyclerView.onRefreshComplete();
                cancel();
            }
        };
        httpProxy.searchList(childMap,callback);
    }

    private void initRecycleView() {
        // lazyRefresh does nothing here; paging comes only from the pull-to-refresh callbacks.
        adapter = new ListAdapter(homeDatas) {
            @Override
            public void lazyRefresh() {

            }
        };
        adapter.setActivity(this);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH lets a pull-down reload from one page and a pull-up request one more page.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are cast to LatestRegUsers, the only type the loaders here insert; a null
                // item is ignored.
                RecommendEntity.LatestRegUsers data = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                UiNavigateUtil.startAuthorActivity(RecommendMoreActivity.this,data.getId(),data.getNickName());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final RecommendEntity.LatestRegUsers item = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                final int id = view.getId();
                if (id == R.id.btn_follow) {
                    // A flag of "1" means the user is already followed, so the click unfollows
                    // with type "2"; following requires a logged-in user id, while unfollowing
                    // does not check it.
                    if (item.getFollowedByMe().equals("1")) {
                        followMe(item, item.getId(), item.getNickName(), "2");
                    } else {
                        if (TextUtils.isEmpty(LoginKeyUtil.getUserID())) {
                            ToastUtil.show("抱歉，请您先登录再操作");
                        } else {
                            followMe(item, item.getId(), item.getNickName(), "1");
                        }
                    }
                    return;
                }
            }
        });
    }


    private void initExtra(int page) {
        Log.i("tag","init.roleId = "+roleId);
        // The search role loads by the current editStr, guess-you-like has its own endpoint, and
        // every other role, including the recommend role, calls getRecommInfo with the role id as
        // text.
        if (roleId == Common.ROLE_ID_SU) {
            getSearchInfo(page,editStr);
        } else if (roleId == Common.ROLE_ID_TJ) {
            getRecommInfo(page, "" + roleId);
        } else if (roleId == Common.ROLE_ID_CNXH){
            getLikeInfo(page);
        }else {
            getRecommInfo(page, "" + roleId);
        }

    }

    /***
     * 猜你喜欢
     */
    private void getLikeInfo(final int page) {
        HashMap<String, String> childMap = new HashMap<>();
        // Uses the same scheme as the other loaders: page 1 with a pageSize that grows by 10 per
        // page.
        childMap.put("page", "1");
        childMap.put("pageSize", "" + page * 10);
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String data = jsonObject.optString("data");
                    if (TextUtils.isEmpty(data)||"null".equals(data)) {
                        recyclerView.onRefreshComplete();
                        cancel();
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    // Here data is a bare array with no lastPage flag, so this loader changes
                    // neither pageIndex nor lastPage.
                    JsonArray rows = parser.parse(data).getAsJsonArray();
                    Gson gson = new Gson();
                    homeDatas.clear();
                    if(rows.size()>0) {
                        for(int i=0;i<rows.size();i++) {
                            RecommendEntity.LatestRegUsers member = gson.fromJson(rows.get(i),new TypeToken<RecommendEntity.LatestRegUsers>(){}.getType());
                            member.setFileType(27);
                            // Every row is marked "2", not followed, overriding the server value;
                            // after that, follow state changes only through followMe.
                            member.setFollowedByMe("2");
                            homeDatas.add(member);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.onRefreshComplete();
                    cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show(msg);
                recyclerView.onRefreshComplete();
                cancel();
            }
        };
        httpProxy.gussLike(childMap, callback);
    }

    /**
     * 关注|取消关注
     *
     * @param user
     */
    private void followMe(final RecommendEntity.LatestRegUsers user, String attentUserId, String attentUserName, final String attentType) {
        // Progress stays visible until a callback dismisses it; attentType "1" follows and "2"
        // unfollows.
        showProgress();
        HashMap<String, String> childMap = new HashMap<>();
        childMap.put("attentUserId", attentUserId);
        // A null name is sent as an empty string.
        childMap.put("attentUserName", attentUserName == null ? "" : attentUserName);
        childMap.put("attentType", attentType);
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String info) {
                // On success the row is updated locally rather than reloaded: the flag flips and
                // the fan count moves by one, so "12" becomes "13" after a follow.
                if (attentType.equals("1")) {
                    user.setFollowedByMe("1");
                    // fansCount is adjusted when it is non-empty; otherwise the numeric fans value
                    // is adjusted instead.
                    if (!StringUtils.isEmpty(user.getFansCount())) {
                        int fans = Integer.parseInt(user.getFansCount());
                        user.setFansCount("" + (fans + 1));
                    } else if (!StringUtils.isEmpty("" + user.getFans())) {
                        int fans = Integer.parseInt("" + user.getFans());
                        user.setFans(fans + 1);
                    }
                } else {
                    user.setFollowedByMe("2");
                    if (!StringUtils.isEmpty(user.getFansCount())) {
                        int fans = Integer.parseInt(user.getFansCount());
                        user.setFansCount("" + (fans - 1));
                    } else if (!StringUtils.isEmpty("" + user.getFans())) {
                        int fans = Integer.parseInt("" + user.getFans());
                        user.setFans(fans - 1);
                    }
                }
                adapter.notifyDataSetChanged();
                dismissProgress();
            }

            @Override
            public void failure(String msg) {
                // On failure the row stays unchanged and only the progress is dismissed.
                dismissProgress();
            }

            @Override
            public void onFail() {
                // Progress is dismissed on this path too, in addition to failure.
                super.onFail();
                dismissProgress();
            }
        };
        httpProxy.followMe(childMap, callback);
    }

    /***
     * 智能推薦
     */
    private void getRecommInfo(final int page, String indetifyId) {
        Log.i("tag","getRecommInfo.page = "+page);
        HashMap<String, String> childMap = new HashMap<>();
        // A role id of -1 is sent as an empty identifyRoleId.
        childMap.put("identifyRoleId", (indetifyId.equals("-1") ? "" : indetifyId));
        childMap.put("page", "1");
        childMap.put("pageSize", "" + page * 10);

        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String data = jsonObject.optString("data");
                    if (TextUtils.isEmpty(data)||"null".equals(data)) {
                        recyclerView.onRefreshComplete();
                        cancel();
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject dataObject = parser.parse(data).getAsJsonObject();
                    pageIndex = page;
                    // Unlike in the search loader, lastPage is read here without first checking
                    // that the field exists.
                    JsonElement element = dataObject.get("lastPage");

                    lastPage = element.getAsBoolean();
                    JsonArray rows = dataObject.getAsJsonArray("rows");
                    Gson gson = new Gson();
                    homeDatas.clear();
                    if(rows.size()>0) {
                        for(int i=0;i<rows.size();i++) {
                            RecommendEntity.LatestRegUsers member = gson.fromJson(rows.get(i),new TypeToken<RecommendEntity.LatestRegUsers>(){}.getType());
                            member.setFileType(27);
                            // As in guess-you-like, rows start as not followed, whatever the
                            // server sent.
                            member.setFollowedByMe("2");
                            homeDatas.add(member);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.onRefreshComplete();
                    cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show(msg);
                recyclerView.onRefreshComplete();
                cancel();
            }
        };
        httpProxy.recommendList(childMap, callback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // If the view already reports refreshing, the pull is ended at once instead of sending a
        // second request.
        if (refreshView.isRefreshing()) {
            recyclerView.onRefreshComplete();
            return;
        }
        // With no network the pull is ended with a message, and the paging state is left
        // unchanged.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // A pull-down always restarts at one page, using search when editStr is set and the role's
        // list otherwise.
        pageIndex = 1;
        if(!StringUtils.isEmpty(editStr)) {
            getSearchInfo(pageIndex,editStr);
        }else {
            initExtra(pageIndex);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // lastPage stops further paging. Otherwise pageIndex grows before the request, so a
        // pull-up from 2 to 3 asks for 30 rows; on failure the increment stays, and the next pull
        // asks for one page more.
        if (lastPage) {
            ToastUtil.show("已加载全部数据");
            recyclerView.onRefreshComplete();
        } else {
            if(StringUtils.isEmpty(editStr)) {
                pageIndex = pageIndex + 1;
                initExtra(pageIndex);
            }else {
                pageIndex = pageIndex + 1;
                getSearchInfo(pageIndex,editStr);
            }
        }
    }

    @Override
    protected void onPause() {
        // Rebuilds the shared follow_list from the rows marked "1", holding only ids from the list
        // now shown; rows of any other type are skipped.
        Common.follow_list.clear();
        for(int i=0;i<homeDatas.size();i++) {
            if(homeDatas.get(i) instanceof RecommendEntity.LatestRegUsers) {
                RecommendEntity.LatestRegUsers item = (RecommendEntity.LatestRegUsers) homeDatas.get(i);
                if(item!=null&&item.getFollowedByMe().equals("1")) {
                    Common.follow_list.add(""+item.getId());
                }
            }
        }
        Log.i("size","size = "+Common.follow_list.size());
        super.onPause();
    }
}
