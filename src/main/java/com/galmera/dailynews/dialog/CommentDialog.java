/*
 * A bottom sheet that lists a content's comments and lets the user post a new one.
 * onActivityCreated fills the list from the arguments. Tapping the text field opens a
 * CommentPopWindow, which calls back into sendCallBack. sendCallBack uploads the picked image
 * first if there is one, then posts through CommonPresenter. After a successful post, loadComments
 * replaces the list with page one from the server and passes the total to the RefreshComment
 * listener. The comments list is shared by the adapter and every reload, so it is only ever
 * changed in place.
 */
package com.galmera.dailynews.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.CallUserActivity;
import com.galmera.dailynews.content.NewsDetailAdapter;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.CommentPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一条内容的评论列表（底部弹出）：参数 param1 是已取到的评论，newId 是内容 id。
 * 点“写评论”用 CommentPopWindow 发表评论，发表后重新取第一页评论，并把评论总数通过 RefreshComment 告诉宿主；
 * 关闭时回调 IClose。
 */
public class CommentDialog extends BottomSheetDialogFragment implements View.OnClickListener,
        CommentPopWindow.CommentCallBack {

    /**
     * Key of the argument that holds the already fetched comments as a Serializable List of
     * NewDetailMultiItemEntity.
     */
    public static final String ARG_PARAM1 = "param1";

    public interface RefreshComment {
        /**
         * @param commentNum 评论总数
         * @param view       打开对话框时点的控件
         * @param type       内容 id
         */
        void RefreshComment(String commentNum, View view, String type);
    }

    public interface IClose {
        void RefreshData();
    }

    /**
     * comments is the adapter's backing list, so reloads clear and refill this same instance and
     * never replace it.
     */
    private final HttpProxy httpProxy = new HttpProxy();
    private final List<NewDetailMultiItemEntity> comments = new ArrayList<>();
    private NewsDetailAdapter adapter;
    private CommonPresenter commonPresenter;
    private CommentPopWindow popWindow;
    private TextView tv_text;
    private String newId;
    private RefreshComment refreshComment;
    /**
     * refreshView is handed back unchanged in RefreshComment so the host knows which control to
     * update.
     */
    private View refreshView;
    private IClose closListenser;

    public void setRefreshComment(RefreshComment refreshComment, View view) {
        this.refreshComment = refreshComment;
        this.refreshView = view;
    }

    public void setClosListenser(IClose closListenser) {
        this.closListenser = closListenser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the dialog, so it is called here in
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetEdit);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resize mode lets the window shrink when the soft keyboard opens, so the sheet stays
        // visible above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dialog_comment, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field list outlives a second onActivityCreated on the same instance, so it is
        // emptied first to avoid showing the comments twice.
        comments.clear();
        if (getArguments() != null) {
            // A missing list leaves the sheet empty. Without arguments at all, newId stays null
            // and every later request is sent with a null id.
            List<NewDetailMultiItemEntity> list = (List<NewDetailMultiItemEntity>) getArguments().getSerializable(ARG_PARAM1);
            if (list != null) {
                comments.addAll(list);
            }
            newId = getArguments().getString("newId");
        }
        View view = getView();
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsDetailAdapter(comments);
        adapter.setActivity(getActivity());
        recycler_view.setAdapter(adapter);
        commonPresenter = new CommonPresenter(getActivity());
        tv_text = view.findViewById(R.id.tv_text);
        tv_text.setOnClickListener(this);
        view.findViewById(R.id.image_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                dismiss();
                break;
            case R.id.tv_text:
                // Each tap builds a new pop window and replaces the reference, so onActivityResult
                // only forwards to the latest one.
                popWindow = new CommentPopWindow(getActivity(), "写评论", tv_text);
                popWindow.setCommentCallBack(this);
                popWindow.showPop(tv_text);
                popWindow.setForward(false);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal (close button, back key or tap outside), not only on the
        // close button.
        if (closListenser != null) {
            closListenser.RefreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens opened from here, such as CallUserActivity with code 1100, go on to
        // the pop window that asked for them.
        if (popWindow != null) {
            popWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 发表评论：带图时先上传图片 */
    @Override
    public void sendCallBack(final String comment, boolean isforward, Uri mImageUri) {
        // A user who is not logged in is sent to the login screen, and the typed comment is
        // dropped.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(getActivity());
            return;
        }
        // A text-only comment is posted with an empty image path.
        if (mImageUri == null) {
            sendComment(comment, "");
            return;
        }
        Map<String, File> params = new HashMap<>();
        File file = new File(FileUtil.getRealPathFromUri(getActivity(), mImageUri));
        if (file.exists()) {
            params.put("file", file);
        }
        // The image is uploaded first, and the comment is posted with the server path only on
        // success. On failure nothing is posted.
        new UploadUtil(getActivity()).getPicPath(params, new UploadUtil.PathCallBack() {
            @Override
            public void success(String path) {
                sendComment(comment, path);
            }

            @Override
            public void failure(String description) {
                ToastUtil.show("失败!");
            }
        });
    }

    private void sendComment(String comment, String path) {
        commonPresenter.sendComment(newId, comment, path, new HttpResponeInterface() {
            @Override
            public void success() {
                // Reloading after a successful post makes the new comment appear and refreshes the
                // count.
                loadComments();
            }
        });
    }

    /** 重新取第一页评论，并报告评论总数 */
    private void loadComments() {
        httpProxy.httpGetNewsComments(newId, "1", new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents coments) {
                // A reply that arrives after the fragment is detached, or whose status is not 200,
                // is ignored without any message.
                if (!isAdded() || coments.getStatus() != 200) {
                    return;
                }
                // Page one replaces the whole list, including the comments that came in through
                // the arguments.
                comments.clear();
                comments.addAll(coments.getData().getRows());
                adapter.notifyDataSetChanged();
                if (refreshComment != null) {
                    // The total number of records is the comment count. newId fills the parameter
                    // named type.
                    refreshComment.RefreshComment(String.valueOf(coments.getData().getRecords()), refreshView, newId);
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void callCallBack() {
        // Request code 1100 brings the picked user back through onActivityResult to the pop
        // window.
        startActivityForResult(new Intent(getContext(), CallUserActivity.class), 1100);
    }

    @Override
    public void emojiCallBack() {
        // 表情面板由 CommentPopWindow 自己打开
    }

    @Override
    public void picCallBack() {
        // 选图由 CommentPopWindow 自己完成
    }
}
