package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;
import static com.galmera.dailynews.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's routes for live rooms, TV and radio.
 */
final class LiveRoutes {

    private final StandInServer server;

    LiveRoutes(StandInServer server) {
        this.server = server;
        server.route("/a/appLiveArticle/page", p -> ok(pageOf(StandInServer.newestFirst(server.where("liveArticles", "liveId", p.get("liveId")), "updateDate"), p)));
        server.route("/a/appLive/comments/", p -> comments(p.get("id"), p));
        server.route("/a/appLive/save/comment", p -> comment("liveComments", p.get("coreContentId"), p.get("commentUserId"), p));
        server.route("/a/appLive/save/TVcomment", p -> comment("tvComments", p.get("coreContentId"), p.get("commentUserId"), p));
        server.route("/a/live/get", this::live);
        server.route("/a/live/findLiveCommentList", p -> comments(p.get("liveId"), p));
        server.route("/a/live/addLiveComment", p -> comment("liveComments", p.get("liveId"), p.get("userId"), p));
        server.route("/a/live/addLiveAgreeOrDisagree", p -> {
            JsonObject refused = liveUser(p);
            if (refused != null) {
                return refused;
            }
            if (!mine("agrees", "contentId", p)) {
                JsonObject agree = new JsonObject();
                agree.addProperty("userId", p.get("userId"));
                agree.addProperty("contentId", p.get("liveId"));
                server.data.getAsJsonArray("agrees").add(agree);
            }
            return ok(null);
        });
        server.route("/a/live/addLiveFlolow", p -> {
            JsonObject refused = liveUser(p);
            if (refused != null) {
                return refused;
            }
            if (!mine("liveFollows", "liveId", p)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", p.get("userId"));
                follow.addProperty("liveId", p.get("liveId"));
                server.data.getAsJsonArray("liveFollows").add(follow);
            }
            return ok(null);
        });
        server.route("/a/live/deleteLiveFlolow", p -> {
            server.removeFirst("liveFollows", "liveId", p.get("liveId"), "userId", p.get("userId"));
            return ok(null);
        });
        server.route("/a/programme/selectListComuln", p -> ok(server.where("programmes", "comulnId", p.get("comulnId"))));
        server.route("/a/programme/findList", p -> {
            JsonArray found = server.where("tvChannels", "comulnId", p.get("comulnId"));
            return found.size() > 0 ? ok(found.get(0)) : refuse(404, "频道不存在");
        });
        server.route("/a/appHeadlineLog/getCountByTabId", p -> {
            // 人气: the visits kept (appHeadlineLog/add) to the columns the tab lists
            int visits = 0;
            for (JsonElement tab : server.where("tabColumns", "tabId", p.get("tabId"))) {
                for (JsonElement column : server.where("columns", "type", text(tab.getAsJsonObject(), "columnType"))) {
                    visits += server.where("actionLogs", "columnId", text(column.getAsJsonObject(), "id")).size();
                }
            }
            return ok(new JsonPrimitive(visits));
        });
    }

    /**
     * One page (pageNo) of the rows; total counts the pages.
     */
    private static JsonObject pageOf(List<JsonObject> rows, Map<String, String> p) {
        return StandInServer.pages(rows, p, "pageNo");
    }

    /**
     * One page of a live room's comments, newest first.
     */
    private JsonElement comments(String liveId, Map<String, String> p) {
        return ok(pageOf(StandInServer.newestFirst(server.where("liveComments", "liveId", liveId), "commentDate"), p));
    }

    /**
     * A known user's comment on a live room (or TV channel), kept in the list with who wrote it.
     */
    private JsonElement comment(String list, String liveId, String userId, Map<String, String> p) {
        JsonArray users = server.where("users", "id", userId == null ? "" : userId);
        if (users.size() == 0) {
            return refuse(401, "请先登录");
        }
        if (text(p, "commentContent").isEmpty()) {
            return refuse(400, "请输入评论内容");
        }
        JsonObject user = users.get(0).getAsJsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("liveId", liveId);
        comment.addProperty("userId", userId);
        comment.addProperty("userName", text(user, "nickname"));
        comment.addProperty("userPortrait", text(user, "photo"));
        comment.addProperty("commentContent", p.get("commentContent"));
        comment.addProperty("commentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.data.getAsJsonArray(list).add(comment);
        return ok(null);
    }

    /**
     * Null when the live room and the user are known; else the refusal.
     */
    private JsonObject liveUser(Map<String, String> p) {
        if (server.where("lives", "id", p.get("liveId")).size() == 0) {
            return refuse(404, "直播不存在");
        }
        return server.where("users", "id", text(p, "userId")).size() == 0 ? refuse(401, "请先登录") : null;
    }

    /**
     * Whether the list holds the user's entry for the live room (under the key).
     */
    private boolean mine(String list, String key, Map<String, String> p) {
        for (JsonElement item : server.where(list, key, p.get("liveId"))) {
            if (text(item.getAsJsonObject(), "userId").equals(p.get("userId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A live room as the user sees it: its stream, cover, likes, and whether the user liked and
     * follows it.
     */
    private JsonElement live(Map<String, String> p) {
        JsonArray found = server.where("lives", "id", p.get("id"));
        if (found.size() == 0) {
            return refuse(404, "直播不存在");
        }
        JsonObject live = found.get(0).getAsJsonObject();
        Map<String, String> mine = new HashMap<>(p);
        mine.put("liveId", p.get("id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("title", text(live, "title"));
        answer.addProperty("remarks", text(live, "remarks"));
        answer.addProperty("liveUrl", text(live, "status").equals("1") ? text(live, "m3u8Url") : text(live, "backUrl").split(",")[0]);
        answer.addProperty("coverUrl", text(live, "imgUrl"));
        answer.addProperty("agreeCount", server.where("agrees", "contentId", p.get("id")).size());
        answer.addProperty("isAgreeByMe", mine("agrees", "contentId", mine) ? 1 : 0);
        answer.addProperty("isFollow", mine("liveFollows", "liveId", mine) ? 1 : 0);
        return ok(answer);
    }
}
