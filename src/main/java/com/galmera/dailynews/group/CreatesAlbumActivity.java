/*
 * One screen either creates a new album in a group or edits and deletes an existing one, chosen by
 * whether the "name" extra is empty. onCreate reads the extras and resets the "deleteAlbum" cache
 * flag, and initView shows either the create button or the save icon and delete button. Each
 * action sends its map through httpProxy, reads "status" from the JSON reply and calls
 * cancleDialog in every callback path. A successful create returns result code 777 with the group
 * id, and a successful delete sets the cache flag to "1" before closing.
 */
package com.galmera.dailynews.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatesAlbumActivity extends BasicActivity {

    private EditText et_name;
    private EditText et_desc;
    private ImageView image_left;
    private TextView tv_creates;
    private TextView tv_delete;
    private TextView text_title;
    /**
     * groupId is sent when creating and id when editing or deleting; a non-empty name selects edit
     * mode.
     */
    String groupId, name, remark, id;
    private TextView image_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creates_album);
        setSwipeBackEnable(false);
        groupId = getIntent().getStringExtra("groupId");
        name = getIntent().getStringExtra("name");
        remark = getIntent().getStringExtra("remark");
        id = getIntent().getStringExtra("id");
        // Clearing the flag on each open keeps a "1" from an earlier delete from lasting past that
        // screen.
        CacheManager.getInstance().saveNewByPageFlag("deleteAlbum", "");
        initView();
    }

    private void initView() {
        image_left = findViewById(R.id.image_left);
        et_name = findViewById(R.id.et_name);
        et_desc = findViewById(R.id.et_desc);
        tv_creates = findViewById(R.id.tv_creates);
        tv_delete = findViewById(R.id.tv_delete);
        text_title = findViewById(R.id.text_title);
        image_right = findViewById(R.id.image_right);

        // An empty name extra means create mode: the create button is shown and the save icon and
        // delete button are hidden.
        if (StringUtils.isEmpty(name)) {
            text_title.setText("新建相册");
            image_right.setVisibility(View.INVISIBLE);
            tv_delete.setVisibility(View.GONE);
            tv_creates.setVisibility(View.VISIBLE);
        } else {
            text_title.setText("编辑相册");
            image_right.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_creates.setVisibility(View.GONE);
            et_name.setText(name);
            // In edit mode the caller must pass remark, since equals is called on it; the literal
            // text "null" is shown as an empty description.
            et_desc.setText(remark.equals("null") ? "" : remark);
        }

        tv_creates.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.show("请填写相册名称");
                } else {
                    // The wait dialog opens before the request and is closed by cancleDialog in
                    // the callbacks.
                    initPopDialog("请稍等...");
                    createsAlbum();
                }
            }
        });
        image_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting goes through a confirmation popup first; only its OK button calls
                // deleteAlbum.
                showWebviewPop("确定删除本相册，并清空里面的所有影像");
            }
        });

        // In edit mode the top-right view acts as the save button, with the same name check as
        // create.
        image_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.show("请填写相册名称");
                } else {
                    initPopDialog("请稍等...");
                    editAlbum();
                }
            }
        });
    }

    /**
     * 创建相册
     */
    private void createsAlbum() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        paramMap.put("name", et_name.getText().toString());
        paramMap.put("remarks", et_desc.getText().toString());
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);

                    // org.json getString turns a numeric 200 into "200", so both number and string
                    // status values match.
                    if ("200".equals(object.getString("status"))) {
                        ToastUtil.show("创建成功");
                        Intent intent = new Intent();
                        intent.putExtra("groupId", groupId);
                        // Result code 777 with the groupId extra tells the caller which group
                        // gained an album.
                        setResult(777, intent);
                        finish();
                    } else {
                        ToastUtil.show(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("创建失败");
                }
                // Runs after both branches, including after finish, so the dialog is always closed
                // on a parsed reply.
                cancleDialog();
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("创建失败");
                cancleDialog();
            }
        };
        httpProxy.createAlbum(paramMap, responsStringData);
    }

    /**
     * 编辑相册
     */
    private void editAlbum() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Editing identifies the album by id; groupId is not sent.
        paramMap.put("id", id);
        paramMap.put("name", et_name.getText().toString());
        paramMap.put("remarks", et_desc.getText().toString());
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);

                    if ("200".equals(object.getString("status"))) {
                        ToastUtil.show("保存成功");
                        finish();
                    } else {
                        ToastUtil.show(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("保存失败");
                }
                cancleDialog();
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("保存失败");
                cancleDialog();
            }
        };
        httpProxy.editAlbum(paramMap, responsStringData);
    }

    /**
     * Created lazily on first use and reused; each showing swaps in a freshly inflated view.
     */
    private PopupWindow popupWindow;

    private void showWebviewPop(final String msg) {
        // A new view is inflated on each call, so the buttons below get fresh listeners tied to
        // this message.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_network_tips, null);
        if (popupWindow == null)
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popView);

        View view_close = popView.findViewById(R.id.close_view);
        TextView tv_close = popView.findViewById(R.id.tv_close);
        TextView tv_ok = popView.findViewById(R.id.tv_ok);

        TextView tv_msg = popView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the popup is dismissed; its result arrives later
                // through the callbacks.
                deleteAlbum();
                popupWindow.dismiss();
            }
        });
        // tv_delete only supplies the window token; the popup sits at the bottom of that window.
        popupWindow.showAtLocation(tv_delete, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除相册
     */
    private void deleteAlbum() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The delete request sends the album id along with the current name and description
        // fields.
        paramMap.put("id", id);
        paramMap.put("name", et_name.getText().toString());
        paramMap.put("remarks", et_desc.getText().toString());
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);

                    if ("200".equals(object.getString("status"))) {
                        // The flag is set to "1" before finish, so it is already stored when this
                        // screen closes.
                        CacheManager.getInstance().saveNewByPageFlag("deleteAlbum", "1");
                        ToastUtil.show("删除成功");
                        finish();
                    } else {
                        ToastUtil.show(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("删除失败");
                }
                cancleDialog();
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("删除失败");
                cancleDialog();
            }
        };
        httpProxy.deleteAlbum(paramMap, responsStringData);
    }

}
