package com.galmera.dailynews.anwser;

import com.galmera.dailynews.question.AnswerActivity;

/**
 * 问答栏目头部的“回答问题”：即答题页（推荐、邀请两栏）
 */
public class ActivityAnwserQuestions extends AnswerActivity {
}
