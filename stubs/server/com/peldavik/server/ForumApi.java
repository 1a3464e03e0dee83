/*
 * Part of the school server stand-in: the school forum.
 */
package com.peldavik.server;

class ForumApi {

    ForumApi(final SchoolServer server) {
    }
}
