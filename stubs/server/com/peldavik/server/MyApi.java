/*
 * Part of the school server stand-in: the My tab and its pages (statistics, profile, password, feedback, questions, notices).
 */
package com.peldavik.server;

class MyApi {

    MyApi(final SchoolServer server) {
    }
}
