// Stand-in API server: the like of an AI character, as the single chat's character profile gives it (POST to like,
// DELETE to take it back): the user's like is kept in the seed's "ai_character_likes" [character, user] pairs (which
// the Me page's liked characters read) and the character's like_count follows; and the follow of an AI character (POST
// to follow, DELETE to stop, as the follow buttons give it: the followed characters list's), kept in the seed's
// "ai_character_follows" [character, user] pairs that a user's followed characters list reads (ProfileMeHandlers); the
// character bean carries no follower count. A comment on an AI character (the seed's "ai_character_comments": each
// row its character, author and like_count) is liked (PUT .../like), unliked (DELETE .../like) or removed with its
// replies (DELETE, by its author or the character's); a character's comments are listed, a comment's replies too, and
// a comment or reply is added (.../comments).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiChatSettingHandlers {
    private static final Pattern LIKE = Pattern.compile("/v13/ai/characters/([^/]+)/like");
    private static final Pattern FOLLOW = Pattern.compile("/v13/ai/characters/([^/]+)/follow");
    private static final Pattern COMMENT = Pattern.compile("/v13/ai-character-comments/([^/]+)(/like)?");
    private static final Pattern COMMENTS = Pattern.compile("/v13/ai/characters/([^/]+)/comments(?:/([^/]+)/replies)?");

    private AiChatSettingHandlers() {
    }

    /** Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            Matcher comment = COMMENT.matcher(req.path);
            if (comment.matches() && (req.method.equals("DELETE") || (comment.group(2) != null && req.method.equals("PUT")))) {
                JsonArray rows = store.seed.has("ai_character_comments") ? store.seed.getAsJsonArray("ai_character_comments") : new JsonArray();
                return CommentHandlers.changeComment(req, rows, comment.group(1), comment.group(2) == null ? null : req.method.equals("PUT"), row -> {
                    JsonObject character = AiChatHandlers.character(store, row.get("ai_character_uuid").getAsString());
                    return character == null || !character.has("author_uuid") ? null : character.get("author_uuid").getAsString();
                });
            }
            Matcher list = COMMENTS.matcher(req.path);
            JsonObject target = list.matches() ? AiChatHandlers.character(store, list.group(1)) : null;
            if (target != null && (req.method.equals("GET") || req.method.equals("POST") && list.group(2) == null)) {
                if (!store.seed.has("ai_character_comments")) {
                    store.seed.add("ai_character_comments", new JsonArray());
                }
                return CommentHandlers.targetComments(req, store, store.seed.getAsJsonArray("ai_character_comments"), "ai_character_uuid",
                        target, target.has("author_uuid") ? target.get("author_uuid").getAsString() : null, list.group(2));
            }
            Matcher f = FOLLOW.matcher(req.path);
            if (f.matches() && (req.method.equals("POST") || req.method.equals("DELETE"))) {
                return follow(req, store, f.group(1), req.method.equals("POST"));
            }
            Matcher m = LIKE.matcher(req.path);
            if (!m.matches() || !(req.method.equals("POST") || req.method.equals("DELETE"))) {
                return null;
            }
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject c = AiChatHandlers.character(store, m.group(1));
            if (c == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
            }
            String characterUuid = m.group(1);
            String userUuid = req.user.get("uuid").getAsString();
            boolean like = req.method.equals("POST");
            if (like != liked(store, characterUuid, userUuid)) {
                JsonArray pairs = likes(store);
                if (like) {
                    JsonArray pair = new JsonArray();
                    pair.add(characterUuid);
                    pair.add(userUuid);
                    pairs.add(pair);
                } else {
                    for (int i = pairs.size() - 1; i >= 0; i--) {
                        if (isPair(pairs.get(i), characterUuid, userUuid)) {
                            pairs.remove(i);
                        }
                    }
                }
                long count = c.has("like_count") ? c.get("like_count").getAsLong() : 0;
                c.addProperty("like_count", Math.max(0, count + (like ? 1 : -1)));
            }
            return Response.ok(null);
        }
    }

    /** The user's follow (or its end) of the character; answers the new state (is_following). */
    private static Response follow(Request req, Store store, String characterUuid, boolean follow) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (AiChatHandlers.character(store, characterUuid) == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        String userUuid = req.user.get("uuid").getAsString();
        JsonArray pairs = follows(store);
        if (follow && !followed(store, characterUuid, userUuid)) {
            JsonArray pair = new JsonArray();
            pair.add(characterUuid);
            pair.add(userUuid);
            pairs.add(pair);
        } else if (!follow) {
            for (int i = pairs.size() - 1; i >= 0; i--) {
                if (isPair(pairs.get(i), characterUuid, userUuid)) {
                    pairs.remove(i);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_following", follow);
        return Response.ok(data);
    }

    /** Whether the user follows the character. The caller holds the store's lock. */
    static boolean followed(Store store, String characterUuid, String userUuid) {
        for (JsonElement e : follows(store)) {
            if (isPair(e, characterUuid, userUuid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray follows(Store store) {
        if (!store.seed.has("ai_character_follows")) {
            store.seed.add("ai_character_follows", new JsonArray());
        }
        return store.seed.getAsJsonArray("ai_character_follows");
    }

    /** Whether the user liked the character. The caller holds the store's lock. */
    static boolean liked(Store store, String characterUuid, String userUuid) {
        for (JsonElement e : likes(store)) {
            if (isPair(e, characterUuid, userUuid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPair(JsonElement e, String characterUuid, String userUuid) {
        JsonArray pair = e.getAsJsonArray();
        return pair.get(0).getAsString().equals(characterUuid) && pair.get(1).getAsString().equals(userUuid);
    }

    private static JsonArray likes(Store store) {
        if (!store.seed.has("ai_character_likes")) {
            store.seed.add("ai_character_likes", new JsonArray());
        }
        return store.seed.getAsJsonArray("ai_character_likes");
    }
}
