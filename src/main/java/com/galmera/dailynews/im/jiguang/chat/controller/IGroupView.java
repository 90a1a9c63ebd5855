package com.galmera.dailynews.im.jiguang.chat.controller;

/**
 * 群成员操作（禁言、设管理员）所在的页面，交给 GroupPresenter 的视图
 */
public interface IGroupView {
}
