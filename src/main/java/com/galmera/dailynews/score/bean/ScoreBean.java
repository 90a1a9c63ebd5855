package com.galmera.dailynews.score.bean;

/**
 * The points log response. Its caller, the points screen, is not there yet, so nothing of it is
 * read.
 */
public class ScoreBean {
}
