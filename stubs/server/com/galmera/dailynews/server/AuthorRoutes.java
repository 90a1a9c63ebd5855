package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;
import static com.galmera.dailynews.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's routes for author pages, follow recommendations and publishing.
 */
final class AuthorRoutes {

    private final StandInServer server;

    AuthorRoutes(StandInServer server) {
        this.server = server;
        server.route("/a/Comuln/findByUserId", this::authorColumns);
        server.route("/a/contentApi/findListCreateByMe", this::authorList);
        server.route("/api/synInvoke/getMenu", p -> ok(server.where("authorMenus", "yidahaoId", p.get("fromUserName"))));
        server.route("/ydmedia/menu/click", p -> ok(server.keep("menuClicks", p)));
        server.route("/a/userApi/getFollowedList", this::followed);
        server.route("/a/userApi/userRecommend", p -> {
            JsonObject answer = StandInServer.page(recommended(p, text(p, "identifyRoleId")), p);
            answer.addProperty("lastPage", StandInServer.page(p) * StandInServer.number(p.get("pageSize"), StandInServer.PAGE_SIZE)
                    >= answer.get("total").getAsInt());
            return ok(answer);
        });
        server.route("/a/userApi/userRecommendGroupByRoleId", this::byRole);
        server.route("/a/userApi/userLabelRecommend", this::likeMe);
        server.route("/a/Comuln/findRoleColunmByUserId", p -> {
            JsonArray columns = new JsonArray();
            for (JsonElement item : server.where("publishColumns", "userId", p.get("userId"))) {
                columns.addAll(server.where("columns", "id", text(item.getAsJsonObject(), "columnId")));
            }
            return ok(columns);
        });
        server.route("/a/content/save", this::publish);
        server.route("/a/contentApi/publish/publishVideo", this::publish);
        server.route("/a/contentApi/publish/publishActy", this::publishEvent);
    }

    /**
     * The columns the author has published in, in the columns' order.
     */
    private JsonElement authorColumns(Map<String, String> p) {
        JsonArray columns = new JsonArray();
        JsonArray news = server.where("news", "createById", p.get("userId"));
        for (JsonElement item : server.data.getAsJsonArray("columns")) {
            String id = text(item.getAsJsonObject(), "id");
            for (JsonElement one : news) {
                if (text(one.getAsJsonObject(), "columnId").equals(id)) {
                    columns.add(item);
                    break;
                }
            }
        }
        return ok(columns);
    }

    /**
     * One page of what the author published in a column (or in all of them, "作者全部"), newest
     * first, as the caller (currentUserId) sees it.
     */
    private JsonElement authorList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : StandInServer.newestFirst(server.where("news", "createById", p.get("userId")), "publishTime")) {
            if ("作者全部".equals(p.get("columnId")) || text(item, "columnId").equals(p.get("columnId"))) {
                rows.add(server.asSeenBy(item, p.get("currentUserId")));
            }
        }
        return ok(StandInServer.pages(rows, p, "page"));
    }

    /**
     * The users the caller follows, in the follow strip's shape.
     */
    private JsonElement followed(Map<String, String> p) {
        return ok(StandInServer.page(server.followedRows(p.get("userId"), "identifyInfo"), p));
    }

    /**
     * Whether the user is neither the caller nor followed by the caller.
     */
    private boolean toRecommend(String userId, String caller) {
        if (userId.equals(caller)) {
            return false;
        }
        for (JsonElement follow : server.where("follows", "userId", caller == null ? "" : caller)) {
            if (text(follow.getAsJsonObject(), "followUserId").equals(userId)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject userRow(String userId) {
        JsonArray users = server.where("users", "id", userId);
        JsonObject user = users.size() == 0 ? new JsonObject() : users.get(0).getAsJsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("id", userId);
        row.addProperty("nickName", text(user, "nickname"));
        row.addProperty("photo", text(user, "photo"));
        row.addProperty("remarks", text(user, "remarks"));
        row.addProperty("identifyInfo", text(user, "identifyInfo"));
        row.addProperty("fansCount", String.valueOf(server.where("follows", "followUserId", userId).size()));
        return row;
    }

    /**
     * The accounts with a role (the given one, or any when empty) the caller does not follow yet.
     */
    private List<JsonObject> recommended(Map<String, String> p, String roleId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : server.data.getAsJsonArray("userRoles")) {
            JsonObject role = item.getAsJsonObject();
            if ((roleId.isEmpty() || text(role, "roleId").equals(roleId)) && toRecommend(text(role, "userId"), p.get("userId"))) {
                rows.add(userRow(text(role, "userId")));
            }
        }
        return rows;
    }

    /**
     * The recommended accounts grouped by their role, in the order the roles first appear.
     */
    private JsonElement byRole(Map<String, String> p) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement item : server.data.getAsJsonArray("userRoles")) {
            String roleId = text(item.getAsJsonObject(), "roleId");
            if (!groups.containsKey(roleId)) {
                JsonArray users = new JsonArray();
                for (JsonObject row : recommended(p, roleId)) {
                    users.add(row);
                }
                groups.put(roleId, users);
            }
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            if (group.getValue().size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("roleId", group.getKey());
                entry.add("userList", group.getValue());
                answer.add(entry);
            }
        }
        return ok(answer);
    }

    /**
     * The users sharing a label with the caller that the caller does not follow yet.
     */
    private JsonElement likeMe(Map<String, String> p) {
        List<String> labels = new ArrayList<>();
        for (JsonElement item : server.where("userLabels", "userId", p.get("userId"))) {
            labels.add(text(item.getAsJsonObject(), "label"));
        }
        List<String> users = new ArrayList<>();
        JsonArray answer = new JsonArray();
        for (JsonElement item : server.data.getAsJsonArray("userLabels")) {
            String userId = text(item.getAsJsonObject(), "userId");
            if (labels.contains(text(item.getAsJsonObject(), "label")) && !users.contains(userId) && toRecommend(userId, p.get("userId"))) {
                users.add(userId);
                answer.add(userRow(userId));
            }
        }
        return ok(answer);
    }

    /**
     * The points publishing earns, for the points dialog.
     */
    private JsonObject points() {
        JsonArray vote = server.where("tasks", "code", "TASK_VOTE");
        JsonObject answer = new JsonObject();
        answer.addProperty("points", vote.size() > 0 ? text(vote.get(0).getAsJsonObject(), "points") : "0");
        return answer;
    }

    /**
     * A logged-in user publishes a text, pictures or a video (its file sent along, or its path
     * uploaded before): it appears in its column and on the author's page.
     */
    private JsonElement publish(Map<String, String> p) throws Exception {
        String author = p.containsKey("createById") ? text(p, "createById") : text(p, "userId");
        JsonArray users = server.where("users", "id", author);
        if (users.size() == 0) {
            return refuse(401, "请先登录");
        }
        if (text(p, "title").isEmpty()) {
            return refuse(400, "请编写标题");
        }
        JsonObject user = users.get(0).getAsJsonObject();
        JsonObject news = server.byUser(author);
        news.addProperty("id", "n" + UUID.randomUUID().toString().replace("-", ""));
        news.addProperty("columnId", text(p, "columnId"));
        news.addProperty("fileType", StandInServer.number(p.get("fileType"), 1));
        news.addProperty("contentType", "1");
        news.addProperty("isTop", "0");
        news.addProperty("title", p.get("title"));
        news.addProperty("content", text(p, "content"));
        news.addProperty("titleFilePath", filePaths(p));
        news.addProperty("videoCover", text(p, "videoCover"));
        news.addProperty("identifyInfo", text(user, "identifyInfo"));
        news.addProperty("viewingNumber", "0");
        if (p.containsKey("taskId")) {
            news.addProperty("taskId", p.get("taskId"));
        }
        server.data.getAsJsonArray("news").add(news);
        return ok(points());
    }

    /**
     * The paths of what is published: those uploaded before (titleFilePath) and the files sent
     * along, kept as the upload keeps them, comma-separated.
     */
    private String filePaths(Map<String, String> p) throws Exception {
        String files = text(p, "titleFilePath");
        String sent = text(server.endpoints.get("/a/material/pic/save").answer(p).getAsJsonObject(), "data");
        return files + (files.isEmpty() || sent.isEmpty() ? "" : ",") + sent;
    }

    /**
     * A logged-in user publishes an event with its pictures.
     */
    private JsonElement publishEvent(Map<String, String> p) throws Exception {
        JsonArray users = server.where("users", "id", p.get("userId"));
        if (users.size() == 0) {
            return refuse(401, "请先登录");
        }
        if (text(p, "title").isEmpty() || text(p, "content").isEmpty()) {
            return refuse(400, "请输入标题和内容");
        }
        JsonObject event = server.keep("events", p);
        event.addProperty("id", "ev" + UUID.randomUUID().toString().replace("-", ""));
        event.addProperty("titleFilePath", filePaths(p));
        return ok(event);
    }
}
