/*
 * Shows a list of score log entries, one row per ScoreDetailedBean. setmData supplies the list,
 * onCreateViewHolder inflates a row layout and ScoreHolder looks up its views once, and
 * onBindViewHolder fills the date, text and credit from the entry at that position.
 */
package com.galmera.dailynews.score.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.DateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.score.OnBindCallBack;
import com.galmera.dailynews.score.OnItemClickListener;
import com.galmera.dailynews.score.bean.ScoreDetailedBean;

import java.util.Date;
import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreHolder> {
    private Context context;
    private List<ScoreDetailedBean> mData;
    private OnItemClickListener onItemClickListener = null;
    private OnBindCallBack onBindCallBack = null;

    public ScoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the list reference and does not notify the RecyclerView, so the caller must
     * call a notify method afterwards for the rows to change.
     */
    public void setmData(List<ScoreDetailedBean> mData) {
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBindCallBack(OnBindCallBack onBindCallBack) {
        this.onBindCallBack = onBindCallBack;
    }

    public List<ScoreDetailedBean> getmData() {
        return mData;
    }

    @NonNull
    @Override
    public ScoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_self_scoreboard_list, parent, false);
        return new ScoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreHolder holder, final int position) {
        // getLogTime is read as epoch milliseconds by the Date constructor, and the resulting Date
        // is turned into display text by DateUtil.
        holder.tvDate.setText(DateUtil.date2yyyyMMddHHmmss(new Date(mData.get(position).getLogTime())));
        holder.tvTitle.setText(mData.get(position).getLogContent());
        // The credit is always shown with a leading plus sign, so an addCredit of 5 reads "+5".
        holder.tvScore.setText("+" + mData.get(position).getAddCredit());
    }

    @Override
    public int getItemCount() {
        // A list that was never set yields zero rows instead of a NullPointerException.
        return mData == null ? 0 : mData.size();
    }

    public class ScoreHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvScore;

        public ScoreHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
