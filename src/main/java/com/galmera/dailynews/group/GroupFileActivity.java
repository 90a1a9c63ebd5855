/*
 * Lists either a group's shared files or its photo albums, chosen by the Type extra passed through
 * getInstance, and fetches them page by page from the server into one shared list. Both loaders
 * parse the same status/data/rows reply, replace the list on page 1 and append on later pages,
 * then refresh the matching adapter and end the pull-to-refresh state. In file mode, each file
 * name is compared with a per-user list of saved records, stored in preferences as name and local
 * path joined by SendFileController.FILETAG. Those records decide whether a tap opens a local copy
 * or an online viewer, and how a delete is carried out. Results that come back from the upload,
 * viewer and album screens trigger a reload or mark a file as loaded.
 */
package com.galmera.dailynews.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.DonwloadSaveImg;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.FileListAdapter;
import com.galmera.dailynews.adapter.ImageListAdapter;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.group.controller.SendFileController;
import com.galmera.dailynews.group.entity.AlbumBean;
import com.galmera.dailynews.group.entity.FileInfoBean;
import com.galmera.dailynews.group.groupfile.UploadFilesActivity;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener2 so that a pull down reloads page 1 and a pull up asks for the page
 * after pageCount.
 */
public class GroupFileActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the replies apart by these
     * values alone and does not read resultCode.
     */
    public static final int REQUEST_CODE_LIST = 555;
    public static final int SEND_FILE_CODE = 666;
    public static final int ALBUM_CODE_LIST = 777;

    private ImageView mImageLeft;  //返回键
    private TextView mImageRight;
    private TextView mTextTitle; //标题
    private PullToRefreshRecyclerView mMRecycleView;
    private RelativeLayout rl_no_data;
    /**
     * Backing list shared by whichever adapter is built. It holds AlbumBean items in Img mode and
     * FileInfoBean items in File mode, and the casts in the click handlers and in markLoadedFiles
     * depend on that split.
     */
    private List<HomeMultiItemEntity> list_date = new ArrayList<>();
    private LinearLayout ll_search_file;


    private View mLayoutContent;
    private FileListAdapter fileAdapter;
    private ImageListAdapter adapter;
    private String groupId;
    private LinearLayout mSimpleToolbar;
    private PopupWindow pop = null;
    private TextView tv_nodata;
    private TextView tv_album;
    private String role;
    private int dataTotal;
    private final int intent_request_code = 13;
    /**
     * Read once from the intent in onCreate. It picks the title, the adapter and layout manager,
     * and which loader runs on refresh.
     */
    private Type type_show;
    /**
     * pageCount is the last page that arrived and pageTotal is the server's "total" field.
     * Together they decide whether a pull up fetches another page.
     */
    private int pageCount = 1;
    private int pageTotal;
    private String[] opreat_name = {"上传图片", "上传视频"};
    /**
     * Passed as a Serializable intent extra and compared by identity (==) after it is read back,
     * so callers must use these constants.
     */
    public static enum Type {
        File(0), Img(0);
        int mtype = 0;

        Type(int type) {
            this.mtype = mtype;
        }

        public int getMtype() {
            return mtype;
        }
    }

    /**
     * Starts the screen with the extra keys that onCreate reads: "type", "groupId" and "role".
     */
    public static void getInstance(Context mContext, Type type, String groupId, String role) {
        Intent intent = new Intent(mContext, GroupFileActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("role", role);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_group);
        type_show = (Type) getIntent().getSerializableExtra("type");
        groupId = getIntent().getStringExtra("groupId");
        role = getIntent().getStringExtra("role");
        Log.e("groupId", groupId);

        initView();
        initRecyclerView();
        mLayoutContent.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        // The first page is requested here, and the list fills in when the reply arrives.
        if (type_show == Type.Img) {
            initPhotoData(1);
        } else {
            initFileData(1);
        }
    }

    /**
     * Requests one page of albums for groupId with an empty search key and no page size. On
     * success it stores the paging totals, fills list_date and switches between the list and the
     * empty view, which includes the "create album" entry tv_album.
     */
    private void initPhotoData(final int pageIndex) {
        HashMap<String, String> map = new HashMap();
        map.put("groupId", groupId);
        map.put("key", "");
        map.put("pageNo", "" + pageIndex);
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    JSONObject dataJson = object.optJSONObject("data");
                    // Any status other than "200" leaves the list and the visibility unchanged.
                    // The progress view is still hidden after the try block.
                    if ("200".equals(status)) {
                        pageTotal = dataJson.getInt("total");
                        pageCount = pageIndex;
                        dataTotal = dataJson.getInt("records");
                        JSONArray rowsJson = dataJson.optJSONArray("rows");
                        if (rowsJson != null) {
                            Gson gson = new Gson();
                            ArrayList<AlbumBean> list = gson.fromJson(rowsJson.toString(), new TypeToken<ArrayList<AlbumBean>>() {
                            }.getType());
                            // Page 1 replaces the list, so a pull down or a reload after creating
                            // an album does not duplicate rows.
                            if (pageIndex == 1) {
                                list_date.clear();
                            }
                            list_date.addAll(list);
                            if (list_date.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                                mMRecycleView.setVisibility(View.VISIBLE);
                                tv_album.setVisibility(View.GONE);
                                // On page 1 a blank AlbumBean is put at index 0 as the tile that
                                // the click handler treats as "create album". Example: 3 albums
                                // arrive, so the list holds 4 items and the real albums sit at
                                // positions 1 to 3.
                                if (pageIndex == 1) {
                                    AlbumBean albumBean = new AlbumBean();
                                    list_date.add(0, albumBean);
                                }
                            } else {
                                // This branch runs only on page 1 with no rows, because any later
                                // page keeps the earlier rows plus the placeholder.
                                rl_no_data.setVisibility(View.VISIBLE);
                                mMRecycleView.setVisibility(View.GONE);
                                tv_album.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_album.setVisibility(View.VISIBLE);
                            mMRecycleView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        mMRecycleView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a success, a non-200 status or a JSON error, so the spinner and the
                // refresh header are always cleared.
                mLayoutContent.setVisibility(View.GONE);
                mMRecycleView.onRefreshComplete();
            }

            @Override
            public void failure(String et) {
                mLayoutContent.setVisibility(View.GONE);
                mMRecycleView.onRefreshComplete();
            }
        };
        httpProxy.findAlbumList(map, callback);
    }

    /**
     * Same flow as initPhotoData, with a fixed page size of 20 and no placeholder row. After each
     * page, every file in the list is checked against the local records.
     */
    private void initFileData(final int pageIndex) {
        HashMap<String, String> map = new HashMap();
        map.put("groupId", groupId);
        map.put("key", "");
        map.put("pageNo", "" + pageIndex);
        map.put("pageSize", "20");
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    JSONObject dataJson = object.optJSONObject("data");
                    if ("200".equals(status)) {
                        pageTotal = dataJson.getInt("total");
                        pageCount = pageIndex;
                        dataTotal = dataJson.getInt("records");
                        JSONArray rowsJson = dataJson.optJSONArray("rows");
                        if (rowsJson != null) {
                            Gson gson = new Gson();
                            ArrayList<FileInfoBean> list = gson.fromJson(rowsJson.toString(), new TypeToken<ArrayList<FileInfoBean>>() {
                            }.getType());
                            // Page 1 clears the list first. Later pages append, so the adapter
                            // shows pages 1 to n in order.
                            if (pageIndex == 1) {
                                list_date.clear();
                            }
                            list_date.addAll(list);
                            if (list_date.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                                mMRecycleView.setVisibility(View.VISIBLE);
                            } else {
                                rl_no_data.setVisibility(View.VISIBLE);
                                mMRecycleView.setVisibility(View.GONE);
                            }
                        } else {
                            rl_no_data.setVisibility(View.VISIBLE);
                            mMRecycleView.setVisibility(View.GONE);
                        }
                        // Re-run over the whole list, not just the new page. It only ever sets the
                        // loaded flag to true.
                        markLoadedFiles(list_date);
                        fileAdapter.notifyDataSetChanged();
                        mMRecycleView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLayoutContent.setVisibility(View.GONE);
                mMRecycleView.onRefreshComplete();
            }

            @Override
            public void failure(String et) {
                mLayoutContent.setVisibility(View.GONE);
                mMRecycleView.onRefreshComplete();
            }
        };
        httpProxy.findFileList(map, callback);
    }

    /**
     * Sets the loaded flag on each list entry whose file name equals the name part of any saved
     * record. Example: a record "a.pdf" + FILETAG + path marks the entry named "a.pdf". Every item
     * is cast to FileInfoBean, so call this only in File mode.
     */
    public void markLoadedFiles(List<HomeMultiItemEntity> list) {
        List<String> records = PreferenceHelper.getList("sendfilelist" + LoginKeyUtil.getBizUserId());
        if (records != null && records.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FileInfoBean entity = (FileInfoBean) list.get(i);
                for (int j = 0; j < records.size(); j++) {
                    // Element [0] of the split is the file name. Entries with a null name are
                    // never matched.
                    if (entity.getFileName() != null && entity.getFileName().equals(records.get(j).split(SendFileController.FILETAG)[0])) {
                        entity.setLoad(true);
                    }
                }
            }
        }
    }


    private void initView() {
        mSimpleToolbar = (LinearLayout) findViewById(R.id.simple_toolbar);
        mImageLeft = (ImageView) findViewById(R.id.image_left);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mImageRight = (TextView) findViewById(R.id.image_right);
        mMRecycleView = (PullToRefreshRecyclerView) findViewById(R.id.mRecycleView);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_album = (TextView) findViewById(R.id.tv_album);
        mLayoutContent = findViewById(R.id.progress_view);
        // The upload button starts out visible; the switch below hides it in album mode.
        mImageRight.setText("上传");
        mImageRight.setVisibility(View.VISIBLE);

        mImageLeft.setOnClickListener(clk);
        mImageRight.setOnClickListener(clk);
        switch (type_show) {
            case Img:
                mTextTitle.setText("群相册");
                tv_nodata.setText("暂无群相册");
                mImageRight.setVisibility(View.INVISIBLE);
                break;
            case File:
                mTextTitle.setText("群文件");
                tv_nodata.setText("暂无群文件");
                mImageRight.setVisibility(View.VISIBLE);
                break;
        }
        // Opens the album editor with an empty id, name and remark, used from the empty state to
        // create a first album. A non-null result reloads page 1 of the albums.
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupFileActivity.this, CreatesAlbumActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("id", "");
                intent.putExtra("name", "");
                intent.putExtra("remark", "");
                startActivityForResult(intent, ALBUM_CODE_LIST);
            }
        });
    }

    /**
     * Builds the adapter for the current mode over list_date and clears the list first. The
     * progress view is turned on here and hidden again by onCreate or by the loader callbacks.
     */
    private void initRecyclerView() {
        list_date.clear();
        mLayoutContent.setVisibility(View.VISIBLE);
        mMRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mMRecycleView.setOnRefreshListener(this);
        mMRecycleView.setScrollingWhileRefreshingEnabled(true);
        if (type_show == Type.Img) {
            adapter = new ImageListAdapter(list_date);
            // Albums are shown as a two-column grid, while files use a single vertical list.
            mMRecycleView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 2));
            mMRecycleView.getRefreshableView().setAdapter(adapter);
            adapter.setActivity(this);
            adapter.setType(1);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AlbumBean albumBean = (AlbumBean) adapter.getItem(position);
                    // Position 0 is the placeholder added on page 1, so it opens the album editor
                    // with whatever that blank bean holds. Every other position opens the album's
                    // photo screen with its name, remarks, creator and id.
                    if (position == 0) {
                        Intent intent = new Intent(GroupFileActivity.this, CreatesAlbumActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("id", albumBean.getId());
                        intent.putExtra("name", albumBean.getName());
                        intent.putExtra("remark", albumBean.getRemarks());
                        startActivityForResult(intent, ALBUM_CODE_LIST);
                    } else {
                        UploadPhotoActivity.getInstance(GroupFileActivity.this, groupId, albumBean.getName(), albumBean.getRemarks(), role,albumBean.getCreateById(),albumBean.getId());
                    }
                }
            });
        } else {
            fileAdapter = new FileListAdapter(R.layout.item_file_group_wj, list_date, role);
            mMRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
            mMRecycleView.getRefreshableView().setAdapter(fileAdapter);
            fileAdapter.setActivity(this);
            // The search bar is added as an adapter header view, so it scrolls with the list and
            // opens a separate search screen for this group.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_top_search, null);
            ll_search_file = (LinearLayout) view.findViewById(R.id.ll_search_file);
            fileAdapter.addHeaderView(view);
            ll_search_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchFileActivity.getInstance(GroupFileActivity.this, groupId);
                }
            });
            // Child views of a row: ll_file opens the file and btnDelete shows the delete sheet
            // for that row's bean and position.
            fileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FileInfoBean entity = (FileInfoBean) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.ll_file:
                            openFile(entity, adapter);
                            break;
                        case R.id.btnDelete:
                            showDelete(entity, position);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shared listener for the toolbar. Back closes the screen, and the upload button opens the
     * upload screen with SEND_FILE_CODE so that a non-null result reloads page 1.
     */
    private View.OnClickListener clk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_left:
                    finish();
                    break;
                case R.id.image_right:
                    Intent intent = new Intent(GroupFileActivity.this, UploadFilesActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivityForResult(intent, SEND_FILE_CODE);
                    break;
            }
        }
    };


    /**
     * Shows a full-screen bottom sheet with one action whose label and effect depend on the user's
     * role and on who created the file. Tapping the dim area or cancel closes it without changes.
     */
    private void showDelete(final FileInfoBean bean, final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_delete_file, null);
        final PopupWindow mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        View view2 = view.findViewById(R.id.view);
        TextView tv_revoke = (TextView) view.findViewById(R.id.tv_revoke);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        int deleteType = 1;
        // A "member" who did not create the file can only remove the copy on this device (type 2).
        // Any other role, or the creator, removes it from the group on the server (type 1).
        // Example: role "member" with a different creator id gives type 2.
        if (role.equals("member") && !LoginKeyUtil.getBizUserId().equals(bean.getCreateById())) {
            tv_revoke.setText("从本设备中删除");
            deleteType = 2;
        } else {
            tv_revoke.setText("从群文件中删除");
            deleteType = 1;
        }
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // The local copy exists because the click listener below can only capture a variable that
        // is effectively final.
        int finalDeleteType = deleteType;
        tv_revoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is closed by cancleDialog in both delete paths,
                // including their failure branches.
                initPopDialog("删除中");
                if (finalDeleteType == 1) {
                    deleteFile(bean, position);
                } else {
                    deleteLocalFile(bean, position);
                }
                mPopWindow.dismiss();
            }
        });
        // Anchored to the back button only to reach the window; with Gravity.BOTTOM and zero
        // offsets it sits at the screen bottom.
        mPopWindow.showAtLocation(mImageLeft, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Removes every saved record for this file name that carries a path, deletes that file from
     * disk if it exists, and writes the shortened list back after each removal. The list entry
     * itself stays, and its loaded flag is cleared.
     */
    private void deleteLocalFile(FileInfoBean bean, int position) {
        List<String> records = PreferenceHelper.getList("sendfilelist" + LoginKeyUtil.getBizUserId());
        if (records != null) {
            for (int j = 0; j < records.size(); j++) {
                if (bean.getFileName() != null && bean.getFileName().equals(records.get(j).split(SendFileController.FILETAG)[0])) {
                    // A record without a path part is skipped, so element [1] is read only when it
                    // exists.
                    if (records.get(j).split(SendFileController.FILETAG).length > 1) {
                        File file = new File(records.get(j).split(SendFileController.FILETAG)[1]);
                        if (file.exists()) {
                            file.delete();
                        }
                        records.remove(j);
                        // Steps back after a removal so the record that moved into slot j is also
                        // checked.
                        j--;
                        PreferenceHelper.setList("sendfilelist" + LoginKeyUtil.getBizUserId(), records);
                    }

                }
            }
        }
        // The toast, the flag reset and the dialog close run whether or not any record matched.
        ToastUtil.show("删除成功");
        bean.setLoad(false);
        fileAdapter.notifyDataSetChanged();
        cancleDialog();
    }

    /**
     * Asks the server to delete the file for this group and user. On status "200" it drops the
     * matching saved records and removes the list entry at the given position, and other replies
     * show a failure toast. The dialog is closed on every path.
     */
    public void deleteFile(final FileInfoBean bean, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("fileId", bean.getId());
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if ("200".equals(status)) {
                        ToastUtil.show("删除成功");
                        List<String> records = PreferenceHelper.getList("sendfilelist" + LoginKeyUtil.getBizUserId());
                        if (records != null) {
                            for (int j = 0; j < records.size(); j++) {
                                if (bean.getFileName() != null && bean.getFileName().equals(records.get(j).split(SendFileController.FILETAG)[0])) {
                                    if (records.get(j).split(SendFileController.FILETAG).length > 1) {
                                        records.remove(j);
                                        PreferenceHelper.setList("sendfilelist" + LoginKeyUtil.getBizUserId(), records);
                                    }
                                }
                            }
                        }
                        // Uses the position captured when the delete sheet opened, so the list
                        // must not change between the tap and the reply.
                        list_date.remove(position);
                        fileAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("删除失败");
                }
                cancleDialog();
            }

            @Override
            public void failure(String et) {
                ToastUtil.show("删除失败");
                cancleDialog();
            }
        };
        httpProxy.deleteFile(map, callback);
    }

    /**
     * Chooses how to open a file from the type id that FileUtil gives for its name, preferring a
     * saved local record when one matches. A match returns at once, which skips the loaded flag
     * and the adapter refresh at the end. Any exception thrown on the way is caught and ignored.
     */
    public void openFile(final FileInfoBean entity, BaseQuickAdapter adapter) {
        try {
            List<String> records = PreferenceHelper.getList("sendfilelist" + LoginKeyUtil.getBizUserId());
            int typeId = FileUtil.getFileType(entity.getFileName());
            switch (typeId) {
                // Type id 4 goes to the image path. A matching record opens the remote url in the
                // photo browser, no match downloads through DonwloadSaveImg, and in both cases the
                // entry is flagged loaded.
                case 4:
                    if (records != null && records.size() > 0) {
                        for (int j = 0; j < records.size(); j++) {
                            if (entity.getFileName() != null && entity.getFileName().equals(records.get(j).split(SendFileController.FILETAG)[0])) {
                                openImage(records.get(j), entity, true);
                                return;
                            }
                        }
                        openImage("", entity, false);
                    } else {
                        DonwloadSaveImg.donwloadImg(entity.getUrl(), entity.getFileName(), this);
                    }
                    // Reached only when no record matched or there were no records at all, so it
                    // marks images just handed to the downloader.
                    entity.setLoad(true);
                    break;
                // Type ids 5 and 13 share this branch. A matching record opens its local path, and
                // otherwise loadVideo opens the online preview.
                case 5:
                case 13:
                    if (records != null && records.size() > 0) {
                        for (int j = 0; j < records.size(); j++) {
                            if (entity.getFileName() != null && entity.getFileName().equals(records.get(j).split(SendFileController.FILETAG)[0])) {
                                // Element [1] of the record is the local path given to the system
                                // opener.
                                FileUtil.openAndroidFile(this, records.get(j).split(SendFileController.FILETAG)[1]);
                                return;
                            }
                        }
                        loadVideo(entity);
                    } else {
                        loadVideo(entity);
                    }
                    break;
                default:
                    if (records != null && records.size() > 0) {
                        for (int j = 0; j < records.size(); j++) {
                            if (entity.getFileName() != null && entity.getFileName().equals(records.get(j).split(SendFileController.FILETAG)[0])) {
                                FileUtil.openAndroidFile(this, records.get(j).split(SendFileController.FILETAG)[1]);
                                return;
                            }
                        }
                        // When no record matches, the file is opened in the online viewer, whose
                        // result can later mark it loaded.
                        loadFile(entity);
                    } else {
                        loadFile(entity);
                    }
                    break;
            }
            // Refreshes the rows after a branch that did not return early, so the changed loaded
            // flag shows.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * 在线加载文件
     */
    public void loadFile(final FileInfoBean entity) {
        // Opens the online file viewer with the name, formatted size, url and id. The viewer is
        // started with REQUEST_CODE_LIST, so an id sent back marks that file loaded.
        Intent intent = null;
        intent = new Intent(this, OnlineFileActivity.class);
        intent.putExtra("name", entity.getFileName()); // 文件名称
        intent.putExtra("size", FileUtil.FormetFileSize(entity.getFileSize())); //文件大小
        intent.putExtra("url", entity.getUrl()); // 文件url
        intent.putExtra("id", entity.getId()); // 文件id
        startActivityForResult(intent, REQUEST_CODE_LIST);

    }

    /**
     * 在线加载视频
     */
    public void loadVideo(FileInfoBean entity) {
        Intent intent = null;
        intent = new Intent(this, OnlinePreviewActivity.class);
        intent.putExtra("name", entity.getFileName()); // 视频名称
        intent.putExtra("size", FileUtil.FormetFileSize(entity.getFileSize())); //视频大小
        intent.putExtra("url", entity.getUrl()); // 视频url
        intent.putExtra("id", entity.getId()); // 视频id
        startActivityForResult(intent, REQUEST_CODE_LIST);
    }

    /**
     * With is true, both inner branches open the remote url in the photo browser, so name is only
     * used for its split length. With is false, the image is downloaded and saved instead.
     */
    public void openImage(String name, FileInfoBean entity, boolean is) {
        if (is) {
            if (name.split(SendFileController.FILETAG).length > 1) {
                openImage(entity.getUrl());
            } else {
                openImage(entity.getUrl());
            }
        } else {
            DonwloadSaveImg.donwloadImg(entity.getUrl(), entity.getFileName(), this);
        }
    }

    /**
     * Wraps the single url in a one-element array for the photo browser and leaves its
     * current-image extra empty.
     */
    public void openImage(String url) {
        String[] imageUrls = {url};
        Intent imageBrower = new Intent();
        imageBrower.putExtra("imageUrls", imageUrls);
        imageBrower.putExtra("curImageUrl", "");
        imageBrower.setClass(this, PhotoBrowserActivity.class);
        startActivity(imageBrower);
    }

    /**
     * Reloads page 1 of the albums each time the screen comes to the front in album mode. That
     * includes the first start, which also gets the request made in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type_show == Type.Img) {
            initPhotoData(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Matches the returned id against each entry and sets its loaded flag. Every entry is cast
        // to FileInfoBean, so this reply is only expected in File mode.
        if (requestCode == REQUEST_CODE_LIST) {
            if (data != null) {
                String fileId = data.getStringExtra("id");
                for (int i = 0; i < list_date.size(); i++) {
                    FileInfoBean entity = (FileInfoBean) list_date.get(i);
                    if (entity.getId().equals(fileId)) {
                        entity.setLoad(true);
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SEND_FILE_CODE) {
            if (data != null) {
                initFileData(1);
            }
        } else if (requestCode == ALBUM_CODE_LIST) {
            if (data != null) {
                initPhotoData(1);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network, the refresh header is closed at once, so it does not stay spinning with
        // no request running.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mMRecycleView.onRefreshComplete();
            return;
        }
        if (type_show == Type.Img) {
            initPhotoData(1);
        } else {
            initFileData(1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mMRecycleView.onRefreshComplete();
            return;
        }
        // Stops at the last page. Example: pageCount 2 and pageTotal 3 requests page 3; its reply
        // sets pageCount to 3, so the next pull up shows "已加载全部".
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部");
            mMRecycleView.onRefreshComplete();
            return;
        }
        if (pageCount < pageTotal) {
            // Not moved forward here. A successful reply sets it to the page that arrived.
            if (type_show == Type.Img) {
                initPhotoData(pageCount + 1);
            } else {
                initFileData(pageCount + 1);
            }
        }
    }
}
