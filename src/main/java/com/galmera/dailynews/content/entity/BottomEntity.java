package com.galmera.dailynews.content.entity;

/**
 * Response of a collect or like: data.points are the points it earned, as text.
 */
public class BottomEntity {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
