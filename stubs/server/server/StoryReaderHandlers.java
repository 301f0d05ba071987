// Stand-in API server: the chat reader's subscribe (collect) of a collection: POST /v1/collection/{uuid}/subscribe or
// /unsubscribe sets the stored collection's is_subscribed (which every later read of the collection carries) and
// answers the collection with target_collection_uuid, as CollectionApi.subscribe reads it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class StoryReaderHandlers {
    private static final Pattern SUBSCRIBE = Pattern.compile("/v1/collection/([^/]+)/(subscribe|unsubscribe)");

    private StoryReaderHandlers() {
    }

    static Response dispatch(Request req, Store store) {
        Matcher m = SUBSCRIBE.matcher(req.path);
        if (!req.method.equals("POST") || !m.matches()) {
            return null;
        }
        synchronized (store) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject collection = store.collections.get(m.group(1));
            if (collection == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "collection not found");
            }
            collection.addProperty("is_subscribed", m.group(2).equals("subscribe"));
            JsonObject data = new JsonObject();
            data.addProperty("target_collection_uuid", m.group(1));
            JsonArray collections = new JsonArray();
            collections.add(collection);
            data.add("collections", collections);
            return Response.ok(data);
        }
    }
}
