package com.galmera.dailynews.author.entity;

/**
 * Village notes. MyCunZhiContentRecyclerViewAdapter shows one Rows per line.
 */
public class CunZhiEntity {


    public static class Rows {
        private String content;
        private String createDate;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
