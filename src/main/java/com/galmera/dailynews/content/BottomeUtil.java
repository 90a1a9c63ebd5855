/*
 * Wraps the article and comment actions (save, unsave, vote, comment vote) as HTTP calls through
 * one HttpProxy, and builds the HTML shown for a reposted article. The click helpers choose the
 * request from the caller's current state and flip the ImageView's selected flag only when the
 * request reports success. Failures are ignored, so the view keeps its old state. The static
 * helpers escape text for a JavaScript string first and for HTML second, and build anchors that
 * call androidIntent methods. getHtml strings these anchors into a repost chain joined by "//".
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.content.entity.BottomEntity;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.ui.ydmain.BizEntity.ContentRelayEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class BottomeUtil {
    private HttpProxy httpProxy;
    private Context context;

    /**
     * The context is kept for the points dialog shown after a successful save or vote.
     */
    public BottomeUtil(Context context) {

        this.context = context;
        httpProxy = new HttpProxy();
    }

    /**
     * 收藏点击判断
     *
     * @param isCollect
     * @param coreContentId
     * @param mView
     */
    public void clickCollect(boolean isCollect, String coreContentId, final ImageView mView) {
        // isCollect is the current state: true sends the unsave request and deselects the view,
        // false saves the article and selects the view.
        if (isCollect) {
            bottomCollectCancle(coreContentId, new BaseListener() {
                @Override
                public void success() {
                    mView.setSelected(false);
                }
            });
        } else {

            bottomCollect(coreContentId, new BaseListener() {
                @Override
                public void success() {
                    mView.setSelected(true);
                }
            });
        }
    }

    /**
     * 点赞/踩点击判断
     *
     * @param isLike
     * @param coreContentId
     * @param operType
     * @param mView
     */
    public void clickAgree(boolean isLike, String coreContentId, String operType, final ImageView mView, final BaseListener baseListener) {
        // Both branches send the same request with the same operType. isLike only decides whether
        // the view ends up deselected (true) or selected (false), and after that the caller's
        // listener runs.
        if (isLike) {
            bottomAgree(coreContentId, operType, new BaseListener() {
                @Override
                public void success() {
                    mView.setSelected(false);
                    baseListener.success();
                }
            });
        } else {
            bottomAgree(coreContentId, operType, new BaseListener() {
                @Override
                public void success() {
                    mView.setSelected(true);
                    baseListener.success();
                }
            });
        }
    }

    /**
     * 文章收藏
     *
     * @param coreContentId
     */
    public void bottomCollect(String coreContentId, final BaseListener mListener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("coreContentId", coreContentId);
        httpProxy.baseCollect(map, new ResponsJsonObjectData<BottomEntity>() {

            @Override
            public void success(BottomEntity entity) {
                // Only status 200 counts as success, and otherwise neither the dialog nor the
                // listener runs. failure below is empty, so errors leave the view unchanged.
                if (entity.getStatus() == 200) {
                    //积分规则 收藏
                    Common.task_number_collect = Common.getPoints(entity.getData().getPoints());
                    // The points from the response are stored in Common first, and then the dialog
                    // keyed by TASK_COLLECT is shown.
                    Common.integralDialog(context, "TASK_COLLECT");
                    mListener.success();
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * 文章取消收藏
     *
     * @param coreContentId
     */
    public void bottomCollectCancle(String coreContentId, final BaseListener mListener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("coreContentId", coreContentId);
        httpProxy.baseCollecnCancel(map, new ResponsJsonObjectData<BaseNullEntity>() {

            @Override
            public void success(BaseNullEntity entity) {
                // Unlike saving, no status check is made here, so any response reaching success
                // calls the listener.
                mListener.success();
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    public void bottomAgree(String coreContentId, String operType, final BaseListener mListener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("coreContentId", coreContentId);
        map.put("operType", operType);
        // type is fixed at "1" for article votes, and operType carries the caller's choice.
        map.put("type", "1");
        httpProxy.baseAgree(map, new ResponsJsonObjectData<BottomEntity>() {

            @Override
            public void success(BottomEntity entity) {
                if (entity.getStatus() == 200) {
                    //积分规则 点赞
                    Common.task_number_like = Common.getPoints(entity.getData().getPoints());
                    Common.integralDialog(context, "TASK_LIKE");
                    mListener.success();
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * 对评论点赞,踩
     */
    public void zanAndcai(String coreContentId, int type, String commentId, final BaseListener mListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("zanType", type + "");
        map.put("coreContentId", coreContentId);
        map.put("coreContentCommentId", commentId);
        // The comment id and the article id are each sent under two keys: coreContentCommentId and
        // commentId carry one value, coreContentId and newId the other.
        map.put("commentId", commentId);
        map.put("newId", coreContentId);
        // 点赞返回为String型
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                // Any string response counts as success, and its content is not inspected.
                mListener.success();

            }

            @Override
            public void failure(String error) {

            }

        };
        httpProxy.zanComment(map, callback);
    }

    /*********************************************************** 处理html文本 ****************************************************/

    //处理html
    public static String pinJieImage(String filePath) {
        // String.valueOf turns a null path into the text "null". The path is escaped for a
        // single-quoted JavaScript string first and HTML-encoded second, because the WebView
        // decodes the onclick attribute before running it. For example, a'b becomes a\'b and then
        // a\&#39;b, which the browser decodes back to a\'b and JavaScript reads as a'b.
        String safePath = TextUtils.htmlEncode(jsEscape(String.valueOf(filePath)));
        String startTag = "<a id='" + safePath + "'" + " onclick=\"androidIntent.intentAtlas('" + safePath + "')\"" + ">";
        // safePath appears three times, as the id, as the onclick argument and as the link text,
        // and subImage depends on that.
        String endTag = safePath + "</a>";
        return startTag + endTag;
    }

    //处理查看组图
    public static String subImage(String contentimgContent) {
        if (StringUtils.isEmpty(contentimgContent)) {
            return "";
        }
        // Removing the anchor tags leaves only the link text. Splitting the original on that text,
        // quoted so it matches literally, yields the pieces around its three occurrences. For
        // pinJieImage output these are "<a id='", "' onclick=\"androidIntent.intentAtlas('",
        // "')\">" and "</a>".
        String strippedContent = contentimgContent.replaceAll("<a .*?>", "").replaceAll("</a>", "");
        String[] parts = contentimgContent.split(Pattern.quote(strippedContent.trim()));
        StringBuilder mBuilder = new StringBuilder();
        // Fewer than four pieces means the text did not appear three times in that layout, and the
        // result is empty. Otherwise the first two occurrences are put back, and the third, the
        // visible link text, is replaced by the asset icon and the 查看图片 label.
        if (parts.length >= 4) {
            mBuilder.append(parts[0]);
            mBuilder.append(strippedContent);
            mBuilder.append(parts[1]);
            mBuilder.append(strippedContent);
            mBuilder.append(parts[2]);
            mBuilder.append(" " + "<img height='16' width='20' align='absmiddle' src='file:///android_asset/html_img1.png' />" + "查看图片");
            mBuilder.append(parts[3]);
            Log.e("subImage", mBuilder.toString());
        } else {
            return "";
        }
        return mBuilder.toString();
    }

    public static String subString(String userId, String userName) {
        //处理<a href='userInfo'></a>标签
        String name = String.valueOf(userName);
        String id = String.valueOf(userId);
        // The visible text is @name followed by a space.
        String string = "@" + TextUtils.htmlEncode(name) + " ";
        // The id goes into the id attribute only HTML-encoded. In the onclick call, both arguments
        // sit inside single quotes, so each is JS-escaped first and HTML-encoded after, as in
        // pinJieImage.
        String startTag = "<a id='" + TextUtils.htmlEncode(id) + "'" + " onclick=\"androidIntent.intentAuthorInfo('" + TextUtils.htmlEncode(jsEscape(id)) + "','" + TextUtils.htmlEncode(jsEscape(name)) + "')\"" + ">";
        String endTag = string + "</a>";
        return startTag + endTag;
    }

    /**
     * Backslash, single quote and double quote get a backslash in front. Characters below 0x20 and
     * the separators U+2028 and U+2029, which would end a JavaScript string literal, become a
     * backslash-u escape with four hex digits, so a newline turns into backslash-u000a.
     */
    private static String jsEscape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * 处理后网页结尾
     */
    public static String getHtml(Rows bean, List<RelayUserList> relayUserList, String textColor, String color, String fontHeight) {

        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        // textColor and color both set the body colour, and the one marked !important, color,
        // takes precedence. Images, videos and audio are capped at the page width, and links get a
        // fixed blue.
        sb.append("<style type='text/css'>" + "img {max-width: 100% !important; max-height:auto !important;}" + "body" + "{" + "color:" + textColor + ";" + "font-size:" + fontHeight + " !important;" + "color:" + color + "!important;" + "word-wrap:break-word;" + "font-family:Arial}" + "video::-webkit-media-controls-enclosure {overflow:hidden;}" + "video::-webkit-media-controls-panel {width: calc(100% + 32px);}" + "video{max-width: 100%;}" + "audio{clear:both;display:block;margin:auto;max-width: 100%;}" + "a{color:#406599" + "}</style>");
        sb.append("<p>");
        // With relay users, each entry adds its comment and its image link, and the entries are
        // joined by "//". For example, three entries give c0 img0 // @u1 :c1 img1 // @u2 :c2 img2.
        if (relayUserList != null && relayUserList.size() > 0) {
            for (int i = 0; i < relayUserList.size(); i++) {
                String comment = relayUserList.get(i).getRelayComment();
                if (StringUtils.isEmpty(comment)) {
                    //转发内容为空时显示“转发了”
                    comment = "转发了";
                }
                // The first entry, and any comment that already holds a "//" chain, is added
                // without the @name prefix.
                if (i == 0 || comment.contains("//")) {
                    sb.append(comment);
                } else {
                    sb.append(subString(relayUserList.get(i).getId(), relayUserList.get(i).getNickName()) + ":");
                    sb.append(comment);
                }
                String filePath = relayUserList.get(i).getRelayFilePath();
                // subImage returns an empty string for an empty path or one not in pinJieImage
                // form, so entries without an image add nothing here.
                sb.append(subImage(filePath));
                //拼接转发关系
                if (i < relayUserList.size() - 1) {
                    sb.append("//");
                }
            }
        } else {
            // bean is read only when the relay list is null or empty, so in that case it must be
            // non-null.
            if (bean.getContentRelay() != null) {
                //没有中间关联数据
                ContentRelayEntity contentRelay = bean.getContentRelay();
                sb.append(contentRelay.getComment());
                String filePath = contentRelay.getFilePath();
                if (StringUtils.isEmpty(filePath)) {
                    //说明连接都没有
                } else {
                    sb.append("//");
                    //判断是否有<a>
                    if (filePath.contains("androidIntent.intentAtlas")) {
                        sb.append(subImage(filePath));
                    } else {
                        sb.append(subImage(pinJieImage(filePath)));
                    }

                }
            } else {
                //说明连接都没有
                sb.append("转发了");
            }
        }
        sb.append("</p>");
        sb.append("</body></html>");
        return sb.toString();
    }

    /**
     * Only success paths call this, and no failure callback is offered.
     */
    public interface BaseListener {
        void success();
    }
}
