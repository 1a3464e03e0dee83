/*
 * Part of the school server stand-in: students and attendance.
 */
package com.peldavik.server;

class StudentApi {

    StudentApi(final SchoolServer server) {
    }
}
