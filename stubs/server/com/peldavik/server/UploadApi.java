/*
 * Part of the school server stand-in: image uploads and the files it serves.
 */
package com.peldavik.server;

class UploadApi {

    UploadApi(final SchoolServer server) {
    }
}
