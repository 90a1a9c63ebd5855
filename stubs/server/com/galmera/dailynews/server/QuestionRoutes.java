package com.galmera.dailynews.server;

/**
 * The stand-in server's routes for questions and answers.
 */
final class QuestionRoutes {

    private final StandInServer server;

    QuestionRoutes(StandInServer server) {
        this.server = server;
    }
}
