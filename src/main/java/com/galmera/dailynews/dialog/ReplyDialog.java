/*
 * A bottom-sheet dialog that shows one comment passed in its arguments, with that comment's
 * replies listed below it. onActivityCreated reads the comment, fills the header, binds click
 * handlers and then fetches the replies over HTTP into the adapter's list. The user writes a reply
 * through a CommentPopWindow, which calls back sendCallBack. That leads to commitForwardFinal,
 * which may upload an image first, and then to uploadComment, which posts the reply. topParentId,
 * coreContentId and parentId are shared between the click handlers and uploadComment, and they
 * decide where a new reply is attached.
 */
package com.galmera.dailynews.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.sendtion.xrichtext.GlideApp;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.CallUserActivity;
import com.galmera.dailynews.content.NewsDetailAdapter;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.CommentPopWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the popup's CommentCallBack and as the WebView bridge's ScanInterface, so both hand
 * their events back to this dialog.
 */
public class ReplyDialog extends BottomSheetDialogFragment implements View.OnClickListener, WebViewIntent.ScanInterface,
        CommentPopWindow.CommentCallBack {


    private RecyclerView recycler_view;
    private TextView text_name;
    private WebView text_desc;
    private HttpProxy httpProxy = new HttpProxy();
    /**
     * Set from the id of the shown comment. uploadComment always sends it as topParentId, and also
     * as parentId when no reply target was chosen.
     */
    private String topParentId;
    private String coreContentId;
    /**
     * Id of the comment being answered. It is set by tapping the header or a reply row and read in
     * uploadComment.
     */
    private String parentId;
    private TextView text_time;
    private CircleImageView image_portrait;
    private CircleImageView img_ver;
    private TextView text_title;
    private CommonPresenter commonPresenter;

    private List<NewDetailMultiItemEntity> comments = new ArrayList<>();
    private NewsDetailAdapter adapter;
    private NewComents.Rows rows;
    public static final String ARG_PARAM1 = "param1";
    private ImageView img_comment;//回复的图片
    /**
     * One-slot array reused by the header image click, refilled with the current image path on
     * each tap.
     */
    String[] imageUrls = new String[1];
    private TextView tv_text;
    private CommentPopWindow popWindow;
    private View bottom_bar_editable;
    private EditText edit_text;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetEdit);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizing the window when the keyboard opens keeps the reply input above the keyboard
        // instead of covered by it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Let the bottom sheet fill the full height
        Dialog dialog = getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Expand the sheet and set the peek height to the content height
        View view = getView();
        if (view != null) {
            View parent = (View) view.getParent();
            if (parent != null) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Using the content's measured height as the peek height means a collapse still
                // shows the whole measured content.
                behavior.setPeekHeight(view.getMeasuredHeight());
            }
        }
    }

    /**
     * Shows the input bar and requests focus with the keyboard. hideEditLayout undoes the focus
     * settings once a reply is sent.
     */
    private void showEditLayout() {
        bottom_bar_editable.setVisibility(View.VISIBLE);
        TDevice.showSoftKeyboard(edit_text);
        edit_text.setFocusable(true);
        edit_text.setFocusableInTouchMode(true);
        edit_text.requestFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dialog_reply, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The comment must be put under ARG_PARAM1 before the dialog is shown, because rows is
            // used later in this method without a further null check.
            rows = (NewComents.Rows) getArguments().getSerializable(ARG_PARAM1);
            topParentId = rows.getId();
            coreContentId = rows.getCoreContentId();
        }
        View view = getView();
        img_comment = view.findViewById(R.id.img_comment);
        bottom_bar_editable = view.findViewById(R.id.bottom_bar_editable);
        view.findViewById(R.id.btn_release).setOnClickListener(this);
        edit_text = bottom_bar_editable.findViewById(R.id.edit_text);
        tv_text = bottom_bar_editable.findViewById(R.id.tv_text);
        tv_text.setVisibility(View.VISIBLE);
        edit_text.setHint("回复");
        edit_text.setVisibility(View.GONE);
        text_name = view.findViewById(R.id.text_name);
        text_desc = view.findViewById(R.id.text_desc);
        WebViewSettingUtil.WebViewSetting(getActivity(), text_desc);
        text_desc.setBackgroundColor(getActivity().getResources().getColor(R.color.item_white));
        // Exposes the bridge to page scripts as androidIntent. Its callbacks arrive in the empty
        // ScanInterface methods below.
        text_desc.addJavascriptInterface(new WebViewIntent(getActivity(), this, ""), "androidIntent");
        text_time = view.findViewById(R.id.text_time);

        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonPresenter = new CommonPresenter(getActivity());
        comments.clear();
        adapter = new NewsDetailAdapter(comments);
        adapter.setActivity(getActivity());
        recycler_view.setAdapter(adapter);

        view.findViewById(R.id.image_close).setOnClickListener(this);
        image_portrait = view.findViewById(R.id.image_portrait);
        img_ver = view.findViewById(R.id.img_ver);
        text_title = view.findViewById(R.id.text_title);
        if (rows != null) {
            text_name.setText(rows.getUserName());
            text_time.setText(DateUtil.getTimestampString(rows.getCommentDate()));
            GlideUtil.with(UriUtil.checkUri(rows.getUserPortrait()), image_portrait);
            text_title.setText(rows.getReplyCount() + "条回复");
            if (StringUtils.isEmpty(rows.getUserIdentifyInfo())) {
                img_ver.setVisibility(View.INVISIBLE);
            } else
                img_ver.setVisibility(View.VISIBLE);
            // Converts the dimension to pixels and appends "px", so it can be placed straight into
            // the CSS below.
            String textSize = getActivity().getResources().getDimensionPixelSize(R.dimen.textsiz_14px) + "px";
            // Stylesheet for the comment body. It caps images, video and audio at the page width
            // and applies the text size. The second color rule wins because it carries !important.
            String css = "<style type='text/css'>img {max-width: 100% !important; " +
                    "max-height:auto !important;}"
                    + "body{"
                    + "color:"
                    + getActivity().getResources().getString(R.string.webview_txt_color)
                    + ";"
                    + "font-size:"
                    + textSize
                    + " !important;"
                    + "color:"
                    + getActivity().getResources().getString(R.string.webview_color)
                    + "!important;"
                    + "word-wrap:break-word;"
                    + "font-family:Arial"
                    + "}"
                    + "video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}"
                    + "audio{"
                    + "clear:both;"
                    + "display:block;"
                    + "margin:auto;"
                    + "max-width: 100%;"
                    + "}"
                    + "a{"
                    + "color:#406599"
                    + "}"
                    + "</style>";
            // The comment text is HTML-escaped, so any markup in it shows as plain text inside a
            // single paragraph.
            String text = "<html><body>" + css + "<p>" + TextUtils.htmlEncode(String.valueOf(rows.getCommentContent())) + "</p></body></html>";
            Log.i("html", text);
            // A null base URL means relative links in the page have no origin to resolve against.
            text_desc.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
        int screenWidth = CommonUtil.getScreenWidth(getActivity());
        // The comment's attached image is shown only when it has a path, and the image view is
        // hidden otherwise.
        if (!StringUtils.isEmpty(rows.getTitleFilePath())) {
            img_comment.setVisibility(View.VISIBLE);
            GlideApp.with(img_comment.getContext())
                    .asBitmap()
                    .load(UriUtil.checkUri(rows.getTitleFilePath()))
                    .error(R.mipmap.def_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Limit the image to a third of the screen width
                            if (width > screenWidth / 3) {
                                // For example, with a 1080 px screen and a 720×480 bitmap: 720 >
                                // 360, so scale = 2160/1080 = 2.0. The width becomes 360 and the
                                // height becomes 480 / 1.4 ≈ 342. Bitmaps at most a third of the
                                // screen wide keep their own size.
                                float scale = (float) (width * 3) / (float) screenWidth;
                                width = screenWidth / 3;
                                height = (int) (height / (scale - 0.6f));
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_comment.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            img_comment.setLayoutParams(params);
                        }
                    });
            // Loads the same image into the view through the helper, while the target above only
            // sizes the view.
            GlideUtil.with(UriUtil.checkUri(rows.getTitleFilePath()), img_comment);
        } else {
            img_comment.setVisibility(View.GONE);
        }


        // Tapping a reply makes it the reply target. Its author is shown in the hint and its id is
        // stored for uploadComment.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            Object object = adapter.getItem(position);
            if (object instanceof NewComents.Rows) {
                NewComents.Rows rows = (NewComents.Rows) object;
                edit_text.setHint("回复 " + rows.getUserName() + "：");
                showEditLayout();
                parentId = rows.getId();
            }
        });
        adapter.setOnItemChildClickListener((adapter, view12, position) -> {
            int id = view12.getId();
            if (id == R.id.like_click) {
                Object object = adapter.getItem(position);
                if (object instanceof NewComents.Rows) {
                    NewComents.Rows rows = (NewComents.Rows) object;
                    // Toggles between 1 (liked) and 2
                    rows.setIsAgreeByme(rows.getIsAgreeByme() == 1 ? 2 : 1);
                    // The counter follows the new state: it gains one when the reply becomes liked
                    // (1) and loses one otherwise. The new state is then sent through the
                    // presenter.
                    if (rows.getIsAgreeByme() == 1)
                        rows.setAgreeWithCount(rows.getAgreeWithCount() + 1);
                    else
                        rows.setAgreeWithCount(rows.getAgreeWithCount() - 1);
                    commonPresenter.zanAndcai(rows.getCoreContentId(), rows.getIsAgreeByme(), rows.getId());
                    // The listener's position counts data items only, so header rows are added to
                    // reach the adapter position that must be redrawn.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
            } else if (id == R.id.text_desc) {
                Object object = adapter.getItem(position);
                if (object instanceof NewComents.Rows) {
                    NewComents.Rows rows = (NewComents.Rows) object;
                    // Opens the profile of the author this reply answered, and only when the reply
                    // has a parent comment.
                    if (rows.getParentComment() != null)
                        UiNavigateUtil.startAuthorActivity(getActivity(), rows.getParentComment().getUserId(), rows.getParentComment().getUserName());
                }
            } else if (id == R.id.image_portrait) {
                Object object = adapter.getItem(position);
                if (object instanceof NewComents.Rows) {
                    NewComents.Rows rows = (NewComents.Rows) object;
                    if (!StringUtils.isEmpty(rows.getCommentUserId()))
                        UiNavigateUtil.startAuthorActivity(getActivity(), rows.getCommentUserId(), rows.getUserName());
                }
            } else if (id == R.id.img_comment) {
                Object object = adapter.getItem(position);
                if (object instanceof NewComents.Rows) {
                    NewComents.Rows rows = (NewComents.Rows) object;
                    // Each reply opens the photo browser with just its own image and an empty
                    // current URL.
                    String[] urls = new String[]{rows.getTitleFilePath()};
                    Intent intent = new Intent();
                    intent.putExtra("imageUrls", urls);
                    intent.putExtra("curImageUrl", "");
                    intent.setClass(getActivity(), PhotoBrowserActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Tapping the header makes the shown comment itself the reply target, with the plain hint.
        view.findViewById(R.id.layout_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_text.setHint("回复");
                showEditLayout();
                parentId = rows.getId();
            }
        });
        view.findViewById(R.id.image_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(rows.getCommentUserId()))
                    UiNavigateUtil.startAuthorActivity(getActivity(), rows.getCommentUserId(), rows.getUserName());
            }
        });
        img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUrls[0] = rows.getTitleFilePath();
                Intent intent = new Intent();
                intent.putExtra("imageUrls", imageUrls);
                intent.putExtra("curImageUrl", "");
                intent.setClass(getActivity(), PhotoBrowserActivity.class);
                startActivity(intent);
            }
        });
        // A new popup is created on every tap. Its send, mention and emoji events return through
        // the CommentCallBack methods of this dialog.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow = new CommentPopWindow(getActivity(), "回复", tv_text);
                popWindow.setCommentCallBack(ReplyDialog.this);
                popWindow.showPop(tv_text);
                popWindow.setForward(false);
            }
        });
        // Fetches the replies once the views and the adapter exist, because the response handler
        // writes into both.
        loadCommentComents(rows);
    }

    /**
     * Requests the replies of the given comment. On success the response replaces the list, and
     * failures leave the list unchanged.
     */
    private void loadCommentComents(NewComents.Rows rows) {
        ResponsStringData responsStringData = new ResponsStringData() {

            @Override
            public void success(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.optInt("status");
                    // Only a status of 200 updates the list. Any other status leaves the current
                    // replies on screen.
                    if (200 == status) {
                        String dataJson = object.optString("data");
                        JSONObject newObject = new JSONObject(dataJson);
                        Gson gson = new Gson();
                        // The data field is itself a JSON string, so it is parsed again before its
                        // rows array is mapped by Gson to reply objects.
                        List<NewComents.Rows> list = gson.fromJson(newObject.optString("rows"), new TypeToken<List<NewComents.Rows>>() {
                        }.getType());
                        comments.clear();
                        comments.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Malformed response is ignored
                }
            }

            @Override
            public void failure(String json) {

            }
        };
        // The replies are requested by the comment's id, the same value held in topParentId.
        httpProxy.httpGetCommentReply(rows.getId(), responsStringData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results such as the user picked in CallUserActivity to the popup, which started
        // the flow through callCallBack.
        if (popWindow != null)
            popWindow.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                // The host is told to refresh before the dialog is dismissed, so it can reload
                // counts changed here.
                if (closListenser != null) {
                    closListenser.RefreshData();
                }
                dismiss();
                break;
            case R.id.btn_release:
                // Without a login the user is sent to the login screen and the text is not
                // checked.
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.toastLoginActivity(getActivity());
                    return;
                }
                if (TextUtils.isEmpty(edit_text.getText().toString().trim())) {
                    ToastUtil.show("写点什么吧！");
                }
                break;
        }
    }

    private IClose closListenser;

    /**
     * Implemented by the host to reload its data when this dialog is closed with the close button.
     */
    public interface IClose {
        void RefreshData();
    }

    public void setClosListenser(IClose closListenser) {
        this.closListenser = closListenser;
    }

    /**
     * The WebView bridge callbacks have no effect in this dialog.
     */
    @Override
    public void setTitle(String text) {

    }

    @Override
    public void scanCallBack() {

    }

    @Override
    public void cancleActivity() {

    }

    /**
     * Posts a reply with an optional image path, which is empty when no image was attached. The
     * input is cleared and hidden right after the request is sent, before any response arrives.
     */
    private void uploadComment(String path, String comment) {
        Map<String, String> parameter = new HashMap<>();
        ResponsStringData stringData = new ResponsStringData() {

            @Override
            public void success(String json) {
                ToastUtil.show("评论成功,正在审核中.....");
                edit_text.setHint("回复");
            }

            @Override
            public void failure(String json) {
                ToastUtil.show("失败!");
            }
        };
        parameter.put("topParentId", topParentId);
        // With no chosen target the reply goes directly under the shown comment. Otherwise it goes
        // under the tapped reply, inside the same thread.
        if (TextUtils.isEmpty(parentId))
            parameter.put("parentId", topParentId);
        else
            parameter.put("parentId", parentId);
        parameter.put("titleFilePath", path);
        parameter.put("coreContentId", coreContentId);
        parameter.put("commentContent", comment);
        httpProxy.sendCommentForNews(parameter, stringData);
        // Drops focus and the keyboard immediately, so the user is not left waiting for the server
        // response.
        hideEditLayout();
        edit_text.setText("");
    }

    private void hideEditLayout() {
        edit_text.clearFocus();
        TDevice.hideSoftKeyboard(edit_text);
        edit_text.setFocusable(false);
        edit_text.setFocusableInTouchMode(false);
    }

    @Override
    public void picCallBack() {

    }

    @Override
    public void createVoteCallBack() {

    }

    @Override
    public void smallVideoCallBack() {

    }

    @Override
    public void sendCallBack(String text, boolean forward, Uri localMediaUri) {
        commitForwardFinal(text, localMediaUri, forward);
    }

    @Override
    public void emojiCallBack() {

    }

    @Override
    public void callCallBack() {
        // Request code 1100 marks the mention picker. Its result comes back in onActivityResult
        // and is then passed to the popup.
        startActivityForResult(new Intent(getContext(), CallUserActivity.class), 1100);
    }

    /**
     * With media, the file is uploaded first and its returned path becomes titleFilePath. Without
     * media, the reply is posted straight away with an empty path. An upload failure shows a toast
     * and does not post the text.
     */
    public void commitForwardFinal(final String text, final Uri localMediaUri, boolean isForward) {
        //如果不为空，则上传图片
        if (null != localMediaUri) {
            Map<String, File> params = new HashMap();
            String path = FileUtil.getRealPathFromUri(getActivity(), localMediaUri);
            File file = new File(path);
            // The file is put under the "file" key only when the resolved path exists on disk.
            if (file.exists()) {
                params.put("file", file);

            }
            UploadUtil uploadUtil = new UploadUtil(getActivity());
            uploadUtil.getPicPath(params, new UploadUtil.PathCallBack() {
                @Override
                public void success(String path) {
                    uploadComment(path, text);
                }

                @Override
                public void failure(String description) {
                    ToastUtil.show("失败!");
                }
            });
        } else {
            uploadComment("", text);
        }
    }
}
