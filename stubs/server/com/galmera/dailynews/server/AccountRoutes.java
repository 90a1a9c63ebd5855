package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;
import static com.galmera.dailynews.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The stand-in server's routes for accounts: log-in, user info, profile, real name, phone binding, 融媒号, points.
 */
final class AccountRoutes {

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    AccountRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/user/sendSmsCode", this::sendSmsCode);
        server.route("/api/user/regist", this::regist);
        server.route("/api/user/cloneUser", this::cloneUser);
        server.route("/a/userApi/getUserInfo", p -> {
            JsonObject user = user(p.get("userId"));
            return user == null ? refuse(404, "用户不存在") : ok(user);
        });
        server.route("/a/userApi/user/editUserInfo", p -> edit(p, "nickname"));
        server.route("/a/userApi/user/editPortrait", p -> edit(p, "photo"));
        server.route("/a/userApi/bindMobile", this::bindMobile);
        server.route("/a/appUserReal/findList", p -> ok(server.where("realNames", "userId", text(p, "userId"))));
        server.route("/a/appUserReal/add", this::addRealName);
        server.route("/a/appUserReal/verifyRealName", p -> {
            for (JsonElement real : server.where("realNames", "userId", text(p, "userId"))) {
                if (text(real.getAsJsonObject(), "state").equals("1")) {
                    return ok(null);
                }
            }
            return refuse(404, "未实名认证");
        });
        server.route("/a/userList/checkYidahao", p -> {
            JsonObject user = user(p.get("userId"));
            if (user == null) {
                return refuse(404, "用户不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("yidahaoId", text(user, "yidahaoId"));
            return ok(answer);
        });
        server.route("/a/userList/applyYidahao", this::applyYidahao);
        server.route("/a/userList/bindPhone", this::bindRmhPhone);
        server.route("/api/event/app", p -> ok(server.keep("rmhEvents", p)));
        server.route("/a/userApi/upOnLineTime", this::onlineTime);
        server.route("/test-auth-web/test/getUser", this::appToken);
    }

    private JsonObject user(String id) {
        JsonArray users = server.where("users", "id", id == null ? "" : id);
        return users.size() == 0 ? null : users.get(0).getAsJsonObject();
    }

    /**
     * Makes a 6-digit code for the phone and keeps it (the SMS the user reads).
     */
    private JsonElement sendSmsCode(Map<String, String> p) {
        JsonObject unsigned = server.unsigned(p);
        if (unsigned != null) {
            return unsigned;
        }
        if (!text(p, "mobile").matches("1\\d{10}")) {
            return refuse(400, "请输入正确的手机号");
        }
        Map<String, String> sms = new HashMap<>();
        sms.put("mobile", p.get("mobile"));
        sms.put("type", text(p, "type"));
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        server.keep("smsCodes", sms);
        return ok(null);
    }

    /**
     * Whether the code is the last one sent to the phone.
     */
    private boolean codeSent(String mobile, String code) {
        JsonArray sent = server.where("smsCodes", "mobile", mobile);
        return sent.size() > 0 && !code.isEmpty() && text(sent.get(sent.size() - 1).getAsJsonObject(), "code").equals(code);
    }

    /**
     * Logs in by SMS code: the user of the phone, made on its first log-in, with a log-in token.
     */
    private JsonElement regist(Map<String, String> p) {
        JsonObject unsigned = server.unsigned(p);
        if (unsigned != null) {
            return unsigned;
        }
        String mobile = text(p, "mobile");
        if (!codeSent(mobile, text(p, "code"))) {
            return refuse(400, "验证码错误");
        }
        JsonArray users = server.where("users", "mobile", mobile);
        JsonObject user;
        if (users.size() > 0) {
            user = users.get(0).getAsJsonObject();
        } else {
            user = new JsonObject();
            String id = UUID.randomUUID().toString();
            user.addProperty("id", id);
            user.addProperty("userId", id);
            user.addProperty("userName", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
            user.addProperty("mobile", mobile);
            user.addProperty("photo", "");
            user.addProperty("userType", "1");
            server.data.getAsJsonArray("users").add(user);
        }
        JsonObject answer = user.deepCopy();
        answer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok(answer);
    }

    /**
     * The user of the phone (or else of the open id) on the system of the city switched to, with a
     * log-in token.
     */
    private JsonElement cloneUser(Map<String, String> p) {
        JsonObject unsigned = server.unsigned(p);
        if (unsigned != null) {
            return unsigned;
        }
        JsonArray users = text(p, "mobile").isEmpty() ? new JsonArray() : server.where("users", "mobile", p.get("mobile"));
        if (users.size() == 0 && !text(p, "openId").isEmpty()) {
            users = server.where("users", "openId", p.get("openId"));
        }
        if (users.size() == 0) {
            return refuse(404, "用户不存在");
        }
        JsonObject answer = users.get(0).getAsJsonObject().deepCopy();
        answer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok(answer);
    }

    /**
     * Changes a field of the user's record to the posted value.
     */
    private JsonElement edit(Map<String, String> p, String field) {
        JsonObject user = user(p.get("userId"));
        if (user == null) {
            return refuse(404, "用户不存在");
        }
        if (text(p, field).isEmpty()) {
            return refuse(400, "内容不能为空");
        }
        user.addProperty(field, p.get(field));
        return ok(null);
    }

    private JsonElement bindMobile(Map<String, String> p) {
        JsonObject user = user(p.get("userId"));
        if (user == null) {
            return refuse(404, "用户不存在");
        }
        if (!codeSent(text(p, "mobile"), text(p, "code"))) {
            return refuse(400, "验证码错误");
        }
        return bind(user, p.get("mobile"));
    }

    /**
     * Binds the phone to the user, unless another user has it.
     */
    private JsonElement bind(JsonObject user, String mobile) {
        for (JsonElement other : server.where("users", "mobile", mobile)) {
            if (other != user) {
                return refuse(400, "该手机号已被绑定");
            }
        }
        user.addProperty("mobile", mobile);
        return ok(null);
    }

    /**
     * Keeps a real-name request (its names and the ID card pictures' file names), to be checked.
     */
    private JsonElement addRealName(Map<String, String> p) {
        if (user(p.get("userId")) == null) {
            return refuse(404, "用户不存在");
        }
        if (text(p, "realName").isEmpty() || text(p, "idNo").length() != 18) {
            return refuse(400, "姓名或身份证号不正确");
        }
        if (server.uploaded.isEmpty()) {
            return refuse(400, "请上传身份证照片");
        }
        StringBuilder pictures = new StringBuilder();
        for (Map.Entry<String, byte[]> picture : server.uploaded) {
            pictures.append(pictures.length() == 0 ? "" : ",").append(picture.getKey());
        }
        Map<String, String> real = new HashMap<>(p);
        real.put("pictures", pictures.toString());
        real.put("state", "0");
        server.keep("realNames", real);
        return ok(null);
    }

    private JsonElement bindRmhPhone(Map<String, String> p) {
        JsonObject user = user(p.get("userId"));
        if (user == null) {
            return refuse(404, "用户不存在");
        }
        if (!text(p, "mobile").matches("1\\d{10}")) {
            return refuse(400, "请输入正确的手机号");
        }
        return bind(user, p.get("mobile"));
    }

    /**
     * Opens a 融媒号 for a user with a bound phone.
     */
    private JsonElement applyYidahao(Map<String, String> p) {
        JsonObject user = user(p.get("userId"));
        if (user == null) {
            return refuse(404, "用户不存在");
        }
        if (text(user, "mobile").isEmpty()) {
            return refuse(400, "请先绑定手机号");
        }
        if (text(user, "yidahaoId").isEmpty()) {
            user.addProperty("yidahaoId", "rmh" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("yidahaoId", text(user, "yidahaoId"));
        return ok(answer);
    }

    /**
     * Keeps the user's online minutes and answers the points of the online-time task (TASK_TIME
     * in tasks), at the top level as the app reads them.
     */
    private JsonElement onlineTime(Map<String, String> p) {
        if (user(p.get("userId")) == null) {
            return refuse(404, "用户不存在");
        }
        JsonArray tasks = server.where("tasks", "code", "TASK_TIME");
        server.keep("onlineTimes", p);
        JsonObject answer = ok(null);
        answer.addProperty("points", tasks.size() == 0 ? "0" : text(tasks.get(0).getAsJsonObject(), "points"));
        return answer;
    }

    /**
     * TokenPresenter's token service: a request signed with RSA gets a token in the Authorization
     * header, after a 12-character issue time (yyyyMMddHHmm); a bad one gets "1" there.
     */
    private JsonElement appToken(Map<String, String> p) {
        JsonObject answer = text(p, "token").isEmpty() ? server.unsigned(p) : null;
        if (answer == null || !text(answer, "code").equals("200")) {
            server.answerHeaders.put("Authorization", "1");
            return refuse(401, "签名校验失败");
        }
        String aesKey = p.get("timestamp") + p.get("appId").substring(p.get("appId").length() - 3);
        String token = StandInServer.aes(Cipher.DECRYPT_MODE, text(answer, "respSign"), aesKey).substring(13);
        server.answerHeaders.put("Authorization", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + token);
        return ok(null);
    }
}
