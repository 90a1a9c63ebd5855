/*
 * Uploads a local audio or video file, or a caller-built map of files, to the server through
 * HttpProxy and hands the returned path to a PathCallBack. The constructor shows a non-cancelable
 * progress dialog. The shared ProgressListener updates it as bytes go out, and near the end it
 * messages the Handler, which retitles the dialog and makes it cancelable while the server
 * replies. Every upload method first checks for a network, then sends the same three form fields,
 * parses the JSON reply and dismisses the dialog. The dialog, the offline flag and the last-set
 * callback are shared by all calls on one instance.
 */
package com.galmera.dailynews.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.CountingRequestBody;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
    private String TAG = UploadUtil.class.getSimpleName();
    private Context context;
    private HttpProxy httpProxy;

    /**
     * Shows the progress dialog as soon as an instance exists, before any upload starts, so the
     * context must be one that can show a window, such as an Activity. Field initializers have
     * already run, so listener and handler exist. dialog has no initializer, though, and is still
     * null here, so each instance builds its own. The bar is determinate from 0 to 100, and back
     * presses or outside taps cannot dismiss it until the Handler lifts that.
     */
    public UploadUtil(Context context) {
        this.context = context;
        httpProxy = new HttpProxy();
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context).title("正在上传资源...")
                    .progress(false, 100)
                    .cancelable(false).build();
        }
        dialog.getProgressBar().setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Only the constructor shows this dialog. Every completion path below dismisses it and nothing
     * shows it again, so a second upload on the same instance runs with no visible progress.
     */
    protected MaterialDialog dialog;

    /**
     * Receives the outcome of one upload: success with the server's data string, or failure with a
     * message. That message is the server's text, a fixed local text, or "" when the server sent
     * no message field.
     */
    public interface PathCallBack {
        void success(String path);
        void failure(String msg);
    }

    /**
     * Each get*Path call overwrites this, and only the progress listener's offline report reads
     * it. The response handlers use the method parameter, which shadows this field, so with
     * overlapping uploads on one instance the offline report goes to whichever callback was set
     * last.
     */
    private PathCallBack pathCallBack;

    /**
     * Set by the first progress tick that finds the network gone, so the loss is reported once.
     */
    private boolean offline;

    /**
     * Uploads one audio file by path. With no network it reports failure at once and opens an
     * alert, and no request is sent. If the path names no existing file, it dismisses the dialog
     * and reports a missing-audio failure without a request. Otherwise the outcome comes through
     * the ResponsStringData handed to uploadAudio.
     */
    public void getAudioPath(String localPath, final PathCallBack pathCallBack) {
        this.pathCallBack = pathCallBack;
        if(NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE){
            // Failure is reported before the alert appears, so the caller learns of it even if the
            // user never taps the button.
            pathCallBack.failure("网络加载失败");
            new AlertDialog.Builder(context)
                    .setMessage("暂无网络访问，请检查网络")
                    .setNegativeButton("确定", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // dialog was built in the constructor, so it exists here. This tap is
                            // what closes the non-cancelable progress dialog that the early return
                            // leaves open.
                            dialog.dismiss();
                            dialogInterface.dismiss();
                        }
                    }).show();
            return;
        }
        HashMap<String, File> fileMap = new HashMap<>();
        File file = new File(localPath);
        if (file.exists()) {
            // Only one entry, keyed "file", goes into the file map.
            fileMap.put("file", file);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("source", "4");
            paramMap.put("nodeId", "1000000");
            // The same three form fields go with every upload in this class; string concatenation
            // turns the login id into text.
            paramMap.put("userId", LoginKeyUtil.getBizUserId() + "");

            // listener is the shared progress listener, so this upload drives the same bar and
            // offline check as any other on this instance.
            httpProxy.uploadAudio(paramMap, fileMap, listener, new ResponsStringData() {
                @Override
                public void success(String msg) {
                    Log.i(TAG, msg);
                    if (dialog != null) {
                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // is not valid JSON.
                        dialog.dismiss();
                    }
                    JSONObject jsonObject = null;
                    try {
                        // If msg is not a JSON object, the JSONException is only printed and
                        // neither callback method runs.
                        jsonObject = new JSONObject(msg);
                        String status = jsonObject.optString("status");
                        // optString turns a numeric status into text, so both "200" and 200 match.
                        // A missing status reads as "" and takes the failure branch.
                        if ("200".equalsIgnoreCase(status)) {
                            String path = jsonObject.optString("data");
                            // An empty data field on a 200 response is reported as a failure with
                            // the server's message.
                            if (!StringUtils.isEmpty(path)) {
                                Log.i(TAG, "data = " + path);
                                pathCallBack.success(path);

                            } else {
                                pathCallBack.failure(jsonObject.optString("message"));
                            }
                        } else {
                            // A non-200 status shows the server message and tells the callback.
                            ToastUtil.show(jsonObject.optString("message"));
                            pathCallBack.failure(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(String msg) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Transport-level failure from HttpProxy: the same message goes to a toast and
                    // to the callback.
                    ToastUtil.show(msg);
                    Log.i(TAG, "failure" + msg);
                    pathCallBack.failure(msg);
                }
            });
        } else {
            if (dialog != null) {
                // No request was made, so nothing else would close this non-cancelable dialog.
                dialog.dismiss();
            }
            ToastUtil.show("音频文件不存在");
            pathCallBack.failure("音频文件不存在");
        }
    }

    /**
     * Same flow as getAudioPath, but the file goes through uploadVideos and a missing file gives a
     * missing-video failure. The data string is passed on unchanged.
     */
    public void getVideoPath(String localPath, final PathCallBack pathCallBack) {
        this.pathCallBack = pathCallBack;
        if(NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE){
            pathCallBack.failure("网络加载失败");
            new AlertDialog.Builder(context)
                    .setMessage("暂无网络访问，请检查网络")
                    .setNegativeButton("确定", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            dialogInterface.dismiss();
                        }
                    }).show();
            return;
        }
        HashMap<String, File> fileMap = new HashMap<>();
        File file = new File(localPath);
        if (file.exists()) {
            fileMap.put("file", file);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("source", "4");
            paramMap.put("nodeId", "1000000");
            paramMap.put("userId", LoginKeyUtil.getBizUserId() + "");

            // Shares listener with the other uploads, so progress and the offline check work
            // exactly as for audio.
            httpProxy.uploadVideos(paramMap, fileMap, listener, new ResponsStringData() {
                @Override
                public void success(String msg) {
                    Log.i(TAG, msg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg);
                        String status = jsonObject.optString("status");
                        if ("200".equalsIgnoreCase(status)) {
                            String path = jsonObject.optString("data");
                            if (!StringUtils.isEmpty(path)) {
                                Log.i(TAG, "data = " + path);
                                pathCallBack.success(path);
                            } else {
                                pathCallBack.failure(jsonObject.optString("message"));
                            }
                        } else {
                            ToastUtil.show(jsonObject.optString("message"));
                            pathCallBack.failure(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(String msg) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(msg);
                    Log.i(TAG, "failure" + msg);
                    pathCallBack.failure(msg);
                }
            });
        } else {
            if (dialog != null) {
                // As in the audio case, the dialog must close here because no request will end it.
                dialog.dismiss();
            }
            ToastUtil.show("视频文件不存在");
            pathCallBack.failure("视频文件不存在");
        }

    }

    /**
     * Uploads a caller-built map of part names to files and does not check that the files exist.
     * Java picks this overload over the Map one whenever the argument's static type is HashMap,
     * and both bodies match. Unlike the audio and video versions, it also overrides onFail: that
     * handler closes the dialog and reports a fixed upload-failure text.
     */
    public void getPicPath(HashMap<String, File> fileMap, final PathCallBack pathCallBack) {
        this.pathCallBack = pathCallBack;
        Log.i(TAG, "getPicPath");
        if(NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE){
            pathCallBack.failure("网络加载失败");
            new AlertDialog.Builder(context)
            .setMessage("暂无网络访问，请检查网络")
            .setNegativeButton("确定", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    dialogInterface.dismiss();
                }
            }).show();
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("source", "4");
        paramMap.put("nodeId", "1000000");
        paramMap.put("userId", LoginKeyUtil.getBizUserId() + "");
        // fileMap goes through as given, so the part names are whatever keys the caller chose.
        httpProxy.uploadImages(paramMap, fileMap, listener, new ResponsStringData() {
            @Override
            public void success(String msg) {
                Log.i(TAG, msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(msg);
                    String status = jsonObject.optString("status");
                    if ("200".equalsIgnoreCase(status)) {
                        String path = jsonObject.optString("data");
                        if (!StringUtils.isEmpty(path)) {
                            Log.i(TAG, path);
                            pathCallBack.success(path);
                        } else {
                            pathCallBack.failure(jsonObject.optString("message"));
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                        pathCallBack.failure(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "failure" + msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(msg);
                pathCallBack.failure(msg);
            }

            @Override
            public void onFail() {
                // super.onFail() runs first so the base handling still happens before this one
                // closes the dialog and reports.
                super.onFail();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show("文件上传失败");
                pathCallBack.failure("文件上传失败");
            }
        });
    }

    /**
     * Same as the HashMap getPicPath, but sent with uploadFiles. On success it passes on the data
     * string without its first comma-separated entry.
     */
    public void getFilePath(HashMap<String, File> fileMap, final PathCallBack pathCallBack) {
        this.pathCallBack = pathCallBack;
        Log.i(TAG, "getPicPath");
        if(NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE){
            pathCallBack.failure("网络加载失败");
            new AlertDialog.Builder(context)
                    .setMessage("暂无网络访问，请检查网络")
                    .setNegativeButton("确定", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            dialogInterface.dismiss();
                        }
                    }).show();
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("source", "4");
        paramMap.put("nodeId", "1000000");
        paramMap.put("userId", LoginKeyUtil.getBizUserId() + "");
        // Same shared listener and form fields as the other uploads; only the success handling
        // below differs.
        httpProxy.uploadFiles(paramMap, fileMap, listener, new ResponsStringData() {
            @Override
            public void success(String msg) {
                Log.i(TAG, msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(msg);
                    String status = jsonObject.optString("status");
                    if ("200".equalsIgnoreCase(status)) {
                        String path = jsonObject.optString("data");
                        if (!StringUtils.isEmpty(path)) {
                            Log.i(TAG, path);
                            // Takes data as a comma-separated list and drops the first entry. For
                            // example, "a,b,c" gives firstPath "a", then ",b,c", then "b,c"; a
                            // single entry gives "".
                            String firstPath = path.split(",")[0];
                            // A leading empty entry works too: ",b" splits into "" and "b", so
                            // substring(0) keeps ",b" and replaceFirst strips the comma, giving
                            // "b".
                            path = path.substring(firstPath.length()).replaceFirst("^,", "");
                            pathCallBack.success(path);
                        } else {
                            pathCallBack.failure(jsonObject.optString("message"));
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                        pathCallBack.failure(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "failure" + msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(msg);
                pathCallBack.failure(msg);
            }

            @Override
            public void onFail() {
                super.onFail();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show("文件上传失败");
                pathCallBack.failure("文件上传失败");
            }
        });
    }



    /**
     * Map overload of getPicPath, chosen when the argument's static type is Map or a non-HashMap
     * implementation such as TreeMap. Its flow matches the HashMap version step for step.
     */
    public void getPicPath(Map<String,File> map, final PathCallBack pathCallBack) {
        this.pathCallBack = pathCallBack;
        Log.i(TAG, "getPicPath");
        if(NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE){
            pathCallBack.failure("网络加载失败");
            new AlertDialog.Builder(context)
                    .setMessage("暂无网络访问，请检查网络")
                    .setNegativeButton("确定", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            dialogInterface.dismiss();
                        }
                    }).show();
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("source", "4");
        paramMap.put("nodeId", "1000000");
        paramMap.put("userId", LoginKeyUtil.getBizUserId() + "");
        httpProxy.uploadImages(paramMap, map, listener, new ResponsStringData() {
            @Override
            public void success(String msg) {
                Log.i(TAG, msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(msg);
                    String status = jsonObject.optString("status");
                    if ("200".equalsIgnoreCase(status)) {
                        String path = jsonObject.optString("data");
                        if (!StringUtils.isEmpty(path)) {
                            Log.i(TAG, path);
                            pathCallBack.success(path);
                        } else {
                            pathCallBack.failure(jsonObject.optString("message"));
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                        pathCallBack.failure(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "failure" + msg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(msg);
                pathCallBack.failure(msg);
            }

            @Override
            public void onFail() {
                super.onFail();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show("文件上传失败");
                pathCallBack.failure("文件上传失败");
            }
        });
    }

    /**
     * One listener object serves every upload on this instance, and it runs on the upload's
     * thread.
     */
    CountingRequestBody.ProgressListener listener = new CountingRequestBody.ProgressListener() {
        @Override
        public void onProgress(long currentBytes, long totalBytes, boolean isDone) {
            // Whole percent of bytes sent, truncated. For example, 512 of 2048 gives 0.25 × 100 =
            // 25, and 2047 of 2048 gives 99.95, which becomes 99. With totalBytes 0, 0 of 0 is NaN
            // and casts to 0, while any bytes over 0 give Infinity and cast to Integer.MAX_VALUE.
            int progress = (int) ((((float) currentBytes) / totalBytes)*100);
            Log.i(TAG, "" + progress);
            // This runs on the upload's thread at every progress tick. The first tick that finds
            // the network gone calls failure and opens the alert, once, on the main thread.
            // Nothing here stops the request.
            if(!offline && NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE){
                // Set before posting, so later ticks skip this block even while the Runnable still
                // waits in the queue. Nothing here clears it, so an instance reports network loss
                // at most once.
                offline = true;
                // handler posts to the Looper of the thread that built this object, so the
                // callback and the alert run there rather than on the upload thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pathCallBack.failure("网络加载失败");
                        new AlertDialog.Builder(context)
                                .setMessage("暂无网络访问，请检查网络")
                                .setNegativeButton("确定", new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if(dialog != null){
                                            dialog.dismiss();
                                        }
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                    }
                });
            }
            if (dialog != null) {
                // Updated on every tick, including the one that found the network gone.
                dialog.setProgress(progress);
            }

            // Every tick at 99 or above sends another message. handleMessage applies the same
            // title and value each time, so repeats leave the dialog unchanged.
            if (progress >= 99) {
                //上传已完毕，显示正在处理
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this UploadUtil. That thread must have a Looper, normally the main thread, or construction
     * throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. It holds the bar at 99 rather than 100 while the server
            // finishes and makes the dialog cancelable, so the user can close it before the reply
            // arrives.
            if (msg.what == 1 && dialog != null) {
                dialog.setTitle("请稍等...");
                dialog.setProgress(99);
                dialog.setCancelable(true);
            }
        }
    };


}
