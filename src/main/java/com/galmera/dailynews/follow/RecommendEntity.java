package com.galmera.dailynews.follow;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * Recommended users to follow: LatestRegUsers are single users, RecommendData a group of them
 * under a role.
 */
public class RecommendEntity {


    /**
     * A recommended user. fansCount is the count as text and fans as a number; followedByMe is
     * "1" when followed, "2" (or "0") when not.
     */
    public static class LatestRegUsers implements HomeMultiItemEntity {
        private String id;
        private String nickName;
        private String photo;
        private String remarks;
        private String identifyInfo;
        private String fansCount;
        private int fans;
        private String followedByMe;
        private boolean hasInvited;
        /**
         * The lists lay these rows out as item 27 (recommended user); the screens that parse them
         * without setting it rely on this start value.
         */
        private int fileType = ITEM_27;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getIdentifyInfo() {
            return identifyInfo;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getFollowedByMe() {
            return followedByMe;
        }

        public void setFollowedByMe(String followedByMe) {
            this.followedByMe = followedByMe;
        }

        public boolean isHasInvited() {
            return hasInvited;
        }

        public void setHasInvited(boolean hasInvited) {
            this.hasInvited = hasInvited;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        @Override
        public int getItemType() {
            return fileType;
        }
    }

    public static class RecommendData {
        /**
         * The role number, as text.
         */
        private String roleId;
        private List<LatestRegUsers> userList;

        public String getRoleId() {
            return roleId;
        }

        public List<LatestRegUsers> getUserList() {
            return userList;
        }
    }
}
