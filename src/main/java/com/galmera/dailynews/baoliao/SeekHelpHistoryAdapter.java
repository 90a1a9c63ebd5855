/*
 * Renders the user's own SeekHelpRows through BaseRecyclerAdapter: each item_seek_help_history row
 * gets the request text, the contact phone and a reply state derived from replyContent. Every
 * field is set on each bind, so recycled holders need no reset.
 */
package com.galmera.dailynews.baoliao;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;

/**
 * The user's own help requests: the request, the phone it left, and whether it has a reply yet.
 */
public class SeekHelpHistoryAdapter extends BaseRecyclerAdapter<SeekHelpRows> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek_help_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, SeekHelpRows data, ArrayList<SeekHelpRows> list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_content.setText(data.getContent());
        viewHolder.tv_phone.setText(data.getLinkPhone());
        // A null or empty replyContent shows 待回复 and any other value 已回复; the reply text itself is
        // not shown in this list.
        viewHolder.tv_state.setText(StringUtils.isEmpty(data.getReplyContent()) ? "待回复" : "已回复");
    }

    /**
     * Extends BaseRecyclerAdapter.Holder so that onBind can cast the holder it receives back to
     * this type.
     */
    class ViewHolder extends BaseRecyclerAdapter.Holder {

        TextView tv_content;
        TextView tv_phone;
        TextView tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
