package com.galmera.dailynews.baoliao;

import java.util.List;

/**
 * The "data" object of the help-request list: one page of rows and the page count.
 */
public class SeekHelpBean {

    private int total;
    private List<SeekHelpRows> rows;

    public int getTotal() {
        return total;
    }

    public List<SeekHelpRows> getRows() {
        return rows;
    }
}
