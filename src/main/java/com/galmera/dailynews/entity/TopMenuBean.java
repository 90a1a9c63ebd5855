/*
 * Holds the parsed menu tree in three levels. data has one OneMenus per tab type, each OneMenus
 * has one TwoMenus per position, and each TwoMenus lists its Data entries. A Data entry's subMenus
 * hold subMenuBean items that have the same three fields but no further nesting. All classes
 * expose getters only.
 */
package com.galmera.dailynews.entity;

import java.util.List;

/**
 * The top-bar menus (cached under "##newTopMenu"): for each tab type, menus grouped by position
 * ("right", "left", else the centre).
 */
public class TopMenuBean {

    private List<OneMenus> data;

    public List<OneMenus> getData() {
        return data;
    }

    public static class OneMenus {
        private String type;
        /**
         * Despite its name, this list holds position groups; the menu entries themselves sit one
         * level down, in TwoMenus.menus.
         */
        private List<TwoMenus> menus;

        public String getType() {
            return type;
        }

        public List<TwoMenus> getMenus() {
            return menus;
        }
    }

    public static class TwoMenus {
        /**
         * The position is matched as text: "right", "left", and any other value means the centre.
         */
        private String position;
        private List<Data> menus;

        public String getPosition() {
            return position;
        }

        public List<Data> getMenus() {
            return menus;
        }
    }

    /**
     * One menu entry; subMenus fill its popup.
     */
    public static class Data {
        private String functionName;
        private String imgUrl;
        private String linkUrl;
        /**
         * The entries of the popup opened from this menu. They carry a name, icon and link but no
         * subMenus of their own.
         */
        private List<subMenuBean> subMenus;

        public String getFunctionName() {
            return functionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public List<subMenuBean> getSubMenus() {
            return subMenus;
        }
    }

    public static class subMenuBean {
        private String functionName;
        private String imgUrl;
        private String linkUrl;

        public String getFunctionName() {
            return functionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
