/*
 * Callbacks a group settings screen implements; each receives the outcome of one request, such as
 * the admin flag as a string or the accepted new name.
 */
package com.galmera.dailynews.im.jiguang.chat.Interface;

import com.galmera.dailynews.im.jiguang.chat.model.GroupInfor;
import com.galmera.dailynews.im.jiguang.chat.model.GroupTag;

import java.util.List;

/**
 * 群设置页：GroupSetPresenter 的请求结果回到这里
 */
public interface IGroupSetView {

    void exitGroupSuccess();

    void checkAdminSuccess(String isAdmin);

    void findTagsSuccess(List<GroupTag> groupTags);

    void getGroupInfoSuccess(GroupInfor body);

    void updateGroupNameSuccess(String name);

    void updateGroupDescSuccess(String desc);
}
