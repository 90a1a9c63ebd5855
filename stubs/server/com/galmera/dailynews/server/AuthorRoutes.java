package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for author pages, follow recommendations and publishing.
 */
final class AuthorRoutes {

    private final StandInServer server;

    AuthorRoutes(StandInServer server) {
        this.server = server;
    }
}
