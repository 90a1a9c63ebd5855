/*
 * Binds each comment row: the portrait is loaded through GlideUtil, and the user name, comment
 * text and formatted comment date fill three text views. ROWS gives Gson the generic list type, so
 * a JSON array can be parsed into the List of Rows that the constructor takes.
 */
package com.galmera.dailynews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Comment rows (item_comment_row): the commenter's portrait and name, the comment and its time.
 */
public class CommentRowAdapter extends BaseQuickAdapter<NewComents.Rows, BaseViewHolder> {

    /**
     * The type of a JSON list of comments, for Gson.
     */
    public static final Type ROWS = new TypeToken<List<NewComents.Rows>>() {
    }.getType();

    public CommentRowAdapter(List<NewComents.Rows> data) {
        super(R.layout.item_comment_row, data);
    }

    /**
     * Runs for every bound row and sets all four views each time, so a recycled holder keeps
     * nothing from the comment it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewComents.Rows item) {
        GlideUtil.with(item.getUserPortrait(), (ImageView) helper.getView(R.id.image_portrait));
        ((TextView) helper.getView(R.id.text_name)).setText(item.getUserName());
        ((TextView) helper.getView(R.id.text_content)).setText(item.getCommentContent());
        ((TextView) helper.getView(R.id.text_time)).setText(DateUtil.getTimestampString(item.getCommentDate()));
    }
}
