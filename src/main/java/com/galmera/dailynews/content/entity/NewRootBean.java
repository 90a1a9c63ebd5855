package com.galmera.dailynews.content.entity;

/**
 * Response type of HttpProxy.loadContent. No screen calls that method or reads this response, so
 * it carries no fields yet.
 */
public class NewRootBean {
}
