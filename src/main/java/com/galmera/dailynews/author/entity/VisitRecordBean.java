package com.galmera.dailynews.author.entity;

import java.util.List;

/**
 * The "data" object of the visit-record response: who visited a user's home page.
 */
public class VisitRecordBean {

    private List<VisitRecord> rows;

    public List<VisitRecord> getRows() {
        return rows;
    }

    public static class VisitRecord {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
