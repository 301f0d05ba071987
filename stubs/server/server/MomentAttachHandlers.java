// Stand-in API server: the stories the moment editor's story picker offers (MomentEditorResponse): the signed-in
// user's works (the first story of each collection they wrote, in the store's order) and their read log (per
// collection the story read last, newest first, as ReadLogHandlers keeps it). The store keeps no subscriptions, so
// the subscribed section is empty. Posting the moment with the chosen story is MomentPublishHandlers'.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Response;

final class MomentAttachHandlers {
    private MomentAttachHandlers() {
    }

    /** Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v6/moment/related_stories")) {
            synchronized (store) {
                return relatedStories(req, store);
            }
        }
        return null;
    }

    private static Response relatedStories(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonArray mine = new JsonArray();
        for (JsonObject c : store.collections.values()) {
            if (c.get("author_uuid").equals(req.user.get("uuid"))) {
                for (JsonObject s : store.stories.values()) {
                    if (s.get("collection_uuid").equals(c.get("uuid"))) {
                        mine.add(s.get("uuid"));
                        break;
                    }
                }
            }
        }
        JsonObject read = ReadLogHandlers.readIndex(store, req.user);
        List<String> order = new ArrayList<>(read.keySet());
        Map<String, String> latest = new LinkedHashMap<>();
        for (int i = order.size() - 1; i >= 0; i--) {
            JsonObject story = store.stories.get(order.get(i));
            if (story != null) {
                latest.putIfAbsent(story.get("collection_uuid").getAsString(), order.get(i));
            }
        }
        JsonArray readLog = new JsonArray();
        latest.values().forEach(readLog::add);

        Set<String> storyUuids = new LinkedHashSet<>();
        mine.forEach(e -> storyUuids.add(e.getAsString()));
        readLog.forEach(e -> storyUuids.add(e.getAsString()));
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (String uuid : storyUuids) {
            JsonObject s = store.stories.get(uuid);
            stories.add(s);
            userUuids.add(s.get("author_uuid").getAsString());
            String collectionUuid = s.get("collection_uuid").getAsString();
            JsonObject c = store.collections.get(collectionUuid);
            if (c != null && collectionUuids.add(collectionUuid)) {
                collections.add(c);
                userUuids.add(c.get("author_uuid").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("my_story_uuids", page(mine));
        data.add("read_story_uuids", page(readLog));
        data.add("subscribed_story_uuids", page(new JsonArray()));
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", MomentHandlers.users(store, userUuids));
        return Response.ok(data);
    }

    private static JsonObject page(JsonArray list) {
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", list);
        return page;
    }
}
