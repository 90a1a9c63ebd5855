package com.galmera.dailynews.message;

import android.content.Context;

import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TextRowAdapter;

import java.util.List;

/**
 * The suggested questions under an online-service answer; each row shows one question's title.
 */
public class CommentQuestionAdapter extends TextRowAdapter<ChatMsgEntity.DataListBean> {

    public CommentQuestionAdapter(Context ctx, List<ChatMsgEntity.DataListBean> list) {
        super(ctx, list, R.layout.item_question_title, R.id.tv_title);
    }

    @Override
    protected String text(ChatMsgEntity.DataListBean question) {
        return question.getTitle();
    }
}
