/*
 * Shows one form for two kinds of submission, a help request or a suggestion, chosen by the "type"
 * extra; that choice sets the labels, which fields are visible and which endpoint is used. Picked
 * image Uris are held in mImageUrls, with a null entry at the end that serves as the grid's add
 * cell, up to nine images in all. On commit the input is checked first. Any picked images are then
 * uploaded through UploadUtil, and the returned url goes to commitHelpData or commitData. Each of
 * these posts the form and closes the screen on status 200.
 */
package com.galmera.dailynews.serviceintent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.question.adapter.NineImageAdapter;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 服务意图
 */
public class ServiceHelpActivity extends BasicActivity implements NineImageAdapter.OnItemClickListener{

    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mServiceBodyTitle)
    TextView mServiceBodyTitle;
    @BindView(R.id.mServiceBody)
    EditText mServiceBody;
    @BindView(R.id.mServeceThing)
    TextView mServeceThing;
    @BindView(R.id.mUserNameTitle)
    TextView mUserNameTitle;
    @BindView(R.id.mUserName)
    EditText mUserName;
    @BindView(R.id.mUserPhoneTitle)
    TextView mUserPhoneTitle;
    @BindView(R.id.mUserPhone)
    EditText mUserPhone;
    @BindView(R.id.mCommit)
    Button mCommit;

    /**
     * Request code passed to Matisse; onActivityResult only handles results that carry this code.
     */
    public static int REQUEST_CODE_CHOOSE = 1001;
    public static final int CLICK_HELP = 1;
    public static final int CLICK_SUGGESTION = 2;
    private NineImageAdapter mImageAdapter;
    /**
     * Holds the picked Uris first and one trailing null placeholder, which is dropped while nine
     * images are held, so the size is at most 10.
     */
    private List<Uri> mImageUrls = new ArrayList<>();
    /**
     * Image slots left, computed as 10 minus the list size because the size counts the
     * placeholder; for example 3 images plus the null give size 4, so 6 more may be picked.
     */
    private int maxSelect = 9;
    /**
     * Any value other than CLICK_SUGGESTION is submitted through commitHelpData; a value that is
     * neither constant also leaves the layout's default labels, since initServiceView has no
     * default case.
     */
    private int type = CLICK_HELP;
    /**
     * Sent only by commitData; it becomes the text "null" there if the extra was missing.
     */
    private String smallProgramId = "";

    /**
     * Starts the activity rather than returning an instance; the extra keys must match the ones
     * onCreate reads.
     */
    public static void getInstance(Context context, String smallProgramId, int type){
        Intent intent = new Intent(context, ServiceHelpActivity.class);
        intent.putExtra("smallProgramId",smallProgramId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @OnClick({R.id.rl_back, R.id.mCommit})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.mCommit:
                // Nothing is uploaded or posted unless validation passes; isCorrect shows its own
                // toast on failure.
                if (isCorrect()) {
                    commitDataMZ();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_help);
        // Must run before any bound field is used, or every view field below is still null.
        ButterKnife.bind(this);
        rl_right.setVisibility(View.GONE);

        type = getIntent().getIntExtra("type",CLICK_HELP);
        smallProgramId = getIntent().getStringExtra("smallProgramId");

        initServiceView();
        // initRecycleView has to run before initImagesData, because it creates mImageAdapter,
        // which initImagesData notifies.
        initRecycleView();
        initImagesData();
    }

    private void initServiceView() {
        switch (type){
            case CLICK_HELP: //求助
                initHelpView();
                break;
            case CLICK_SUGGESTION://建议
                initSuggView();
                break;
        }
    }

    /**
     * 初始化求助View
     */
    private void initHelpView() {
        mCommit.setText("提交帮助");
        tv_title.setText("求帮助");
        mServiceBodyTitle.setText("求助内容");
        mServeceThing.setText("相关材料");
        mServiceBody.setHint("请输入你的求助内容");
        mUserNameTitle.setVisibility(View.GONE);
        mUserName.setVisibility(View.GONE);
        mUserPhoneTitle.setVisibility(View.VISIBLE);
        mUserPhone.setVisibility(View.VISIBLE);
        mUserPhone.setHint("请输入你的手机号");
    }

    /**
     * 初始化建议View
     */
    private void initSuggView() {
        mCommit.setText("提交建议");
        tv_title.setText("建个议");
        mServiceBodyTitle.setText("建议内容");
        mServeceThing.setText("参考材料");
        mServiceBody.setHint("请输入你的建议");
        mUserNameTitle.setVisibility(View.VISIBLE);
        mUserName.setVisibility(View.VISIBLE);
        mUserPhoneTitle.setVisibility(View.VISIBLE);
        mUserPhone.setVisibility(View.VISIBLE);
        mUserName.setHint("请输入你的姓名");
        mUserPhone.setHint("请输入你的手机号");
    }

    private void initImagesData(){
        mImageUrls.add(null);
        mImageAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        // Three columns with vertical scrolling turned off, so at most nine images plus the add
        // cell fit in four rows.
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mImageAdapter = new NineImageAdapter(this, mImageUrls);
        mRecycleView.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(this);
    }

    /**
     * Checks run in order (body, phone present, phone format) and stop at the first failure, so
     * only one toast shows; the user name is never checked, even in suggestion mode.
     */
    private boolean isCorrect() {
        String userName = mUserName.getText().toString().trim();
        String phone = mUserPhone.getText().toString().trim();
        String body = mServiceBody.getText().toString().trim();

        if (StringUtils.isEmpty(body)) {
            ToastUtil.show("请先编辑内容");
            return false;
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtil.show("请填写手机号");
            return false;
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.show("请检查手机号格式");
            return false;
        }
        return true;
    }

    /**
     * The parameter shadows the field; 0 means the nine images are already picked, and larger
     * values are capped at 9.
     */
    private void selectPic(int maxSelect) {
        if (maxSelect == 0){
            Toast.makeText(this,"最多上传9张图片",Toast.LENGTH_SHORT).show();
            return;
        }
        if (maxSelect>9){
            maxSelect = 9;
        }
        // Images only, counted as they are picked; the chosen Uris come back through
        // onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(maxSelect)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void commitDataMZ() {
        // Keys are "file" plus the item's index in mImageUrls, so gaps appear where a path did not
        // resolve to an existing file; the LinkedHashMap keeps list order.
        HashMap map = new LinkedHashMap<>();
        if (mImageUrls.size()>0){
            // only the "add" placeholder, no images picked
            if (mImageUrls.size() == 1){
                // The placeholder alone means no images were picked, so the form is submitted
                // right away with an empty url.
                if (type == CLICK_SUGGESTION){
                    commitData("");
                }else {
                    commitHelpData("");
                }
                return;
            }
            File file;
            for (int i=0;i<mImageUrls.size();i++){
                if (mImageUrls.get(i) != null){
                    String relPathURI = FileUtil.getRealPathFromUri(this,mImageUrls.get(i));
                    file = new File(relPathURI);
                    // A Uri whose resolved file does not exist is skipped silently; if none
                    // resolve, an empty map still goes to the upload.
                    if (file.exists()){
                        map.put("file"+i,file);
                    }
                }
            }
        }else {
            if (type == CLICK_SUGGESTION){
                commitData("");
            }else {
                commitHelpData("");
            }
            return;
        }
        // The url returned by the upload is passed on to the submit method for the current type.
        new UploadUtil(this).getPicPath(map, new UploadUtil.PathCallBack() {
            @Override
            public void success(String url) {
                Log.i("tag",url);
                if (type == CLICK_SUGGESTION){
                    commitData(url);
                }else {
                    commitHelpData(url);
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * Help submission: fixed msgType "10" and expertName "1", plus the user's photo, name and id
     * from LoginKeyUtil. The visible phone and body are read again at send time, and url+"" sends
     * "null" if url is null.
     */
    private void commitHelpData(String url){
        show(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("msgType","10");
        map.put("expertName","1");
        map.put("createUserImg", LoginKeyUtil.getUserPhoto());
        map.put("createUserName",LoginKeyUtil.getUserName());
        map.put("createUserId",LoginKeyUtil.getBizUserId());
        map.put("linkPhone",mUserPhone.getText().toString().trim()+"");
        map.put("content",mServiceBody.getText().toString().trim()+"");
        map.put("type",type+"");
        map.put("filePath",url+"");
        httpProxy.commitHelp(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity basicData) {
                // Only status 200 shows the server message and closes the screen; any other status
                // leaves the form open with no message.
                if (basicData.getStatus() == 200){
                    Toast.makeText(ServiceHelpActivity.this,basicData.getMessage() + "",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(String msg) {
                Toast.makeText(ServiceHelpActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Suggestion submission: sends smallProgramId, name, phone, body, type and the uploaded image
     * url; it closes only on status 200, as commitHelpData does.
     */
    private void commitData(String url){
        show(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("smallProgramId",smallProgramId+"");
        map.put("userName",mUserName.getText().toString().trim()+"");
        map.put("telephone",mUserPhone.getText().toString().trim()+"");
        map.put("content",mServiceBody.getText().toString().trim()+"");
        map.put("type",type+"");
        map.put("imgUrl",url+"");
        httpProxy.commitService(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity basicData) {
                if (basicData.getStatus() == 200){
                    Toast.makeText(ServiceHelpActivity.this,basicData.getMessage() + "",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void failure(String msg) {
                Toast.makeText(ServiceHelpActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // Restores the placeholder if the list has been emptied, so the insert below keeps a
            // trailing null.
            if (mImageUrls.size()==0){
                mImageUrls.add(null);
            }
            // Inserting at index 0 keeps the placeholder last.
            mImageUrls.addAll(0,Matisse.obtainResult(data));
            // For example, picking 9 images at first gives size 10 and maxSelect 0, so index 9
            // (the placeholder) is removed and the add cell disappears.
            maxSelect = 10-mImageUrls.size();
            if (maxSelect == 0){
                mImageUrls.remove(9);
            }
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickAdd(int position) {
        // The picker is told how many slots remain, not which cell was tapped.
        selectPic(maxSelect);
    }

    @Override
    public void onClickDelete(int position) {
        // The removed Uri shifts the later entries left.
        mImageUrls.remove(position);
        mImageAdapter.notifyItemRemoved(position);
        // The list was full, with no placeholder, so one is added back; for example 9 images, one
        // deleted, becomes 8 plus the null, leaving 1 slot.
        if (maxSelect == 0){
            mImageUrls.add(null);
            mImageAdapter.notifyDataSetChanged();
            maxSelect = 1;
        }else {
            // For example 4 images plus the null, one deleted, gives size 4 and 6 slots.
            maxSelect = 10 - mImageUrls.size();
        }

    }
}
