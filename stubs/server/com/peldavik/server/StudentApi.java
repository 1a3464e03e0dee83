/*
 * Part of the school server stand-in: students and attendance.
 * Attendance comes from the seed's attendanceRecords: days[i] is a student's record i days before today,
 * "arrive leave" times, "arrive" alone, "" for no record, a leave type (PERSONAL_LEAVE, SICK_LEAVE), or
 * "-" for a day without school. attendanceHours ("07:30~16:30") makes an arrival late and a leave early.
 */
package com.peldavik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

class StudentApi {

    private final SchoolServer server;

    StudentApi(final SchoolServer server) {
        this.server = server;
        server.on("/sc/teacher/student/list", true, request -> {
            String keyword = request.json().get("keyword").getAsString();
            JsonArray rows = new JsonArray();
            for (JsonObject student : students(request.teacher.get("classId").getAsLong())) {
                if (student.get("name").getAsString().contains(keyword)) {
                    JsonObject row = new JsonObject();
                    row.add("studentId", student.get("studentId"));
                    row.add("name", student.get("name"));
                    row.add("portrait", student.get("portrait"));
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            data.addProperty("totalPage", 1);
            return data;
        });
        server.on("/sc/teacher/student/detail", true, request -> {
            JsonObject student = student(Long.parseLong(request.param("studentId")));
            JsonArray parents = new JsonArray();
            for (JsonElement e : server.array("parents")) {
                JsonObject parent = e.getAsJsonObject();
                if (parent.get("studentId").equals(student.get("studentId"))) {
                    JsonObject row = new JsonObject();
                    row.add("parentName", parent.get("name"));
                    row.addProperty("relation", SchoolServer.relation(parent));
                    row.add("phone", parent.get("phone"));
                    parents.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("studentName", student.get("name"));
            data.add("portrait", student.get("portrait"));
            data.add("deviceSn", student.get("deviceSn"));
            data.add("parentSimpleVoList", parents);
            return data;
        });
        server.on("/sc/attendance/class/statistics", true, request -> {
            JsonObject body = request.json();
            LocalDate day = LocalDate.parse(body.get("time").getAsString());
            List<JsonObject> students = students(body.get("classInfoId").getAsLong());
            JsonArray list = new JsonArray();
            int late = 0;
            int early = 0;
            int abnormal = 0;
            for (JsonObject student : students) {
                String record = record(student.get("studentId").getAsLong(), day);
                if (record == null || record.equals("-")) {
                    continue;
                }
                String status = status(record);
                late += status.startsWith("LATE") ? 1 : 0;
                early += status.endsWith("EARLY") ? 1 : 0;
                abnormal += status.equals("ABNORMAL") ? 1 : 0;
                JsonObject row = new JsonObject();
                row.add("studentId", student.get("studentId"));
                row.add("name", student.get("name"));
                row.addProperty("recordTime", record.startsWith("PERSONAL") ? "事假" : record.startsWith("SICK") ? "病假"
                        : record.split(" ")[0]);
                row.addProperty("status", status.endsWith("_LEAVE") ? "" : status);
                list.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("byHour", server.data.get("attendanceHours").getAsString());
            info.addProperty("byDay", firstDay().toString());
            JsonObject data = new JsonObject();
            data.addProperty("studentCount", students.size());
            data.addProperty("lateCount", late);
            data.addProperty("leaveCount", early);
            data.addProperty("abnormalCount", abnormal);
            data.addProperty("now", LocalDate.now().toString());
            data.add("attendanceInfo", info);
            data.add("studentRecordList", list);
            return data;
        });
        server.on("/sc/attendance/student/statistics", true, request -> {
            JsonObject body = request.json();
            long studentId = body.get("studentId").getAsLong();
            LocalDate first = LocalDate.parse(body.get("date").getAsString()).withDayOfMonth(1);
            JsonArray days = new JsonArray();
            JsonArray notInDate = new JsonArray();
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                String record = record(studentId, day);
                if (record != null) {
                    JsonObject vo = new JsonObject();
                    vo.addProperty("day", day.toString());
                    vo.addProperty("status", record.equals("-") ? "REST" : status(record));
                    days.add(vo);
                    if (record.equals("-")) {
                        notInDate.add(day.toString());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("attendanceCalendarVos", days);
            data.add("notInDate", notInDate);
            return data;
        });
        server.on("/sc/attendance/student/detail", true, request -> {
            JsonObject body = request.json();
            LocalDate day = LocalDate.parse(body.get("date").getAsString());
            String record = record(body.get("studentId").getAsLong(), day);
            JsonArray leaves = new JsonArray();
            JsonArray records = new JsonArray();
            if (record != null && record.endsWith("_LEAVE")) {
                String[] hours = server.data.get("attendanceHours").getAsString().split("~");
                JsonObject leave = new JsonObject();
                leave.addProperty("leaveType", record);
                leave.addProperty("beginTime", day + " " + hours[0]);
                leave.addProperty("endTime", day + " " + hours[1]);
                leaves.add(leave);
            } else if (record != null && !record.isEmpty() && !record.equals("-")) {
                String[] times = record.split(" ");
                String status = status(record);
                JsonObject vo = new JsonObject();
                JsonObject arrive = new JsonObject();
                arrive.addProperty("arriveTime", times[0]);
                arrive.addProperty("status", status.startsWith("LATE") ? "LATE" : "NORMAL");
                vo.add("arriveTimeVo", arrive);
                if (times.length > 1) {
                    JsonObject leave = new JsonObject();
                    leave.addProperty("leaveTime", times[1]);
                    leave.addProperty("status", status.endsWith("EARLY") ? "LEAVE_EARLY" : "NORMAL");
                    vo.add("leaveTimeVo", leave);
                }
                records.add(vo);
            }
            JsonObject data = new JsonObject();
            data.addProperty("rest", "-".equals(record));
            data.add("boList", leaves);
            data.add("studentAttendanceRecordVos", records);
            return data;
        });
    }

    private List<JsonObject> students(long classId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : server.array("students")) {
            if (e.getAsJsonObject().get("classId").getAsLong() == classId) {
                students.add(e.getAsJsonObject());
            }
        }
        return students;
    }

    private JsonObject student(long studentId) {
        JsonObject student = server.find("students", "studentId", studentId);
        if (student == null) {
            throw new SchoolServer.Failure(1, "学生不存在");
        }
        return student;
    }

    /** The first day that attendance was kept. */
    private LocalDate firstDay() {
        int days = 0;
        for (JsonElement e : server.array("attendanceRecords")) {
            days = Math.max(days, e.getAsJsonObject().getAsJsonArray("days").size());
        }
        return LocalDate.now().minusDays(days - 1);
    }

    /** The student's record of that day, or null for a day without one (before the first day, in the future). */
    private String record(long studentId, LocalDate day) {
        long ago = ChronoUnit.DAYS.between(day, LocalDate.now());
        for (JsonElement e : server.array("attendanceRecords")) {
            JsonArray days = e.getAsJsonObject().getAsJsonArray("days");
            if (e.getAsJsonObject().get("studentId").getAsLong() == studentId && ago >= 0 && ago < days.size()) {
                return days.get((int) ago).getAsString();
            }
        }
        return null;
    }

    /** NORMAL, LATE, LEAVE_EARLY, LATE_AND_EARLY, ABNORMAL (no record) or the leave type. */
    private String status(String record) {
        if (record.isEmpty()) {
            return "ABNORMAL";
        }
        if (record.endsWith("_LEAVE")) {
            return record;
        }
        String[] hours = server.data.get("attendanceHours").getAsString().split("~");
        String[] times = record.split(" ");
        boolean late = times[0].compareTo(hours[0]) > 0;
        boolean early = times.length > 1 && times[1].compareTo(hours[1]) < 0;
        return late && early ? "LATE_AND_EARLY" : late ? "LATE" : early ? "LEAVE_EARLY" : "NORMAL";
    }
}
