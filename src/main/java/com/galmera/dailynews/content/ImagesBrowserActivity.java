/*
 * Shows the pictures of one content, given as a serialized Rows in the "row" extra, as a vertical
 * list of image and caption pairs. loadImages posts the content id and parses the JSON reply into
 * [path, caption] pairs in the images list, which the adapter renders. Pulling down calls
 * loadImages again and replaces the whole list. Tapping a row opens the photo browser over every
 * path, starting at the tapped one.
 */
package com.galmera.dailynews.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片直播（列表项类型 39、6004，extra row）：该内容的图片和说明，下拉取最新
 */
public class ImagesBrowserActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private Rows row;
    private PullToRefreshRecyclerView recycle_view;
    /**
     * Each entry is {filePath, remarks}: index 0 is loaded as the picture and index 1 is shown as
     * the caption.
     */
    private final List<String[]> images = new ArrayList<>();
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_browser);
        setBackClick();
        // The extra's title names the screen, and its id selects the pictures in loadImages.
        row = (Rows) getIntent().getSerializableExtra("row");
        setBizTitle(row.getTitle());
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_image_caption, images) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                GlideUtil.with(item[0], (ImageView) helper.getView(R.id.image));
                ((TextView) helper.getView(R.id.text_caption)).setText(item[1]);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The paths are collected again on each tap, so the browser gets the current list.
                // With three images and a tap on row 1, it receives all three paths and opens on
                // the second.
                String[] urls = new String[images.size()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = images.get(i)[0];
                }
                UiNavigateUtil.startPhotoBrowserActivity(ImagesBrowserActivity.this, urls, urls[position]);
            }
        });
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        recycle_view.setOnRefreshListener(this);
        loadImages();
    }

    /**
     * data: [{filePath, remarks}]
     */
    private void loadImages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", row.getId());
        httpProxy.setFindImagesList(params, new ResponsStringData() {
            @Override
            public void success(String data) {
                // The indicator stops before parsing, so a reply that cannot be parsed still ends
                // the refresh.
                recycle_view.onRefreshComplete();
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing status reads as 0 through optInt and is treated as failure.
                    if (object.optInt("status") != 200) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    JSONArray array = object.optJSONArray("data");
                    // The list is cleared only after a status-200 reply, so a failed reload keeps
                    // the pictures already shown.
                    images.clear();
                    // A missing or non-array data field leaves the list empty, and a missing key
                    // in an item becomes an empty string through optString.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object, which leads to
                        // the parse-failure toast.
                        JSONObject image = array.getJSONObject(i);
                        images.add(new String[]{image.optString("filePath"), image.optString("remarks")});
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadImages();
    }

    /**
     * 只开下拉，整组一次取回
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Only ends the refresh, without sending a request.
        refreshView.onRefreshComplete();
    }
}
