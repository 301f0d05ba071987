// Stand-in API server: writing a short story (the short story editor, SugcPublishActivity): a new short story for the
// signed-in user (a draft: its own collection, listed among the user's works, and one story in writing, spoken by a
// narrator), the draft read back, and its text saved as the editor's dialogs (each paragraph one "text" dialog).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class SugcHandlers {
    private static final Pattern UGC_STORY = Pattern.compile("/v3/ugc/story/([^/]+)");
    private static final Pattern UGC_STORY_DIALOGS = Pattern.compile("/v3/ugc/story/([^/]+)/update_dialogs");
    /** The name a new short story and its collection carry until the author names them. */
    private static final String NEW_NAME = "未命名短篇";

    /** Per store: the short stories written here (UgcStoryBean without its dialogs) by uuid, with their dialogs. */
    private static final Map<Store, Map<String, JsonObject>> STORIES = new WeakHashMap<>();

    private SugcHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("POST") && req.path.equals("/v3/ugc/story/new")) {
            return newStory(req, store);
        }
        Matcher m;
        if (req.method.equals("POST") && (m = UGC_STORY_DIALOGS.matcher(req.path)).matches()) {
            return updateDialogs(req, store, m.group(1));
        }
        if (req.method.equals("GET") && (m = UGC_STORY.matcher(req.path)).matches()) {
            return story(req, store, m.group(1));
        }
        return null;
    }

    /** The short stories of this store (the test reads them to see what was saved). */
    static Map<String, JsonObject> storiesOf(Store store) {
        return STORIES.computeIfAbsent(store, s -> new LinkedHashMap<>());
    }

    /**
     * A new short story by the signed-in user (JSON body {"is_short_form": true, "extra": ...}): a collection of the
     * user's in the store (so the user's works list it) and a story in writing in it, spoken by a narrator (role 0)
     * with the user's name; answers UgcStoryResponse with new_ugc_story_uuid.
     */
    private static Response newStory(Request req, Store store) {
        if (req.json == null || !req.json.has("is_short_form") || !req.json.get("is_short_form").getAsBoolean()) {
            // Not a short story: not written here.
            return null;
        }
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        Map<String, JsonObject> stories = storiesOf(store);
        int n = stories.size() + 1;
        while (stories.containsKey("us" + n) || store.collections.containsKey("uc" + n)) {
            n++;
        }
        String userUuid = req.user.get("uuid").getAsString();
        JsonObject collection = new JsonObject();
        collection.addProperty("uuid", "uc" + n);
        collection.addProperty("name", NEW_NAME);
        collection.addProperty("desc", "");
        collection.addProperty("author_uuid", userUuid);
        collection.addProperty("cover_uuid", "");
        collection.addProperty("click_count", 0);
        collection.add("tag_names", new JsonArray());
        store.collections.put("uc" + n, collection);

        JsonObject narrator = new JsonObject();
        narrator.addProperty("uuid", "us" + n + "-narrator");
        narrator.add("name", req.user.get("name"));
        narrator.add("avatar_uuid", req.user.get("avatar_uuid"));
        narrator.addProperty("role", 0);
        JsonArray characters = new JsonArray();
        characters.add(narrator);
        JsonObject story = new JsonObject();
        story.addProperty("uuid", "us" + n);
        story.addProperty("collection_uuid", "uc" + n);
        story.addProperty("name", NEW_NAME);
        story.addProperty("index", 1);
        story.addProperty("status", "writing");
        story.addProperty("allow_edit", true);
        story.addProperty("allow_delete", true);
        story.addProperty("is_short_form", true);
        story.add("extra", req.json.get("extra"));
        story.add("characters", characters);
        story.add("dialogs", new JsonArray());
        stories.put("us" + n, story);
        return Response.ok(storyResponse(store, story, "new_ugc_story_uuid"));
    }

    /** GET /v3/ugc/story/{uuid}: the author's short story with its dialogs (UgcStoryResponse, ugc_story_uuid). */
    private static Response story(Request req, Store store, String uuid) {
        JsonObject story = storiesOf(store).get(uuid);
        if (story == null) {
            return null;
        }
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!isAuthor(req, store, story)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        return Response.ok(storyResponse(store, story, "ugc_story_uuid"));
    }

    /**
     * POST /v3/ugc/story/{uuid}/update_dialogs {"dialogs": [UgcDialogBean...]}: the story's dialogs replaced by the
     * given ones (each given its uuid and the writer); answers the (empty) transactions.
     */
    private static Response updateDialogs(Request req, Store store, String uuid) {
        JsonObject story = storiesOf(store).get(uuid);
        if (story == null) {
            return null;
        }
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!isAuthor(req, store, story)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        if (req.json == null || !req.json.has("dialogs") || !req.json.get("dialogs").isJsonArray()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no dialogs");
        }
        JsonArray dialogs = new JsonArray();
        int words = 0;
        for (JsonElement e : req.json.getAsJsonArray("dialogs")) {
            JsonObject given = e.getAsJsonObject();
            String character = given.has("character_uuid") ? given.get("character_uuid").getAsString() : "";
            if (!isCharacter(story, character)) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no such character");
            }
            JsonObject dialog = given.deepCopy();
            dialog.addProperty("uuid", uuid + "-d" + dialogs.size());
            dialog.addProperty("writer_uuid", req.user.get("uuid").getAsString());
            words += dialog.has("text") ? dialog.get("text").getAsString().length() : 0;
            dialogs.add(dialog);
        }
        story.add("dialogs", dialogs);
        story.addProperty("dialog_count", dialogs.size());
        story.addProperty("word_count", words);
        JsonObject data = new JsonObject();
        data.add("transactions", new JsonArray());
        return Response.ok(data);
    }

    private static boolean isAuthor(Request req, Store store, JsonObject story) {
        JsonObject collection = store.collections.get(story.get("collection_uuid").getAsString());
        return collection != null && collection.get("author_uuid").equals(req.user.get("uuid"));
    }

    private static boolean isCharacter(JsonObject story, String characterUuid) {
        for (JsonElement c : story.getAsJsonArray("characters")) {
            if (c.getAsJsonObject().get("uuid").getAsString().equals(characterUuid)) {
                return true;
            }
        }
        return false;
    }

    /** UgcStoryResponse: the story (with its dialogs), its collection (with the counts) and its author. */
    private static JsonObject storyResponse(Store store, JsonObject story, String uuidKey) {
        JsonObject collection = store.collections.get(story.get("collection_uuid").getAsString()).deepCopy();
        collection.addProperty("word_count", story.has("word_count") ? story.get("word_count").getAsInt() : 0);
        JsonObject data = new JsonObject();
        data.add(uuidKey, story.get("uuid"));
        JsonArray stories = new JsonArray();
        stories.add(story.deepCopy());
        data.add("ugc_stories", stories);
        JsonArray collections = new JsonArray();
        collections.add(collection);
        data.add("ugc_collections", collections);
        JsonArray users = new JsonArray();
        JsonObject author = store.users.get(collection.get("author_uuid").getAsString());
        if (author != null) {
            users.add(author);
        }
        data.add("users", users);
        return data;
    }
}
