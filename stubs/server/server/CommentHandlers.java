// Stand-in API server: liking a story's comment or a dialog's comment and taking the like back, over the comments
// StoryCommentHandlers and DialogCommentHandlers keep; each user's liked comments. And the like and removal that the
// other areas' comments share (likeRow, removeWithReplies).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
