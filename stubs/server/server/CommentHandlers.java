// Stand-in API server: liking a story's comment or a dialog's comment and taking the like back, over the comments
// StoryCommentHandlers and DialogCommentHandlers keep; each user's liked comments. And the like and removal that the
// other areas' comments share (likeRow, removeWithReplies), and the pages and posting of a highlight's or an AI
// character's comments (targetComments).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

import server.Server.Response;

final class CommentHandlers {
    /** Per store: each user's liked comments (user uuid to comment uuids). */
    private static final Map<Store, Map<String, Set<String>>> LIKES = new WeakHashMap<>();

    private CommentHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not a comment like route. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST")) {
            return null;
        }
        if (req.path.equals("/v1/story/comment/like")) {
            return like(req, store, StoryCommentHandlers.commentsOf(store), true);
        }
        if (req.path.equals("/v1/story/comment/unlike")) {
            return like(req, store, StoryCommentHandlers.commentsOf(store), false);
        }
        if (req.path.equals("/v1/dialog/comment/like")) {
            return like(req, store, DialogCommentHandlers.commentsOf(store), true);
        }
        if (req.path.equals("/v1/dialog/comment/unlike")) {
            return like(req, store, DialogCommentHandlers.commentsOf(store), false);
        }
        return null;
    }

    /** Whether the user (null: a guest) likes the comment. */
    static boolean likedBy(Store store, JsonObject user, String commentUuid) {
        return user != null && likesOf(store, user).contains(commentUuid);
    }

    /** Whether the user (null: a guest) is among the likers (liked_by) of a row that likeRow keeps. */
    static boolean likes(JsonObject user, JsonObject row) {
        return user != null && row.has("liked_by") && row.getAsJsonArray("liked_by").contains(user.get("uuid"));
    }

    /**
     * A signed-in user likes a row that keeps its likers in liked_by (a moment, a moment's, a discussion's, an AI
     * character's or a highlight's comment), or takes the like back: its like_count counts each user once; answered as
     * LikeBean (like_count, liked).
     */
    static Response likeRow(Request req, JsonObject row, boolean like) {
        if (!row.has("liked_by")) {
            row.add("liked_by", new JsonArray());
        }
        JsonArray likedBy = row.getAsJsonArray("liked_by");
        int count = row.has("like_count") ? row.get("like_count").getAsInt() : 0;
        if (like && !likedBy.contains(req.user.get("uuid"))) {
            likedBy.add(req.user.get("uuid"));
            count++;
        } else if (!like && likedBy.remove(req.user.get("uuid"))) {
            count = Math.max(0, count - 1);
        }
        row.addProperty("like_count", count);
        JsonObject data = new JsonObject();
        data.addProperty("like_count", count);
        data.addProperty("liked", like);
        return Response.ok(data);
    }

    /** Takes a comment and its replies (those whose top_comment_uuid is it) out of a list of comments. */
    static void removeWithReplies(JsonArray comments, String uuid) {
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i).getAsJsonObject();
            if (uuid.equals(c.get("uuid").getAsString())
                    || (c.has("top_comment_uuid") && uuid.equals(c.get("top_comment_uuid").getAsString()))) {
                comments.remove(i);
            }
        }
    }

    /**
     * A comment among rows that keep their comments (an AI character's, a highlight's): the signed-in user's like
     * (true), its undo (false), or its removal (null) with its replies by its author or by the author of what it
     * comments on (ownerAuthor).
     */
    static Response changeComment(Request req, JsonArray rows, String uuid, Boolean like, Function<JsonObject, String> ownerAuthor) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String me = req.user.get("uuid").getAsString();
        for (JsonElement e : rows) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("uuid").getAsString().equals(uuid)) {
                continue;
            }
            if (like != null) {
                return likeRow(req, c, like);
            }
            if (!me.equals(c.get("author_uuid").getAsString()) && !me.equals(ownerAuthor.apply(c))) {
                return Response.error(Handlers.CODE_BAD_INPUT, "not your comment");
            }
            removeWithReplies(rows, uuid);
            return Response.ok(new JsonObject());
        }
        return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
    }

    /**
     * The comments on one target (a highlight, an AI character whose author is ownerAuthor) among rows that keep their
     * comments (each its targetKey, uuid, author_uuid, text, create_time and like_count; a reply its top_comment_uuid
     * and reply_comment_uuid): GET a page of the top comments, newest first (the cursor an offset), with their first
     * replies and the authors; GET with commentUuid that comment and its replies, oldest first; POST the signed-in
     * user's comment or reply (reply_comment_uuid) with its text and/or an uploaded picture (image_uuid), kept and
     * answered as AddCommentResponse, the target's comment_count following.
     */
    static Response targetComments(Request req, Store store, JsonArray rows, String targetKey, JsonObject target,
            String ownerAuthor, String commentUuid) {
        String targetUuid = target.get("uuid").getAsString();
        List<JsonObject> all = new ArrayList<>();
        rows.forEach(e -> {
            if (targetUuid.equals(e.getAsJsonObject().get(targetKey).getAsString())) {
                all.add(e.getAsJsonObject());
            }
        });
        if (req.method.equals("POST")) {
            return addTargetComment(req, store, rows, targetKey, target, ownerAuthor, all);
        }
        List<JsonObject> listed = new ArrayList<>();
        for (JsonObject c : all) {
            if (commentUuid == null ? !c.has("top_comment_uuid") : commentUuid.equals(topOf(c))) {
                listed.add(c);
            }
        }
        if (commentUuid == null) {
            listed.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
        }
        int from = Math.min(Math.max(0, req.intParam("cursor", 0)), listed.size());
        int to = Math.min(listed.size(), from + 20);
        JsonArray comments = new JsonArray();
        JsonArray uuids = new JsonArray();
        JsonObject replyInfos = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        JsonObject data = new JsonObject();
        for (JsonObject c : all) {
            if (c.get("uuid").getAsString().equals(commentUuid)) {
                comments.add(targetCommentBean(req, c, ownerAuthor, all));
                userUuids.add(c.get("author_uuid").getAsString());
                data.addProperty("current_comment_uuid", commentUuid);
            }
        }
        if (commentUuid != null && comments.size() == 0) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
        }
        for (JsonObject c : listed.subList(from, to)) {
            uuids.add(c.get("uuid"));
            comments.add(targetCommentBean(req, c, ownerAuthor, all));
            userUuids.add(c.get("author_uuid").getAsString());
            JsonArray replyUuids = new JsonArray();
            int total = 0;
            for (JsonObject r : all) {
                if (commentUuid == null && c.get("uuid").getAsString().equals(topOf(r)) && ++total <= 2) {
                    replyUuids.add(r.get("uuid"));
                    comments.add(targetCommentBean(req, r, ownerAuthor, all));
                    userUuids.add(r.get("author_uuid").getAsString());
                }
            }
            if (total > 0) {
                JsonObject info = new JsonObject();
                info.add("reply_comment_uuids", Handlers.page(replyUuids, Integer.toString(replyUuids.size()), total > 2));
                replyInfos.add(c.get("uuid").getAsString(), info);
            }
        }
        JsonArray users = new JsonArray();
        userUuids.stream().filter(store.users::containsKey).forEach(u -> users.add(store.users.get(u)));
        data.add("comments", comments);
        data.add("users", users);
        data.add(commentUuid == null ? "latest_comment_uuids" : "reply_comment_uuids",
                Handlers.page(uuids, to < listed.size() ? Integer.toString(to) : "", to < listed.size()));
        data.add("top_comment_reply_infos", replyInfos);
        return Response.ok(data);
    }

    private static Response addTargetComment(Request req, Store store, JsonArray rows, String targetKey, JsonObject target,
            String ownerAuthor, List<JsonObject> all) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String text = req.param("text") == null ? "" : req.param("text").trim();
        String imageUuid = req.param("image_uuid");
        JsonObject images = store.seed.getAsJsonObject("uploaded_images");
        if (imageUuid != null && (images == null || !images.has(imageUuid))) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such image");
        }
        if (text.isEmpty() && imageUuid == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty comment");
        }
        String replyUuid = req.param("reply_comment_uuid");
        JsonObject replyTo = null;
        for (JsonObject c : all) {
            if (c.get("uuid").getAsString().equals(replyUuid)) {
                replyTo = c;
            }
        }
        if (replyUuid != null && replyTo == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("uuid", target.get("uuid").getAsString() + "-c" + System.nanoTime());
        comment.add(targetKey, target.get("uuid"));
        comment.add("author_uuid", req.user.get("uuid"));
        comment.addProperty("text", text);
        comment.addProperty("create_time", System.currentTimeMillis());
        comment.addProperty("like_count", 0);
        if (imageUuid != null) {
            JsonObject image = images.getAsJsonObject(imageUuid).deepCopy();
            image.remove("user_uuid");
            image.remove("bytes");
            comment.add("image", image);
        }
        JsonArray comments = new JsonArray();
        JsonArray users = new JsonArray();
        users.add(req.user);
        if (replyTo != null) {
            comment.addProperty("top_comment_uuid", topOf(replyTo) == null ? replyUuid : topOf(replyTo));
            comment.addProperty("reply_comment_uuid", replyUuid);
            comments.add(targetCommentBean(req, replyTo, ownerAuthor, all));
            if (store.users.containsKey(replyTo.get("author_uuid").getAsString())) {
                users.add(store.users.get(replyTo.get("author_uuid").getAsString()));
            }
        }
        rows.add(comment);
        all.add(comment);
        comments.add(targetCommentBean(req, comment, ownerAuthor, all));
        target.addProperty("comment_count", all.size());
        JsonObject data = new JsonObject();
        data.addProperty("new_comment_uuid", comment.get("uuid").getAsString());
        data.addProperty("comment_count", all.size());
        data.add("comments", comments);
        data.add("users", users);
        return Response.ok(data);
    }

    /** A target's comment as CommentBean for this viewer: its replies counted, the target author's marked. */
    private static JsonObject targetCommentBean(Request req, JsonObject row, String ownerAuthor, List<JsonObject> all) {
        JsonObject bean = row.deepCopy();
        bean.remove("liked_by");
        bean.addProperty("total_reply_count", all.stream().filter(c -> row.get("uuid").getAsString().equals(topOf(c))).count());
        bean.addProperty("available", true);
        bean.addProperty("liked", likes(req.user, row));
        bean.addProperty("editable", req.user != null && req.user.get("uuid").equals(row.get("author_uuid")));
        bean.addProperty("is_target_author", row.get("author_uuid").getAsString().equals(ownerAuthor));
        return bean;
    }

    private static String topOf(JsonObject comment) {
        return comment.has("top_comment_uuid") ? comment.get("top_comment_uuid").getAsString() : null;
    }

    private static Set<String> likesOf(Store store, JsonObject user) {
        return LIKES.computeIfAbsent(store, s -> new HashMap<>())
                .computeIfAbsent(user.get("uuid").getAsString(), k -> new LinkedHashSet<>());
    }

    /**
     * A signed-in user likes one of the comments given (a story's or a dialog's), or takes the like back: the comment's
     * like_count counts it once per user; answered as LikeBean (like_count, liked).
     */
    private static Response like(Request req, Store store, Map<String, List<JsonObject>> comments, boolean like) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String uuid = req.param("comment_uuid");
        JsonObject comment = null;
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (c.get("uuid").getAsString().equals(uuid)) {
                    comment = c;
                }
            }
        }
        if (comment == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
        }
        Set<String> likes = likesOf(store, req.user);
        int count = comment.has("like_count") ? comment.get("like_count").getAsInt() : 0;
        if (like && likes.add(uuid)) {
            count++;
        } else if (!like && likes.remove(uuid)) {
            count = Math.max(0, count - 1);
        }
        comment.addProperty("like_count", count);
        JsonObject data = new JsonObject();
        data.addProperty("like_count", count);
        data.addProperty("liked", like);
        return Response.ok(data);
    }
}
