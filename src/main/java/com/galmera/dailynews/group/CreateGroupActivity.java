/*
 * Lets the user fill in a group's name, introduction, location, avatar and up to three tags, then
 * creates the group on the server. onCreate loads the tag list into mTagBeans and the flow layout.
 * Tapping the avatar opens the Matisse picker and the location button opens PoiSearchView; both
 * results come back through onActivityResult into groupHead and the location field. Submitting
 * runs isCorrect, uploads the avatar through UploadUtil, and only on upload success passes the
 * returned path to creatGroup, which sends the form with the selected tag ids. Selected chip
 * positions index straight into mTagBeans, so the two must stay in the same order.
 */
package com.galmera.dailynews.group;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.CreatGroupEntity;
import com.galmera.dailynews.group.entity.TagEntity;
import com.galmera.dailynews.util.GsonUtils;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.PoiSearchView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CreateGroupActivity extends BasicActivity {
    @BindView(R.id.mGroupHead)
    ImageView mGroupHead;
    @BindView(R.id.mLocation)
    ImageView mLocation;
    @BindView(R.id.mGroupName)
    EditText mGroupName;
    @BindView(R.id.mGroupIntroduce)
    EditText mGroupIntroduce;
    @BindView(R.id.mGroupLocal)
    EditText mGroupLocal;
    @BindView(R.id.mTagLayout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.tv_title)
    TextView tv_title; //标题
    @BindView(R.id.rl_right)
    RelativeLayout rl_right; //右上角

    /**
     * Content Uri of the picked avatar; it stays null until the picker returns an image, and
     * isCorrect blocks submission while it is null.
     */
    private Uri groupHead = null;
    public static int REQUEST_CODE_CHOOSE = 1001;
    public static int REQUEST_CODE_LOCATION = 1010;

    /**
     * Filled only by initTagData; entry i backs the i-th chip, which is how creatGroup turns
     * selected positions back into tag ids.
     */
    private List<TagEntity.TagBean>mTagBeans=new ArrayList<>(); //标签列表

    /**
     * Opens the create-group screen with an empty form; no extras are passed.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, CreateGroupActivity.class));
    }

    /**
     * One handler for the four clickable views, told apart by view id.
     */
    @OnClick({R.id.rl_back, R.id.mGroupHead, R.id.mCommitInfo, R.id.mLocation})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;

            case R.id.mGroupHead: //群头像
                selectPic();
                break;

            case R.id.mLocation: //获取定位
                // Below API 23 permissions are granted at install, so the value starts as granted
                // and is only checked at runtime on M and later.
                int hasPermission = PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                // Without permission, both fine and coarse location are requested and the tap ends
                // here; the user has to tap again after granting, since nothing here resumes the
                // flow.
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            1001);
                    return;
                }
                // Any street value other than "-1" is copied into the field before the search
                // screen opens.
                if (!LocationUtils.street.equals("-1")) {
                    mGroupLocal.setText("");
                    mGroupLocal.setText(LocationUtils.street);
                }
                // The search screen's answer arrives in onActivityResult under
                // REQUEST_CODE_LOCATION as the "position" extra.
                Intent intent1 = new Intent();
                intent1.setClass(this, PoiSearchView.class);
                startActivityForResult(intent1, REQUEST_CODE_LOCATION);
                break;

            case R.id.mCommitInfo://提交信息
                // isCorrect has already ensured groupHead is non-null, so a Uri always reaches
                // getRealPathFromUri here.
                if (isCorrect()) {
                    final HashMap<String, File> map = new HashMap<>();
                    String path = FileUtil.getRealPathFromUri(this, groupHead);
                    File file = new File(path);
                    // The image goes into the upload map under the key "file" only if it exists on
                    // disk; otherwise an empty map is handed to UploadUtil.
                    if (file.exists()) {
                        map.put("file", file);
                    }
                    // Upload comes first because the create request needs the server-side path
                    // that success delivers.
                    new UploadUtil(this).getPicPath(map, new UploadUtil.PathCallBack() {
                        @Override
                        public void success(String path) {
                            creatGroup(path);
                        }

                        @Override
                        public void failure(String msg) {
                            Toast.makeText(CreateGroupActivity.this, "创建群组失败" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_creat);
        ButterKnife.bind(this);
        initHead();
        initTagData();

    }

    /**
     * 初始化标签
     */
    private void initTagData() {
        // Shows the progress dialog; both callbacks call cancel, so it closes whatever the
        // outcome.
        show(this);
        HashMap<String,String>params=new HashMap<>();
        httpProxy.getAllTag(params, new ResponsJsonObjectData<TagEntity>() {
            @Override
            public void success(TagEntity tagEntity) {
                cancel();
                // Only a 200 status with a non-empty list fills the layout; any other answer
                // leaves the tag area empty.
                if (tagEntity.getStatus()==200){
                    List<TagEntity.TagBean>tagBeans=tagEntity.getData();
                    if (tagBeans!=null&&tagBeans.size()>0){
                        // Appends rather than replaces; this runs once from onCreate, so the list
                        // holds a single copy of the tags.
                        mTagBeans.addAll(tagBeans);
                        initTag();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                cancel();
            }
        });
    }

    /**
     * 初始化标签
     */
    private void initTag() {
        List<String>tags=new ArrayList<>();
        for (int i=0;i<mTagBeans.size();i++){
            // Appending "" turns a null remark into the text "null" instead of throwing.
            tags.add(mTagBeans.get(i).getRemarks()+"");
        }
        mTagLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(CreateGroupActivity.this)
                        .inflate(R.layout.itme_tag, null);
                textView.setText(s);

                return textView;
            }
        });
        // At most three chips can be selected; the listener does nothing because the selection is
        // read only at submit time.
        mTagLayout.setMaxSelectCount(3);
        mTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });

    }

    /**
     * 创建群组
     */
    private void creatGroup(final String path) {
        show(this);
        // Starts from the shared parameter map TokenUtils provides, then adds this form's fields.
        HashMap<String, String> map = TokenUtils.getParams();
        map.put("name", mGroupName.getText().toString().trim());
        map.put("memberIds", "");
        map.put("photo", path);
        map.put("location", mGroupLocal.getText().toString().trim());
        map.put("remarks", mGroupIntroduce.getText().toString().trim());

        // Each selected position is an index into mTagBeans, so positions map to ids in that list.
        Set<Integer> set = mTagLayout.getSelectedList();
        List<String>tagId=new ArrayList<>();
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            int pos=iterator.next();
            tagId.add(mTagBeans.get(pos).getId() + "");
        }
        // List.toString gives "[3, 7]" for ids 3 and 7; stripping the first and last characters
        // leaves "3, 7", and no selection gives "[]" and so "".
        map.put("tags", tagId.toString().substring(1, tagId.toString().length() - 1).trim());
        Log.i("tag",tagId.toString().substring(1, tagId.toString().length() - 1));
        httpProxy.groupCreate(map, new ResponsStringData() {
            @Override
            public void success(String msg) {
                cancel();
                // A reply holding both token markers is treated as a token refresh: the new token
                // is stored and the same request is sent again with the same path, and creatGroup
                // shows the dialog anew.
                if (msg.contains(TokenUtils.RESPSIGN) && msg.contains(TokenUtils.CODE)) {
                    TokenUtils.getToken(msg);
                    creatGroup(path);
                    return;
                }
                CreatGroupEntity creatGroupEntity = GsonUtils.josnToModule(msg, CreatGroupEntity.class);
                // Status 200 closes the screen; any other status shows the server's message.
                if (creatGroupEntity.getStatus() == 200) {
                    Toast.makeText(CreateGroupActivity.this, "群组创建成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CreateGroupActivity.this, "" + creatGroupEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(String msg) {
                cancel();
                Toast.makeText(CreateGroupActivity.this, "创建群组失败" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 校验必填参数
     */
    private boolean isCorrect() {
        // Only the name and the avatar are required; they are checked in that order, so only the
        // first missing one is reported.
        String name = mGroupName.getText().toString().trim();
        String introduce = mGroupIntroduce.getText().toString().trim();
        String local = mGroupLocal.getText().toString().trim();
        Set<Integer> tagId = mTagLayout.getSelectedList();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写群名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if (groupHead == null) {
            Toast.makeText(this, "请选择群头像", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 选择群头像
     */
    private void selectPic() {
        // Single-image picker; the chosen Uri returns through onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    /**
     * Sets the title, hides the top-right button and pre-fills the location when a street other
     * than "-1" is known.
     */
    private void initHead() {
        tv_title.setText("创建群组");
        rl_right.setVisibility(View.GONE);
        if (!LocationUtils.street.equals("-1")) {
            mGroupLocal.setText(LocationUtils.street);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous avatar and location stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // maxSelectable(1) means index 0 is the single picked image.
                groupHead = Matisse.obtainResult(data).get(0);
                RequestOptions options = new RequestOptions()
                        .fallback(R.mipmap.def_bg) // url为空的时候,显示的图片
                        .error(R.mipmap.def_bg);    // 图片加载失败后，显示的图片
                // Previews the picked Uri in mGroupHead with a cross-fade, falling back to def_bg
                // if the Uri is null or loading fails.
                Glide.with(App.getInstance().getApplicationContext())
                        .load(groupHead)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mGroupHead);
            } else if (requestCode == REQUEST_CODE_LOCATION) {
                // The location screen may return no Intent, so the field is only set when data is
                // present.
                if (data != null) {
                    String position = data.getStringExtra("position");
                    mGroupLocal.setText(position);
                }
            }
        }
    }
}
