/*
 * One method, called for each row: the implementer, not the list, fills the row's views from the
 * holder, position and place.
 */
package com.galmera.dailynews.score;

import android.support.v7.widget.RecyclerView;

/**
 * 由调用方填充积分列表的一行：holder 为该行，ranking 为当前名次
 */
public interface OnBindCallBack {

    void onBind(RecyclerView.ViewHolder holder, int position, int ranking);
}
