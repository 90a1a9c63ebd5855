package com.galmera.dailynews.author.entity;

import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;

import java.util.List;

/**
 * One page of sign-ups for a village event (/a/signup/page), read by BaoMingActivity.
 */
public class BaoMingEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<Rows> rows;

        public int getTotal() {
            return total;
        }

        public List<Rows> getRows() {
            return rows;
        }
    }

    /**
     * One sign-up. BaoMingActivity sets the file type its list adapter lays the row out by.
     */
    public static class Rows implements NewDetailMultiItemEntity {
        private String userId;
        private String userName;
        private int fileType;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        @Override
        public int getItemType() {
            return fileType;
        }
    }
}
