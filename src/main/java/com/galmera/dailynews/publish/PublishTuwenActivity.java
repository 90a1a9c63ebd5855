/*
 * Lets a logged-in user write a titled article of rich text with inline pictures and one or three
 * cover pictures, then submit it to a chosen column or, when the intent carries a taskId, as task
 * content. The cover grid is backed by tuwens, a list of picked pictures (item type 3) kept ahead
 * of a single add-button entry (item type 4). The spinner sets how many covers are allowed, and
 * the picker result, the delete handler and onActivityResult keep the list in that shape.
 * Publishing checks the title, body and covers, uploads the covers through UploadUtil, then posts
 * the returned path with the other fields. publisSth hands off to commitInfo, which signs the
 * request, shows upload progress and retries after a token refresh, while publisTask saves through
 * SaveTaskContentUtils; column choices come from getUserByComuln, which must fill columns before
 * ShowChoise can offer them.
 */
package com.galmera.dailynews.publish;

import android.app.UiModeManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.CountingRequestBody;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.sendtion.xrichtext.RichTextEditor;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TuwenAdapter;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.task.SaveTaskContentUtils;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.util.DebugUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishTuwenActivity extends BasicActivity {
    private RecyclerView recycler_view;
    private ImageView img_jia;
    private TuwenAdapter adapter;
    /**
     * The add-button entry (item type 4). The same instance is removed from and re-added to
     * tuwens, so contains and remove find it by identity.
     */
    private TuwenEntity tuwenEntity;
    /**
     * Backing list of the cover grid. Picked pictures are inserted at the front, so the add button
     * stays last whenever it is present.
     */
    private ArrayList<MultiItemEntity> tuwens;
    private Spinner spinner;

    /**
     * The two request codes let onActivityResult tell the cover picker apart from the picker that
     * inserts pictures into the body.
     */
    private static final int REQUEST_CODE_CHOOSE = 125;
    private static final int REQUEST_CODE_CHOOSE_CONTENT = 555;
    private TextView publish;
    private RichTextEditor edit_text_content;
    private EditText edit_text_title;
    /**
     * Upper bound on cover pictures, set by the spinner: 1 for its first two positions, 3
     * otherwise. It limits the picker and decides when the add button is dropped.
     */
    private int MAX_PICTURE_COUNT = 1;

    /**
     * Chooses the publishing mode: empty means column publishing through ShowChoise, otherwise the
     * content is saved against this task by publisTask.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_tuwen);
        setSwipeBackEnable(false);

        taskId = getIntent().getStringExtra("taskId");

        initView();
        initFileType();
        // Columns are only needed for column publishing, so they are fetched only when no taskId
        // was passed.
        if (StringUtils.isEmpty(taskId)) {
            getUserByComuln();
        }
        // This runs after initView, so it replaces the plain finish listener installed there, and
        // the back button goes through backDialog's check for unsaved work.
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog();
            }
        });

    }

    private void initFileType() {// 文件类型
        spinner = (Spinner) findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {   //下拉选择监听
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Example: selecting position 2 gives a limit of 3, so up to three covers can be
                // picked.
                if (position == 0 || position == 1)
                    MAX_PICTURE_COUNT = 1;
                else
                    MAX_PICTURE_COUNT = 3;

                // Changing the type discards every picked cover and leaves only the add button, so
                // a selection made under the old limit does not carry over.
                tuwens.clear();
                tuwens.add(tuwenEntity);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //未选中时候调用
            }
        });
    }

    private void initView() {
        publish = (TextView) findViewById(R.id.publish);
        edit_text_title = (EditText) findViewById(R.id.edit_text_title);
        edit_text_content = (RichTextEditor) findViewById(R.id.edit_text_content);
        //  限制输入emoji表情
        InputFilter[] filters = new InputFilter[]{StringUtils.getInputFilterProhibitEmoji()};
        edit_text_title.setFilters(filters);

        img_jia = (ImageView) findViewById(R.id.img_jia);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        // Three-column grid holding the cover thumbnails and the add button.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        tuwenEntity = new TuwenEntity("", 1, 4);
        tuwens = new ArrayList<>();
        tuwens.add(tuwenEntity);
        adapter = new TuwenAdapter(tuwens);
        recycler_view.setAdapter(adapter);

        // In night mode the publish text is drawn light grey instead of the layout's colour.
        UiModeManager mode = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (mode.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            publish.setTextColor(Color.argb(255, 215, 215, 215));
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on picture tiles do nothing; only the add-button tile (type 4) opens the
                // picker, and a list of four or more entries is refused first.
                TuwenEntity entity = (TuwenEntity) adapter.getItem(position);

                // 根据itemType判断点击是否新增图片
                if (entity.getItemType() == 4) {
                    if (tuwens.size() >= 4) {
                        ToastUtil.show("最多上传三张图!");
                        return;
                    }

                    // Counts the pictures already chosen by skipping the add button. Example: with
                    // a limit of 3 and tuwens holding one picture plus the button, indexImg is 1
                    // and lastImgCount is 2.
                    int indexImg = 0;

                    for (MultiItemEntity item : tuwens) {
                        if (item.getItemType() == 4) {// 添加按钮
                            continue;
                        }
                        indexImg++;
                    }
                    int lastImgCount = MAX_PICTURE_COUNT - indexImg;
                    // The picker limit is the number of slots left, but never below 1. The picked
                    // paths come back to onActivityResult under REQUEST_CODE_CHOOSE.
                    Matisse.from(PublishTuwenActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .showSingleMediaType(true)
                            .maxSelectable(lastImgCount > 0 ? lastImgCount : 1)
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new Glide4Engine())
                            .forResult(REQUEST_CODE_CHOOSE);

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del_img:
                        // Removes only the first entry equal to the tapped one, then puts the add
                        // button back at the end if it was dropped because the grid was full.
                        // Example: deleting one of three covers leaves two pictures followed by
                        // the button.
                        MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                        Iterator<MultiItemEntity> iterator = tuwens.iterator();
                        while (iterator.hasNext()) {
                            MultiItemEntity next = iterator.next();
                            if (next.equals(multiItemEntity)) {
                                iterator.remove();
                                break;
                            }
                        }
                        if (!tuwens.contains(tuwenEntity)) {
                            tuwens.add(tuwenEntity);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        // With no taskId the user first picks a column, whose id feeds publisSth; with a taskId,
        // publishing goes straight to publisTask.
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(taskId)) {
                    // 提交
                    ShowChoise();
                } else {
                    publisTask(taskId);
                }
            }
        });


        // The listener set in onCreate after initView returns replaces this one.
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 选择图片插入正文
        img_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Body pictures are limited to three per pick and come back under
                // REQUEST_CODE_CHOOSE_CONTENT, where they are uploaded before being inserted.
                Matisse.from(PublishTuwenActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .showSingleMediaType(true)
                        .maxSelectable(3)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE_CONTENT);
            }
        });

        edit_text_content.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(String imagePath) {
                // 当点击文章中的图片时，查看大图
                if (StringUtils.isEmpty(imagePath))
                    return;

                // The browser is passed a one-element array holding only the tapped picture, with
                // an empty current URL.
                String[] pics = {imagePath};
                if (pics.length > 0) {
                    Intent intet = new Intent();
                    intet.putExtra("imageUrls", pics);
                    intet.putExtra("curImageUrl", "");
                    intet.setClass(PublishTuwenActivity.this, PhotoBrowserActivity.class);
                    startActivity(intet);
                }
            }
        });
    }


    /**
     * 生成图文内容的html
     */
    private String getEditData() {
        // Joins the editor's blocks in order: text is appended as is, and each picture becomes an
        // img tag followed by a newline. Example: text Hi then picture /a.jpg gives Hi<img
        // src="/a.jpg"/> and a newline. Blocks with neither text nor picture add nothing, so an
        // editor with no text or pictures yields an empty string, which callers treat as missing
        // content.
        StringBuilder stringBuffer = new StringBuilder();
        List<RichTextEditor.EditData> editList = edit_text_content.buildEditData();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                stringBuffer.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                stringBuffer.append("<img src=\"").append(itemData.imagePath).append("\"/>").append("\n");
            }
        }
        return stringBuffer.toString();
    }


    /**
     * 发布
     */
    private void publisSth(final String columnId) {
        /**
         *  判断是否登录
         */
        Log.i("UploadUtil", "publisSth");
        // Each check returns early with a toast, so nothing is uploaded unless the user is logged
        // in and the title, body and covers are all present.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(this);
            return;
        }

        /**
         *  获取标题
         */
        final String title = edit_text_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请编写标题");
            return;
        }

        String data = getEditData();
        if (TextUtils.isEmpty(data)) {
            ToastUtil.show("请编写图文信息");
            return;
        }
        /**
         *  获取编辑框的文字内容
         */
        data = data.replaceAll("\\n", "<br>");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("content", data);
        // fileType starts at 1 for the spinner's first position and is overwritten with 4 for
        // position 1 and 2 for position 2.
        params.put("fileType", "1");// 文件类型
        params.put("columnId", columnId);
        params.put("columnType", "1");// 栏目类型
        int itemPosition = spinner.getSelectedItemPosition();
        if (itemPosition == 1) {// 单文件
            params.put("fileType", "4");
        } else if (itemPosition == 2) {// 轮播
            params.put("fileType", "2");
        }
        int leg = tuwens.size();
        // The LinkedHashMap keeps the upload order the same as the grid order. Keys use the index
        // in tuwens, so the front pictures become file0, file1 and so on. Only type-3 entries
        // whose file still exists are sent, and missing files are dropped without notice.
        HashMap<String, File> map = new LinkedHashMap<>();
        for (int i = 0; i < leg; i++) {
            TuwenEntity multiItemEntity = (TuwenEntity) tuwens.get(i);
            if (multiItemEntity.getItemType() != 3) {
                continue;
            }
            String filePaths = multiItemEntity.getFilePath();
            File file = new File(filePaths);
            if (file.exists()) {
                map.put("file" + i, file);
            }
        }
        // Both checks count files that exist on disk, not grid entries. The carousel type
        // (position 2) needs all three covers.
        if (map.size() < 1) {
            ToastUtil.show("请设置封面图片");
            return;
        }
        if (itemPosition == 2 && map.size() < 3) {//轮播封面至少三张
            ToastUtil.show("请设置3张封面图片");
            return;
        }

        // Covers are uploaded before anything else, and the path string UploadUtil returns is what
        // the server receives as titleFilePath.
        new UploadUtil(this).getPicPath(map, new UploadUtil.PathCallBack() {
            @Override
            public void success(String titleFilePath) {
                // titleFilePath is only added after the cover upload succeeds. On failure nothing
                // is submitted and the error message is shown.
                params.put("titleFilePath", titleFilePath);
                commitInfo(params);
            }

            @Override
            public void failure(String errorMessage) {
                ToastUtil.show(errorMessage);
            }
        });
    }

    /**
     * 提交发布内容
     */
    private void commitInfo(final HashMap<String, String> params) {
        //加签处理
        HashMap<String, String> signedParams = TokenUtils.getParams(params);

        //发布
        Log.i("UploadUtil", "commitInfo");
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String responseData) {
                Log.i("commitInfo", responseData);
                // The progress dialog is closed before the body is inspected, so a parse failure
                // below still leaves no dialog open.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    /**
                     * 是否是需要重新申请token的请求
                     */
                    if (responseData.contains(TokenUtils.RESPSIGN) && responseData.contains(TokenUtils.CODE)) {
                        // After the refreshed token is stored, the whole commit is repeated, and
                        // the repeat opens its own progress dialog through initProgressDialog.
                        TokenUtils.getToken(responseData);
                        commitInfo(params);
                        return;
                    }
                    // A body that is not JSON or has no status reaches only the stack trace print,
                    // and no toast is shown.
                    JSONObject obj = new JSONObject(responseData);
                    String status = obj.getString("status");
                    /**
                     *  发送成功
                     *  关闭当前页面
                     */
                    if ((status).equals("200")) {
                        ToastUtil.show("发布成功,等待审核");
                        finish();

                        // This runs after finish(), so the points dialog is shown from an activity
                        // that is already finishing.
                        // An answer without data earns no points, so no points dialog shows.
                        JSONObject data = obj.optJSONObject("data");
                        Common.task_number_vote = Common.getPoints(data == null ? "" : data.optString("points"));
                        Common.integralDialog(PublishTuwenActivity.this, "TASK_VOTE");

                    } else {
                        // The raw response is shown only in debug builds; other builds see just
                        // the generic failure toast.
                        if (DebugUtils.isApkInDebug()) {
                            Log.e("发图文", obj.toString());
                            ToastUtil.show(obj.toString());
                        }
                        ToastUtil.show("发布失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                Log.i("commitInfo", msg);
                ToastUtil.show(msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                ToastUtil.show("发布失败");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        // The dialog opens before the request starts, and each of the three response callbacks
        // dismisses it.
        initProgressDialog();
        showProgress();
        dialog.setContent("");
        dialog.getProgressBar().setVisibility(View.VISIBLE);
        CountingRequestBody.ProgressListener progressListener = new CountingRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {
                // Progress is the share of the request body written so far. Example: 512 of 2048
                // bytes gives (int)(100 * 0.25) = 25 percent.
                int progress = (int) (100 * ((float) bytesWritten / (float) contentLength));
                if (dialog != null)
                    dialog.setProgress(progress);
                Log.e("ProgressListener", progress + "%");
                // At 100 percent the body has been sent. The dialog title changes and the bar
                // stays full until a response callback dismisses the dialog.
                if (progress == 100) {
                    dialog.setTitle("正在上传...");
                    dialog.setProgress(100);
                }

            }
        };
        //发布图文
        httpProxy.publishTuwen2WithProgress(signedParams, null, progressListener, responsStringData);
    }


    /**
     * 发布任务图文
     */
    private void publisTask(final String taskId) {
        /**
         * 判断是否登录
         */
        Log.i("UploadUtil", "publisSth");
        // Same checks and field building as publisSth, except that columnId is sent empty and
        // taskId is added.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(this);
            return;
        }

        /**
         *  获取标题
         */
        final String title = edit_text_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请编写标题");
            return;
        }

        String data = getEditData();
        if (TextUtils.isEmpty(data)) {
            ToastUtil.show("请编写图文信息");
            return;
        }
        /**
         *  获取编辑框的文字内容
         */
        data = data.replaceAll("\\n", "<br>");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("content", data);
        params.put("fileType", "1");// 文件类型
        params.put("columnId", "");
        params.put("columnType", "1");// 栏目类型
        params.put("taskId", taskId);
        int itemPosition = spinner.getSelectedItemPosition();
        if (itemPosition == 1) {// 单文件
            params.put("fileType", "4");
        } else if (itemPosition == 2) {// 轮播
            params.put("fileType", "2");
        }
        int leg = tuwens.size();
        HashMap<String, File> map = new LinkedHashMap<>();
        for (int i = 0; i < leg; i++) {
            TuwenEntity multiItemEntity = (TuwenEntity) tuwens.get(i);
            if (multiItemEntity.getItemType() != 3) {
                continue;
            }
            String filePaths = multiItemEntity.getFilePath();
            File file = new File(filePaths);
            if (file.exists()) {
                map.put("file" + i, file);
            }
        }
        if (map.size() < 1) {
            ToastUtil.show("请设置封面图片");
            return;
        }
        if (itemPosition == 2 && map.size() < 3) {//轮播封面至少三张
            ToastUtil.show("请设置3张封面图片");
            return;
        }
        // The content is only saved after the cover pictures upload. Upload failure ends the
        // attempt and shows the error message.
        new UploadUtil(this).getPicPath(map, new UploadUtil.PathCallBack() {
            @Override
            public void success(String titleFilePath) {
                params.put("titleFilePath", titleFilePath);
                // The save goes through SaveTaskContentUtils instead of commitInfo, so the signing
                // and progress handling in commitInfo are not used on this path.
                new SaveTaskContentUtils(PublishTuwenActivity.this).saveContent(params, new SaveTaskContentUtils.SaveCallBack() {
                    @Override
                    public void success(String responseData) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            String status = obj.getString("status");
                            /**
                             *  发送成功
                             *  关闭当前页面
                             */
                            if ((status).equals("200")) {
                                ToastUtil.show("发布成功,等待审核");
                                // Task publishing ends by closing the screen, with no points
                                // dialog.
                                PublishTuwenActivity.this.finish();
                            } else {
                                if (DebugUtils.isApkInDebug()) {
                                    Log.e("发图文", obj.toString());
                                    ToastUtil.show(obj.toString());
                                }
                                ToastUtil.show("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // The error text passed in is not shown, only the generic failure toast.
                        ToastUtil.show("发布失败");
                    }
                });
            }

            @Override
            public void failure(String errorMessage) {
                ToastUtil.show(errorMessage);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 点击添加图片
         */
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled, so cancelling either picker leaves the grid and the
        // editor unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            Logger.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
            List<String> filePath = Matisse.obtainPathResult(data);
            ArrayList<TuwenEntity> tuwenEntities = new ArrayList<>();
            for (String path : filePath) {
                TuwenEntity entity = new TuwenEntity(path, 1, 3);
                tuwenEntities.add(entity);
            }
            // New pictures go to index 0 so the add button stays last, and once the list is longer
            // than the limit the button is dropped. Example: with a limit of 3, two pictures plus
            // the button make size 3 and the button stays; adding a third makes 4, so it is
            // removed.
            tuwens.addAll(0, tuwenEntities);
            if (tuwens.size() > MAX_PICTURE_COUNT) {
                tuwens.remove(tuwenEntity);
            }
            adapter.notifyDataSetChanged();
        }
        /**
         *  点击插入图文中的图片
         */
        if (requestCode == REQUEST_CODE_CHOOSE_CONTENT && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // Body pictures are uploaded first and inserted by the paths the upload returns, not
            // by their local file paths.
            uploadFile(mSelected);
        }
    }


    /**
     * Set when the column fetch found no login and opened the login screen. Nothing here resets
     * it, so every later onResume fetches the columns again.
     */
    boolean flag = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (flag)
            getUserByComuln();
    }

    /**
     * 获取我的栏目数据
     */
    private void getUserByComuln() {
        /**
         * 判断是否登录，否则不执行后面的操作,直接提示登录
         */

        if (!LoginKeyUtil.isLogin()) {
            // The flag stops a second redirect: if the user comes back from the login screen still
            // logged out, the fetch from onResume ends here without a prompt.
            if (flag) {
                return;
            }
            flag = true;
            UiNavigateUtil.startUserCenterActivity(this);
            return;
        }
        initPopDialog("数据加载中...");
        ResponsStringData responsStringData = new ResponsStringData() {

            @Override
            public void success(String responseData) {
                cancleDialog();
                /**
                 *  获取我的栏目成功
                 */
                String status = "";
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseData);
                    status = obj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing failed, status is still empty, so this branch is skipped and obj,
                // which may be null, is never read.
                if (("200").equals(status)) {
                    JSONArray ja = obj.optJSONArray("data");
                    if (ja != null) {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<ArrayList<Colum>>() {
                        }.getType();
                        ArrayList<Colum> baseListData = gson.fromJson(ja.toString(), type);
                        // An empty list leaves the columns loaded earlier in place instead of
                        // clearing them.
                        if (baseListData != null && baseListData.size() != 0) {
                            columns.clear();
                            columns.addAll(baseListData);
                        }
                    } else {
                        Toast.makeText(PublishTuwenActivity.this, "未获取到栏目信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PublishTuwenActivity.this, "未获取到栏目信息", Toast.LENGTH_SHORT).show();
                }
                cancleDialog();
            }

            @Override
            public void failure(String msg) {
                cancleDialog();
                /**
                 *  获取我的栏目失败
                 */
                ToastUtil.show("栏目请求失败！");
            }

            @Override
            public void onFail() {
                super.onFail();
                cancleDialog();
                /**
                 *  获取我的栏目失败
                 */
                ToastUtil.show("栏目请求失败！");
            }

            /**
             *  返回码异常
             */
            @Override
            public void errorResponsData(int code, String msg) {
                super.errorResponsData(code, msg);
                cancleDialog();
                ToastUtil.show("栏目请求失败！");
            }
        };
        /**
         *  获取我的栏目
         */
        httpProxy.getUserByComuln(responsStringData);
    }

    /**
     * 等待选择栏目
     */
    ArrayList<Colum> columns = new ArrayList<>();
    /**
     * Rebuilt from columns each time the dialog opens.
     */
    String[] columnNames = null;

    /**
     * @Description 选择栏目
     */

    private void ShowChoise() {
        /**
         * 判断是否登录，否则不执行后面的操作,直接提示登录
         */

        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(this);
            return;
        }
        // getUserByComuln must have loaded the columns; until it has, publishing stops at this
        // toast.
        if (columns == null || columns.size() == 0) {
            Toast.makeText(this, "未获取到栏目信息", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择一个栏目");
        columnNames = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            columnNames[i] = columns.get(i).getName();
        }
        // Names are built in the same order as columns, so which indexes straight into columns.
        builder.setItems(columnNames,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publisSth(columns.get(which).getId());
                    }
                });
        builder.show();
    }

    private void uploadFile(List<String> mSelected) {
        // Keys follow the selection order, file0, file1 and so on. Files missing on disk are
        // skipped, which leaves gaps in the numbering.
        HashMap<String, File> map = new LinkedHashMap<>();
        int leg = mSelected.size();
        for (int i = 0; i < leg; i++) {
            File file = new File(mSelected.get(i));
            if (file.exists()) {
                map.put("file" + i, file);
            }
        }
        UploadUtil uploadUtil = new UploadUtil(this);
        uploadUtil.getPicPath(map, new UploadUtil.PathCallBack() {
            @Override
            public void success(String paths) {
                dismissProgress();
                // The returned paths arrive as one comma-separated string. Example: p1,,p2 inserts
                // p1 and p2 and skips the empty piece. Each picture is inserted at the editor's
                // current measured width.
                String[] ps = paths.split(",");
                for (String s : ps) {
                    if (!StringUtils.isEmpty(s)) {
                        edit_text_content.insertImage(s, edit_text_content.getMeasuredWidth());
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToastUtil.show(errorMessage);
                dismissProgress();
            }
        });
    }


    /**
     * 滑动监听
     *
     * @param scroll
     */
    @Override
    public void callBackScll(int scroll) {
        // Scroll callbacks go straight to the base class, with no extra handling here.
        super.callBackScll(scroll);
    }

    /**
     * 返回
     */
    public void backDialog() {
        /**
         *  获取编辑框的文字内容
         */
        final String title = edit_text_title.getText().toString();
        // The screen closes without asking only when the title and body are empty and tuwens has a
        // single entry, as in the starting state where only the add button is listed. Otherwise
        // the user must confirm before the draft is lost.
        String data = getEditData();
        int leg = tuwens.size();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(data) && leg == 1) {
            finish();
        } else {
            new AlertDialog.Builder(this).setTitle("确认取消发图文吗？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming finishes the activity without saving anything, while the
                            // negative button only closes the dialog.
                            PublishTuwenActivity.this.finish();
                        }

                    })
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }

                    }).show();
        }
    }

}
