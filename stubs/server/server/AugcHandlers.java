// Stand-in API server: the AI interactive versions of the user's own collections (UGC "ai-interactive": the detail
// AugcDetailActivity, crucio://ugc_ai_interactive_collection/{uuid}, and its chapter reader AugcReaderContainerActivity):
// the collection's chapter page, a chapter with its characters and dialogs, its characters' states, and the token of
// the chapter's creating channel on the websocket AiIfHandlers serves. From the seed's "augc" rows; counts (chapters,
// words, dialogs) are computed from them. Only the collection's author sees them. The author takes the collection
// offline and puts it back (its info's is_online_collection_offline and what it allows next); the candidates for an
// AI interactive version are the user's own collections of the store, with their released chapters.
// The author releases a chapter that may be submitted (its info then says released).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AugcHandlers {
    private static final Pattern COLLECTION = Pattern.compile("/v13/ugc/collections/ai-interactive/([^/]+)");
    private static final Pattern STORY = Pattern.compile("/v13/ugc/stories/ai-interactive/([^/]+)");
    private static final Pattern CHARACTERS = Pattern.compile("/v13/ugc/stories/ai-interactive/([^/]+)/characters");
    private static final Pattern OFFLINE = Pattern.compile("/v13/ugc/collections/ai-interactive/([^/]+)/(offline|reonline)");
    private static final Pattern RELEASE = Pattern.compile("/v13/ugc/stories/ai-interactive/([^/]+)/release");

    private AugcHandlers() {
    }

    /** The UGC AI interactive routes (for the seed's "augc" collections and chapters), or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject augc = store.seed.getAsJsonObject("augc");
        if (augc == null) {
            return null;
        }
        synchronized (store) {
            Matcher m;
            if (req.method.equals("POST") && (m = OFFLINE.matcher(req.path)).matches() && row(augc, "collections", m.group(1)) != null) {
                JsonObject collection = row(augc, "collections", m.group(1));
                Response r = mine(req, augc, collection);
                return r != null ? r : offline(collection, m.group(2).equals("offline"));
            }
            if (req.method.equals("POST") && (m = RELEASE.matcher(req.path)).matches() && row(augc, "stories", m.group(1)) != null) {
                JsonObject info = row(augc, "stories", m.group(1)).getAsJsonObject("info");
                Response r = mine(req, augc, row(augc, "stories", m.group(1)));
                if (r != null || !info.has("allow_submit") || !info.get("allow_submit").getAsBoolean()) {
                    return r != null ? r : Response.error(Handlers.CODE_BAD_INPUT, "该章节不能上架");
                }
                info.addProperty("status", "released");
                info.addProperty("allow_submit", false);
                return Response.ok(new JsonObject());
            }
            if (!req.method.equals("GET")) {
                return null;
            }
            if (req.path.equals("/v13/ugc/collections/ai-interactive/candidate-collections")) {
                return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required") : candidates(req, store, augc);
            }
            if (req.path.equals("/v13/websocket/channels/ugc_ai_interactive_story_creating/token")) {
                String storyUuid = req.param("ugc_story_uuid");
                JsonObject story = storyUuid == null ? null : row(augc, "stories", storyUuid);
                Response r = story == null ? Response.error(Handlers.CODE_NOT_FOUND, "no such story") : mine(req, augc, story);
                return r != null ? r : Response.ok(obj("token", "ugc_ai_interactive_story_creating:" + storyUuid + ":" + req.user.get("uuid").getAsString()));
            }
            if ((m = COLLECTION.matcher(req.path)).matches() && row(augc, "collections", m.group(1)) != null) {
                JsonObject collection = row(augc, "collections", m.group(1));
                Response r = mine(req, augc, collection);
                return r != null ? r : collectionPage(req, store, augc, collection);
            }
            if ((m = STORY.matcher(req.path)).matches() && row(augc, "stories", m.group(1)) != null) {
                JsonObject story = row(augc, "stories", m.group(1));
                Response r = mine(req, augc, story);
                if (r != null) {
                    return r;
                }
                JsonObject data = storyData(augc, story);
                data.add("multiple_background_infos", new JsonArray());
                return Response.ok(data);
            }
            if ((m = CHARACTERS.matcher(req.path)).matches() && row(augc, "stories", m.group(1)) != null) {
                JsonObject story = row(augc, "stories", m.group(1));
                Response r = mine(req, augc, story);
                return r != null ? r : characters(store, augc, story);
            }
            return null;
        }
    }

    /**
     * The collection's chapters (AugcCollectionStoriesResponse): by index, newest first when reversed; count chapters
     * from the cursor (an offset), all when count is absent.
     */
    private static Response collectionPage(Request req, Store store, JsonObject augc, JsonObject collection) {
        String collectionUuid = collection.get("uuid").getAsString();
        List<JsonObject> stories = stories(augc, collectionUuid);
        if ("true".equals(req.param("reversed"))) {
            Collections.reverse(stories);
        }
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), stories.size()));
        int count = req.intParam("count", -1);
        int to = count < 0 ? stories.size() : Math.min(stories.size(), from + count);

        JsonArray uuids = new JsonArray();
        JsonArray ugcStories = new JsonArray();
        JsonArray storyInfos = new JsonArray();
        for (JsonObject s : stories.subList(from, to)) {
            uuids.add(s.get("uuid"));
            ugcStories.add(storyBean(augc, s));
            storyInfos.add(storyInfo(s));
        }
        JsonObject page = new JsonObject();
        page.add("list", uuids);
        page.addProperty("cursor", to < stories.size() ? String.valueOf(to) : "");
        page.addProperty("hasmore", to < stories.size());

        int words = 0;
        for (JsonObject s : stories) {
            words += wordCount(s);
        }
        JsonObject bean = collection.deepCopy();
        bean.remove("info");
        bean.addProperty("story_count", stories.size());
        bean.addProperty("word_count", words);
        JsonObject info = collection.getAsJsonObject("info").deepCopy();
        info.addProperty("collection_uuid", collectionUuid);
        info.addProperty("story_count", stories.size());

        JsonArray collections = new JsonArray();
        collections.add(bean);
        JsonArray collectionInfos = new JsonArray();
        collectionInfos.add(info);
        JsonArray users = new JsonArray();
        for (JsonElement writer : bean.getAsJsonArray("writer_uuids")) {
            if (store.users.containsKey(writer.getAsString())) {
                users.add(store.users.get(writer.getAsString()));
            }
        }
        if (!bean.getAsJsonArray("writer_uuids").contains(bean.get("author_uuid")) && store.users.containsKey(bean.get("author_uuid").getAsString())) {
            users.add(store.users.get(bean.get("author_uuid").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_ugc_collection_uuid", collectionUuid);
        data.add("ugc_collections", collections);
        data.add("ugc_ai_interactive_collection_infos", collectionInfos);
        data.add("ugc_stories", ugcStories);
        data.add("ugc_ai_interactive_story_infos", storyInfos);
        data.add("ugc_story_uuids", page);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * POST .../{uuid}/offline or /reonline: the author's collection goes offline when it allows it, or back online when
     * offline; its info then says so and allows the other (the detail's menu reads them). No data.
     */
    private static Response offline(JsonObject collection, boolean offline) {
        JsonObject info = collection.getAsJsonObject("info");
        String allowed = offline ? "allow_offline_online_collection" : "allow_reonline_online_collection";
        if (!info.has(allowed) || !info.get(allowed).getAsBoolean()) {
            return Response.error(Handlers.CODE_BAD_INPUT, offline ? "该作品不能下架" : "该作品不能重新上架");
        }
        info.addProperty("is_online_collection_offline", offline);
        info.addProperty("allow_offline_online_collection", !offline);
        info.addProperty("allow_reonline_online_collection", offline);
        return Response.ok(new JsonObject());
    }

    /**
     * AugcCollectionCandidateResponse: the user's own collections of the store (UgcCollectionBean: their released
     * chapters counted), with the AI interactive info of those that have a version of the same uuid, and the authors.
     */
    private static Response candidates(Request req, Store store, JsonObject augc) {
        JsonArray collections = new JsonArray();
        JsonArray infos = new JsonArray();
        for (JsonObject c : store.collections.values()) {
            if (!c.get("author_uuid").equals(req.user.get("uuid"))) {
                continue;
            }
            JsonObject bean = c.deepCopy();
            int released = 0;
            for (JsonObject s : store.stories.values()) {
                released += s.get("collection_uuid").equals(c.get("uuid")) ? 1 : 0;
            }
            bean.addProperty("released_story_count", released);
            collections.add(bean);
            JsonObject version = row(augc, "collections", c.get("uuid").getAsString());
            if (version != null) {
                JsonObject info = version.getAsJsonObject("info").deepCopy();
                info.add("collection_uuid", c.get("uuid"));
                info.addProperty("story_count", stories(augc, c.get("uuid").getAsString()).size());
                infos.add(info);
            }
        }
        JsonArray users = new JsonArray();
        users.add(req.user);
        JsonObject data = new JsonObject();
        data.add("ugc_collections", collections);
        data.add("ugc_ai_interactive_collection_infos", infos);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * A chapter's characters (AugcCharacterResponse): the story's characters in order with their extra infos (voice,
     * portrait, which AugcCharacterHandlers keeps on the rows, and whether drafts wait in the store).
     */
    private static Response characters(Store store, JsonObject augc, JsonObject story) {
        JsonObject data = storyData(augc, story);
        JsonArray uuids = new JsonArray();
        JsonArray extras = new JsonArray();
        for (JsonElement c : story.getAsJsonArray("characters")) {
            JsonObject character = c.getAsJsonObject();
            uuids.add(character.get("uuid"));
            JsonObject extra = new JsonObject();
            extra.add("character_uuid", character.get("uuid"));
            for (String key : new String[] {"ai_tts_voice_uuid", "portrait_image_uuid", "thumb_portrait_image_uuid"}) {
                if (character.has(key)) {
                    extra.add(key, character.get(key));
                }
            }
            extra.addProperty("has_draft_sketches", AugcCharacterHandlers.hasDrafts(store, story, character));
            extras.add(extra);
        }
        JsonObject page = new JsonObject();
        page.add("list", uuids);
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        data.add("character_uuids", page);
        data.add("character_extra_infos", extras);
        for (String key : new String[] {"ai_tts_voices", "audios", "videos"}) {
            data.add(key, new JsonArray());
        }
        return Response.ok(data);
    }

    /** The chapter (AugcStoryResponse's part): the story with its characters and dialogs, and its info. */
    private static JsonObject storyData(JsonObject augc, JsonObject story) {
        JsonObject bean = storyBean(augc, story);
        bean.add("characters", story.getAsJsonArray("characters"));
        JsonArray dialogs = new JsonArray();
        JsonArray lines = story.getAsJsonArray("dialogs");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject dialog = new JsonObject();
            dialog.addProperty("uuid", story.get("uuid").getAsString() + "-d" + i);
            dialog.addProperty("type", "text");
            dialog.add("character_uuid", lines.get(i).getAsJsonArray().get(0));
            dialog.add("text", lines.get(i).getAsJsonArray().get(1));
            dialogs.add(dialog);
        }
        bean.add("dialogs", dialogs);
        JsonArray stories = new JsonArray();
        stories.add(bean);
        JsonArray infos = new JsonArray();
        infos.add(storyInfo(story));
        JsonObject data = new JsonObject();
        data.add("current_ugc_story_uuid", story.get("uuid"));
        data.add("ugc_stories", stories);
        data.add("ugc_ai_interactive_story_infos", infos);
        return data;
    }

    /** UgcStoryBean without its characters and dialogs, the counts computed. */
    private static JsonObject storyBean(JsonObject augc, JsonObject story) {
        JsonObject bean = new JsonObject();
        for (String key : new String[] {"uuid", "collection_uuid", "index", "name"}) {
            bean.add(key, story.get(key));
        }
        bean.addProperty("dialog_count", story.getAsJsonArray("dialogs").size());
        bean.addProperty("word_count", wordCount(story));
        return bean;
    }

    /** AugcStoryInfoBean: the chapter's status, counts and what its author may do. */
    private static JsonObject storyInfo(JsonObject story) {
        JsonObject info = story.getAsJsonObject("info").deepCopy();
        info.add("story_uuid", story.get("uuid"));
        return info;
    }

    private static int wordCount(JsonObject story) {
        int words = 0;
        for (JsonElement line : story.getAsJsonArray("dialogs")) {
            words += line.getAsJsonArray().get(1).getAsString().length();
        }
        return words;
    }

    /** Login required, and the row (a collection, or a chapter through its collection) must be the user's own. */
    private static Response mine(Request req, JsonObject augc, JsonObject row) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject collection = row.has("collection_uuid") ? row(augc, "collections", row.get("collection_uuid").getAsString()) : row;
        if (collection == null || !req.user.get("uuid").getAsString().equals(collection.get("author_uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        return null;
    }

    private static JsonObject row(JsonObject augc, String list, String uuid) {
        for (JsonElement e : augc.getAsJsonArray(list)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A collection's chapters by index. */
    private static List<JsonObject> stories(JsonObject augc, String collectionUuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : augc.getAsJsonArray("stories")) {
            if (collectionUuid.equals(e.getAsJsonObject().get("collection_uuid").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(java.util.Comparator.comparingInt(s -> s.get("index").getAsInt()));
        return list;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
