/*
 * Shows one author's posts in one column, using BizListFragment's list and paging. Whenever the
 * parent reports a page result, success or failure, the fragment ignores it and requests the same
 * page number through loadAuthorList, filtered by the author id and column id stored in its
 * arguments. Only that second response is passed up to the parent's loadNewsSuccess or
 * loadNewsFail. Arguments must be set through newInstance so the keys read later exist.
 */
package com.galmera.dailynews.author;

import android.os.Bundle;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;

import java.util.HashMap;

/**
 * 作者主页的一个栏目：这位作者在该栏目下发的内容，列表的样式与交互同 BizListFragment。
 * 列表每要一页，就取作者在这一栏目下的同一页（loadAuthorList）交给列表。
 */
public class CountryAllFragment extends BizListFragment {

    /**
     * Key for the column id; the key "param1" is written directly in newInstance, where it holds
     * the parent's column name.
     */
    private static final String ARG_COLUMN = "param2";
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_USER_NAME = "userName";
    private static final String ARG_IDENTIFY = "identifyInfo";
    private static final String ARG_COUNT = "columnCount";

    /**
     * One proxy per fragment instance, used for every author page request.
     */
    private final HttpProxy httpProxy = new HttpProxy();

    /**
     * @param from       来处（作者主页传 "作者"），作 BizListFragment 的栏目名
     * @param columnId   栏目 id
     * @param userId     作者 id
     * @param identify   作者认证信息
     * @param count      作者主页的栏目数（含“全部”）
     * @param userName   作者名
     */
    public static CountryAllFragment newInstance(String from, String columnId, String userId, String identify, int count, String userName) {
        CountryAllFragment fragment = new CountryAllFragment();
        Bundle args = new Bundle();
        args.putString("param1", from);
        args.putString(ARG_COLUMN, columnId);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_IDENTIFY, identify);
        args.putInt(ARG_COUNT, count);
        args.putString(ARG_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 栏目的一页到了：换成作者在这一栏目下的同一页
     */
    @Override
    public void loadNewsSuccess(int pageIndex, RootNew rootNew) {
        loadAuthorPage(pageIndex);
    }

    @Override
    public void loadNewsFail(int pageIndex, String msg) {
        loadAuthorPage(pageIndex);
    }

    /**
     * Builds the request from the stored arguments and the logged-in user id. The callbacks call
     * the super implementations explicitly, because calling the overridden loadNewsSuccess or
     * loadNewsFail would come back into this method and request the same page again without end.
     */
    private void loadAuthorPage(final int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", getArguments().getString(ARG_USER_ID));
        params.put("currentUserId", LoginKeyUtil.getBizUserId());
        params.put("columnId", getArguments().getString(ARG_COLUMN));
        params.put("page", String.valueOf(pageIndex));
        httpProxy.loadAuthorList(params, new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew rootNew) {
                // The response can arrive after the fragment is detached, so the list is only
                // updated while it is still added.
                if (isAdded()) {
                    CountryAllFragment.super.loadNewsSuccess(pageIndex, rootNew);
                }
            }

            @Override
            public void failure(String error) {
                if (isAdded()) {
                    CountryAllFragment.super.loadNewsFail(pageIndex, error);
                }
            }
        });
    }
}
