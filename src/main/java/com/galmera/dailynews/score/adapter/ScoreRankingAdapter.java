/*
 * Backs a score ranking list in which the adapter only creates and counts rows, while an
 * OnBindCallBack set from outside fills each row. The caller supplies the list through setmData,
 * an int through setRanking, and the callback. Each onBindViewHolder passes the holder, its
 * position and that int to the callback, which reads RankingHolder's public views directly.
 */
package com.galmera.dailynews.score.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.score.OnBindCallBack;
import com.galmera.dailynews.score.bean.ScoreRankingBean;

import java.util.ArrayList;
import java.util.List;

public class ScoreRankingAdapter extends RecyclerView.Adapter<ScoreRankingAdapter.RankingHolder> {
    private Context context;
    /**
     * Passed unchanged to every onBind call; it stays 0 until setRanking is called.
     */
    private int ranking=0;
    /**
     * Starts as an empty list so getItemCount can report zero before any data is set.
     */
    private List<ScoreRankingBean> mData = new ArrayList<>();
    private OnBindCallBack onBindCallBack;

    public ScoreRankingAdapter(Context context) {
        this.context = context;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setmData(List<ScoreRankingBean> mData) {
        this.mData = mData;
    }

    public List<ScoreRankingBean> getmData() {
        return mData;
    }

    public void setOnBindCallBack(OnBindCallBack onBindCallBack) {
        this.onBindCallBack = onBindCallBack;
    }

    @NonNull
    @Override
    public RankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_ranking_list_2, parent, false);
        return new RankingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingHolder holder, int position) {
        // With no callback registered, a row keeps whatever the inflated layout or a recycled
        // holder's earlier binding shows.
        if (onBindCallBack != null) {
            onBindCallBack.onBind(holder, position, ranking);
        }
    }

    @Override
    public int getItemCount() {
        return  mData.size();
    }

    public class RankingHolder extends RecyclerView.ViewHolder {
        public TextView tvRankNum;
        public ImageView imgHead;
        public TextView tvName;
        public TextView tvScore;

        public RankingHolder(@NonNull View itemView) {
            super(itemView);
            tvRankNum = itemView.findViewById(R.id.tv_rank_num);
            imgHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
