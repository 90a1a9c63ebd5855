/*
 * Holds one entry of a news list as Gson reads it: ids and media paths, author and source, display
 * flags and counters, and nested objects for behaviour counters, forwards, an advertisement,
 * recommended authors and videos, and column buttons. getItemType hands back fileType, so whatever
 * a list writes with setFileType decides the layout the adapter picks for the row. A few fields
 * carry screen state rather than server data: check, checkCollection, readed and showLimit.
 * Because the class is Serializable, serialising a row also serialises every non-null nested
 * object, so each nested type must be serializable too.
 */
package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.BizEntity.ColumBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.ContentRelayEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a news list. Gson fills it from the "rows" array, matching JSON keys to field names.
 * The row's view type is its fileType, which the lists rewrite to pick another layout.
 */
public class Rows implements HomeMultiItemEntity, Serializable {

    private String id;
    private String title;
    private String content;
    private String url;
    private String columnId;
    private String columName;
    /**
     * contentType is kept as text while fileType is a number, so compare contentType with string
     * values, not ints.
     */
    private String contentType;
    private String parentContentId;
    /**
     * Starts as the server's value and is later rewritten by the lists; getItemType reads it on
     * every call, so the newest value picks the layout.
     */
    private int fileType;
    private int modality;
    /** 0, 1 and 2 are live rows (lists turn them into fileType 16); a row built here is not live. */
    private int liveType = 3;
    private String imRoomId;
    private String articleImRoomId;
    private String titleFilePath;
    private String videoCover;
    private String coverUrl;
    /**
     * The duration is kept as the text received, so it is shown without any parsing.
     */
    private String timeLen;
    private int imgNum;
    private int subContentCount;

    private String createById;
    private String createUser;
    private String createUserPhoto;
    private String createDate;
    private String publishTime;
    private String dataSource;
    private String dataSourceIcon;
    private String identifyInfo;
    private String registerType;

    /**
     * isTop, isHot and isLive are strings while the flags below are ints, so each group must be
     * compared with its own kind of value, e.g. "1".equals(isTop) but isShare == 1.
     */
    private String isTop;
    private String isHot;
    private String isLive;
    private int isShare;
    private int isPublish;
    private int isAgree;
    /**
     * isAgreeByMe, agreeCount and followedByMe have setters so a like or follow can be shown in
     * place; change the count together with its flag so the two agree.
     */
    private int isAgreeByMe;
    private int isCollection;
    private int followedByMe;
    private int followNumber;
    private int agreeCount;
    private int commentNumber;
    /**
     * viewingNumber is text, unlike the int counters around it.
     */
    private String viewingNumber;
    private String actyStateName;
    private String smallProgramId;
    /**
     * Text the list puts under the title (date, agree count); set by the list, not the server.
     */
    private String showLimit;

    /**
     * These nested objects stay null when the JSON lacks their key, so readers must check them
     * before use.
     */
    private ContentBehavior contentBehavior;
    private ContentRelayEntity contentRelay;
    /**
     * Each entry is one earlier forward of the chain; contentRelay is kept as a separate object.
     */
    private List<RelayUserList> relayUserList;
    private AdvetiseContent advetiseContent;
    private List<ShowUserBean> showUserList;
    private List<ShowVideoBean> showList;
    /**
     * The three button lists have setters, so a list can attach them to a row it builds itself.
     */
    private List<ColumBean> banner;
    private List<ColumBean> infoButton;
    private List<ColumBean> serviceButton;

    /**
     * Without a matching JSON key these stay false; checkCollection has no setter, so only
     * deserialisation can change it.
     */
    private boolean check;
    private boolean checkCollection;
    private boolean readed;

    /**
     * Worked case: a row whose liveType is 0 gets fileType 16 from the list, so this returns 16
     * and the live layout is chosen; with liveType still 3 the server's fileType stands. The
     * default of 3 survives parsing because Gson creates the row through its no-arg constructor,
     * which runs the field initializer before the JSON values are filled in.
     */
    @Override
    public int getItemType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumName() {
        return columName;
    }

    public void setColumName(String columName) {
        this.columName = columName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getParentContentId() {
        return parentContentId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getModality() {
        return modality;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public String getArticleImRoomId() {
        return articleImRoomId;
    }

    public String getTitleFilePath() {
        return titleFilePath;
    }

    public void setTitleFilePath(String titleFilePath) {
        this.titleFilePath = titleFilePath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public int getImgNum() {
        return imgNum;
    }

    public int getSubContentCount() {
        return subContentCount;
    }

    public String getCreateById() {
        return createById;
    }

    public void setCreateById(String createById) {
        this.createById = createById;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserPhoto() {
        return createUserPhoto;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDataSourceIcon() {
        return dataSourceIcon;
    }

    public String getIdentifyInfo() {
        return identifyInfo;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsLive() {
        return isLive;
    }

    public int getIsShare() {
        return isShare;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public int getIsAgreeByMe() {
        return isAgreeByMe;
    }

    public void setIsAgreeByMe(int isAgreeByMe) {
        this.isAgreeByMe = isAgreeByMe;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getFollowedByMe() {
        return followedByMe;
    }

    /**
     * Here followedByMe is an int, while ShowUserBean keeps its own followedByMe as a string.
     */
    public void setFollowedByMe(int followedByMe) {
        this.followedByMe = followedByMe;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getViewingNumber() {
        return viewingNumber;
    }

    public String getActyStateName() {
        return actyStateName;
    }

    public String getSmallProgramId() {
        return smallProgramId;
    }

    public String getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(String showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Returns the row's own ContentBehavior object, so counter changes made through it stay with
     * this row.
     */
    public ContentBehavior getContentBehavior() {
        return contentBehavior;
    }

    public ContentRelayEntity getContentRelay() {
        return contentRelay;
    }

    public List<RelayUserList> getRelayUserList() {
        return relayUserList;
    }

    public AdvetiseContent getAdvetiseContent() {
        return advetiseContent;
    }

    public List<ShowUserBean> getShowUserList() {
        return showUserList;
    }

    public List<ShowVideoBean> getShowList() {
        return showList;
    }

    public List<ColumBean> getBanner() {
        return banner;
    }

    public void setBanner(List<ColumBean> banner) {
        this.banner = banner;
    }

    public List<ColumBean> getInfoButton() {
        return infoButton;
    }

    public void setInfoButton(List<ColumBean> infoButton) {
        this.infoButton = infoButton;
    }

    public List<ColumBean> getServiceButton() {
        return serviceButton;
    }

    public void setServiceButton(List<ColumBean> serviceButton) {
        this.serviceButton = serviceButton;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Setting these changes only this object; the list must redraw the row before the change
     * shows.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheckCollection() {
        return checkCollection;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
