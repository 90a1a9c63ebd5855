package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for accounts: log-in, user info, profile, real name, phone binding, 融媒号, points.
 */
final class AccountRoutes {

    private final StandInServer server;

    AccountRoutes(StandInServer server) {
        this.server = server;
    }
}
