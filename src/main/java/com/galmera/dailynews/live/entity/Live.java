package com.galmera.dailynews.live.entity;

/**
 * Response type of HttpProxy.loadLiveInfo. No screen calls that method or reads this response,
 * so it carries no fields yet.
 */
public class Live {
}
