/*
 * Part of the school server stand-in: messaging (parents, groups and their members). Group members are
 * ids: the teacher's operatorId or a parent's parentId.
 */
package com.peldavik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class MessageApi {

    /** A new group's portrait, among the files the server serves. */
    private static final String DEFAULT_PORTRAIT = "group_portrait.png";

    private final SchoolServer server;

    MessageApi(final SchoolServer server) {
        this.server = server;
        server.files.put(DEFAULT_PORTRAIT, SchoolServer.png(0x41BC55));
        // Parents who have not set a photo get the same default one, as their portrait.
        for (JsonElement parent : server.array("parents")) {
            if (parent.getAsJsonObject().get("portrait").getAsString().isEmpty()) {
                parent.getAsJsonObject().addProperty("portrait", server.baseUrl + "/files/" + DEFAULT_PORTRAIT);
            }
        }
        server.on("/sc/teacher/parent/list", true, request -> {
            JsonObject body = request.json();
            String keyword = text(body, "keyword");
            JsonObject group = text(body, "groupId").isEmpty() ? null : group(text(body, "groupId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject parent : classParents(request.teacher)) {
                if (parent.get("name").getAsString().contains(keyword)) {
                    JsonObject row = member(parent);
                    row.addProperty("memberFlag", group != null && isMember(group, parent.get("parentId").getAsLong()));
                    rows.add(row);
                }
            }
            int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 0;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 0;
            JsonObject data = new JsonObject();
            if (pageSize > 0) {
                data.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
                int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, rows.size());
                rows = rows.subList(from, Math.min(from + pageSize, rows.size()));
            } else {
                data.addProperty("totalPage", 1);
            }
            JsonArray array = new JsonArray();
            rows.forEach(array::add);
            data.add("rows", array);
            return data;
        });
        server.on("/sc/message/group/create", true, request -> {
            JsonObject body = request.json();
            long groupId = 7001;
            for (JsonElement e : server.array("groups")) {
                groupId = Math.max(groupId, e.getAsJsonObject().get("groupId").getAsLong() + 1);
            }
            JsonArray members = new JsonArray();
            members.add(request.teacher.get("operatorId"));
            for (JsonElement id : body.getAsJsonArray("parentIds")) {
                members.add(id.getAsLong());
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", groupId);
            group.addProperty("groupName", text(body, "groupName"));
            group.addProperty("portrait", server.baseUrl + "/files/" + DEFAULT_PORTRAIT);
            group.addProperty("notice", "");
            group.add("members", members);
            server.array("groups").add(group);
            JsonObject data = new JsonObject();
            data.addProperty("groupId", groupId);
            data.add("portrait", group.get("portrait"));
            return data;
        });
        server.on("/sc/message/group/info", true, request -> {
            JsonObject group = existingGroup(request.param("groupId"));
            JsonObject data = new JsonObject();
            data.add("groupName", group.get("groupName"));
            data.add("portrait", group.get("portrait"));
            if (!group.get("notice").getAsString().isEmpty()) {
                JsonObject notice = new JsonObject();
                notice.add("content", group.get("notice"));
                data.add("groupNoticeVo", notice);
            }
            data.add("members", members(group, ""));
            return data;
        });
        server.on("/sc/message/group/member/info", true, request -> {
            JsonObject person = byRongcloudId(request.param("rongcloudId"));
            if (person == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.add("name", person.has("name") ? person.get("name") : person.get("operatorName"));
            data.add("portrait", person.get("portrait"));
            data.add("phone", person.has("phone") ? person.get("phone") : person.get("account"));
            data.addProperty("canChat", true);
            return data;
        });
        server.on("/sc/message/group/member/list", true, request ->
                members(existingGroup(request.param("groupId")), request.param("keyword")));
        server.on("/sc/message/group/member/add", true, request -> {
            JsonObject body = request.json();
            JsonObject group = existingGroup(text(body, "groupId"));
            for (JsonElement id : body.getAsJsonArray("parentId")) {
                if (!isMember(group, id.getAsLong())) {
                    group.getAsJsonArray("members").add(id.getAsLong());
                }
            }
            return null;
        });
        server.on("/sc/message/group/member/delete", true, request -> {
            JsonObject body = request.json();
            JsonObject group = existingGroup(text(body, "groupId"));
            for (JsonElement id : body.getAsJsonArray("parentId")) {
                group.getAsJsonArray("members").remove(new JsonPrimitive(id.getAsLong()));
            }
            return null;
        });
        server.on("/sc/message/group/modify", true, request -> {
            JsonObject body = request.json();
            JsonObject group = existingGroup(text(body, "groupId"));
            String[][] fields = {{"name", "groupName"}, {"notice", "notice"}, {"portrait", "portrait"}};
            for (String[] field : fields) {
                if (!text(body, field[0]).equals(" ")) {
                    group.addProperty(field[1], text(body, field[0]));
                }
            }
            return null;
        });
        server.on("/sc/message/group/dismiss", true, request -> {
            server.array("groups").remove(existingGroup(request.param("groupId")));
            return null;
        });
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }

    private JsonObject group(String groupId) {
        for (JsonElement e : server.array("groups")) {
            if (e.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject existingGroup(String groupId) {
        JsonObject group = group(groupId);
        if (group == null) {
            throw new SchoolServer.Failure(1, "群组不存在");
        }
        return group;
    }

    private static boolean isMember(JsonObject group, long id) {
        return group.getAsJsonArray("members").contains(new JsonPrimitive(id));
    }

    private List<JsonObject> classParents(JsonObject teacher) {
        List<JsonObject> parents = new ArrayList<>();
        for (JsonElement e : server.array("parents")) {
            JsonObject student = server.find("students", "studentId", e.getAsJsonObject().get("studentId").getAsLong());
            if (student.get("classId").equals(teacher.get("classId"))) {
                parents.add(e.getAsJsonObject());
            }
        }
        return parents;
    }

    private JsonObject byRongcloudId(String rongcloudId) {
        for (String kind : new String[]{"parents", "teachers"}) {
            for (JsonElement e : server.array(kind)) {
                if (e.getAsJsonObject().get("rongcloudId").getAsString().equals(rongcloudId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A parent as the member lists show it: ids, name, portrait and the relation to the child. */
    private JsonObject member(JsonObject parent) {
        JsonObject student = server.find("students", "studentId", parent.get("studentId").getAsLong());
        JsonObject row = new JsonObject();
        row.add("parentId", parent.get("parentId"));
        row.add("memberId", parent.get("parentId"));
        row.add("rongcloudId", parent.get("rongcloudId"));
        row.add("name", parent.get("name"));
        row.add("portrait", parent.get("portrait"));
        row.addProperty("relation", student.get("name").getAsString() + SchoolServer.relation(parent));
        return row;
    }

    private JsonArray members(JsonObject group, String keyword) {
        JsonArray members = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("members")) {
            JsonObject teacher = server.find("teachers", "operatorId", id.getAsLong());
            JsonObject row;
            if (teacher != null) {
                row = new JsonObject();
                row.add("memberId", teacher.get("operatorId"));
                row.add("rongcloudId", teacher.get("rongcloudId"));
                row.add("name", teacher.get("operatorName"));
                row.add("portrait", teacher.get("portrait"));
                row.addProperty("relation", "老师");
            } else {
                row = member(server.find("parents", "parentId", id.getAsLong()));
            }
            if (row.get("name").getAsString().contains(keyword == null ? "" : keyword)) {
                members.add(row);
            }
        }
        return members;
    }
}
