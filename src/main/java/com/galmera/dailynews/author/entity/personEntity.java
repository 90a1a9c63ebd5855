/*
 * Holds one household member's details; every field, the age included, is a String with a getter
 * and no setter, so the values are filled from outside the class.
 */
package com.galmera.dailynews.author.entity;

/**
 * One member of a household (homeProEntity.getPerson()).
 */
public class personEntity {

    private String personName;
    /**
     * A String, not a number, so comparing or sorting by age needs an explicit parse by the
     * reader.
     */
    private String personAge;
    private String guanXi;
    private String jineng;
    private String isTuanYuan;
    private String isRenzhen;
    private String xueLi;
    private String zhiYe;

    public String getPersonName() {
        return personName;
    }

    public String getPersonAge() {
        return personAge;
    }

    public String getGuanXi() {
        return guanXi;
    }

    public String getJineng() {
        return jineng;
    }

    public String getIsTuanYuan() {
        return isTuanYuan;
    }

    public String getIsRenzhen() {
        return isRenzhen;
    }

    public String getXueLi() {
        return xueLi;
    }

    public String getZhiYe() {
        return zhiYe;
    }
}
