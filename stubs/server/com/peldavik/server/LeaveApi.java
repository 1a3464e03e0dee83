/*
 * Part of the school server stand-in: leave approvals.
 */
package com.peldavik.server;

class LeaveApi {

    LeaveApi(final SchoolServer server) {
    }
}
