// Stand-in API server: liking a story's comment or a dialog's comment and taking the like back, over the comments
// StoryCommentHandlers and DialogCommentHandlers keep; each user's liked comments.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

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
