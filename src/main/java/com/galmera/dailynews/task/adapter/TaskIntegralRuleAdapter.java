/*
 * Fills the points-rule grid in the task header. onCreate inflates item_task_integral_rule and
 * builds a ViewHolder that caches its two text views. BaseRecyclerAdapter calls onBind with each
 * IntegralRuleBean, already offset past any header row.
 */
package com.galmera.dailynews.task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.task.entity.IntegralRuleBean;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The task's points rules in the header grid: what earns points and how many.
 */
public class TaskIntegralRuleAdapter extends BaseRecyclerAdapter<IntegralRuleBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_integral_rule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, IntegralRuleBean data, ArrayList<IntegralRuleBean> list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_rule_name.setText(data.getRuleName());
        // Joining the int to "+" makes text, so an integral of 5 reads "+5"; passing the bare int
        // to setText would make it a string resource id instead.
        viewHolder.tv_integral.setText("+" + data.getIntegral());
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        TextView tv_rule_name;
        TextView tv_integral;

        /**
         * The views are looked up once per holder, so each later bind skips the view-tree search.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_rule_name = (TextView) itemView.findViewById(R.id.tv_rule_name);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }
}
