package com.galmera.dailynews.spread;

import java.util.List;

/**
 * A page of phone book search results: the entries and the page count in "data".
 */
public class SearchTelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<Person> rows;

        public int getTotal() {
            return total;
        }

        public List<Person> getRows() {
            return rows;
        }
    }
}
