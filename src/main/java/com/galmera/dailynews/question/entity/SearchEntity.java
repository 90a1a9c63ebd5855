package com.galmera.dailynews.question.entity;

/**
 * One entry of the search screen's placeholder "more" list; type is the kind of entry.
 */
public class SearchEntity {

    private int type;

    public SearchEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
