package com.galmera.dailynews.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's routes for tip-offs, convenience services, phone book, promotion, tasks, votes, favourites, online service.
 */
final class ServiceRoutes {

    private final StandInServer server;

    ServiceRoutes(StandInServer server) {
        this.server = server;
        server.route("/prize/a/KoApp/getType", this::knockTypes);
        server.route("/prize/a/KoApp/addKoAdsApp", this::publishKnock);
        server.route("/prize/a/KoApp/selectKoAdsStatisticsApp", this::knockCounts);
        server.route("/prize/a/koRecord/findRecordList", p -> StandInServer.ok(server.where("knockRecords", "knockId", p.get("id"))));
        server.route("/a/life/getServiceType", p -> serviceTypes());
        server.route("/a/life/getServiceListByType1", this::servicesOfType);
        server.route("/a/life/getServiceList", this::servicePage);
        server.route("/a/corePhone/getPhoneGroups", p -> phoneGroups());
        server.route("/a/corePhone/corePhoneByGroup", this::phonesOfGroup);
        server.route("/a/appShareLog/save", this::promote);
        server.route("/a/shareCode/getByUserId", this::shareCodeOf);
        server.route("/a/guide/pageUrl", p -> {
            JsonObject guide = server.where("guidePages", "code", "download").get(0).getAsJsonObject();
            return StandInServer.ok(new JsonPrimitive(StandInServer.text(guide, "url") + "?shareCode=" + StandInServer.text(p, "shareCode")));
        });
        // LiveFragment asks the same path for a live room's articles (with liveId): not served here
        // the path also lists a live room's articles (LiveRoutes) for a request that names the room
        StandInServer.Endpoint liveArticles = server.endpoints.get("/a/appLiveArticle/page");
        server.route("/a/appLiveArticle/page", p -> p.containsKey("liveId") ? liveArticles.answer(p) : invitedArticles(p));
        server.route("/ydmedia/ydmedia/vote/findAppList", this::myVotes);
        server.route("/ydmedia/ydmedia/vote/editVote", this::stopVote);
        server.route("/ydmedia/ydmedia/vote/delete", this::deleteVote);
        server.route("/a/contentApi/collection/findList", p -> contentsOf("collections", p));
        server.route("/a/contentApi/history/content", p -> contentsOf("histories", p));
        server.route("/a/contentApi/deleteHistroySee", this::deleteHistory);
        server.route("/knowledgeBase/chat", this::humanChat);
        server.route("/knowledgeBase/getNewChatLog", this::newChatLines);
        server.route("/a/userApi/saveColumnSort", p -> {
            if (StandInServer.text(p, "userId").isEmpty() || StandInServer.text(p, "columnSort").isEmpty()) {
                return StandInServer.refuse(400, "栏目顺序不完整");
            }
            // the user's order of the columns shown (columnSort) and the ids left out (likeColumnId)
            server.keep("columnSorts", p);
            return StandInServer.ok(null);
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The event types of the page the app names (我要爆料 or 我要问政): [{id, name}].
     */
    private JsonElement knockTypes(Map<String, String> p) {
        JsonArray types = new JsonArray();
        for (JsonElement item : server.data.getAsJsonArray("knockTypes")) {
            JsonObject type = item.getAsJsonObject();
            if (StandInServer.text(p, "name").endsWith(StandInServer.text(type, "kind"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", StandInServer.text(type, "id"));
                row.addProperty("name", StandInServer.text(type, "name"));
                types.add(row);
            }
        }
        return StandInServer.ok(types);
    }

    /**
     * Keeps a user's tip-off or inquiry (by its type's kind), waiting for review, with its first
     * progress record; its pictures are kept as the picture upload keeps them, each listed by its
     * path on the media host (the detail screen puts the host before it), the first also by its
     * url as the picture of its row in my tip-offs (titleFilePath).
     */
    private JsonElement publishKnock(Map<String, String> p) throws Exception {
        JsonArray types = server.where("knockTypes", "id", p.get("koType"));
        if (StandInServer.text(p, "createById").isEmpty()) {
            return StandInServer.refuse(401, "请先登录");
        }
        if (types.size() == 0 || StandInServer.text(p, "koTitle").isEmpty() || StandInServer.text(p, "koPhone").isEmpty()) {
            return StandInServer.refuse(400, "爆料信息不完整");
        }
        JsonObject type = types.get(0).getAsJsonObject();
        JsonObject knock = new JsonObject();
        knock.addProperty("id", UUID.randomUUID().toString());
        knock.addProperty("koMoney", "0");
        for (String key : new String[]{"createById", "koPerson", "koPhone", "koTitle", "koContent", "koRegion"}) {
            knock.addProperty(key, StandInServer.text(p, key));
        }
        knock.addProperty("titleFilePath", "");
        knock.addProperty("fileType", "1");
        knock.addProperty("status", 0);
        knock.addProperty("koExamineStatus", 0);
        knock.addProperty("koExamineStatusName", "待审核");
        knock.addProperty("createDate", now());
        knock.addProperty("remarks", StandInServer.text(type, "kind"));
        knock.addProperty("koTypeName", StandInServer.text(type, "name"));
        knock.addProperty("koSecrecy", 0);
        JsonArray enclosures = new JsonArray();
        if (!server.uploaded.isEmpty()) {
            String urls = StandInServer.text(server.endpoints.get("/a/material/pic/save").answer(p).getAsJsonObject(), "data");
            knock.addProperty("titleFilePath", urls.split(",")[0]);
            for (String url : urls.split(",")) {
                JsonObject enclosure = new JsonObject();
                enclosure.addProperty("img", url.substring(url.indexOf("files/")));
                enclosure.addProperty("url", url.substring(url.indexOf("files/")));
                enclosures.add(enclosure);
            }
        }
        knock.add("koEnclosureUrllist", enclosures);
        server.data.getAsJsonArray("knocks").add(knock);
        JsonObject record = new JsonObject();
        record.addProperty("knockId", StandInServer.text(knock, "id"));
        record.addProperty("createDate", StandInServer.text(knock, "createDate"));
        record.addProperty("koExamineStatusName", "待审核");
        record.addProperty("koOpintion", "");
        server.data.getAsJsonArray("knockRecords").add(record);
        return StandInServer.ok(null);
    }

    /**
     * How many tip-offs and inquiries were sent from a phone, by kind.
     */
    private JsonElement knockCounts(Map<String, String> p) {
        JsonObject counts = new JsonObject();
        for (JsonElement type : server.data.getAsJsonArray("knockTypes")) {
            counts.addProperty(StandInServer.text(type.getAsJsonObject(), "kind"), 0);
        }
        for (JsonElement knock : server.where("knocks", "koPhone", p.get("koPhone"))) {
            String kind = StandInServer.text(knock.getAsJsonObject(), "remarks");
            StandInServer.addOne(counts, kind);
        }
        return StandInServer.ok(counts);
    }

    /**
     * The services' categories in the order they first appear, each as {id, name, serviceType}
     * (the 便民 tab reads serviceType, the TV service page id and name).
     */
    private JsonElement serviceTypes() {
        JsonArray types = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement item : server.data.getAsJsonArray("services")) {
            String type = StandInServer.text(item.getAsJsonObject(), "serviceType");
            if (!seen.contains(type)) {
                seen.add(type);
                JsonObject row = new JsonObject();
                row.addProperty("id", type);
                row.addProperty("name", type);
                row.addProperty("serviceType", type);
                types.add(row);
            }
        }
        return StandInServer.ok(types);
    }

    /**
     * A category's services, the most used first, at the answer's top level as the page reads
     * them: mService1 the guides (guide "1"), mService2 the others.
     */
    private JsonElement servicesOfType(Map<String, String> p) {
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement item : server.where("services", "serviceType", p.get("serviceType"))) {
            services.add(item.getAsJsonObject());
        }
        services.sort((a, b) -> b.get("useCount").getAsInt() - a.get("useCount").getAsInt());
        JsonArray guides = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject service : services) {
            (StandInServer.text(service, "guide").equals("1") ? guides : others).add(service);
        }
        JsonObject answer = StandInServer.ok(null);
        answer.add("mService1", guides);
        answer.add("mService2", others);
        return answer;
    }

    /**
     * One page (pageNo) of the services of a type (serviceTypeId), as the TV screen lists them:
     * {total (the number of pages), lastPage, rows: [{name, address, phone}]}.
     */
    private JsonElement servicePage(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : server.where("services", "serviceType", StandInServer.text(p, "serviceTypeId"))) {
            JsonObject row = new JsonObject();
            row.addProperty("name", StandInServer.text(item.getAsJsonObject(), "serviceName"));
            row.addProperty("address", StandInServer.text(item.getAsJsonObject(), "address"));
            row.addProperty("phone", StandInServer.text(item.getAsJsonObject(), "phone"));
            rows.add(row);
        }
        return StandInServer.ok(StandInServer.pages(rows, p, "pageNo"));
    }

    /**
     * The phone book's groups: [{id, name, totalNum}], totalNum counting the group's numbers.
     */
    private JsonElement phoneGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement item : server.data.getAsJsonArray("phoneGroups")) {
            JsonObject group = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", StandInServer.text(group, "id"));
            row.addProperty("name", StandInServer.text(group, "name"));
            row.addProperty("totalNum", group.getAsJsonArray("phoneIds").size());
            groups.add(row);
        }
        return StandInServer.ok(groups);
    }

    /**
     * The numbers of a phone-book group (phoneGroupId), as a bare list.
     */
    private JsonElement phonesOfGroup(Map<String, String> p) {
        JsonArray groups = server.where("phoneGroups", "id", p.get("phoneGroupId"));
        if (groups.size() == 0) {
            return StandInServer.refuse(404, "分组不存在");
        }
        JsonArray phones = new JsonArray();
        for (JsonElement id : groups.get(0).getAsJsonObject().getAsJsonArray("phoneIds")) {
            phones.addAll(server.where("phones", "id", id.getAsString()));
        }
        return StandInServer.ok(phones);
    }

    /**
     * Keeps a user's (or a guest's) promotion of the app to contacts' phones, one entry a phone
     * (sharedUserPhoneList as the app writes a list: "[111, 222]").
     */
    private JsonElement promote(Map<String, String> p) {
        String phones = StandInServer.text(p, "sharedUserPhoneList").replaceAll("^\\[|\\]$", "").trim();
        if (StandInServer.text(p, "shareUserId").isEmpty() && StandInServer.text(p, "shareUserUniqueId").isEmpty()) {
            return StandInServer.refuse(400, "推广人不明");
        }
        if (phones.isEmpty()) {
            return StandInServer.refuse(400, "请选择推广人");
        }
        for (String phone : phones.split(",\\s*")) {
            Map<String, String> promotion = new HashMap<>(p);
            promotion.remove("sharedUserPhoneList");
            promotion.put("sharedUserPhone", phone);
            server.keep("promotions", promotion);
        }
        return StandInServer.ok(null);
    }

    /**
     * The user's invitation code; a user without one gets a new one, kept.
     */
    private JsonElement shareCodeOf(Map<String, String> p) {
        if (StandInServer.text(p, "userId").isEmpty()) {
            return StandInServer.refuse(401, "请先登录");
        }
        JsonArray codes = server.where("shareCodes", "userId", p.get("userId"));
        if (codes.size() > 0) {
            return StandInServer.ok(codes.get(0));
        }
        JsonObject code = new JsonObject();
        code.addProperty("userId", p.get("userId"));
        code.addProperty("shareCode", UUID.randomUUID().toString().substring(0, 6).toUpperCase());
        server.data.getAsJsonArray("shareCodes").add(code);
        return StandInServer.ok(code);
    }

    /**
     * One page (pageNo) of what the users the caller brought in published, newest first, as
     * InviteDetailActivity reads it: {total, rows: [{userName, headImageUrl, remarks, updateDate,
     * titleFilePath, fileNum, followedByMe}]}.
     */
    private JsonElement invitedArticles(Map<String, String> p) {
        List<String> invited = new ArrayList<>();
        for (JsonElement log : server.where("shareLogs", "shareUserId", p.get("userId"))) {
            invited.add(StandInServer.text(log.getAsJsonObject(), "userId"));
        }
        List<String> followed = new ArrayList<>();
        for (JsonElement follow : server.where("follows", "userId", p.get("userId"))) {
            followed.add(StandInServer.text(follow.getAsJsonObject(), "followUserId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : StandInServer.newestFirst(server.data.getAsJsonArray("news"), "publishTime")) {
            String author = StandInServer.text(news, "createById");
            if (invited.contains(author)) {
                JsonObject user = server.where("users", "id", author).get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("userName", StandInServer.text(user, "nickname"));
                row.addProperty("headImageUrl", StandInServer.text(user, "photo"));
                row.addProperty("remarks", StandInServer.text(news, "title"));
                row.addProperty("updateDate", StandInServer.text(news, "publishTime"));
                row.addProperty("titleFilePath", StandInServer.text(news, "titleFilePath"));
                row.addProperty("fileNum", 0);
                row.addProperty("followedByMe", followed.contains(author) ? 1 : 0);
                rows.add(row);
            }
        }
        Map<String, String> paging = new HashMap<>(p);
        paging.put("page", p.get("pageNo"));
        return StandInServer.ok(StandInServer.page(rows, paging));
    }

    /**
     * The user's votes: type 1 those the user started, type 2 those the user took part in.
     */
    private JsonElement myVotes(Map<String, String> p) {
        if ("1".equals(p.get("type"))) {
            return StandInServer.ok(server.where("votes", "createBy", p.get("userId")));
        }
        JsonArray joined = new JsonArray();
        for (JsonElement join : server.where("voteJoins", "userId", p.get("userId"))) {
            joined.addAll(server.where("votes", "id", StandInServer.text(join.getAsJsonObject(), "voteId")));
        }
        return StandInServer.ok(joined);
    }

    /**
     * The creator (createBy) ends a vote.
     */
    private JsonElement stopVote(Map<String, String> p) {
        JsonArray votes = server.where("votes", "id", p.get("id"));
        if (votes.size() == 0 || !StandInServer.text(votes.get(0).getAsJsonObject(), "createBy").equals(p.get("createBy"))) {
            return StandInServer.refuse(404, "没有可停止的投票");
        }
        votes.get(0).getAsJsonObject().addProperty("strStatus", "已结束");
        return StandInServer.ok(null);
    }

    /**
     * The creator deletes a vote (and who took part in it); one who took part drops it from
     * their list.
     */
    private JsonElement deleteVote(Map<String, String> p) {
        JsonArray votes = server.where("votes", "id", p.get("id"));
        boolean creator = votes.size() > 0 && StandInServer.text(votes.get(0).getAsJsonObject(), "createBy").equals(p.get("userId"));
        if (creator) {
            server.data.getAsJsonArray("votes").remove(votes.get(0));
        }
        JsonArray joins = server.data.getAsJsonArray("voteJoins");
        int before = joins.size();
        for (int i = joins.size() - 1; i >= 0; i--) {
            JsonObject join = joins.get(i).getAsJsonObject();
            if (StandInServer.text(join, "voteId").equals(p.get("id")) && (creator || StandInServer.text(join, "userId").equals(p.get("userId")))) {
                joins.remove(i);
            }
        }
        return creator || joins.size() < before ? StandInServer.ok(null) : StandInServer.refuse(404, "没有可删除的投票");
    }

    /**
     * One page (pageNo) of the news the user collected or read, the latest first (by createDate,
     * else as kept); total counts the pages.
     */
    private JsonElement contentsOf(String list, Map<String, String> p) {
        JsonArray entries = server.where(list, "userId", StandInServer.text(p, "userId"));
        JsonArray latestFirst = new JsonArray();
        for (int i = entries.size() - 1; i >= 0; i--) {
            latestFirst.add(entries.get(i));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entry : StandInServer.newestFirst(latestFirst, "createDate")) {
            for (JsonElement news : server.where("news", "id", StandInServer.text(entry, "contentId"))) {
                rows.add(news.getAsJsonObject());
            }
        }
        return StandInServer.ok(StandInServer.pages(rows, p, "pageNo"));
    }

    /**
     * Removes a content item (coreContentId) from the user's reading history.
     */
    private JsonElement deleteHistory(Map<String, String> p) {
        return server.removeFirst("histories", "userId", StandInServer.text(p, "userId"), "contentId", p.get("coreContentId"))
                ? StandInServer.ok(null) : StandInServer.refuse(404, "没有这条浏览记录");
    }

    /**
     * Keeps a user's line to the human service (from "user"); the agents' lines to the user are
     * kept in the same list (from "agent").
     */
    private JsonElement humanChat(Map<String, String> p) {
        if (StandInServer.text(p, "userId").isEmpty() || StandInServer.text(p, "content").isEmpty()) {
            return StandInServer.refuse(400, "内容不能为空");
        }
        JsonObject line = new JsonObject();
        line.addProperty("userId", p.get("userId"));
        line.addProperty("from", "user");
        line.addProperty("content", p.get("content"));
        line.addProperty("createDate", now());
        server.data.getAsJsonArray("serviceChats").add(line);
        return StandInServer.ok(null);
    }

    /**
     * The agents' lines to the user not yet delivered, [{content, createDate}], each delivered
     * once; no data while there are none (the app polls until data comes).
     */
    private JsonElement newChatLines(Map<String, String> p) {
        JsonArray lines = new JsonArray();
        for (JsonElement item : server.where("serviceChats", "userId", StandInServer.text(p, "userId"))) {
            JsonObject line = item.getAsJsonObject();
            if (StandInServer.text(line, "from").equals("agent") && !line.has("delivered")) {
                line.addProperty("delivered", now());
                JsonObject row = new JsonObject();
                row.addProperty("content", StandInServer.text(line, "content"));
                row.addProperty("createDate", StandInServer.text(line, "createDate"));
                lines.add(row);
            }
        }
        return StandInServer.ok(lines.size() == 0 ? null : lines);
    }
}
