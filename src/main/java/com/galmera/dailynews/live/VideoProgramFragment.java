/*
 * Loads three things when the view is created: the stream URL, the program schedule and a
 * popularity count, each by a separate HttpProxy request keyed by the column or tab id. Playback
 * starts only when the URL is known and the page is visible, so beginPlay is called both after the
 * URL arrives and by the host on a tab switch. Schedule rows are kept as two-element String arrays
 * of start time and name. The player is released when the view is destroyed.
 */
package com.galmera.dailynews.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.listener.ListenerManager;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电视、电台栏目（mannerId 9、10）：放该频道的直播流（getLivingProgramUrl），显示人气（getLivingProgramRenqi）
 * 和节目单（getLivingProgramList）。与新闻栏目同在一个栏目列表里，所以是 BizListFragment，
 * 但用自己的界面；栏目切回本页时宿主调 beginPlay
 */
public class VideoProgramFragment extends BizListFragment {

    private static final String ARG_NAME = "name";
    private static final String ARG_COLUMN_ID = "columnId";
    private static final String ARG_TAB_ID = "tabId";
    private static final String ARG_MANNER_ID = "mannerId";
    private static final String ARG_POSITION = "position";

    private final HttpProxy httpProxy = new HttpProxy();
    private uiStandardGSYVideoPlayer video_player;
    /**
     * Each entry is {startTime, name}; convert reads index 0 and index 1.
     */
    private final List<String[]> programs = new ArrayList<>();
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;
    /**
     * playUrl stays null until loadProgramUrl succeeds, and beginPlay does nothing until then.
     */
    private String columnId, tabId, playUrl;

    /**
     * All five values travel as strings in the arguments bundle; this class reads back only
     * columnId, tabId and name.
     */
    public static VideoProgramFragment newInstance(String name, String columnId, String tabId, String mannerId, String position) {
        VideoProgramFragment fragment = new VideoProgramFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_COLUMN_ID, columnId);
        args.putString(ARG_TAB_ID, tabId);
        args.putString(ARG_MANNER_ID, mannerId);
        args.putString(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_program, container, false);
    }

    /**
     * 不走新闻列表的初始化
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The arguments must come from newInstance; without them getArguments() returns null and
        // this line throws.
        columnId = getArguments().getString(ARG_COLUMN_ID);
        tabId = getArguments().getString(ARG_TAB_ID);
        video_player = (uiStandardGSYVideoPlayer) view.findViewById(R.id.video_player);
        video_player.setPlayTag("dianshi");
        video_player.getBackButton().setVisibility(View.GONE);
        video_player.hideProgress();
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_program, programs) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                ((TextView) helper.getView(R.id.text_time)).setText(item[0]);
                ((TextView) helper.getView(R.id.text_name)).setText(item[1]);
            }
        };
        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(adapter);
        // The three requests run independently, so their callbacks can arrive in any order.
        loadProgramUrl();
        loadPrograms();
        loadRenqi();
    }

    /**
     * data: {liveUrl}
     */
    private void loadProgramUrl() {
        HashMap<String, String> params = new HashMap<>();
        // The key comulnId is the same one loadPrograms sends.
        params.put("comulnId", columnId);
        httpProxy.getLivingProgramUrl(params, new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data).optJSONObject("data");
                    // A missing data object leaves playUrl unset, so nothing plays and no error is
                    // shown.
                    if (object != null) {
                        playUrl = object.optString("liveUrl");
                        // If the page is not visible yet, beginPlay returns early, and the host's
                        // later call starts playback.
                        beginPlay();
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

    /**
     * data: [{startTime, name}]
     */
    private void loadPrograms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("comulnId", columnId);
        httpProxy.getLivingProgramList(params, new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("data");
                    // The list is cleared before refilling, so a repeated load replaces the rows
                    // instead of appending them.
                    programs.clear();
                    // A null array, meaning no data key, gives an empty schedule.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject program = array.getJSONObject(i);
                        // Example: {startTime:"08:00", name:"News"} becomes the row {"08:00",
                        // "News"}.
                        programs.add(new String[]{program.optString("startTime"), program.optString("name")});
                    }
                    adapter.notifyDataSetChanged();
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

    /**
     * data: 人气数
     */
    private void loadRenqi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tabId", tabId);
        httpProxy.getLivingProgramRenqi(params, new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    // optString turns a number such as 1234 into "1234", shown as 人气 1234; a
                    // missing value gives "" and blanks the label.
                    String renqi = new JSONObject(data).optString("data");
                    video_player.setPlayCounts(TextUtils.isEmpty(renqi) ? "" : "人气 " + renqi);
                } catch (JSONException e) {
                    // A parse or network failure blanks the count instead of showing a toast.
                    video_player.setPlayCounts("");
                }
            }

            @Override
            public void failure(String error) {
                video_player.setPlayCounts("");
            }
        });
    }

    /**
     * 本页可见时开始（或继续）放直播流
     */
    public void beginPlay() {
        // All four conditions must hold: the view exists, the URL is known, the fragment is
        // visible, and the host marked it visible to the user.
        if (video_player == null || TextUtils.isEmpty(playUrl) || !isVisible() || !getUserVisibleHint()) {
            return;
        }
        // A player already in a playing state resumes its stream; otherwise the stream is set up
        // from scratch and started.
        if (video_player.isInPlayingState()) {
            video_player.onVideoResume();
        } else {
            video_player.setUp(playUrl, false, getArguments().getString(ARG_NAME));
            video_player.startPlayLogic();
        }
    }

    /**
     * 本页没有新闻列表，不收“有更新”的提示（BizListFragment 可见时登记了它）
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs after super on both show and hide; reversing the order would let the parent's
        // registration stand.
        ListenerManager.getInstance().unRegisterNormalMsgListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // video_player was set in onViewCreated, which runs before this.
        video_player.release();
    }
}
