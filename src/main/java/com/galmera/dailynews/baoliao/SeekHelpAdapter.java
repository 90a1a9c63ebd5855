/*
 * Renders SeekHelpRows through BaseRecyclerAdapter: onCreate inflates item_seek_help, and onBind
 * fills the request text and, only when a reply exists, a reply line prefixed with "回复：".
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
 * Help requests on the seek-help screen: each row shows the request and, once there is one, the
 * reply to it.
 */
public class SeekHelpAdapter extends BaseRecyclerAdapter<SeekHelpRows> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, SeekHelpRows data, ArrayList<SeekHelpRows> list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_content.setText(data.getContent());
        // Null and empty replies both hide the reply line; setting VISIBLE in the other branch
        // matters because a recycled holder may still be hidden from a row that had no reply.
        if (StringUtils.isEmpty(data.getReplyContent())) {
            viewHolder.tv_reply.setVisibility(View.GONE);
        } else {
            viewHolder.tv_reply.setVisibility(View.VISIBLE);
            viewHolder.tv_reply.setText("回复：" + data.getReplyContent());
        }
    }

    /**
     * Extends BaseRecyclerAdapter.Holder so that onBind can cast the holder it receives back to
     * this type.
     */
    class ViewHolder extends BaseRecyclerAdapter.Holder {

        TextView tv_content;
        TextView tv_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
        }
    }
}
