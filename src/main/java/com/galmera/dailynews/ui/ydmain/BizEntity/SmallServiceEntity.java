package com.galmera.dailynews.ui.ydmain.BizEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The small programs of a column, from the response's "data" array. Those at position 1 form a
 * row at the head of the list (ListAdapter type 38); positions 2 to 4 float over the list.
 * columId is the column they were loaded for; type is 0 on a tip-off (爆料) column, else -1.
 */
public class SmallServiceEntity implements HomeMultiItemEntity {

    public List<SmallEntiry> data;
    private String columId;
    private int type;

    @Override
    public int getItemType() {
        return ITEM_38;
    }

    public String getColumId() {
        return columId;
    }

    public void setColumId(String columId) {
        this.columId = columId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One small program. authorityType "1" marks one not authorised (a tap does nothing), "2" one
     * that opens its h5Url; the timings are seconds (0: none) after which its close button shows
     * or it closes itself.
     */
    public static class SmallEntiry {

        private String id;
        private String title;
        private String keyWords;
        private String iconUrl;
        private String h5Url;
        private String payUrl;
        private String shareUrl;
        private String shareTitle;
        private String shareImgUrl;
        private String redirectColumnId;
        private String authorityType;
        private int position;
        private int isClose;
        private int isShareClose;
        private int timingShowCloseBtn;
        private int timingSmallProgramClose;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getRedirectColumnId() {
            return redirectColumnId;
        }

        public String getAuthorityType() {
            return authorityType;
        }

        public int getPosition() {
            return position;
        }

        public int getIsClose() {
            return isClose;
        }

        public int getIsShareClose() {
            return isShareClose;
        }

        public int getTimingShowCloseBtn() {
            return timingShowCloseBtn;
        }

        public int getTimingSmallProgramClose() {
            return timingSmallProgramClose;
        }
    }
}
