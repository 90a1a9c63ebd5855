package com.galmera.dailynews.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.List;

/**
 * One line of the customer-service chat. type picks the row OnlineServiceAdapter shows (0 the
 * robot's suggested questions in dataList, 1 the user, 2 a reply, 3 a thank-you); feed is true
 * once the line was rated. The history keeps each line as JSON with the keys name, date, text,
 * dataList, type and feed.
 */
public class ChatMsgEntity {

    private String name;
    private String date;
    private String text;
    private List<DataListBean> dataList;
    private int type;
    private boolean feed;
    /**
     * True while the user's question is being sent.
     */
    private boolean loading;

    /**
     * dataList is the suggested-questions array as the server and the history hold it; null for
     * none.
     */
    public ChatMsgEntity(String name, String date, String text, JSONArray dataList, int type, boolean feed) {
        this.name = name;
        this.date = date;
        this.text = text;
        if (dataList != null) {
            this.dataList = new Gson().fromJson(dataList.toString(), new TypeToken<List<DataListBean>>() {
            }.getType());
        }
        this.type = type;
        this.feed = feed;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getType() {
        return type;
    }

    public boolean isFeed() {
        return feed;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * A suggested question and its answer.
     */
    public static class DataListBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
