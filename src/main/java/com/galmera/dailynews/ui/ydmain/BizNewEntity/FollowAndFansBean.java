package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.follow.FollowBean;

import java.util.List;

/**
 * A page of the users one follows: the follows in "data" and their total count.
 */
public class FollowAndFansBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<FollowBean> follows;

        public int getTotal() {
            return total;
        }

        public List<FollowBean> getFollows() {
            return follows;
        }
    }
}
