package com.galmera.dailynews.vote.entity;

import java.util.List;

/**
 * The votes list response: the status code and the votes in "data".
 */
public class BaseVoteEntity {

    private int status;
    private List<VoteEntity> data;

    public int getStatus() {
        return status;
    }

    public List<VoteEntity> getData() {
        return data;
    }
}
