/*
 * Holds one ranking row, filled in KnockRankActivity by Gson from each element of the JSON list
 * array, with keys matched to field names. In the shown code only koPerson and koMoney are
 * displayed.
 */
package com.galmera.dailynews.baoliao;

public class RankEntity {

    private String userId;

    private String koPerson;
    private String koPhone;
    private String koMoney;
    private String koUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKoPerson() {
        return koPerson;
    }

    public void setKoPerson(String koPerson) {
        this.koPerson = koPerson;
    }

    public String getKoPhone() {
        return koPhone;
    }

    public void setKoPhone(String koPhone) {
        this.koPhone = koPhone;
    }

    public String getKoMoney() {
        return koMoney;
    }

    public void setKoMoney(String koMoney) {
        this.koMoney = koMoney;
    }

    public String getKoUrl() {
        return koUrl;
    }

    public void setKoUrl(String koUrl) {
        this.koUrl = koUrl;
    }

    /**
     * An int rather than an Integer, so a row without a rank value reads as 0.
     */
    private int rank;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
