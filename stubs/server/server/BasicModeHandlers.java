// Stand-in API server: the browse-only (basic) mode and green mode story feed, which carries no personal data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Response;

final class BasicModeHandlers {
    private static final int PAGE_SIZE = 10;

    private BasicModeHandlers() {
    }

    /** The basic-mode routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET")) {
            return null;
        }
        synchronized (store) {
            if (req.path.equals("/v6/discovery/green")) {
                return green(req, store);
            }
        }
        return null;
    }

    /**
     * StoryGreenModeResponse: the first chapter of each of the store's collections, most clicked first, a page at a
     * time (the cursor is the offset), with their collections and authors. The same for everyone: no xstories (a
     * user's reading state), whoever asks.
     */
    private static Response green(Request req, Store store) {
        Map<String, JsonObject> first = new LinkedHashMap<>();
        for (JsonObject s : store.stories.values()) {
            String c = s.get("collection_uuid").getAsString();
            JsonObject seen = first.get(c);
            if (store.collections.containsKey(c) && (seen == null || index(s) < index(seen))) {
                first.put(c, s);
            }
        }
        List<JsonObject> list = new ArrayList<>(first.values());
        list.sort(Comparator.comparingLong((JsonObject s) ->
                clicks(store.collections.get(s.get("collection_uuid").getAsString()))).reversed());

        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
            }
        }
        int to = Math.min(list.size(), Math.max(from, 0) + PAGE_SIZE);
        List<JsonObject> pageStories = list.subList(Math.min(Math.max(from, 0), to), to);

        JsonArray stories = new JsonArray();
        JsonArray uuids = new JsonArray();
        JsonArray collections = new JsonArray();
        JsonArray users = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject s : pageStories) {
            stories.add(s);
            uuids.add(s.get("uuid").getAsString());
            collectionUuids.add(s.get("collection_uuid").getAsString());
            userUuids.add(s.get("author_uuid").getAsString());
        }
        for (String c : collectionUuids) {
            collections.add(store.collections.get(c));
            userUuids.add(store.collections.get(c).get("author_uuid").getAsString());
        }
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", String.valueOf(to));
        page.addProperty("hasmore", to < list.size());
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("stories", stories);
        data.add("xstories", new JsonArray());
        data.add("collections", collections);
        data.add("users", users);
        data.add("page", page);
        return Response.ok(data);
    }

    private static int index(JsonObject story) {
        return story.has("index") ? story.get("index").getAsInt() : 0;
    }

    private static long clicks(JsonObject collection) {
        return collection.has("click_count") ? collection.get("click_count").getAsLong() : 0;
    }
}
