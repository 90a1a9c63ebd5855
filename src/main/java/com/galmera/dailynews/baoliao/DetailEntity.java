/*
 * Holds one detail record as plain fields with a getter and setter for each, plus a nested Urllist
 * type for its attachment entries. Most values are kept as strings, while followedByMe,
 * koExamineStatus and koSecrecy are ints and so read 0 until set.
 */
package com.galmera.dailynews.baoliao;

import java.util.List;

public class DetailEntity {

    private String id;
    private String createDate;
    private String koTitle;
    private String koResult;
    /**
     * This stays null until setKoEnclosureUrllist is called, so callers of getKoEnclosureUrllist
     * must allow for null.
     */
    private List<Urllist> koEnclosureUrllist;
    private String fileType;
    private String koGrade;
    private String koOpintion;
    /**
     * Because it is an int flag, an unset value reads as 0 rather than null.
     */
    private int followedByMe;
    private String koRegion;
    private String koAppraiseTime;
    private String koAppraise;
    /**
     * A numeric status that is 0 until set. koExamineStatusName holds a separate text value, and
     * nothing here keeps the two in step.
     */
    private int koExamineStatus;
    private String koContent;
    private String koPerson;
    private String koBasePhone;
    private String koAppraiseStar;
    private String koExamineStatusName;
    /**
     * Stored as an int that defaults to 0 and is returned exactly as set, with no range check.
     */
    private int koSecrecy;
    private String koTypeName;
    private String koPhone;
    private String timeCount;
    /**
     * This is the only field with an initial value, so getTitleFilePath returns an empty string
     * rather than null until a path is set. setTitleFilePath(null) still stores null.
     */
    private String titleFilePath = "";

    public String getKoOpintion() {
        return koOpintion;
    }

    public void setKoOpintion(String koOpintion) {
        this.koOpintion = koOpintion;
    }

    public String getKoAppraiseTime() {
        return koAppraiseTime;
    }

    public void setKoAppraiseTime(String koAppraiseTime) {
        this.koAppraiseTime = koAppraiseTime;
    }

    public String getKoAppraise() {
        return koAppraise;
    }

    public void setKoAppraise(String koAppraise) {
        this.koAppraise = koAppraise;
    }

    public int getKoExamineStatus() {
        return koExamineStatus;
    }

    public void setKoExamineStatus(int koExamineStatus) {
        this.koExamineStatus = koExamineStatus;
    }

    public String getKoBasePhone() {
        return koBasePhone;
    }

    public void setKoBasePhone(String koBasePhone) {
        this.koBasePhone = koBasePhone;
    }

    public String getKoAppraiseStar() {
        return koAppraiseStar;
    }

    public void setKoAppraiseStar(String koAppraiseStar) {
        this.koAppraiseStar = koAppraiseStar;
    }

    public String getKoGrade() {
        return koGrade;
    }

    public void setKoGrade(String koGrade) {
        this.koGrade = koGrade;
    }

    public String getKoExamineStatusName() {
        return koExamineStatusName;
    }

    public void setKoExamineStatusName(String koExamineStatusName) {
        this.koExamineStatusName = koExamineStatusName;
    }

    public String getKoResult() {
        return koResult;
    }

    public void setKoResult(String koResult) {
        this.koResult = koResult;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public int getKoSecrecy() {
        return koSecrecy;
    }

    public String getTitleFilePath() {
        return titleFilePath; }

    public void setTitleFilePath(String titleFilePath) { this.titleFilePath = titleFilePath; }

    public void setKoSecrecy(int koSecrecy) {
        this.koSecrecy = koSecrecy;
    }

    public String getKoRegion() {
        return koRegion;
    }

    public void setKoRegion(String koRegion) {
        this.koRegion = koRegion;
    }

    public String getKoTypeName() {
        return koTypeName;
    }

    public void setKoTypeName(String koTypeName) {
        this.koTypeName = koTypeName;
    }


    public String getKoPerson() {
        return koPerson;
    }

    public void setKoPerson(String koPerson) {
        this.koPerson = koPerson;
    }


    public String getKoTitle() {
        return koTitle;
    }

    public void setKoTitle(String koTitle) {
        this.koTitle = koTitle;
    }


    public String getKoPhone() {
        return koPhone;
    }

    public void setKoPhone(String koPhone) {
        this.koPhone = koPhone;
    }


    public String getKoContent() {
        return koContent;
    }

    public void setKoContent(String koContent) {
        this.koContent = koContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the raw int flag; there is no boolean accessor, so callers compare the number
     * themselves.
     */
    public int getFollowedByMe() {
        return followedByMe;
    }

    public void setFollowedByMe(int followedByMe) {
        this.followedByMe = followedByMe;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes to it show up in this
     * entity.
     */
    public List<Urllist> getKoEnclosureUrllist() {
        return koEnclosureUrllist;
    }

    /**
     * Keeps the given reference as it is, so the entity and the caller then share one list.
     */
    public void setKoEnclosureUrllist(List<Urllist> koEnclosureUrllist) {
        this.koEnclosureUrllist = koEnclosureUrllist;
    }

    /**
     * A non-static inner class, so each Urllist instance belongs to an enclosing DetailEntity and
     * can only be created through one. It has package access even though the public getter returns
     * a list of it.
     */
    class Urllist{
        private String id;
        private String img;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
