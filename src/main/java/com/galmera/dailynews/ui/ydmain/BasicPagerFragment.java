/*
 * Shows a row of column tabs over a ViewPager, with one child page per column, for the tab
 * category passed in as tabType. onCreate fills colums from a cached JSON list so that
 * onViewCreated can build the pager at once. loadColumn then fetches the list from the server,
 * rewrites the cache and rebuilds the pages, and loadColumnLike fetches a second list that is
 * handed to the subscribe dialog. Both the cache path and the server path put a synthetic "关注"
 * column (id "9999") in front when the list has at least two entries. initColoumFragment rebuilds
 * the fragments, titles, adapter and tab views from that list, and the dialog sends reordered
 * columns back through closeBtnOnclick and itemNoEditOnclick. The readfollow badge on the first
 * tab is shown or hidden from a per-user stored list, refreshed on resume and when a
 * "com.ellalin.push.follow" broadcast arrives.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.BizPagerAdapter;
import com.galmera.dailynews.dialog.DialogSubscribe;
import com.galmera.dailynews.interfaces.MessageInterface;
import com.galmera.dailynews.live.VideoProgramFragment;
import com.galmera.dailynews.manager.CustomManager;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicPagerFragment extends Fragment implements DialogSubscribe.SubscribeOnclickListener, MessageInterface {


    /**
     * Bundle keys written by newInstance and read back in onCreate: param1 carries tabName and
     * param2 carries tabType.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "BasicPagerFragment";


    private TabLayout tab_layout;
    private ViewPager view_pager;
    private LinearLayout head;
    private BizPagerAdapter adapter;
    /**
     * Column list that drives the pager: index i here matches page i, fragments.get(i) and tab i.
     * updateTabLayout and the tab listener read this field, not the list passed to
     * initColoumFragment.
     */
    private ArrayList<Colum> colums;
    /**
     * Pages in column order. initColoumFragment adds VideoProgramFragment instances to this list,
     * so that class must be a subtype of BizListFragment for the add to compile.
     */
    private ArrayList<BizListFragment> fragments;
    private String tabName;
    /**
     * Selects the server request and the cache key, and decides whether the sort button is shown
     * (only for "1").
     */
    private String tabType;

    /**
     * Index of the page last selected in the pager. It starts at 1 because initColoumFragment
     * selects the second tab whenever there is more than one, and the sort dialog opens at this
     * index.
     */
    private int currPosition = 1;

    private OnFragmentInteractionListener mListener;
    private HttpProxy httpProxy;

    ImageView img_sort;
    View line1;

    DialogSubscribe dialogSubscribe;
    /**
     * Filled asynchronously by loadColumnLike and stays null until a request succeeds; until then
     * the sort dialog opens without it.
     */
    private ArrayList<Colum> columnLike;
    OnChangedToLiving onChangedToLiving;
    private RelativeLayout rl_right;
    View v_line;


    /**
     * Tab titles, cleared and refilled in column order on every initColoumFragment call.
     */
    ArrayList<String> listTitle = new ArrayList<>();


    public BasicPagerFragment() {
        // Required empty public constructor
    }


    /**
     * The two strings travel in the fragment arguments rather than in fields, so they are read
     * back in onCreate after the system recreates the fragment.
     */
    public static BasicPagerFragment newInstance(String tabName, String tabType) {
        BasicPagerFragment fragment = new BasicPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tabName);
        args.putString(ARG_PARAM2, tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabName = getArguments().getString(ARG_PARAM1);
            tabType = getArguments().getString(ARG_PARAM2);
        }
        httpProxy = new HttpProxy();
        colums = new ArrayList<>();
        // The cache under "##columTab" + tabType holds the raw server list written in loadColumn,
        // without the "关注" entry, so the entry is added again every time the cache is read.
        String colum_cache = CacheManager.getInstance().readNewByPageFlag("##columTab" + tabType);

        if (!TextUtils.isEmpty(colum_cache)) {
            // A malformed cache string throws inside this try and is swallowed, leaving colums
            // empty, so the first initColoumFragment call returns without building anything.
            try {
                Gson gson = new Gson();
                ArrayList<Colum> columnList = gson.fromJson(colum_cache, new TypeToken<ArrayList<Colum>>() {
                }.getType());
                /**
                 * cache文件只有显示栏目时，默认添加关注栏目
                 */
                if (null != columnList && columnList.size() >= 2) {
                    // Example: a cached list of three columns becomes four, with "关注" at index 0
                    // followed by the three. A single cached column is kept alone, and
                    // initColoumFragment then hides the tab bar.
                    Colum column1 = new Colum();
                    column1.setId("9999");
                    column1.setName("关注");
                    colums.add(column1);
                    colums.addAll(columnList);
                } else {
                    colums.addAll(columnList);
                }
            }catch (Exception e){

            }


        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated once the view exists.
        View view = inflater.inflate(R.layout.layout_tab_pager, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tab_layout = view.findViewById(R.id.tab_layout);
        view_pager = view.findViewById(R.id.view_pager);
        head = view.findViewById(R.id.head);
        line1 = view.findViewById(R.id.line1);
        img_sort = view.findViewById(R.id.img_sort);
        v_line = view.findViewById(R.id.v_line);
        rl_right  = view.findViewById(R.id.rl_right);

        // fragments must exist before the first build. The cached list is built with initAdapte
        // true so the pager shows pages before the network answers. loadColumn later rebuilds with
        // false, which reuses the adapter, or creates one if the cache was empty and no adapter
        // exists yet.
        fragments = new ArrayList<>();
        initColoumFragment(colums, true);
        loadColumn();
        loadColumnLike();


        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPosition = position;
                // Selecting page 0 hides the badge on a "关注" tab. When logged in, it also stores
                // an empty list under "pushfollow" plus the user id, so getMsg keeps the badge
                // hidden until that list gains entries again.
                if (position == 0) {
                    if (LoginKeyUtil.isLogin()) {
                        TextView child = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text);
                        if ("关注".equals(child.getText().toString())) {
                            TextView item_v = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.readfollow);
                            item_v.setVisibility(View.GONE);
                        }
                        List<String> listData = new ArrayList<>();
                        PreferenceHelper.setList("pushfollow" + LoginKeyUtil.getBizUserId(), listData);
                    } else {
                        TextView child = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text);
                        if ("关注".equals(child.getText().toString())) {
                            TextView item_v = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.readfollow);
                            item_v.setVisibility(View.GONE);
                        }
                    }
                }
                // Reports the page using the name and id at the same index in colums, so colums
                // must stay aligned with the adapter's pages.
                ReportActionUtils.titlePageChange(colums.get(position).getName(), colums.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Registered on the host activity here and unregistered in onDetach, so each onViewCreated
        // pairs with one onDetach.
        filter.addAction("com.ellalin.push.follow");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 当前页为直播时恢复播放，否则滚动回顶部
     */
    public void updateCurrPositionToPosition0(int position) {
        // The position argument is not read; the page comes from currPosition. The size check
        // keeps the index in range after a rebuild has shortened the list.
        if (fragments != null && fragments.size() > currPosition) {
            if (fragments.get(currPosition) instanceof VideoProgramFragment) {
                // A video page has its player resumed under this key and then starts playback; any
                // other page is scrolled back to its top.
                CustomManager.onResume("uiStandardGSYVideoPlayerdianshi", false);
                ((VideoProgramFragment) fragments.get(currPosition)).beginPlay();
            } else {

                fragments.get(currPosition).callUpdateToScroll0();

            }
        }
    }


    /**
     * Forwards the refresh to every page fragment in list order; it does nothing before
     * onViewCreated has created the list.
     */
    public void notifyDataSetChanged() {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).notifyDataSetChanged();
            }
        }
    }


    /**
     * Only a response with status 200 and a non-empty data string replaces columnLike; any other
     * response leaves the previous value. A failure shows the message as a toast.
     */
    private void loadColumnLike() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonStr) {
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonStr);
                    // getString throws JSONException when "data" is missing; the catch below only
                    // logs it.
                    String dataStr = json.getString("data");
                    int status = json.getInt("status");
                    if (status == 200 && !StringUtils.isEmpty(dataStr)) {
                        Gson gson = new Gson();
                        columnLike = gson.fromJson(dataStr, new TypeToken<ArrayList<Colum>>() {
                        }.getType());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(String msg) {
                ToastUtil.show(msg);
            }
        };
        httpProxy.loadColumnLike(callback);
    }

    private void loadColumn() {
        // Requests the column list for tabType and, on a usable answer, replaces colums, rewrites
        // the cache and rebuilds the pages in place.
        Log.i("loadColumn", "Fragment   loadColumn");
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonStr) {
                JSONObject json = null;
                try {
                    Log.e("jsonData", jsonStr);
                    json = new JSONObject(jsonStr);
                    String dataStr = json.getString("data");
                    int status = json.getInt("status");
                    if (status == 200 && !StringUtils.isEmpty(dataStr)) {
                        Gson gson = new Gson();
                        ArrayList<Colum> columnList = gson.fromJson(dataStr, new TypeToken<ArrayList<Colum>>() {
                        }.getType());
                        // A null or empty list returns before colums is cleared, so the cached
                        // columns stay on screen.
                        if (null == columnList || columnList.isEmpty()) return;
                        colums.clear();
                        // The cache keeps dataStr without the "关注" entry, which onCreate adds back
                        // when it reads the cache.
                        CacheManager.getInstance().saveNewByPageFlag("##columTab" + tabType, dataStr);
                        /**
                         * cache文件只有显示栏目时，默认添加关注栏目
                         */
                        if (null != columnList && columnList.size() >= 2) {
                            Colum column1 = new Colum();
                            column1.setId("9999");
                            column1.setName("关注");
                            colums.add(column1);
                            colums.addAll(columnList);
                        } else {
                            colums.addAll(columnList);
                        }
                        // initAdapte false makes initColoumFragment notify the existing adapter
                        // rather than replace it.
                        initColoumFragment(colums, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(String msg) {
                ToastUtil.show(msg);
            }
        };

        // A tabType of "3" requests columns with "5", but the cache key and every later tabType
        // check still use "3".
        if ("3".equalsIgnoreCase(tabType)) {
            httpProxy.httpGetColums("5", callback);
        } else {
            httpProxy.httpGetColums(tabType, callback);
        }

    }

    /**
     * Rebuilds fragments and listTitle from the given list, attaches or refreshes the adapter,
     * then styles the tabs and sets the visibility of the sort button and header.
     */
    private void initColoumFragment(ArrayList<Colum> colums, boolean initAdapte) {

        // An empty list returns at once, leaving the previous pages, adapter and tab views
        // untouched.
        if (colums.size() <= 0) {
            return;
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        listTitle.clear();
         // Counts video pages only, starting at 1. For example, columns [关注, live (mannerId 9),
         // list, replay (mannerId 10)] give the two video fragments positions "1" and "2".
         int position = 1;
        for (Colum colum : colums) {

            // Copies the id into columnId before the fragment is built from this column.
            colum.setColumnId(colum.getId());
            listTitle.add(colum.getName());

            // mannerId "9" or "10" selects the live or replay page; any other value, null
            // included, produces a BizListFragment.
            if ("9".equals(colum.getMannerId()) || "10".equals(colum.getMannerId())){//直播回看
                VideoProgramFragment fragment = VideoProgramFragment.newInstance(colum.getName(), colum.getId(), tabType, colum.getMannerId(),position +"");
                fragments.add(fragment);
                position ++;
            }else {
                BizListFragment fragment;
                // Banner, info button and service button are serialized to JSON strings for the
                // fragment arguments; a null one is passed as "".
                fragment = BizListFragment.newInstance(colum.getName(), colum.getId(), tabType, colum.getMannerId(), colum.getBanner() != null ? new Gson().toJson(colum.getBanner()) : "", colum.getInfoButton() != null ? new Gson().toJson(colum.getInfoButton()) : "", colum.getServiceButton() != null ? new Gson().toJson(colum.getServiceButton()) : "", colum.getName(), colum.getShowWeather());
                fragments.add(fragment);
            }
        }
        if (initAdapte) {

            // A new adapter over the current fragments list and the list passed in, managed by the
            // child fragment manager.
            adapter = new BizPagerAdapter(getChildFragmentManager(), fragments, colums);
            Logger.d(TAG, tabName + "====== columTab = " + tabType);

            // setupWithViewPager is called before setAdapter; with autoRefresh true the TabLayout
            // rebuilds its tabs from the adapter, so updateTabLayout below finds them.
            tab_layout.setupWithViewPager(view_pager, true);
            // Network state 1 (logged as "wifi") keeps five pages alive on each side of the
            // current one; any other state keeps two.
            if (1 == NetWorkUtil.getNetworkState(getActivity())) {
                view_pager.setOffscreenPageLimit(5);
                Log.i("net", "wifi");
            } else {
                view_pager.setOffscreenPageLimit(2);
                Log.i("net", "4G");
            }
            view_pager.setAdapter(adapter);
        } else {
            // The existing adapter is only notified, so it shows the new pages only if it holds
            // these same lists. fragments is cleared and refilled in place above, not replaced.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new BizPagerAdapter(getChildFragmentManager(), fragments, colums);
                Logger.d(TAG, tabName + "====== columTab = " + tabType);
                tab_layout.setupWithViewPager(view_pager, true);
                if (1 == NetWorkUtil.getNetworkState(getActivity())) {
                    view_pager.setOffscreenPageLimit(5);
                    Log.i("net", "wifi");
                } else {
                    view_pager.setOffscreenPageLimit(2);
                    Log.i("net", "4G");
                }
                view_pager.setAdapter(adapter);
            }

        }
        // With at least two tabs, the second tab is selected after a 100 ms delay, so with "关注" at
        // index 0 the first server column opens by default.
        if (tab_layout.getTabCount() > 1) {

            tab_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab_layout.getTabAt(1).select();

                }
            }, 100);

        }
        // Runs after the adapter is set, so the tabs being styled already exist.
        updateTabLayout();

        // Only tabType "1" shows the sort button and its divider.
        if ("1".equals(tabType)){
            img_sort.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            img_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the current colums and, if loaded, columnLike. Because this
                    // fragment is its listener, its result comes back through closeBtnOnclick or
                    // itemNoEditOnclick.
                    dialogSubscribe = new DialogSubscribe(getActivity());
                    dialogSubscribe.setNSubscribeOnclickListener(BasicPagerFragment.this);
                    dialogSubscribe.setSubscribeListed(colums);
                    if (columnLike !=null){
                        dialogSubscribe.setColumnLike(columnLike);
                    }
                    if (!dialogSubscribe.isShowing()) {
                        dialogSubscribe.showDialog(currPosition);
                    }
                }
            });
        }else{
            img_sort.setVisibility(View.GONE);
            rl_right.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        // Fewer than two columns hides both the tab bar and the header. Since "关注" is added only
        // to lists of two or more, the tab bar and the "关注" tab appear together.
        if (colums.size() < 2) {
            tab_layout.setVisibility(View.GONE);
            head.setVisibility(View.GONE);
        } else {
            tab_layout.setVisibility(View.VISIBLE);
            head.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // holder becomes non-null only after updateTabLayout has styled a tab, so the badge is
        // refreshed only once tabs exist.
        if (holder != null) {
            getMsg();
        }

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener and unregisters the broadcast receiver registered in onViewCreated,
        // when an activity is still attached.
        mListener = null;

        if (null != getActivity()) {
            getActivity().unregisterReceiver(receiver);
        }

    }

    @Override
    public void closeBtnOnclick(ArrayList<Colum> listed, String order) {
        httpSaveColums(listed, order);
        initColoumFragment(listed, true);
    }

    /**
     * Joins the ids after index 0, skipping the "关注" entry. Example: ids [9999, 12, 7, 30] build
     * ",12,7,30", and substring(1) trims the leading comma to "12,7,30". Callers must pass at
     * least two entries so that a comma is there to trim.
     */
    private void httpSaveColums(ArrayList<Colum> listed, String sort_type) {
        String list_str = "";
        for (int i = 1; i < listed.size(); i++) {
            list_str += ("," + listed.get(i).getId());
        }
        list_str = list_str.substring(1);


        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonStr) {
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonStr);
                    // status is read as a string here, and the result is only logged; failure is
                    // ignored, so nothing on screen depends on the save.
                    String status = json.getString("status");
                    JSONObject dataObj = json.optJSONObject("data");
                    if ("200".equals(status)) {
                        Log.i("loadColumn", "save   success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(String msg) {

            }
        };


        httpProxy.httpSaveColums(list_str, sort_type, callback);
    }

    @Override
    public void itemNoEditOnclick(ArrayList<Colum> listed, int position) {
        //在显示栏目里面点击栏目  跳转到对应的fragment
        initColoumFragment(listed, true);

        if (tab_layout.getTabCount() > 0) {
            tab_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab_layout.getTabAt(position).select();
                }
            }, 100);
        }
    }

    /**
     * Reassigned for every tab styled in updateTabLayout and in the listener, so it points at the
     * last tab touched.
     */
    ViewHolder holder;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Wraps the title and badge views of one tab's custom view. A null view leaves both fields
     * null, which the listener checks for tab_item_text.
     */
    class ViewHolder {
        TextView tab_item_text;
        TextView readfollow;

        ViewHolder(View view) {
            if (view != null) {
                tab_item_text = view.findViewById(R.id.tab_item_text);
                readfollow = view.findViewById(R.id.readfollow);
            }

        }
    }

    @Override
    public void onReceive(String type, String msg) {
        if(LoginKeyUtil.isLogin()){
            TextView child = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text);
            if ("关注".equals(child.getText().toString())) {
                TextView item_v = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.readfollow);
                item_v.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * A "com.ellalin.push.follow" broadcast refreshes the follow badge from the stored list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getMsg();
        }
    };

    /**
     * Shows the badge on tab 0 only when that tab is "关注". Logged in, the badge is visible if the
     * stored list under "pushfollow" plus the user id has entries and hidden if it is empty; a
     * null list leaves it unchanged. Logged out, the badge is hidden, and any exception, such as a
     * missing tab or custom view, is swallowed.
     */
    private void getMsg() {
        try {
            if (LoginKeyUtil.isLogin()) {
                List<String> listData = PreferenceHelper.getList("pushfollow" + LoginKeyUtil.getBizUserId());
                if (null != listData) {
                    if (listData.size() > 0) {
                        TextView child = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text);

                        if ("关注".equals(child.getText().toString())) {
                            TextView item_v = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.readfollow);
                            item_v.setVisibility(View.VISIBLE);
                        }

                    }else {
                        TextView child = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text);

                        if ("关注".equals(child.getText().toString())) {
                            TextView item_v = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.readfollow);
                            item_v.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (null != tab_layout.getTabAt(0) && null != tab_layout.getTabAt(0).getCustomView()) {
                    TextView child = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text);

                    if ("关注".equals(child.getText().toString())) {
                        TextView item_v = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.readfollow);
                        item_v.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Does nothing unless the fragment is added. The loop walks colums and stops at the first
     * index that has no tab, so tabs and colums must be in step.
     */
    public void updateTabLayout() {
        if (!isAdded()) return;
        for (int i = 0; i < colums.size(); i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (tab == null) return;
            // The "theme" preference 0 to 3 picks the indicator color; any other value leaves the
            // current color in place.
            if (PreferenceHelper.getInt("theme", 0) == 0) {
                tab.parent.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.colorPrimary_text));
            } else if (PreferenceHelper.getInt("theme", 0) == 1) {
                tab.parent.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.color_theme_blue_text));
            } else if (PreferenceHelper.getInt("theme", 0) == 2) {
                tab.parent.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.color_theme_green_text));
            } else if (PreferenceHelper.getInt("theme", 0) == 3) {
                tab.parent.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.color_theme_orange_text));
            }

            // The custom view is created once per tab and reused on later calls, so the styling
            // below overwrites the earlier state.
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.item_service_title_layout);
            }
            holder = new ViewHolder(tab.getCustomView());
            // For a "关注" column, getMsg decides the badge; it always reads tab 0, which is where
            // that column is placed.
            if ("关注".equals(String.valueOf(colums.get(i).getName()))) {
                getMsg();
            } else {
                holder.readfollow.setVisibility(View.GONE);
            }
            holder.tab_item_text.setText(String.valueOf(colums.get(i).getName()));
            holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));

            // Tab 1 gets the selected style here because it is the tab initColoumFragment selects
            // after its delay.
            if (i == 1) {
                holder.tab_item_text.setSelected(true);
                holder.tab_item_text.setTextAppearance(getActivity(), R.style.MyTabLayoutTextAppearance_service_big);
                holder.tab_item_text.getPaint().setFakeBoldText(true); //true为粗体，false为非粗体
                if (PreferenceHelper.getInt("theme", 0) == 0) {
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.colorPrimary_text));
                } else if (PreferenceHelper.getInt("theme", 0) == 1) {
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.color_theme_blue_text));
                } else if (PreferenceHelper.getInt("theme", 0) == 2) {
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.color_theme_green_text));
                } else if (PreferenceHelper.getInt("theme", 0) == 3) {
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.color_theme_orange_text));
                }

            } else {
                holder.tab_item_text.setSelected(false);
                holder.tab_item_text.setTextAppearance(getActivity(), R.style.MyTabLayoutTextAppearance_service);
                holder.tab_item_text.getPaint().setFakeBoldText(false); //true为粗体，false为非粗体
                holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            }
        }
        // Removes the listener added by the previous call so that repeated rebuilds do not stack
        // listeners.
        if (tabSelectedListener != null) tab_layout.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                // Restyles the chosen tab as selected, using the same theme colors as
                // updateTabLayout; exceptions in this callback are swallowed.
                holder = new ViewHolder(tab.getCustomView());
                if (null != holder.tab_item_text) {
                    holder.tab_item_text.setSelected(true);
                    holder.tab_item_text.setTextAppearance(getActivity(), R.style.MyTabLayoutTextAppearance_service_big);
                    holder.tab_item_text.getPaint().setFakeBoldText(true); //true为粗体，false为非粗体
                    if (PreferenceHelper.getInt("theme", 0) == 0) {
                        holder.tab_item_text.setTextColor(getResources().getColor(R.color.colorPrimary_text));
                    } else if (PreferenceHelper.getInt("theme", 0) == 1) {
                        holder.tab_item_text.setTextColor(getResources().getColor(R.color.color_theme_blue_text));
                    } else if (PreferenceHelper.getInt("theme", 0) == 2) {
                        holder.tab_item_text.setTextColor(getResources().getColor(R.color.color_theme_green_text));
                    } else if (PreferenceHelper.getInt("theme", 0) == 3) {
                        holder.tab_item_text.setTextColor(getResources().getColor(R.color.color_theme_orange_text));
                    }
                }
                // Finds the selected page by comparing each column name with tab.getText(). Its
                // fragment starts playing or scrolls to its top, and every other tab is reset to
                // the unselected style.
                for (int i = 0; i < colums.size(); i++) {
                    Colum column = colums.get(i);

                    if (column.getName().equals(tab.getText())) {
                        if (fragments != null && fragments.size() > i) {
                            if (fragments.get(i) instanceof VideoProgramFragment) {
                                ((VideoProgramFragment) fragments.get(i)).beginPlay();
                            } else {
                                fragments.get(i).callUpdateToScroll0();
                            }
                        }
                    } else {
                        TabLayout.Tab otherTab = tab_layout.getTabAt(i);
                        holder = new ViewHolder(otherTab.getCustomView());
                        if (null != holder.tab_item_text) {
                            holder.tab_item_text.setSelected(false);
                            holder.tab_item_text.setTextAppearance(getActivity(), R.style.MyTabLayoutTextAppearance_service);
                            holder.tab_item_text.getPaint().setFakeBoldText(false); //true为粗体，false为非粗体
                            holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
                        }
                    }


                }                }catch (Exception e){

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                // Gives the tab that lost selection the normal, non-bold style and the default
                // font color.
                holder = new ViewHolder(tab.getCustomView());
                if (null != holder.tab_item_text) {
                    holder.tab_item_text.setSelected(false);
                    holder.tab_item_text.setTextAppearance(getActivity(), R.style.MyTabLayoutTextAppearance_service);
                    holder.tab_item_text.getPaint().setFakeBoldText(false); //true为粗体，false为非粗体
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
                }}catch (Exception e){

                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tab_layout.addOnTabSelectedListener(tabSelectedListener);
    }

    //现场接口回调
    public interface OnChangedToLiving {
        void changed(boolean isLive);
    }

    /**
     * Stores the callback for later use; nothing shown here calls it.
     */
    public void setOnChangedToLiving(OnChangedToLiving onChangedToLiving) {
        this.onChangedToLiving = onChangedToLiving;

    }

    public void startVideo() {
        if (currPosition >= 1 && null != fragments) {
            int size = fragments.size();
        }
    }


    /**
     * Callback used by onButtonPressed; the call is skipped while mListener is null, and onDetach
     * sets it to null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
