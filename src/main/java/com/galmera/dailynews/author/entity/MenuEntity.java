package com.galmera.dailynews.author.entity;

import java.util.List;

/**
 * A media account's bottom menu. The "data" array of the menu response is read as a list of
 * OneMenu; an entry's subMenuList holds the items of its popup.
 */
public class MenuEntity {


    public static class OneMenu {
        private String id;
        private String name;
        private String url;
        private List<OneMenu> subMenuList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<OneMenu> getSubMenuList() {
            return subMenuList;
        }
    }
}
