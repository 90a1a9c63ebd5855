package com.galmera.dailynews.question.entity;

/**
 * A saved answer, handed to the publishing screens when saving succeeded. They only take it as
 * the sign of success, so no field is read from it.
 */
public class CommitEntity {
}
