package com.galmera.dailynews.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's server (the API at api.example:8073, and whatever host or fixed IP the
 * code's "##dns" and city rewrites send it to). It is reached as an HTTP proxy: the start and the
 * tests set http.proxyHost=127.0.0.1 and http.proxyPort to its port, so each request arrives with
 * its full URI and is served by its path. It starts from stubs/server/data.json (and each area's
 * data-<area>.json beside it), keeps what the app posts for as long as it runs, and answers from
 * that data and the request's parameters in the JSON shapes the app parses. Requests are signed as TokenUtils does: the first one with RSA
 * (checked with stubs/server/rsa_private_key.pem), later ones with AES under the issued token.
 * A path it does not serve answers 404.
 */
public class StandInServer {

    private static final File DIR = new File("stubs/server");
    static final Charset UTF_8 = Charset.forName("UTF-8");
    static final int PAGE_SIZE = 10;
    /** how far a signed time may be from the server's clock */
    private static final long SIGN_WINDOW = 10 * 60 * 1000L;

    interface Endpoint {
        JsonElement answer(Map<String, String> params) throws Exception;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final JsonObject data;
    private final PrivateKey signKey;
    /** issued token -> its AES key (the request's timestamp + the last 3 characters of appId) */
    private final Map<String, String> tokenKeys = new HashMap<>();
    /** user + column -> when that user last read page 1 of the column */
    private final Map<String, String> lastRead = new HashMap<>();
    /** each request's scheme, host, port and path, in the order they arrived */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    /** the headers an endpoint gives its answer (requests are handled one at a time) */
    final Map<String, String> answerHeaders = new HashMap<>();
    private HttpServer http;
    /** the file parts of the request being handled (a multipart body): file name and bytes */
    final List<Map.Entry<String, byte[]>> uploaded = new ArrayList<>();
    /** a route's answer in bytes rather than JSON (set through bytes()), for the request being handled */
    private byte[] rawAnswer;
    private String rawType;
    private int rawCode;

    private StandInServer() throws IOException, GeneralSecurityException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), UTF_8)).getAsJsonObject();
        // each area's own data (data-<area>.json): its lists, or more entries of data.json's lists
        for (File file : DIR.listFiles((dir, name) -> name.startsWith("data-") && name.endsWith(".json"))) {
            JsonObject area = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> list : area.entrySet()) {
                if (data.has(list.getKey())) {
                    data.getAsJsonArray(list.getKey()).addAll(list.getValue().getAsJsonArray());
                } else {
                    data.add(list.getKey(), list.getValue());
                }
            }
        }
        signKey = readPrivateKey(new File(DIR, "rsa_private_key.pem"));

        endpoints.put("/a/appDns/findList", p -> data.get("dns"));
        endpoints.put("/a/columnType/findNewAllList", p -> ok(data.get("tabs")));
        endpoints.put("/a/appMenuFunction/getMenuByColumnType1", p -> ok(topMenus()));
        endpoints.put("/a/appAdvetiseInfo/getAdveInfoByConId", p -> ok(where("ads", "positionId", p.get("positionId"))));
        endpoints.put("/a/appAdvetiseInfo/getAdvetiseByPosition", p -> ok(where("ads", "positionId", p.get("positionId"))));
        endpoints.put("/a/appShareMenu/findAll", p -> ok(data.get("shareMenus")));
        endpoints.put("/a/Comuln/sortListByUser", p -> ok(columnsByUser(p)));
        endpoints.put("/a/appBasicInfo/getListByCode", p -> ok(where("basicInfo", "code", p.get("code"))));
        endpoints.put("/a/versionApi/checkVersion", this::checkVersion);
        endpoints.put("/api/user/checkByDeviceToken", this::checkByDeviceToken);
        endpoints.put("/a/contentApi/newFindList", this::newFindList);
        endpoints.put("/a/appMenuFunction/getSmallMenuByColumnId", p -> ok(where("smallPrograms", "columnId", p.get("columnId"))));
        endpoints.put("/a/coreColumnTags/getTagsByColumnId", p -> ok(where("tags", "columnId", p.get("columnId"))));
        endpoints.put("/a/contentApi/showLimit", this::showLimit);
        endpoints.put("/a/weather/getByCity", this::weather);
        endpoints.put("/a/appHeadlineLog/add", p -> ok(keep("actionLogs", p)));
        endpoints.put("/a/appUserColumnLike/findListByUserId", this::columnLikes);
        endpoints.put("/a/sendMsg/getLastAvailableActivityHtml", this::lastActivity);
        endpoints.put("/a/userApi/getAllFolloweds", this::followeds);
        endpoints.put("/a/contentApi/getBy/", this::content);
        endpoints.put("/a/littleAuthor/getSettingData", p -> ok(data.get("directEdition")));
        endpoints.put("/education-web/estate", this::estate);
        endpoints.put("/a/contentApi/findFollowedContents", this::followedContents);
        endpoints.put("/a/life/getTopService", p -> topServices());
        endpoints.put("/a/life/addServiceCount", this::addServiceCount);
        endpoints.put("/a/contentApi/findHotList", p -> columnList(p, "viewingNumber"));
        endpoints.put("/a/contentApi/findNewList", p -> columnList(p, "publishTime"));
        endpoints.put("/education-web/a/make_appointment_i/yu_subfile", this::makeAppointment);
        endpoints.put("/a/userApi/getFollowerListWithFollowState", this::followerList);
        endpoints.put("/a/contentApi/getQuestion", this::question);
        endpoints.put("/a/contentApi/findAnswerList", this::answerList);
        endpoints.put("/a/contentApi/save/collection", this::collect);
        endpoints.put("/a/contentApi/cancle/collection", this::uncollect);
        endpoints.put("/a/contentApi/getAnswerData", this::answerData);
        endpoints.put("/a/contentApi/comment/", this::comments);
        endpoints.put("/a/contentApi/searchHighlight", this::search);
        endpoints.put("/a/contentApi/findUserToAnwser", p -> answerers(p, ""));
        endpoints.put("/a/contentApi/searchUserToAnswer", p -> answerers(p, p.get("key") == null ? "" : p.get("key")));
        endpoints.put("/a/contentApi/invite", this::invite);
        endpoints.put("/a/contentApi/saveQuestion", this::saveQuestion);
        endpoints.put("/a/contentRelayAPI/getRelay", this::relay);
        endpoints.put("/a/contentRelayAPI/saveRelay", this::saveRelay);
        endpoints.put("/a/contentApi/praise", this::praise);
        endpoints.put("/a/appLive/info/", this::live);
        endpoints.put("/a/appLive/addClickCount", this::liveClick);
        endpoints.put("/a/contentApi/invitedQuestions", this::invitedQuestions);
        endpoints.put("/a/contentApi/recommendQuetions", this::recommendedQuestions);
        endpoints.put("/a/contentApi/ignoreInvite", this::ignoreInvite);
        endpoints.put("/a/live/url", p -> {
            JsonArray found = where("tvChannels", "comulnId", p.get("comulnId"));
            return found.size() > 0 ? ok(found.get(0)) : refuse(404, "频道不存在");
        });
        endpoints.put("/a/contentApi/getAnwserBy/", this::answer);
        endpoints.put("/a/contentAgreeWithApi/getRelay", this::agreers);
        endpoints.put("/a/Comuln/get", p -> {
            JsonArray found = where("columns", "id", p.get("id"));
            return found.size() > 0 ? found.get(0) : refuse(404, "栏目不存在");
        });
        endpoints.put("/a/appShareLog/save/shareCode", this::shareCode);
        endpoints.put("/a/userApi/user/logout", p -> p.get("userId") == null || p.get("userId").isEmpty() ? refuse(401, "未登录") : ok(null));
        endpoints.put("/prize/a/KoApp/selectKoAdsMyApp", this::myKnocks);
        endpoints.put("/prize/a/KoApp/removeKoAds", this::removeKnocks);
        endpoints.put("/prize/a/KoApp/selectKoAdsDetailsApp", p -> {
            JsonArray knocks = where("knocks", "id", p.get("id"));
            if (knocks.size() == 0) {
                return refuse(404, "爆料不存在");
            }
            // the detail reads the pictures in koEnclosureUrllist only while titleFilePath (the row's picture) is empty
            JsonObject knock = knocks.get(0).getAsJsonObject().deepCopy();
            if (knock.getAsJsonArray("koEnclosureUrllist").size() > 0) {
                knock.addProperty("titleFilePath", "");
            }
            return ok(knock);
        });
        endpoints.put("/prize/a/KoAds/appraise", this::appraise);
        endpoints.put("/prize/a/KoApp/selectIntegralRankingList", this::knockRank);
        endpoints.put("/a/contentApi/findAllHotKoAds", this::hotKnocks);
        endpoints.put("/a/leaveMsg/save", this::saveHelp);
        endpoints.put("/a/leaveMsg/findPublishMessagePageList", this::helpMessages);
        endpoints.put("/a/appHelpSuggest/save", this::saveSuggestion);
        endpoints.put("/a/chatGroup/findAllGroups", this::allGroups);
        endpoints.put("/a/chatGroup/findJoinedGroups", p -> {
            JsonArray joined = new JsonArray();
            for (JsonElement group : data.getAsJsonArray("groups")) {
                if (group.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(text(p, "userId")))) {
                    joined.add(groupRow(group.getAsJsonObject(), p.get("userId")));
                }
            }
            return ok(joined);
        });
        endpoints.put("/a/chatGroup/joinGroup", this::joinGroup);
        endpoints.put("/admin/appFriends/findfriend", this::friendList);
        endpoints.put("/a/appUserMsg/findList", this::letters);
        endpoints.put("/a/appUserMsg/addAndPush", this::sendLetter);
        endpoints.put("/a/userApi/getFollowerList", this::followList);
        endpoints.put("/a/corePhone/findList", p -> ok(data.get("phones")));
        endpoints.put("/a/corePhone/hottest", p -> ok(phonesBy("totalNum", false, p)));
        endpoints.put("/a/corePhone/newest", p -> ok(phonesBy("createDate", false, p)));
        endpoints.put("/a/corePhone/recommend", p -> ok(phonesBy("recommend", true, p)));
        endpoints.put("/a/corePhone/search", this::searchPhones);
        endpoints.put("/a/corePhone/addRecord", this::phoneCalled);
        endpoints.put("/a/chatGroupAlbum/findAlbumPage", p -> groupPage("albums", p));
        endpoints.put("/a/chatGroupfile/findList", p -> groupPage("groupFiles", p));
        endpoints.put("/a/chatGroupAlbum/createAlbum", this::createAlbum);
        endpoints.put("/a/chatGroupAlbum/editAlbum", p -> changeAlbum(p, false));
        endpoints.put("/a/chatGroupAlbum/deleteAlbum", p -> changeAlbum(p, true));
        endpoints.put("/a/chatGroup/findMembers", this::groupMembers);
        endpoints.put("/a/chatGroup/addMembers", p -> changeMembers(p, true));
        endpoints.put("/a/chatGroup/removeMember", p -> changeMembers(p, false));
        endpoints.put("/a/chatGroup/info", p -> {
            JsonArray groups = where("groups", "id", p.get("id"));
            return groups.size() == 0 ? refuse(404, "群组不存在") : ok(groupRow(groups.get(0).getAsJsonObject(), p.get("userId")));
        });
        endpoints.put("/a/chatGroup/findTags", this::groupTags);
        endpoints.put("/a/chatGroupAdmin/checkAdmin", p -> {
            JsonArray groups = where("groups", "id", p.get("groupId"));
            return groups.size() == 0 ? refuse(404, "群组不存在")
                    : ok(new JsonPrimitive(role(groups.get(0).getAsJsonObject(), text(p, "userId")).equals("admin") ? "1" : "0"));
        });
        endpoints.put("/a/chatGroup/edit", this::editGroup);
        endpoints.put("/a/chatGroup/exitGroup", this::exitGroup);
        endpoints.put("/a/chatGroup/createrExitGroup", this::disbandGroup);
        endpoints.put("/a/appShareLog/rank", this::inviteRank);
        endpoints.put("/a/appShareLog/logs", this::inviteLogs);
        endpoints.put("/a/userApi/userSearch", this::searchUsers);
        endpoints.put("/a/userApi/attentionUser", this::follow);
        endpoints.put("/knowledgeBase/findListByFAQ", p -> faqs(p, null));
        endpoints.put("/knowledgeBase/searchFullText", p -> faqs(p, text(p, "searchStr")));
        endpoints.put("/a/customerOnlineService/addComments", p -> {
            if (text(p, "remarks").isEmpty()) {
                return refuse(400, "内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("userId", text(p, "userId"));
            comment.addProperty("remarks", p.get("remarks"));
            data.getAsJsonArray("serviceComments").add(comment);
            return ok(null);
        });
        endpoints.put("/a/userRelation/getStatisticsByUserId", this::userStatistics);
        endpoints.put("/a/signup/page", this::signups);
        endpoints.put("/a/appInterfaceInfo/getCities", p -> ok(data.get("cities")));
        endpoints.put("/a/appInterfaceInfo/getAppInterfaceInfoList", p -> ok(where("localities", "countyName", p.get("countyName"))));
        endpoints.put("/admin/appFriends/agree", p -> answerFriendRequest(p, true));
        endpoints.put("/admin/appFriends/anagree", p -> answerFriendRequest(p, false));
        endpoints.put("/social", this::social);
        new MediaRoutes(this);
        new AccountRoutes(this);
        new CommentRoutes(this);
        new LiveRoutes(this);
        new QuestionRoutes(this);
        new GroupRoutes(this);
        new AuthorRoutes(this);
        new ServiceRoutes(this);
    }

    /**
     * Serves the path (an area's route, registered by its class).
     */
    void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * A list of the server's data as it stands now, with what the app posted (for tests).
     */
    public JsonArray kept(String list) {
        return data.has(list) ? data.getAsJsonArray(list) : new JsonArray();
    }

    /**
     * Starts on 127.0.0.1 at the given port (0: any free port, see getPort). Requests are handled
     * one at a time, on the server's own thread.
     */
    public static StandInServer start(int port) throws IOException, GeneralSecurityException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The scheme, host, port and path of each request so far (the app reaches the server as its
     * proxy, so this is the address the app asked for).
     */
    public List<String> requested() {
        synchronized (requested) {
            return new ArrayList<>(requested);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Answers the request being handled with these bytes and content type instead of JSON.
     */
    JsonElement bytes(int code, String type, byte[] bytes) {
        rawCode = code;
        rawType = type;
        rawAnswer = bytes;
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        rawAnswer = null;
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            URI uri = exchange.getRequestURI();
            requested.add(uri.getScheme() + "://" + uri.getAuthority() + path);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null && path != null) {
                // a route ending in "/" takes the last segment of the path as its "id"
                endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1));
                params.put("id", path.substring(path.lastIndexOf('/') + 1));
            }
            if (endpoint == null) {
                code = 404;
                body = "{\"status\":404,\"message\":\"no such path\"}";
                System.err.println("stand-in server: 404 " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            } else {
                answerHeaders.clear();
                body = gson.toJson(endpoint.answer(params));
                for (Map.Entry<String, String> header : answerHeaders.entrySet()) {
                    exchange.getResponseHeaders().set(header.getKey(), header.getValue());
                }
            }
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":500,\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        if (rawAnswer != null) {
            code = rawCode;
            bytes = rawAnswer;
            exchange.getResponseHeaders().set("Content-Type", rawType);
        }
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The query's parameters and, for a form POST, the body's; a JSON body's fields and a
     * multipart body's text fields too, and its file parts in uploaded.
     */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, new String(body.toByteArray(), UTF_8));
        }
        if (type != null && type.startsWith("application/json")) {
            // a JSON object's fields (a list or object as its JSON text)
            for (Map.Entry<String, JsonElement> field : new JsonParser().parse(new String(body.toByteArray(), UTF_8)).getAsJsonObject().entrySet()) {
                params.put(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
            }
        }
        uploaded.clear();
        if (type != null && type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps each byte as one char, so the parts' bytes come back unchanged
            Charset latin1 = Charset.forName("ISO-8859-1");
            String all = new String(body.toByteArray(), latin1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : all.split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                String content = part.substring(end + 4, part.length() - 2); // less the CRLF before the boundary
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    uploaded.add(new AbstractMap.SimpleEntry<>(new String(file.group(1).getBytes(latin1), UTF_8), content.getBytes(latin1)));
                } else if (name.find()) {
                    params.put(new String(name.group(1).getBytes(latin1), UTF_8), new String(content.getBytes(latin1), UTF_8));
                }
            }
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static JsonObject ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", "成功");
        if (value != null) {
            answer.add("data", value);
        }
        return answer;
    }

    static JsonObject refuse(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The entries of a data list whose key equals the value.
     */
    JsonArray where(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (text(item.getAsJsonObject(), key).equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Whether a data list holds an entry whose key1 equals value1 and key2 value2.
     */
    boolean has(String list, String key1, String value1, String key2, String value2) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (text(item.getAsJsonObject(), key1).equals(value1) && text(item.getAsJsonObject(), key2).equals(value2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first entry of a data list whose key1 equals value1 and key2 value2; whether
     * there was one.
     */
    boolean removeFirst(String list, String key1, String value1, String key2, String value2) {
        JsonArray items = data.getAsJsonArray(list);
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (text(item, key1).equals(value1) && text(item, key2).equals(value2)) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The top menus grouped by tab type, then by position (left, right, centre).
     */
    private JsonArray topMenus() {
        Map<String, Map<String, JsonArray>> byType = new LinkedHashMap<>();
        for (JsonElement item : data.getAsJsonArray("topMenus")) {
            JsonObject menu = item.getAsJsonObject().deepCopy();
            String type = text(menu, "columnType");
            String position = text(menu, "position");
            menu.remove("columnType");
            menu.remove("position");
            if (!byType.containsKey(type)) {
                byType.put(type, new LinkedHashMap<String, JsonArray>());
            }
            Map<String, JsonArray> byPosition = byType.get(type);
            if (!byPosition.containsKey(position)) {
                byPosition.put(position, new JsonArray());
            }
            byPosition.get(position).add(menu);
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> type : byType.entrySet()) {
            JsonArray positions = new JsonArray();
            for (Map.Entry<String, JsonArray> position : type.getValue().entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("position", position.getKey());
                group.add("menus", position.getValue());
                positions.add(group);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("type", type.getKey());
            entry.add("menus", positions);
            answer.add(entry);
        }
        return answer;
    }

    /**
     * The columns of a tab type, in the order the user last saved (columnSorts) when that order
     * holds columns of the type, else as listed.
     */
    private JsonArray columnsByUser(Map<String, String> p) {
        JsonArray columns = where("columns", "type", p.get("type"));
        JsonArray saved = where("columnSorts", "userId", text(p, "userId"));
        JsonArray sorted = new JsonArray();
        for (String id : saved.size() == 0 ? new String[0] : text(saved.get(saved.size() - 1).getAsJsonObject(), "columnSort").split(",")) {
            for (JsonElement column : columns) {
                if (text(column.getAsJsonObject(), "id").equals(id)) {
                    sorted.add(column);
                }
            }
        }
        return sorted.size() == 0 ? columns : sorted;
    }

    /**
     * flag (and state) 1 with the newest version of the app type when it is newer than the
     * caller's.
     */
    private JsonElement checkVersion(Map<String, String> p) {
        JsonObject newest = null;
        for (JsonElement item : where("versions", "appType", p.get("appType"))) {
            JsonObject version = item.getAsJsonObject();
            if (newest == null || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                newest = version;
            }
        }
        int current;
        try {
            current = Integer.parseInt(p.get("versionCode"));
        } catch (NumberFormatException e) {
            current = 0;
        }
        JsonObject answer = new JsonObject();
        if (newest != null && newest.get("versionCode").getAsInt() > current) {
            answer.addProperty("flag", 1);
            answer.addProperty("versionName", text(newest, "versionName"));
            answer.addProperty("descrp", text(newest, "descrp"));
            answer.addProperty("downloadUrl", text(newest, "downloadUrl"));
        } else {
            answer.addProperty("flag", 0);
        }
        // the settings screen reads the same answer as state when it opens
        answer.addProperty("state", answer.get("flag").getAsInt());
        return ok(answer);
    }

    /**
     * The guest id of a device. Without a token the request is signed with RSA over
     * yyyyMMddHHmmss + appId and gets a token back (respSign: AES over a 13-digit time + token,
     * keyed by timestamp + the appId's last 3 characters). With a token it is signed with AES over
     * the time in milliseconds + token; an unknown token is answered with a non-200 code so the
     * app drops it and signs again.
     */
    private JsonElement checkByDeviceToken(Map<String, String> p) {
        JsonObject unsigned = unsigned(p);
        if (unsigned != null) {
            return unsigned;
        }
        String deviceToken = p.get("deviceToken");
        if (deviceToken == null || deviceToken.isEmpty()) {
            return refuse(400, "缺少设备号");
        }
        JsonArray users = where("users", "deviceToken", deviceToken);
        JsonObject user;
        if (users.size() > 0) {
            user = users.get(0).getAsJsonObject();
        } else {
            user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("deviceToken", deviceToken);
            user.addProperty("userType", "0");
            data.getAsJsonArray("users").add(user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(user, "id"));
        return ok(answer);
    }

    /**
     * Null when the request is signed with an issued token; else the answer to it: a new token
     * (respSign and code 200) for a first request signed with RSA, code 401 for an unknown token,
     * or a refusal.
     */
    JsonObject unsigned(Map<String, String> p) {
        String token = p.get("token");
        String sign = p.get("sign");
        if (token == null || token.isEmpty()) {
            String appId = p.get("appId");
            String timestamp = p.get("timestamp");
            if (appId == null || appId.length() < 3 || where("apps", "appId", appId).size() == 0
                    || timestamp == null || !timestamp.matches("\\d{13}") || sign == null) {
                return refuse(401, "应用未登记");
            }
            String signed;
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, signKey);
                signed = new String(rsa.doFinal(Base64.getDecoder().decode(sign)), UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return refuse(401, "签名校验失败");
            }
            if (!signed.endsWith(appId) || !recent(signed.substring(0, signed.length() - appId.length()), "yyyyMMddHHmmss")) {
                return refuse(401, "签名校验失败");
            }
            String aesKey = timestamp + appId.substring(appId.length() - 3);
            String newToken = UUID.randomUUID().toString().replace("-", "");
            tokenKeys.put(newToken, aesKey);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200");
            answer.addProperty("respSign", aes(Cipher.ENCRYPT_MODE, System.currentTimeMillis() + newToken, aesKey));
            return answer;
        }
        String aesKey = tokenKeys.get(token);
        if (aesKey == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "401");
            answer.addProperty("respSign", "");
            return answer;
        }
        String signed = sign == null ? null : aes(Cipher.DECRYPT_MODE, sign, aesKey);
        if (signed == null || !signed.endsWith(token) || !recent(signed.substring(0, signed.length() - token.length()), null)) {
            return refuse(401, "签名校验失败");
        }
        return null;
    }
    /**
     * Whether a signed time (in the pattern, or milliseconds when the pattern is null) is close to
     * now.
     */
    private static boolean recent(String time, String pattern) {
        long millis;
        try {
            millis = pattern == null ? Long.parseLong(time) : new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (NumberFormatException | ParseException e) {
            return false;
        }
        return Math.abs(System.currentTimeMillis() - millis) <= SIGN_WINDOW;
    }

    /**
     * AES/ECB/PKCS5 with Base64 text, as AESUtils does; null when the text does not decrypt.
     */
    static String aes(int mode, String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * One page of a column's news: top items first, then the newest. newCount (page 1) counts the
     * items published since the user last read page 1 of the column.
     */
    private JsonElement newFindList(Map<String, String> p) {
        String columnId = p.get("columnId");
        int page = page(p);
        JsonArray columns = where("columns", "id", columnId);
        String columnName = columns.size() > 0 ? text(columns.get(0).getAsJsonObject(), "name") : "";
        List<JsonObject> rows = new ArrayList<>();
        String tagId = p.get("tagId");
        for (JsonElement item : where("news", "columnId", columnId)) {
            if (tagId == null || Arrays.asList(text(item.getAsJsonObject(), "tagIds").split(",")).contains(tagId)) {
                rows.add(item.getAsJsonObject());
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int top = text(b, "isTop").compareTo(text(a, "isTop"));
                return top != 0 ? top : text(b, "publishTime").compareTo(text(a, "publishTime"));
            }
        });
        int newCount = 0;
        if (page == 1) {
            String reader = (p.get("userId") == null ? "" : p.get("userId")) + "/" + columnId;
            String since = lastRead.get(reader);
            for (JsonObject row : rows) {
                if (since == null || text(row, "publishTime").compareTo(since) > 0) {
                    newCount++;
                }
            }
            lastRead.put(reader, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        int total = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject row = asSeenBy(rows.get(i), p.get("userId"));
            row.addProperty("columName", columnName);
            pageRows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("newCount", newCount);
        answer.addProperty("lastPage", page >= total);
        answer.add("rows", pageRows);
        return ok(answer);
    }

    /**
     * The users the caller follows, in the follow strip's shape.
     */
    private JsonElement followeds(Map<String, String> p) {
        JsonArray answer = new JsonArray();
        for (JsonObject follow : followedRows(p.get("userId"), "userType")) {
            answer.add(follow);
        }
        return ok(answer);
    }

    /**
     * The users that userId follows, as the follow strip's rows (Follow); identifyInfo is the
     * user's field of the given key.
     */
    List<JsonObject> followedRows(String userId, String identifyKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : where("follows", "userId", userId)) {
            for (JsonElement found : where("users", "id", text(item.getAsJsonObject(), "followUserId"))) {
                JsonObject user = found.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("followeduserid", text(user, "id"));
                row.addProperty("followedusername", text(user, "nickname"));
                row.addProperty("followedUserPhoto", text(user, "photo"));
                row.addProperty("identifyInfo", text(user, identifyKey));
                row.addProperty("remarks", text(user, "remarks"));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * One page (page, from 1) of the news, questions and answers by the users the caller follows
     * and of their forwards, newest first, as the caller sees them: a forward as its forwarded item
     * (as getRelay answers it) in the style it was forwarded in (fileType 6001 to 6003), dated when
     * it was forwarded.
     */
    private JsonElement followedContents(Map<String, String> p) {
        List<String> followed = new ArrayList<>();
        for (JsonElement item : where("follows", "userId", p.get("userId"))) {
            followed.add(text(item.getAsJsonObject(), "followUserId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String list : new String[]{"news", "questions", "answers"}) {
            for (JsonElement item : data.getAsJsonArray(list)) {
                if (followed.contains(text(item.getAsJsonObject(), "createById"))) {
                    rows.add(asSeenBy(item.getAsJsonObject(), p.get("userId")));
                }
            }
        }
        for (JsonElement item : data.getAsJsonArray("relays")) {
            JsonObject relay = item.getAsJsonObject();
            JsonObject row = followed.contains(text(relay, "userId")) ? relayed(relay, p.get("userId")) : null;
            if (row != null) {
                // placed by when it was forwarded, which also tells it from its original (the app drops
                // rows alike in id, createDate and title)
                row.addProperty("publishTime", text(relay, "createDate"));
                row.addProperty("createDate", text(relay, "createDate"));
                rows.add(row);
            }
        }
        sortNewestFirst(rows, "publishTime");
        return ok(pages(rows, p, "page"));
    }

    /**
     * Adds what the app posts to a data list, as the server stores it.
     */
    JsonObject keep(String list, Map<String, String> p) {
        if (!data.has(list)) {
            data.add(list, new JsonArray());
        }
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, String> param : p.entrySet()) {
            entry.addProperty(param.getKey(), param.getValue());
        }
        entry.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.getAsJsonArray(list).add(entry);
        return entry;
    }

    /**
     * The columns the user liked, each with its columnId (which DialogSubscribe reads): once the
     * user saved a column order, those it left out (likeColumnId).
     */
    private JsonElement columnLikes(Map<String, String> p) {
        List<String> ids = new ArrayList<>();
        for (JsonElement like : where("columnLikes", "userId", p.get("userId"))) {
            ids.add(text(like.getAsJsonObject(), "columnId"));
        }
        JsonArray saved = where("columnSorts", "userId", text(p, "userId"));
        if (saved.size() > 0) {
            ids = Arrays.asList(text(saved.get(saved.size() - 1).getAsJsonObject(), "likeColumnId").split(","));
        }
        JsonArray columns = new JsonArray();
        for (String id : ids) {
            for (JsonElement column : where("columns", "id", id)) {
                JsonObject row = column.getAsJsonObject().deepCopy();
                row.addProperty("columnId", id);
                columns.add(row);
            }
        }
        return ok(columns);
    }

    /**
     * The newest activity notice whose time has come.
     */
    private JsonElement lastActivity(Map<String, String> p) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject last = null;
        for (JsonElement item : data.getAsJsonArray("activities")) {
            JsonObject activity = item.getAsJsonObject();
            String time = text(activity, "chatTime");
            if (time.compareTo(now) <= 0 && (last == null || time.compareTo(text(last, "chatTime")) > 0)) {
                last = activity;
            }
        }
        return ok(last);
    }

    /**
     * A news item, question or answer by its id, as its detail page reads it (detail).
     */
    private JsonElement content(Map<String, String> p) {
        for (String list : new String[]{"news", "questions", "answers"}) {
            JsonArray found = where(list, "id", p.get("id"));
            if (found.size() > 0) {
                return ok(detail(found.get(0).getAsJsonObject(), p.get("user")));
            }
        }
        return refuse(404, "内容不存在");
    }

    /**
     * A content item as a detail page reads it: as the user sees it, with its column's name, its
     * answers' count and the coins reading it earns.
     */
    JsonObject detail(JsonObject found, String userId) {
        JsonObject item = asSeenBy(found, userId);
        JsonArray columns = where("columns", "id", text(item, "columnId"));
        item.addProperty("columName", columns.size() > 0 ? text(columns.get(0).getAsJsonObject(), "name") : "");
        item.addProperty("subContentCount", where("answers", "questionId", text(item, "id")).size());
        JsonArray read = where("tasks", "code", "TASK_READ");
        item.addProperty("points", read.size() > 0 ? text(read.get(0).getAsJsonObject(), "points") : "0");
        return item;
    }

    /**
     * The services, the most used first, as a bare array.
     */
    private JsonElement topServices() {
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("services")) {
            services.add(item.getAsJsonObject());
        }
        Collections.sort(services, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("useCount").getAsInt() - a.get("useCount").getAsInt();
            }
        });
        JsonArray answer = new JsonArray();
        for (JsonObject service : services) {
            answer.add(service);
        }
        return answer;
    }

    /**
     * A service opened: the statistics host's call (usedObj, fwstate, usedUrl) is logged, the
     * app's own call counts one more use of the service.
     */
    private JsonElement addServiceCount(Map<String, String> p) {
        JsonArray services = where("services", "serviceId", p.get("coreServiceId"));
        if (services.size() == 0) {
            return refuse(404, "没有这项服务");
        }
        if (p.containsKey("usedObj")) {
            JsonObject use = new JsonObject();
            for (String key : new String[]{"coreServiceId", "usedObj", "fwstate", "usedUrl", "serviceType"}) {
                use.addProperty(key, p.get(key));
            }
            data.getAsJsonArray("serviceStatistics").add(use);
        } else {
            JsonObject service = services.get(0).getAsJsonObject();
            addOne(service, "useCount");
        }
        return ok(null);
    }

    /**
     * One page (pageNo, from 1) of a column's news, the most viewed or the newest first.
     */
    private JsonElement columnList(Map<String, String> p, final String order) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : where("news", "columnId", p.get("columnId"))) {
            rows.add(item.getAsJsonObject());
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (order.equals("viewingNumber")) {
                    return Long.compare(Long.parseLong(text(b, order)), Long.parseLong(text(a, order)));
                }
                return text(b, order).compareTo(text(a, order));
            }
        });
        int page = number(p.get("pageNo"), 1);
        int total = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray pageRows = slice(rows, page, PAGE_SIZE);
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("lastPage", page >= total);
        answer.add("rows", pageRows);
        return ok(answer);
    }

    private JsonElement showLimit(Map<String, String> p) {
        JsonArray limits = where("showLimits", "columnId", p.get("columnId"));
        if (limits.size() == 0) {
            return ok(null);
        }
        JsonObject limit = limits.get(0).getAsJsonObject().deepCopy();
        limit.remove("columnId");
        return ok(limit);
    }

    private JsonElement weather(Map<String, String> p) {
        JsonArray cities = where("weather", "city", p.get("cityName"));
        if (cities.size() == 0) {
            return refuse(404, "暂无" + p.get("cityName") + "的天气");
        }
        JsonObject weather = cities.get(0).getAsJsonObject().deepCopy();
        weather.remove("city");
        return ok(weather);
    }

    /**
     * The property-rights service answers bare JSON arrays by serviceName: the businesses, the
     * documents a business needs, or the records of an ID number or company name (each record an
     * array of name/value pairs) followed by the notice of how recent they are.
     */
    private JsonElement estate(Map<String, String> p) {
        String service = p.get("serviceName");
        if ("findAllBusiness".equals(service)) {
            return data.get("estateBusinesses");
        }
        if ("findbusiness_dataByBusiId".equals(service)) {
            return where("estateDocuments", "business_id", p.get("business_id"));
        }
        if ("find_estate".equals(service)) {
            JsonArray answer = new JsonArray();
            for (JsonElement owner : where("estateRecords", "idcard", p.get("idcard"))) {
                answer.addAll(owner.getAsJsonObject().getAsJsonArray("records"));
            }
            if (answer.size() > 0) {
                answer.add(data.get("estateNotice"));
            }
            return answer;
        }
        return new JsonArray();
    }

    /**
     * Keeps an appointment for a known business and answers success "1" with its id.
     */
    private JsonElement makeAppointment(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        if (where("estateBusinesses", "id", p.get("b_id")).size() == 0) {
            answer.addProperty("success", "0");
            return answer;
        }
        JsonObject appointment = new JsonObject();
        appointment.addProperty("id", UUID.randomUUID().toString());
        for (String key : new String[]{"app_id", "app_name", "name", "idcard", "phone", "b_id", "b_name", "f_urls"}) {
            appointment.addProperty(key, p.get(key));
        }
        data.getAsJsonArray("appointments").add(appointment);
        answer.addProperty("success", "1");
        answer.addProperty("id", text(appointment, "id"));
        answer.addProperty("b_id", p.get("b_id"));
        return answer;
    }

    /**
     * One page of the users a user follows (followType 0) or of the user's fans (1); total is the
     * number of pages.
     */
    private JsonElement followerList(Map<String, String> p) {
        boolean fans = "1".equals(p.get("followType"));
        String userId = p.get("userId");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("follows")) {
            JsonObject follow = item.getAsJsonObject();
            if (text(follow, fans ? "followUserId" : "userId").equals(userId)) {
                JsonArray found = where("users", "id", text(follow, fans ? "userId" : "followUserId"));
                if (found.size() > 0) {
                    users.add(found.get(0).getAsJsonObject());
                }
            }
        }
        int page = page(p);
        JsonArray follows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(users.size(), page * PAGE_SIZE); i++) {
            JsonObject user = users.get(i);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", text(user, "id"));
            bean.addProperty("nickName", text(user, "nickname"));
            bean.addProperty("photo", text(user, "photo"));
            bean.addProperty("remarks", text(user, "remarks"));
            bean.addProperty("identifyInfo", text(user, "identifyInfo"));
            bean.addProperty("fansCount", where("follows", "followUserId", text(user, "id")).size());
            // the invite page's 好友 tab asks with a question: whether the friend was invited to it
            bean.addProperty("hasInvited", has("invites", "questionId", text(p, "questionId"), "invitedUserId", text(user, "id")));
            follows.add(bean);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", (users.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("follows", follows);
        return ok(answer);
    }

    /**
     * The requested page, from 1.
     */
    static int page(Map<String, String> p) {
        return number(p.get("page"), 1);
    }

    /**
     * A question, wherever it is kept (content), with its counts as the given user sees them.
     */
    private JsonElement question(Map<String, String> p) {
        JsonObject found = content(p.get("id"));
        if (found == null) {
            return refuse(404, "问题不存在或已删除");
        }
        JsonObject question = asSeenBy(found, p.get("userId"));
        question.addProperty("subContentCount", where("answers", "questionId", p.get("id")).size());
        return ok(question);
    }

    /**
     * One page of a question's answers, or of a user's (createById), newest first, each with its
     * question's answer count; total is the number of pages, lastPage whether it is the last.
     */
    private JsonElement answerList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject answer : newestFirst(p.containsKey("questionId") ? where("answers", "questionId", p.get("questionId"))
                : where("answers", "createById", p.get("createById")), "publishTime")) {
            JsonObject row = asSeenBy(answer, p.get("userId"));
            row.addProperty("subContentCount", where("answers", "questionId", text(row, "questionId")).size());
            rows.add(row);
        }
        return ok(pages(rows, p, "pageNo"));
    }

    /**
     * A copy of a content item with its behaviour counts, and whether the user collected it and
     * follows its author.
     */
    JsonObject asSeenBy(JsonObject item, String userId) {
        JsonObject content = item.deepCopy();
        String id = text(item, "id");
        JsonArray collections = where("collections", "contentId", id);
        boolean collected = has("collections", "contentId", id, "userId", userId);
        boolean followed = has("follows", "userId", userId == null ? "" : userId, "followUserId", text(item, "createById"));
        JsonObject behavior = new JsonObject();
        behavior.addProperty("agreeWithCount", item.get("agreeCount") == null ? 0 : item.get("agreeCount").getAsInt());
        behavior.addProperty("commentCount", item.get("commentNumber") == null ? 0 : item.get("commentNumber").getAsInt());
        behavior.addProperty("collectionCount", collections.size());
        behavior.addProperty("shareCount", item.get("shareCount") == null ? 0 : item.get("shareCount").getAsInt());
        content.add("contentBehavior", behavior);
        content.addProperty("isAgreeByMe", has("agrees", "contentId", id, "userId", userId) ? 1 : 0);
        content.addProperty("isCollection", collected ? 1 : 0);
        content.addProperty("followedByMe", followed ? 1 : 0);
        return content;
    }

    /**
     * The user collects a content item (once); answers the points earned.
     */
    private JsonElement collect(Map<String, String> p) {
        String userId = p.get("userId");
        String contentId = p.get("coreContentId");
        if (userId == null || userId.isEmpty()) {
            return refuse(401, "请先登录");
        }
        for (JsonElement collection : where("collections", "contentId", contentId)) {
            if (text(collection.getAsJsonObject(), "userId").equals(userId)) {
                return refuse(400, "已收藏");
            }
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("userId", userId);
        collection.addProperty("contentId", contentId);
        data.getAsJsonArray("collections").add(collection);
        return ok(taskPoints("TASK_COLLECT"));
    }

    /**
     * The user's collection of a content item is removed.
     */
    private JsonElement uncollect(Map<String, String> p) {
        return removeFirst("collections", "userId", p.get("userId"), "contentId", p.get("coreContentId")) ? ok(null) : refuse(400, "未收藏");
    }

    /**
     * How often a user's answers were read and liked, in all and of those published this month.
     */
    private JsonElement answerData(Map<String, String> p) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int seeCount = 0;
        int seeCountThisMonth = 0;
        int agreeCount = 0;
        int agreeCountThisMonth = 0;
        for (JsonElement item : where("answers", "createById", p.get("userId"))) {
            JsonObject answer = item.getAsJsonObject();
            int seen = Integer.parseInt(text(answer, "viewingNumber").isEmpty() ? "0" : text(answer, "viewingNumber"));
            int agreed = answer.get("agreeCount").getAsInt();
            seeCount += seen;
            agreeCount += agreed;
            if (text(answer, "publishTime").startsWith(month)) {
                seeCountThisMonth += seen;
                agreeCountThisMonth += agreed;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("seeCount", seeCount);
        answer.addProperty("seeCountThisMonth", seeCountThisMonth);
        answer.addProperty("agreeCount", agreeCount);
        answer.addProperty("agreeCountThisMonth", agreeCountThisMonth);
        return ok(answer);
    }

    /**
     * One page of a content item's comments (not the replies), newest first: records counts them
     * all, total is the number of pages (pageSize, else 10, a page).
     */
    private JsonElement comments(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : newestFirst(where("comments", "coreContentId", p.get("id")), "commentDate")) {
            // replies are listed under their comment (comment/reply)
            if (text(comment, "topParentId").isEmpty()) {
                rows.add(commentSeenBy(comment, p.get("userId")));
            }
        }
        int size = number(p.get("pageSize"), PAGE_SIZE);
        int page = page(p);
        JsonArray pageRows = slice(rows, page, size);
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("total", (rows.size() + size - 1) / size);
        answer.addProperty("records", rows.size());
        answer.add("rows", pageRows);
        return ok(answer);
    }

    /**
     * A new content item by the user, published now, not yet liked or commented.
     */
    JsonObject byUser(String userId) {
        JsonArray users = where("users", "id", userId);
        JsonObject user = users.size() > 0 ? users.get(0).getAsJsonObject() : new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("createById", userId);
        item.addProperty("createUser", text(user, "nickname"));
        item.addProperty("createUserPhoto", text(user, "photo"));
        item.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.addProperty("createDate", text(item, "publishTime"));
        item.addProperty("dataSourceIcon", text(user, "photo"));
        item.addProperty("agreeCount", 0);
        item.addProperty("commentNumber", 0);
        return item;
    }

    /**
     * A news item, question, answer or activity by its id; null when there is none.
     */
    JsonObject content(String id) {
        for (String list : new String[]{"news", "questions", "answers", "activityNews"}) {
            JsonArray found = where(list, "id", id);
            if (found.size() > 0) {
                return found.get(0).getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A copy of a comment with whether the user liked it (isAgreeByme 1).
     */
    JsonObject commentSeenBy(JsonObject comment, String userId) {
        JsonObject row = comment.deepCopy();
        row.addProperty("isAgreeByme", has("commentAgrees", "commentId", text(comment, "id"), "userId", userId) ? 1 : 0);
        return row;
    }

    /**
     * Questions (searchQA=true, paged by pageNo and pageSize) or news (paged by page) whose title
     * holds the key, newest first.
     */
    private JsonElement search(Map<String, String> p) {
        boolean questions = "true".equals(p.get("searchQA"));
        String key = p.get("key") == null ? "" : p.get("key");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(questions ? "questions" : "news")) {
            if (!key.isEmpty() && text(item.getAsJsonObject(), "title").contains(key)) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                row.addProperty("subContentCount", where("answers", "questionId", text(row, "id")).size());
                found.add(row);
            }
        }
        sortNewestFirst(found, "publishTime");
        int size = PAGE_SIZE;
        int page;
        if (questions) {
            size = number(p.get("pageSize"), PAGE_SIZE);
            page = number(p.get("pageNo"), 1);
        } else {
            // the news search counts its pages from 0 (BizSearchListFragment)
            try {
                page = Math.max(0, Integer.parseInt(p.get("page"))) + 1;
            } catch (NumberFormatException e) {
                page = 1;
            }
        }
        JsonArray rows = slice(found, page, size);
        int total = (found.size() + size - 1) / size;
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("lastPage", String.valueOf(page >= total));
        answer.add("rows", rows);
        return ok(answer);
    }

    /**
     * One page (page or pageNo, pageSize) of the users who could answer a question, by nickname
     * holding the key: all but the asker and the user asking, with whether they were invited.
     */
    private JsonElement answerers(Map<String, String> p, String key) {
        JsonObject question = content(p.get("questionId"));
        String asker = question != null ? text(question, "createById") : "";
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("users")) {
            JsonObject user = item.getAsJsonObject();
            String id = text(user, "id");
            if (!id.equals(asker) && !id.equals(p.get("userId")) && !text(user, "nickname").isEmpty()
                    && text(user, "nickname").contains(key)) {
                users.add(user);
            }
        }
        int size = number(p.get("pageSize"), PAGE_SIZE);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.containsKey("pageNo") ? p.get("pageNo") : p.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(users.size(), page * size); i++) {
            JsonObject user = users.get(i);
            boolean invited = has("invites", "questionId", p.get("questionId"), "invitedUserId", text(user, "id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", text(user, "id"));
            row.addProperty("nickName", text(user, "nickname"));
            row.addProperty("photo", text(user, "photo"));
            row.addProperty("remarks", text(user, "remarks"));
            row.addProperty("identifyInfo", text(user, "identifyInfo"));
            row.addProperty("fansCount", String.valueOf(where("follows", "followUserId", text(user, "id")).size()));
            row.addProperty("hasInvited", invited);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", (users.size() + size - 1) / size);
        answer.add("rows", rows);
        return ok(answer);
    }

    /**
     * The user invites another to answer a question.
     */
    private JsonElement invite(Map<String, String> p) {
        if (p.get("userId") == null || p.get("userId").isEmpty()) {
            return refuse(401, "请先登录");
        }
        if (content(p.get("questionId")) == null || where("users", "id", p.get("invitedUserId")).size() == 0) {
            return refuse(404, "问题或用户不存在");
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("userId", p.get("userId"));
        invite.addProperty("invitedUserId", p.get("invitedUserId"));
        invite.addProperty("questionId", p.get("questionId"));
        data.getAsJsonArray("invites").add(invite);
        return ok(null);
    }

    /**
     * A signed request asks a question, kept published with its date and the asker's photo.
     */
    private JsonElement saveQuestion(Map<String, String> p) {
        JsonObject unsigned = unsigned(p);
        if (unsigned != null) {
            return unsigned;
        }
        if (p.get("createById") == null || p.get("createById").isEmpty()) {
            return refuse(401, "请先登录");
        }
        if (p.get("title") == null || p.get("title").isEmpty()) {
            return refuse(400, "请输入问题标题");
        }
        JsonArray users = where("users", "id", p.get("createById"));
        JsonObject question = new JsonObject();
        question.addProperty("id", "q" + UUID.randomUUID().toString().replace("-", ""));
        question.addProperty("fileType", 3001);
        question.addProperty("parentContentId", "0");
        question.addProperty("title", p.get("title"));
        question.addProperty("content", p.get("content"));
        question.addProperty("titleFilePath", p.get("titleFilePath"));
        question.addProperty("createById", p.get("createById"));
        question.addProperty("createUser", users.size() > 0 ? text(users.get(0).getAsJsonObject(), "nickname") : "");
        question.addProperty("dataSourceIcon", users.size() > 0 ? text(users.get(0).getAsJsonObject(), "photo") : "");
        question.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        question.addProperty("createDate", text(question, "publishTime"));
        question.addProperty("isPublish", 1);
        data.getAsJsonArray("questions").add(question);
        return ok(null);
    }

    /**
     * A forward: the forwarded content as the user sees it, with who forwarded it and what they
     * said.
     */
    private JsonElement relay(Map<String, String> p) {
        JsonArray relays = where("relays", "id", p.get("relayId"));
        if (relays.size() == 0) {
            return refuse(404, "转发不存在");
        }
        JsonObject content = relayed(relays.get(0).getAsJsonObject(), p.get("userId"));
        return content == null ? refuse(404, "原文已删除") : ok(content);
    }

    /**
     * The forwarded content of a forward as the user sees it, in the style it was forwarded in
     * (fileType 6001 to 6003), with who forwarded it and what they said (contentRelay,
     * relayUserList); null when the content is gone.
     */
    JsonObject relayed(JsonObject relay, String userId) {
        JsonObject found = content(text(relay, "contentId"));
        if (found == null) {
            return null;
        }
        JsonObject content = asSeenBy(found, userId);
        content.addProperty("fileType", Integer.parseInt(text(relay, "contentStyle")));
        JsonObject forwarder = relayUser(relay);
        JsonObject contentRelay = new JsonObject();
        contentRelay.addProperty("id", text(relay, "id"));
        contentRelay.addProperty("coreContentId", text(relay, "contentId"));
        contentRelay.addProperty("comment", text(relay, "relayComment"));
        contentRelay.addProperty("nickName", text(forwarder, "nickName"));
        contentRelay.addProperty("headPic", text(forwarder, "photo"));
        contentRelay.addProperty("createDate", text(relay, "createDate"));
        contentRelay.addProperty("countFans", where("follows", "followUserId", text(relay, "userId")).size());
        content.add("contentRelay", contentRelay);
        JsonArray relayUsers = new JsonArray();
        relayUsers.add(forwarder);
        // then the earlier forwarders it was posted with (relayUsers), each as its forward tells it
        for (JsonElement earlier : relay.has("relayUsers") ? relay.getAsJsonArray("relayUsers") : new JsonArray()) {
            JsonArray kept = where("relays", "id", text(earlier.getAsJsonObject(), "relayId"));
            relayUsers.add(kept.size() > 0 ? relayUser(kept.get(0).getAsJsonObject()) : earlier);
        }
        content.add("relayUserList", relayUsers);
        return content;
    }

    /**
     * The forwarder of a forward as relayUserList lists them.
     */
    private JsonObject relayUser(JsonObject relay) {
        JsonArray users = where("users", "id", text(relay, "userId"));
        JsonObject user = users.size() > 0 ? users.get(0).getAsJsonObject() : new JsonObject();
        JsonObject relayUser = new JsonObject();
        relayUser.addProperty("id", text(relay, "userId"));
        relayUser.addProperty("nickName", text(user, "nickname"));
        relayUser.addProperty("photo", text(user, "photo"));
        relayUser.addProperty("relayId", text(relay, "id"));
        relayUser.addProperty("createDate", text(relay, "createDate"));
        relayUser.addProperty("relayComment", text(relay, "relayComment"));
        relayUser.addProperty("relayFilePath", text(relay, "filePath"));
        return relayUser;
    }

    /**
     * The users who liked a content item.
     */
    private JsonElement agreers(Map<String, String> p) {
        JsonArray agreers = new JsonArray();
        for (JsonElement agree : where("agrees", "contentId", p.get("contentId"))) {
            JsonArray users = where("users", "id", text(agree.getAsJsonObject(), "userId"));
            if (users.size() > 0) {
                JsonObject user = users.get(0).getAsJsonObject();
                JsonObject agreer = new JsonObject();
                agreer.addProperty("id", text(user, "id"));
                agreer.addProperty("nickName", text(user, "nickname"));
                agreer.addProperty("photo", text(user, "photo"));
                agreers.add(agreer);
            }
        }
        return ok(agreers);
    }

    /**
     * The answer offset (none: 0) places after the given one among its question's answers,
     * newest first, as the user ("user") sees it, with whether a further (older) answer follows
     * and the coins reading it earns.
     */
    private JsonElement answer(Map<String, String> p) {
        JsonArray found = where("answers", "id", p.get("id"));
        if (found.size() == 0) {
            return refuse(500, "回答不存在或已删除");
        }
        List<JsonObject> answers = newestFirst(where("answers", "questionId", text(found.get(0).getAsJsonObject(), "questionId")), "publishTime");
        int at = answers.indexOf(found.get(0).getAsJsonObject()) + (text(p, "offset").isEmpty() ? 0 : Integer.parseInt(p.get("offset")));
        if (at >= answers.size()) {
            return refuse(500, "没有更多回答");
        }
        JsonObject answer = asSeenBy(answers.get(at), p.get("user"));
        answer.addProperty("hasNext", at + 1 < answers.size());
        JsonArray read = where("tasks", "code", "TASK_READ");
        answer.addProperty("points", read.size() > 0 ? text(read.get(0).getAsJsonObject(), "points") : "0");
        return ok(answer);
    }

    /**
     * The user forwards a content item with a comment and a picture (filePath), if any, after the
     * earlier forwarders it came with (relayUsers, JSON), if any.
     */
    private JsonElement saveRelay(Map<String, String> p) {
        if (p.get("userId") == null || p.get("userId").isEmpty()) {
            return refuse(401, "请先登录");
        }
        if (content(p.get("contentId")) == null) {
            return refuse(404, "原文已删除，无法转发");
        }
        JsonArray relays = data.getAsJsonArray("relays");
        JsonObject relay = new JsonObject();
        relay.addProperty("id", "r" + (relays.size() + 1));
        relay.addProperty("contentId", p.get("contentId"));
        relay.addProperty("userId", p.get("userId"));
        relay.addProperty("relayComment", p.get("comment"));
        relay.addProperty("contentStyle", p.get("contentStyle"));
        relay.addProperty("filePath", text(p, "filePath"));
        relay.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (p.containsKey("relayUsers")) {
            relay.add("relayUsers", new JsonParser().parse(p.get("relayUsers")));
        }
        relays.add(relay);
        return ok(null);
    }

    /**
     * The user likes a content item, or takes back a like given before, counted on the item;
     * answers the points earned.
     */
    private JsonElement praise(Map<String, String> p) {
        String userId = p.get("userId");
        if (userId == null || userId.isEmpty()) {
            return refuse(401, "请先登录");
        }
        boolean takenBack = removeFirst("agrees", "userId", userId, "contentId", p.get("coreContentId"));
        JsonObject liked = content(p.get("coreContentId"));
        if (liked != null) {
            int count = liked.has("agreeCount") ? liked.get("agreeCount").getAsInt() : 0;
            liked.addProperty("agreeCount", takenBack ? Math.max(0, count - 1) : count + 1);
        }
        if (takenBack) {
            JsonObject none = new JsonObject();
            none.addProperty("points", "0");
            return ok(none);
        }
        JsonObject agree = new JsonObject();
        agree.addProperty("userId", userId);
        agree.addProperty("contentId", p.get("coreContentId"));
        data.getAsJsonArray("agrees").add(agree);
        return ok(taskPoints("TASK_LIKE"));
    }

    /**
     * {points}: what the task earns.
     */
    JsonObject taskPoints(String code) {
        JsonArray tasks = where("tasks", "code", code);
        JsonObject points = new JsonObject();
        points.addProperty("points", tasks.size() > 0 ? text(tasks.get(0).getAsJsonObject(), "points") : "0");
        return points;
    }

    /**
     * A live room, with whether the user liked it.
     */
    private JsonElement live(Map<String, String> p) {
        JsonArray found = where("lives", "id", p.get("id"));
        if (found.size() == 0) {
            return refuse(404, "直播不存在");
        }
        JsonObject live = found.get(0).getAsJsonObject().deepCopy();
        live.addProperty("isAgreeByMe", has("agrees", "contentId", p.get("id"), "userId", p.get("userId")) ? 1 : 0);
        return ok(live);
    }

    /**
     * One more view of a live room.
     */
    private JsonElement liveClick(Map<String, String> p) {
        JsonArray found = where("lives", "id", p.get("id"));
        if (found.size() == 0) {
            return refuse(404, "直播不存在");
        }
        JsonObject live = found.get(0).getAsJsonObject();
        addOne(live, "clickCount");
        return ok(null);
    }

    /**
     * The questions the user was invited to answer; newCount counts them.
     */
    private JsonElement invitedQuestions(Map<String, String> p) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement invite : where("invites", "invitedUserId", p.get("userId"))) {
            JsonObject found = content(text(invite.getAsJsonObject(), "questionId"));
            if (found != null) {
                questions.add(found);
            }
        }
        return ok(questionPage(questions, p, questions.size()));
    }

    /**
     * The questions the user could answer: others' questions the user has not answered yet.
     */
    private JsonElement recommendedQuestions(Map<String, String> p) {
        String userId = p.get("userId") == null ? "" : p.get("userId");
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("questions")) {
            JsonObject question = item.getAsJsonObject();
            if (!has("answers", "questionId", text(question, "id"), "createById", userId) && !text(question, "createById").equals(userId)) {
                questions.add(question);
            }
        }
        return ok(questionPage(questions, p, 0));
    }

    /**
     * One page (pageNo, pageSize) of questions, newest first, with their answer counts.
     */
    private JsonObject questionPage(List<JsonObject> questions, Map<String, String> p, int newCount) {
        sortNewestFirst(questions, "publishTime");
        int size = number(p.get("pageSize"), PAGE_SIZE);
        int page = number(p.get("pageNo"), 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(questions.size(), page * size); i++) {
            JsonObject row = questions.get(i).deepCopy();
            row.addProperty("subContentCount", where("answers", "questionId", text(row, "id")).size());
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("lastPage", String.valueOf(page * size >= questions.size()));
        answer.addProperty("newCount", String.valueOf(newCount));
        answer.add("rows", rows);
        return answer;
    }

    /**
     * The user declines an invitation to answer a question.
     */
    private JsonElement ignoreInvite(Map<String, String> p) {
        return removeFirst("invites", "invitedUserId", p.get("invitedUserId"), "questionId", p.get("questionId")) ? ok(null) : refuse(404, "没有这条邀请");
    }

    /**
     * Records who invited the user: the code must be another user's, and a user names an inviter
     * once.
     */
    private JsonElement shareCode(Map<String, String> p) {
        String userId = p.get("userId");
        JsonArray owners = where("shareCodes", "shareCode", p.get("shareCode"));
        if (owners.size() == 0) {
            return refuse(400, "邀请码不存在");
        }
        String inviter = text(owners.get(0).getAsJsonObject(), "userId");
        if (inviter.equals(userId)) {
            return refuse(400, "不能填写自己的邀请码");
        }
        if (where("shareLogs", "userId", userId).size() > 0) {
            return refuse(400, "已填写过邀请码");
        }
        JsonObject log = new JsonObject();
        log.addProperty("userId", userId);
        log.addProperty("shareUserId", inviter);
        log.addProperty("type", "1");
        log.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.getAsJsonArray("shareLogs").add(log);
        return ok(null);
    }

    /**
     * Agrees to or refuses friendId's request to userId; agreeing makes them friends both ways.
     */
    private JsonElement answerFriendRequest(Map<String, String> p, boolean agree) {
        if (!removeFirst("friendRequests", "userId", p.get("friendId"), "friendId", p.get("userId"))) {
            return refuse(404, "没有这条好友申请");
        }
        if (agree) {
            addFriend(p.get("userId"), p.get("friendId"));
            addFriend(p.get("friendId"), p.get("userId"));
        }
        return ok(null);
    }

    private void addFriend(String userId, String friendId) {
        JsonObject friend = new JsonObject();
        friend.addProperty("userId", userId);
        friend.addProperty("friendId", friendId);
        data.getAsJsonArray("friends").add(friend);
    }

    /**
     * One page of the tip-offs sent from a phone, newest first.
     */
    private JsonElement myKnocks(Map<String, String> p) {
        List<JsonObject> rows = newestFirst(where("knocks", "koPhone", p.get("koPhone")), "createDate");
        return ok(page(rows, p));
    }

    /**
     * A page of rows as {total, rows} by the request's page and pageSize (page 1 of 10 when
     * absent).
     */
    static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        JsonArray pageRows = slice(rows, page(p), number(p.get("pageSize"), PAGE_SIZE));
        JsonObject answer = new JsonObject();
        answer.addProperty("total", rows.size());
        answer.add("rows", pageRows);
        return answer;
    }

    /**
     * A page of rows as {total (the number of pages), lastPage, rows} by the request's page key
     * (page or pageNo, from 1) and pageSize (10 when absent).
     */
    static JsonObject pages(List<JsonObject> rows, Map<String, String> p, String pageKey) {
        int page = number(p.get(pageKey), 1);
        int size = number(p.get("pageSize"), PAGE_SIZE);
        int total = (rows.size() + size - 1) / size;
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("lastPage", page >= total);
        answer.add("rows", slice(rows, page, size));
        return answer;
    }

    /**
     * Counts one more in the item's field (from 0 when it has none).
     */
    static void addOne(JsonObject item, String field) {
        item.addProperty(field, item.has(field) ? item.get(field).getAsInt() + 1 : 1);
    }

    static int number(String text, int absent) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /**
     * Removes the listed tip-offs (ids joined by commas) that the creator sent.
     */
    private JsonElement removeKnocks(Map<String, String> p) {
        List<String> ids = Arrays.asList(p.get("id") == null ? new String[0] : p.get("id").split(","));
        JsonArray knocks = data.getAsJsonArray("knocks");
        int removed = 0;
        for (int i = knocks.size() - 1; i >= 0; i--) {
            JsonObject knock = knocks.get(i).getAsJsonObject();
            if (ids.contains(text(knock, "id")) && text(knock, "createById").equals(p.get("createById"))) {
                knocks.remove(i);
                removed++;
            }
        }
        return removed == 0 ? refuse(404, "没有可删除的爆料") : ok(null);
    }

    /**
     * The sender's rating (0 to 3 stars and a text) of an answered inquiry; it finishes the
     * inquiry (status 6).
     */
    private JsonElement appraise(Map<String, String> p) {
        JsonArray knocks = where("knocks", "id", p.get("id"));
        if (knocks.size() == 0) {
            return refuse(404, "问政不存在");
        }
        JsonObject knock = knocks.get(0).getAsJsonObject();
        if (!text(knock, "createById").equals(p.get("userId"))) {
            return refuse(403, "只能评价自己的问政");
        }
        float stars;
        try {
            stars = Float.parseFloat(p.get("koAppraiseStar"));
        } catch (NumberFormatException | NullPointerException e) {
            stars = -1;
        }
        if (stars < 0 || stars > 3 || p.get("koAppraise") == null || p.get("koAppraise").isEmpty()) {
            return refuse(400, "评价不完整");
        }
        knock.addProperty("koAppraise", p.get("koAppraise"));
        knock.addProperty("koAppraiseStar", p.get("koAppraiseStar"));
        knock.addProperty("koAppraiseTime", String.valueOf(System.currentTimeMillis()));
        knock.addProperty("koExamineStatus", 6);
        return ok(null);
    }

    /**
     * The tip-off senders ranked by the prize money their tip-offs won, and the caller's own row
     * (by phone).
     */
    private JsonElement knockRank(Map<String, String> p) {
        final Map<String, Integer> money = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        for (JsonElement item : data.getAsJsonArray("knocks")) {
            JsonObject knock = item.getAsJsonObject();
            String phone = text(knock, "koPhone");
            String won = text(knock, "koMoney");
            money.put(phone, (money.containsKey(phone) ? money.get(phone) : 0) + (won.isEmpty() ? 0 : Integer.parseInt(won)));
            names.put(phone, text(knock, "koPerson"));
        }
        List<String> phones = new ArrayList<>(money.keySet());
        Collections.sort(phones, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return money.get(b) - money.get(a);
            }
        });
        JsonArray list = new JsonArray();
        JsonObject personal = new JsonObject();
        personal.addProperty("rowNo", "-");
        personal.addProperty("koMoney", "0");
        for (int i = 0; i < phones.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("rowNo", String.valueOf(i + 1));
            row.addProperty("koPerson", names.get(phones.get(i)));
            row.addProperty("koMoney", String.valueOf(money.get(phones.get(i))));
            list.add(row);
            if (phones.get(i).equals(p.get("koPhone"))) {
                personal = row.deepCopy();
            }
        }
        personal.addProperty("num", String.valueOf(phones.size()));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.add("personal", personal);
        return ok(answer);
    }

    /**
     * One page (pageNo, pageSize) of the hot tip-offs (items of the tip-off columns, type 7), newest
     * first, as the caller sees them; total counts the pages.
     */
    private JsonElement hotKnocks(Map<String, String> p) {
        List<JsonObject> rows = newestFirst(where("news", "isHot", "1"), "publishTime");
        List<String> tipOffColumns = new ArrayList<>();
        for (JsonElement column : where("columns", "type", "7")) {
            tipOffColumns.add(text(column.getAsJsonObject(), "id"));
        }
        rows.removeIf(item -> !tipOffColumns.contains(text(item, "columnId")));
        rows.replaceAll(item -> asSeenBy(item, p.get("userId")));
        return ok(pages(rows, p, "pageNo"));
    }

    /**
     * Keeps a help request; it is published once the editors have read it (publishStatus 0 until
     * then).
     */
    private JsonElement saveHelp(Map<String, String> p) {
        if (p.get("content") == null || p.get("content").isEmpty() || p.get("createUserId") == null
                || p.get("createUserId").isEmpty()) {
            return refuse(400, "求助内容不完整");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", UUID.randomUUID().toString());
        for (String key : new String[]{"createUserId", "createUserName", "createUserImg", "content", "linkPhone", "filePath"}) {
            message.addProperty(key, p.get(key) == null ? "" : p.get(key));
        }
        message.addProperty("publishStatus", "0");
        message.addProperty("replyContent", "");
        message.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.getAsJsonArray("helpMessages").add(message);
        JsonObject answer = ok(null);
        answer.addProperty("message", "提交成功，请等待回复");
        return answer;
    }

    /**
     * Published help requests (publishStatus 1), or all of one user's (publishStatus 3 with
     * createUserId), newest first, paged by page and rows; total counts the pages.
     */
    private JsonElement helpMessages(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("helpMessages")) {
            JsonObject message = item.getAsJsonObject();
            if ("3".equals(p.get("publishStatus")) ? text(message, "createUserId").equals(p.get("createUserId"))
                    : text(message, "publishStatus").equals(p.get("publishStatus"))) {
                rows.add(message);
            }
        }
        sortNewestFirst(rows, "createDate");
        Map<String, String> paging = new HashMap<>(p);
        paging.put("pageSize", p.get("rows"));
        JsonObject answer = page(rows, paging);
        int size = number(p.get("rows"), PAGE_SIZE);
        answer.addProperty("total", (rows.size() + size - 1) / size);
        return ok(answer);
    }

    private JsonElement saveSuggestion(Map<String, String> p) {
        if (p.get("content") == null || p.get("content").isEmpty()) {
            return refuse(400, "建议内容不能为空");
        }
        JsonObject suggestion = new JsonObject();
        for (String key : new String[]{"userId", "smallProgramId", "userName", "telephone", "content", "imgUrl"}) {
            suggestion.addProperty(key, p.get(key) == null ? "" : p.get(key));
        }
        data.getAsJsonArray("suggestions").add(suggestion);
        JsonObject answer = ok(null);
        answer.addProperty("message", "感谢您的建议");
        return answer;
    }

    static String text(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    /**
     * A group as a user sees it in a list (type 2: a group chat), without its member list.
     */
    private static JsonObject groupRow(JsonObject group, String userId) {
        JsonObject row = group.deepCopy();
        row.remove("members");
        row.addProperty("type", 2);
        row.addProperty("hasJoined", group.getAsJsonArray("members").contains(new JsonPrimitive(userId == null ? "" : userId)) ? 1 : 0);
        return row;
    }

    /**
     * One page (pageNo, pageSize) of a small program's groups; total counts the pages.
     */
    private JsonElement allGroups(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement group : where("groups", "smallProgramId", p.get("smallProgramId"))) {
            rows.add(groupRow(group.getAsJsonObject(), p.get("currentUserId")));
        }
        Map<String, String> paging = new HashMap<>(p);
        paging.put("page", p.get("pageNo"));
        JsonObject answer = page(rows, paging);
        int size = number(p.get("pageSize"), PAGE_SIZE);
        answer.addProperty("total", (rows.size() + size - 1) / size);
        return ok(answer);
    }

    /**
     * A public group takes the user in at once ("joined"); a private one only records the request
     * ("applied").
     */
    private JsonElement joinGroup(Map<String, String> p) {
        JsonArray groups = where("groups", "id", p.get("groupId"));
        if (groups.size() == 0 || text(p, "userId").isEmpty()) {
            return refuse(404, "群组不存在");
        }
        JsonObject group = groups.get(0).getAsJsonObject();
        if (group.get("isPublic").getAsInt() != 1) {
            keep("groupApplications", p);
            return ok(new JsonPrimitive("applied"));
        }
        JsonPrimitive user = new JsonPrimitive(p.get("userId"));
        if (!group.getAsJsonArray("members").contains(user)) {
            group.getAsJsonArray("members").add(user);
        }
        return ok(new JsonPrimitive("joined"));
    }

    /**
     * One page of a user's friends with their names and photos; lastPage is the number of pages.
     */
    private JsonElement friendList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : where("friends", "userId", p.get("userId"))) {
            String friendId = text(item.getAsJsonObject(), "friendId");
            JsonArray users = where("users", "id", friendId);
            JsonObject row = new JsonObject();
            row.addProperty("friendId", friendId);
            row.addProperty("friendName", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "nickname"));
            row.addProperty("friendPhoto", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "photo"));
            rows.add(row);
        }
        JsonObject answer = page(rows, p);
        answer.addProperty("page", number(p.get("page"), 1));
        answer.addProperty("lastPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(answer);
    }

    /**
     * The private letters between two users, oldest first.
     */
    private JsonElement letters(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("letters")) {
            JsonObject letter = item.getAsJsonObject();
            String from = text(letter, "userId");
            String to = text(letter, "receiveUserId");
            if (text(letter, "type").equals(p.get("type"))
                    && (from.equals(p.get("userId")) && to.equals(p.get("receiveUserId"))
                    || from.equals(p.get("receiveUserId")) && to.equals(p.get("userId")))) {
                rows.add(letter);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(a, "createDate").compareTo(text(b, "createDate"));
            }
        });
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows) {
            answer.add(row);
        }
        return ok(answer);
    }

    /**
     * Keeps a private letter from a user to another (the push to the receiver's device is not
     * here).
     */
    private JsonElement sendLetter(Map<String, String> p) {
        JsonArray sender = where("users", "id", p.get("userId"));
        if (sender.size() == 0 || where("users", "id", p.get("receiveUserId")).size() == 0) {
            return refuse(404, "用户不存在");
        }
        if (text(p, "remarks").isEmpty()) {
            return refuse(400, "内容不能为空");
        }
        JsonObject letter = new JsonObject();
        letter.addProperty("userId", p.get("userId"));
        letter.addProperty("receiveUserId", p.get("receiveUserId"));
        letter.addProperty("userName", p.get("userId"));
        letter.addProperty("userPhoto", text(sender.get(0).getAsJsonObject(), "photo"));
        letter.addProperty("remarks", p.get("remarks"));
        letter.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        letter.addProperty("type", "PRIVATE");
        data.getAsJsonArray("letters").add(letter);
        return ok(null);
    }

    /**
     * Whom a user follows, or (followType 1) who follows the user, each as a followed-user row.
     */
    private JsonElement followList(Map<String, String> p) {
        boolean fans = "1".equals(p.get("followType"));
        JsonArray rows = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("follows")) {
            JsonObject follow = item.getAsJsonObject();
            if (text(follow, fans ? "followUserId" : "userId").equals(p.get("userId"))) {
                JsonArray found = where("users", "id", text(follow, fans ? "userId" : "followUserId"));
                if (found.size() > 0) {
                    JsonObject user = found.get(0).getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("followeduserid", text(user, "id"));
                    row.addProperty("followedusername", text(user, "nickname"));
                    row.addProperty("followedUserPhoto", text(user, "photo"));
                    row.addProperty("identifyInfo", text(user, "identifyInfo"));
                    row.addProperty("remarks", text(user, "remarks"));
                    rows.add(row);
                }
            }
        }
        return ok(rows);
    }

    /**
     * The phone-book numbers by a field, the highest first (totalNum counts the calls), or only
     * those with the field set to 1; one page of them (page, from 1).
     */
    private JsonArray phonesBy(final String field, boolean flagged, Map<String, String> p) {
        List<JsonObject> phones = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("phones")) {
            if (!flagged || text(item.getAsJsonObject(), field).equals("1")) {
                phones.add(item.getAsJsonObject());
            }
        }
        Collections.sort(phones, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return field.equals("totalNum") ? b.get(field).getAsInt() - a.get(field).getAsInt()
                        : text(b, field).compareTo(text(a, field));
            }
        });
        return page(phones, p).getAsJsonArray("rows");
    }

    /**
     * The numbers whose name or number holds the key, one page at a time; total counts the pages.
     */
    private JsonElement searchPhones(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        String key = text(p, "key");
        for (JsonElement item : data.getAsJsonArray("phones")) {
            JsonObject phone = item.getAsJsonObject();
            if (!key.isEmpty() && (text(phone, "master").contains(key) || text(phone, "mobile").contains(key))) {
                rows.add(phone);
            }
        }
        JsonObject answer = page(rows, p);
        answer.addProperty("total", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(answer);
    }

    /**
     * Counts a call to a phone-book number.
     */
    private JsonElement phoneCalled(Map<String, String> p) {
        JsonArray phones = where("phones", "id", p.get("corePhoneId"));
        if (phones.size() == 0) {
            return refuse(404, "号码不存在");
        }
        JsonObject phone = phones.get(0).getAsJsonObject();
        addOne(phone, "totalNum");
        return ok(null);
    }

    /**
     * One page (pageNo, pageSize) of a group's albums or files, newest first, with the page count
     * (total) and the item count (records).
     */
    private JsonElement groupPage(String list, Map<String, String> p) {
        List<JsonObject> rows = newestFirst(where(list, "groupId", p.get("groupId")), "createDate");
        // a search (key) keeps the files whose name holds it
        rows.removeIf(row -> !text(row, "fileName").contains(text(p, "key")));
        Map<String, String> paging = new HashMap<>(p);
        paging.put("page", p.get("pageNo"));
        JsonObject answer = page(rows, paging);
        int size = number(p.get("pageSize"), PAGE_SIZE);
        answer.addProperty("total", (rows.size() + size - 1) / size);
        answer.addProperty("records", rows.size());
        return ok(answer);
    }

    private boolean isMember(String groupId, String userId) {
        JsonArray groups = where("groups", "id", groupId);
        return groups.size() > 0 && groups.get(0).getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(userId == null ? "" : userId));
    }

    /**
     * A group member makes an album in the group; names are unique within a group.
     */
    private JsonElement createAlbum(Map<String, String> p) {
        if (!isMember(p.get("groupId"), p.get("userId"))) {
            return refuse(403, "只有群成员可以创建相册");
        }
        for (JsonElement album : where("albums", "groupId", p.get("groupId"))) {
            if (text(album.getAsJsonObject(), "name").equals(p.get("name"))) {
                return refuse(400, "相册名称已存在");
            }
        }
        JsonObject album = new JsonObject();
        album.addProperty("id", UUID.randomUUID().toString());
        album.addProperty("groupId", p.get("groupId"));
        album.addProperty("name", text(p, "name"));
        album.addProperty("remarks", text(p, "remarks"));
        album.addProperty("createById", p.get("userId"));
        album.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.getAsJsonArray("albums").add(album);
        return ok(null);
    }

    /**
     * A member of the album's group renames it (and its remarks) or deletes it.
     */
    private JsonElement changeAlbum(Map<String, String> p, boolean delete) {
        JsonArray albums = data.getAsJsonArray("albums");
        for (int i = 0; i < albums.size(); i++) {
            JsonObject album = albums.get(i).getAsJsonObject();
            if (text(album, "id").equals(p.get("id"))) {
                if (!isMember(text(album, "groupId"), p.get("userId"))) {
                    return refuse(403, "只有群成员可以修改相册");
                }
                if (delete) {
                    albums.remove(i);
                } else {
                    album.addProperty("name", text(p, "name"));
                    album.addProperty("remarks", text(p, "remarks"));
                }
                return ok(null);
            }
        }
        return refuse(404, "相册不存在");
    }

    static String role(JsonObject group, String userId) {
        if (text(group, "createrId").equals(userId)) {
            return "creater";
        }
        return group.getAsJsonArray("admins").contains(new JsonPrimitive(userId)) ? "admin" : "member";
    }

    /**
     * One page (pageNo, pageSize) of a group's members with their names and roles; total counts
     * the pages, records the members.
     */
    private JsonElement groupMembers(Map<String, String> p) {
        JsonArray groups = where("groups", "id", p.get("groupId"));
        if (groups.size() == 0) {
            return refuse(404, "群组不存在");
        }
        JsonObject group = groups.get(0).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement member : group.getAsJsonArray("members")) {
            JsonArray users = where("users", "id", member.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", member.getAsString());
            row.addProperty("nickName", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "nickname"));
            row.addProperty("photo", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "photo"));
            row.addProperty("role", role(group, member.getAsString()));
            row.addProperty("isSilence", GroupRoutes.silenced(group, member.getAsString()) ? 1 : 0);
            rows.add(row);
        }
        Map<String, String> paging = new HashMap<>(p);
        paging.put("page", p.get("pageNo"));
        JsonObject answer = page(rows, paging);
        int size = number(p.get("pageSize"), PAGE_SIZE);
        answer.addProperty("total", (rows.size() + size - 1) / size);
        answer.addProperty("records", rows.size());
        return ok(answer);
    }

    /**
     * Adds users (userIds, joined by commas) to the group or removes members other than the
     * creator (the app sends no acting user here: its group settings offer this to the creator
     * and admins only).
     */
    private JsonElement changeMembers(Map<String, String> p, boolean add) {
        JsonArray groups = where("groups", "id", p.get("groupId"));
        if (groups.size() == 0) {
            return refuse(404, "群组不存在");
        }
        JsonObject group = groups.get(0).getAsJsonObject();
        JsonArray members = group.getAsJsonArray("members");
        for (String id : text(p, "userIds").split(",")) {
            JsonPrimitive user = new JsonPrimitive(id);
            if (add && !id.isEmpty() && !members.contains(user) && where("users", "id", id).size() > 0) {
                members.add(user);
            } else if (!add && !id.equals(text(group, "createrId"))) {
                members.remove(user);
            }
        }
        return ok(null);
    }

    /**
     * The group's tags (ids in the group's "tags", texts in "groupTags"), in the group's order.
     */
    private JsonElement groupTags(Map<String, String> p) {
        JsonArray groups = where("groups", "id", p.get("groupId"));
        if (groups.size() == 0) {
            return refuse(404, "群组不存在");
        }
        JsonArray tags = new JsonArray();
        JsonArray ids = groups.get(0).getAsJsonObject().getAsJsonArray("tags");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            tags.addAll(where("groupTags", "id", ids.get(i).getAsString()));
        }
        return ok(tags);
    }

    /**
     * The creator or an admin changes the group's name or description (whichever is sent).
     */
    private JsonElement editGroup(Map<String, String> p) {
        JsonArray groups = where("groups", "id", p.get("id"));
        if (groups.size() == 0) {
            return refuse(404, "群组不存在");
        }
        JsonObject group = groups.get(0).getAsJsonObject();
        if (role(group, text(p, "userId")).equals("member")) {
            return refuse(403, "只有群主和管理员可以修改群资料");
        }
        for (String key : new String[]{"name", "remarks"}) {
            if (p.containsKey(key)) {
                group.addProperty(key, p.get(key));
            }
        }
        return ok(null);
    }

    /**
     * A member (not the creator, who disbands the group instead) leaves the group.
     */
    private JsonElement exitGroup(Map<String, String> p) {
        JsonArray groups = where("groups", "id", p.get("groupId"));
        if (groups.size() == 0 || !isMember(p.get("groupId"), p.get("userId"))) {
            return refuse(404, "不是该群成员");
        }
        JsonObject group = groups.get(0).getAsJsonObject();
        if (text(group, "createrId").equals(p.get("userId"))) {
            return refuse(400, "群主只能解散群");
        }
        group.getAsJsonArray("members").remove(new JsonPrimitive(p.get("userId")));
        group.getAsJsonArray("admins").remove(new JsonPrimitive(p.get("userId")));
        return ok(null);
    }

    /**
     * The creator leaves, and the group is gone.
     */
    private JsonElement disbandGroup(Map<String, String> p) {
        JsonArray groups = where("groups", "id", p.get("groupId"));
        if (groups.size() == 0) {
            return refuse(404, "群组不存在");
        }
        if (!text(groups.get(0).getAsJsonObject(), "createrId").equals(p.get("userId"))) {
            return refuse(403, "只有群主可以解散群");
        }
        data.getAsJsonArray("groups").remove(groups.get(0));
        return ok(null);
    }

    /**
     * The user's place among the inviters by the users they brought in: in all, this month and in
     * the last 7 days, each with the count and how many short of the next place up.
     */
    private JsonElement inviteRank(Map<String, String> p) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        long weekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L;
        JsonObject answer = new JsonObject();
        for (String period : new String[]{"total", "month", "week"}) {
            Map<String, Integer> counts = new HashMap<>();
            for (JsonElement item : data.getAsJsonArray("shareLogs")) {
                JsonObject log = item.getAsJsonObject();
                String date = text(log, "createDate");
                if (period.equals("total") || period.equals("month") && date.startsWith(month)
                        || period.equals("week") && format.parse(date).getTime() >= weekAgo) {
                    String inviter = text(log, "shareUserId");
                    counts.put(inviter, (counts.containsKey(inviter) ? counts.get(inviter) : 0) + 1);
                }
            }
            int mine = counts.containsKey(p.get("userId")) ? counts.get(p.get("userId")) : 0;
            int rank = 1;
            int next = -1;
            for (int count : counts.values()) {
                if (count > mine) {
                    rank++;
                    next = next < 0 ? count : Math.min(next, count);
                }
            }
            JsonObject place = new JsonObject();
            place.addProperty("rank", rank);
            place.addProperty("num", mine);
            place.addProperty("diffNum", next < 0 ? 0 : next - mine);
            answer.add(period, place);
        }
        return ok(answer);
    }

    /**
     * One page (pageNo) of the users the user brought in, newest first; total counts the pages.
     */
    private JsonElement inviteLogs(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : where("shareLogs", "shareUserId", p.get("userId"))) {
            JsonObject log = item.getAsJsonObject();
            JsonArray users = where("users", "id", text(log, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("createDate", text(log, "createDate"));
            row.addProperty("sharedUserName", users.size() == 0 ? "" : text(users.get(0).getAsJsonObject(), "nickname"));
            row.addProperty("type", text(log, "type"));
            rows.add(row);
        }
        sortNewestFirst(rows, "createDate");
        Map<String, String> paging = new HashMap<>(p);
        paging.put("page", p.get("pageNo"));
        JsonObject answer = page(rows, paging);
        answer.addProperty("total", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(answer);
    }

    private boolean follows(String userId, String followUserId) {
        for (JsonElement item : where("follows", "userId", userId)) {
            if (text(item.getAsJsonObject(), "followUserId").equals(followUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The users whose nickname holds the key, with their fans and whether the caller follows them.
     */
    private JsonElement searchUsers(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        String key = text(p, "key");
        for (JsonElement item : data.getAsJsonArray("users")) {
            JsonObject user = item.getAsJsonObject();
            if (!key.isEmpty() && text(user, "nickname").contains(key)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(user, "id"));
                row.addProperty("nickName", text(user, "nickname"));
                row.addProperty("photo", text(user, "photo"));
                row.addProperty("remarks", text(user, "remarks"));
                row.addProperty("identifyInfo", text(user, "identifyInfo"));
                row.addProperty("fansCount", String.valueOf(where("follows", "followUserId", text(user, "id")).size()));
                row.addProperty("followedByMe", follows(text(p, "userId"), text(user, "id")) ? "1" : "0");
                rows.add(row);
            }
        }
        JsonObject answer = page(rows, p);
        answer.addProperty("lastPage", number(p.get("pageSize"), PAGE_SIZE) >= rows.size());
        return ok(answer);
    }

    /**
     * The caller follows (attentType 1) or unfollows (2) another user.
     */
    private JsonElement follow(Map<String, String> p) {
        String userId = text(p, "userId");
        String other = text(p, "attentUserId");
        if (userId.isEmpty() || where("users", "id", other).size() == 0 || userId.equals(other)) {
            return refuse(400, "无法关注该用户");
        }
        if ("1".equals(p.get("attentType"))) {
            if (!follows(userId, other)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", userId);
                follow.addProperty("followUserId", other);
                data.getAsJsonArray("follows").add(follow);
            }
        } else {
            removeFirst("follows", "userId", userId, "followUserId", other);
        }
        return ok(null);
    }

    /**
     * A centre's knowledge base: its frequent questions, or (with a search text) the questions
     * whose title or answer holds it.
     */
    private JsonElement faqs(Map<String, String> p, String search) {
        JsonArray list = new JsonArray();
        for (JsonElement item : where("faqs", "centerId", p.get("centerId"))) {
            JsonObject faq = item.getAsJsonObject();
            if (search == null ? text(faq, "isFAQ").equals("1")
                    : !search.isEmpty() && (text(faq, "title").contains(search) || text(faq, "content").contains(search))) {
                list.add(faq);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", list);
        return ok(answer);
    }

    /**
     * A user's page head: fans, follows, articles and the likes they got, and the user as the
     * caller (currentUserId) sees them.
     */
    private JsonElement userStatistics(Map<String, String> p) {
        JsonArray users = where("users", "id", p.get("userId"));
        if (users.size() == 0) {
            return refuse(404, "用户不存在");
        }
        JsonObject user = users.get(0).getAsJsonObject();
        JsonArray news = where("news", "createById", p.get("userId"));
        int likes = 0;
        for (JsonElement item : news) {
            likes += item.getAsJsonObject().has("agreeCount") ? item.getAsJsonObject().get("agreeCount").getAsInt() : 0;
        }
        JsonObject appUser = new JsonObject();
        appUser.addProperty("nickName", text(user, "nickname"));
        appUser.addProperty("photo", text(user, "photo"));
        appUser.addProperty("remarks", text(user, "remarks"));
        appUser.addProperty("identifyInfo", text(user, "identifyInfo"));
        appUser.addProperty("yidahaoId", text(user, "yidahaoId"));
        appUser.addProperty("followedByMe", follows(text(p, "currentUserId"), p.get("userId")) ? "1" : "0");
        JsonObject answer = new JsonObject();
        answer.addProperty("fans", where("follows", "followUserId", p.get("userId")).size());
        answer.addProperty("focus", where("follows", "userId", p.get("userId")).size());
        answer.addProperty("toutiao", news.size());
        answer.addProperty("like", likes);
        answer.add("appUser", appUser);
        return ok(answer);
    }

    /**
     * The social-spread service, one path switched by serviceName: a task and its point rules, the
     * content made for a task, a user's propagandist record, and taking a task (propagandists
     * only, once each), and the content a user made for a task.
     */
    private JsonElement social(Map<String, String> p) throws Exception {
        String service = text(p, "serviceName");
        if (service.equals("getTaskInfo")) {
            JsonArray tasks = where("socialTasks", "id", p.get("id"));
            JsonObject answer = new JsonObject();
            answer.add("task", tasks);
            answer.add("ruleDetail", tasks.size() == 0 ? new JsonArray() : tasks.get(0).getAsJsonObject().get("ruleDetail"));
            return ok(answer);
        } else if (service.equals("findContentListByTaskId")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement item : where("news", "taskId", p.get("taskId"))) {
                JsonObject news = item.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", text(news, "id"));
                row.addProperty("file_type", news.get("fileType").getAsInt());
                row.addProperty("title", text(news, "title"));
                row.addProperty("createDate", text(news, "createDate"));
                rows.add(row);
            }
            Map<String, String> paging = new HashMap<>(p);
            paging.put("page", p.get("pageNo"));
            // a bare list of the page's rows, each carrying the count of all rows, as AcceptTaskActivity reads it
            JsonArray pageRows = page(rows, paging).getAsJsonArray("rows");
            for (JsonElement row : pageRows) {
                row.getAsJsonObject().addProperty("total", rows.size());
            }
            return ok(pageRows);
        } else if (service.equals("getUserType")) {
            return ok(where("socialUsers", "userId", p.get("userId")));
        } else if (service.equals("receiveTask")) {
            JsonArray users = where("socialUsers", "userId", p.get("userId"));
            if (users.size() == 0 || !text(users.get(0).getAsJsonObject(), "register_type").equals("100")) {
                return refuse(403, "请先成为宣传员");
            }
            if (where("socialTasks", "id", p.get("taskId")).size() == 0) {
                return refuse(404, "任务不存在");
            }
            for (JsonElement item : where("taskReceipts", "taskId", p.get("taskId"))) {
                if (text(item.getAsJsonObject(), "userId").equals(p.get("userId"))) {
                    return refuse(400, "您已领取过该任务");
                }
            }
            JsonObject receipt = new JsonObject();
            receipt.addProperty("taskId", p.get("taskId"));
            receipt.addProperty("userId", p.get("userId"));
            data.getAsJsonArray("taskReceipts").add(receipt);
            return ok(null);
        } else if (service.isEmpty() && where("socialTasks", "id", p.get("taskId")).size() > 0) {
            // the content made for a task (SaveTaskContentUtils names no service), published as
            // the content route publishes it
            return endpoints.get("/a/content/save").answer(p);
        }
        return refuse(400, "未知的服务");
    }

    private static PrivateKey readPrivateKey(File pem) throws IOException, GeneralSecurityException {
        StringBuilder base64 = new StringBuilder();
        for (String line : Files.readAllLines(pem.toPath(), UTF_8)) {
            if (!line.startsWith("#") && !line.startsWith("-----")) {
                base64.append(line.trim());
            }
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64.toString())));
    }

    /**
     * One page (pageNo, pageSize) of an event's sign-ups in the order they came; total counts the
     * pages.
     */
    private JsonElement signups(Map<String, String> p) {
        JsonArray found = where("signups", "eventId", p.get("eventId"));
        int size = Math.max(1, number(p.get("pageSize"), PAGE_SIZE));
        int page = Math.max(1, number(p.get("pageNo"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject signup = found.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("userId", text(signup, "userId"));
            row.addProperty("userName", text(signup, "userName"));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", (found.size() + size - 1) / size);
        answer.add("rows", rows);
        return ok(answer);
    }

    /**
     * The items as objects, the latest first by the given date field (compared as text).
     */
    static List<JsonObject> newestFirst(JsonArray items, String dateField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : items) {
            rows.add(item.getAsJsonObject());
        }
        sortNewestFirst(rows, dateField);
        return rows;
    }

    /**
     * Sorts the rows, the latest first by the given date field (compared as text).
     */
    static void sortNewestFirst(List<JsonObject> rows, final String dateField) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, dateField).compareTo(text(a, dateField));
            }
        });
    }

    /**
     * The rows of a page (from 1) of the given size.
     */
    static JsonArray slice(List<JsonObject> rows, int page, int size) {
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            pageRows.add(rows.get(i));
        }
        return pageRows;
    }
}
