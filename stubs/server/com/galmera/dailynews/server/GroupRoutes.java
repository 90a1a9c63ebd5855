package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;
import static com.galmera.dailynews.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.jpush.im.android.api.model.LocalImService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's routes for groups, friends, private letters and visitors.
 */
final class GroupRoutes {

    private final StandInServer server;

    GroupRoutes(StandInServer server) {
        this.server = server;
        // the IM service knows the data's groups by gid and name, as it knows those made here
        for (JsonElement group : server.data.getAsJsonArray("groups")) {
            LocalImService.nameGroup(group.getAsJsonObject().get("gid").getAsLong(), text(group.getAsJsonObject(), "name"));
        }
        server.route("/a/chatGroup/findAllTags", p -> ok(server.data.get("groupTags")));
        server.route("/a/chatGroup/create", this::create);
        server.route("/a/chatGroup/editTags", p -> {
            JsonObject group = group(p.get("groupId"));
            if (group == null) {
                return refuse(404, "群组不存在");
            }
            group.add("tags", ids(p.get("tags")));
            return ok(null);
        });
        server.route("/a/chatGroup/memberInfo", p -> {
            JsonObject group = group(p.get("groupId"));
            return group == null || !members(group).contains(new JsonPrimitive(text(p, "userId")))
                    ? refuse(404, "不是该群成员") : ok(memberRow(group, p.get("userId")));
        });
        server.route("/a/chatGroup/silence", p -> changeRole(p, "silenced", p.get("memberId"), "1".equals(p.get("isSilence"))));
        server.route("/a/chatGroupAdmin/addAdmin", p -> changeRole(p, "admins", p.get("userId"), true));
        server.route("/a/chatGroupAdmin/removeAdmin", p -> changeRole(p, "admins", p.get("userId"), false));
        server.route("/a/chatGroupfile/removeFile", this::removeFile);
        server.route("/admin/appFriends/addfriend", this::addFriend);
        server.route("/admin/appFriends/checkfriend", p -> friendship(p) == null ? refuse(404, "不是好友") : ok(null));
        server.route("/admin/appFriends/delfriend", p -> {
            JsonObject friendship = friendship(p);
            if (friendship == null) {
                return refuse(404, "不是好友");
            }
            server.data.getAsJsonArray("friends").remove(friendship);
            Map<String, String> back = new HashMap<>();
            back.put("userId", p.get("friendId"));
            back.put("friendId", p.get("userId"));
            server.data.getAsJsonArray("friends").remove(friendship(back));
            return ok(null);
        });
        server.route("/a/appVisitLog/visitSave", p -> {
            if (server.where("users", "id", p.get("homeUser")).size() == 0 || text(p, "visitUser").isEmpty()) {
                return refuse(404, "用户不存在");
            }
            server.keep("visits", p);
            return ok(null);
        });
        server.route("/a/appVisitLog/findList", this::visitors);
        server.route("/a/appUserMsg/chatList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject letter : letters(p.get("userId"))) {
                JsonObject row = letter.deepCopy();
                row.addProperty("create_date", String.valueOf(millis(text(letter, "createDate"))));
                rows.add(row);
            }
            return ok(rows);
        });
        server.route("/a/appUserMsg/findUsersLastestMsg", this::latestLetters);
    }

    private JsonObject group(String id) {
        JsonArray groups = server.where("groups", "id", id);
        return groups.size() == 0 ? null : groups.get(0).getAsJsonObject();
    }

    private static JsonArray members(JsonObject group) {
        return group.getAsJsonArray("members");
    }

    /** Ids sent joined by commas (and spaces), as the app joins its picks. */
    private static JsonArray ids(String joined) {
        JsonArray ids = new JsonArray();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(new JsonPrimitive(id.trim()))) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Whether the group's creator or an admin muted the member. */
    static boolean silenced(JsonObject group, String userId) {
        return group.has("silenced") && group.getAsJsonArray("silenced").contains(new JsonPrimitive(userId));
    }

    /**
     * A member with name, photo, role and whether muted, as the group's member list shows them.
     */
    private JsonObject memberRow(JsonObject group, String userId) {
        JsonArray users = server.where("users", "id", userId);
        JsonObject row = new JsonObject();
        row.addProperty("id", userId);
        row.addProperty("nickName", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "nickname"));
        row.addProperty("photo", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "photo"));
        row.addProperty("role", StandInServer.role(group, userId));
        row.addProperty("isSilence", silenced(group, userId) ? 1 : 0);
        return row;
    }

    /**
     * The logged-in user makes a group of the named members (memberIds, joined by commas) with
     * the tags picked; the group is made in the IM service too, under its gid.
     */
    private JsonElement create(Map<String, String> p) {
        JsonObject unsigned = server.unsigned(p);
        if (unsigned != null) {
            return unsigned;
        }
        if (server.where("users", "id", p.get("userId")).size() == 0) {
            return refuse(401, "未登录");
        }
        if (text(p, "name").isEmpty()) {
            return refuse(400, "请填写群名称");
        }
        long gid = 0;
        for (JsonElement group : server.data.getAsJsonArray("groups")) {
            gid = Math.max(gid, group.getAsJsonObject().get("gid").getAsLong());
        }
        gid++;
        JsonArray members = ids(p.get("userId") + "," + text(p, "memberIds"));
        List<String> imMembers = new ArrayList<>();
        for (JsonElement member : members) {
            imMembers.add(member.getAsString().replace("-", ""));
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", UUID.randomUUID().toString());
        group.addProperty("gid", gid);
        for (String key : new String[]{"name", "photo", "location", "remarks"}) {
            group.addProperty(key, text(p, key));
        }
        group.addProperty("isPublic", 1);
        group.addProperty("createrId", p.get("userId"));
        group.add("admins", new JsonArray());
        group.add("members", members);
        group.add("tags", ids(p.get("tags")));
        server.data.getAsJsonArray("groups").add(group);
        LocalImService.createGroup(gid, text(p, "name"), p.get("userId").replace("-", ""), imMembers);
        JsonObject answer = new JsonObject();
        answer.addProperty("groupId", text(group, "id"));
        return ok(answer);
    }

    /**
     * The group's creator or an admin (userId) puts a member into the group's list (admins or
     * silenced) or takes them out; admins are only named by the app's creator screen, which sends
     * no acting user.
     */
    private JsonElement changeRole(Map<String, String> p, String list, String memberId, boolean add) {
        JsonObject group = group(p.get("groupId"));
        if (group == null || !members(group).contains(new JsonPrimitive(memberId == null ? "" : memberId))) {
            return refuse(404, "不是该群成员");
        }
        if (list.equals("silenced") && StandInServer.role(group, text(p, "userId")).equals("member")) {
            return refuse(403, "只有群主和管理员可以禁言");
        }
        if (!group.has(list)) {
            group.add(list, new JsonArray());
        }
        JsonPrimitive member = new JsonPrimitive(memberId);
        group.getAsJsonArray(list).remove(member);
        if (add) {
            group.getAsJsonArray(list).add(member);
        }
        return ok(null);
    }

    /**
     * The file's uploader, the group's creator or an admin removes a file from the group.
     */
    private JsonElement removeFile(Map<String, String> p) {
        JsonArray files = server.data.getAsJsonArray("groupFiles");
        for (JsonElement item : files) {
            JsonObject file = item.getAsJsonObject();
            if (text(file, "id").equals(p.get("fileId")) && text(file, "groupId").equals(p.get("groupId"))) {
                JsonObject group = group(p.get("groupId"));
                if (!text(file, "createById").equals(p.get("userId"))
                        && (group == null || StandInServer.role(group, text(p, "userId")).equals("member"))) {
                    return refuse(403, "只能删除自己上传的文件");
                }
                files.remove(item);
                return ok(null);
            }
        }
        return refuse(404, "文件不存在");
    }

    /** The friends entry from userId to friendId, or null. */
    private JsonObject friendship(Map<String, String> p) {
        for (JsonElement item : server.where("friends", "userId", p.get("userId"))) {
            if (text(item.getAsJsonObject(), "friendId").equals(p.get("friendId"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Keeps a user's friend request (userId asks friendId, with a reason) for the other user to
     * agree to or refuse.
     */
    private JsonElement addFriend(Map<String, String> p) {
        if (server.where("users", "id", p.get("userId")).size() == 0 || server.where("users", "id", p.get("friendId")).size() == 0) {
            return refuse(404, "用户不存在");
        }
        if (friendship(p) != null) {
            return refuse(400, "已经是好友");
        }
        for (JsonElement request : server.where("friendRequests", "userId", p.get("userId"))) {
            if (text(request.getAsJsonObject(), "friendId").equals(p.get("friendId"))) {
                return ok(null);
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", p.get("userId"));
        request.addProperty("friendId", p.get("friendId"));
        request.addProperty("reason", text(p, "reason"));
        server.data.getAsJsonArray("friendRequests").add(request);
        return ok(null);
    }

    /**
     * One page of who visited homeUser's page, each visitor once at their latest visit, newest
     * first; lastPage tells whether there are more.
     */
    private JsonElement visitors(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject visit : StandInServer.newestFirst(server.where("visits", "homeUser", p.get("homeUser")), "createDate")) {
            String visitor = text(visit, "visitUser");
            JsonArray users = server.where("users", "id", visitor);
            if (!seen.contains(visitor) && users.size() > 0) {
                seen.add(visitor);
                JsonObject row = new JsonObject();
                row.addProperty("visitUser", visitor);
                row.addProperty("nickName", text(users.get(0).getAsJsonObject(), "nickname"));
                row.addProperty("photo", text(users.get(0).getAsJsonObject(), "photo"));
                row.addProperty("createDate", text(visit, "createDate"));
                rows.add(row);
            }
        }
        JsonObject answer = StandInServer.page(rows, p);
        int size = StandInServer.number(p.get("pageSize"), StandInServer.PAGE_SIZE);
        answer.addProperty("lastPage", StandInServer.number(p.get("page"), 1) * size >= rows.size());
        return ok(answer);
    }

    /** The private letters a user sent or received, newest first. */
    private List<JsonObject> letters(String userId) {
        JsonArray mine = new JsonArray();
        for (JsonElement item : server.data.getAsJsonArray("letters")) {
            JsonObject letter = item.getAsJsonObject();
            if (text(letter, "type").equals("PRIVATE") && userId != null
                    && (userId.equals(text(letter, "userId")) || userId.equals(text(letter, "receiveUserId")))) {
                mine.add(letter);
            }
        }
        return StandInServer.newestFirst(mine, "createDate");
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Each user the user has letters with, by the latest letter between them: that user's id,
     * name and photo and the letter's text.
     */
    private JsonElement latestLetters(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject letter : letters(p.get("userId"))) {
            String other = text(letter, "userId").equals(p.get("userId")) ? text(letter, "receiveUserId") : text(letter, "userId");
            JsonArray users = server.where("users", "id", other);
            if (!seen.contains(other) && users.size() > 0) {
                seen.add(other);
                JsonObject row = new JsonObject();
                row.addProperty("userId", other);
                row.addProperty("userName", text(users.get(0).getAsJsonObject(), "nickname"));
                row.addProperty("userPhoto", text(users.get(0).getAsJsonObject(), "photo"));
                row.addProperty("remarks", text(letter, "remarks"));
                row.addProperty("createDate", text(letter, "createDate"));
                rows.add(row);
            }
        }
        return ok(rows);
    }
}
