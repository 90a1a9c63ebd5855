/*
 * Submits an answer to the server and shows a modal spinner while the request runs. releaseInfo
 * fills the form with the logged-in user id and the four caller values, then calls commitQues. A
 * response with status 200 hands its data to the optional listener; any other response, or a
 * transport failure, shows a toast instead.
 */
package com.galmera.dailynews.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.question.entity.BaseCommitEntity;
import com.galmera.dailynews.question.entity.CommitEntity;

import java.util.HashMap;

/**
 * 发布回答（图文或视频）：经 HttpProxy.commitQues 提交，提交期间显示进度框，成功时把服务端返回的回答交给监听
 */
public class ReleaseQuesUtil {

    private Context context;
    private HttpProxy httpProxy;

    public interface ReleaseListener {
        void success(CommitEntity commitEntity);
    }

    public ReleaseQuesUtil(Context context) {
        this.context = context;
        httpProxy = new HttpProxy();
    }

    /**
     * @param content         回答内容
     * @param videoCover      视频封面，图文回答为空串
     * @param titleFilePath   上传后的图片或视频地址，逗号分隔，可为空串
     * @param parentContentId 所回答问题的 id
     */
    public void releaseInfo(String content, String videoCover, String titleFilePath, String parentContentId,
                            final ReleaseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        // Null arguments are sent as empty strings, so each of the five keys is always present in
        // the request.
        params.put("content", content == null ? "" : content);
        params.put("videoCover", videoCover == null ? "" : videoCover);
        params.put("titleFilePath", titleFilePath == null ? "" : titleFilePath);
        params.put("parentContentId", parentContentId == null ? "" : parentContentId);
        final MaterialDialog dialog = new MaterialDialog.Builder(context).content("正在提交...")
                .progress(true, 0).cancelable(false).build();
        dialog.show();
        httpProxy.commitQues(params, new ResponsJsonObjectData<BaseCommitEntity>() {
            @Override
            public void success(BaseCommitEntity result) {
                dialog.dismiss();
                // A null body and any status other than 200 are both treated as failure.
                if (result != null && result.getStatus() == 200) {
                    // A null listener is allowed; success is then silent apart from the dismissed
                    // dialog.
                    if (listener != null) {
                        listener.success(result.getData());
                    }
                } else {
                    ToastUtil.show("提交失败");
                }
            }

            @Override
            public void failure(String error) {
                dialog.dismiss();
                ToastUtil.show("提交失败，请检查网络");
            }
        });
    }
}
