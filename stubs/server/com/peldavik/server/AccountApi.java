/*
 * Part of the school server stand-in: the teacher's login and logout; the teachers' IM accounts are
 * registered with the IM stand-in.
 */
package com.peldavik.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import io.rong.imlib.RongIMClient;

class AccountApi {

    AccountApi(final SchoolServer server) {
        for (JsonElement e : server.array("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            RongIMClient.addAccount(teacher.get("rongcloudToken").getAsString(), teacher.get("rongcloudId").getAsString());
        }
        server.on("/sc/teacher/login/next", false, request -> {
            JsonObject body = request.json();
            for (JsonElement e : server.array("teachers")) {
                JsonObject teacher = e.getAsJsonObject();
                // Accounts are matched exactly, and an unknown account fails after the loop with
                // code 1, the same code a wrong password gives.
                if (teacher.get("account").getAsString().equals(body.get("account").getAsString())) {
                    if (!teacher.get("password").getAsString().equals(body.get("password").getAsString())) {
                        throw new SchoolServer.Failure(1, "密码错误");
                    }
                    String token = UUID.randomUUID().toString();
                    server.tokens.put(token, teacher.get("operatorId").getAsLong());
                    JsonObject data = new JsonObject();
                    for (String key : new String[]{"operatorId", "operatorName", "portrait", "schoolId",
                            "rongcloudId", "rongcloudToken", "className", "classId"}) {
                        data.add(key, teacher.get(key));
                    }
                    data.addProperty("token", token);
                    return data;
                }
            }
            throw new SchoolServer.Failure(1, "账号不存在");
        });
        server.on("/sc/teacher/logout", true, request -> {
            server.tokens.remove(request.token);
            return null;
        });
    }
}
