/*
 * Sends a group's member actions to the server: muting or unmuting a member, and making or
 * unmaking an admin. Each public method builds its parameter map and passes a Reply that holds the
 * text to show. Reply shows that text when the status is "200" and the server's message otherwise.
 */
package com.galmera.dailynews.im.jiguang.chat.controller;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员操作：禁言、设为或取消管理员；结果以提示告知
 */
public class GroupPresenter {

    private final IGroupView view;
    private final HttpProxy httpProxy = new HttpProxy();

    public GroupPresenter(IGroupView view) {
        this.view = view;
    }

    /**
     * isSilence：1 禁言，0 解除
     */
    public void setUserSilence(String groupId, String memberId, int isSilence) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("memberId", memberId);
        params.put("isSilence", String.valueOf(isSilence));
        // Any value other than 1, not only 0, gets the unmute text, while the value itself is sent
        // as given.
        httpProxy.setUserSilence(params, new Reply(isSilence == 1 ? "已禁言" : "已解除禁言"));
    }

    public void addManager(String groupId, String memberId) {
        httpProxy.addManagers(managerParams(groupId, memberId), new Reply("已设为管理员"));
    }

    public void delManager(String groupId, String memberId) {
        httpProxy.delManagers(managerParams(groupId, memberId), new Reply("已取消管理员"));
    }

    /**
     * Both manager calls send the member under the key "userId". setUserSilence uses "memberId"
     * instead.
     */
    private HashMap<String, String> managerParams(String groupId, String memberId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", memberId);
        return params;
    }

    /**
     * Static, so a reply holds no reference to the presenter or its view.
     */
    private static class Reply extends ResponsStringData {
        private final String done;

        Reply(String done) {
            this.done = done;
        }

        @Override
        public void success(String s) {
            try {
                JSONObject object = new JSONObject(s);
                // The status is compared as a string; a numeric 200 in the JSON still matches
                // because optString turns it into "200".
                ToastUtil.show("200".equals(object.optString("status")) ? done : object.optString("message"));
            } catch (JSONException e) {
                ToastUtil.show("操作失败");
            }
        }

        @Override
        public void failure(String s) {
            // Shows the error text exactly as the HTTP layer passes it.
            ToastUtil.show(s);
        }
    }
}
