package com.galmera.dailynews.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmera.dailynews.R;

import java.util.List;

/**
 * The suggested questions under an online-service answer; each row shows one question's title.
 */
public class CommentQuestionAdapter extends BaseAdapter {

    private Context ctx;
    private List<ChatMsgEntity.DataListBean> list;

    public CommentQuestionAdapter(Context ctx, List<ChatMsgEntity.DataListBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_question_title, parent, false);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(list.get(position).getTitle());
        return convertView;
    }
}
