/*
 * Uploads a list of files to a group one at a time, then registers them with the server in one
 * saveFile request. send copies the list and starts upload, which takes the head file. Each upload
 * success adds a JSON entry and the file to two accumulators, then recurses on the rest. When
 * nothing is left, save posts groupId, userId, deviceType and the entries. Only a response whose
 * status is the string "200" records the sent files locally and fires the callback.
 */
package com.galmera.dailynews.group.controller;

import android.content.Context;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往群里发文件：逐个上传选中的文件，再把文件名、大小、地址登记到群文件（saveFile）。
 * 本机已有的群文件记在 "sendfilelist"+用户 id 下，每条为 文件名 + FILETAG + 本地路径。
 */
public class SendFileController {

    /** 记录中文件名与本地路径的分隔；GroupFileActivity 以它 split，故不含正则特殊字符 */
    public static final String FILETAG = "#FILE#";

    /**
     * Called once, after the server accepts the registration; no failure path calls it.
     */
    public interface SendCallback {
        void sent();
    }

    private final Context context;
    private final String groupId;
    private final HttpProxy httpProxy = new HttpProxy();

    public SendFileController(Context context, String groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * 记下本机已有的一个群文件
     */
    public static void saveRecord(String fileName, String path) {
        // Records are per user. Each call appends, so saving the same file twice leaves two
        // entries. Example: a.pdf at /sdcard/a.pdf becomes "a.pdf#FILE#/sdcard/a.pdf".
        String key = "sendfilelist" + LoginKeyUtil.getBizUserId();
        List<String> list = PreferenceHelper.getList(key);
        list.add(fileName + FILETAG + path);
        PreferenceHelper.setList(key, list);
    }

    public void send(List<File> files, SendCallback callback) {
        // The copy is consumed by remove(0), so the caller's list is left as it was.
        upload(new ArrayList<>(files), new ArrayList<File>(), new JSONArray(), callback);
    }

    /**
     * 上传 rest 中的第一个，成功后接着上传其余的；全部上传后登记
     */
    private void upload(final List<File> rest, final List<File> sent, final JSONArray uploaded, final SendCallback callback) {
        if (rest.isEmpty()) {
            save(sent, uploaded, callback);
            return;
        }
        // rest shrinks by one per step, so the recursion ends after as many uploads as there were
        // files.
        final File file = rest.remove(0);
        HashMap<String, File> map = new HashMap<>();
        map.put(file.getName(), file);
        new UploadUtil(context).getFilePath(map, new UploadUtil.PathCallBack() {
            @Override
            public void success(String path) {
                // If building the entry throws, the file is neither listed for the server nor
                // recorded locally, yet the chain still moves on to the next file.
                try {
                    JSONObject one = new JSONObject();
                    one.put("fileName", file.getName());
                    one.put("fileSize", file.length());
                    one.put("url", path);
                    uploaded.put(one);
                    sent.add(file);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                upload(rest, sent, uploaded, callback);
            }

            @Override
            public void failure(String msg) {
                // No further upload is started here, so save and the callback are not reached
                // after a failed file.
                ToastUtil.show(file.getName() + " 上传失败");
            }
        });
    }

    private void save(final List<File> sent, JSONArray uploaded, final SendCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("groupId", groupId);
            body.put("userId", LoginKeyUtil.getBizUserId());
            body.put("deviceType", "1");
            body.put("files", uploaded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpProxy.saveFile(body.toString(), new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A status other than "200" shows the server message and skips both the local
                    // records and the callback.
                    if (!"200".equals(object.optString("status"))) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    // 上传者本机已有这些文件
                    for (File file : sent) {
                        saveRecord(file.getName(), file.getAbsolutePath());
                    }
                    ToastUtil.show("上传成功");
                    callback.sent();
                } catch (JSONException e) {
                    ToastUtil.show("上传失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
