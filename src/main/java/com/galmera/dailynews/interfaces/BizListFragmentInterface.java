/*
 * Callbacks through which list results come back to the list view, one per request type. News and
 * followed-news callbacks carry a page index with both the result and the failure.
 */
package com.galmera.dailynews.interfaces;

import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;

import java.util.List;

/**
 * 列表页：BizListFragmentPresenter 的请求结果回到这里
 */
public interface BizListFragmentInterface {

    void loadNewsSuccess(int pageIndex, RootNew rootNew);

    void loadNewsFail(int pageIndex, String msg);

    void loadFollowSuccess(List<Follow> follows);

    /**
     * A followed-list failure carries neither a message nor a page.
     */
    void loadFollowFail();

    void loadFollowNewsSuccess(int pageIndex, RootNew rootNew);

    void loadFollowNewsFail(int pageIndex);

    /**
     * Tags, weather and small-service loads have a success callback only.
     */
    void loadTagsListSuccess(TagEntity tagEntity);

    void loadQuestionBannerSuccess(BannerEntity bannerEntity);

    void loadQuestionBannerFail(String msg);

    void loadWeather(WeatherBean weatherBean);

    void loadSmallServiceSuccess(SmallServiceEntity smallServiceEntity);
}
