/*
 * Publishes a short video that is already on the device: the user writes a description (and a
 * title, unless the screen was opened from VideoFragment) and taps publish. With no taskId,
 * publisSth hands the local path to UploadUtil and passes the returned values to commitVideo.
 * commitVideo either posts a reply through ReleaseQuesUtil or sends a signed request that shows
 * upload progress. With a taskId, publisTask runs the same UploadUtil step but saves the result
 * through SaveTaskContentUtils. Each publish route finishes the activity only after a reported
 * success.
 */
package com.galmera.dailynews.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.CountingRequestBody;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.question.entity.CommitEntity;
import com.galmera.dailynews.task.SaveTaskContentUtils;
import com.galmera.dailynews.util.DebugUtils;
import com.galmera.dailynews.util.ReleaseQuesUtil;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoActivity2 extends BasicActivity implements View.OnClickListener {
    private String from;
    private String path;
    private String taskId;
    /**
     * Set when launched from VideoFragment; hides the title field, skips the title check and makes
     * commitVideo post a reply instead of a new video.
     */
    private boolean fromVideo = false;
    /**
     * Parent item for a reply; stays "" unless the intent carries the extra, and only the reply
     * branch of commitVideo reads it.
     */
    private String parentContentId = "";

    ImageView imgView;
    ImageView image_left;
    EditText video_title;
    EditText video_content;
    TextView text_publish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_publish_video2);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        taskId = intent.getStringExtra("taskId");

        // path is read only for these two from values; any other caller leaves it null, so
        // publishing stops at the "file missing" toast.
        if ("shortvideo".equals(from)) {
            path = intent.getStringExtra("path");
        }
        if ("VideoFragment".equals(from)) {
            path = intent.getStringExtra("path");
            fromVideo = true;
        }

        if (getIntent().hasExtra("parentContentId")) {
            parentContentId = getIntent().getStringExtra("parentContentId");
        }

        initView();
        initImage();
    }

    private void initView() {
        imgView = (ImageView) findViewById(R.id.img);
        image_left = (ImageView) findViewById(R.id.image_left);
        video_title = (EditText) findViewById(R.id.video_title);
        video_content = (EditText) findViewById(R.id.video_content);
        text_publish = (TextView) findViewById(R.id.text_publish);
        image_left.setOnClickListener(this);
        text_publish.setOnClickListener(this);

        if (fromVideo) {
            video_title.setVisibility(View.GONE);
        }

    }

    /**
     * 加载小视频第一帧图片到View
     */
    private void initImage() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Glide.with(PublishVideoActivity2.this).load(path).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(imgView);
    }


    /**
     * Task route: the same checks as publisSth, but the request carries taskId and an empty
     * columnId, and the values from UploadUtil go to SaveTaskContentUtils instead of commitVideo.
     */
    private void publisTask() {
        String str_video_title = video_title.getText().toString();
        // The title check is skipped in reply mode because the field is hidden. The trimmed text
        // is checked, so a title of only spaces is rejected, while str_video_title keeps the
        // untrimmed text for the request.
        if (!fromVideo) {
            if (TextUtils.isEmpty(video_title.getText().toString().trim())) {
                ToastUtil.show("请编写标题!");
                return;
            }
        }

        String contentStr = video_content.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show("请编写描述信息!");
            return;
        }

        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(PublishVideoActivity2.this);
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("title", str_video_title);
        params.put("content", contentStr);
        params.put("fileType", "3");
        params.put("columnId", "");
        params.put("columnType", "1");
        params.put("taskId", taskId);



        HashMap<String, File> files = new HashMap<>();
        // Checked after the login check, so a logged-out user is sent to the user centre even when
        // no video path was passed.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show("视频文件不存在");
            return;
        }

        new UploadUtil(PublishVideoActivity2.this).getVideoPath(path, new UploadUtil.PathCallBack() {
            @Override
            public void success(String s) {
                // UploadUtil reports its result as comma-separated fields: the file path, then the
                // cover, then a duration that DateUtil.StirngtoMiu converts into timeLen. For
                // "a,b,c" all three keys are set, a single field sets only titleFilePath, and
                // fields after the third are ignored.
                String[] split = s.split(",");
                if (split.length == 1){
                    params.put("titleFilePath", "" + split[0]);
                    Log.i("UploadUtil", "titleFilePath = " + split[0]);
                }else if (split.length == 2){
                    params.put("titleFilePath", "" + split[0]);
                    params.put("videoCover", "" + split[1]);
                    Log.i("UploadUtil", "titleFilePath = " + split[0]);
                    Log.i("UploadUtil", "videoCover = " + split[1]);
                }else if (split.length > 2){
                    params.put("titleFilePath", "" + split[0]);
                    params.put("videoCover", "" + split[1]);
                    params.put("timeLen", "" + DateUtil.StirngtoMiu(split[2]));
                    Log.i("UploadUtil", "titleFilePath = " + split[0]);
                    Log.i("UploadUtil", "videoCover = " + split[1]);
                    Log.i("UploadUtil", "timeLen = " + split[2]);
                    Log.i("UploadUtil", "timeLen = " + DateUtil.StirngtoMiu(split[2]));
                }
                new SaveTaskContentUtils(PublishVideoActivity2.this).saveContent(params, new SaveTaskContentUtils.SaveCallBack() {
                    @Override
                    public void success(String string) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // getString throws when status is missing, which lands in the catch; a
                            // numeric 200 also matches because org.json converts it to the string
                            // "200".
                            if ("200".equals(jsonObject.getString("status"))) {
                                ToastUtil.show("发布成功,等待审核");
                                finish();
                                JSONObject jobj = jsonObject.optJSONObject("data");
                                String pointsStr = jobj == null ? "" : jobj.optString("points");
                                int todayPoints = Common.getPoints(pointsStr);
                                Common.task_number_vote = todayPoints;
                                Common.integralDialog(PublishVideoActivity2.this, "TASK_VOTE");
                            } else {
                                // In debug builds the raw response is also logged and shown before
                                // the generic failure toast.
                                if (DebugUtils.isApkInDebug()) {
                                    Log.e("发视频", jsonObject.toString());
                                    ToastUtil.show(jsonObject.toString());
                                }
                                ToastUtil.show("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every outcome, including a body that fails to parse.
                        dismissProgress();
                    }

                    @Override
                    public void failure(String error) {
                        dismissProgress();
                    }
                });
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("网络不给力");
                dismissProgress();
            }
        });
    }

    /**
     * Default route when there is no taskId: checks the form, has UploadUtil process the local
     * file, copies its result fields into params and hands them to commitVideo.
     */
    private void publisSth() {
        String str_video_title = video_title.getText().toString();
        if (!fromVideo) {
            if (TextUtils.isEmpty(video_title.getText().toString().trim())) {
                ToastUtil.show("请编写标题!");
                return;
            }
        }

        String contentStr = video_content.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show("请编写描述信息!");
            return;
        }

        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(PublishVideoActivity2.this);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("title", str_video_title);
        params.put("content", contentStr);
        params.put("fileType", "3");
        params.put("columnId", "c05c5500-471c-4322-81d6-e5f212f663fa");
        params.put("columnType", "1");

        HashMap<String, File> files = new HashMap<>();
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show("视频文件不存在");
            return;
        }

        new UploadUtil(PublishVideoActivity2.this).getVideoPath(path, new UploadUtil.PathCallBack() {
            @Override
            public void success(String s) {
                String[] split = s.split(",");
                if (split.length == 1){
                    params.put("titleFilePath", "" + split[0]);
                    Log.i("UploadUtil", "titleFilePath = " + split[0]);
                }else if (split.length == 2){
                    params.put("titleFilePath", "" + split[0]);
                    params.put("videoCover", "" + split[1]);
                    Log.i("UploadUtil", "titleFilePath = " + split[0]);
                    Log.i("UploadUtil", "videoCover = " + split[1]);
                }else if (split.length > 2){
                    params.put("titleFilePath", "" + split[0]);
                    params.put("videoCover", "" + split[1]);
                    params.put("timeLen", "" + DateUtil.StirngtoMiu(split[2]));
                    Log.i("UploadUtil", "titleFilePath = " + split[0]);
                    Log.i("UploadUtil", "videoCover = " + split[1]);
                    Log.i("UploadUtil", "timeLen = " + split[2]);
                    Log.i("UploadUtil", "timeLen = " + DateUtil.StirngtoMiu(split[2]));
                }
                commitVideo(params);
            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("网络不给力");
                dismissProgress();
            }
        });

    }

    /**
     * Two ways out. Reply mode sends the content, cover and file path to ReleaseQuesUtil along
     * with parentContentId. Otherwise params are signed through TokenUtils and posted behind an
     * upload progress dialog.
     */
    private void commitVideo(HashMap<String, String> params) {
        //小视频发回复
        if (fromVideo) {
            // Progress is dismissed before the reply request, and only a success callback is
            // supplied to ReleaseQuesUtil.
            dismissProgress();
            new ReleaseQuesUtil(PublishVideoActivity2.this).releaseInfo(params.get("content"), params.get("videoCover"),params.get("titleFilePath"), parentContentId, new ReleaseQuesUtil.ReleaseListener() {
                @Override
                public void success(CommitEntity commitEntity) {
                    ToastUtil.show("提交成功,等待审核");
                    finish();
                }
            });
            Log.i("video",params.get("titleFilePath"));
            return;
        }



        //小视频发小视频
        HashMap<String, String> signParams = TokenUtils.getParams(params);
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    // A body containing both token markers is treated as a token response. The
                    // token is stored and the whole request is sent again, returning before
                    // dismissProgress because the retry opens its own dialog.
                    if (data.contains(TokenUtils.RESPSIGN) && data.contains(TokenUtils.CODE)) {
                        TokenUtils.getToken(data);
                        commitVideo(params);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(data);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtil.show("发布成功,等待审核");
                        finish();
                        JSONObject jobj = jsonObject.optJSONObject("data");
                        String pointsStr = jobj == null ? "" : jobj.optString("points");
                        int todayPoints = Common.getPoints(pointsStr);
                        Common.task_number_vote = todayPoints;
                        Common.integralDialog(PublishVideoActivity2.this, "TASK_VOTE");
                    } else {
                        if (DebugUtils.isApkInDebug()) {
                            Log.e("发视频", jsonObject.toString());
                            ToastUtil.show(jsonObject.toString());
                        }
                        ToastUtil.show("发布失败");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgress();
            }

            @Override
            public void failure(String data) {
                ToastUtil.show("网络不给力");
                dismissProgress();
            }

            @Override
            public void onFail() {
                super.onFail();
                ToastUtil.show("网络不给力");
                dismissProgress();
            }

            @Override
            public void errorResponsData(int respCode, String data) {
                super.errorResponsData(respCode, data);
                ToastUtil.show("网络不给力");
                dismissProgress();
            }
        };
        // The dialog is recreated on each call, then switched to an upload view whose progress bar
        // onProgress fills.
        initProgressDialog();
        showProgress();
        dialog.setTitle("正在上传");
        dialog.setContent("");
        dialog.getProgressBar().setVisibility(View.VISIBLE);

        CountingRequestBody.ProgressListener progressListener = new CountingRequestBody.ProgressListener() {
            @Override
            public void onProgress(long byteWritten, long contentLength, boolean done) {
                // Percentage of bytes written, truncated: 512000 of 2048000 bytes gives 25.
                // Because the division is in float, a contentLength of 0 yields NaN (cast to 0) or
                // Infinity (cast to Integer.MAX_VALUE) rather than throwing.
                int progress = (int) ((byteWritten / (float) contentLength) * 100);


                if (dialog != null) {
                    dialog.setProgress(progress);
                }

                Log.e("ProgressListener", progress + "%");
            }
        };
        // No file map is passed; the video is referenced in this request only through the
        // titleFilePath and videoCover values taken from UploadUtil's result.
        httpProxy.publishVideoWithProgress(signParams, null, progressListener, responsStringData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.text_publish:
                // A non-empty taskId switches publishing to the task route.
                if (StringUtils.isEmpty(taskId)) {
                    publisSth();
                } else {
                    publisTask();
                }

                break;
        }
    }

}
