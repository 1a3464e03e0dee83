/*
 * Part of the school server stand-in: the school forum. Posts, comments, replies, collects and thumb-ups
 * live under the seed's forum* keys; a deleted post keeps its row (deleted: true). The seed's photos are
 * small solid PNGs made at start and served with the uploads.
 */
package com.peldavik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class ForumApi {

    private static final int[] PHOTO_COLORS = {0x4A90D9, 0xE8A33D, 0x5CB85C,
            0xD9534F, 0x9B59B6, 0x1ABC9C, 0x795548, 0x607D8B};

    private final SchoolServer server;

    ForumApi(final SchoolServer server) {
        this.server = server;
        for (JsonElement post : server.array("forumPosts")) {
            JsonArray images = post.getAsJsonObject().getAsJsonArray("images");
            for (int i = 0; i < images.size(); i++) {
                String name = images.get(i).getAsString();
                // Each photo takes the next colour in turn by how many files the server already
                // holds, so with eight colours the ninth file repeats the first.
                server.files.put(name, SchoolServer.png(PHOTO_COLORS[server.files.size() % PHOTO_COLORS.length]));
                images.set(i, new JsonPrimitive(server.baseUrl + "/files/" + name));
            }
        }

        server.on("/sc/forum/teacher/post/list", true, request -> {
            JsonObject body = request.json();
            long me = body.get("operatorId").getAsLong();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : reversed("forumPosts")) {
                if (!post.get("deleted").getAsBoolean()
                        && post.get("schoolId").getAsLong() == body.get("schoolId").getAsLong()
                        && (!body.get("mine").getAsBoolean() || post.get("operatorId").getAsLong() == me)) {
                    rows.add(postView(post, me));
                }
            }
            return SchoolServer.page(rows, body);
        });
        server.on("/sc/forum/teacher/post/create", true, request -> {
            JsonObject body = request.json();
            JsonObject post = new JsonObject();
            // The id is the array's size plus one, and a deleted post keeps its row, so the size
            // only grows and new ids do not repeat.
            post.addProperty("id", "p" + (server.array("forumPosts").size() + 1));
            post.addProperty("schoolId", body.get("schoolId").getAsLong());
            post.addProperty("operatorId", body.get("operatorId").getAsLong());
            post.addProperty("userId", 0);
            post.add("userName", request.teacher.get("operatorName"));
            post.add("portrait", request.teacher.get("portrait"));
            post.add("content", body.get("content"));
            post.add("images", body.has("images") ? body.get("images") : new JsonArray());
            post.addProperty("postTime", now());
            post.addProperty("deleted", false);
            server.array("forumPosts").add(post);
            return null;
        });
        server.on("/sc/forum/teacher/post/detail", true, request -> {
            JsonObject body = request.json();
            JsonObject post = post(body.get("postId").getAsString());
            if (post == null || post.get("deleted").getAsBoolean()) {
                JsonObject gone = new JsonObject();
                gone.addProperty("deleted", true);
                return gone;
            }
            JsonObject view = postView(post, body.get("operatorId").getAsLong());
            view.add("operatorId", post.get("operatorId"));
            view.addProperty("deleted", false);
            return view;
        });
        server.on("/sc/forum/post/delete", true, request -> {
            JsonObject body = request.json();
            JsonObject post = post(body.get("postId").getAsString());
            if (post == null || post.get("operatorId").getAsLong() != body.get("operatorId").getAsLong()) {
                throw new SchoolServer.Failure(1, "只能删除自己的帖子");
            }
            post.addProperty("deleted", true);
            return null;
        });
        toggle("/sc/forum/teacher/post/collect", "/sc/forum/teacher/post/cancel/collect", "forumCollects");
        toggle("/sc/forum/teacher/post/thumb/up", "/sc/forum/teacher/post/cancel/thumb/up", "forumThumbUps");

        server.on("/sc/forum/post/comment/list", true, request -> {
            JsonObject body = request.json();
            String postId = body.get("postId").getAsString();
            int replyCount = body.get("replyCount").getAsInt();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : reversed("forumComments")) {
                if (comment.get("postId").getAsString().equals(postId)) {
                    JsonObject row = comment.deepCopy();
                    List<JsonObject> replies = replies(comment.get("id").getAsString());
                    JsonArray first = new JsonArray();
                    // Only the first replyCount replies go with each comment, in stored order; the
                    // full list is served on a path of its own for each comment.
                    for (JsonObject reply : replies.subList(0, Math.min(replyCount, replies.size()))) {
                        first.add(reply);
                    }
                    row.add("replies", first);
                    rows.add(row);
                }
            }
            return SchoolServer.page(rows, body);
        });
        server.on("/sc/forum/teacher/post/comment/create", true, request -> {
            JsonObject body = request.json();
            JsonObject comment = authored(request, "c" + (server.array("forumComments").size() + 1));
            comment.add("postId", body.get("postId"));
            comment.add("content", body.get("content"));
            comment.addProperty("commentTime", now());
            server.array("forumComments").add(comment);
            return null;
        });
        server.on("/sc/forum/teacher/post/comment/reply/create", true, request -> {
            JsonObject body = request.json();
            JsonObject reply = authored(request, "r" + (server.array("forumReplies").size() + 1));
            reply.add("commentId", body.get("commentId"));
            reply.add("postId", body.get("postId"));
            reply.add("content", body.get("content"));
            reply.addProperty("replyTime", now());
            if (body.has("parentReplyId")) {
                reply.add("parentId", body.get("parentReplyId"));
                reply.add("parentUserName", find("forumReplies", body.get("parentReplyId").getAsString()).get("userName"));
            }
            server.array("forumReplies").add(reply);
            return null;
        });
        for (JsonElement comment : server.array("forumComments")) {
            registerReplyList(comment.getAsJsonObject().get("id").getAsString());
        }

        server.on("/sc/forum/teacher/post/favorites", true, request -> {
            JsonObject body = request.json();
            long me = body.get("operatorId").getAsLong();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collect : reversed("forumCollects")) {
                if (collect.get("operatorId").getAsLong() == me) {
                    JsonObject post = post(collect.get("postId").getAsString());
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "deleted", "postTime", "content", "images"}) {
                        row.add(key, post.get(key));
                    }
                    rows.add(row);
                }
            }
            return SchoolServer.page(rows, body);
        });
        server.on("/sc/forum/teacher/post/list/thumb/up/me", true, request -> {
            JsonObject body = request.json();
            long me = body.get("operatorId").getAsLong();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject thumbUp : reversed("forumThumbUps")) {
                JsonObject post = post(thumbUp.get("postId").getAsString());
                if (post.get("operatorId").getAsLong() == me && thumbUp.get("operatorId").getAsLong() != me) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "deleted", "postTime", "content"}) {
                        row.add(key, post.get(key));
                    }
                    row.add("userName", thumbUp.get("userName"));
                    row.add("thumbUpTime", thumbUp.get("time"));
                    row.addProperty("images", firstImage(post));
                    rows.add(row);
                }
            }
            return SchoolServer.page(rows, body);
        });
        server.on("/sc/forum/teacher/post/list/reply/me", true, request -> {
            JsonObject body = request.json();
            return SchoolServer.page(repliesToMe(body.get("operatorId").getAsLong(), 0), body);
        });
        server.on("/sc/forum/teacher/count/unread/comments/about/my/posts", true, request -> {
            JsonObject body = request.json();
            String last = body.has("lastReadTime") ? body.get("lastReadTime").getAsString() : "";
            // lastReadTime may be epoch milliseconds or a "yyyy-MM-dd HH:mm:ss" time; an absent or
            // unparsable one counts as 0, so every reply to me counts as unread.
            return repliesToMe(body.get("operatorId").getAsLong(), last.matches("\\d+") ? Long.parseLong(last) : millis(last)).size();
        });
    }

    /** Comments by others on my posts, and replies by others to my comments or replies, newer than since. */
    private List<JsonObject> repliesToMe(long me, long since) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject comment : rows("forumComments")) {
            JsonObject post = post(comment.get("postId").getAsString());
            if (post.get("operatorId").getAsLong() == me && comment.get("operatorId").getAsLong() != me) {
                all.add(replyRow(post, comment, comment.get("content").getAsString(), null, comment.get("commentTime").getAsString()));
            }
        }
        for (JsonObject reply : rows("forumReplies")) {
            JsonObject answered = reply.has("parentId") && !reply.get("parentId").isJsonNull()
                    ? find("forumReplies", reply.get("parentId").getAsString())
                    : find("forumComments", reply.get("commentId").getAsString());
            if (answered.get("operatorId").getAsLong() == me && reply.get("operatorId").getAsLong() != me) {
                all.add(replyRow(post(reply.get("postId").getAsString()), reply, reply.get("content").getAsString(),
                        answered.get("content").getAsString(), reply.get("replyTime").getAsString()));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : all) {
            if (millis(row.get("replyTime").getAsString()) > since) {
                rows.add(row);
            }
        }
        // These times are zero-padded and fixed in width, so comparing them as strings sorts the
        // newest first.
        rows.sort((a, b) -> b.get("replyTime").getAsString().compareTo(a.get("replyTime").getAsString()));
        return rows;
    }

    private JsonObject replyRow(JsonObject post, JsonObject by, String content, String parentContent, String time) {
        JsonObject row = new JsonObject();
        row.add("id", post.get("id"));
        row.add("deleted", post.get("deleted"));
        row.add("userName", by.get("userName"));
        row.addProperty("replyContent", content);
        row.addProperty("parentReplyContent", parentContent);
        row.addProperty("replyTime", time);
        row.add("postTime", post.get("postTime"));
        row.add("postContent", post.get("content"));
        row.addProperty("images", firstImage(post));
        return row;
    }

    /** The path of a comment's full reply list carries its id: each comment gets its own. */
    private void registerReplyList(final String commentId) {
        server.on("/sc/forum/post/comment/" + commentId + "/reply/list", true, request -> replies(commentId));
    }

    private void toggle(String addPath, String cancelPath, final String arrayName) {
        server.on(addPath, true, request -> {
            JsonObject body = request.json();
            // A second add by the same operator on the same post finds the first mark and adds
            // nothing, so the per-operator count stays 0 or 1.
            if (mark(arrayName, body) == null) {
                JsonObject mark = new JsonObject();
                mark.add("postId", body.get("postId"));
                mark.add("operatorId", body.get("operatorId"));
                mark.add("userName", request.teacher.get("operatorName"));
                mark.addProperty("time", now());
                server.array(arrayName).add(mark);
            }
            return null;
        });
        server.on(cancelPath, true, request -> {
            // When there is no such mark, remove gets null and finds no element to remove, so
            // cancelling twice does nothing.
            server.array(arrayName).remove(mark(arrayName, request.json()));
            return null;
        });
    }

    private JsonObject mark(String arrayName, JsonObject body) {
        for (JsonElement e : server.array(arrayName)) {
            JsonObject mark = e.getAsJsonObject();
            if (mark.get("postId").getAsString().equals(body.get("postId").getAsString())
                    && mark.get("operatorId").getAsLong() == body.get("operatorId").getAsLong()) {
                return mark;
            }
        }
        return null;
    }

    private JsonObject postView(JsonObject post, long me) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "userName", "portrait", "postTime", "content", "images"}) {
            view.add(key, post.get(key));
        }
        String id = post.get("id").getAsString();
        view.addProperty("collectCount", count("forumCollects", id, -1));
        view.addProperty("collectFlag", count("forumCollects", id, me) > 0);
        view.addProperty("thumbUpCount", count("forumThumbUps", id, -1));
        view.addProperty("thumbUpFlag", count("forumThumbUps", id, me) > 0);
        view.addProperty("commentCount", count("forumComments", id, -1));
        return view;
    }

    /** Rows of arrayName on the post, by operator `by` only unless it is -1. */
    private int count(String arrayName, String postId, long by) {
        int n = 0;
        for (JsonElement e : server.array(arrayName)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("postId").getAsString().equals(postId) && (by == -1 || row.get("operatorId").getAsLong() == by)) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> replies(String commentId) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement e : server.array("forumReplies")) {
            if (e.getAsJsonObject().get("commentId").getAsString().equals(commentId)) {
                replies.add(e.getAsJsonObject());
            }
        }
        return replies;
    }

    private JsonObject authored(SchoolServer.Request request, String id) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("operatorId", request.teacher.get("operatorId"));
        row.addProperty("userId", 0);
        row.add("userName", request.teacher.get("operatorName"));
        row.add("portrait", request.teacher.get("portrait"));
        // A new comment's reply-list path is registered when the comment is made, just as the
        // seed's comments are at start.
        if (id.startsWith("c")) {
            registerReplyList(id);
        }
        return row;
    }

    private JsonObject post(String id) {
        return find("forumPosts", id);
    }

    private JsonObject find(String arrayName, String id) {
        for (JsonElement e : server.array(arrayName)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> rows(String arrayName) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.array(arrayName)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private List<JsonObject> reversed(String arrayName) {
        List<JsonObject> rows = rows(arrayName);
        Collections.reverse(rows);
        return rows;
    }

    private static String firstImage(JsonObject post) {
        JsonArray images = post.getAsJsonArray("images");
        return images.size() > 0 ? images.get(0).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
