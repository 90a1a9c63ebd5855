/*
 * Composes a new question from a title, an optional remark and up to three images chosen with
 * Matisse, then publishes it. The tuwens list is shared by the picker result, the grid's delete
 * button and the publish handler. Publishing with images first uploads them through UploadUtil and
 * sends the returned path string with the save request. Without images it saves at once with an
 * empty path. onCreate binds the views before initView and initViewEvent, because both use the
 * bound fields.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TuwenAdapter;
import com.galmera.dailynews.publish.TuwenEntity;
import com.galmera.dailynews.util.UploadUtil;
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

/**
 * 发布问题
 */
public class CreateQuestionActivity extends BasicActivity {
    @BindView(R.id.et_title)
    TextView et_title;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    @BindView(R.id.publish)
    LinearLayout publish;
    @BindView(R.id.txt_publish)
    TextView txt_publish;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.layout_add_remark)
    LinearLayout layout_add_remark;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_remark_ope)
    ConstraintLayout layout_remark_ope;
    @BindView(R.id.img_keyb)
    ImageView img_keyb;
    @BindView(R.id.img_insert)
    ImageView img_insert;
    @BindView(R.id.img_set)
    ImageView img_set;
    @BindView(R.id.ck_box)
    CheckBox ck_box;
    @BindView(R.id.txt_set)
    TextView txt_set;
    @BindView(R.id.con_set)
    ConstraintLayout con_set;
    /**
     * Sent with the Matisse request and checked again in onActivityResult, so only this picker's
     * result is taken.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTENT = 555;
    private TuwenAdapter adapter;
    private ArrayList<MultiItemEntity> tuwens;
    /**
     * Cap on the total number of images; the insert button asks the picker only for the slots
     * still free.
     */
    private int maxSelectable = 3;

    /**
     * 进入此页面
     */
    public static void getInstance(Context context) {
        // A plain intent with no extras, because the screen always opens empty.
        Intent intent = new Intent(context, CreateQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_question);
        // Must run before initView and initViewEvent, which dereference the annotated fields
        // straight away.
        ButterKnife.bind(this);
        initView();
        initViewEvent();
    }


    private void initView() {
        // Images are laid out three per row, which matches the three-image cap.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        tuwens = new ArrayList<>();
        adapter = new TuwenAdapter(tuwens);
        recycler_view.setAdapter(adapter);

        // Only the del_img child view is handled; taps on any other child view do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del_img:
                        // The item is removed by equality rather than by position. The loop drops
                        // the first element of tuwens that equals the tapped item and stops, so
                        // with equal duplicates only one is removed.
                        MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                        Iterator<MultiItemEntity> iterator = tuwens.iterator();
                        while (iterator.hasNext()) {
                            MultiItemEntity entity = iterator.next();
                            if (entity.equals(item)) {
                                iterator.remove();
                                break;
                            }
                        }
                        // A full refresh. The grid's visibility is set only in onActivityResult,
                        // not here.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    private void initViewEvent() {
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateQuestionActivity.this.finish();
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is trimmed here, so a title of only spaces hides the remark entry, the
                // divider and the delete icon.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    layout_add_remark.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    img_delete.setVisibility(View.GONE);
                } else {
                    layout_add_remark.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This check does not trim, so a title of "  " enables the publish text even
                // though the remark entry stays hidden. The publish click trims the title and
                // rejects it with a toast. The disabled and enabled states each use one fixed
                // colour.
                if (TextUtils.isEmpty(editable.toString())) {
                    txt_publish.setEnabled(false);
                    txt_publish.setTextColor(Color.argb(255, 215, 215, 215));
                } else {
                    txt_publish.setEnabled(true);
                    txt_publish.setTextColor(Color.argb(255, 44, 118, 225));
                }
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher, which hides these same three views and
                // disables publishing.
                et_title.setText("");
                layout_add_remark.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                img_delete.setVisibility(View.GONE);
            }
        });

        layout_add_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the remark editor hides its entry link. Any later change to a non-empty
                // title sets layout_add_remark visible again through onTextChanged.
                et_remark.setVisibility(View.VISIBLE);
                layout_remark_ope.setVisibility(View.VISIBLE);
                layout_add_remark.setVisibility(View.GONE);
            }
        });

        img_keyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flips the soft keyboard, then swaps the icon. The view's tag alternates between
                // "0" and "1" to record which icon is shown.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (img_keyb.getTag().equals("0")) {
                    img_keyb.setImageResource(R.mipmap.jianpan_zhan);
                    img_keyb.setTag("1");
                } else {
                    img_keyb.setImageResource(R.mipmap.jianpan_shou);
                    img_keyb.setTag("0");
                }
            }
        });


        img_insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with a cap of 3 and one image already picked, num is 2, so the
                // picker allows two more.
                int num = maxSelectable - tuwens.size();
                // Matisse rejects a selection limit below one
                if (num <= 0) {
                    return;
                }
                // The chosen paths come back in onActivityResult under
                // REQUEST_CODE_CHOOSE_CONTENT.
                Matisse.from(CreateQuestionActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .showSingleMediaType(true)
                        .maxSelectable(num)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE_CONTENT);
            }
        });

        img_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                con_set.setVisibility(View.VISIBLE);
                // The settings panel and the remark toolbar take turns. txt_set reverses this
                // swap.
                layout_remark_ope.setVisibility(View.GONE);
                View v = getWindow().peekDecorView();
                // peekDecorView returns null until the window has a decor view; in that case the
                // keyboard is left alone.
                if (null != v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        txt_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                con_set.setVisibility(View.GONE);
                layout_remark_ope.setVisibility(View.VISIBLE);
            }
        });


        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is the only required input; the remark may be empty.
                String title = et_title.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show("请输入问题标题");
                    return;
                }
                String content = et_remark.getText().toString().trim();
                int size = tuwens.size();
                if (size > 0) {
                    // LinkedHashMap keeps insertion order, so the upload follows the grid order.
                    // Keys use the list index, so a missing file leaves a gap: if the file at
                    // index 1 no longer exists, the keys are file0 and file2.
                    HashMap<String, File> images = new LinkedHashMap<>();
                    for (int i = 0; i < size; i++) {
                        // The cast holds because onActivityResult adds only TuwenEntity objects to
                        // tuwens.
                        TuwenEntity entity = (TuwenEntity) tuwens.get(i);
                        String filePath = entity.getFilePath();
                        File file = new File(filePath);
                        if (file.exists()) {
                            images.put("file" + i, file);
                        }
                    }


                    // The save starts only after every image upload returns its paths. On failure
                    // nothing is saved and a failure message is shown.
                    new UploadUtil(CreateQuestionActivity.this).getPicPath(images, new UploadUtil.PathCallBack() {
                        @Override
                        public void success(String paths) {
                            // The joined path string from the upload becomes the titleFilePath
                            // parameter in Save.
                            Save(title, content, paths);
                        }

                        @Override
                        public void failure(String message) {
                            ToastUtil.show("发布失败");

                        }
                    });
                } else {
                    // With no images the request still carries titleFilePath, set to an empty
                    // string.
                    Save(title, content, "");
                }
            }
        });
    }

    /**
     * Builds the request from TokenUtils.getParams plus the title, content and image paths. It
     * shows a progress dialog and sends the request through the inherited httpProxy. Every
     * callback branch dismisses the dialog before it does anything else.
     */
    private void Save(String title, String content, String path) {
        initPopDialog("");
        HashMap<String, String> map = TokenUtils.getParams();
        map.put("title", title);
        map.put("content", content);
        map.put("titleFilePath", path);
        ResponsStringData back = new ResponsStringData() {
            @Override
            public void success(String string) {
                cancleDialog();
                try {
                    // A response holding both the RESPSIGN and CODE markers is passed to
                    // TokenUtils.getToken, and then the same request is sent again with the same
                    // arguments. Each such response leads to one more request and one more dialog.
                    if (string.contains(TokenUtils.RESPSIGN) && string.contains(TokenUtils.CODE)) {
                        TokenUtils.getToken(string);
                        Save(title, content, path);
                    } else {
                        JSONObject jsonObject = new JSONObject(string);
                        // org.json's getString turns a numeric status into its text, so a status
                        // of 200 or "200" both match the check below.
                        String status = jsonObject.getString("status");
                        if ("200".equals(status)) {
                            ToastUtil.show("提交成功,等待审核");
                            // Only a 200 status closes the screen; every other outcome keeps the
                            // draft on screen.
                            CreateQuestionActivity.this.finish();
                        } else {
                            ToastUtil.show("发布失败");
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks status, shows the same failure
                    // toast as a non-200 status.
                    e.printStackTrace();
                    ToastUtil.show("发布失败");
                }
            }

            @Override
            public void failure(String string) {
                cancleDialog();
                ToastUtil.show("发布失败");
            }

            @Override
            public void onFail() {
                // onFail shows a different message from failure, so the two toasts tell the two
                // error paths apart.
                super.onFail();
                cancleDialog();
                ToastUtil.show("提交失败");
            }
        };
        httpProxy.saveQuestion(map, back);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves tuwens unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_CONTENT && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            ArrayList<TuwenEntity> tuwenEntities = new ArrayList<>();
            for (String path : result) {
                TuwenEntity entity = new TuwenEntity(path, 1, 1);
                tuwenEntities.add(entity);
            }
            // The new batch goes to the front. For example, with [A] already listed, picking B
            // then C gives [B, C, A].
            tuwens.addAll(0, tuwenEntities);
            adapter.notifyDataSetChanged();

            // The grid is shown or hidden only here, after a successful pick.
            if (tuwens.size() > 0) {
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                recycler_view.setVisibility(View.GONE);
            }
        }
    }
}
