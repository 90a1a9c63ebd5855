package com.galmera.dailynews.task.entity;

/**
 * One points rule of a task, from the task's "ruleDetail" array. The task screen hands the rules
 * to the rule grid's adapter; nothing reads a field of it yet.
 */
public class IntegralRuleBean {
}
