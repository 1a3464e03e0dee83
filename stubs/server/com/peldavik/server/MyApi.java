/*
 * Part of the school server stand-in: the My tab and its pages (statistics, profile, password, feedback, questions, notices).
 */
package com.peldavik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MyApi {

    MyApi(final SchoolServer server) {
        server.on("/sc/teacher/statistics", true, request -> {
            JsonObject body = request.json();
            long classId = body.get("classInfoId").getAsLong();
            int students = 0;
            int parents = 0;
            for (JsonElement s : server.array("students")) {
                if (s.getAsJsonObject().get("classId").getAsLong() == classId) {
                    students++;
                    for (JsonElement p : server.array("parents")) {
                        if (p.getAsJsonObject().get("studentId").equals(s.getAsJsonObject().get("studentId"))) {
                            parents++;
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("studentCount", students);
            data.addProperty("parentCount", parents);
            return data;
        });
        server.on("/sc/teacher/modify", true, request -> {
            JsonObject body = request.json();
            server.find("teachers", "operatorId", body.get("operatorId").getAsLong())
                    .add("portrait", body.get("portrait"));
            return null;
        });
        server.on("/sc/teacher/password/save/next", true, request -> {
            JsonObject body = request.json();
            JsonObject teacher = server.find("teachers", "operatorId", body.get("operatorId").getAsLong());
            if (!teacher.get("password").equals(body.get("oldPassword"))) {
                throw new SchoolServer.Failure(1, "原密码错误");
            }
            teacher.add("password", body.get("password"));
            return null;
        });
        server.on("/sc/advice/create", true, request -> {
            JsonObject advice = request.json();
            advice.addProperty("createTime", now());
            if (!server.data.has("advices")) {
                server.data.add("advices", new JsonArray());
            }
            server.array("advices").add(advice);
            return null;
        });
        server.on("/sc/questions/list", true, request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("type").getAsString().equals(request.param("type"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", q.get("id"));
                    row.add("title", q.get("title"));
                    list.add(row);
                }
            }
            return list;
        });
        server.on("/sc/questions/detail", true, request -> {
            JsonObject q = server.find("questions", "id", Long.parseLong(request.param("id")));
            if (q == null) {
                throw new SchoolServer.Failure(1, "问题不存在");
            }
            return q;
        });
        server.on("/sc/notice/list", true, request -> {
            JsonObject body = request.json();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : server.array("notices")) {
                JsonObject n = e.getAsJsonObject();
                String userType = n.get("userType").getAsString();
                if (n.get("schoolId").equals(body.get("schoolId"))
                        && (userType.equals("ALL") || userType.equals(body.get("userType").getAsString()))) {
                    rows.add(n);
                }
            }
            return SchoolServer.page(rows, body);
        });
        server.on("/sc/notice/detail", true, request -> {
            JsonObject n = server.find("notices", "id", Long.parseLong(request.param("noticeId")));
            if (n == null) {
                throw new SchoolServer.Failure(1, "公告不存在");
            }
            return n;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
