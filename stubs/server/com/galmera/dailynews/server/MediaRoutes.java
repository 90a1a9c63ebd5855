package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for the media host's uploads and the files it serves.
 */
final class MediaRoutes {

    private final StandInServer server;

    MediaRoutes(StandInServer server) {
        this.server = server;
    }
}
