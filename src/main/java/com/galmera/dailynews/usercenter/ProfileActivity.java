/*
 * Edits the logged-in user's nickname and photo. Saving the nickname posts it through
 * editUserInfo. Tapping the photo opens Matisse for one image, which UploadUtil uploads before
 * editPortrait saves the returned path. Both edits answer to an EditCallback that, on status 200,
 * reloads the user through UserCenterActivity.loadUserInfo before closing the dialog, so the
 * stored copy matches the server. The nickname edit then closes the screen with RESULT_OK, while
 * the photo edit stays and redraws the photo.
 */
package com.galmera.dailynews.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：改昵称（editUserInfo）和头像（上传图片后 editPortrait），改完刷新本地保存的用户信息
 */
public class ProfileActivity extends BasicActivity {

    /**
     * Request code that ties the Matisse result to onActivityResult.
     */
    private static final int REQUEST_PHOTO = 0x21;

    private ImageView iv_photo;
    private EditText et_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns false, none of the views below are set up.
        if (!setLoginContentView(R.layout.activity_profile, "个人资料")) {
            return;
        }
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        // Prefilled from the stored name, so a save with no change sends the current name.
        et_nickname.setText(LoginKeyUtil.getUserName());
        showPhoto();
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxSelectable(1) is why onActivityResult reads only the first path.
                Matisse.from(ProfileActivity.this)
                        .choose(MimeType.ofImage())
                        .maxSelectable(1)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_PHOTO);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = et_nickname.getText().toString().trim();
                // Checked after trimming, so a name of only spaces counts as empty.
                if (StringUtils.isEmpty(nickname)) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("nickname", nickname);
                initPopDialog("保存中...");
                httpProxy.editUserInfo(params, new EditCallback(true));
            }
        });
    }

    private void showPhoto() {
        if (!StringUtils.isEmpty(LoginKeyUtil.getUserPhoto())) {
            GlideUtil.with(LoginKeyUtil.getUserPhoto(), iv_photo);
        } else {
            iv_photo.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and missing data are ignored.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        HashMap<String, File> files = new HashMap<>();
        // Sent under the part name "file".
        files.put("file", new File(paths.get(0)));
        new UploadUtil(this).getPicPath(files, new UploadUtil.PathCallBack() {
            @Override
            public void success(String path) {
                HashMap<String, String> params = new HashMap<>();
                params.put("photo", path);
                initPopDialog("保存中...");
                httpProxy.editPortrait(params, new EditCallback(false));
            }

            @Override
            public void failure(String msg) {
                // The old photo stays on screen and nothing is sent to editPortrait.
                ToastUtil.show("头像上传失败");
            }
        });
    }

    /**
     * 修改的回复：成功后刷新本地用户信息；改昵称的页面随后关闭
     */
    private class EditCallback extends ResponsStringData {
        /**
         * True for the nickname save, false for the photo.
         */
        private final boolean finishAfter;

        EditCallback(boolean finishAfter) {
            this.finishAfter = finishAfter;
        }

        @Override
        public void success(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optInt("status") != 200) {
                    // A reply with a status other than 200 closes the dialog and shows the server
                    // message; the screen stays open for another try.
                    cancleDialog();
                    ToastUtil.show(jsonObject.optString("message"));
                    return;
                }
            } catch (JSONException e) {
                cancleDialog();
                ToastUtil.show("保存失败");
                return;
            }
            // The dialog stays up until the reload finishes, so the toast and the redrawn photo
            // come after the stored user data is updated.
            UserCenterActivity.loadUserInfo(httpProxy, new Runnable() {
                @Override
                public void run() {
                    cancleDialog();
                    ToastUtil.show("保存成功");
                    if (finishAfter) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showPhoto();
                    }
                }
            });
        }

        @Override
        public void failure(String error) {
            cancleDialog();
            ToastUtil.show("保存失败");
        }
    }
}
