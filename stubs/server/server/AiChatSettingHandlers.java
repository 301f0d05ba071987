// Stand-in API server: the like of an AI character, as the single chat's character profile gives it (POST to like,
// DELETE to take it back): the user's like is kept in the seed's "ai_character_likes" [character, user] pairs (which
// the Me page's liked characters read) and the character's like_count follows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiChatSettingHandlers {
    private static final Pattern LIKE = Pattern.compile("/v13/ai/characters/([^/]+)/like");

    private AiChatSettingHandlers() {
    }

    /** Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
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
