package com.galmera.dailynews.task.entity;

/**
 * One points rule of a task, from the task's "ruleDetail" array: what earns points (ruleName) and
 * how many (integral), shown in the task header's rule grid.
 */
public class IntegralRuleBean {

    private String ruleName;
    private int integral;

    public String getRuleName() {
        return ruleName;
    }

    public int getIntegral() {
        return integral;
    }
}
