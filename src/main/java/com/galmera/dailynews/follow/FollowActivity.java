/*
 * Shows a list of followed users or of fans, for either the current user or another user named in
 * the launching intent. onCreate builds a pull-to-refresh list backed by the data list, reads the
 * intent extras, picks the follow type and title, and starts a single load. On success the "data"
 * array is parsed with Gson and appended to data before the adapter is notified. The pull handlers
 * only check the network and page counters; they issue no request. Tapping a row opens the author
 * page through the adapter's listener.
 */
package com.galmera.dailynews.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private PullToRefreshRecyclerView recycler_view;     //recycler view
    private FollowAdapter adapter;
    private List<Follow> data;
    private String from;
    private boolean isMe = true;
    private String userId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        setBackClick();

        recycler_view = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables the pull-down and the pull-up callbacks below.
        recycler_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycler_view.setOnRefreshListener(this);
        data = new ArrayList<>();
        // The adapter gets the same list instance, so appending to data and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new FollowAdapter(R.layout.item_follow, data);
        recycler_view.getRefreshableView().setAdapter(adapter);
        // Row clicks from convert arrive here; rows whose followed user name is empty open
        // nothing.
        adapter.setOnItemClickListener(new FollowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Follow item) {
                if (!StringUtils.isEmpty(item.getFollowedusername()))
                    UiNavigateUtil.startAuthorActivity(FollowActivity.this, item.getFolloweduserid(), item.getFollowedusername());
            }
        });
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // Missing extra defaults to true, which loads the current user's list; false switches
        // loadData to the endpoint that takes userId and userName.
        isMe = intent.getBooleanExtra("isMe",true);
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        // Only the exact label "我的粉丝" (case ignored) loads fans, via followType "1". Any other or
        // missing value loads follows, via "".
        if ("我的粉丝".equalsIgnoreCase(from)) {
            loadData("1");
            if(isMe) {
                setBizTitle("我的粉丝");
            }else {
                setBizTitle("TA的粉丝");
            }
        } else {
            loadData("");
            if(isMe) {
                setBizTitle("我的关注");
            }else {
                setBizTitle("TA的关注");
            }
        }

    }

    private void loadData(String followType) {
        ResponsStringData resp = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject replyObj = new JSONObject(result);
                    // optString yields an empty string when "data" is absent, so nothing is added;
                    // text that is not JSON throws JSONException, which is printed and leaves the
                    // list unchanged.
                    String dataJson = replyObj.optString("data");
                    if (!TextUtils.isEmpty(dataJson)) {
                        Gson gson = new Gson();
                        List<Follow> baseDatas = gson.fromJson(dataJson, new TypeToken<List<Follow>>() {
                        }.getType());
                        // Results are appended, not swapped in, so any earlier rows stay in place.
                        if (baseDatas != null)
                            data.addAll(baseDatas);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String info) {

            }
        };
        if(isMe) {
            httpProxy.loadFollow(followType, resp);
        }else {
            httpProxy.loadFollowAuthor(followType, userId,userName, resp);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Both branches just end the refresh animation; without a network a toast is shown first,
        // and no reload happens either way.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            refreshView.onRefreshComplete();
            return;
        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            refreshView.onRefreshComplete();
            return;
        }
        // With pageTotal at its default 0 and pageCount at 1, this check holds, so pulling up
        // shows the all-loaded toast.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
            return;
        }
        // Only raises pageCount; no request is sent from this handler.
        if (pageCount < pageTotal) {
            pageCount++;
        }
    }

    private int pageTotal;
    private int pageCount = 1;

    public static class FollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

        public FollowAdapter(int layoutResId, @Nullable List<Follow> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Follow item) {
            // Binds one row per Follow; a click on the cl_follow container passes this row's item
            // to the listener.
            final TextView tv_name = (TextView) helper.getView(R.id.textView);
            final TextView tv_desc = (TextView) helper.getView(R.id.textView3);
            tv_desc.setVisibility(View.VISIBLE);
            final ImageView imageView = (ImageView) helper.getView(R.id.imageView);
            helper.getView(R.id.cl_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(item);
                }
            });
            // An empty followed user name shows the placeholder text instead.
            if (TextUtils.isEmpty(item.getFollowedusername())) {
                tv_name.setText("未知");
            } else {
                tv_name.setText(item.getFollowedusername());
            }
            if (!TextUtils.isEmpty(item.getRemarks()))
                tv_desc.setText(item.getRemarks());
            else
                tv_desc.setText("");
            if (!TextUtils.isEmpty(item.getFollowedUserPhoto())) {
                // A failed or null load falls back to the default head image.
                RequestOptions myOptions = new RequestOptions()
                        .fallback(R.mipmap.default_head2)
                        .error(R.mipmap.default_head2);
                Glide.with(imageView.getContext()).load(UriUtil.checkUri(item.getFollowedUserPhoto())).apply(myOptions).into(imageView);
            } else {
                // Clearing cancels any pending Glide load on a reused view, so an earlier row's
                // photo cannot replace the default image set next.
                Glide.with(imageView.getContext()).clear(imageView);
                imageView.setImageResource(R.mipmap.default_head2);
            }
        }


        /**
         * Must be set before any row is clicked, since the click handler in convert calls it
         * directly.
         */
        private ItemClickListener mItemClickListener;

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        public interface ItemClickListener {
            void onItemClick(Follow item);
        }
    }
}
