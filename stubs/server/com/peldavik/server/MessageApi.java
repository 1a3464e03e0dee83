/*
 * Part of the school server stand-in: messaging (parents, groups and their members).
 */
package com.peldavik.server;

class MessageApi {

    MessageApi(final SchoolServer server) {
    }
}
