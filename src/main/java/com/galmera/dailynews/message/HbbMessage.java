package com.galmera.dailynews.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message of the message list. The receiver and the list build it from the push's JSON
 * (kept whole in jsonStr); readState is 1 once read. An activity message, read from the server
 * or pushed, carries activity_id, activity_name and activity_html (the page to open).
 */
public class HbbMessage {

    private String jsonStr;
    private String msg_title;
    private String chatTime;
    private String newid;
    private String columnId;
    private int readState;
    private String serviceType;
    private String userId;
    private String userPhoto;
    private String userName;
    private String msgType;
    private String msgSubType;
    /**
     * The content's file type as text, e.g. "3" for a video.
     */
    private String fileType;
    private String url;
    private String filePath;
    private String activity_id;
    private String activity_name;
    private String activity_html;

    public HbbMessage() {
    }

    public HbbMessage(String jsonStr, String msg_title, String chatTime, String newid, String columnId, int readState,
                      String serviceType, String userId, String userPhoto, String userName, String msgType,
                      String msgSubType, String fileType, String url, String filePath) {
        this.jsonStr = jsonStr;
        this.msg_title = msg_title;
        this.chatTime = chatTime;
        this.newid = newid;
        this.columnId = columnId;
        this.readState = readState;
        this.serviceType = serviceType;
        this.userId = userId;
        this.userPhoto = userPhoto;
        this.userName = userName;
        this.msgType = msgType;
        this.msgSubType = msgSubType;
        this.fileType = fileType;
        this.url = url;
        this.filePath = filePath;
        // The page of an activity message: in the push's JSON (the receiver's jsonStr), or in the
        // push a stored list entry keeps as "newid" (the message list's jsonStr).
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject push = json.has("newid") ? new JSONObject(json.getString("newid")) : json;
            this.activity_id = push.optString("activity_id");
            this.activity_name = push.optString("activity_name");
            this.activity_html = push.optString("activity_html");
        } catch (JSONException e) {
            // not a push's JSON: no activity page
        }
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getNewid() {
        return newid;
    }

    public String getColumnId() {
        return columnId;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgSubType() {
        return msgSubType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_html() {
        return activity_html;
    }
}
