/*
 * Plain mutable bean with ten String fields, an int status and two Boolean flags. Each field is
 * read and written only through its own getter and setter, with no validation, conversion or
 * copying.
 */
package com.galmera.dailynews.baoliao;

public class KnockEntity {
    /**
     * Both flags start as Boolean false rather than null. Code that unboxes getEditAble() or
     * getChecked() into a boolean on a freshly built object therefore does not hit a
     * NullPointerException.
     */
    private Boolean editAble = false;
    private Boolean checked = false;

    /**
     * Every String field stays null until its setter runs. Values such as commentNum and
     * createDate are kept as text and never parsed here.
     */
    private String createById;
    private String commentNum;
    private String titleFilePath;
    private String koTitle;
    private String koPerson;
    private String koPhone;
    private String koExamineStatusName;
    private String id;
    private String createDate;
    private String fileType;

    /**
     * A primitive int, so an object whose status was never set reports 0 rather than null.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public Boolean getEditAble() {
        return editAble;
    }

    public void setEditAble(Boolean editAble) {
        this.editAble = editAble;
    }

    public String getCreateById() {
        return createById;
    }

    public void setCreateById(String createById) {
        this.createById = createById;
    }

    public String getKoPerson() {
        return koPerson;
    }

    public void setKoPerson(String koPerson) {
        this.koPerson = koPerson;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTitleFilePath() {
        return titleFilePath;
    }

    public void setTitleFilePath(String titleFilePath) {
        this.titleFilePath = titleFilePath;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKoExamineStatusName() {
        return koExamineStatusName;
    }

    public void setKoExamineStatusName(String koExamineStatusName) {
        this.koExamineStatusName = koExamineStatusName;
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
}
