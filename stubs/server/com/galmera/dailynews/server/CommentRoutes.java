package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for comments, replies, likes, dislikes and counters.
 */
final class CommentRoutes {

    private final StandInServer server;

    CommentRoutes(StandInServer server) {
        this.server = server;
    }
}
