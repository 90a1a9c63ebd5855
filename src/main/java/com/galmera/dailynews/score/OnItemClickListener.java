package com.galmera.dailynews.score;

/**
 * 积分列表的点击监听，由 ScoreAdapter.setOnItemClickListener 保存
 */
public interface OnItemClickListener {
}
