package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.newestFirst;
import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;
import static com.galmera.dailynews.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's routes for questions and answers.
 */
final class QuestionRoutes {

    private final StandInServer server;

    QuestionRoutes(StandInServer server) {
        this.server = server;
        server.route("/a/contentApi/saveAnswer", this::saveAnswer);
        server.route("/a/contentApi/findQuestionList", p -> {
            // the question column asks with an empty createById: every question
            List<JsonObject> questions = new ArrayList<>();
            for (JsonObject question : newestFirst(server.data.getAsJsonArray("questions"), "publishTime")) {
                if (text(p, "createById").isEmpty() || text(question, "createById").equals(p.get("createById"))) {
                    questions.add(question);
                }
            }
            return ok(questionPage(questions, p));
        });
        server.route("/a/contentApi/findQuestionCollections", p -> {
            JsonArray questions = new JsonArray();
            for (JsonElement collection : server.where("collections", "userId", text(p, "userId"))) {
                questions.addAll(server.where("questions", "id", text(collection.getAsJsonObject(), "contentId")));
            }
            return ok(questionPage(newestFirst(questions, "publishTime"), p));
        });
        server.route("/a/contentApi/getBanner", p -> ok(server.where("questionBanners", "location", p.get("location"))));
        server.route("/a/contentApi/publish/publishAsk", this::publishAsk);
        // the question screen is also opened with an answer's id (a 回答了 row): these routes take it as its question's
        asQuestion("/a/contentApi/getQuestion", "id");
        asQuestion("/a/contentApi/findAnswerList", "questionId");
        asQuestion("/a/contentApi/saveAnswer", "parentContentId");
        asQuestion("/a/contentApi/findUserToAnwser", "questionId");
        asQuestion("/a/contentApi/searchUserToAnswer", "questionId");
        asQuestion("/a/contentApi/invite", "questionId");
        asQuestion("/a/userApi/getFollowerListWithFollowState", "questionId");
    }

    /**
     * The route at path, answered with the question of the answer whose id the request's key
     * holds in place of that id.
     */
    private void asQuestion(String path, String key) {
        StandInServer.Endpoint endpoint = server.endpoints.get(path);
        server.route(path, p -> {
            JsonArray answers = server.where("answers", "id", text(p, key));
            if (answers.size() > 0) {
                p.put(key, text(answers.get(0).getAsJsonObject(), "questionId"));
            }
            return endpoint.answer(p);
        });
    }

    /**
     * A user asks a question with a title, text and pictures (PublishAskActivity); it is kept
     * among the questions, published, with the pictures kept as the upload keeps them, and
     * answered back.
     */
    private JsonElement publishAsk(Map<String, String> p) throws Exception {
        if (text(p, "userId").isEmpty()) {
            return refuse(401, "请先登录");
        }
        if (text(p, "title").isEmpty()) {
            return refuse(400, "请输入标题");
        }
        JsonObject question = server.byUser(p.get("userId"));
        question.addProperty("id", "q" + UUID.randomUUID().toString().replace("-", ""));
        question.addProperty("fileType", 3001);
        question.addProperty("parentContentId", "0");
        question.addProperty("liveType", 3);
        question.addProperty("title", p.get("title"));
        question.addProperty("content", text(p, "content"));
        question.addProperty("titleFilePath", text(server.endpoints.get("/a/material/pic/save").answer(p).getAsJsonObject(), "data"));
        question.addProperty("isPublish", 1);
        server.data.getAsJsonArray("questions").add(question);
        return ok(question);
    }

    /**
     * One page (pageNo, pageSize) of questions with their answer counts: total is the number of
     * pages.
     */
    private JsonObject questionPage(List<JsonObject> questions, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : questions) {
            JsonObject row = question.deepCopy();
            row.addProperty("subContentCount", server.where("answers", "questionId", text(row, "id")).size());
            rows.add(row);
        }
        return StandInServer.pages(rows, p, "pageNo");
    }

    /**
     * A user answers a question (parentContentId) with text, pictures or a video (videoCover);
     * the answer is kept under its question, with its question's title, and answered back.
     */
    private JsonElement saveAnswer(Map<String, String> p) {
        if (text(p, "userId").isEmpty()) {
            return refuse(401, "请先登录");
        }
        JsonObject question = server.content(p.get("parentContentId"));
        if (question == null) {
            return refuse(404, "问题不存在或已删除");
        }
        if (text(p, "content").isEmpty()) {
            return refuse(400, "内容不能为空");
        }
        JsonObject answer = server.byUser(p.get("userId"));
        answer.addProperty("id", "qa" + UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("questionId", p.get("parentContentId"));
        answer.addProperty("parentContentId", p.get("parentContentId"));
        // 3011: a video answer (with its cover, or a video file), as the question's answer list shows it
        boolean video = !text(p, "videoCover").isEmpty() || text(p, "titleFilePath").endsWith(".mp4");
        answer.addProperty("fileType", video ? 3011 : 3010);
        answer.addProperty("title", text(question, "title"));
        answer.addProperty("content", p.get("content"));
        answer.addProperty("titleFilePath", text(p, "titleFilePath"));
        answer.addProperty("videoCover", text(p, "videoCover"));
        answer.addProperty("viewingNumber", "0");
        server.data.getAsJsonArray("answers").add(answer);
        return ok(answer);
    }
}
