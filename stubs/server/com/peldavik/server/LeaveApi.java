/*
 * Part of the school server stand-in: leave approvals. The parents' leaves of the class's students (seed key
 * "leaves"), listed unfinished or finished for the class teacher, newest first and paged; the detail by id; the
 * approval, which sets the status, the comment, the time and the approving teacher.
 */
package com.peldavik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class LeaveApi {

    LeaveApi(final SchoolServer server) {
        server.on("/sc/leave/list/unfinished", true, request -> page(server, request, true));
        server.on("/sc/leave/list/finished", true, request -> page(server, request, false));
        for (JsonElement e : server.array("leaves")) {
            for (JsonElement image : e.getAsJsonObject().getAsJsonArray("images")) {
                server.files.put(image.getAsString(), SchoolServer.png(image.getAsString().hashCode()));
            }
        }
        server.on("/sc/leave/detail/", true,
                request -> detail(server, leave(server, request.path.substring("/sc/leave/detail/".length()))));
        server.on("/sc/leave/approve", true, request -> {
            JsonObject body = request.json();
            JsonObject leave = leave(server, body.get("id").getAsString());
            String status = body.get("status").getAsString();
            if (!"AWAIT_APPROVAL".equals(leave.get("status").getAsString())) {
                throw new SchoolServer.Failure(1, "该请假已审批");
            }
            if (!"PASSED".equals(status) && !"NOT_PASSED".equals(status)) {
                throw new SchoolServer.Failure(1, "审批状态错误");
            }
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            leave.addProperty("status", status);
            leave.addProperty("approvalComment", body.has("comment") ? body.get("comment").getAsString() : "");
            leave.addProperty("approvalTime", utc.format(new Date()));
            leave.add("teacherId", request.teacher.get("operatorId"));
            return null;
        });
    }

    private static JsonObject leave(SchoolServer server, String id) {
        for (JsonElement e : server.array("leaves")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new SchoolServer.Failure(1, "请假记录不存在");
    }

    private static JsonObject page(SchoolServer server, SchoolServer.Request request, boolean unfinished) {
        JsonObject body = request.json();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.array("leaves")) {
            JsonObject leave = e.getAsJsonObject();
            JsonObject student = server.find("students", "studentId", leave.get("studentId").getAsLong());
            if (student.get("classId").getAsLong() == request.teacher.get("classId").getAsLong()
                    && unfinished == "AWAIT_APPROVAL".equals(leave.get("status").getAsString())) {
                JsonObject parent = server.find("parents", "parentId", leave.get("parentId").getAsLong());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "applyTime", "startTime", "endTime", "reason", "status"}) {
                    row.add(key, leave.get(key));
                }
                row.add("parentName", parent.get("name"));
                row.add("relation", parent.get("relation"));
                row.add("portrait", parent.get("portrait"));
                row.add("studentName", student.get("name"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("applyTime").getAsString().compareTo(a.get("applyTime").getAsString()));
        return SchoolServer.page(rows, body);
    }

    private static JsonObject detail(SchoolServer server, JsonObject leave) {
        JsonObject student = server.find("students", "studentId", leave.get("studentId").getAsLong());
        JsonObject parent = server.find("parents", "parentId", leave.get("parentId").getAsLong());
        long teacherId = leave.has("teacherId") ? leave.get("teacherId").getAsLong()
                : server.find("classes", "classId", student.get("classId").getAsLong()).get("teacherId").getAsLong();
        JsonObject teacher = server.find("teachers", "operatorId", teacherId);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"type", "applyTime", "startTime", "endTime", "approvalTime", "reason", "status",
                "approvalComment"}) {
            data.add(key, leave.get(key));
        }
        JsonArray images = new JsonArray();
        for (JsonElement image : leave.getAsJsonArray("images")) {
            images.add(server.baseUrl + "/files/" + image.getAsString());
        }
        data.add("images", images);
        data.add("parentName", parent.get("name"));
        data.add("parentPortrait", parent.get("portrait"));
        data.add("relation", parent.get("relation"));
        data.add("studentName", student.get("name"));
        data.add("teacherName", teacher.get("operatorName"));
        data.add("teacherPortrait", teacher.get("portrait"));
        return data;
    }
}
