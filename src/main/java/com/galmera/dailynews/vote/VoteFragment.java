/*
 * Shows one list of the user's votes, chosen by the type passed to getInstance, in a
 * pull-to-refresh list. loadVotes fetches the list for that type and refills the shared votes list
 * in place; the adapter holds the same list. Delete and stop first ask for confirmation, then send
 * the vote's id, and on a status 200 reply they reload the whole list. Watch opens the vote's page
 * in WebActivity.
 */
package com.galmera.dailynews.vote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.WebActivity;
import com.galmera.dailynews.vote.entity.BaseVoteEntity;
import com.galmera.dailynews.vote.entity.VoteEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的投票的一栏：type 1 我发起的（可停止、删除），type 2 我参与的（可删除）；点开看投票页
 */
public class VoteFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, VoteAdapter.OnClickLister {

    private int type;
    private final HttpProxy httpProxy = new HttpProxy();
    /**
     * The adapter is handed this same list object, so the list is only cleared and refilled, never
     * replaced, and notifyDataSetChanged must follow each change.
     */
    private final List<VoteEntity> votes = new ArrayList<>();
    private VoteAdapter adapter;
    private PullToRefreshRecyclerView recycle_view;
    private View text_empty;

    /**
     * The type travels in the arguments bundle so it survives the fragment being recreated;
     * onCreateView reads it back.
     */
    public static VoteFragment getInstance(int type) {
        VoteFragment fragment = new VoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote, container, false);
        // Read before the adapter is built because the adapter takes the type. getArguments holds
        // it only when the fragment was made through getInstance.
        type = getArguments().getInt("type");
        text_empty = view.findViewById(R.id.text_empty);
        // The adapter's lazyRefresh hook is routed to a full reload of the list.
        adapter = new VoteAdapter(getContext(), votes, type) {
            @Override
            public void lazyRefresh() {
                loadVotes();
            }
        };
        adapter.setOnClickListener(this);
        recycle_view = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        recycle_view.getRefreshableView().setAdapter(adapter);
        // Only pull-down is enabled; onPullUpToRefresh still completes at once if it is ever
        // called.
        recycle_view.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        recycle_view.setOnRefreshListener(this);
        loadVotes();
        return view;
    }

    private void loadVotes() {
        HashMap<String, String> params = new HashMap<>();
        // Sent as text, so type 2 becomes the string 2.
        params.put("type", type + "");
        httpProxy.getVote(params, new ResponsJsonObjectData<BaseVoteEntity>() {
            @Override
            public void success(BaseVoteEntity result) {
                // The refresh indicator is stopped on every outcome, before the status check, so a
                // rejected reply does not leave the list spinning.
                recycle_view.onRefreshComplete();
                // A non-200 status keeps the current rows and the empty view as they were.
                if (result.getStatus() != 200) {
                    return;
                }
                votes.clear();
                // A missing data array is treated as an empty result, which shows text_empty.
                if (result.getData() != null) {
                    votes.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
                text_empty.setVisibility(votes.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void onDeleteClick(View view, final int pos) {
        new AlertDialog.Builder(getContext()).setMessage("确定删除该投票？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        // The id is read when the user confirms, from whatever row is at pos at
                        // that moment.
                        params.put("id", votes.get(pos).getId());
                        httpProxy.deleteVote(params, reloadOnSuccess("已删除"));
                    }
                }).show();
    }

    @Override
    public void onWatchClick(View view, int pos) {
        WebActivity.getInstance(getContext(), votes.get(pos).getUrl());
    }

    @Override
    public void onStopClick(View view, final int pos) {
        new AlertDialog.Builder(getContext()).setMessage("确定停止该投票？")
                .setNegativeButton("取消", null)
                .setPositiveButton("停止", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", votes.get(pos).getId());
                        httpProxy.stopVote(params, reloadOnSuccess("已停止"));
                    }
                }).show();
    }

    /**
     * Shared by delete and stop. The reply is parsed as JSON: a status of 200 shows the given done
     * text and reloads, any other status shows the server's message field, and a reply that is not
     * JSON shows a parse-error toast. optInt gives 0 when status is missing, so that case falls
     * into the message branch.
     */
    private ResponsStringData reloadOnSuccess(final String done) {
        return new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.optInt("status") == 200) {
                        ToastUtil.show(done);
                        loadVotes();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        };
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadVotes();
    }

    /**
     * 只开下拉，投票一次取全
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refreshView.onRefreshComplete();
    }
}
