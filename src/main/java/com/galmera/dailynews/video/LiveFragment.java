/*
 * Shows one tab of a live room, chosen by the "id" argument. Tab "1" pages through the room's
 * article posts, tab "2" pages through chat comments, and any other value hides the list and shows
 * the room's description in a WebView. onCreateView reads the arguments, builds a PullPager for
 * the list tabs with this fragment as its Loader, and loads page 1. loadPage dispatches on the
 * same id for every later request. addMsg lets the host screen put the user's own chat message at
 * the top of the comment tab.
 */
package com.galmera.dailynews.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullPager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.CommentRowAdapter;
import com.galmera.dailynews.adapter.InviteAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.video.entity.LiveArticleEntity;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间的一栏（newInstance(名称, 栏 id, 直播 id, 聊天室 id)）：栏 "1" 直播间的图文，"2" 聊天室的评论，
 * 其余为活动区（直播的说明）。列表下拉刷新、上拉翻页
 */
public class LiveFragment extends Fragment implements PullPager.Loader {

    private static final String ARG_NAME = "name";
    private static final String ARG_ID = "id";
    private static final String ARG_LIVE_ID = "liveId";
    private static final String ARG_ROOM_ID = "roomId";

    /**
     * Copied from the arguments in onCreateView; loadPage and every callback read them, so nothing
     * can load before the view exists.
     */
    private String id, liveId;
    private final HttpProxy httpProxy = new HttpProxy();
    private PullToRefreshRecyclerView recycle_view;
    private WebView web_view;
    /**
     * Each list is shared with its adapter and pager; an instance uses only the pair that matches
     * its id.
     */
    private final List<HomeMultiItemEntity> articles = new ArrayList<>();
    private PullPager<HomeMultiItemEntity> articlePager;
    private final List<NewComents.Rows> comments = new ArrayList<>();
    private CommentRowAdapter commentAdapter;
    private PullPager<NewComents.Rows> commentPager;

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
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        id = getArguments().getString(ARG_ID);
        liveId = getArguments().getString(ARG_LIVE_ID);
        recycle_view = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        web_view = (WebView) view.findViewById(R.id.web_view);
        if ("1".equals(id)) {
            InviteAdapter articleAdapter = new InviteAdapter(articles);
            articleAdapter.setActivity(getActivity());
            // Passing this as the Loader is what connects the pager's refresh and paging to
            // loadPage.
            articlePager = new PullPager<>(recycle_view, articleAdapter, articles, this);
        } else if ("2".equals(id)) {
            commentAdapter = new CommentRowAdapter(comments);
            commentPager = new PullPager<>(recycle_view, commentAdapter, comments, this);
        } else {
            // The description tab has no list, so no pager is built, and loadPage ignores the page
            // number for it.
            recycle_view.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
        }
        // The first load is triggered here in every mode; for the description tab it is the only
        // load.
        loadPage(1);
        return view;
    }

    @Override
    public void loadPage(int page) {
        // Repeats the onCreateView checks, so each mode requests only the data its own view was
        // built for.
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
        // Page numbers are sent as strings, starting from 1.
        params.put("pageNo", page + "");
        httpProxy.getLiveArticleList(params, new ResponsJsonObjectData<LiveArticleEntity>() {
            @Override
            public void success(LiveArticleEntity result) {
                // Ended before the checks below, so the pull indicator stops even when the
                // response is rejected.
                recycle_view.onRefreshComplete();
                // A non-200 status or missing data leaves the list as it was.
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                if (result.getData().getRows() != null) {
                    for (LiveArticleEntity.LiveArticle article : result.getData().getRows()) {
                        // 行样式即 InviteAdapter 显示它的行：0 只有文字，2 带图片（一图、多图和视频的图）
                        article.setFileType(TextUtils.isEmpty(article.getTitleFilePath()) ? 0 : 2);
                    }
                }
                // Hands the pager the requested page, the server's total and the rows after their
                // fileType rewrite; a null row list is passed on unchanged.
                articlePager.show(page, result.getData().getTotal(), result.getData().getRows());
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
    private void loadComments(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", page + "");
        // The response callback comes from commentPager.jsonPage, so the comment tab has no
        // success or failure handling in this class.
        httpProxy.getLiveComment(params, liveId, commentPager.jsonPage(page, CommentRowAdapter.ROWS));
    }

    /**
     * 自己在直播间发出的一条话，先显示在聊天列表最前
     */
    public void addMsg(String msg) {
        // Null outside the comment tab, so a message sent while another tab is shown is not added
        // anywhere.
        if (commentAdapter == null) {
            return;
        }
        NewComents.Rows row = new NewComents.Rows();
        row.setUserName(LoginKeyUtil.getUserName());
        row.setUserPortrait(LoginKeyUtil.getUserPhoto());
        row.setCommentContent(msg);
        // Stamped with the device's current time, not a server value.
        row.setCommentDate(DateUtil.getCurrent2());
        // Index 0 places it above every loaded comment.
        comments.add(0, row);
        commentAdapter.notifyDataSetChanged();
    }

    private void loadRemarks() {
        httpProxy.getLiveDetail(liveId, new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    // optJSONObject gives null when "data" is missing or not an object, and that
                    // skips the display; only a body that is not valid JSON reaches the catch.
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null) {
                        LiveEntity entity = new Gson().fromJson(data.toString(), LiveEntity.class);
                        // The remarks are inserted as raw HTML inside a padded body; with a null
                        // base URL, relative links in them have nothing to resolve against.
                        web_view.loadDataWithBaseURL(null, "<html><body style='padding:8px'>" + entity.getRemarks()
                                + "</body></html>", "text/html", "utf-8", null);
                    }
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                // The proxy's error text is shown to the user as it is.
                ToastUtil.show(error);
            }
        });
    }
}
