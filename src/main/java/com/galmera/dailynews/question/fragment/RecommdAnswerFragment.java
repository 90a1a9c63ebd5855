/*
 * Shows a pageable list of users tied to one question, filling one list that backs a
 * RecommendAnswerAdapter from one of two server sources chosen by columnId. onViewCreated builds
 * the list view, the adapter and a progress dialog, then onResume calls loadData(1), which sends
 * the request to recmend or loadfriend. Each loader's callback replaces the list on page 1 or
 * appends to it on later pages, records pageCount and pageTotal, toggles the empty-state image,
 * ends the pull-to-refresh and dismisses the dialog. Pulling up at the list end asks for page
 * pageCount + 1 until pageCount reaches pageTotal. The adapter reports a boolean per row through
 * CallBack, which stores it on that element with setHasInvited.
 */
package com.galmera.dailynews.question.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.follow.FollowBean;
import com.galmera.dailynews.follow.RecommendEntity;
import com.galmera.dailynews.question.adapter.RecommendAnswerAdapter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FollowAndFansBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists users for one question. columnId "0" loads the recommended-answer source; any other value
 * loads the follow list. Both sources fill the same data list.
 */
public class RecommdAnswerFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2, RecommendAnswerAdapter.CallBackLinstener {
    private static final String ARG_QUESTION_ID = "param1";
    private static final String ARG_COLUMN_ID = "param2";

    private String questionId;
    private String columnId;

    /**
     * pageCount is the last page whose rows were applied to data. pageTotal is copied from each
     * response and compared with pageCount in onPullUpToRefresh; while no response has arrived it
     * is 0, so an early pull takes the "all loaded" branch.
     */
    private int pageCount = 1;
    private int pageTotal;
    private PullToRefreshRecyclerView recyclerView;
    private RecommendAnswerAdapter adapter;
    /**
     * One list object is shared by both loaders and the adapter, so the loaders mutate it in place
     * and only need notifyDataSetChanged for the rows to show.
     */
    private List<HomeMultiItemEntity> data;
    private OnFragmentInteractionListener mListener;
    /**
     * The dialog is created and shown by initDialog and hidden by dismissProgress, which every
     * loader success and failure path calls.
     */
    protected LadingDialog dialog;
    protected HttpProxy httpProxy;
    private ImageView no_img;

    /**
     * questionId is sent with each request and also passed to adapter.init. columnId picks the data source
     * ("0" = recommend). Both are kept in the arguments Bundle, so they survive fragment
     * recreation.
     */
    public static RecommdAnswerFragment newInstance(String questionId,String columnId) {
        RecommdAnswerFragment fragment = new RecommdAnswerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUESTION_ID, questionId);
        args.putString(ARG_COLUMN_ID, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    public RecommdAnswerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null.
        if (getArguments() != null) {
            questionId = getArguments().getString(ARG_QUESTION_ID);
            columnId = getArguments().getString(ARG_COLUMN_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain recycle_view and no_img, which onViewCreated looks up
        // by id.
        View view = inflater.inflate(R.layout.fragment_follow_and_fans, container, false);
        return view;
    }

    /**
     * Forwards to the host only when onAttach found that the context implements
     * OnFragmentInteractionListener; onDetach clears the reference again.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // httpProxy and data are created here, and onResume runs after onViewCreated, so both
        // exist before loadData first uses them.
        httpProxy = new HttpProxy();
        data = new ArrayList<>();
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        no_img = (ImageView) view.findViewById(R.id.no_img);

        // The adapter receives the same list instance the loaders fill, plus the question id for
        // its own use.
        adapter = new RecommendAnswerAdapter(data);
        adapter.init(questionId);
        adapter.setLinstener(this);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        // With PULL_FROM_END only the pull-up gesture fires, so onPullUpToRefresh is the single
        // paging entry point.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setDividerPadding(0);


        // The dialog is shown before any request starts; the first request begins in onResume.
        initDialog("加载中...");

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, and that callback clears data and resets pageCount to 1, so
        // pages loaded earlier are dropped when the user comes back.
        loadData(1);
    }

    private void loadData(final int pageIndex) {
        // columnId must come from newInstance; without arguments it is null and this call throws.
        if (columnId.equals("0")) {
            recmend(pageIndex);
        } else {
            loadfriend(pageIndex);
        }
    }

    /**
     * Requests page pageIndex with a fixed page size of 20. The response string must be JSON whose
     * "data" member is itself JSON text holding "total" and a "rows" array.
     */
    private void recmend(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("questionId", questionId);
        map.put("pageSize", "20");

        ResponsStringData stringData = new ResponsStringData() {
            @Override
            public void success(String m) {
                try {
                    JSONObject object = new JSONObject(m);
                    // optString gives an empty string when "data" is missing, so the else branch
                    // only stops the refresh and the dialog, leaving data and the counters
                    // untouched.
                    String formatStr = object.optString("data");
                    if (!StringUtils.isEmpty(formatStr)) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(formatStr).getAsJsonObject();
                        JsonElement total = jsonObject.get("total");
                        pageTotal = total.getAsInt();
                        JsonArray rows = jsonObject.getAsJsonArray("rows");
                        // Rows are parsed as LatestRegUsers; CallBack casts elements back to that
                        // type when columnId is "0".
                        ArrayList<HomeMultiItemEntity> latestRegUsers = new Gson().fromJson(rows.toString(),
                                new TypeToken<ArrayList<RecommendEntity.LatestRegUsers>>() {
                                }.getType());

                        // pageCount changes only once a response is applied, so when a page-2
                        // request fails pageCount stays at 1 and the next pull asks for page 2
                        // again.
                        pageCount = pageIndex;
                        // Example: onResume loads page 1, so the 20 old rows are cleared and
                        // replaced; a later pull for page 2 appends its rows after them, giving
                        // 40.
                        if (pageIndex == 1) {
                            data.clear();
                        }
                        data.addAll(latestRegUsers);

                        // The empty-state image is hidden while the list has rows and shown when it is empty.
                        if (data.size() > 0) {
                            no_img.setVisibility(View.GONE);
                        } else {
                            no_img.setVisibility(View.VISIBLE);
                        }

                        recyclerView.onRefreshComplete();
                        adapter.notifyDataSetChanged();

                        dismissProgress();
                    } else {
                        recyclerView.onRefreshComplete();
                        dismissProgress();
                    }

                } catch (JSONException e) {
                    // A malformed outer response leaves data and pageCount as they were and only
                    // ends the refresh and the dialog.
                    e.printStackTrace();
                    recyclerView.onRefreshComplete();
                    dismissProgress();
                }
            }

            @Override
            public void failure(String msg) {
                // A failed request changes no list or paging state, so the same page can be asked
                // for again.
                dismissProgress();
                recyclerView.onRefreshComplete();
            }

        };

        httpProxy.recommendAnswerList(map, stringData);

    }

    /**
     * Asks for follow entries of the logged-in user, sending that id as both userId and
     * currentUserId, with followType "0" and the page number. The response arrives already parsed
     * into a FollowAndFansBean.
     */
    private void loadfriend(final int pageIndex) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("questionId", questionId);
        map.put("currentUserId", LoginKeyUtil.getBizUserId());
        map.put("followType", "0");
        map.put("page", pageIndex + "");

        ResponsJsonObjectData dialogData = new ResponsJsonObjectData<FollowAndFansBean>() {
            @Override
            public void success(FollowAndFansBean followAndFansBean) {
                List<FollowBean> attoentions = followAndFansBean.getData().getFollows();

                pageCount = pageIndex;
                // Here pageTotal comes from the bean's total, and the same pageCount comparison in
                // onPullUpToRefresh decides whether more pages exist.
                pageTotal = followAndFansBean.getData().getTotal();
                if (pageIndex == 1) {
                    data.clear();
                }
                // These elements are FollowBean instances, the type CallBack casts to when
                // columnId is not "0".
                data.addAll(attoentions);
                if (data.size() > 0) {
                    no_img.setVisibility(View.GONE);
                } else {
                    no_img.setVisibility(View.VISIBLE);
                }
                recyclerView.onRefreshComplete();
                adapter.notifyDataSetChanged();

                dismissProgress();
            }

            @Override
            public void failure(String msg) {
                dismissProgress();
                recyclerView.onRefreshComplete();
            }

        };
        httpProxy.loadFollowAndFans(map, dialogData);
    }

    protected void initDialog(String msg) {
        // Each call makes and shows a new dialog in the fragment's activity; touching outside it
        // does not dismiss it.
        dialog = new LadingDialog(getActivity(), R.style.progress_dialog, msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void dismissProgress() {
        // The null and isShowing checks let several success and failure paths call this without
        // knowing whether the dialog is still up.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no network a toast is shown and the pull indicator is stopped at once, so it does
        // not keep spinning.
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // Example: with pageCount 3 and pageTotal 3 no request is sent, only a toast, and the
        // refresh is stopped.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部新闻内容");
            recyclerView.onRefreshComplete();
            return;
        }
        if (pageCount < pageTotal) {
            // pageCount advances only when the next page is applied.
            loadData(pageCount + 1);
        }
    }


    /**
     * position indexes data directly. The cast must match the loader chosen by columnId, because
     * each source fills the list with a different element type.
     */
    @Override
    public void CallBack(int position, boolean hasfollowed) {
        // The same columnId test as loadData picks the cast, so the element type here matches the
        // one the active loader added.
        if (this.columnId.equals("0")){
            ((RecommendEntity.LatestRegUsers)data.get(position)).setHasInvited(hasfollowed);
        } else {
            ((FollowBean)data.get(position)).setHasInvited(hasfollowed);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
