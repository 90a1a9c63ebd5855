/*
 * Drives BizListFragmentPresenter against the test server through a view callback that adds a
 * label to told for each call and keeps the last small-service entity. The presenter stores
 * results in CacheManager under keys built from column and tag ids, and lists its small-service
 * keys in preferences under "smallService". forgetTheColumns resets these after each test so
 * nothing carries over.
 */
package com.galmera.dailynews.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a column keeps in the cache for its next start: its display limits and its small
 * services, and what happens when the server has no small services for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BizListFragmentPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Labels of the view callbacks in arrival order; the tests wait on its size to know a request
     * has answered.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Stays null unless loadSmallServiceSuccess is called with an entity.
     */
    private SmallServiceEntity servicesTold;

    /**
     * Every callback other than the small-service one only adds its label.
     */
    private final BizListFragmentPresenter presenter = new BizListFragmentPresenter(new BizListFragmentInterface() {
        @Override
        public void loadNewsSuccess(int pageIndex, RootNew rootNew) {
            told.add("news");
        }

        @Override
        public void loadNewsFail(int pageIndex, String msg) {
            told.add("news failed");
        }

        @Override
        public void loadFollowSuccess(List<Follow> follows) {
            told.add("follows");
        }

        @Override
        public void loadFollowFail() {
            told.add("follows failed");
        }

        @Override
        public void loadFollowNewsSuccess(int pageIndex, RootNew rootNew) {
            told.add("follow news");
        }

        @Override
        public void loadFollowNewsFail(int pageIndex) {
            told.add("follow news failed");
        }

        @Override
        public void loadTagsListSuccess(TagEntity tagEntity) {
            told.add("tags");
        }

        @Override
        public void loadQuestionBannerSuccess(BannerEntity bannerEntity) {
            told.add("banner");
        }

        @Override
        public void loadQuestionBannerFail(String msg) {
            told.add("banner failed");
        }

        @Override
        public void loadWeather(WeatherBean weatherBean) {
            told.add("weather");
        }

        @Override
        public void loadSmallServiceSuccess(SmallServiceEntity smallServiceEntity) {
            servicesTold = smallServiceEntity;
            told.add("services");
        }
    });

    @After
    public void forgetTheColumns() {
        // Writing an empty string resets each key the tests use; the waits below treat an empty
        // value as not yet loaded.
        for (String key : new String[]{"101##showLimit", "t1101smallService", "t1103smallService"}) {
            CacheManager.getInstance().saveNewByPageFlag(key, "");
        }
        PreferenceHelper.removePreference("smallService");
    }

    private static String cached(String key) {
        // Returns the raw cached string for a key.
        return CacheManager.getInstance().readNewByPageFlag(key);
    }

    @Test
    public void aColumnsDisplayLimitsAreKeptForItsList() throws Exception {
        presenter.loadShowLimit("101");
        // The wait ends once anything is stored under the column id plus "##showLimit"; the value
        // is the server's whole JSON answer, with the limit inside data.
        ServerRule.waitUntil(() -> !cached("101##showLimit").isEmpty());
        assertEquals(1440, new JSONObject(cached("101##showLimit")).getJSONObject("data").getInt("publishMinute"));
    }

    @Test
    public void aColumnsSmallServicesAreKeptAndListedOnce() throws Exception {
        // The second identical load still ends with one entry in the key list, so loading the same
        // column twice does not add a duplicate key.
        presenter.loadProgramSmallService("101", "t1");
        ServerRule.waitUntil(() -> told.size() == 1);
        presenter.loadProgramSmallService("101", "t1");
        ServerRule.waitUntil(() -> told.size() == 2);
        assertEquals("101", servicesTold.getColumId());
        // The cache key is tag id, column id and "smallService" joined: "t1" + "101" gives
        // t1101smallService.
        assertTrue(cached("t1101smallService").contains("sp1"));
        assertEquals(Collections.singletonList("t1101smallService"), PreferenceHelper.getList("smallService"));
    }

    @Test
    public void aColumnWithoutSmallServicesClearsWhatWasKept() throws Exception {
        // An old list is cached first for column 103, which has no small services on the server;
        // after the load servicesTold stays null and the cached value is emptied.
        CacheManager.getInstance().saveNewByPageFlag("t1103smallService", "{\"status\":200,\"data\":[{\"id\":\"old\"}]}");
        presenter.loadProgramSmallService("103", "t1");
        ServerRule.waitUntil(() -> !told.isEmpty());
        assertNull(servicesTold);
        assertEquals("", cached("t1103smallService"));
    }
}
