/*
 * Holds one household's details, all as strings, together with its list of members; the class has
 * getters only, so every field is set from outside the shown methods.
 */
package com.galmera.dailynews.author.entity;

import java.util.List;

/**
 * One household: a group row of MyExtendableListViewAdapter, its members being the children.
 */
public class homeProEntity {

    private String homeName;
    private String homeAddres;
    private String homeCreateDate;
    private String homeSum;
    private String homeBie;
    private String homeNo;
    /**
     * Stays null unless filled from outside, since nothing in this class assigns it, so code that
     * walks the members should allow for that.
     */
    private List<personEntity> person;

    public String getHomeName() {
        return homeName;
    }

    public String getHomeAddres() {
        return homeAddres;
    }

    public String getHomeCreateDate() {
        return homeCreateDate;
    }

    public String getHomeSum() {
        return homeSum;
    }

    public String getHomeBie() {
        return homeBie;
    }

    public String getHomeNo() {
        return homeNo;
    }

    public List<personEntity> getPerson() {
        return person;
    }
}
