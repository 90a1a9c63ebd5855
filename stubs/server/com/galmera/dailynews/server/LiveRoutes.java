package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for live rooms, TV and radio.
 */
final class LiveRoutes {

    private final StandInServer server;

    LiveRoutes(StandInServer server) {
        this.server = server;
    }
}
