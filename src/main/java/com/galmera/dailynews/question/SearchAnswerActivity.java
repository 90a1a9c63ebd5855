/*
 * Lists answers for one question in a pull-to-refresh list. It shows either a default recommended
 * list or keyword search results. Both loaders send a page request through httpProxy, read total
 * and rows from the response's data object, and replace homeDatas on page 1 or append to it on
 * later pages. editStr decides which loader the search button, pull-down and pull-up call: empty
 * means recommended, otherwise search. pageIndex advances only when a response arrives, and
 * pull-up stops once pageIndex reaches pageTotal; the adapter reports follow changes back through
 * CallBack.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.RecommendEntity;
import com.galmera.dailynews.question.adapter.RecommendAnswerAdapter;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAnswerActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, RecommendAnswerAdapter.CallBackLinstener {

    @BindView(R.id.recycle_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.tv_searchstr)
    TextView tv_searchstr;
    @BindView(R.id.tv_search_body)
    TextView tv_search_body;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    /**
     * Shared with the adapter by reference; clear and addAll change this same list, and
     * notifyDataSetChanged makes the changes show.
     */
    private List<HomeMultiItemEntity> homeDatas = new ArrayList<>();
    private RecommendAnswerAdapter adapter;
    /**
     * Last submitted keyword, trimmed; while it is empty, every refresh loads the recommended
     * list.
     */
    private String editStr = "";
    /**
     * Last page actually loaded; it is set inside success callbacks, not when a request is sent.
     */
    private int pageIndex = 1;
    /**
     * Upper bound for pageIndex in pull-up loading; it starts at 10 and is replaced by the
     * server's total when one is parsed.
     */
    private int pageTotal = 10;
    private String questionId;

    @OnClick(R.id.back_can)
    void back(View view){
        finish();
    }

    @OnClick(R.id.text_search)
    void search(View view){
        // Old results are removed at once, before the new request returns.
        homeDatas.clear();
        adapter.notifyDataSetChanged();
        editStr = et_search.getText().toString().trim();
        // The keyword is placed inside an HTML font tag so the no-result texts show it
        // highlighted.
        tv_searchstr.setText(Html.fromHtml("抱歉，未找到<font color= '#ff4e50'>" + editStr + "</font>相关内容"));
        tv_search_body.setText(Html.fromHtml("去全网搜索:<font color= '#ff4e50'>" + editStr +"</font> "));
        // Reset to 1 so the response replaces the list instead of extending it.
        pageIndex = 1;
        if (!StringUtils.isEmpty(editStr)) {
            getSearchInfo(pageIndex, editStr);
        } else {
            getRecommInfo(pageIndex, "-1");
        }
    }

    /**
     * Passes the question id in the "questionId" extra that onCreate reads back.
     */
    public static void getInstance(Context context,String questionId){
        Intent intent=new Intent(context, SearchAnswerActivity.class);
        intent.putExtra("questionId",questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_more);
        ButterKnife.bind(this);
        questionId=getIntent().getStringExtra("questionId");
        initRecycleView();
        // The first load shows the recommended list, since editStr is still empty.
        getRecommInfo(1, "-1");
    }

    private void initRecycleView() {
        adapter = new RecommendAnswerAdapter(homeDatas);
        adapter.init(questionId);
        adapter.setLinstener(this);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is cast to LatestRegUsers, the type both loaders add; a null item is
                // ignored.
                RecommendEntity.LatestRegUsers user = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                if (user == null){
                    return;
                }
                UiNavigateUtil.startAuthorActivity(SearchAnswerActivity.this,user.getId(),user.getNickName());
            }
        });
    }


    private void getSearchInfo(final int page, String keyword) {
        // With an empty keyword, no request is sent and the no-result view is hidden.
        if (StringUtils.isEmpty(keyword)) {
            rl_null.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // This endpoint takes page and key, while the recommended list uses pageNo; both request
        // 20 rows.
        map.put("page", "" + page);
        map.put("pageSize", "20");
        map.put("questionId", questionId);
        map.put("key", keyword);
        ResponsStringData searchCallback = new ResponsStringData() {
            @Override
            public void success(String content) {
                try {
                    JSONObject json=new JSONObject(content);
                    String data = json.optString( "data");

                    // An empty or missing data field shows the no-result view and leaves the list
                    // unchanged.
                    if (!StringUtils.isEmpty(data)){
                        JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                        // A failed request never reaches this line, so pageIndex stays at the last
                        // page that loaded.
                        pageIndex = page;

                        // total is optional here and read as a string; if it is absent, pageTotal
                        // keeps its old value, and a non-numeric value throws into the catch
                        // before rows are read.
                        if(object.has("total")){
                            JsonElement element = object.get("total");
                            if(element != null){
                                String total = element.getAsString();
                                if(!StringUtils.isEmpty(total)){
                                    pageTotal = Integer.parseInt(total);
                                }
                            }
                        }
                        JsonArray array=object.getAsJsonArray("rows");
                        ArrayList<RecommendEntity.LatestRegUsers> beanArrayList = (ArrayList<RecommendEntity.LatestRegUsers>) new Gson().fromJson(array.toString(), new TypeToken<ArrayList<RecommendEntity.LatestRegUsers>>() {
                        }.getType());

                        // Page 1 replaces the list and later pages append; for example, page 2
                        // arriving after page 1 adds its rows after the first 20.
                        if(pageIndex == 1){
                            homeDatas.clear();
                        }
                        homeDatas.addAll(beanArrayList);
                        // The no-result view tracks whether the combined list holds any items.
                        if(homeDatas.size()>0){
                            rl_null.setVisibility(View.GONE);
                        }else{
                            rl_null.setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged();
                        recyclerView.onRefreshComplete();
                        cancel();
                    }else{
                        rl_null.setVisibility(View.VISIBLE);
                        recyclerView.onRefreshComplete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String content) {
                ToastUtil.show(content);
                recyclerView.onRefreshComplete();
                cancel();
            }
        };
        httpProxy.searchAnswerList(map, searchCallback);
    }

    private void getRecommInfo(final int page, String recommdType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("questionId",questionId);
        map.put("pageSize","20");

        ResponsStringData recommCallback = new ResponsStringData() {
            @Override
            public void success(String content) {
                try {
                    JSONObject json=new JSONObject(content);
                    String data = json.optString( "data");

                    if (!StringUtils.isEmpty(data)){
                        JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                        pageIndex = page;
                        // Unlike search, total is read as an int with no presence check.
                        JsonElement element = object.get("total");
                        pageTotal = element.getAsInt();

                        JsonArray array = object.getAsJsonArray("rows");

                        ArrayList<RecommendEntity.LatestRegUsers> beanArrayList = (ArrayList<RecommendEntity.LatestRegUsers>) new Gson().fromJson(array.toString(), new TypeToken<ArrayList<RecommendEntity.LatestRegUsers>>() {
                        }.getType());

                        if (pageIndex == 1) {
                            homeDatas.clear();
                        }
                        homeDatas.addAll(beanArrayList);

                        adapter.notifyDataSetChanged();
                        recyclerView.onRefreshComplete();
                        cancel();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String content) {
                ToastUtil.show(content);
                recyclerView.onRefreshComplete();
                cancel();
            }
        };
        httpProxy.recommendAnswerList(map, recommCallback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // If the view reports a refresh already running, the indicator is completed and no second
        // request is sent.
        if (refreshView.isRefreshing()) {
            recyclerView.onRefreshComplete();
            return;
        }
        // With no network, a toast is shown, the indicator is closed and nothing is requested.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // Pull-down always restarts at page 1 with whichever mode editStr selects.
        pageIndex = 1;
        if (!StringUtils.isEmpty(editStr)) {
            getSearchInfo(pageIndex, editStr);
        } else {
            getRecommInfo(pageIndex, "-1");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // Example: with pageTotal 3, pulls from pageIndex 1 and 2 request pages 2 and 3, and at 3
        // only the toast is shown.
        if (pageIndex >= pageTotal) {
            ToastUtil.show("已加载全部新闻内容");
            recyclerView.onRefreshComplete();
            return;
        }
        if (pageIndex < pageTotal) {
            // The next page is requested; a successful response moves pageIndex to it.
            int nextPage = pageIndex + 1;
            if (!StringUtils.isEmpty(editStr)) {
                getSearchInfo(nextPage, editStr);
            } else {
                getRecommInfo(nextPage, "-1");
            }
        }
    }

    @Override
    public void CallBack(int position, boolean isFollow) {
        // position indexes homeDatas directly, so it must match the adapter's item position; the
        // follow flag is stored as the item's invited state.
        RecommendEntity.LatestRegUsers bean = (RecommendEntity.LatestRegUsers) homeDatas.get(position);
        bean.setHasInvited(isFollow);
    }
}
