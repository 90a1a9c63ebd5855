package com.galmera.dailynews.entity;

import android.os.Environment;

import java.util.List;

/**
 * The bottom tabs of the main screen (cached under "##mianTab"). MainActivity hangs the top-bar
 * menus of TopMenuBean on each tab by type: subMenus on the right, subLeftMenus on the left,
 * subCentreMenus in the middle.
 */
public class tabBean {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String type;
        private String name;
        private String imgUrl;
        private String topLinkUrl;
        private String topMenuImgUrl;
        private List<subjectsBean> subjects;
        private List<TopMenuBean.Data> subMenus;
        private List<TopMenuBean.Data> subLeftMenus;
        private List<TopMenuBean.Data> subCentreMenus;
        private String csstype;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTopLinkUrl() {
            return topLinkUrl;
        }

        public String getTopMenuImgUrl() {
            return topMenuImgUrl;
        }

        public void setTopMenuImgUrl(String topMenuImgUrl) {
            this.topMenuImgUrl = topMenuImgUrl;
        }

        public List<subjectsBean> getSubjects() {
            return subjects;
        }

        public List<TopMenuBean.Data> getSubMenus() {
            return subMenus;
        }

        public void setSubMenus(List<TopMenuBean.Data> subMenus) {
            this.subMenus = subMenus;
        }

        public List<TopMenuBean.Data> getSubLeftMenus() {
            return subLeftMenus;
        }

        public void setSubLeftMenus(List<TopMenuBean.Data> subLeftMenus) {
            this.subLeftMenus = subLeftMenus;
        }

        public List<TopMenuBean.Data> getSubCentreMenus() {
            return subCentreMenus;
        }

        public void setSubCentreMenus(List<TopMenuBean.Data> subCentreMenus) {
            this.subCentreMenus = subCentreMenus;
        }

        public String getCsstype() {
            return csstype;
        }

        /**
         * Where the tab icon (imgUrl) is saved once downloaded: the "daliynews" folder of external
         * storage, under the last segment of its URL.
         */
        public String getLocalFilePath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/daliynews/"
                    + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        }
    }

    /**
     * A tab icon for one theme: type is the theme number.
     */
    public static class subjectsBean {
        private int type;
        private String subjectImgUrl;

        public int getType() {
            return type;
        }

        public String getSubjectImgUrl() {
            return subjectImgUrl;
        }

        /**
         * The name the icon is saved under: the last segment of subjectImgUrl.
         */
        public String getFileName() {
            return subjectImgUrl.substring(subjectImgUrl.lastIndexOf("/") + 1);
        }

        /**
         * Where the icon is saved once downloaded: the "daliynews" folder of external storage.
         */
        public String getLocalFilePath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/daliynews/" + getFileName();
        }
    }
}
