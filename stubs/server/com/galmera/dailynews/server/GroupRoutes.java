package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for groups, friends, private letters and visitors.
 */
final class GroupRoutes {

    private final StandInServer server;

    GroupRoutes(StandInServer server) {
        this.server = server;
    }
}
