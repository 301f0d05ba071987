// Stand-in API server: the chat reader's subscribe (collect) of a collection: POST /v1/collection/{uuid}/subscribe or
// /unsubscribe sets the stored collection's is_subscribed (which every later read of the collection carries) and
// answers the collection with target_collection_uuid, as CollectionApi.subscribe reads it. The chat reader's like of
// a chapter: POST /v2/story/{uuid}/update_like with status 1 (like) or 0 (take it back) keeps the user's liked
// chapters (private liked_story_uuids) and the story's like_count, and answers LikeBean (like_count, liked). The token
// of a story's AI chat channel (story_ai_chat, on the shared websocket AiIfHandlers.Socket2), which the reader's AI
// chat subscribes to for its replies: a message to a line (POST /v13/stories/{uuid}/ai-chat) is answered there. The
// items the story page interleaves with its roles (GET /v10/stories/{uuid}/concurrent_items), and those roles in two
// groups (GET /v10/stories/{uuid}/roles?group=1|2: the roles whose story character has that role, the side it speaks on).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class StoryReaderHandlers {
    private static final Pattern SUBSCRIBE = Pattern.compile("/v1/collection/([^/]+)/(subscribe|unsubscribe)");
    private static final Pattern LIKE = Pattern.compile("/v2/story/([^/]+)/update_like");
    private static final Pattern AI_CHAT = Pattern.compile("/v13/stories/([^/]+)/ai-chat");
    private static final Pattern CONCURRENT_ITEMS = Pattern.compile("/v10/stories/([^/]+)/concurrent_items");
    private static final Pattern ROLES = Pattern.compile("/v10/stories/([^/]+)/roles");

    private StoryReaderHandlers() {
    }

    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v13/websocket/channels/story_ai_chat/token")) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            String storyUuid = req.param("story_uuid");
            if (storyUuid == null || !store.stories.containsKey(storyUuid)) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", aiChatToken(req, storyUuid));
            return Response.ok(data);
        }
        Matcher like = LIKE.matcher(req.path);
        if (req.method.equals("POST") && like.matches()) {
            return like(req, store, like.group(1));
        }
        Matcher story = AI_CHAT.matcher(req.path);
        if (req.method.equals("POST") && story.matches()) {
            return aiChat(req, store, story.group(1));
        }
        if (req.method.equals("GET") && (story = CONCURRENT_ITEMS.matcher(req.path)).matches()) {
            return concurrentItems(store, story.group(1));
        }
        if (req.method.equals("GET") && (story = ROLES.matcher(req.path)).matches()) {
            return roles(req, store, story.group(1));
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

    /** The token of the user's AI chat channel of the story: the chat's replies are sent on it. */
    static String aiChatToken(Request req, String storyUuid) {
        return "story_ai_chat:" + storyUuid + ":" + req.user.get("uuid").getAsString();
    }

    /**
     * POST /v13/stories/{uuid}/ai-chat {"self_character_uuid", "target_dialog_uuid", "pass_through", "history"}: the
     * line's speaker answers (another of the collection's characters when the line is the user's own or the
     * narrator's): AiDialogResponse now, and its reply, made of the user's last message and the line, right after on
     * the story's AI chat channel (CHAT_GENERATED), where the reader fills its placeholder from.
     */
    private static Response aiChat(Request req, Store store, String storyUuid) {
        synchronized (store) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject dialog = null;
            for (JsonElement d : store.dialogs.getOrDefault(storyUuid, new JsonArray())) {
                if (d.getAsJsonObject().get("uuid").getAsString().equals(req.param("target_dialog_uuid"))) {
                    dialog = d.getAsJsonObject();
                }
            }
            if (dialog == null || req.json == null || !req.json.has("history")) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
            }
            JsonObject speaker = null;
            for (JsonElement e : store.characters.get(store.stories.get(storyUuid).get("collection_uuid").getAsString())) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("role").getAsInt() != 0 && !c.get("uuid").getAsString().equals(req.param("self_character_uuid"))
                        && (speaker == null || c.get("uuid").equals(dialog.get("character_uuid")))) {
                    speaker = c;
                }
            }
            if (speaker == null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no character to answer");
            }
            JsonArray history = req.json.getAsJsonArray("history");
            String said = history.size() == 0 ? "" : history.get(history.size() - 1).getAsJsonObject().get("content").getAsString();
            JsonObject data = new JsonObject();
            data.add("character_uuid", speaker.get("uuid"));
            data.addProperty("pass_through", req.param("pass_through"));
            data.add("target_dialog_uuid", dialog.get("uuid"));
            JsonObject reply = data.deepCopy();
            reply.addProperty("content", "「" + said + "」" + dialog.get("text").getAsString());
            JsonObject message = new JsonObject();
            message.addProperty("$channel_token", aiChatToken(req, storyUuid));
            message.addProperty("type", "CHAT_GENERATED");
            message.add("data", reply);
            AiIfHandlers.Socket2.sendLater(aiChatToken(req, storyUuid), message);
            return Response.ok(data);
        }
    }

    /** The story page's concurrent items: the other chapters of the story's collection (StoryBean), by index. */
    private static Response concurrentItems(Store store, String storyUuid) {
        synchronized (store) {
            JsonObject story = store.stories.get(storyUuid);
            if (story == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonObject s : store.stories.values()) {
                if (s != story && s.get("collection_uuid").equals(story.get("collection_uuid"))) {
                    chapters.add(s);
                }
            }
            chapters.sort(Comparator.comparingInt(s -> s.get("index").getAsInt()));
            JsonArray items = new JsonArray();
            chapters.forEach(items::add);
            return Response.ok(items);
        }
    }

    /** The story page's roles of one group (SimpleRole, as RoleHandlers gives them): their character's role is the group. */
    private static Response roles(Request req, Store store, String storyUuid) {
        synchronized (store) {
            JsonObject story = store.stories.get(storyUuid);
            if (story == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            JsonArray roles = new JsonArray();
            JsonArray characters = store.characters.get(story.get("collection_uuid").getAsString());
            if (characters != null && store.seed.has("roles")) {
                for (JsonElement e : store.seed.getAsJsonArray("roles")) {
                    for (JsonElement c : characters) {
                        if (c.getAsJsonObject().get("uuid").equals(e.getAsJsonObject().get("character_uuid"))
                                && c.getAsJsonObject().get("role").getAsInt() == req.intParam("group", 0)) {
                            roles.add(RoleHandlers.roleBean(req, store, e.getAsJsonObject()));
                        }
                    }
                }
            }
            return Response.ok(roles);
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
