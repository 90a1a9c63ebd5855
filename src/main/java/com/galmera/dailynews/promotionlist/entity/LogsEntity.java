/*
 * Holds one page of the invite log reply: the status code, plus a Data with the overall total and
 * the RowsEntity rows of this page.
 */
package com.galmera.dailynews.promotionlist.entity;

import java.util.List;

/**
 * One page of the invite log.
 */
public class LogsEntity {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<RowsEntity> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsEntity> getRows() {
            return rows;
        }
    }
}
