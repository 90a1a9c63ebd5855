package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for tip-offs, convenience services, phone book, promotion, tasks, votes, favourites, online service.
 */
final class ServiceRoutes {

    private final StandInServer server;

    ServiceRoutes(StandInServer server) {
        this.server = server;
    }
}
