package com.galmera.dailynews.question.entity;

import java.util.List;

/**
 * One page of questions. lastPage ("true"/"false") and newCount come as text.
 */
public class MineQuestionEntity {

    private String lastPage;
    private String newCount;
    private List<BaseRowEntity> rows;

    public String getLastPage() {
        return lastPage;
    }

    public String getNewCount() {
        return newCount;
    }

    public List<BaseRowEntity> getRows() {
        return rows;
    }
}
