// Stand-in API server: the AI interactive stories (interaction_type "ai_interactive", read in AIIFContainerActivity):
// their collection, basis, dialogs and assets from the seed's "ai_if" rows, the generation of a branch's options and of
// the next part after the reader's choice, and the websocket (GlobalWebSocketManager's /v13/websocket/connection) that
// the app reads the generated results from. Generation is a deterministic rule on the request (the story, the choice,
// the history the app sends), no model: see options() and continuation().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiIfHandlers {
    private static final Pattern STORY_UUID = Pattern.compile("/v10/collection/([^/]+)/story_uuid");
    private static final Pattern COLLECTION = Pattern.compile("/v6/collection/([^/]+)");
    private static final Pattern BASIS = Pattern.compile("/v10/story/([^/]+)/basis");
    private static final Pattern DIALOGS = Pattern.compile("/v10/story/([^/]+)/dialogs");
    private static final Pattern RELATIVE = Pattern.compile("/v8/story/([^/]+)/relative_story");
    private static final Pattern READ_LOG = Pattern.compile("/v1/story/([^/]+)/read_log");
    private static final Pattern ASSETS = Pattern.compile("/v13/stories/ai-interactive-stories/([^/]+)/assets");
    private static final Pattern OPTIONS = Pattern.compile("/v13/stories/ai-interactive-stories/([^/]+)/generate-dialog-options");
    private static final Pattern CONTINUOUS = Pattern.compile("/v13/stories/ai-interactive-stories/([^/]+)/generate-continuous-dialogs");
    private static final Pattern TTS = Pattern.compile("/v13/stories/ai-interactive-stories/([^/]+)/dialogs/([^/]+)/tts");
    private static final Pattern USER_TTS = Pattern.compile("/v13/stories/ai-interactive-stories/([^/]+)/generate-user-dialog-tts");

    private AiIfHandlers() {
    }

    /** The AI interactive story routes (for the seed's "ai_if" stories and collections), or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject aiIf = store.seed.getAsJsonObject("ai_if");
        if (aiIf == null) {
            return null;
        }
        synchronized (store) {
            String route = req.method + " " + req.path;
            switch (route) {
                case "GET /v13/websocket/connection": {
                    Response r = login(req);
                    return r != null ? r : Response.ok(obj("websocket_url", Socket2.url()));
                }
                case "GET /v13/websocket/channels/ai_interactive_story/token": {
                    Response r = login(req);
                    if (r != null) {
                        return r;
                    }
                    String story = req.param("story_uuid");
                    if (story == null || row(aiIf, "stories", story) == null) {
                        // Not one of the seed's AI interactive stories: another handler's (the AI quests' channel).
                        break;
                    }
                    return Response.ok(obj("token", token(req, story)));
                }
                case "GET /v13/websocket/channels/message/token": {
                    Response r = login(req);
                    return r != null ? r : Response.ok(obj("token", "message:" + uuid(req.user)));
                }
                default:
                    break;
            }
            Matcher m;
            if (req.method.equals("GET") && (m = STORY_UUID.matcher(req.path)).matches() && row(aiIf, "collections", m.group(1)) != null) {
                JsonObject first = null;
                for (JsonObject s : stories(aiIf, m.group(1))) {
                    first = first == null ? s : first;
                }
                return first == null ? Response.error(Handlers.CODE_NOT_FOUND, "the collection has no story")
                        : Response.ok(obj("story_uuid", first.get("uuid").getAsString()));
            }
            if (req.method.equals("GET") && (m = COLLECTION.matcher(req.path)).matches() && row(aiIf, "collections", m.group(1)) != null) {
                return collection(req, store, aiIf, m.group(1));
            }
            if (req.method.equals("GET") && (m = BASIS.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                return basis(req, store, aiIf, m.group(1));
            }
            if (req.method.equals("GET") && (m = DIALOGS.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                JsonObject data = new JsonObject();
                data.add("dialogs", dialogs(aiIf, m.group(1)));
                return Response.ok(data);
            }
            if (req.method.equals("GET") && (m = RELATIVE.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                // One chapter in the collection: no next story.
                JsonObject data = new JsonObject();
                for (String key : new String[] {"stories", "xstories", "collections", "users"}) {
                    data.add(key, new JsonArray());
                }
                data.addProperty("next_story_uuid", "");
                return Response.ok(data);
            }
            if (req.method.equals("POST") && (m = READ_LOG.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                if (req.user != null) {
                    readIndexes(store, req.user).addProperty(m.group(1), req.intParam("index", -1));
                }
                return Response.ok(new JsonObject());
            }
            if (req.method.equals("GET") && (m = ASSETS.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                return assets(aiIf, m.group(1));
            }
            if ((req.method.equals("GET") && (m = TTS.matcher(req.path)).matches() || req.method.equals("POST")
                    && (m = USER_TTS.matcher(req.path)).matches()) && row(aiIf, "stories", m.group(1)) != null) {
                // The stand-in has no speech: the dialogs are read as text.
                return Response.error(Handlers.CODE_NOT_FOUND, "no audio for this dialog");
            }
            if (req.method.equals("POST") && (m = OPTIONS.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                Response r = login(req);
                return r != null ? r : options(req, store, aiIf, m.group(1));
            }
            if (req.method.equals("POST") && (m = CONTINUOUS.matcher(req.path)).matches() && row(aiIf, "stories", m.group(1)) != null) {
                Response r = login(req);
                return r != null ? r : continuation(req, store, aiIf, m.group(1));
            }
            return null;
        }
    }

    // ---- reading ----

    /** The story's detail (StoryBasisResponse): the story, its collection and authors, the reader's xstory with the characters. */
    private static Response basis(Request req, Store store, JsonObject aiIf, String storyUuid) {
        JsonObject story = row(aiIf, "stories", storyUuid);
        String collectionUuid = story.get("collection_uuid").getAsString();
        JsonObject collection = row(aiIf, "collections", collectionUuid);
        JsonArray stories = new JsonArray();
        for (JsonObject s : stories(aiIf, collectionUuid)) {
            stories.add(s);
        }
        JsonObject xstory = new JsonObject();
        xstory.addProperty("uuid", storyUuid);
        xstory.addProperty("read_index", req.user != null && readIndexes(store, req.user).has(storyUuid)
                ? readIndexes(store, req.user).get(storyUuid).getAsInt() : -1);
        JsonArray characters = aiIf.getAsJsonObject("characters").getAsJsonArray(collectionUuid);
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
    private static Response collection(Request req, Store store, JsonObject aiIf, String collectionUuid) {
        JsonObject collection = row(aiIf, "collections", collectionUuid);
        JsonArray uuids = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        for (JsonObject s : stories(aiIf, collectionUuid)) {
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

    /** The story's assets (AIIFStoryAssetsResponse): no sketches, backgrounds, music or videos in the stand-in. */
    private static Response assets(JsonObject aiIf, String storyUuid) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"character_sketch_infos", "multiple_background_infos", "multiple_background_music_infos", "audios", "videos"}) {
            data.add(key, new JsonArray());
        }
        return Response.ok(data);
    }

    // ---- generation ----

    /**
     * The options at a dialog the reader speaks (AIIFDialogOptionsGeneratedBean, sent on the story's channel): the
     * story's own line (the correct one) and an answer refusing the character who spoke before it.
     */
    private static Response options(Request req, Store store, JsonObject aiIf, String storyUuid) {
        JsonObject passThrough = passThrough(req);
        JsonArray dialogs = dialogs(aiIf, storyUuid);
        int target = passThrough == null ? -1 : passThrough.get("target_dialog_index").getAsInt();
        if (target < 1 || target >= dialogs.size()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such dialog");
        }
        JsonObject dialog = dialogs.get(target).getAsJsonObject();
        JsonObject before = dialogs.get(target - 1).getAsJsonObject();
        JsonArray options = new JsonArray();
        options.add(dialog.get("text").getAsString());
        options.add("我不回答你，" + characterName(aiIf, storyUuid, before.get("character_uuid").getAsString()) + "。");
        JsonArray correct = new JsonArray();
        correct.add(0);
        JsonObject data = new JsonObject();
        data.addProperty("target_dialog_uuid", dialog.get("uuid").getAsString());
        data.add("dialog_options", options);
        data.add("correct_dialog_options_indexes", correct);
        data.addProperty("pass_through", req.param("pass_through"));
        return generated(req, storyUuid, "DIALOG_OPTIONS_GENERATED", data);
    }

    /**
     * The part after the reader's own answer (AIIFContinuousDialogGeneratedBean, sent on the story's channel): the
     * character the reader answered repeats the answer, and the narrator counts the answers the reader has given in
     * this story (the user dialogs the request carries). The round then ends and the story goes on. The history (the
     * reader's answers and the generated lines) is kept in the user's store under "ai_if_history".
     */
    private static Response continuation(Request req, Store store, JsonObject aiIf, String storyUuid) {
        JsonObject passThrough = passThrough(req);
        JsonArray dialogs = dialogs(aiIf, storyUuid);
        int target = passThrough == null ? -1 : passThrough.get("target_dialog_index").getAsInt();
        JsonArray userDialogs = req.json != null && req.json.has("user_dialogs") ? req.json.getAsJsonArray("user_dialogs") : new JsonArray();
        if (target < 1 || target >= dialogs.size() || userDialogs.size() == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no answer to go on from");
        }
        JsonObject answer = null;
        for (JsonElement e : userDialogs) {
            if (answer == null || e.getAsJsonObject().get("index").getAsInt() >= answer.get("index").getAsInt()) {
                answer = e.getAsJsonObject();
            }
        }
        String speaker = dialogs.get(target - 1).getAsJsonObject().get("character_uuid").getAsString();
        String narrator = speaker;
        for (JsonElement c : characters(aiIf, storyUuid)) {
            if (c.getAsJsonObject().get("role").getAsInt() == 0) {
                narrator = c.getAsJsonObject().get("uuid").getAsString();
            }
        }
        String text = answer.get("text").getAsString();
        JsonArray lines = new JsonArray();
        lines.add(line(speaker, "「" + text + "」……这就是你的答案？"));
        lines.add(line(narrator, characterName(aiIf, storyUuid, speaker) + "在车票背面记下了你的第" + userDialogs.size() + "个回答。"));

        JsonObject history = histories(store, req.user);
        JsonArray list = history.has(storyUuid) ? history.getAsJsonArray(storyUuid) : new JsonArray();
        JsonObject mine = line(answer.get("character_uuid").getAsString(), text);
        mine.addProperty("target_dialog_index", target);
        list.add(mine);
        for (JsonElement l : lines) {
            JsonObject generated = l.getAsJsonObject().deepCopy();
            generated.addProperty("target_dialog_index", target);
            list.add(generated);
        }
        history.add(storyUuid, list);

        JsonObject data = new JsonObject();
        data.add("dialogs", lines);
        data.addProperty("should_end", true);
        data.addProperty("current_end_round", req.intParam("current_end_round", 0));
        data.addProperty("pass_through", req.param("pass_through"));
        return generated(req, storyUuid, "CONTINUOUS_DIALOGS_GENERATED", data);
    }

    /** Answers the generating uuid now and sends the result on the story's channel right after. */
    private static Response generated(Request req, String storyUuid, String type, JsonObject data) {
        String generating = type.toLowerCase() + "-" + Integer.toHexString(data.hashCode());
        JsonObject message = new JsonObject();
        message.addProperty("$channel_token", token(req, storyUuid));
        message.addProperty("type", type);
        message.add("data", data);
        Socket2.sendLater(token(req, storyUuid), message);
        return Response.ok(obj("generating_uuid", generating));
    }

    private static JsonObject line(String characterUuid, String text) {
        JsonObject line = new JsonObject();
        line.addProperty("character_uuid", characterUuid);
        line.addProperty("text", text);
        return line;
    }

    private static JsonObject passThrough(Request req) {
        String raw = req.param("pass_through");
        try {
            return raw == null ? null : JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- rows ----

    private static JsonObject row(JsonObject aiIf, String list, String uuid) {
        for (JsonElement e : aiIf.getAsJsonArray(list)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A collection's stories by index, each with its dialog count. */
    private static List<JsonObject> stories(JsonObject aiIf, String collectionUuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : aiIf.getAsJsonArray("stories")) {
            JsonObject s = e.getAsJsonObject();
            if (collectionUuid.equals(s.get("collection_uuid").getAsString())) {
                JsonObject story = s.deepCopy();
                story.addProperty("dialog_count", dialogs(aiIf, s.get("uuid").getAsString()).size());
                list.add(story);
            }
        }
        list.sort(java.util.Comparator.comparingInt(s -> s.get("index").getAsInt()));
        return list;
    }

    /** A story's dialogs (DialogBean) from its seed lines, index from 0. */
    private static JsonArray dialogs(JsonObject aiIf, String storyUuid) {
        JsonArray list = new JsonArray();
        JsonArray lines = aiIf.getAsJsonObject("dialogs").getAsJsonArray(storyUuid);
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JsonObject dialog = new JsonObject();
            dialog.addProperty("uuid", storyUuid + "-d" + i);
            dialog.addProperty("story_uuid", storyUuid);
            dialog.addProperty("index", i);
            dialog.addProperty("type", "text");
            dialog.add("character_uuid", lines.get(i).getAsJsonArray().get(0));
            dialog.add("text", lines.get(i).getAsJsonArray().get(1));
            list.add(dialog);
        }
        return list;
    }

    private static JsonArray characters(JsonObject aiIf, String storyUuid) {
        String collectionUuid = row(aiIf, "stories", storyUuid).get("collection_uuid").getAsString();
        JsonArray list = aiIf.getAsJsonObject("characters").getAsJsonArray(collectionUuid);
        return list == null ? new JsonArray() : list;
    }

    private static String characterName(JsonObject aiIf, String storyUuid, String characterUuid) {
        for (JsonElement c : characters(aiIf, storyUuid)) {
            if (characterUuid.equals(c.getAsJsonObject().get("uuid").getAsString())) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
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

    private static JsonObject readIndexes(Store store, JsonObject user) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("ai_if_read_index")) {
            priv.add("ai_if_read_index", new JsonObject());
        }
        return priv.getAsJsonObject("ai_if_read_index");
    }

    /** Per story: the reader's answers and the generated lines, in order. */
    static JsonObject histories(Store store, JsonObject user) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("ai_if_history")) {
            priv.add("ai_if_history", new JsonObject());
        }
        return priv.getAsJsonObject("ai_if_history");
    }

    private static Response login(Request req) {
        return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required") : null;
    }

    private static String uuid(JsonObject user) {
        return user.get("uuid").getAsString();
    }

    /** The channel token of a user's story channel. */
    static String token(Request req, String storyUuid) {
        return "ai_interactive_story:" + storyUuid + ":" + uuid(req.user);
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /**
     * The websocket the app's BaseWebSocket2Manager connects to (a WebSocketServer): it reads the app's subscribe
     * frames (a 1 byte, then {"type": 1 or 2, "channel_token": ...}) and sends each channel's messages as the app
     * reads them: a 1 byte, then "1" and the JSON message carrying its "$channel_token".
     */
    static final class Socket2 {
        private static final WebSocketServer SERVER = new WebSocketServer("ws", "/", Socket2::subscribe);

        private Socket2() {
        }

        static String url() {
            return SERVER.url() + "/ws";
        }

        /** Sends the message to the connections subscribed to the token, a moment after the HTTP answer. */
        static void sendLater(String token, JsonObject message) {
            SERVER.sendLater(c -> c.tokens.contains(token), "1" + message,
                    "ws -> " + message.get("type").getAsString() + " " + token);
        }

        /**
         * Sends the frames (each with its first byte: 1 a message, 2 a data frame), in order, to the connections
         * subscribed to the token, a moment after the HTTP answer.
         */
        static void sendFramesLater(String token, List<byte[]> frames, String log) {
            SERVER.sendLater(c -> c.tokens.contains(token), frames, log);
        }

        private static void subscribe(WebSocketServer.Connection c, String text) {
            try {
                JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                String token = frame.get("channel_token").getAsString();
                if (frame.get("type").getAsInt() == 1) {
                    c.tokens.add(token);
                } else {
                    c.tokens.remove(token);
                }
                Server.log("ws <- " + (frame.get("type").getAsInt() == 1 ? "subscribe " : "unsubscribe ") + token);
            } catch (RuntimeException e) {
                // not a subscribe frame
            }
        }
    }
}
