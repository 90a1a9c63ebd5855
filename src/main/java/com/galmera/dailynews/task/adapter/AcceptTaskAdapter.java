/*
 * Fills each row of a task's content list. onCreate inflates item_accept_task and wraps it in a
 * ViewHolder that finds the title and date views once. BaseRecyclerAdapter then calls onBind with
 * the row's own item, already shifted past any header, so each bind only writes two strings.
 */
package com.galmera.dailynews.task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.task.entity.TaskUserBean;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The contents users made for a task, under the task header: title and date of each.
 */
public class AcceptTaskAdapter extends BaseRecyclerAdapter<TaskUserBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the RecyclerView while the
        // RecyclerView itself attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accept_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, TaskUserBean data, ArrayList<TaskUserBean> list) {
        // The cast holds because header rows return early in BaseRecyclerAdapter and never reach
        // onBind, so every holder here came from onCreate.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(data.getTitle());
        viewHolder.tv_date.setText(data.getCreateDate());
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        TextView tv_title;
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
