package com.galmera.dailynews.ui.ydmain.BizNewEntity;

/**
 * One reason a reader can give for not liking a row, from the dislike list's "data" array; the
 * dislike popup lists each reason's name.
 */
public class DislikeRow {
    private String name;

    public String getName() {
        return name;
    }
}
