/*
 * Part of the school server stand-in: the home tab (class list, warnings, the app's latest version).
 */
package com.peldavik.server;

class HomeApi {

    HomeApi(final SchoolServer server) {
    }
}
