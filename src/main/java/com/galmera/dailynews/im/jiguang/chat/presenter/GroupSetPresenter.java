/*
 * Runs the group settings page's server calls and reports results to IGroupSetView. Every call
 * goes through Reply, which parses the body and runs the call's ok only for status "200".
 * Otherwise Reply shows the server message or a parse-failure toast, so the view hears only about
 * successes. Leaving a group happens in order: first the server call, then, if it succeeds,
 * leaving the JMessage group by its numeric id, after which the view is told.
 */
package com.galmera.dailynews.im.jiguang.chat.presenter;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.im.jiguang.chat.Interface.IGroupSetView;
import com.galmera.dailynews.im.jiguang.chat.model.GroupInfor;
import com.galmera.dailynews.im.jiguang.chat.model.GroupTag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群设置页的请求：群信息、标签、管理员判断、改群名与群介绍、退群与解散；结果交回 IGroupSetView
 */
public class GroupSetPresenter {

    /**
     * Gets only success callbacks; errors are shown as toasts and never reach it.
     */
    private final IGroupSetView view;
    private final HttpProxy httpProxy = new HttpProxy();

    public GroupSetPresenter(IGroupSetView view) {
        this.view = view;
    }

    /**
     * Gson fills GroupInfor's name and remarks from matching keys in data.
     */
    public void getGroupInfo(String id) {
        httpProxy.groupInfo(id, new Reply() {
            @Override
            void ok(JSONObject object) {
                // A 200 reply without a data object calls nothing on the view.
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    view.getGroupInfoSuccess(new Gson().fromJson(data.toString(), GroupInfor.class));
                }
            }
        });
    }

    public void findTags(String id) {
        httpProxy.findTags(id, new Reply() {
            @Override
            void ok(JSONObject object) {
                JSONArray data = object.optJSONArray("data");
                // Missing data becomes an empty list, so findTagsSuccess is still called, with no
                // tags.
                List<GroupTag> tags = new Gson().fromJson(data == null ? "[]" : data.toString(),
                        new TypeToken<List<GroupTag>>() { }.getType());
                view.findTagsSuccess(tags);
            }
        });
    }

    /**
     * 回传 "1" 表示当前用户是这个群的管理员
     */
    public void checkAdmin(String id) {
        httpProxy.checkAdmin(id, new Reply() {
            @Override
            void ok(JSONObject object) {
                // Passes the data field as text; absent data is passed as empty text, which is not
                // "1".
                view.checkAdminSuccess(object.optString("data"));
            }
        });
    }

    public void updateGroupName(String id, final String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        httpProxy.groupEdit(params, new Reply() {
            @Override
            void ok(JSONObject object) {
                // Reports the name that was sent, not one read back from the reply.
                view.updateGroupNameSuccess(name);
            }
        });
    }

    public void updateGroupDesc(String id, final String desc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("remarks", desc);
        httpProxy.groupEdit(params, new Reply() {
            @Override
            void ok(JSONObject object) {
                // Likewise reports the description that was sent.
                view.updateGroupDescSuccess(desc);
            }
        });
    }

    /**
     * 成员退群：服务端退出后也离开极光群 gid
     */
    public void exitGroup(String id, final long gid) {
        // The IM group is left only after the server accepts the exit.
        httpProxy.exitGroup(id, new Reply() {
            @Override
            void ok(JSONObject object) {
                leaveImGroup(gid);
            }
        });
    }

    /**
     * 群主退出，群随之解散
     */
    public void disbandGroup(String id, final long gid) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike exitGroup, this call sends both the user id and the group id as parameters.
        params.put("userId", LoginKeyUtil.getBizUserId());
        params.put("groupId", id);
        httpProxy.createrExitGroup(params, new Reply() {
            @Override
            void ok(JSONObject object) {
                leaveImGroup(gid);
            }
        });
    }

    private void leaveImGroup(long gid) {
        JMessageClient.exitGroup(gid, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // Runs for every result code of the IM exit, zero or not.
                view.exitGroupSuccess();
            }
        });
    }

    /**
     * status 为 "200" 时交给 ok，否则提示服务端的 message
     */
    private abstract static class Reply extends ResponsStringData {

        /**
         * Runs only for status "200" and receives the whole parsed reply, not just its data.
         */
        abstract void ok(JSONObject object);

        @Override
        public void success(String s) {
            try {
                JSONObject object = new JSONObject(s);
                // Compared as a string, so both "200" and 200 in the JSON pass.
                if ("200".equals(object.optString("status"))) {
                    ok(object);
                } else {
                    ToastUtil.show(object.optString("message"));
                }
            } catch (JSONException e) {
                // Reached for a body that is not a JSON object; neither ok nor the view is called.
                ToastUtil.show("数据解析失败");
            }
        }

        @Override
        public void failure(String s) {
            ToastUtil.show(s);
        }
    }
}
