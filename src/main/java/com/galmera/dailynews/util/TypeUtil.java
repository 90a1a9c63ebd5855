/*
 * Picks a repost style code for a content row, records it together with the relay chain in Common,
 * and returns it. The first matching rule wins, in the order the branches are written. The second
 * overload copies only the two fields the rules use into a news row and reuses the first overload.
 */
package com.galmera.dailynews.util;

import com.galmera.dailynews.author.entity.CountryAllEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内分享（转发）前确定内容的转发样式，并连同转发链写入 Common：
 * 6001 图文，6002 视频，6003 问答；本身就是转发（6001-6014）的保留原样式与转发链。
 */
public class TypeUtil {

    private static final int STYLE_NEWS = 6001;
    private static final int STYLE_VIDEO = 6002;
    private static final int STYLE_QUESTION = 6003;

    public static int getContentStyle(Rows rows) {
        int fileType = rows.getFileType();
        int style;
        List<RelayUserList> relayUserList = new ArrayList<>();
        // Checked first, so an existing repost code wins over the other rules: fileType 6005 with
        // contentType "wenda" still returns 6005.
        if (fileType > 6000 && fileType < 6015) {
            style = fileType;
            if (rows.getRelayUserList() != null) {
                relayUserList = rows.getRelayUserList();
            }
        } else if (fileType == 3 || fileType == 14 || fileType == 22 || fileType == 26) {
            style = STYLE_VIDEO;
        } else if ("wenda".equals(rows.getContentType()) || (fileType >= 3001 && fileType <= 3102)) {
            style = STYLE_QUESTION;
        } else {
            style = STYLE_NEWS;
        }
        // Rows that are not reposts pass an empty list, never null, so Common always receives a
        // list.
        Common.setUser_list(style, relayUserList);
        return style;
    }

    /**
     * 村（社区）联盟的内容：同新闻一样按文件类型和内容类型定样式
     */
    public static int getContentStyle(CountryAllEntity.Rows rows) {
        // The copy carries no relay list, so even a repost code coming through here records an
        // empty chain.
        Rows row = new Rows();
        row.setFileType(rows.getFileType());
        row.setContentType(rows.getContentType());
        return getContentStyle(row);
    }
}
