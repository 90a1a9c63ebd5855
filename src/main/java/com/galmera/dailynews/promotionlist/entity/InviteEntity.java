package com.galmera.dailynews.promotionlist.entity;

/**
 * The user's invite ranking: rank, number of invitees and the gap to the next rank, over all
 * time, this month and this week.
 */
public class InviteEntity {

    private int status;
    private InviteBody data;

    public int getStatus() {
        return status;
    }

    public InviteBody getData() {
        return data;
    }

    public static class InviteBody {
        private Rank total;
        private Rank month;
        private Rank week;

        public Rank getTotal() {
            return total;
        }

        public Rank getMonth() {
            return month;
        }

        public Rank getWeek() {
            return week;
        }
    }

    public static class Rank {
        private int rank;
        private int num;
        private int diffNum;

        public int getRank() {
            return rank;
        }

        public int getNum() {
            return num;
        }

        public int getDiffNum() {
            return diffNum;
        }
    }
}
