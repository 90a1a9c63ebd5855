package com.galmera.dailynews.score.bean;

/**
 * One place of the points ranking. The ranking list hands it to its bind callback, which fills
 * the row; nothing reads a field of it yet.
 */
public class ScoreRankingBean {
}
