// Stand-in API server: the Me page's rows that no other area serves, from the store: the signed-in user's own AI
// characters (the seed's ai_characters they wrote) and the ones they liked (the seed's "ai_character_likes"
// [character, user] pairs), the characters a user follows (their profile's follow list: the seed's
// "ai_character_follows" [character, user] pairs), and a user's picks (the collections they hold fans value in, the
// seed's collection_fans_values as PayHandlers.fansRanked totals them, each by its first story, less the ones the user
// deleted from the list: private deleted_fans_value_collections).
// A user's AI characters (their profile's list: the published ones they wrote, private ones only to themselves).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class ProfileMeHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern FANS_VALUE_STORIES = Pattern.compile("/v10/users/([^/]+)/fans_value_stories");
    private static final Pattern USER_CHARACTERS = Pattern.compile("/v13/users/([^/]+)/(following-ai-characters|ai/characters)");
    private static final Pattern FANS_VALUE_COLLECTION = Pattern.compile("/v13/user/fans-value-collections/([^/]+)");

    private ProfileMeHandlers() {
    }

    /** The Me page's AI character and pick routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        Matcher delete = FANS_VALUE_COLLECTION.matcher(req.path);
        if (req.method.equals("DELETE") && delete.matches()) {
            return req.user == null ? loginRequired() : deleteFansValueCollection(req, store, delete.group(1));
        }
        if (!req.method.equals("GET")) {
            return null;
        }
        synchronized (store) {
            switch (req.path) {
                case "/v13/user/ai/characters":
                    return req.user == null ? loginRequired() : ownCharacters(req, store);
                case "/v13/user/ai/liked-characters":
                    return req.user == null ? loginRequired() : likedCharacters(req, store);
                default:
                    break;
            }
            Matcher m = FANS_VALUE_STORIES.matcher(req.path);
            if (m.matches()) {
                return store.users.containsKey(m.group(1)) ? fansValueStories(req, store, m.group(1))
                        : Response.error(Handlers.CODE_NOT_FOUND, "no such user");
            }
            m = USER_CHARACTERS.matcher(req.path);
            if (m.matches()) {
                if (!store.users.containsKey(m.group(1))) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
                }
                return m.group(2).equals("ai/characters") ? userCharacters(req, store, m.group(1))
                        : followedCharacters(req, store, m.group(1));
            }
            return null;
        }
    }

    /**
     * The user's own characters (author_uuid), in the seed's order: the published ones, or with query_draft=true the
     * drafts (is_draft, written in the character editor: AiCharacterUgcHandlers); has_draft tells whether any draft is.
     */
    private static Response ownCharacters(Request req, Store store) {
        boolean drafts = "true".equals(req.param("query_draft"));
        boolean hasDraft = false;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : AiChatHandlers.characters(store)) {
            if (c.has("author_uuid") && c.get("author_uuid").equals(req.user.get("uuid"))) {
                boolean draft = c.has("is_draft") && c.get("is_draft").getAsBoolean();
                hasDraft |= draft;
                if (draft == drafts) {
                    all.add(c);
                }
            }
        }
        Response r = characterPage(req, store, all);
        if (r.data != null) {
            r.data.getAsJsonObject().addProperty("has_draft", hasDraft);
        }
        return r;
    }

    /** The characters the user liked, in the pairs' order. */
    private static Response likedCharacters(Request req, Store store) {
        List<JsonObject> all = new ArrayList<>();
        String userUuid = req.user.get("uuid").getAsString();
        if (store.seed.has("ai_character_likes")) {
            for (JsonElement e : store.seed.getAsJsonArray("ai_character_likes")) {
                JsonArray pair = e.getAsJsonArray();
                JsonObject c = AiChatHandlers.character(store, pair.get(0).getAsString());
                if (c != null && userUuid.equals(pair.get(1).getAsString())) {
                    all.add(c);
                }
            }
        }
        return characterPage(req, store, all);
    }

    /** The user's published characters in the seed's order, a private one only to the user. */
    private static Response userCharacters(Request req, Store store, String userUuid) {
        List<JsonObject> all = new ArrayList<>();
        boolean self = req.user != null && req.user.get("uuid").getAsString().equals(userUuid);
        for (JsonObject c : AiChatHandlers.characters(store)) {
            boolean draft = c.has("is_draft") && c.get("is_draft").getAsBoolean();
            boolean hidden = c.has("visibility") && c.get("visibility").getAsString().equals("private") && !self;
            if (!draft && !hidden && c.has("author_uuid") && c.get("author_uuid").getAsString().equals(userUuid)) {
                all.add(c);
            }
        }
        return characterPage(req, store, all);
    }

    /** The characters the user follows, in the pairs' order. */
    private static Response followedCharacters(Request req, Store store, String userUuid) {
        List<JsonObject> all = new ArrayList<>();
        if (store.seed.has("ai_character_follows")) {
            for (JsonElement e : store.seed.getAsJsonArray("ai_character_follows")) {
                JsonArray pair = e.getAsJsonArray();
                JsonObject c = AiChatHandlers.character(store, pair.get(0).getAsString());
                if (c != null && userUuid.equals(pair.get(1).getAsString())) {
                    all.add(c);
                }
            }
        }
        return characterPage(req, store, all);
    }

    /** A page of characters (ai_character_uuids, ai_characters, each with the viewer's is_following) with their authors (users). */
    private static Response characterPage(Request req, Store store, List<JsonObject> all) {
        JsonArray uuids = new JsonArray();
        for (JsonObject c : all) {
            uuids.add(c.get("uuid"));
        }
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(uuids, from, req.intParam("count", PAGE_SIZE));
        JsonArray beans = new JsonArray();
        Set<String> authors = new LinkedHashSet<>();
        for (JsonElement uuid : page.getAsJsonArray("list")) {
            JsonObject c = AiChatHandlers.character(store, uuid.getAsString()).deepCopy();
            // The viewer's follow of each (the list's follow buttons), from ai_character_follows (AiChatSettingHandlers).
            c.addProperty("is_following", req.user != null
                    && AiChatSettingHandlers.followed(store, c.get("uuid").getAsString(), req.user.get("uuid").getAsString()));
            beans.add(c);
            if (c.has("author_uuid")) {
                authors.add(c.get("author_uuid").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("ai_character_uuids", page);
        data.add("ai_characters", beans);
        data.add("users", users(store, authors));
        return Response.ok(data);
    }

    /**
     * PickUserCollectionFansValuePageResponse: the collections the user holds fans value in, the highest total first,
     * each by its first story (story_uuids), with the user's total of each (collection_fans_values), the stories,
     * collections and their authors.
     */
    private static Response fansValueStories(Request req, Store store, String userUuid) {
        Map<String, Long> totals = picks(store, userUuid);
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray storyUuids = new JsonArray();
        for (Map.Entry<String, Long> e : ranked) {
            JsonObject first = firstStory(store, e.getKey());
            if (first != null) {
                storyUuids.add(first.get("uuid"));
            }
        }
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(storyUuids, from, req.intParam("count", PAGE_SIZE));
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        JsonObject values = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonElement uuid : page.getAsJsonArray("list")) {
            JsonObject s = store.stories.get(uuid.getAsString());
            String collectionUuid = s.get("collection_uuid").getAsString();
            JsonObject c = store.collections.get(collectionUuid);
            stories.add(s);
            collections.add(c);
            values.addProperty(collectionUuid, totals.get(collectionUuid));
            userUuids.add(s.get("author_uuid").getAsString());
            userUuids.add(c.get("author_uuid").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("story_uuids", page);
        data.add("collection_fans_values", values);
        data.add("collection_fans_badges", new JsonObject());
        data.add("collections", collections);
        data.add("stories", stories);
        data.add("users", users(store, userUuids));
        return Response.ok(data);
    }

    /** The collections the user holds fans value in, with the user's total of each, less the ones the user deleted. */
    private static Map<String, Long> picks(Store store, String userUuid) {
        JsonObject priv = store.private_.get(userUuid);
        JsonArray deleted = priv == null ? null : priv.getAsJsonArray("deleted_fans_value_collections");
        Map<String, Long> totals = new LinkedHashMap<>();
        for (String collectionUuid : store.collections.keySet()) {
            for (Map.Entry<String, Long> e : PayHandlers.fansRanked(store, collectionUuid)) {
                if (e.getKey().equals(userUuid) && e.getValue() > 0
                        && (deleted == null || !deleted.contains(new JsonPrimitive(collectionUuid)))) {
                    totals.put(collectionUuid, e.getValue());
                }
            }
        }
        return totals;
    }

    /** PickCollectionPageViewModel's delete: the collection leaves the user's pick list (its fans value stays). */
    private static Response deleteFansValueCollection(Request req, Store store, String collectionUuid) {
        String me = req.user.get("uuid").getAsString();
        if (!picks(store, me).containsKey(collectionUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection in the picks");
        }
        JsonObject priv = store.privateOf(req.user);
        if (!priv.has("deleted_fans_value_collections")) {
            priv.add("deleted_fans_value_collections", new JsonArray());
        }
        priv.getAsJsonArray("deleted_fans_value_collections").add(collectionUuid);
        return Response.ok(new JsonObject());
    }

    /** The collection's first story in the store's order, or null. */
    private static JsonObject firstStory(Store store, String collectionUuid) {
        for (JsonObject s : store.stories.values()) {
            if (s.get("collection_uuid").getAsString().equals(collectionUuid)) {
                return s;
            }
        }
        return null;
    }

    private static JsonArray users(Store store, Set<String> uuids) {
        JsonArray users = new JsonArray();
        for (String u : uuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        return users;
    }

    private static Response loginRequired() {
        return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
    }

    /** A cursor is the offset of the page's first entry; none is 0, a bad one is -1. */
    private static int cursor(Request req) {
        String cursor = req.param("cursor");
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        try {
            return Math.max(-1, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A PageBean of the entries from..from+count of all; the cursor names the next page. */
    private static JsonObject page(JsonArray all, int from, int count) {
        JsonArray list = new JsonArray();
        int to = Math.min(all.size(), from + Math.max(1, count));
        for (int i = Math.min(from, all.size()); i < to; i++) {
            list.add(all.get(i));
        }
        boolean more = to < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", list);
        return page;
    }
}
