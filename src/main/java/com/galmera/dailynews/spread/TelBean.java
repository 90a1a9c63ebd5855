package com.galmera.dailynews.spread;

import java.util.List;

/**
 * A page of the phone book, in "data".
 */
public class TelBean {

    private List<Person> data;

    public List<Person> getData() {
        return data;
    }
}
