/*
 * Part of the school server stand-in: the home tab (class list, warnings, the app's latest version).
 */
package com.peldavik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class HomeApi {

    HomeApi(final SchoolServer server) {
        // The teacher's classes, each with its alarm time, its fence and the students now calling SOS.
        server.on("/sc/teacher/class/list", true, request -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : server.array("classes")) {
                JsonObject schoolClass = e.getAsJsonObject();
                long classId = schoolClass.get("classId").getAsLong();
                if (schoolClass.get("teacherId").getAsLong() != Long.parseLong(request.param("operatorId"))) {
                    continue;
                }
                JsonObject item = server.find("classMaps", "classId", classId).deepCopy();
                item.add("className", schoolClass.get("className"));
                JsonArray sosList = new JsonArray();
                for (JsonElement s : server.array("sos")) {
                    JsonObject sos = s.getAsJsonObject().deepCopy();
                    JsonObject student = server.find("students", "studentId", sos.get("studentId").getAsLong());
                    if (student.get("classId").getAsLong() == classId) {
                        sos.add("studentName", student.get("name"));
                        sos.add("portrait", student.get("portrait"));
                        sosList.add(sos);
                    }
                }
                item.add("sosList", sosList);
                classes.add(item);
            }
            return classes;
        });
        // The class's warnings, newest first, a page at a time.
        server.on("/sc/teacher/warning/list", true, request -> {
            JsonObject body = request.json();
            List<JsonObject> warnings = new ArrayList<>();
            for (JsonElement e : server.array("warnings")) {
                JsonObject student = server.find("students", "studentId", e.getAsJsonObject().get("studentId").getAsLong());
                if (student.get("classId").getAsLong() == body.get("classId").getAsLong()) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.add("studentName", student.get("name"));
                    warnings.add(row);
                }
            }
            warnings.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            return SchoolServer.page(warnings, body);
        });
        // The latest version for the app's type; its APK is served at its downloadUrl on this server.
        server.on("/sc/settings/version/latest", false, request -> {
            for (JsonElement e : server.array("appVersions")) {
                JsonObject version = e.getAsJsonObject().deepCopy();
                if (version.get("type").getAsString().equals(request.param("type"))) {
                    version.addProperty("downloadUrl", server.baseUrl + version.get("downloadUrl").getAsString());
                    return version;
                }
            }
            throw new SchoolServer.Failure(1, "没有版本信息");
        });
        for (JsonElement e : server.array("appVersions")) {
            JsonObject version = e.getAsJsonObject();
            // A stand-in APK: 256 KB of bytes, the same for the same version code.
            byte[] apk = new byte[256 * 1024];
            new Random(version.get("versionCode").getAsLong()).nextBytes(apk);
            server.on(version.get("downloadUrl").getAsString(), false, request -> apk);
        }
    }
}
