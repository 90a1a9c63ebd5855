/*
 * Shows the signed-in user's friends in a pull-to-refresh list, loaded page by page through
 * HttpProxy.getFriendsList. onCreateView binds the views and builds the adapter. onActivityCreated
 * then creates the proxy and requests page 1, so the callbacks always find mRecycleView and
 * addressAdapter set. Pull-down and re-showing the fragment reload from page 1. Pull-up asks for
 * the next page until pageTotal is reached. The success callback takes pageCount and pageTotal
 * from the response, replaces the list on page 1 or appends to it otherwise, and the failure
 * callback rolls back a page that did not load. Tapping a row that has a friend id opens a chat
 * with that friend.
 */
package com.galmera.dailynews.group.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.adapter.AddressAdapter;
import com.galmera.dailynews.group.entity.AddressInfoBean;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * OnRefreshListener2 gives separate callbacks for pulling down and pulling up, which this class
 * maps to reload and next page.
 */
public class AddressFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.mNullView)
    TextView mNullView;

    @BindView(R.id.mRecycleView)
    PullToRefreshRecyclerView mRecycleView;

    /**
     * pageCount is the 1-based page last requested; pageTotal stays 0 until a response sets it
     * from "lastPage", so a pull-up before any success is refused because 1 >= 0.
     */
    private int pageCount = 1, pageTotal;

    /**
     * Holds every loaded page in order; the same list is handed to the adapter after each
     * response.
     */
    private List<AddressInfoBean> list_data = new ArrayList<>();
    private AddressAdapter addressAdapter = null;

    private HttpProxy httpProxy;

    public static AddressFragment getInstance() {
        AddressFragment addressFragment = new AddressFragment();
        return addressFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpProxy = new HttpProxy();
        // The list starts empty and the first request asks for page 1, because pageCount starts at
        // 1.
        list_data.clear();
        http_getFriendList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_address, null);
        ButterKnife.bind(this, view);

        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        addressAdapter = new AddressAdapter(getActivity(), new AddressAdapter.OnItemClickListener() {
            @Override
            public void onclick(int position) {
                // Rows with an empty or null friend id are ignored, so no chat is opened without a
                // target id.
                if (!TextUtils.isEmpty(addressAdapter.getData().get(position).getFriendId())) {
                    ChatActivity.getSingleInstance(getActivity(),addressAdapter.getData().get(position).getFriendName(),addressAdapter.getData().get(position).getFriendId());
                }
            }
        });
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.getRefreshableView().setAdapter(addressAdapter);

        mRecycleView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down (reload) and pull-up (next page), so both listener methods can
        // fire.
        mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecycleView.setOnRefreshListener(this);
    }

    private void http_getFriendList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getUserID());
        params.put("page", pageCount + "");
        // The page asked for is captured here, because pageCount can change before the reply
        // arrives and failure() needs the original value.
        final int requestedPage = pageCount;
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String string) {
                // Ends the refresh indicator before parsing, so the indicator is not left running
                // when the parsing below throws.
                if (mRecycleView.isRefreshing()) {
                    mRecycleView.onRefreshComplete();
                }
                Logger.d("getFriendList", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.optInt("status") == 200) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject_data = new JSONObject(data);
                            String rows = jsonObject_data.optString("rows");
                            // The server's page number overwrites pageCount. For example, a
                            // pull-up from 2 asks for 3, and a reply of 3 keeps it at 3.
                            pageCount = jsonObject_data.optInt("page");
                            pageTotal = jsonObject_data.optInt("lastPage");
                            Gson gson = new Gson();
                            List<AddressInfoBean> addressInfoBeans = gson.fromJson(rows, new TypeToken<List<AddressInfoBean>>() {
                            }.getType());
                            // Page 1 replaces the list and later pages append. For example, 10
                            // rows on page 1 plus 10 on page 2 give 20 rows.
                            if (pageCount == 1)
                                list_data.clear();
                            list_data.addAll(addressInfoBeans);
                            addressAdapter.setData(list_data);
                            // list_data is created at construction and never reassigned, so in
                            // practice only the size test decides whether the empty message shows.
                            if (list_data == null || list_data.size() == 0) {
                                mNullView.setVisibility(View.VISIBLE);
                                mNullView.setText("暂无好友");
                            } else {
                                mNullView.setVisibility(View.GONE);
                            }
                        } else {
                            mNullView.setVisibility(View.VISIBLE);
                            mNullView.setText("暂无好友");
                        }
                    } else {
                        mNullView.setVisibility(View.VISIBLE);
                        mNullView.setText("暂无好友");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String string) {
                if (mRecycleView.isRefreshing()) {
                    mRecycleView.onRefreshComplete();
                }
                // Rolls back only a failed next-page request whose number was not changed
                // meanwhile. For example, a pull-up from 2 to 3 that fails sets pageCount back to
                // 2, so the next pull-up retries 3. Page 1 is never rolled back.
                if (requestedPage > 1 && pageCount == requestedPage) {
                    pageCount = requestedPage - 1;
                }
            }
        };
        httpProxy.getFriendsList(params, responsStringData);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible again, the list is cleared and reloaded from
            // page 1.
            list_data.clear();
            pageCount = 1;
            http_getFriendList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With no network the refresh is ended at once, so the indicator does not stay open
        // waiting for a request that was never sent.
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mRecycleView.onRefreshComplete();
            return;
        }
        pageCount = 1;
        http_getFriendList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mRecycleView.onRefreshComplete();
            return;
        }
        // For example, with pageCount 3 and pageTotal 3, no request is sent and the user is told
        // all data has loaded.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部数据");
            mRecycleView.onRefreshComplete();
            return;
        }
        // pageCount is advanced before the request; failure() reverts it if this page does not
        // load.
        pageCount += 1;
        http_getFriendList();
    }

}
