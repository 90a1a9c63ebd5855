/*
 * Tests QuestionDetailPresenter with the test server stopped, so each request fails at the network
 * level. The view adds a label for each callback, and the joined list must hold exactly one
 * failure label for the one request made, with no success.
 */
package com.galmera.dailynews.presenter;

import static org.junit.Assert.assertEquals;

import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.interfaces.IQuestionDetailView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the question screen is told when the server cannot be reached: always exactly one answer
 * per request.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Labels in callback order; the exact toString comparison also catches a second label arriving
     * before the check.
     */
    private final List<String> told = new ArrayList<>();

    private final QuestionDetailPresenter presenter = new QuestionDetailPresenter(RuntimeEnvironment.getApplication(), new IQuestionDetailView() {
        @Override
        public void loadDetailSuccess(NewDetail newDetail) {
            told.add("detail");
        }

        @Override
        public void loadDetailFail() {
            told.add("detail failed");
        }

        @Override
        public void loadQuestionAnswerSuccess(int pageIndex, int totalNum, List<NewDetail.Data> homeList) {
            told.add("answers");
        }

        @Override
        public void loadQuestionAnswerFail() {
            told.add("answers failed");
        }
    });

    @Test
    public void anUnreachableServerFailsTheQuestion() throws Exception {
        server.server().stop();
        // Only loadDetailFail is expected for a failed question load.
        presenter.loadDetail("q1");
        ServerRule.waitUntil(() -> !told.isEmpty());
        assertEquals("[detail failed]", told.toString());
    }

    @Test
    public void anUnreachableServerFailsTheAnswers() throws Exception {
        server.server().stop();
        // Page 1 of the answers to the question; only loadQuestionAnswerFail is expected.
        presenter.loadQuestionAnswer(1, "q1");
        ServerRule.waitUntil(() -> !told.isEmpty());
        assertEquals("[answers failed]", told.toString());
    }
}
