/*
 * Holds a response status and, in data, four answer counts: reads and agrees, each all-time and
 * for this month. Both classes only expose getters and never set a field themselves.
 */
package com.galmera.dailynews.question.entity;

/**
 * The reading and agree counts of one's answers, in "data".
 */
public class MineQuesHeadEntity {

    /**
     * The response status, returned as received.
     */
    private int status;
    private QuesHeadEntity data;

    public int getStatus() {
        return status;
    }

    public QuesHeadEntity getData() {
        return data;
    }

    /**
     * All-time and this month's counts.
     */
    public static class QuesHeadEntity {

        /**
         * All-time reads, followed by this month's reads; the two agree fields below follow the
         * same pattern.
         */
        private int seeCount;
        private int seeCountThisMonth;
        private int agreeCount;
        private int agreeCountThisMonth;

        public int getSeeCount() {
            return seeCount;
        }

        public int getSeeCountThisMonth() {
            return seeCountThisMonth;
        }

        public int getAgreeCount() {
            return agreeCount;
        }

        public int getAgreeCountThisMonth() {
            return agreeCountThisMonth;
        }
    }
}
