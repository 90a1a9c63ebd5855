/*
 * Shows one category of services in a pull-to-refresh grid, with a horizontal strip above it, and
 * opens a tapped service in a web activity. The serviceType argument picks the mode. One fixed
 * literal type shows hot services plus the user's recently used services, which are read from
 * preferences. Any other type loads that category's data: first from a per-type cache, then from
 * the server. The cache is overwritten on each server success. Every item tap builds a
 * parameterised URL with addParams, reports the tap, sends usage and statistics requests, and
 * (most lists) records the service in the recent-service history via saveData.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.listener.ListenerManager;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceGuideBean;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ServiceTypeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ServiceTypeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Bundle keys shared by newInstance (writer) and onCreate (reader); changing one without the
     * other loses the arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Chooses the mode in onViewCreated, onResume and onPullDownToRefresh; it is also the category
     * name sent to the server and shown as the title.
     */
    private String serviceType;
    private String mParam2;
    /**
     * Created in onCreate. The statistics and usage methods recreate it if it is null, so they can
     * run without onCreate having set it.
     */
    HttpProxy httpProxy;
    private OnFragmentInteractionListener mListener;
    /**
     * Main vertical grid; its layout manager, adapter and refresh listener are replaced by
     * loadHotData or guideView depending on mode.
     */
    PullToRefreshRecyclerView id_recycler_2;
    /**
     * Horizontal strip: recent services in the special mode, nearServiceAdapter in guide mode.
     */
    private RecyclerView id_recycler_1;
    /**
     * Container of the recent strip; hidden for ordinary types and whenever hisList is empty.
     */
    private LinearLayout ll_lately;


    GuideServiceAdapter guideServiceAdapter;
    HostServiceAdapter hostServiceAdapter;
    NearServiceAdapter nearServiceAdapter;
    TuiJianHostServiceAdapter tjHostServiceAdapter;
    TuiJianNearServiceAdapter tjNearServiceAdapter;
    /**
     * Recent services rebuilt from the "recentService" preference list by initNearData, sorted
     * newest first; backs tjNearServiceAdapter.
     */
    private ArrayList<ServiceEntity> hisList = new ArrayList<ServiceEntity>();
    /**
     * Hot services from cache or server; backs tjHostServiceAdapter and is cleared and refilled on
     * each load.
     */
    private ArrayList<ServiceEntity> tjHostList = new ArrayList<ServiceEntity>();
    /**
     * Backs nearServiceAdapter, which guideView attaches to the horizontal strip in guide mode.
     */
    private ArrayList<ServiceGuideBean.ServiceEntity> latelyList = new ArrayList<ServiceGuideBean.ServiceEntity>();
    /**
     * Shared by guideServiceAdapter and hostServiceAdapter. The click listeners index into it, so
     * it must hold the same entries the visible adapter shows.
     */
    private ArrayList<ServiceGuideBean.ServiceEntity> hostList = new ArrayList<ServiceGuideBean.ServiceEntity>();
    /**
     * Hint image animated while the recent strip has at least four entries, hidden once the strip
     * is scrolled to its last item.
     */
    private ImageView mBoundLeftView;
    private TextView tv_service_title;
    private TextView tv_service_name;

    public ServiceTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param serviceType Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServiceTypeFragment.
     */
    public static ServiceTypeFragment newInstance(String serviceType, String param2) {
        // Arguments go through a Bundle so the framework can restore them when it recreates the
        // fragment with the empty constructor.
        ServiceTypeFragment fragment = new ServiceTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, serviceType);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments serviceType stays null. That falls into the ordinary-type branch, and
        // loadServiceData then uses cache key "typeservices1" + null, i.e. "typeservices1null".
        if (getArguments() != null) {
            serviceType = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created before the view exists, because onViewCreated starts network loads right away.
        httpProxy = new HttpProxy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service_type, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBoundLeftView = (ImageView) view.findViewById(R.id.mBoundLeftView);
        id_recycler_1 = (RecyclerView) view.findViewById(R.id.id_recycler_1);
        id_recycler_2 = (PullToRefreshRecyclerView) view.findViewById(R.id.id_recycler_2);
        ll_lately = (LinearLayout) view.findViewById(R.id.ll_lately);
        tv_service_title = (TextView) view.findViewById(R.id.tv_service_title);
        tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);

        // Adapters are rebuilt each time the view is created and are bound to the field lists.
        // Later loads only clear and refill those lists and notify, instead of creating new
        // adapters.
        guideServiceAdapter = new GuideServiceAdapter();
        hostServiceAdapter = new HostServiceAdapter(hostList);
        nearServiceAdapter = new NearServiceAdapter(latelyList);
        tjHostServiceAdapter = new TuiJianHostServiceAdapter(tjHostList);
        tjNearServiceAdapter = new TuiJianNearServiceAdapter(hisList);

        // String equality on the fixed literal selects the hot/recent mode. The same comparison is
        // repeated in onResume and onPullDownToRefresh, so all three must stay in step.
        if ("推荐".equals(serviceType)) {

            // Kept final because the scroll listener below reads it to find the last visible item.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            id_recycler_1.setLayoutManager(layoutManager);

            tjNearServiceAdapter.setOnItemClickListener(new TuiJianNearServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Each tap opens the web page with the service's URL extended by addParams,
                    // then reports, counts and marks the service as used. Finally it moves the
                    // service to the newest end of the recent history.
                    UiNavigateUtil.startWebActivity(getActivity(), hisList.get(position).getServiceName(), addParams(hisList.get(position).getServiceUrl()), "5", hisList.get(position).getServiceId(),hisList.get(position).getPayUrl());
                    ReportActionUtils.gotoService(hisList.get(position).getServiceName(), hisList.get(position).getServiceUrl());
                    sendStaticsToServer(hisList.get(position));
                    setUseService(hisList.get(position));
                    saveData(hisList.get(position));
                }
            });


            id_recycler_1.setAdapter(tjNearServiceAdapter);

            // The hint stays until the user scrolls far enough to see the last item completely.
            // With 5 items, that happens when findLastCompletelyVisibleItemPosition returns 4,
            // which is getItemCount() - 1.
            id_recycler_1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        cancelAnimation();
                    }
                }
            });
            // loadHotData sets up the main grid before initNearData decides the hint and strip
            // visibility; the two touch different recycler views.
            loadHotData();
            initNearData();
        } else {
            // Ordinary types have no recent strip, so the whole container is hidden before the
            // category data loads.
            ll_lately.setVisibility(View.GONE);

            loadServiceData(serviceType);
        }

    }

    /**
     * Clears the running animation as well as hiding the view, so the hint does not keep animating
     * while gone.
     */
    private void cancelAnimation() {
        Log.i("hisList", "cancelAnimation");
        mBoundLeftView.setVisibility(View.GONE);
        mBoundLeftView.clearAnimation();
    }

    private void startAnimantion() {
        Log.i("hisList", "startAnimantion");
        mBoundLeftView.setVisibility(View.VISIBLE);
        // Loads the animation anew on each start; the resource decides whether it repeats.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.inuptodown);
        mBoundLeftView.startAnimation(animation);


    }

    private String addParams(String serverUrl) {
        StringBuilder builder = new StringBuilder();
        builder.append(serverUrl);
        if (!StringUtils.isEmpty(serverUrl)) {
            if (serverUrl.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
        }
        builder.append("open=app&");
        // Only userId, nickname and userPhone go through Uri.encode. Version, longitude, latitude
        // and userType are appended as they are.
        builder.append("userId=").append(Uri.encode(LoginKeyUtil.getBizUserId()));
        builder.append("&version=").append(VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
        // columId and contentId are always sent with empty values; deviceType is always "1".
        builder.append("&columId=").append("");
        builder.append("&deviceType=").append("1");
        builder.append("&contentId=").append("");
        // Reads the static coordinates held by LocationUtils at the moment of the tap, not at load
        // time.
        builder.append("&longitude=").append(String.valueOf((LocationUtils.longitudeValue)));
        builder.append("&latitude=").append(String.valueOf(LocationUtils.latitudeValue));
        // A missing login user type is sent as "0" so the parameter is never empty.
        if (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType())) {
            builder.append("&userType=").append("0");
        } else {
            builder.append("&userType=").append(LoginKeyUtil.getLoginUserType());
        }
        builder.append("&nickname=").append(Uri.encode(LoginKeyUtil.getUserName()));
        builder.append("&userPhone=").append(Uri.encode(LoginKeyUtil.getUserMobile()));
        // Logs the full URL, including encoded user name and phone, at error level.
        Log.e("serverUrl", builder.toString());
        return builder.toString();
    }

    /**
     * true gives the two-column guide grid with titles set and the near strip; false gives a
     * three-column host grid. It runs on every cache hit and every server response, so layout
     * managers and listeners are replaced each time. Callers fill hostList after calling it.
     */
    private void guideView(boolean isGuide) {
        if (isGuide) {
            // Both title views show the raw category string; the false branch sets only
            // tv_service_name.
            tv_service_title.setText(serviceType);
            tv_service_name.setText(serviceType);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            id_recycler_2.getRefreshableView().setLayoutManager(layoutManager);
            id_recycler_2.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            id_recycler_2.setOnRefreshListener(this);
            id_recycler_2.getRefreshableView().setAdapter(guideServiceAdapter);
            // Unlike the other lists, taps on the guide grid are not written to the recent history
            // through saveData.
            guideServiceAdapter.setOnItemClickListener(new GuideServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    UiNavigateUtil.startWebActivity(getActivity(), hostList.get(position).getServiceName(), addParams(hostList.get(position).getServiceUrl()), "5", hostList.get(position).getServiceId(),hostList.get(position).getPayUrl());
                    ReportActionUtils.gotoService(hostList.get(position).getServiceName(), hostList.get(position).getServiceUrl());
                    sendStaticsToServer(hostList.get(position));
                    setUseService(hostList.get(position));


                }
            });

            // Reuses the horizontal strip that the special mode would otherwise fill; ll_lately
            // has already been hidden for this mode.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            id_recycler_1.setLayoutManager(manager);
            nearServiceAdapter.setOnItemClickListener(new NearServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    UiNavigateUtil.startWebActivity(getActivity(), latelyList.get(position).getServiceName(), addParams(latelyList.get(position).getServiceUrl()), "5", latelyList.get(position).getServiceId(),latelyList.get(position).getPayUrl());
                    ReportActionUtils.gotoService(latelyList.get(position).getServiceName(), latelyList.get(position).getServiceUrl());
                    sendStaticsToServer(latelyList.get(position));
                    setUseService(latelyList.get(position));
                    saveData(latelyList.get(position));
                }
            });
            id_recycler_1.setAdapter(nearServiceAdapter);
        } else {
            tv_service_name.setText(serviceType);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            id_recycler_2.getRefreshableView().setLayoutManager(layoutManager);
            id_recycler_2.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            id_recycler_2.setOnRefreshListener(this);
            id_recycler_2.getRefreshableView().setAdapter(hostServiceAdapter);
            hostServiceAdapter.setOnItemClickListener(new HostServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    UiNavigateUtil.startWebActivity(getActivity(), hostList.get(position).getServiceName(), addParams(hostList.get(position).getServiceUrl()), "5", hostList.get(position).getServiceId(),hostList.get(position).getPayUrl());
                    ReportActionUtils.gotoService(hostList.get(position).getServiceName(), hostList.get(position).getServiceUrl());
                    sendStaticsToServer(hostList.get(position));
                    setUseService(hostList.get(position));
                    saveData(hostList.get(position));
                }
            });
        }
    }

    /**
     * Rebuilds hisList from the stored JSON strings. Entries that fail to parse are skipped, and
     * missing fields become empty strings through optString. The list is then sorted newest first
     * and drives the hint and the strip visibility.
     */
    private void initNearData() {

        // Clearing first keeps repeated calls, as from onResume, from duplicating entries.
        hisList.clear();
        // Relies on PreferenceHelper having been initialised elsewhere; saveData calls init before
        // its own read.
        List<String> list = PreferenceHelper.getList("recentService");
        for (String data : list) {
            try {
                JSONObject jo = new JSONObject(data);
                ServiceEntity entity = new ServiceEntity();
                entity.setServiceId(jo.optString("serviceId"));
                entity.setServiceIcon(jo.optString("serviceIcon"));
                entity.setServiceName(jo.optString("serviceName"));
                entity.setServiceType(jo.optString("serviceType"));
                entity.setServiceUrl(jo.optString("serviceUrl"));
                entity.setDate(jo.optString("date"));
                entity.setPayUrl(jo.optString("payUrl"));
                // Item type 0 is the view type that tjNearServiceAdapter is given for every recent
                // entry.
                entity.setItemType(0);
                hisList.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ListSort(hisList);
        Log.i("hisList", "" + hisList.size());
        // Four or more recent services start the hint animation; fewer stop it. For example 3
        // entries cancel and 4 start it.
        if (hisList.size() >= 4) {
            startAnimantion();
        } else {
            cancelAnimation();
        }
        // Notified before the visibility change so the strip content is current when it is shown.
        tjNearServiceAdapter.notifyDataSetChanged();
        if (hisList.size() == 0) {
            ll_lately.setVisibility(View.GONE);
        } else {
            ll_lately.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the hot-service adapter to the main grid, shows cached hot services at once, then
     * asks the server. A successful response replaces the list and the cache. It is called on
     * first view creation and on each pull-down in the special mode.
     */
    private void loadHotData() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        id_recycler_2.getRefreshableView().setLayoutManager(layoutManager);
        id_recycler_2.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        id_recycler_2.setOnRefreshListener(this);
        id_recycler_2.getRefreshableView().setAdapter(tjHostServiceAdapter);
        tjHostServiceAdapter.setOnItemClickListener(new TuiJianHostServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UiNavigateUtil.startWebActivity(getActivity(), tjHostList.get(position).getServiceName(), addParams(tjHostList.get(position).getServiceUrl()), "5", tjHostList.get(position).getServiceId(),tjHostList.get(position).getPayUrl());
                ReportActionUtils.gotoService(tjHostList.get(position).getServiceName(), tjHostList.get(position).getServiceUrl());
                sendStaticsToServer(tjHostList.get(position));
                setUseService(tjHostList.get(position));
                saveData(tjHostList.get(position));
            }
        });


        //从缓存读取
        String localData = CacheManager.getInstance().readNewByPageFlag("hotservice");
        if (!TextUtils.isEmpty(localData)) {
            List<ServiceEntity> newsLocalList = new Gson().fromJson(localData, new TypeToken<List<ServiceEntity>>() {
            }.getType());


            // Marks each cached entry with item type 0, as for server entries, so cached and fresh
            // data render the same way.
            for (ServiceEntity guideServiceBean : newsLocalList) {
                guideServiceBean.setItemType(0);
            }
            tjHostList.clear();
            tjHostList.addAll(newsLocalList);
            tjHostServiceAdapter.notifyDataSetChanged();
        }

        //从服务端拉取
        ResponsStringData responseCallback = new ResponsStringData() {

            @Override
            public void failure(final String error) {
                // Failure only ends the refresh indicator; whatever came from the cache stays on
                // screen.
                id_recycler_2.onRefreshComplete();
            }

            @Override
            public void success(final String jsonData) {
                try {
                    List<ServiceEntity> newsServerList = new Gson().fromJson(jsonData, new TypeToken<List<ServiceEntity>>() {
                    }.getType());

                    // A JSON body that Gson turns into null leaves the current list and cache as
                    // they are.
                    if (newsServerList != null) {
                        for (ServiceEntity guideServiceBean : newsServerList) {
                            guideServiceBean.setItemType(0);
                        }
                        tjHostList.clear();
                        tjHostList.addAll(newsServerList);
                        tjHostServiceAdapter.notifyDataSetChanged();
                        // The raw response is cached only after it parsed into a non-null list, so
                        // the next cold start shows the same data.
                        CacheManager.getInstance().saveNewByPageFlag("hotservice", jsonData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both a good parse and a caught exception, so the pull indicator
                // always stops on success.
                id_recycler_2.onRefreshComplete();
            }
        };
        // The request is asynchronous; the cached list above may be visible until the callback
        // replaces it.
        httpProxy.getHotService(responseCallback);
    }

    /**
     * Shows one category in two layouts depending on the data. If mService1 has entries, they fill
     * the two-column guide grid, and any mService2 entries become a three-column header. Otherwise
     * mService2 alone fills the three-column host grid. Cached data under "typeservices1" + name
     * is shown first, then the server response is applied the same way.
     */
    private void loadServiceData(final String name) {

        try {
            String localData = CacheManager.getInstance().readNewByPageFlag("typeservices1" + name);
            if (!TextUtils.isEmpty(localData)) {
                ServiceGuideBean bean = new Gson().fromJson(localData, new TypeToken<ServiceGuideBean>() {
                }.getType());


                // A null mService1 or mService2 throws here; the surrounding catch only logs it,
                // and the network request below still runs.
                if (bean.getmService1().size() > 0) {
                    for (ServiceGuideBean.ServiceEntity guideServiceBean : bean.getmService1()) {
                        // Item type 3 marks guide-grid entries; type 1 is used for the host-grid
                        // fallback below.
                        guideServiceBean.setItemType(3);
                    }
                    if (bean.getmService2().size() > 0) {
                        // Inflated without a parent because it is handed to guideServiceAdapter as
                        // a header rather than added to a layout here.
                        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_service_head, null);
                        RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        // Held in a final local so the header's click listener indexes the same
                        // list the header adapter displays, not hostList.
                        final ArrayList<ServiceGuideBean.ServiceEntity> list = bean.getmService2();
                        HostServiceAdapter headerAdapter = new HostServiceAdapter(bean.getmService2());
                        recyclerView.setAdapter(headerAdapter);
                        headerAdapter.setOnItemClickListener(new HostServiceAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                UiNavigateUtil.startWebActivity(getActivity(), list.get(position).getServiceName(), addParams(list.get(position).getServiceUrl()), "5", list.get(position).getServiceId(),list.get(position).getPayUrl());
                                ReportActionUtils.gotoService(list.get(position).getServiceName(), list.get(position).getServiceUrl());
                                sendStaticsToServer(list.get(position));
                                setUseService(list.get(position));
                                saveData(list.get(position));
                            }
                        });
                        // Set on each load that has mService2 entries, so a newer header replaces
                        // the previous one.
                        guideServiceAdapter.setHeaderView(headerView);
                    }
                    // Called before hostList is refilled so the grid already has the guide adapter
                    // and click listener when data arrives.
                    guideView(true);
                    hostList.clear();
                    hostList.addAll(bean.getmService1());
                    // The guide adapter is fed through clearDatas and addDatas, while
                    // hostServiceAdapter was built over hostList and only gets notify in the else
                    // branch.
                    guideServiceAdapter.clearDatas();
                    guideServiceAdapter.addDatas(hostList);
                    guideServiceAdapter.notifyDataSetChanged();
                    id_recycler_2.onRefreshComplete();
                } else {
                    for (ServiceGuideBean.ServiceEntity guideServiceBean : bean.getmService2()) {
                        guideServiceBean.setItemType(1);
                    }
                    guideView(false);
                    hostList.clear();
                    hostList.addAll(bean.getmService2());
                    hostServiceAdapter.notifyDataSetChanged();
                    id_recycler_2.onRefreshComplete();
                }
            }
        } catch (Exception e) {
            // Any failure while reading or parsing the cache is only logged, and the server
            // request below is still made.
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The category string is sent as the serviceType parameter, so the same name keys both the
        // request and the cache.
        params.put("serviceType", name);
        ResponsStringData responseCallback = new ResponsStringData() {

            @Override
            public void failure(final String error) {
                id_recycler_2.onRefreshComplete();
            }

            @Override
            public void success(final String jsonData) {
                Log.e("jsonData", jsonData);
                try {
                    // The response is cached before parsing, unlike loadHotData. A body that later
                    // fails to parse is still stored and read back on the next load.
                    CacheManager.getInstance().saveNewByPageFlag("typeservices1" + name, jsonData);
                    ServiceGuideBean bean = new Gson().fromJson(jsonData, new TypeToken<ServiceGuideBean>() {
                    }.getType());

                    if (bean.getmService1().size() > 0) {
                        for (ServiceGuideBean.ServiceEntity guideServiceBean : bean.getmService1()) {
                            guideServiceBean.setItemType(3);
                        }
                        if (bean.getmService2().size() > 0) {

                            // Uses getContext here while the cache branch uses getActivity; both
                            // only provide the inflater context.
                            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_service_head, null);
                            RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            final ArrayList<ServiceGuideBean.ServiceEntity> list = bean.getmService2();
                            HostServiceAdapter headerAdapter = new HostServiceAdapter(bean.getmService2());
                            recyclerView.setAdapter(headerAdapter);
                            headerAdapter.setOnItemClickListener(new HostServiceAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    UiNavigateUtil.startWebActivity(getActivity(), list.get(position).getServiceName(), addParams(list.get(position).getServiceUrl()), "5", list.get(position).getServiceId(),list.get(position).getPayUrl());
                                    ReportActionUtils.gotoService(list.get(position).getServiceName(), list.get(position).getServiceUrl());
                                    sendStaticsToServer(list.get(position));
                                    setUseService(list.get(position));
                                    saveData(list.get(position));
                                }
                            });
                            guideServiceAdapter.setHeaderView(headerView);
                        }
                        guideView(true);
                        hostList.clear();
                        hostList.addAll(bean.getmService1());
                        guideServiceAdapter.clearDatas();
                        guideServiceAdapter.addDatas(hostList);
                        guideServiceAdapter.notifyDataSetChanged();
                        id_recycler_2.onRefreshComplete();
                    } else {
                        for (ServiceGuideBean.ServiceEntity guideServiceBean : bean.getmService2()) {
                            guideServiceBean.setItemType(1);
                        }
                        guideView(false);
                        hostList.clear();
                        hostList.addAll(bean.getmService2());
                        hostServiceAdapter.notifyDataSetChanged();
                        id_recycler_2.onRefreshComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ends the refresh indicator when parsing or display fails, since the normal
                    // paths below the parse are then skipped.
                    id_recycler_2.onRefreshComplete();
                }
            }
        };
        httpProxy.getServicetType(params, responseCallback);
    }

    /**
     * Sorts in place, newest first, by the "yyyy-MM-dd HH:mm:ss" date stored by saveData. If o1 is
     * later than o2 it returns -1, so o1 comes first. A date that fails to parse makes that
     * comparison return 0, so that pair counts as equal.
     */
    private void ListSort(ArrayList<ServiceEntity> list) {
        // 排序
        Collections.sort(list, new Comparator<ServiceEntity>() {
            @Override
            public int compare(ServiceEntity o1, ServiceEntity o2) {
                // A new formatter per comparison; it parses in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dt1 = null;
                Date dt2 = null;
                try {
                    dt1 = format.parse(o1.getDate());
                    dt2 = format.parse(o2.getDate());
                    if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

    }

    /**
     * Forwards to the host only if onAttach found it implements OnFragmentInteractionListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the recent list on every resume, so a service saved by a tap shows up after
        // returning from the web page.
        if ("推荐".equals(serviceType)) {

            initNearData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null for hosts that do not implement the interface, and onButtonPressed then does
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to a host activity that is gone.
        mListener = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network a toast is shown and the indicator stopped at once; no cache reload
        // happens.
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            id_recycler_2.onRefreshComplete();
            return;
        }
        // Repeats the mode choice from onViewCreated. Only the hot list reloads here; the recent
        // strip refreshes in onResume.
        if ("推荐".equals(serviceType)) {
            loadHotData();
        } else {
            loadServiceData(serviceType);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }


    /**
     * Sends one service-count request with id, name, URL and type. The callbacks ignore the
     * result, so failures are silent and the tap flow goes on.
     */
    private void sendStaticsToServer(ServiceGuideBean.ServiceEntity entity) {
        if (httpProxy == null) {
            httpProxy = new HttpProxy();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coreServiceId", entity.getServiceId());
        params.put("usedObj", "APP");
        // The fwstate parameter carries the service name.
        params.put("fwstate", entity.getServiceName());
        params.put("usedUrl", entity.getServiceUrl());
        params.put("serviceType", entity.getServiceType());


        ResponsStringData responseCallback = new ResponsStringData() {

            @Override
            public void failure(final String error) {

            }

            @Override
            public void success(final String jsonData) {


            }
        };

        httpProxy.addServiceCount(params, responseCallback);
    }

    /**
     * Same request as the overload above, for the ServiceEntity type used by the hot and recent
     * lists.
     */
    private void sendStaticsToServer(ServiceEntity entity) {
        if (httpProxy == null) {
            httpProxy = new HttpProxy();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coreServiceId", entity.getServiceId());
        params.put("usedObj", "APP");
        params.put("fwstate", entity.getServiceName());
        params.put("usedUrl", entity.getServiceUrl());
        params.put("serviceType", entity.getServiceType());


        ResponsStringData responseCallback = new ResponsStringData() {

            @Override
            public void failure(final String error) {

            }

            @Override
            public void success(final String jsonData) {


            }
        };

        httpProxy.addServiceCount(params, responseCallback);
    }

    /**
     * Records the service as used by this user. A logged-in user is sent as
     * LoginKeyUtil.getUserID(). Otherwise App.getImei() is sent if non-empty, or no userId at all.
     */
    private void setUseService(ServiceEntity entity) {
        if (httpProxy == null) {
            httpProxy = new HttpProxy();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coreServiceId", entity.getServiceId());

        if (LoginKeyUtil.isLogin()) {
            params.put("userId", LoginKeyUtil.getUserID());
        } else {
            if (!TextUtils.isEmpty(App.getImei())) {
                params.put("userId", App.getImei());
            }
        }

        ResponsStringData responseCallback = new ResponsStringData() {

            @Override
            public void failure(final String error) {

            }

            @Override
            public void success(final String jsonData) {


            }
        };

        httpProxy.addUsedService(params, responseCallback);
    }

    /**
     * Same request as the overload above, for ServiceGuideBean entries from category data.
     */
    private void setUseService(ServiceGuideBean.ServiceEntity entity) {
        if (httpProxy == null) {
            httpProxy = new HttpProxy();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coreServiceId", entity.getServiceId());

        if (LoginKeyUtil.isLogin()) {
            params.put("userId", LoginKeyUtil.getUserID());
        } else {
            if (!TextUtils.isEmpty(App.getImei())) {
                params.put("userId", App.getImei());
            }
        }

        ResponsStringData responseCallback = new ResponsStringData() {

            @Override
            public void failure(final String error) {

            }

            @Override
            public void success(final String jsonData) {


            }
        };

        httpProxy.addUsedService(params, responseCallback);
    }


    /**
     * 保存数据
     */
    public void saveData(ServiceEntity bean) {
        // Moves the service to the end of the stored history. Any entry with the same serviceId is
        // removed, and a new entry is appended with the current time from DateUtil.getCurrent2.
        // The list is then saved, and listeners are notified through ListenerManager.
        PreferenceHelper.init(App.getInstance());
        List<String> historyData = PreferenceHelper.getList("recentService");
        for (String data : historyData) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                if (jo.optString("serviceId").equals(bean.getServiceId())) {
                    // The break right after remove stops the for-each before it advances over the
                    // changed list, which would otherwise throw ConcurrentModificationException.
                    // Only the first matching entry is removed.
                    historyData.remove(data);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        JSONObject jo = new JSONObject();

        try {
            jo.put("serviceId", bean.getServiceId());
            jo.put("serviceName", bean.getServiceName());
            jo.put("serviceUrl", bean.getServiceUrl());
            jo.put("serviceType", bean.getServiceType());
            jo.put("serviceIcon", bean.getServiceIcon());
            jo.put("payUrl",bean.getPayUrl());
            // This timestamp is what ListSort parses, so its format must match "yyyy-MM-dd
            // HH:mm:ss".
            jo.put("date", DateUtil.getCurrent2());
            historyData.add(jo.toString());
            // Stored before notifying, so listeners reading "recentService" see the new entry.
            PreferenceHelper.setList("recentService", historyData);
            ListenerManager.getInstance().recentServiceChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存数据
     */
    public void saveData(ServiceGuideBean.ServiceEntity bean) {
        // Same history update as the overload above, for ServiceGuideBean entries.
        PreferenceHelper.init(App.getInstance());
        List<String> historyData = PreferenceHelper.getList("recentService");
        for (String data : historyData) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                if (jo.optString("serviceId").equals(bean.getServiceId())) {
                    // Same single removal and break as in the other overload.
                    historyData.remove(data);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        JSONObject jo = new JSONObject();

        try {
            jo.put("serviceId", bean.getServiceId());
            jo.put("serviceName", bean.getServiceName());
            jo.put("serviceUrl", bean.getServiceUrl());
            jo.put("serviceType", bean.getServiceType());
            jo.put("serviceIcon", bean.getServiceIcon());
            jo.put("payUrl",bean.getPayUrl());
            jo.put("date", DateUtil.getCurrent2());
            historyData.add(jo.toString());
            PreferenceHelper.setList("recentService", historyData);
            ListenerManager.getInstance().recentServiceChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called only from onButtonPressed, with the Uri it was given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
