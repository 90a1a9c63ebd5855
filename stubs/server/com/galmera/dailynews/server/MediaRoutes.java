package com.galmera.dailynews.server;

import static com.galmera.dailynews.server.StandInServer.ok;
import static com.galmera.dailynews.server.StandInServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in server's routes for the media host's uploads and the files it serves.
 */
final class MediaRoutes {

    private static final String FILES = "http://media.example:8064/files/";
    /** an empty zip (an .apk, .xlsx and the like) */
    private static final byte[] ZIP = Base64.getDecoder().decode("UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==");
    /** an MP4 holding only its file-type box */
    private static final byte[] MP4 = Base64.getDecoder().decode("AAAAGGZ0eXBpc29tAAACAGlzb21tcDQy");

    private final StandInServer server;
    /** the bytes each upload brought, by the name it is kept under */
    private final Map<String, byte[]> files = new HashMap<>();

    MediaRoutes(StandInServer server) {
        this.server = server;
        server.route("/a/material/pic/save", p -> upload(p, ""));
        server.route("/a/material/video/upload", p -> upload(p, ""));
        server.route("/a/material/audio/upload", p -> upload(p, ""));
        // UploadUtil.getFilePath drops the first of the comma-separated paths: here an empty one
        server.route("/a/material/fileUpload", p -> upload(p, ","));
        server.route("/files/", this::file);
        server.route("/a/chatGroupfile/saveFiles", this::saveFiles);
        server.route("/a/chatGroupAlbum/findPhotoPageByDate", this::photoPage);
        server.route("/a/chatGroupAlbum/addPhoto", this::addPhotos);
        server.route("/a/chatGroupAlbum/deletePhoto", p -> {
            JsonArray photos = server.where("albumPhotos", "id", p.get("id"));
            if (photos.size() == 0) {
                return refuse(404, "照片不存在");
            }
            server.data.getAsJsonArray("albumPhotos").remove(photos.get(0));
            return ok(null);
        });
        server.route("/a/chatGroupAlbum/albumInfo", p -> {
            JsonArray albums = server.where("albums", "id", p.get("id"));
            return albums.size() == 0 ? refuse(404, "相册已删除") : ok(albums.get(0));
        });
    }

    private boolean isMember(String groupId, String userId) {
        JsonArray groups = server.where("groups", "id", groupId);
        return groups.size() > 0 && groups.get(0).getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(userId == null ? "" : userId));
    }

    /**
     * Keeps each file of the request under a new name (listed in "uploads") and answers their
     * urls, comma-separated (none for a request without files).
     */
    private JsonElement upload(Map<String, String> p, String lead) {
        StringBuilder paths = new StringBuilder(lead);
        for (Map.Entry<String, byte[]> part : server.uploaded) {
            String original = part.getKey();
            String name = "upload" + (files.size() + 1) + original.substring(Math.max(0, original.lastIndexOf('.')));
            files.put(name, part.getValue());
            Map<String, String> kept = new HashMap<>();
            kept.put("name", name);
            kept.put("fileName", original);
            kept.put("size", String.valueOf(part.getValue().length));
            kept.put("userId", StandInServer.text(p, "userId"));
            kept.put("url", FILES + name);
            server.keep("uploads", kept);
            paths.append(paths.length() > lead.length() ? "," : "").append(FILES).append(name);
        }
        return ok(new JsonPrimitive(paths.toString()));
    }

    /**
     * GET /files/name: what an upload brought, or for a name the data holds a placeholder of its
     * type (a solid-colour image, an MP4 or a zip); other names 404.
     */
    private JsonElement file(Map<String, String> p) throws IOException {
        String name = p.get("id");
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = extension.equals("png") ? "image/png" : extension.equals("jpg") ? "image/jpeg"
                : extension.equals("mp4") ? "video/mp4" : "application/octet-stream";
        if (files.containsKey(name)) {
            return server.bytes(200, type, files.get(name));
        }
        String all = server.data.toString();
        if (name.isEmpty() || !(all.contains(FILES + name + "\"") || all.contains(FILES + name + ","))) {
            return server.bytes(404, "text/plain", "no such file".getBytes(StandInServer.UTF_8));
        }
        // Where a real file host would send back the stored file, this stub invents the content
        // instead: a name it never received but finds in the data gets a plain 48-by-48 image in
        // one colour taken from the name's hash, or the fixed MP4 or zip bytes for any other type.
        if (type.startsWith("image/")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int colour = name.hashCode() & 0x7f7f7f | 0x404040;
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 48; x++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, type.equals("image/png") ? "png" : "jpeg", out);
            return server.bytes(200, type, out.toByteArray());
        }
        return server.bytes(200, type, extension.equals("mp4") ? MP4 : ZIP);
    }

    /**
     * A member lists the files uploaded (a JSON list of fileName, fileSize, url) in the group's files.
     */
    private JsonElement saveFiles(Map<String, String> p) {
        if (!isMember(p.get("groupId"), p.get("userId"))) {
            return refuse(403, "只有群成员可以上传文件");
        }
        for (JsonElement item : new JsonParser().parse(StandInServer.text(p, "files")).getAsJsonArray()) {
            JsonObject file = item.getAsJsonObject();
            file.addProperty("id", "f" + UUID.randomUUID().toString().replace("-", ""));
            file.addProperty("groupId", p.get("groupId"));
            file.addProperty("createById", p.get("userId"));
            file.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.data.getAsJsonArray("groupFiles").add(file);
        }
        return ok(null);
    }

    /**
     * One page of an album's photos, newest first, in batches: the photos one member added at
     * one time ({date, photoList}), each with its uploader's name and picture.
     */
    private JsonElement photoPage(Map<String, String> p) {
        List<JsonObject> batches = new ArrayList<>();
        JsonObject batch = null;
        for (JsonObject photo : StandInServer.newestFirst(server.where("albumPhotos", "albumId", p.get("albumId")), "createDate")) {
            if (batch == null || !StandInServer.text(batch, "date").equals(StandInServer.text(photo, "createDate"))
                    || !StandInServer.text(batch, "createById").equals(StandInServer.text(photo, "createById"))) {
                batch = new JsonObject();
                batch.addProperty("date", StandInServer.text(photo, "createDate"));
                batch.addProperty("createById", StandInServer.text(photo, "createById"));
                batch.add("photoList", new JsonArray());
                batches.add(batch);
            }
            JsonObject row = photo.deepCopy();
            JsonArray users = server.where("users", "id", StandInServer.text(photo, "createById"));
            row.addProperty("nickName", users.size() > 0 ? StandInServer.text(users.get(0).getAsJsonObject(), "nickname") : "");
            row.addProperty("headImg", users.size() > 0 ? StandInServer.text(users.get(0).getAsJsonObject(), "photo") : "");
            batch.getAsJsonArray("photoList").add(row);
        }
        Map<String, String> paging = new HashMap<>(p);
        paging.put("page", p.get("pageNo"));
        return ok(StandInServer.page(batches, paging));
    }

    /**
     * A member adds the uploaded pictures (urls, comma-separated) to an album, as one batch.
     */
    private JsonElement addPhotos(Map<String, String> p) {
        if (!isMember(p.get("groupId"), p.get("userId"))) {
            return refuse(403, "只有群成员可以上传照片");
        }
        if (server.where("albums", "id", p.get("albumId")).size() == 0) {
            return refuse(404, "相册已删除");
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String url : StandInServer.text(p, "urls").split(",")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", "ph" + UUID.randomUUID().toString().replace("-", ""));
            photo.addProperty("groupId", p.get("groupId"));
            photo.addProperty("albumId", p.get("albumId"));
            photo.addProperty("url", url);
            photo.addProperty("videoCover", "");
            photo.addProperty("createById", p.get("userId"));
            photo.addProperty("createDate", date);
            server.data.getAsJsonArray("albumPhotos").add(photo);
        }
        return ok(null);
    }
}
