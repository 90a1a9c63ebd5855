/*
 * Runs a search and shows the results in a pull-to-refresh list. onViewCreated reads the request
 * string from the arguments, starts search for page 0, and wires a ListAdapter over homeNews whose
 * item clicks open web, question or detail screens and whose child clicks open author pages or
 * sharing. search sends the page number and request string through HttpProxy, keeps the response
 * total in pageMax, adds an author header from searchAuthor when a source id is present, and
 * appends rows to homeNews. Pull-down clears homeNews and searches page 0 again, and the adapter's
 * lazyRefresh fetches later pages.
 */
package com.galmera.dailynews.search;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.manager.CustomManager;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Data;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements OnRefreshListener2 so the PullToRefreshRecyclerView, set to Mode.BOTH, reports both
 * pull-down and pull-up gestures back to this fragment.
 */
public class BizSearchListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private static final String TAG = "BizSearchListFragment";


    private ArrayList<Fragment>fragments;
    private OnFragmentInteractionListener mListener;

    private TextView tv_backhome;
    /**
     * Backing list shared by the adapter and every load callback. Callbacks append to it and
     * pull-down clears it, so it holds every page fetched since the last clear.
     */
    private List<HomeMultiItemEntity>homeNews;
    private String tabId;
    private PullToRefreshRecyclerView recyclerView;

    private ImageView image_view_nothing;

    private HttpProxy httpProxy=new HttpProxy();

    private ListAdapter adapter;
    private String columId;
    /**
     * pageCount and pageTotal are written only by the loadNews, loadLive and loadHuodong
     * callbacks; paging for search uses pageIndex and pageMax instead.
     */
    private int pageCount;
    private int pageTotal;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Bundle key for the request string that search sends; newInstance stores the literal text
     * "jsondata" under it.
     */
    private static final String ARG_PARAM4 = "jsondata";
    private String jsonData;
    private String mParam1;
    private CommonPresenter commonPresenter;
    private RelativeLayout rl_author,rl_no_data;
    private CircleImageView img_search;
    private TextView tv_name;
    private TextView tv_fans;
    private RecyclerView rv_author;

    private SearchAuthorAdapter authorAdapter;
    /**
     * pageIndex is the page of the last successful search, and pageMax is the total from its
     * response. lazyRefresh keeps asking for the next page while pageIndex is below pageMax.
     */
    private int pageIndex = 1;
    private int pageMax = 0;
    protected LadingDialog ladingDialog;//共用的等待框 biz


    public BizSearchListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the three parameters under ARG_PARAM1 to ARG_PARAM3 and the request string under
     * ARG_PARAM4; onViewCreated reads back only ARG_PARAM4.
     */
    public static BizSearchListFragment newInstance(String param1, String param2, String param3) {
        BizSearchListFragment fragment = new BizSearchListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3,param3);
        args.putString(ARG_PARAM4, "jsondata");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biz_search_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first search starts only when arguments exist, so a fragment created without them
        // shows nothing until it is pulled down.
        if (getArguments() != null) {
            jsonData = getArguments().getString(ARG_PARAM4);
            Log.i("tag",jsonData);
            search(0);
        }

        commonPresenter = new CommonPresenter(getActivity());
        Log.i("tag", "oncreatview");
        recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));

        image_view_nothing = view.findViewById(R.id.image_view_nothing);
        rl_no_data = view.findViewById(R.id.rl_no_data);

        tv_backhome=(TextView) view.findViewById(R.id.tv_backhome);
        homeNews=new ArrayList<>();
       // lazyRefresh is the adapter's hook for loading more. With pageMax 3 and pageIndex 1, it
       // requests page 2, then page 3, and then stops because pageIndex is no longer below
       // pageMax.
       adapter=new ListAdapter(homeNews) {
           @Override
           public void lazyRefresh() {
               if (pageIndex < pageMax) {
                   pageIndex++;
                   search(pageIndex);
               }
           }
       };
        adapter.setActivity(getActivity());
        adapter.setSearchType(1);
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down and pull-up, and each gesture arrives in onPullDownToRefresh or
        // onPullUpToRefresh.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
        Logger.d(TAG,mParam1+"====== columTab = "+tabId);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Rows item=(Rows) adapter.getItem(position);
                if(item==null){
                    return;
                }

                // Routing depends on fileType. A value of 100 opens a web page with the item's
                // title and url, 3001 through 3101 open the question detail screen, and any other
                // value opens the generic detail screen; so 3050 is a question, while 3102 goes to
                // the detail screen.
                if (item.getFileType() == 100) {
                    UiNavigateUtil.startWebActivity(getActivity(),item.getTitle(),item.getUrl(),"5", item.getId(),"");
                } else if (item.getFileType() >= 3001 && item.getFileType() < 3102) {
                    QuestionDetailActivity.getInstance(getActivity(), item.getId());
                } else {

                    UiNavigateUtil.startDetailActivity(getActivity(), item,"");

                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMultiItemEntity item= (HomeMultiItemEntity) adapter.getItem(position);
                int id = view.getId();
                switch (id) {
                    // Both the source text and its image lead to the author page, but only when
                    // the item carries a creator id.
                    case R.id.text_source:
                    case R.id.image_source:
                        String sourceId = ((Rows) item).getCreateById();
                        String sourceName = ((Rows) item).getCreateUser();
                        if (sourceId != null) {
                            UiNavigateUtil.startAuthorActivity(getActivity(),sourceId,sourceName);
                        }
                        break;
                    case R.id.image_share:
                        // An isShare value of 1 marks content that may not be shared, and the
                        // click then only shows a toast.
                        if (((Rows) item).getIsShare() == 1){
                            ToastUtil.show("抱歉，该内容不支持转发");
                        }else {
                            //分享
                            String title = ((Rows) item).getTitle();
                            if (TextUtils.isEmpty(title)) {
                                title = "";
                            } else {
                                title = StringUtils.Html2Text(title);
                                // The pattern removes every whitespace character, so "Hello World"
                                // becomes "HelloWorld"; the result is then cut to at most 50
                                // characters.
                                title = Pattern.compile("\\s*|\t|\r|\n").matcher(title).replaceAll("");
                                title = title.length()>50?title.substring(0,50):title;
                            }
                            String content = ((Rows) item).getContent();
                            // Gets the same cleanup as the title: HTML is turned into text,
                            // whitespace is removed, and the result is cut to 50 characters, while
                            // an empty value becomes an empty string.
                            if (TextUtils.isEmpty(content)) {
                                content = "";
                            } else {
                                content = StringUtils.Html2Text(content);
                                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
                                content = content.length()>50?content.substring(0,50):content;
                            }
                            // The share dialog is prepared with the item id, the cleaned title and
                            // content, and a details link built from the item id and the current
                            // user id; showShareLocal is then called with the same row.
                            commonPresenter.initSharedDlg(getActivity(), ((Rows) item).getId(), "1",
                                    title,
                                    content,
                                    String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s",((Rows) item).getId(), LoginKeyUtil.getBizUserId()));
                            commonPresenter.showShareLocal((Rows) item);
                        }
                        break;

                }
            }
        });
        tv_backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }




      //加载更多数据
    private void loadData(int pageIndex) {

        // Chooses the request by tabId: "1" and "2" both call loadNews, "3" calls loadHuodong, and
        // any other value loads nothing.
        if ("1".equalsIgnoreCase(tabId)) {
            loadNews(pageIndex);
        } else if ("2".equalsIgnoreCase(tabId)) {
            loadNews(pageIndex);
        } else if ("3".equalsIgnoreCase(tabId)) {
            loadHuodong(pageIndex);
        }

    }

    /**
     * Asks for one page of a column's list. On success it records the page and total, appends the
     * rows to homeNews and refreshes the adapter, and either outcome ends the refresh indicator.
     */
    private void loadNews(int pageIndex) {
        HashMap<String,String>params=new HashMap<String,String>();
        params.put("columnId",columId);
        params.put("page",""+pageIndex);

        ResponsJsonObjectData<RootNew> callback=new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew object) {

                List<Rows> news=object.getData().getRows();
                pageCount = pageIndex;
                pageTotal = object.getData().getTotal();
                homeNews.addAll(news);
                adapter.notifyDataSetChanged();
                recyclerView.onRefreshComplete();
            }

            @Override
            public void failure(String msg) {
                recyclerView.onRefreshComplete();
            }
        };
        httpProxy.loadHomeList(params,callback);
    }

    /**
     * Requests the column's live list without a page number. stringCallback expects a bare JSON
     * array of rows, so both counters are set to 1 as if the whole list were one page.
     */
    private void loadLive(int pageIndex) {
        HashMap<String,String>params=new HashMap<String,String>();
        params.put("columnId",columId);

        ResponsJsonObjectData<RootNew> callback=new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew object) {

                List<Rows> news=object.getData().getRows();
                pageCount = pageIndex;
                pageTotal = object.getData().getTotal();
                homeNews.addAll(news);
                adapter.notifyDataSetChanged();
                recyclerView.onRefreshComplete();
            }

            @Override
            public void failure(String msg) {
                recyclerView.onRefreshComplete();
            }
        };


        ResponsStringData stringCallback = new ResponsStringData() {
            @Override
            public void success(String str) {
                List<Rows> news = new Gson().fromJson(str, new TypeToken<List<Rows>>()
                {}.getType());
                for (Rows row : news) {
                    // Each row is forced to fileType 8 before it is added, whatever the server
                    // sent.
                    row.setFileType(8);
                }
                pageCount = 1;
                pageTotal = 1;
                homeNews.addAll(news);
                adapter.notifyDataSetChanged();
                recyclerView.onRefreshComplete();
            }

            @Override
            public void failure(String msg) {

            }
        };
        httpProxy.loadZhiboList(params, stringCallback);
    }

    /**
     * Same flow as loadNews, but the request goes through loadHuodongList with the column id and
     * page.
     */
    private void loadHuodong(int pageIndex) {
        HashMap<String,String>params=new HashMap<String,String>();
        params.put("columnId",columId);
        params.put("page",""+pageIndex);

        ResponsJsonObjectData<RootNew> callback=new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew object) {

                List<Rows> news=object.getData().getRows();
                pageCount = pageIndex;
                pageTotal = object.getData().getTotal();
                homeNews.addAll(news);
                adapter.notifyDataSetChanged();
                recyclerView.onRefreshComplete();
            }

            @Override
            public void failure(String msg) {
                recyclerView.onRefreshComplete();
            }
        };
        httpProxy.loadHuodongList(params,callback);
    }

    /**
     * Forwards to the listener only if one is set; onDetach clears it.
     */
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
    public void onPause() {
        super.onPause();
        CustomManager.onPauseAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network, it shows a toast and ends the refresh animation at once without
        // touching the list.
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // Clearing first keeps search, which only appends, from duplicating the earlier rows when
        // page 0 arrives.
        homeNews.clear();
        search(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // Pull-up loads nothing by itself; when no pages remain, it just ends the indicator.
        if (pageIndex >= pageMax) {
            recyclerView.onRefreshComplete();
        }
    }

    /**
     * Builds the author header from the search response: the icon, the name in the user's font
     * size, a click that opens the author page, and a horizontal list of up to ten of the author's
     * items plus one extra row holding only the author's id and name. With 15 items, the list
     * shows 10 plus that row, 11 in all; with none, it stays empty and no extra row is added.
     */
    private View searchAuthor(Data data) {

        // Inflated without a parent because the caller hands the view to adapter.addHeaderView.
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_search_author_head, null);
        rl_author = view.findViewById(R.id.rl_author);
        img_search = view.findViewById(R.id.img_search);
        tv_name = view.findViewById(R.id.tv_name);
        tv_fans = view.findViewById(R.id.tv_fans);
        rv_author = view.findViewById(R.id.rv_author);
        //头像
        if (!StringUtils.isEmpty(data.getUserDataSourceIcon())) {
            GlideUtil.with(UriUtil.checkUri(data.getUserDataSourceIcon()), img_search);
        }

        // The stored font size is cast to int before use, dropping any fraction.
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        tv_name.setTextSize(fontSize);
        tv_name.setText(Html.fromHtml((data.getUserDataSource() == null ? "" : data.getUserDataSource())));

        rl_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name passed on is the displayed text, which is the HTML-rendered source
                // name.
                UiNavigateUtil.startAuthorActivity(getContext(),data.getUserDataSourceId(),tv_name.getText().toString());
            }
        });
        authorAdapter = new SearchAuthorAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_author.setLayoutManager(manager);
        authorAdapter.clearDatas();
        List<Rows> authors = new ArrayList<>();
        if (data.getUserContent().size() > 0) {
            if (data.getUserContent().size() > 10) {
                for (int i = 0; i < 10; i++) {
                    authors.add(data.getUserContent().get(i));
                }
            } else {
                authors.addAll(data.getUserContent());
            }
            Rows rows = new Rows();
            rows.setCreateById(data.getUserDataSourceId());
            rows.setCreateUser(data.getUserDataSource());
            authors.add(rows);
        }

        authorAdapter.addDatas(authors);
        rv_author.setAdapter(authorAdapter);
        return view;
    }

    /**
     * Requests one page of search results. pageIndex moves to pageNo only when a reply arrives,
     * and rows are appended rather than replacing the list, so callers that want a fresh list must
     * clear homeNews first, as onPullDownToRefresh does.
     */
    private void search(final int pageNo) {
        initPopDialog("搜索中...");
        Log.i("tag", pageNo + "");

        HashMap<String, String> params = new HashMap<String, String>();
       params.put("page", pageNo + "");

        ResponsStringData stringCallback = new ResponsStringData() {
            @Override
            public void success(String str) {
                pageIndex = pageNo;
                Log.e("jsonData", str);
                RootNew rootNew = new Gson().fromJson(str, RootNew.class);
                if (rootNew != null && rootNew.getData() != null ) {
                    // The response total becomes the limit that lazyRefresh and onPullUpToRefresh
                    // compare pageIndex against.
                    pageMax = rootNew.getData().getTotal();
                    //设置作者头部
                    if (!StringUtils.isEmpty(rootNew.getData().getUserDataSourceId())) {
                        // Removing existing headers first keeps a single author header even after
                        // several searches.
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(searchAuthor(rootNew.getData()));
                    }
                    homeNews.addAll(rootNew.getData().getRows());
                    // The emptiness check runs on the whole accumulated list, so the no-data view
                    // shows only when no page has produced a row.
                    if (homeNews.size() > 0) {
                        rl_no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        rl_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.onRefreshComplete();
                }
                // The dialog is closed whether or not the reply carried data.
                cancleDialog();//共用的等待框
            }

            @Override
            public void failure(String msg) {
                Log.i("tag", "failure" + msg);
                recyclerView.onRefreshComplete();
                cancleDialog();//共用的等待框
            }
        };
         httpProxy.search(params, jsonData,stringCallback);
    }

    //共用的等待框 biz
    protected void initPopDialog(String loadingStr) {
        // Each call creates a new dialog and overwrites ladingDialog, so cancleDialog closes the
        // one shown most recently.
        ladingDialog = new LadingDialog(getContext(), R.style.progress_dialog, loadingStr);
        ladingDialog.setCanceledOnTouchOutside(false);
        ladingDialog.show();
    }

    //关闭等待框
    protected void cancleDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (ladingDialog != null && ladingDialog.isShowing()) {
            ladingDialog.dismiss();
        }
    }

    // Instance state is deliberately not saved.
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
