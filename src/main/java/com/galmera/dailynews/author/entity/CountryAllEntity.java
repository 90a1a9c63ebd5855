package com.galmera.dailynews.author.entity;

/**
 * Response type of HttpProxy.getCountryUnionList, which no screen calls. CommonPresenter's
 * showShareLocal overload takes one of its Rows and hands it to TypeUtil.getContentStyle, which
 * reads its fileType and contentType as it does a news row's.
 */
public class CountryAllEntity {

    public static class Rows {
        private int fileType;
        private String contentType;

        public int getFileType() {
            return fileType;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
