/*
 * Lets the user pick one local video, enter a title and description, and post them in a single
 * multipart request. A three-column grid shows the list tuwens, which holds either one video item
 * (type 1) or an add placeholder (type 0). Tapping the placeholder opens the Matisse video picker,
 * and its result in onActivityResult swaps the placeholder out; deleting the video puts the
 * placeholder back. Two text watchers enable the publish button only while both fields have text,
 * and publisSth checks the form again before building params and the file map and calling
 * httpProxy.publishTuwen2.
 */
package com.galmera.dailynews.publish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.Common;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoActivity extends BasicActivity {

    private EditText edit_text_title;
    private EditText edit_text_content;
    private RecyclerView recycler_view;
    private TextView publish;

    /**
     * Request code that onActivityResult matches to recognise results coming back from the Matisse
     * picker.
     */
    private static final int REQUEST_CODE_CHOOSE = 125;
    private TuwenAdapter adapter;
    /**
     * Backing list shared by the adapter, both click handlers, getCurrentCount, onActivityResult
     * and publisSth; every element added in this class is a TuwenEntity, which the casts in
     * publisSth and the adapter rely on.
     */
    private ArrayList<MultiItemEntity> tuwens;
    /**
     * The single placeholder instance, kept in a field so the delete handler re-adds the same
     * object rather than building a new one on each delete.
     */
    private TuwenEntity empyuEnty;
    private String from;
    /**
     * Set only when the launching intent has from equal to "shortvideo"; otherwise it stays null
     * and the grid starts with the placeholder.
     */
    private String path;
    private int itemWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        setBackClick();

        Intent intent = getIntent();
        from = intent.getStringExtra("from");

        if ("shortvideo".equals(from)) {
            path = intent.getStringExtra("path");
        }

        initView();
    }

    private void initView() {
        publish = (TextView) findViewById(R.id.publish);
        edit_text_title = (EditText) findViewById(R.id.edit_text_title);
        edit_text_content = (EditText) findViewById(R.id.edit_text_content);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        // Three columns; TuwenAdapter sizes each cell to about a third of the screen width to fit
        // them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler_view.setLayoutManager(gridLayoutManager);
        tuwens = new ArrayList<>();

        // With a preset path the list starts with the video and no placeholder, so empyuEnty starts
        // null.
        if (!TextUtils.isEmpty(path)) {
            tuwens.add(new TuwenEntity(path, 1, 1));
        } else {
            empyuEnty = new TuwenEntity("", 1, 0);
            tuwens.add(empyuEnty);
        }

        adapter = new TuwenAdapter(tuwens);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder (type 0) opens the picker; taps on a video cell do nothing
                // here, and its delete icon is handled by the child-click listener below.
                TuwenEntity tuwenEntity = (TuwenEntity) adapter.getItem(position);
                if (tuwenEntity.getItemType() == 0) {
                    getCurrentCount();
                    // The picker shows only video MIME types and allows one selection; its result
                    // arrives in onActivityResult under REQUEST_CODE_CHOOSE.
                    Matisse.from(PublishVideoActivity.this)
                            .choose(MimeType.ofVideo()) // 选择 mime 的类型
                            .countable(true) // 显示选择的数量
                            .showSingleMediaType(true)
                            .maxSelectable(1) // 可选的最大数目
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) // 图片显示表格的大小
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 图像选择和预览活动所需的方向
                            .thumbnailScale(0.85f) // 缩放比例
                            .imageEngine(new Glide4Engine())
                            .forResult(REQUEST_CODE_CHOOSE);

                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.del_img) {
                    // Removes the first list entry equal to the tapped item; TuwenEntity does not
                    // override equals, so this matches by identity and removes exactly that entry.
                    MultiItemEntity itemEntity = (MultiItemEntity) adapter.getItem(position);
                    Iterator<MultiItemEntity> iterator = tuwens.iterator();
                    while (iterator.hasNext()) {
                        MultiItemEntity multiItemEntity = iterator.next();
                        if (multiItemEntity.equals(itemEntity)) {
                            iterator.remove();
                            break;
                        }
                    }
                    // Re-adds the placeholder after a delete so the picker can be reached again.
                    // When the screen opened with a preset path, the placeholder is created here.
                    if (empyuEnty == null) {
                        empyuEnty = new TuwenEntity("", 1, 0);
                    }
                    // Appended at the end, so removing the only video leaves the list as just
                    // [placeholder].
                    tuwens.add(empyuEnty);
                    adapter.notifyDataSetChanged();
                }
            }
        });


        edit_text_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Publish stays enabled only while both title and content are non-empty; blue text
                // marks it enabled and light grey disabled. The content watcher below applies the
                // same check from the other field.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(edit_text_content.getText().toString())) {
                    publish.setEnabled(true);
                    publish.setTextColor(Color.argb(255, 44, 118, 225));
                } else {
                    publish.setEnabled(false);
                    publish.setTextColor(Color.argb(255, 215, 215, 215));
                }
            }
        });

        edit_text_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(edit_text_title.getText().toString())) {
                    publish.setEnabled(true);
                    publish.setTextColor(Color.argb(255, 44, 118, 225));
                } else {
                    publish.setEnabled(false);
                    publish.setTextColor(Color.argb(255, 215, 215, 215));
                }
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publisSth();
            }
        });

    }

    /**
     * Counts selected videos by counting every item whose type is not 0, so the placeholder never
     * counts: [video, placeholder] gives 1 and [placeholder] gives 0.
     */
    private int getCurrentCount() {
        int currentCount = 0;
        for (MultiItemEntity multiItemEntity : tuwens) {
            if (multiItemEntity.getItemType() == 0) {
                continue;
            } else {
                currentCount++;
            }
        }
        return currentCount;
    }

    /**
     * Checks run in order: title, then content, then video, then login. No request is sent unless
     * all four pass.
     */
    private void publisSth() {
        String titleStr = edit_text_title.getText().toString();
        if (TextUtils.isEmpty(titleStr)) {
            ToastUtil.show("请编写标题!");
            return;
        }

        String contentStr = edit_text_content.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show("请编写描述信息!");
            return;
        }

        // Zero means the list holds only the placeholder, for example after the user deleted the
        // video.
        if (getCurrentCount() == 0) {
            ToastUtil.show("请选择视频!");
            return;
        }

        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(PublishVideoActivity.this);
            return;
        }

        // Request form fields; fileType "3", columnType "1" and the columnId are fixed for this
        // screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", titleStr);
        params.put("content", contentStr);
        params.put("fileType", "3");
        params.put("columnId", "c05c5500-471c-4322-81d6-e5f212f663fa");
        params.put("columnType", "1");

        // LinkedHashMap keeps the files in list order. Each key is "file" plus the item's index in
        // tuwens, so a lone video at index 0 is sent as file0. Items whose path no longer exists
        // on disk are skipped without a message, so the map can be empty even after
        // getCurrentCount passed.
        HashMap<String, File> files = new LinkedHashMap<>();
        int size = tuwens.size();
        for (int i = 0; i < size; i++) {
            MultiItemEntity multiItemEntity = tuwens.get(i);
            TuwenEntity tuwenEntity = (TuwenEntity) multiItemEntity;
            if (tuwenEntity.getItemType() == 1) {
                String filePath = tuwenEntity.getFilePath();
                File file = new File(filePath);
                if (file.exists()) {
                    files.put("file" + i, file);
                }
            }
        }

        // On success the screen is closed first and the body is parsed afterwards. Only status 200
        // updates Common.task_number_vote from data.points and shows the TASK_VOTE points dialog.
        // A body that is not valid JSON is ignored once the success toast has been shown.
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                dismissProgress();
                ToastUtil.show("发布成功,等待审核");
                finish();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        JSONObject jobj = jsonObject.optJSONObject("data");
                        String pointsStr = jobj == null ? "" : jobj.optString("points");
                        int todayPoints = Common.getPoints(pointsStr);
                        Common.task_number_vote = todayPoints;
                        Common.integralDialog(PublishVideoActivity.this, "TASK_VOTE");

                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void failure(String data) {
                ToastUtil.show("网络不给力");
                dismissProgress();
            }
        };

        // The progress dialog opened here is closed by both the success and the failure callback.
        showProgress();
        httpProxy.publishTuwen2(params, files, responsStringData);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The Uri list is only logged; the entities are built from the file paths below.
            List<Uri> mSelected = Matisse.obtainResult(data);
            Logger.d("Matisse", "mSelected: " + mSelected);

            List<String> mSelectedPath = Matisse.obtainPathResult(data);
            ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();
            for (String path : mSelectedPath) {
                TuwenEntity tuwenEntity = new TuwenEntity(path, 1, 1);
                multiItemEntities.add(tuwenEntity);
            }

            // New videos go to the front, so the placeholder ends up behind them. With one pick,
            // [placeholder] becomes [video, placeholder], the count is 1, and index 1 (the
            // placeholder) is removed, leaving [video].
            tuwens.addAll(0, multiItemEntities);
            int currentCount = getCurrentCount();
            if (currentCount == 1) {
                tuwens.remove(1);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * One grid cell: itemType 0 is the add placeholder with an empty path, and 1 is a chosen video
     * file. Every constructor call in this class passes 1 for state.
     */
    public static class TuwenEntity implements MultiItemEntity {
        private String filePath;
        private int state;
        private int itemType;

        public TuwenEntity(String path, int state, int type) {
            // Overwritten two lines below by type, so the item type always comes from the
            // argument.
            this.itemType = 1;
            this.filePath = path;
            this.state = state;
            this.itemType = type;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }


    /**
     * Renders tuwens: type 0 inflates item_tuwen_empty and type 1 inflates item_tuwen, and every
     * cell spans one of the grid's three columns.
     */
    public static class TuwenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        private final int itemWidth;

        public TuwenAdapter(List<MultiItemEntity> data) {
            super(data);
            // Cell side in pixels: a third of the screen width after 16dp padding on each side.
            // With a 1080px screen where 16dp is 48px, (1080 - 96) * 0.33 = 324.72, truncated to
            // 324.
            itemWidth = (int) ((TDevice.getScreenWidth() - TDevice.dp2px(16) * 2) * 0.33d);
            addItemType(0, R.layout.item_tuwen_empty);
            addItemType(1, R.layout.item_tuwen);
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return 1;
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            TuwenEntity tuwenEntity = (TuwenEntity) item;

            // Both item layouts must contain image_view, because it is resized for every type
            // after the switch.
            ImageView imageView = (ImageView) helper.getView(R.id.image_view);
            switch (item.getItemType()) {
                case 0:
                    break;
                case 1:
                    // Loads the chosen file's path through Glide, then shows the delete icon and
                    // registers it as a child click so the activity's onItemChildClick receives
                    // taps on it.
                    Glide.with(imageView.getContext()).load(tuwenEntity.getFilePath())
                            .apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(imageView);

                    ImageView view = (ImageView) helper.getView(R.id.del_img);
                    view.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.del_img);


                    break;
                default:
                    break;
            }

            // Forces a square cell of itemWidth on every bind; requestLayout applies the new size.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = layoutParams.height = itemWidth;
            imageView.requestLayout();
        }
    }


}
