// Stand-in API server: writing a dialogue story (the character creator UgcCharacterCreatorFragment and the writing
// screen UgcWritingContainerActivity): a new dialogue story for the signed-in user with the characters made in the
// creator and a narrator (a draft: its own collection, listed among the user's works, and one story in writing), the
// story read back with its characters and dialogs, its online writers, and a dialog added to it, answered as the
// transaction (type 201, version by version) the writing screen applies; a dialog edited (type 200) or removed
// (type 102), the characters edited under the characters lock (types 100-103), and a UGC story's info (name,
// background, AI summary, easter egg).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class UgcDialogHandlers {
    private static final Pattern UGC_STORY = Pattern.compile("/v3/ugc/story/([^/]+)");
    private static final Pattern UGC_STORY_WRITERS = Pattern.compile("/v3/ugc/story/([^/]+)/online_writers");
    private static final Pattern UGC_STORY_ADD_DIALOG = Pattern.compile("/v3/ugc/story/([^/]+)/(add_dialog|update_dialog)");
    private static final Pattern UGC_STORY_ACTION = Pattern.compile(
            "/v3/ugc/story/([^/]+)/(remove_dialog|acquire_characters_lock|release_characters_lock|update_characters|update_info)");
    private static final Pattern UGC_STORY_EASTER_EGG = Pattern.compile("/v11/ugc/stories/([^/]+)");
    /** The name a new dialogue story and its collection carry until the author names them. */
    private static final String NEW_NAME = "未命名故事";

    /** Per store: the dialogue stories written here (UgcStory2Bean with its characters and dialogs) by uuid. */
    private static final Map<Store, Map<String, JsonObject>> STORIES = new WeakHashMap<>();

    private UgcDialogHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("POST") && req.path.equals("/v3/ugc/story/new")) {
            return newStory(req, store);
        }
        Matcher m;
        if (req.method.equals("POST") && (m = UGC_STORY_ADD_DIALOG.matcher(req.path)).matches()) {
            return addDialog(req, store, m.group(1), m.group(2).equals("update_dialog"));
        }
        if (req.method.equals("GET") && (m = UGC_STORY_WRITERS.matcher(req.path)).matches()) {
            return onlineWriters(req, store, m.group(1));
        }
        if (req.method.equals("POST") && (m = UGC_STORY_ACTION.matcher(req.path)).matches()) {
            return storyAction(req, store, m.group(1), m.group(2));
        }
        if (req.method.equals("PUT") && (m = UGC_STORY_EASTER_EGG.matcher(req.path)).matches()) {
            return storyAction(req, store, m.group(1), "easter_egg");
        }
        if (req.method.equals("GET") && req.path.equals("/v10/user/ugc_stories/characters_limit")) {
            // UgcCharacterLimitInfo: how many characters of each role (1 right, 2 left) a story takes (seed
            // ugc_characters_limit); the character manager stops adding at the limit.
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject data = new JsonObject();
            data.add("limit", store.seed.get("ugc_characters_limit"));
            return Response.ok(data);
        }
        if (req.method.equals("GET") && (m = UGC_STORY.matcher(req.path)).matches()) {
            return story(req, store, m.group(1));
        }
        return null;
    }

    /** The dialogue stories of this store (the test reads them to see what was saved). */
    static Map<String, JsonObject> storiesOf(Store store) {
        return STORIES.computeIfAbsent(store, s -> new LinkedHashMap<>());
    }

    /**
     * A new dialogue story by the signed-in user (JSON body {"characters": [UgcCharacterBean...]}, as the character
     * creator sends it): a collection of the user's in the store and a story in writing in it, with a narrator (role 0)
     * and the characters given their uuids; answers UgcStoryResponse with new_ugc_story_uuid.
     */
    private static Response newStory(Request req, Store store) {
        if (req.json == null || (req.json.has("is_short_form") && req.json.get("is_short_form").getAsBoolean())) {
            // A short story: SugcHandlers writes it.
            return null;
        }
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!req.json.has("characters") || !req.json.get("characters").isJsonArray()
                || req.json.getAsJsonArray("characters").size() == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no characters");
        }
        Map<String, JsonObject> stories = storiesOf(store);
        int n = stories.size() + 1;
        while (stories.containsKey("ud" + n) || store.collections.containsKey("udc" + n)) {
            n++;
        }
        String storyUuid = "ud" + n;
        String collectionUuid = "udc" + n;
        // The story's narrator (role 0), spoken in the user's name, as a short story's is; then the given characters.
        JsonObject narrator = new JsonObject();
        narrator.addProperty("uuid", storyUuid + "-narrator");
        narrator.add("name", req.user.get("name"));
        narrator.add("avatar_uuid", req.user.get("avatar_uuid"));
        narrator.addProperty("role", 0);
        JsonArray characters = new JsonArray();
        characters.add(narrator);
        for (JsonElement e : req.json.getAsJsonArray("characters")) {
            JsonObject given = e.getAsJsonObject();
            JsonObject character = new JsonObject();
            character.addProperty("uuid", storyUuid + "-c" + (characters.size() - 1));
            character.addProperty("name", given.has("name") ? given.get("name").getAsString() : "");
            character.addProperty("avatar_uuid", given.has("avatar_uuid") ? given.get("avatar_uuid").getAsString() : "");
            character.addProperty("role", given.has("role") ? given.get("role").getAsInt() : 2);
            if (given.has("ai_desc") && !given.get("ai_desc").isJsonNull()) {
                character.add("ai_desc", given.get("ai_desc"));
            }
            characters.add(character);
        }

        String userUuid = req.user.get("uuid").getAsString();
        JsonObject collection = new JsonObject();
        collection.addProperty("uuid", collectionUuid);
        collection.addProperty("name", NEW_NAME);
        collection.addProperty("desc", "");
        collection.addProperty("author_uuid", userUuid);
        collection.addProperty("cover_uuid", "");
        collection.addProperty("click_count", 0);
        collection.add("tag_names", new JsonArray());
        store.collections.put(collectionUuid, collection);

        JsonObject story = new JsonObject();
        story.addProperty("uuid", storyUuid);
        story.addProperty("collection_uuid", collectionUuid);
        story.addProperty("name", NEW_NAME);
        story.addProperty("index", 1);
        story.addProperty("status", "writing");
        story.addProperty("version", 0);
        story.addProperty("dialog_count", 0);
        story.addProperty("word_count", 0);
        story.addProperty("allow_edit_name", true);
        story.add("characters", characters);
        story.add("dialogs", new JsonArray());
        stories.put(storyUuid, story);
        return Response.ok(storyResponse(store, story, "new_ugc_story_uuid"));
    }

    /** GET /v3/ugc/story/{uuid}: the author's dialogue story with its characters and dialogs (ugc_story_uuid). */
    private static Response story(Request req, Store store, String uuid) {
        JsonObject story = storiesOf(store).get(uuid);
        if (story == null) {
            return null;
        }
        Response refused = refuse(req, store, story);
        if (refused != null) {
            return refused;
        }
        return Response.ok(storyResponse(store, story, "ugc_story_uuid"));
    }

    /** GET /v3/ugc/story/{uuid}/online_writers: the writers of the story (its author), all online here. */
    private static Response onlineWriters(Request req, Store store, String uuid) {
        JsonObject story = storiesOf(store).get(uuid);
        if (story == null) {
            return null;
        }
        Response refused = refuse(req, store, story);
        if (refused != null) {
            return refused;
        }
        JsonObject data = new JsonObject();
        data.add("users", writers(store, story));
        JsonArray online = new JsonArray();
        online.add(req.user.get("uuid"));
        data.add("online_writer_uuids", online);
        data.add("xusers", new JsonArray());
        return Response.ok(data);
    }

    /**
     * POST /v3/ugc/story/{uuid}/add_dialog {"dialog": UgcDialogBean, "insert_before_dialog_uuid": ""}: the dialog, given
     * its uuid and the writer, goes before the named dialog (at the end when none is named); answers the transaction
     * that moves the story one version on (type 201: the dialog, where it goes and the story's word count). With
     * [update] (update_dialog) the given dialog takes the place of the story's dialog of its uuid (type 200).
     */
    private static Response addDialog(Request req, Store store, String uuid, boolean update) {
        JsonObject story = storiesOf(store).get(uuid);
        if (story == null) {
            return null;
        }
        Response refused = refuse(req, store, story);
        if (refused != null) {
            return refused;
        }
        if (req.json == null || !req.json.has("dialog") || !req.json.get("dialog").isJsonObject()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no dialog");
        }
        JsonObject dialog = req.json.getAsJsonObject("dialog").deepCopy();
        String character = dialog.has("character_uuid") ? dialog.get("character_uuid").getAsString() : "";
        if (!isCharacter(story, character)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such character");
        }
        String before = !update && req.json.has("insert_before_dialog_uuid") ? req.json.get("insert_before_dialog_uuid").getAsString() : "";
        String replaced = update && dialog.has("uuid") ? dialog.get("uuid").getAsString() : null;
        JsonArray dialogs = story.getAsJsonArray("dialogs");
        JsonArray updated = new JsonArray();
        boolean placed = false;
        for (JsonElement e : dialogs) {
            String at = e.getAsJsonObject().get("uuid").getAsString();
            if (!placed && (at.equals(replaced) || (!before.isEmpty() && at.equals(before)))) {
                updated.add(dialog);
                placed = true;
            }
            if (!at.equals(replaced)) {
                updated.add(e);
            }
        }
        if (update && !placed) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        if (!placed) {
            updated.add(dialog);
        }
        if (!update) {
            int serial = story.has("dialog_serial") ? story.get("dialog_serial").getAsInt() : 0;
            story.addProperty("dialog_serial", serial + 1);
            dialog.addProperty("uuid", uuid + "-d" + serial);
        }
        dialog.addProperty("writer_uuid", req.user.get("uuid").getAsString());
        int words = 0;
        for (JsonElement e : updated) {
            JsonObject d = e.getAsJsonObject();
            words += d.has("text") ? d.get("text").getAsString().length() : 0;
        }
        int from = story.get("version").getAsInt();
        story.add("dialogs", updated);
        story.addProperty("dialog_count", updated.size());
        story.addProperty("word_count", words);
        story.addProperty("version", from + 1);

        JsonObject delta = new JsonObject();
        delta.add("dialog", dialog.deepCopy());
        delta.addProperty("insert_before_dialog_uuid", before);
        delta.addProperty("word_count", words);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("type", update ? 200 : 201);
        transaction.addProperty("story_uuid", uuid);
        transaction.addProperty("from_version", from);
        transaction.addProperty("to_version", from + 1);
        transaction.add("delta", delta);
        JsonArray transactions = new JsonArray();
        transactions.add(transaction);
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    /**
     * POST /v3/ugc/story/{uuid}/... and PUT /v11/ugc/stories/{uuid} on a story of the user's collection.
     * update_info (one field a call: story_name from the name editors, background_image_uuid from the writing screen,
     * the short story editor and the detail page, null clearing it, ai_desc from the AI summary editor) and the easter
     * egg ({"is_easter_egg"}) go to any UGC story: a dialogue or short story draft, or a released story (its name is its
     * title); the story's later reads carry them. The others are the dialogue drafts': remove_dialog {"dialog_uuid"}
     * (transaction 102), the characters lock that the character manager acquires when it opens (answered with the story,
     * UgcStoryListResponse; refused while another writer holds it) and releases when it closes, and update_characters
     * {"characters", "story_version"} (the manager's list, narrator left out): given ones with a known uuid are
     * updated (101), the others added (100), the missing ones removed with their dialogs (102), then the order (103).
     */
    private static Response storyAction(Request req, Store store, String uuid, String action) {
        boolean info = action.equals("update_info") || action.equals("easter_egg");
        JsonObject story = storiesOf(store).get(uuid);
        if (story == null && info) {
            story = SugcHandlers.storiesOf(store).containsKey(uuid) ? SugcHandlers.storiesOf(store).get(uuid) : store.stories.get(uuid);
        }
        if (story == null) {
            return null;
        }
        Response refused = refuse(req, store, story);
        if (refused != null) {
            return refused;
        }
        if (req.json == null && !action.endsWith("_lock")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no body");
        }
        JsonObject data = new JsonObject();
        JsonArray transactions = new JsonArray();
        String me = req.user.get("uuid").getAsString();
        String holder = story.has("characters_lock_user_uuid") ? story.get("characters_lock_user_uuid").getAsString() : me;
        switch (action) {
            case "update_info":
                if (req.json.has("story_name")) {
                    String name = req.json.get("story_name").getAsString().trim();
                    if (name.isEmpty()) {
                        return Response.error(Handlers.CODE_BAD_INPUT, "名称不能为空");
                    }
                    story.addProperty(store.stories.get(uuid) == story ? "title" : "name", name);
                }
                if (req.json.has("background_image_uuid") && req.json.get("background_image_uuid").isJsonNull()) {
                    story.remove("background_image_uuid");
                } else if (req.json.has("background_image_uuid")) {
                    story.add("background_image_uuid", req.json.get("background_image_uuid"));
                }
                if (req.json.has("ai_desc")) {
                    story.add("ai_desc", req.json.get("ai_desc"));
                }
                return Response.ok(data);
            case "easter_egg":
                story.addProperty("is_easter_egg", "true".equals(req.param("is_easter_egg")));
                return Response.ok(data);
            case "acquire_characters_lock":
                if (!holder.equals(me)) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "其他作者正在编辑角色");
                }
                story.addProperty("characters_lock_user_uuid", me);
                return Response.ok(storyResponse(store, story, "current_ugc_story_uuid"));
            case "release_characters_lock":
                if (holder.equals(me)) {
                    story.remove("characters_lock_user_uuid");
                }
                return Response.ok(data);
            case "remove_dialog": {
                Set<String> drop = new LinkedHashSet<>();
                for (JsonElement e : story.getAsJsonArray("dialogs")) {
                    if (e.getAsJsonObject().get("uuid").getAsString().equals(req.param("dialog_uuid"))) {
                        drop.add(req.param("dialog_uuid"));
                    }
                }
                if (drop.isEmpty()) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
                }
                transactions.add(removal(story, drop, new JsonArray()));
                break;
            }
            default: {
                // update_characters: the narrator (role 0) stays first, then the given characters in their order.
                Map<String, JsonObject> old = new LinkedHashMap<>();
                JsonArray characters = new JsonArray();
                for (JsonElement e : story.getAsJsonArray("characters")) {
                    old.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject());
                    if (e.getAsJsonObject().get("role").getAsInt() == 0) {
                        characters.add(e);
                    }
                }
                Set<String> gone = new LinkedHashSet<>(old.keySet());
                JsonArray added = new JsonArray();
                JsonArray updated = new JsonArray();
                int n = old.size();
                for (JsonElement e : req.json.getAsJsonArray("characters")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    String given = c.has("uuid") ? c.get("uuid").getAsString() : "";
                    if (old.containsKey(given) && old.get(given).get("role").getAsInt() != 0) {
                        updated.add(c);
                    } else {
                        while (old.containsKey(uuid + "-c" + n)) {
                            n++;
                        }
                        c.addProperty("uuid", uuid + "-c" + n++);
                        added.add(c);
                    }
                    characters.add(c);
                }
                JsonArray order = new JsonArray();
                for (JsonElement c : characters) {
                    order.add(c.getAsJsonObject().get("uuid"));
                    gone.remove(c.getAsJsonObject().get("uuid").getAsString());
                }
                story.add("characters", characters);
                if (added.size() > 0) {
                    transactions.add(transaction(story, 100, obj("characters", added)));
                }
                if (updated.size() > 0) {
                    transactions.add(transaction(story, 101, obj("characters", updated)));
                }
                if (!gone.isEmpty()) {
                    JsonArray goneUuids = new JsonArray();
                    gone.forEach(goneUuids::add);
                    transactions.add(removal(story, gone, goneUuids));
                }
                transactions.add(transaction(story, 103, obj("character_uuids", order)));
                break;
            }
        }
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    /**
     * Takes the dialogs that [drop] names (by their uuid or their character's) out of the story: the transaction 102
     * with the removed characters and dialogs and the story's word count.
     */
    private static JsonObject removal(JsonObject story, Set<String> drop, JsonArray characterUuids) {
        JsonArray kept = new JsonArray();
        JsonArray removed = new JsonArray();
        int words = 0;
        for (JsonElement e : story.getAsJsonArray("dialogs")) {
            JsonObject d = e.getAsJsonObject();
            if (drop.contains(d.get("uuid").getAsString()) || drop.contains(d.get("character_uuid").getAsString())) {
                removed.add(d.get("uuid"));
            } else {
                kept.add(d);
                words += d.has("text") ? d.get("text").getAsString().length() : 0;
            }
        }
        story.add("dialogs", kept);
        story.addProperty("dialog_count", kept.size());
        story.addProperty("word_count", words);
        JsonObject delta = obj("character_uuids", characterUuids);
        delta.add("dialog_uuids", removed);
        delta.addProperty("word_count", words);
        return transaction(story, 102, delta);
    }

    /** The transaction (UgcTransactionBean) of the given type that moves the story one version on. */
    private static JsonObject transaction(JsonObject story, int type, JsonObject delta) {
        int from = story.get("version").getAsInt();
        story.addProperty("version", from + 1);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("type", type);
        transaction.add("story_uuid", story.get("uuid"));
        transaction.addProperty("from_version", from);
        transaction.addProperty("to_version", from + 1);
        transaction.add("delta", delta);
        return transaction;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** Login required, and only the collection's author writes in it here. Null when the user may. */
    private static Response refuse(Request req, Store store, JsonObject story) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject collection = store.collections.get(story.get("collection_uuid").getAsString());
        if (collection == null || !collection.get("author_uuid").equals(req.user.get("uuid"))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        return null;
    }

    private static boolean isCharacter(JsonObject story, String characterUuid) {
        for (JsonElement c : story.getAsJsonArray("characters")) {
            if (c.getAsJsonObject().get("uuid").getAsString().equals(characterUuid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray writers(Store store, JsonObject story) {
        JsonArray users = new JsonArray();
        JsonObject collection = store.collections.get(story.get("collection_uuid").getAsString());
        JsonObject author = store.users.get(collection.get("author_uuid").getAsString());
        if (author != null) {
            users.add(author);
        }
        return users;
    }

    /** UgcStoryResponse: the story (with its characters and dialogs), its collection (with the counts) and its author. */
    private static JsonObject storyResponse(Store store, JsonObject story, String uuidKey) {
        JsonObject collection = store.collections.get(story.get("collection_uuid").getAsString()).deepCopy();
        collection.addProperty("word_count", story.get("word_count").getAsInt());
        JsonObject data = new JsonObject();
        data.add(uuidKey, story.get("uuid"));
        JsonArray stories = new JsonArray();
        JsonObject copy = story.deepCopy();
        copy.remove("dialog_serial");
        stories.add(copy);
        data.add("ugc_stories", stories);
        JsonArray collections = new JsonArray();
        collections.add(collection);
        data.add("ugc_collections", collections);
        data.add("users", writers(store, story));
        return data;
    }
}
