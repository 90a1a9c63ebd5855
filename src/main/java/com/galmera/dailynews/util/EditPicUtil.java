/*
 * Builds the clickable text for a forward chain. For each entity it appends an "@name:content"
 * segment, with "//" between segments. A name span calls clickUser, and when the entity has an
 * image path a trailing link calls clickWatch. The shared LinkSpan gives both kinds of link the
 * same colour and no underline. The TextView overload also installs LinkMovementMethod, without
 * which the spans would not receive taps.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 转发链文字：每个转发人排成 "//@昵称:评论"，评论带图时在后面加"查看图片"。
 * 昵称点击交给 clickUser(用户id, 昵称)，"查看图片"点击交给 clickWatch(图片地址)。
 */
public class EditPicUtil {

    /**
     * The leading space separates the link from the comment text, and the span starts after it so
     * the space itself is not clickable.
     */
    private static final String WATCH_PIC = " 查看图片";
    private static final int LINK_COLOR = Color.parseColor("#406599");

    /**
     * 转发链中的一位转发人
     */
    public static class Entity {
        private String userName;
        private String userId;
        private String titleFilePath;
        private String content;
        /**
         * relayId is set only through the five-argument constructor; the four-argument one stores
         * an empty string.
         */
        private String relayId;

        public Entity(String userName, String userId, String titleFilePath, String content) {
            this(userName, userId, titleFilePath, content, "");
        }

        public Entity(String userName, String userId, String titleFilePath, String content, String relayId) {
            this.userName = userName;
            this.userId = userId;
            this.titleFilePath = titleFilePath;
            this.content = content;
            this.relayId = relayId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getTitleFilePath() {
            return titleFilePath;
        }

        public String getContent() {
            return content;
        }

        public String getRelayId() {
            return relayId;
        }
    }

    public interface ClickWatchPic {
        void clickWatch(String filePath);

        void clickUser(String id, String name);
    }

    /**
     * 拼出转发链文字（带点击区域）并返回
     */
    public static SpannableStringBuilder clickWatchEdit(Context context, List<Entity> entities, final ClickWatchPic clickWatchPic) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For example, an entity a with content hi and no image, followed by b with content yo and
        // an image, gives "@a:hi//@b:yo 查看图片". Only "@a", "@b" and "查看图片" are clickable.
        for (int i = 0; i < entities.size(); i++) {
            final Entity entity = entities.get(i);
            if (i > 0) {
                builder.append("//");
            }
            // start is taken before the "@", so the name span covers the "@" as well as the name.
            int start = builder.length();
            builder.append("@").append(nonNull(entity.getUserName()));
            // Each span captures its own final entity, so a tap reports that forwarder's id and
            // name even though the loop goes on.
            builder.setSpan(new LinkSpan() {
                @Override
                public void onClick(View widget) {
                    clickWatchPic.clickUser(entity.getUserId(), entity.getUserName());
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(":").append(nonNull(entity.getContent()));
            // The picture link is added only when the image path is non-empty.
            if (!StringUtils.isEmpty(entity.getTitleFilePath())) {
                int picStart = builder.length();
                builder.append(WATCH_PIC);
                builder.setSpan(new LinkSpan() {
                    @Override
                    public void onClick(View widget) {
                        clickWatchPic.clickWatch(entity.getTitleFilePath());
                    }
                }, picStart + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 把转发链文字放进 textView（如转发编辑框），并让其中的昵称与"查看图片"可点
     */
    public static SpannableStringBuilder clickWatchEdit(Context context, TextView textView, List<Entity> entities, ClickWatchPic clickWatchPic) {
        SpannableStringBuilder builder = clickWatchEdit(context, entities, clickWatchPic);
        // The listener is used only when the user taps a link.
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * updateDrawState replaces ClickableSpan's default link look, which is why every link made
     * here has this colour and no underline.
     */
    private abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }
}
