package com.galmera.dailynews.task.entity;

/**
 * The answer to asking for one's daily points tasks. Its caller, the tasks screen, is not there
 * yet, so nothing of it is read.
 */
public class BaseTaskEntity {
}
