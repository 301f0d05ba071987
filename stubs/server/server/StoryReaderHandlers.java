// Stand-in API server: the chat reader's subscribe (collect) of a collection: POST /v1/collection/{uuid}/subscribe or
// /unsubscribe sets the stored collection's is_subscribed (which every later read of the collection carries) and
// answers the collection with target_collection_uuid, as CollectionApi.subscribe reads it. The chat reader's like of
// a chapter: POST /v2/story/{uuid}/update_like with status 1 (like) or 0 (take it back) keeps the user's liked
// chapters (private liked_story_uuids) and the story's like_count, and answers LikeBean (like_count, liked).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class StoryReaderHandlers {
    private static final Pattern SUBSCRIBE = Pattern.compile("/v1/collection/([^/]+)/(subscribe|unsubscribe)");
    private static final Pattern LIKE = Pattern.compile("/v2/story/([^/]+)/update_like");

    private StoryReaderHandlers() {
    }

    static Response dispatch(Request req, Store store) {
        Matcher like = LIKE.matcher(req.path);
        if (req.method.equals("POST") && like.matches()) {
            return like(req, store, like.group(1));
        }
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

    /** A signed-in user likes the story (status 1) or takes the like back (0); counted once per user. */
    private static Response like(Request req, Store store, String storyUuid) {
        synchronized (store) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject story = store.stories.get(storyUuid);
            if (story == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            JsonObject priv = store.privateOf(req.user);
            if (!priv.has("liked_story_uuids")) {
                priv.add("liked_story_uuids", new JsonArray());
            }
            JsonArray liked = priv.getAsJsonArray("liked_story_uuids");
            JsonPrimitive uuid = new JsonPrimitive(storyUuid);
            boolean wasLiked = liked.contains(uuid);
            boolean like = "1".equals(req.param("status"));
            int count = story.has("like_count") ? story.get("like_count").getAsInt() : 0;
            if (like && !wasLiked) {
                liked.add(uuid);
                count++;
            } else if (!like && wasLiked) {
                liked.remove(uuid);
                count--;
            }
            story.addProperty("like_count", count);
            JsonObject data = new JsonObject();
            data.addProperty("like_count", count);
            data.addProperty("liked", like);
            return Response.ok(data);
        }
    }
}
