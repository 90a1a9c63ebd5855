package com.galmera.dailynews.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.InviteAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.video.entity.LiveArticleEntity;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间的一栏（newInstance(名称, 栏 id, 直播 id, 聊天室 id)）：栏 "1" 直播间的图文，"2" 聊天室的评论，
 * 其余为活动区（直播的说明）。列表下拉刷新、上拉翻页
 */
public class LiveFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private static final String ARG_NAME = "name";
    private static final String ARG_ID = "id";
    private static final String ARG_LIVE_ID = "liveId";
    private static final String ARG_ROOM_ID = "roomId";

    private String id, liveId;
    private final HttpProxy httpProxy = new HttpProxy();
    private PullToRefreshRecyclerView recycle_view;
    private WebView web_view;
    private final List<HomeMultiItemEntity> articles = new ArrayList<>();
    private InviteAdapter articleAdapter;
    private final List<NewComents.Rows> comments = new ArrayList<>();
    private BaseQuickAdapter<NewComents.Rows, BaseViewHolder> commentAdapter;
    private int pageCount = 1;
    private int pageTotal;

    public static LiveFragment newInstance(String name, String id, String liveId, String roomId) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_ID, id);
        args.putString(ARG_LIVE_ID, liveId);
        args.putString(ARG_ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        id = getArguments().getString(ARG_ID);
        liveId = getArguments().getString(ARG_LIVE_ID);
        recycle_view = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        web_view = (WebView) view.findViewById(R.id.web_view);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);
        if ("1".equals(id)) {
            articleAdapter = new InviteAdapter(articles);
            articleAdapter.setActivity(getActivity());
            recycle_view.getRefreshableView().setAdapter(articleAdapter);
        } else if ("2".equals(id)) {
            commentAdapter = new BaseQuickAdapter<NewComents.Rows, BaseViewHolder>(R.layout.item_comment_row, comments) {
                @Override
                protected void convert(BaseViewHolder helper, NewComents.Rows item) {
                    GlideUtil.with(item.getUserPortrait(), (ImageView) helper.getView(R.id.image_portrait));
                    ((TextView) helper.getView(R.id.text_name)).setText(item.getUserName());
                    ((TextView) helper.getView(R.id.text_content)).setText(item.getCommentContent());
                    ((TextView) helper.getView(R.id.text_time)).setText(DateUtil.getTimestampString(item.getCommentDate()));
                }
            };
            recycle_view.getRefreshableView().setAdapter(commentAdapter);
        } else {
            recycle_view.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
        }
        load(1);
        return view;
    }

    private void load(int page) {
        if ("1".equals(id)) {
            loadArticles(page);
        } else if ("2".equals(id)) {
            loadComments(page);
        } else {
            loadRemarks();
        }
    }

    private void loadArticles(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("pageNo", page + "");
        httpProxy.getLiveArticleList(params, new ResponsJsonObjectData<LiveArticleEntity>() {
            @Override
            public void success(LiveArticleEntity result) {
                recycle_view.onRefreshComplete();
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                pageCount = page;
                pageTotal = result.getData().getTotal();
                if (page == 1) {
                    articles.clear();
                }
                if (result.getData().getRows() != null) {
                    for (LiveArticleEntity.LiveArticle article : result.getData().getRows()) {
                        // 与邀请稿件同样按图片数定行样式：3 视频，0 无图，1 一图，2 多图
                        if (article.getFileNum() == 3) {
                            article.setFileType(3);
                        } else if (TextUtils.isEmpty(article.getTitleFilePath())) {
                            article.setFileType(0);
                        } else {
                            article.setFileType(article.getTitleFilePath().split(",").length > 1 ? 2 : 1);
                        }
                        articles.add(article);
                    }
                }
                articleAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
            }
        });
    }

    /**
     * data: {total, rows: [评论，字段同 NewComents.Rows]}
     */
    private void loadComments(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", page + "");
        httpProxy.getLiveComment(params, liveId, new ResponsStringData() {
            @Override
            public void success(String result) {
                recycle_view.onRefreshComplete();
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    pageCount = page;
                    pageTotal = data.optInt("total");
                    if (page == 1) {
                        comments.clear();
                    }
                    JSONArray rows = data.optJSONArray("rows");
                    if (rows != null) {
                        List<NewComents.Rows> list = new Gson().fromJson(rows.toString(), new TypeToken<List<NewComents.Rows>>() {
                        }.getType());
                        comments.addAll(list);
                    }
                    commentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
            }
        });
    }

    /**
     * 自己在直播间发出的一条话，先显示在聊天列表最前
     */
    public void addMsg(String msg) {
        if (commentAdapter == null) {
            return;
        }
        NewComents.Rows row = new NewComents.Rows();
        row.setUserName(LoginKeyUtil.getUserName());
        row.setUserPortrait(LoginKeyUtil.getUserPhoto());
        row.setCommentContent(msg);
        row.setCommentDate(DateUtil.getCurrent2());
        comments.add(0, row);
        commentAdapter.notifyDataSetChanged();
    }

    private void loadRemarks() {
        httpProxy.getLiveDetail(liveId, new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null) {
                        LiveEntity entity = new Gson().fromJson(data.toString(), LiveEntity.class);
                        web_view.loadDataWithBaseURL(null, "<html><body style='padding:8px'>" + entity.getRemarks()
                                + "</body></html>", "text/html", "utf-8", null);
                    }
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
        } else {
            load(pageCount + 1);
        }
    }
}
