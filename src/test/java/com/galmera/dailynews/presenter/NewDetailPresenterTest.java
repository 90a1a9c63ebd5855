/*
 * Drives NewDetailPresenter against the test server, adding a label to told for each view
 * callback, with isRefresh or the failure code appended, and keeping the last detail. A city
 * switch is set up by writing a system id, that system's base address and a dns prefix into the
 * cache, then calling HttpRequest.HttpInit again so they take effect. forgetTheCity clears those
 * keys and re-initialises, so later tests use the default address.
 */
package com.galmera.dailynews.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.http.HttpRequest;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.interfaces.INewDetailView;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the article request goes once a city is chosen, and what the article screen is told when
 * the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDetailPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Labels in callback order; comparing the joined list catches missing or extra callbacks.
     */
    private final List<String> told = new ArrayList<>();
    private NewDetail detailTold;

    private final NewDetailPresenter presenter = new NewDetailPresenter(new INewDetailView() {
        @Override
        public void loadCreaterSuccess(int follow) {
            told.add("creator");
        }

        @Override
        public void loadDetailSuccess(boolean isRefresh, NewDetail newDetail) {
            detailTold = newDetail;
            told.add("detail " + isRefresh);
        }

        @Override
        public void loadDetailFail(String code) {
            told.add("detail failed: " + code);
        }

        @Override
        public void findRecommendSuccess(ArrayList<Rows> list) {
            told.add("recommended");
        }

        @Override
        public void loadCommentsSuccess(int currPage, NewComents coments) {
            told.add("comments");
        }

        @Override
        public void loadCommentsFail() {
            told.add("comments failed");
        }

        @Override
        public void getAdInfoSuccess(AdBaseBean adBaseBean) {
            told.add("ad");
        }
    });

    @After
    public void forgetTheCity() {
        for (String key : new String[]{"localitySystemId", "systemId_4", "##dns"}) {
            CacheManager.getInstance().saveNewByPageFlag(key, "");
        }
        // Without this call the city's base address written by a test would stay in effect after
        // its keys are cleared.
        HttpRequest.HttpInit();
    }

    @Test
    public void afterACitySwitchTheArticleComesFromTheCitysSystemAsItIs() throws Exception {
        CacheManager.getInstance().saveNewByPageFlag("localitySystemId", "4");
        CacheManager.getInstance().saveNewByPageFlag("systemId_4", "http://fushun.example:8073");
        CacheManager.getInstance().saveNewByPageFlag("##dns", "http://198.51.100.11:");
        // HttpInit has to run after the three keys are written so they are taken up.
        HttpRequest.HttpInit();
        presenter.loadDetail("n1", true);
        ServerRule.waitUntil(() -> !told.isEmpty());
        assertEquals("[detail true]", told.toString());
        assertEquals("荣县召开今冬明春农田水利建设动员会", detailTold.getData().getTitle());
        List<String> requested = server.server().requested();
        // The request goes to the chosen system's address followed by the API path, without the
        // dns prefix, and the article comes back unchanged.
        assertEquals("http://fushun.example:8073/a/contentApi/getBy/n1", requested.get(requested.size() - 1));
    }

    @Test
    public void anUnreachableServerFailsTheArticle() throws Exception {
        // With the server stopped the load fails, and the view must get exactly one failure
        // callback carrying the network-failure message and no success.
        server.server().stop();
        presenter.loadDetail("n1", false);
        ServerRule.waitUntil(() -> !told.isEmpty());
        assertEquals("[detail failed: 网络加载失败]", told.toString());
    }

    @Test
    public void theArticlesAdSlotIsShownFromItsPosition() throws Exception {
        presenter.getAdInfo();
        ServerRule.waitUntil(() -> !told.isEmpty());
        assertTrue(told.contains("ad"));
        List<String> requested = server.server().requested();
        // With no city chosen, the ad request goes to the default API host.
        assertEquals("http://api.example:8073/a/appAdvetiseInfo/getAdveInfoByConId", requested.get(requested.size() - 1));
    }
}
