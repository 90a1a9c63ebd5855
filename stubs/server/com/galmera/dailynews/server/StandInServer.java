package com.galmera.dailynews.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's server (the API at api.example:8073, and whatever host or fixed IP the
 * code's "##dns" and city rewrites send it to). It is reached as an HTTP proxy: the start and the
 * tests set http.proxyHost=127.0.0.1 and http.proxyPort to its port, so each request arrives with
 * its full URI and is served by its path. It starts from stubs/server/data.json, keeps what the
 * app posts for as long as it runs, and answers from that data and the request's parameters in
 * the JSON shapes the app parses. Requests are signed as TokenUtils does: the first one with RSA
 * (checked with stubs/server/rsa_private_key.pem), later ones with AES under the issued token.
 * A path it does not serve answers 404.
 */
public class StandInServer {

    private static final File DIR = new File("stubs/server");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int PAGE_SIZE = 10;
    /** how far a signed time may be from the server's clock */
    private static final long SIGN_WINDOW = 10 * 60 * 1000L;

    private interface Endpoint {
        JsonElement answer(Map<String, String> params) throws Exception;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JsonObject data;
    private final PrivateKey signKey;
    /** issued token -> its AES key (the request's timestamp + the last 3 characters of appId) */
    private final Map<String, String> tokenKeys = new HashMap<>();
    /** user + column -> when that user last read page 1 of the column */
    private final Map<String, String> lastRead = new HashMap<>();
    private HttpServer http;

    private StandInServer() throws IOException, GeneralSecurityException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), UTF_8)).getAsJsonObject();
        signKey = readPrivateKey(new File(DIR, "rsa_private_key.pem"));

        endpoints.put("/a/appDns/findList", p -> data.get("dns"));
        endpoints.put("/a/columnType/findNewAllList", p -> ok(data.get("tabs")));
        endpoints.put("/a/appMenuFunction/getMenuByColumnType1", p -> ok(topMenus()));
        endpoints.put("/a/appAdvetiseInfo/getAdveInfoByConId", p -> ok(where("ads", "positionId", p.get("positionId"))));
        endpoints.put("/a/appAdvetiseInfo/getAdvetiseByPosition", p -> ok(where("ads", "positionId", p.get("positionId"))));
        endpoints.put("/a/appShareMenu/findAll", p -> ok(data.get("shareMenus")));
        endpoints.put("/a/Comuln/sortListByUser", p -> ok(where("columns", "type", p.get("type"))));
        endpoints.put("/a/appBasicInfo/getListByCode", p -> ok(where("basicInfo", "code", p.get("code"))));
        endpoints.put("/a/versionApi/checkVersion", this::checkVersion);
        endpoints.put("/api/user/checkByDeviceToken", this::checkByDeviceToken);
        endpoints.put("/a/contentApi/newFindList", this::newFindList);
        endpoints.put("/a/appMenuFunction/getSmallMenuByColumnId", p -> ok(where("smallPrograms", "columnId", p.get("columnId"))));
        endpoints.put("/a/coreColumnTags/getTagsByColumnId", p -> ok(where("tags", "columnId", p.get("columnId"))));
        endpoints.put("/a/contentApi/showLimit", this::showLimit);
        endpoints.put("/a/weather/getByCity", this::weather);
        endpoints.put("/a/littleAuthor/getSettingData", p -> ok(data.get("directEdition")));
        endpoints.put("/education-web/estate", this::estate);
        endpoints.put("/a/userApi/getAllFolloweds", this::followeds);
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

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> params = params(exchange);
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                code = 404;
                body = "{\"status\":404,\"message\":\"no such path\"}";
                System.err.println("stand-in server: 404 " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            } else {
                body = gson.toJson(endpoint.answer(params));
            }
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":500,\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The query's parameters and, for a form POST, the body's.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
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

    private static JsonObject ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", "成功");
        if (value != null) {
            answer.add("data", value);
        }
        return answer;
    }

    private static JsonObject refuse(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The entries of a data list whose key equals the value.
     */
    private JsonArray where(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (text(item.getAsJsonObject(), key).equals(value)) {
                found.add(item);
            }
        }
        return found;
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
     * flag 1 with the newest version of the app type when it is newer than the caller's.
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
    private static String aes(int mode, String text, String key) {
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
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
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
            JsonObject row = rows.get(i).deepCopy();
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
        for (JsonElement item : where("follows", "userId", p.get("userId"))) {
            for (JsonElement found : where("users", "id", text(item.getAsJsonObject(), "followUserId"))) {
                JsonObject user = found.getAsJsonObject();
                JsonObject follow = new JsonObject();
                follow.addProperty("followeduserid", text(user, "id"));
                follow.addProperty("followedusername", text(user, "nickname"));
                follow.addProperty("followedUserPhoto", text(user, "photo"));
                follow.addProperty("identifyInfo", text(user, "userType"));
                answer.add(follow);
            }
        }
        return ok(answer);
    }

    /**
     * One page (page, from 1) of the news by the users the caller follows, newest first.
     */
    private JsonElement followedContents(Map<String, String> p) {
        List<String> followed = new ArrayList<>();
        for (JsonElement item : where("follows", "userId", p.get("userId"))) {
            followed.add(text(item.getAsJsonObject(), "followUserId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("news")) {
            if (followed.contains(text(item.getAsJsonObject(), "createById"))) {
                rows.add(item.getAsJsonObject());
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, "publishTime").compareTo(text(a, "publishTime"));
            }
        });
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int total = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            pageRows.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("lastPage", page >= total);
        answer.add("rows", pageRows);
        return ok(answer);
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
            service.addProperty("useCount", service.get("useCount").getAsInt() + 1);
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
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("pageNo")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int total = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            pageRows.add(rows.get(i));
        }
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
    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A question with its counts as the given user sees them.
     */
    private JsonElement question(Map<String, String> p) {
        JsonArray found = where("questions", "id", p.get("id"));
        if (found.size() == 0) {
            return refuse(404, "问题不存在或已删除");
        }
        JsonObject question = asSeenBy(found.get(0).getAsJsonObject(), p.get("userId"));
        question.addProperty("subContentCount", where("answers", "questionId", p.get("id")).size());
        return ok(question);
    }

    /**
     * One page of a question's answers, newest first; total is the number of pages.
     */
    private JsonElement answerList(Map<String, String> p) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement item : where("answers", "questionId", p.get("questionId"))) {
            answers.add(item.getAsJsonObject());
        }
        Collections.sort(answers, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, "publishTime").compareTo(text(a, "publishTime"));
            }
        });
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("pageNo")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(answers.size(), page * PAGE_SIZE); i++) {
            rows.add(asSeenBy(answers.get(i), p.get("userId")));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", (answers.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("rows", rows);
        return ok(answer);
    }

    /**
     * A copy of a content item with its behaviour counts, and whether the user collected it and
     * follows its author.
     */
    private JsonObject asSeenBy(JsonObject item, String userId) {
        JsonObject content = item.deepCopy();
        String id = text(item, "id");
        JsonArray collections = where("collections", "contentId", id);
        boolean collected = false;
        for (JsonElement collection : collections) {
            collected |= text(collection.getAsJsonObject(), "userId").equals(userId);
        }
        boolean followed = false;
        for (JsonElement follow : where("follows", "userId", userId == null ? "" : userId)) {
            followed |= text(follow.getAsJsonObject(), "followUserId").equals(text(item, "createById"));
        }
        JsonObject behavior = new JsonObject();
        behavior.addProperty("agreeWithCount", item.get("agreeCount") == null ? 0 : item.get("agreeCount").getAsInt());
        behavior.addProperty("commentCount", item.get("commentNumber") == null ? 0 : item.get("commentNumber").getAsInt());
        behavior.addProperty("collectionCount", collections.size());
        content.add("contentBehavior", behavior);
        content.addProperty("isCollection", collected ? 1 : 0);
        content.addProperty("followedByMe", followed ? 1 : 0);
        return content;
    }

    /**
     * The user collects a content item (once).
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
        return ok(null);
    }

    /**
     * The user's collection of a content item is removed.
     */
    private JsonElement uncollect(Map<String, String> p) {
        JsonArray collections = data.getAsJsonArray("collections");
        for (int i = 0; i < collections.size(); i++) {
            JsonObject collection = collections.get(i).getAsJsonObject();
            if (text(collection, "userId").equals(p.get("userId")) && text(collection, "contentId").equals(p.get("coreContentId"))) {
                collections.remove(i);
                return ok(null);
            }
        }
        return refuse(400, "未收藏");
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

    private static PrivateKey readPrivateKey(File pem) throws IOException, GeneralSecurityException {
        StringBuilder base64 = new StringBuilder();
        for (String line : Files.readAllLines(pem.toPath(), UTF_8)) {
            if (!line.startsWith("#") && !line.startsWith("-----")) {
                base64.append(line.trim());
            }
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64.toString())));
    }
}
