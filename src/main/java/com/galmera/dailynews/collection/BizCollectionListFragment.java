/*
 * Shows one paged list of content rows, either favourites or reading history as chosen by the type
 * argument, and lets the user tick rows and delete them. The fragment passes itself to PullPager
 * as its Loader; loadPage sends the matching request, hands each good page to pager.show and then
 * calls refresh, which toggles the empty view and tells the host whether rows exist. Edit mode and
 * ticked rows live in editing and selected, which convert reads on every bind.
 */
package com.galmera.dailynews.collection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullPager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.ContentRowAdapter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏（type "0"）或阅读历史（type "1"）列表：分页，点开内容；编辑时勾选后删除（取消收藏 / 删除历史）
 */
public class BizCollectionListFragment extends Fragment implements PullPager.Loader {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * 列表空或不空时告诉宿主
     */
    public interface CollectInterface {
        void isNull(boolean flag);
    }

    /**
     * Read from ARG_PARAM2 in onCreateView; "1" selects history, and any other value, null
     * included, selects favourites.
     */
    private String type;
    /**
     * Optional; refresh checks it for null before calling.
     */
    private CollectInterface collectInterface;
    private final HttpProxy httpProxy = new HttpProxy();
    /**
     * Shared by the adapter and the pager, so both see the same rows; deletions remove from it
     * directly.
     */
    private final List<Rows> rows = new ArrayList<>();
    /**
     * Ticked rows while editing; membership relies on how Rows compares objects, and showEditor
     * empties it on every mode change.
     */
    private final Set<Rows> selected = new HashSet<>();
    private boolean editing;
    private PullToRefreshRecyclerView recycle_view;
    private TextView text_empty, text_delete;
    private BaseQuickAdapter<Rows, BaseViewHolder> adapter;
    private PullPager<Rows> pager;

    public static BizCollectionListFragment newInstance(String param1, String type, String param3) {
        BizCollectionListFragment fragment = new BizCollectionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, type);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCollectInterface(CollectInterface collectInterface) {
        this.collectInterface = collectInterface;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        type = getArguments().getString(ARG_PARAM2);
        text_empty = (TextView) view.findViewById(R.id.text_empty);
        text_delete = (TextView) view.findViewById(R.id.text_delete);
        text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        adapter = new ContentRowAdapter(rows) {
            @Override
            protected void convert(BaseViewHolder helper, Rows item) {
                CheckBox cb_select = helper.getView(R.id.cb_select);
                // The box is redrawn from editing and selected on each bind, before the base row
                // layout is filled; it has no listener, because ticking goes through the row
                // click.
                cb_select.setVisibility(editing ? View.VISIBLE : View.GONE);
                cb_select.setChecked(selected.contains(item));
                super.convert(helper, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                Rows row = rows.get(position);
                if (editing) {
                    // remove returns false when the row was not ticked, so one tap toggles: the
                    // first tap adds it, a second removes it, and only that position is redrawn.
                    if (!selected.remove(row)) {
                        selected.add(row);
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    // Outside edit mode a tap opens the row's content.
                    UiNavigateUtil.startDetailActivity(getActivity(), row, "");
                }
            }
        });
        recycle_view = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        pager = new PullPager<>(recycle_view, adapter, rows, this);
        // The first page is requested while the view is being built.
        loadPage(1);
        return view;
    }

    /**
     * 进入或退出编辑（勾选删除）
     */
    public void showEditor(boolean show) {
        // adapter and text_delete are assigned in onCreateView, so this must only be called after
        // the view has been created.
        editing = show;
        selected.clear();
        text_delete.setVisibility(show ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage(final int page) {
        HashMap<String, String> params = new HashMap<>();
        // pageNo is sent as a decimal string, starting at 1.
        params.put("pageNo", page + "");
        ResponsJsonObjectData<RootNew> callback = new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew result) {
                // Stopped on both outcomes so the pull indicator does not keep spinning.
                recycle_view.onRefreshComplete();
                // A non-200 status or missing data ends here with no message and no refresh, so
                // the list and empty view keep their previous state.
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                pager.show(page, result.getData().getTotal(), result.getData().getRows());
                refresh();
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                ToastUtil.show(error);
            }
        };
        if ("1".equals(type)) {
            httpProxy.loadHistory(params, callback);
        } else {
            httpProxy.loadCollection(params, callback);
        }
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Empty means no rows at all, for example after the last row is deleted: text_empty
        // replaces the list, and both the CollectInterface and a hosting CollectionActivity are
        // told.
        boolean empty = rows.isEmpty();
        text_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        recycle_view.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (collectInterface != null) {
            collectInterface.isNull(empty);
        }
        // hasDataShow receives the opposite flag to isNull: true when rows exist.
        if (getActivity() instanceof CollectionActivity) {
            ((CollectionActivity) getActivity()).hasDataShow(!empty);
        }
    }

    /**
     * 每条勾选的内容各发一次，成功的从列表移除
     */
    private void deleteSelected() {
        // With nothing ticked a prompt is shown and no request is sent.
        if (selected.isEmpty()) {
            ToastUtil.show("请选择要删除的内容");
            return;
        }
        // Iterates a copy because each success callback removes its row from selected; for
        // example, with three rows ticked, two succeeding and one returning another status, that
        // one row stays listed and ticked.
        for (final Rows row : new ArrayList<>(selected)) {
            HashMap<String, String> params = new HashMap<>();
            // The row's id is sent as coreContentId for both kinds of delete.
            params.put("coreContentId", row.getId());
            ResponsStringData callback = new ResponsStringData() {
                @Override
                public void success(String data) {
                    try {
                        // A reply with a non-200 status is ignored silently; only a body that is
                        // not JSON shows the failure toast.
                        if (new JSONObject(data).optInt("status") == 200) {
                            rows.remove(row);
                            selected.remove(row);
                            refresh();
                        }
                    } catch (JSONException e) {
                        ToastUtil.show("删除失败");
                    }
                }

                @Override
                public void failure(String error) {
                    ToastUtil.show(error);
                }
            };
            if ("1".equals(type)) {
                httpProxy.deleteHistory(params, callback);
            } else {
                httpProxy.deleteCollect(params, callback);
            }
        }
    }
}
