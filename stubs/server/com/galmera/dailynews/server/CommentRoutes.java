package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;
import static com.galmera.dailynews.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's routes for comments, replies, likes, dislikes and counters.
 */
final class CommentRoutes {

    /** updateBehaviorCount's types and the counts they add to */
    private static final String[][] BEHAVIORS = {{"7", "seeCount"}, {"8", "readCount"}, {"9", "downSeeCount"}};

    private final StandInServer server;

    CommentRoutes(StandInServer server) {
        this.server = server;
        server.route("/a/contentApi/save/comment", this::saveComment);
        server.route("/a/contentApi/comment/reply", p -> {
            // the whole thread at once: the app asks for no page
            JsonArray replies = new JsonArray();
            for (JsonObject reply : StandInServer.newestFirst(server.where("comments", "topParentId", p.get("topId")), "commentDate")) {
                replies.add(server.commentSeenBy(reply, p.get("user")));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", replies.size());
            answer.add("rows", replies);
            return ok(answer);
        });
        server.route("/a/contentApi/zanComment", this::likeComment);
        server.route("/a/contentApi/dislike/list", p -> ok(server.data.get("dislikeReasons")));
        server.route("/a/contentApi/save/dislike", this::dislike);
        server.route("/a/contentApi/findRecommend", this::related);
        server.route("/a/contentApi/share", this::share);
        server.route("/a/contentApi/updateBehaviorCount", this::countBehavior);
        server.route("/a/activityApi/get/", p -> {
            JsonArray found = server.where("activityNews", "id", p.get("id"));
            return found.size() == 0 ? refuse(404, "活动不存在") : ok(server.detail(found.get(0).getAsJsonObject(), p.get("userId")));
        });
        server.route("/a/activityApi/joinActy", this::join);
        server.route("/a/activityApi/findList", p -> {
            return ok(StandInServer.pages(
                    StandInServer.newestFirst(server.where("activityNews", "columnId", p.get("columnId")), "publishTime"), p, "page"));
        });
        server.route("/a/content/findImgsList", p -> {
            JsonArray images = new JsonArray();
            for (JsonObject image : StandInServer.newestFirst(server.where("contentImages", "contentId", p.get("contentId")), "createDate")) {
                images.add(image);
            }
            return ok(images);
        });
    }

    /**
     * A comment on a content item, counted on the item, or a reply (topParentId: the comment its
     * thread starts from, parentId: the comment it answers); answers the points commenting earns.
     */
    private JsonElement saveComment(Map<String, String> p) {
        if (text(p, "userId").isEmpty()) {
            return refuse(401, "请先登录");
        }
        if (text(p, "commentContent").trim().isEmpty() && text(p, "titleFilePath").isEmpty()) {
            return refuse(400, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", UUID.randomUUID().toString());
        for (String key : new String[]{"coreContentId", "userId", "commentUserId", "userName", "commentContent", "titleFilePath", "topParentId", "parentId"}) {
            comment.addProperty(key, text(p, key));
        }
        JsonArray users = server.where("users", "id", text(p, "userId"));
        comment.addProperty("userPortrait", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "photo"));
        comment.addProperty("commentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.addProperty("agreeWithCount", 0);
        comment.addProperty("replyCount", 0);
        if (!text(p, "topParentId").isEmpty()) {
            JsonArray top = server.where("comments", "id", p.get("topParentId"));
            JsonArray parent = server.where("comments", "id", p.get("parentId"));
            if (top.size() == 0 || parent.size() == 0) {
                return refuse(404, "评论不存在");
            }
            JsonObject thread = top.get(0).getAsJsonObject();
            StandInServer.addOne(thread, "replyCount");
            if (!p.get("parentId").equals(p.get("topParentId"))) {
                JsonObject answered = parent.get(0).getAsJsonObject();
                JsonObject parentComment = new JsonObject();
                for (String key : new String[]{"userId", "userName", "commentContent"}) {
                    parentComment.addProperty(key, text(answered, key));
                }
                comment.add("parentComment", parentComment);
            }
        } else if (server.content(p.get("coreContentId")) != null) {
            StandInServer.addOne(server.content(p.get("coreContentId")), "commentNumber");
        }
        server.data.getAsJsonArray("comments").add(comment);
        return ok(server.taskPoints("TASK_REMARK"));
    }

    /**
     * A like of a comment (zanType 1) or its taking back (2), kept with who liked: a user likes
     * a comment once.
     */
    private JsonElement likeComment(Map<String, String> p) {
        JsonArray found = server.where("comments", "id", p.get("commentId"));
        if (found.size() == 0) {
            return refuse(404, "评论不存在");
        }
        if (!"1".equals(p.get("zanType")) && !"2".equals(p.get("zanType"))) {
            return refuse(400, "zanType 应为 1 或 2");
        }
        JsonObject comment = found.get(0).getAsJsonObject();
        boolean like = "1".equals(p.get("zanType"));
        boolean liked = server.has("commentAgrees", "commentId", p.get("commentId"), "userId", text(p, "userId"));
        if (like == liked) {
            return ok(null);
        }
        if (like) {
            JsonObject agree = new JsonObject();
            agree.addProperty("userId", text(p, "userId"));
            agree.addProperty("commentId", p.get("commentId"));
            server.data.getAsJsonArray("commentAgrees").add(agree);
        } else {
            server.removeFirst("commentAgrees", "userId", text(p, "userId"), "commentId", p.get("commentId"));
        }
        int count = comment.has("agreeWithCount") ? comment.get("agreeWithCount").getAsInt() : 0;
        comment.addProperty("agreeWithCount", like ? count + 1 : Math.max(0, count - 1));
        return ok(null);
    }

    /**
     * The user does not want a content item, for one of the reasons.
     */
    private JsonElement dislike(Map<String, String> p) {
        if (server.content(p.get("contentId")) == null || server.where("dislikeReasons", "id", p.get("dislikeId")).size() == 0) {
            return refuse(404, "内容或理由不存在");
        }
        server.keep("dislikes", p);
        return ok(null);
    }

    /**
     * The other items of a content item's column in its own list (an activity's are activities),
     * newest first.
     */
    private JsonElement related(Map<String, String> p) {
        JsonObject found = server.content(p.get("id"));
        if (found == null) {
            return refuse(404, "内容不存在");
        }
        String list = server.where("activityNews", "id", p.get("id")).size() > 0 ? "activityNews" : "news";
        JsonArray related = new JsonArray();
        for (JsonObject item : StandInServer.newestFirst(server.where(list, "columnId", text(found, "columnId")), "publishTime")) {
            if (!text(item, "id").equals(p.get("id"))) {
                related.add(item);
            }
        }
        return ok(related);
    }

    /**
     * A share of a content item: kept, and counted on the item.
     */
    private JsonElement share(Map<String, String> p) {
        JsonObject item = server.content(p.get("coreContentId"));
        if (item == null) {
            return refuse(404, "内容不存在");
        }
        StandInServer.addOne(item, "shareCount");
        server.keep("shares", p);
        return ok(null);
    }

    /**
     * One more see (type 7), read (8) or click from a detail page (9) of each content item in
     * contentIds.
     */
    private JsonElement countBehavior(Map<String, String> p) {
        String count = null;
        for (String[] behavior : BEHAVIORS) {
            if (behavior[0].equals(p.get("type"))) {
                count = behavior[1];
            }
        }
        if (count == null) {
            return refuse(400, "未知的统计类型");
        }
        for (String id : text(p, "contentIds").split(",")) {
            JsonObject item = server.content(id);
            if (item != null) {
                StandInServer.addOne(item, count);
            }
        }
        return ok(null);
    }

    /**
     * The user joins an activity (once).
     */
    private JsonElement join(Map<String, String> p) {
        if (text(p, "userId").isEmpty()) {
            return refuse(401, "请先登录");
        }
        if (server.where("activityNews", "id", p.get("id")).size() == 0) {
            return refuse(404, "活动不存在");
        }
        for (JsonElement joined : server.where("activityJoins", "id", p.get("id"))) {
            if (text(joined.getAsJsonObject(), "userId").equals(p.get("userId"))) {
                return refuse(400, "您已报名");
            }
        }
        server.keep("activityJoins", p);
        return ok(null);
    }
}
