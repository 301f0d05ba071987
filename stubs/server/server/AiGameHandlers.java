// Stand-in API server: the AI games (game-mode AI characters, played in AiGameContainerActivity; seed key "ai_game"):
// the character's page, the user's game story made on entering (AiChatApi.fetchStory's POST /v13/ai/ugc/stories), its
// game-mode info (the mission), and the reader's commands sent as dialogs (__START, __OPTION:<uuid>), answered with the
// transactions (UgcTransactionsResponse) that bring the next part; the reset drops the user's dialogs. The next part is
// a rule on the store, no model: the seed's scene the chosen option leads to, its lines filled with the user's choice
// and the number of choices made so far (the dialogs the store keeps for the user), then the scene's options, or its
// ending (kept in the user's game, read back in the game-mode info's has_successful_ending; the reset drops it). Each
// answer is followed on the story's websocket (the story's websocket_url, AiGameWebSocketProcessor) by the "stream
// completed" command (9), after which the game reads its game-mode info again. The routes answer for the seed's
// "ai_game" characters and their stories only; the other AI chats are AiChatHandlers'.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiGameHandlers {
    private static final Pattern CHARACTER = Pattern.compile("/v13/ai/characters/([^/]+)");
    private static final Pattern GAME_INFO = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/game-mode-info");
    private static final Pattern DIALOGS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs");
    /** The user's game story: "aigs-" + user + "-" + character. */
    private static final Pattern STORY_UUID = Pattern.compile("aigs-([^-]+)-(.+)");

    private AiGameHandlers() {
    }

    /** The AI game routes (for the seed's "ai_game" characters), or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject game = store.seed.getAsJsonObject("ai_game");
        if (game == null) {
            return null;
        }
        synchronized (store) {
            Matcher m;
            if (req.method.equals("GET") && (m = CHARACTER.matcher(req.path)).matches() && character(game, m.group(1)) != null) {
                JsonObject c = character(game, m.group(1));
                JsonObject data = new JsonObject();
                data.add("character_uuid", c.get("uuid"));
                JsonArray list = new JsonArray();
                list.add(c);
                data.add("characters", list);
                JsonArray users = new JsonArray();
                if (store.users.containsKey(c.get("author_uuid").getAsString())) {
                    users.add(store.users.get(c.get("author_uuid").getAsString()));
                }
                data.add("users", users);
                return Response.ok(data);
            }
            if (req.method.equals("POST") && req.path.equals("/v13/ai/ugc/stories") && req.json != null && req.json.has("character_uuid")
                    && character(game, req.json.get("character_uuid").getAsString()) != null) {
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                return story(store, game, req.user, req.json.get("character_uuid").getAsString());
            }
            if (req.method.equals("GET") && (m = GAME_INFO.matcher(req.path)).matches() && characterOfStory(game, m.group(1)) != null) {
                JsonObject data = new JsonObject();
                data.add("current_target", games(game, characterOfStory(game, m.group(1))).get("target"));
                data.add("has_successful_ending", req.user == null ? JsonNull.INSTANCE
                        : state(store, req.user, characterOfStory(game, m.group(1))).get("ending"));
                data.addProperty("per_option_credit_consumed", 0);
                data.add("audios", new JsonArray());
                JsonObject page = new JsonObject();
                page.add("list", new JsonArray());
                page.addProperty("cursor", "");
                page.addProperty("has_more", false);
                data.add("background_audio_uuids", page);
                return Response.ok(data);
            }
            if ((m = DIALOGS.matcher(req.path)).matches() && characterOfStory(game, m.group(1)) != null) {
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                String storyUuid = m.group(1);
                if (!storyUuid.equals(storyUuid(req.user, characterOfStory(game, storyUuid)))) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
                }
                JsonObject state = state(store, req.user, characterOfStory(game, storyUuid));
                switch (req.method) {
                    case "POST":
                        return command(req, games(game, characterOfStory(game, storyUuid)), storyUuid, state);
                    case "DELETE": {
                        state.add("dialogs", new JsonArray());
                        state.add("ending", JsonNull.INSTANCE);
                        state.addProperty("version", state.get("version").getAsInt() + 1);
                        return Response.ok(new JsonObject());
                    }
                    default:
                        return null;
                }
            }
            return null;
        }
    }

    /**
     * The user's game story (InteractiveData): the story with the game's characters, the dialogs so far and its
     * version, the game's collection and its author; no preview flag, no websocket.
     */
    private static Response story(Store store, JsonObject game, JsonObject user, String characterUuid) {
        JsonObject g = games(game, characterUuid);
        JsonObject state = state(store, user, characterUuid);
        JsonObject collection = g.getAsJsonObject("collection");
        String storyUuid = storyUuid(user, characterUuid);
        JsonObject story = new JsonObject();
        story.addProperty("uuid", storyUuid);
        story.add("collection_uuid", collection.get("uuid"));
        story.add("name", collection.get("name"));
        story.add("characters", g.getAsJsonArray("characters"));
        story.add("dialogs", state.getAsJsonArray("dialogs"));
        story.add("version", state.get("version"));
        story.addProperty("dialog_count", state.getAsJsonArray("dialogs").size());
        JsonArray stories = new JsonArray();
        stories.add(story);
        JsonArray collections = new JsonArray();
        collections.add(collection);
        JsonArray users = new JsonArray();
        if (store.users.containsKey(collection.get("author_uuid").getAsString())) {
            users.add(store.users.get(collection.get("author_uuid").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("story_uuid", storyUuid);
        data.add("ugc_stories", stories);
        data.add("ugc_collections", collections);
        data.add("users", users);
        data.add("flag", JsonNull.INSTANCE);
        data.addProperty("dialog_count", state.getAsJsonArray("dialogs").size());
        data.addProperty("websocket_url", GameSocket.url(storyUuid));
        return Response.ok(data);
    }

    /**
     * A reader's command (POST .../dialogs {text}): "__START" adds the game's opening scene when nothing is shown yet;
     * "__OPTION:<uuid>" answers the open options dialog with that option (an update) and adds the scene it leads to.
     */
    private static Response command(Request req, JsonObject g, String storyUuid, JsonObject state) {
        String text = req.json == null || !req.json.has("text") ? null : req.json.get("text").getAsString();
        JsonArray dialogs = state.getAsJsonArray("dialogs");
        JsonArray transactions = new JsonArray();
        if ("__START".equals(text)) {
            if (dialogs.size() > 0) {
                return Response.error(Handlers.CODE_BAD_INPUT, "the game has started");
            }
            addScene(g, storyUuid, state, "start", null, transactions);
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
            transactions.add(transaction(storyUuid, state, 201, open));
            addScene(g, storyUuid, state, nextScene(g, optionUuid), option.get("text").getAsString(), transactions);
        } else {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown command");
        }
        GameSocket.sendLater(storyUuid, "{\"command\":9}");
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    /**
     * Adds a scene's lines ("{choice}" the option chosen, "{step}" the choices made so far), then its options, or its
     * ending into the state.
     */
    private static void addScene(JsonObject g, String storyUuid, JsonObject state, String sceneKey, String choice, JsonArray transactions) {
        JsonObject scene = g.getAsJsonObject("scenes").getAsJsonObject(sceneKey);
        JsonArray dialogs = state.getAsJsonArray("dialogs");
        int step = 0;
        for (JsonElement d : dialogs) {
            if (d.getAsJsonObject().has("selected_option_uuid")) {
                step++;
            }
        }
        for (JsonElement l : scene.getAsJsonArray("lines")) {
            String line = l.getAsJsonArray().get(1).getAsString()
                    .replace("{choice}", choice == null ? "" : choice)
                    .replace("{step}", Integer.toString(step));
            JsonObject dialog = dialog(storyUuid, dialogs.size(), l.getAsJsonArray().get(0).getAsString(), "text", line);
            dialogs.add(dialog);
            transactions.add(transaction(storyUuid, state, 200, dialog));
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
            transactions.add(transaction(storyUuid, state, 200, dialog));
        }
        if (scene.has("ending")) {
            state.add("ending", scene.get("ending"));
        }
    }

    private static String nextScene(JsonObject g, String optionUuid) {
        for (Map.Entry<String, JsonElement> s : g.getAsJsonObject("scenes").entrySet()) {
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
        dialog.addProperty("uuid", storyUuid + "-d" + index);
        dialog.addProperty("character_uuid", characterUuid);
        dialog.addProperty("type", type);
        dialog.addProperty("text", text);
        return dialog;
    }

    /** One transaction (UgcTransactionBean, 200 add or 201 update) moving the story a version on. */
    private static JsonObject transaction(String storyUuid, JsonObject state, int type, JsonObject dialog) {
        int from = state.get("version").getAsInt();
        state.addProperty("version", from + 1);
        JsonObject delta = new JsonObject();
        delta.add("dialog", dialog.deepCopy());
        JsonObject t = new JsonObject();
        t.add("delta", delta);
        t.addProperty("story_uuid", storyUuid);
        t.addProperty("type", type);
        t.addProperty("from_version", from);
        t.addProperty("to_version", from + 1);
        return t;
    }

    /** The user's game with a character: version, dialogs, ending (null until reached), under the user's "ai_game". */
    static JsonObject state(Store store, JsonObject user, String characterUuid) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("ai_game")) {
            priv.add("ai_game", new JsonObject());
        }
        JsonObject all = priv.getAsJsonObject("ai_game");
        if (!all.has(characterUuid)) {
            JsonObject state = new JsonObject();
            state.addProperty("version", 0);
            state.add("dialogs", new JsonArray());
            state.add("ending", JsonNull.INSTANCE);
            all.add(characterUuid, state);
        }
        return all.getAsJsonObject(characterUuid);
    }

    private static String storyUuid(JsonObject user, String characterUuid) {
        return "aigs-" + user.get("uuid").getAsString() + "-" + characterUuid;
    }

    /** The game character a story uuid names, when it is one of the seed's games. */
    private static String characterOfStory(JsonObject game, String storyUuid) {
        Matcher m = STORY_UUID.matcher(storyUuid);
        return m.matches() && character(game, m.group(2)) != null ? m.group(2) : null;
    }

    private static JsonObject games(JsonObject game, String characterUuid) {
        return game.getAsJsonObject("games").getAsJsonObject(characterUuid);
    }

    private static JsonObject character(JsonObject game, String uuid) {
        for (JsonElement e : game.getAsJsonArray("characters")) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The games' websocket (a WebSocketServer), one path per game story, that the app's BaseWebSocketManager connects
     * to: it sends each story's commands as binary frames of a 1 byte and the JSON (UgcWebSocketResponse), and reads
     * nothing from the app but close and ping frames.
     */
    static final class GameSocket {
        private static final WebSocketServer SERVER = new WebSocketServer("game ws", "/ai-game/", null);

        private GameSocket() {
        }

        static String url(String storyUuid) {
            return SERVER.url() + "/ai-game/" + storyUuid;
        }

        /** Sends the command to the story's connections, a moment after the HTTP answer. */
        static void sendLater(String storyUuid, String json) {
            SERVER.sendLater(c -> c.path.equals("/ai-game/" + storyUuid), json, "game ws -> " + json + " " + storyUuid);
        }
    }
}
