// Stand-in API server: the AI quests (interaction_type "ai_interactive2", read in ZalreViaContainerActivity): their
// collection, basis and assets from the seed's "ai_quest" rows, the quest state (ZalreViaApi's /v13/interactive-stories/
// routes: the goal, the ending, the version), the user's dialogs, and the reader's commands (__START, __OPTION:<uuid>)
// answered with the transactions that bring the next part. The next part is a rule on the store, no model: the seed's
// scene the chosen option leads to, its lines filled with the user's choice and the number of choices made so far (the
// dialogs the store keeps for the user), then the scene's options or its ending. Each answer is followed on the
// story's websocket channel (the ai_interactive_story token, on AiIfHandlers' socket) by "stream completed", after
// which the reader reads the quest state (its ending) again. See command().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiQuestHandlers {
    private static final Pattern STORY_UUID = Pattern.compile("/v10/collection/([^/]+)/story_uuid");
    private static final Pattern COLLECTION = Pattern.compile("/v6/collection/([^/]+)");
    private static final Pattern BASIS = Pattern.compile("/v10/story/([^/]+)/basis");
    private static final Pattern RELATIVE = Pattern.compile("/v8/story/([^/]+)/relative_story");
    private static final Pattern READ_LOG = Pattern.compile("/v1/story/([^/]+)/read_log");
    private static final Pattern ASSETS = Pattern.compile("/v13/stories/ai-interactive-stories/([^/]+)/assets");
    private static final Pattern INTERACTIVE = Pattern.compile("/v13/interactive-stories/([^/]+)");
    private static final Pattern DIALOGS = Pattern.compile("/v13/interactive-stories/([^/]+)/user-chat-dialogs");
    private static final Pattern PREFLIGHT = Pattern.compile("/v13/interactive-stories/([^/]+)/user-chat-action-preflight");

    private AiQuestHandlers() {
    }

    /** The AI quest routes (for the seed's "ai_quest" stories and collections), or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject quest = store.seed.getAsJsonObject("ai_quest");
        if (quest == null) {
            return null;
        }
        synchronized (store) {
            Matcher m;
            if (req.method.equals("GET") && req.path.equals("/v13/websocket/channels/ai_interactive_story/token")
                    && req.param("story_uuid") != null && row(quest, "stories", req.param("story_uuid")) != null) {
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                return Response.ok(obj("token", AiIfHandlers.token(req, req.param("story_uuid"))));
            }
            if (req.method.equals("GET") && (m = STORY_UUID.matcher(req.path)).matches() && row(quest, "collections", m.group(1)) != null) {
                List<JsonObject> stories = stories(quest, m.group(1));
                return stories.isEmpty() ? Response.error(Handlers.CODE_NOT_FOUND, "the collection has no story")
                        : Response.ok(obj("story_uuid", stories.get(0).get("uuid").getAsString()));
            }
            if (req.method.equals("GET") && (m = COLLECTION.matcher(req.path)).matches() && row(quest, "collections", m.group(1)) != null) {
                return collection(store, quest, m.group(1));
            }
            if (req.method.equals("GET") && (m = BASIS.matcher(req.path)).matches() && row(quest, "stories", m.group(1)) != null) {
                return basis(store, quest, m.group(1));
            }
            if (req.method.equals("GET") && (m = RELATIVE.matcher(req.path)).matches() && row(quest, "stories", m.group(1)) != null) {
                // No story to recommend after the quest.
                JsonObject data = new JsonObject();
                for (String key : new String[] {"stories", "xstories", "collections", "users"}) {
                    data.add(key, new JsonArray());
                }
                data.addProperty("next_story_uuid", "");
                return Response.ok(data);
            }
            if (req.method.equals("POST") && (m = READ_LOG.matcher(req.path)).matches() && row(quest, "stories", m.group(1)) != null) {
                return Response.ok(new JsonObject());
            }
            if (req.method.equals("GET") && (m = ASSETS.matcher(req.path)).matches() && row(quest, "stories", m.group(1)) != null) {
                // No sketches, backgrounds, music or videos in the stand-in.
                JsonObject data = new JsonObject();
                for (String key : new String[] {"character_sketch_infos", "multiple_background_infos", "multiple_background_music_infos", "audios", "videos"}) {
                    data.add(key, new JsonArray());
                }
                return Response.ok(data);
            }
            if ((m = INTERACTIVE.matcher(req.path)).matches() && req.method.equals("GET") && row(quest, "stories", m.group(1)) != null) {
                return interactive(req, store, quest, m.group(1));
            }
            if ((m = DIALOGS.matcher(req.path)).matches() && row(quest, "stories", m.group(1)) != null) {
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                JsonObject state = state(store, req.user, m.group(1));
                switch (req.method) {
                    case "GET": {
                        JsonObject data = new JsonObject();
                        data.add("current_version", state.get("version"));
                        data.add("dialogs", state.getAsJsonArray("dialogs"));
                        return Response.ok(data);
                    }
                    case "POST":
                        return command(req, quest, m.group(1), state);
                    case "DELETE":
                        return reset(state);
                    default:
                        return null;
                }
            }
            if (req.method.equals("POST") && (m = PREFLIGHT.matcher(req.path)).matches() && row(quest, "stories", m.group(1)) != null) {
                // The price of the action, as the seed's story sets it (no charge is made here).
                JsonObject story = row(quest, "stories", m.group(1));
                JsonObject data = new JsonObject();
                data.addProperty("xyg_price", story.has("action_xyg_price") ? story.get("action_xyg_price").getAsInt() : 0);
                return Response.ok(data);
            }
            return null;
        }
    }

    // ---- the quest ----

    /** The quest state (ZalreViaStoryInteractiveResponse): the goal, the version, the ending once reached. */
    private static Response interactive(Request req, Store store, JsonObject quest, String storyUuid) {
        JsonObject story = row(quest, "stories", storyUuid);
        JsonObject data = new JsonObject();
        data.add("goal", story.get("goal"));
        data.addProperty("in_stream_response", false);
        if (req.user != null) {
            JsonObject state = state(store, req.user, storyUuid);
            data.add("current_version", state.get("version"));
            data.add("is_successful_ending", state.get("ending"));
        } else {
            data.addProperty("current_version", 0);
            data.add("is_successful_ending", JsonNull.INSTANCE);
        }
        return Response.ok(data);
    }

    /**
     * A reader's command (ZalreViaApi.sendText): "__START" adds the quest's opening scene when nothing is shown yet;
     * "__OPTION:<uuid>" answers the open options dialog with that option and adds the scene it leads to. The answer is
     * the transactions (ChatTransactionsResponse), each one version on.
     */
    private static Response command(Request req, JsonObject quest, String storyUuid, JsonObject state) {
        String text = req.param("text");
        JsonArray dialogs = state.getAsJsonArray("dialogs");
        JsonArray transactions = new JsonArray();
        if ("__START".equals(text)) {
            if (dialogs.size() > 0) {
                return Response.error(Handlers.CODE_BAD_INPUT, "the quest has started");
            }
            addScene(quest, storyUuid, state, "start", null, transactions);
        } else if (text != null && text.startsWith("__OPTION:")) {
            String optionUuid = text.substring("__OPTION:".length());
            JsonObject open = dialogs.size() == 0 ? null : dialogs.get(dialogs.size() - 1).getAsJsonObject();
            JsonObject option = null;
            if (open != null && "options".equals(open.get("type").getAsString()) && !open.has("selected_option_uuid")) {
                for (JsonElement o : open.getAsJsonArray("options")) {
                    if (optionUuid.equals(o.getAsJsonObject().get("uuid").getAsString())) {
                        option = o.getAsJsonObject();
                    }
                }
            }
            if (option == null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no such option to choose");
            }
            open.addProperty("selected_option_uuid", optionUuid);
            transactions.add(transaction(state, "dialog_update", open));
            addScene(quest, storyUuid, state, nextScene(quest, storyUuid, optionUuid), option.get("text").getAsString(), transactions);
        } else {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown command");
        }
        // The stream of this answer is complete: said on the story's channel (WsChannelAIIFCommand).
        JsonObject completed = new JsonObject();
        completed.addProperty("command", "COMPLETE_STREAM_RESPONSE");
        JsonObject message = new JsonObject();
        message.addProperty("$channel_token", AiIfHandlers.token(req, storyUuid));
        message.addProperty("type", "USER_CHAT_DIALOG_UPDATED");
        message.add("data", completed);
        AiIfHandlers.Socket2.sendLater(AiIfHandlers.token(req, storyUuid), message);
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    /** Drops the user's dialogs and ending (the reader's reset): one transaction removing the dialogs shown. */
    private static Response reset(JsonObject state) {
        JsonArray uuids = new JsonArray();
        for (JsonElement d : state.getAsJsonArray("dialogs")) {
            uuids.add(d.getAsJsonObject().get("uuid"));
        }
        JsonArray transactions = new JsonArray();
        if (uuids.size() > 0) {
            JsonObject delta = new JsonObject();
            delta.add("dialog_uuids", uuids);
            delta.add("character_uuids", new JsonArray());
            transactions.add(transaction(state, "character_and_dialog_remove", delta));
        }
        state.add("dialogs", new JsonArray());
        state.add("ending", JsonNull.INSTANCE);
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    /**
     * Adds a scene's lines (each "{choice}" the option chosen, each "{step}" the number of choices made so far), then
     * its options dialog, or its ending into the state.
     */
    private static void addScene(JsonObject quest, String storyUuid, JsonObject state, String sceneKey, String choice, JsonArray transactions) {
        JsonObject scene = quest.getAsJsonObject("scenes").getAsJsonObject(storyUuid).getAsJsonObject(sceneKey);
        JsonArray dialogs = state.getAsJsonArray("dialogs");
        int step = 0;
        for (JsonElement d : dialogs) {
            if (d.getAsJsonObject().has("selected_option_uuid")) {
                step++;
            }
        }
        for (JsonElement l : scene.getAsJsonArray("lines")) {
            String text = l.getAsJsonArray().get(1).getAsString()
                    .replace("{choice}", choice == null ? "" : choice)
                    .replace("{step}", Integer.toString(step));
            JsonObject dialog = dialog(storyUuid, dialogs.size(), l.getAsJsonArray().get(0).getAsString(), "text", text);
            dialogs.add(dialog);
            transactions.add(transaction(state, "dialog_add", dialog));
        }
        if (scene.has("options")) {
            JsonObject dialog = dialog(storyUuid, dialogs.size(), scene.get("chooser").getAsString(), "options", "");
            JsonArray options = new JsonArray();
            for (JsonElement o : scene.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.add("uuid", o.getAsJsonObject().get("uuid"));
                option.add("text", o.getAsJsonObject().get("text"));
                options.add(option);
            }
            dialog.add("options", options);
            dialogs.add(dialog);
            transactions.add(transaction(state, "dialog_add", dialog));
        }
        if (scene.has("ending")) {
            state.add("ending", scene.get("ending"));
        }
    }

    private static String nextScene(JsonObject quest, String storyUuid, String optionUuid) {
        for (java.util.Map.Entry<String, JsonElement> s : quest.getAsJsonObject("scenes").getAsJsonObject(storyUuid).entrySet()) {
            JsonArray options = s.getValue().getAsJsonObject().getAsJsonArray("options");
            for (int i = 0; options != null && i < options.size(); i++) {
                if (optionUuid.equals(options.get(i).getAsJsonObject().get("uuid").getAsString())) {
                    return options.get(i).getAsJsonObject().get("next").getAsString();
                }
            }
        }
        throw new IllegalStateException("no scene for " + optionUuid);
    }

    private static JsonObject dialog(String storyUuid, int index, String characterUuid, String type, String text) {
        JsonObject dialog = new JsonObject();
        dialog.addProperty("uuid", storyUuid + "-q" + index);
        dialog.addProperty("character_uuid", characterUuid);
        dialog.addProperty("type", type);
        dialog.addProperty("text", text);
        return dialog;
    }

    /** One transaction (ChatTransactionBean) moving the state a version on; a dialog travels as {"dialog": ...}. */
    private static JsonObject transaction(JsonObject state, String type, JsonObject payload) {
        int from = state.get("version").getAsInt();
        state.addProperty("version", from + 1);
        JsonObject delta = payload;
        if (!type.equals("character_and_dialog_remove")) {
            delta = new JsonObject();
            delta.add("dialog", payload.deepCopy());
        }
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("from_version", from);
        t.addProperty("to_version", from + 1);
        t.addProperty("delta", delta.toString());
        return t;
    }

    /** The user's quest in a story: version, dialogs, ending (null until reached), under the user's "ai_quest". */
    static JsonObject state(Store store, JsonObject user, String storyUuid) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("ai_quest")) {
            priv.add("ai_quest", new JsonObject());
        }
        JsonObject all = priv.getAsJsonObject("ai_quest");
        if (!all.has(storyUuid)) {
            JsonObject state = new JsonObject();
            state.addProperty("version", 0);
            state.add("dialogs", new JsonArray());
            state.add("ending", JsonNull.INSTANCE);
            all.add(storyUuid, state);
        }
        return all.getAsJsonObject(storyUuid);
    }

    // ---- reading ----

    /** The story's detail (StoryBasisResponse): the story, its collection and author, the xstory with the characters. */
    private static Response basis(Store store, JsonObject quest, String storyUuid) {
        JsonObject story = row(quest, "stories", storyUuid);
        String collectionUuid = story.get("collection_uuid").getAsString();
        JsonObject collection = row(quest, "collections", collectionUuid);
        JsonArray stories = new JsonArray();
        for (JsonObject s : stories(quest, collectionUuid)) {
            stories.add(s);
        }
        JsonObject xstory = new JsonObject();
        xstory.addProperty("uuid", storyUuid);
        JsonArray characters = quest.getAsJsonObject("characters").getAsJsonArray(collectionUuid);
        xstory.add("characters", characters == null ? new JsonArray() : characters);
        JsonArray xstories = new JsonArray();
        xstories.add(xstory);
        JsonArray collections = new JsonArray();
        collections.add(collection);
        JsonObject data = new JsonObject();
        data.addProperty("current_story_uuid", storyUuid);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        data.add("users", users(store, story, collection));
        return Response.ok(data);
    }

    /** A collection with its stories in order (StoryCollectionPageResponse). */
    private static Response collection(Store store, JsonObject quest, String collectionUuid) {
        JsonObject collection = row(quest, "collections", collectionUuid);
        JsonArray uuids = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        for (JsonObject s : stories(quest, collectionUuid)) {
            uuids.add(s.get("uuid"));
            stories.add(s);
            JsonObject xstory = new JsonObject();
            xstory.add("uuid", s.get("uuid"));
            xstories.add(xstory);
        }
        JsonObject page = new JsonObject();
        page.add("list", uuids);
        page.addProperty("cursor", "");
        page.addProperty("has_more", false);
        JsonArray collections = new JsonArray();
        collections.add(collection);
        JsonObject data = new JsonObject();
        data.addProperty("current_collection_uuid", collectionUuid);
        data.add("collections", collections);
        data.add("story_uuids", page);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("users", users(store, collection));
        return Response.ok(data);
    }

    // ---- rows ----

    private static JsonObject row(JsonObject quest, String list, String uuid) {
        for (JsonElement e : quest.getAsJsonArray(list)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A collection's stories by index (the quest's own keys left out). */
    private static List<JsonObject> stories(JsonObject quest, String collectionUuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : quest.getAsJsonArray("stories")) {
            JsonObject s = e.getAsJsonObject();
            if (collectionUuid.equals(s.get("collection_uuid").getAsString())) {
                JsonObject story = s.deepCopy();
                story.remove("goal");
                story.remove("action_xyg_price");
                list.add(story);
            }
        }
        list.sort(java.util.Comparator.comparingInt(s -> s.get("index").getAsInt()));
        return list;
    }

    private static JsonArray users(Store store, JsonObject... rows) {
        Set<String> uuids = new LinkedHashSet<>();
        for (JsonObject r : rows) {
            uuids.add(r.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : uuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        return users;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
