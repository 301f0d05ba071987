// Stand-in API server: the AI characters (seed key ai_characters): the AI home tab's character pages (by index tab or
// by tag), a character's page bean, and the chat of a user with one character (seed key ai_chat_stories: each story's
// user, character and dialogs, oldest first, as ["ai" or "user", text]): the story (made with the character's greeting
// when the user first enters it), its settings, and a message sent, which the character answers at once; the answer
// is computed from the story (the character's name, the turn, the text sent and the user's turn before it). The story
// made or read by POST /v13/ai/ugc/stories also answers as a UGC story for the older message screen, whose settings
// it reads by story (GET .../stories/{uuid}/settings). The chat's settings (by character) answer what the user saved
// on the story (AiGalleryHandlers' PATCH) with the chat models offered (seed key ai_chat_models: groups of models, a
// model's "requires" naming svip or cards); a model that requires either is refused before the save, unpaid: SVIP as
// the app's VIP-required answer (103), cards with 402. A reset (DELETE .../dialogs) clears the story and starts it
// again with the greeting. A dialog's inner voice (what the character thinks) is read back once unlocked (the story's
// "inner_voices"); unlocking it is free up to the daily limit of the seed's ai_chat_actions (each user's uses of an
// action today, private "ai_chat_action_usage") and takes its chat credits from the user's remaining chat count
// (ai_chat_limit_info; 107 when short), else (108) it is paid in xyg and so refused (105 / 402); the inner voice is computed
// from the dialog and the user's line before it. The inspirations (the replies the story's "inspirations" holds for
// a dialog) and the send-image preflight (its credits and today's use of the daily limit) are read likewise.
// A dialog deleted; a dialog's action (edit, regenerate, continue, inspirations) with its preflight, paid as the inner voice.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiChatHandlers {
    private static final Pattern CHARACTER = Pattern.compile("/v13/ai/characters/([^/]+)");
    private static final Pattern STORY_BY_CHARACTER = Pattern.compile("/v13/ai/ugc/stories/by-ai-character/([^/]+)");
    private static final Pattern SETTINGS_BY_CHARACTER = Pattern.compile("/v13/ai/ugc/stories/by-ai-character/([^/]+)/settings");
    private static final Pattern STORY_DIALOGS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs");
    private static final Pattern STORY_SETTINGS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/settings");
    private static final Pattern DIALOG_ACTION = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs/([^/]+)/(inner-voice|inspirations)");
    private static final Pattern DIALOG = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs/([^/]+)(/action-preflight)?");
    private static final Pattern SEND_IMAGE_PREFLIGHT = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs/send-image-preflight");
    /** Characters in a page of a character list. */
    private static final int PAGE_SIZE = 20;

    private AiChatHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v13/ai/characters")) {
            return indexTab(req, store);
        }
        if (req.method.equals("GET") && req.path.equals("/v13/tag/ai-characters")) {
            return byTag(req, store);
        }
        Matcher m;
        if (req.method.equals("GET") && (m = CHARACTER.matcher(req.path)).matches() && character(store, m.group(1)) != null) {
            return characterPage(req, store, character(store, m.group(1)));
        }
        // The chat routes answer for the seed's characters and stories only; others are left to the other areas.
        if (req.method.equals("GET") && (m = STORY_BY_CHARACTER.matcher(req.path)).matches() && character(store, m.group(1)) != null) {
            return storyByCharacter(req, store, m.group(1));
        }
        if (req.method.equals("GET") && (m = SETTINGS_BY_CHARACTER.matcher(req.path)).matches() && character(store, m.group(1)) != null) {
            return settings(req, store, m.group(1));
        }
        if (req.method.equals("POST") && req.path.equals("/v13/ai/ugc/stories")) {
            return createStory(req, store);
        }
        if ((m = DIALOG_ACTION.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null
                && (req.method.equals("GET") || m.group(3).equals("inner-voice") && req.method.equals("POST"))) {
            return dialogAction(req, store, storyByUuid(store, m.group(1)), m.group(2), m.group(3), req.method.equals("POST"));
        }
        if (req.method.equals("GET") && (m = SEND_IMAGE_PREFLIGHT.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null) {
            if (req.user == null || !storyByUuid(store, m.group(1)).get("user_uuid").equals(req.user.get("uuid"))) {
                return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required") : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            return preflight(store, req.user, "send_image");
        }
        if ((m = DIALOG.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null
                && (req.method.equals("POST") || req.method.equals("DELETE") && m.group(3) == null)) {
            return dialogEdit(req, store, storyByUuid(store, m.group(1)), m.group(2), m.group(3) != null);
        }
        if (req.method.equals("GET") && (m = STORY_SETTINGS.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null) {
            return storySettings(req, store, storyByUuid(store, m.group(1)));
        }
        if (req.method.equals("POST") && (m = STORY_DIALOGS.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null) {
            return sendDialog(req, store, m.group(1));
        }
        if (req.method.equals("DELETE") && (m = STORY_DIALOGS.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null) {
            return resetDialogs(req, store, storyByUuid(store, m.group(1)));
        }
        // A chat model picked is checked here; the save itself is AiGalleryHandlers' PATCH, which a model allowed goes on to.
        if (req.method.equals("PATCH") && (m = STORY_SETTINGS.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null
                && req.json != null && req.json.has("chat_model")) {
            JsonObject model = chatModel(store, req.json.get("chat_model").getAsString());
            if (model == null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no such chat model");
            }
            // Refused unpaid: one for SVIP as the app's VIP-required answer (103, its VIP prompt), one for cards 402.
            if (model.has("requires")) {
                return "svip".equals(model.get("requires").getAsString()) ? Response.error(103, "该模型需开通SVIP")
                        : Response.error(PayHandlers.CODE_UNPAID, "该模型需使用聊天卡");
            }
        }
        return null;
    }

    /** The seed's characters (the store's beans, so counts written by a chat show on the next page). */
    static List<JsonObject> characters(Store store) {
        List<JsonObject> all = new ArrayList<>();
        if (store.seed.has("ai_characters")) {
            for (JsonElement e : store.seed.getAsJsonArray("ai_characters")) {
                all.add(e.getAsJsonObject());
            }
        }
        return all;
    }

    static JsonObject character(Store store, String uuid) {
        for (JsonObject c : characters(store)) {
            if (c.get("uuid").getAsString().equals(uuid)) {
                return c;
            }
        }
        return null;
    }

    /**
     * AiCharacterPageResponse of an index tab (AiIndexCategoryBean type index_tab): "recommend" lists the characters
     * most chatted with first (dialog_count), "selected" the most liked first (like_count); another tab is empty.
     */
    private static Response indexTab(Request req, Store store) {
        String tab = req.param("tab");
        List<JsonObject> all = characters(store);
        if ("recommend".equals(tab)) {
            all.sort(Comparator.comparingLong((JsonObject c) -> count(c, "dialog_count")).reversed());
        } else if ("selected".equals(tab)) {
            all.sort(Comparator.comparingLong((JsonObject c) -> count(c, "like_count")).reversed());
        } else {
            all.clear();
        }
        return page(req, store, all);
    }

    /** AiCharacterPageResponse of a tag: the characters whose category tag or extra tags name it, most chatted first. */
    private static Response byTag(Request req, Store store) {
        String name = req.param("name");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : characters(store)) {
            boolean tagged = c.has("category_tag_name") && c.get("category_tag_name").getAsString().equals(name);
            if (!tagged && c.has("extra_tag_names")) {
                for (JsonElement t : c.getAsJsonArray("extra_tag_names")) {
                    tagged |= t.getAsString().equals(name);
                }
            }
            if (tagged) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparingLong((JsonObject c) -> count(c, "dialog_count")).reversed());
        return page(req, store, all);
    }

    /** A page of the list from the cursor (the offset of its first entry), with the characters' authors. */
    private static Response page(Request req, Store store, List<JsonObject> all) {
        int from;
        try {
            from = req.param("cursor") == null ? 0 : Integer.parseInt(req.param("cursor"));
        } catch (NumberFormatException e) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray beans = new JsonArray();
        Set<String> authors = new LinkedHashSet<>();
        for (int i = Math.min(from, all.size()); i < to; i++) {
            JsonObject c = all.get(i);
            uuids.add(c.get("uuid"));
            beans.add(c);
            if (c.has("author_uuid")) {
                authors.add(c.get("author_uuid").getAsString());
            }
        }
        JsonObject pageInfo = new JsonObject();
        boolean more = to < all.size();
        pageInfo.addProperty("cursor", more ? Integer.toString(to) : "");
        pageInfo.addProperty("hasmore", more);
        pageInfo.add("list", uuids);
        JsonArray users = new JsonArray();
        for (String u : authors) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("ai_character_uuids", pageInfo);
        data.add("ai_characters", beans);
        data.add("users", users);
        data.add("banners", new JsonArray());
        return Response.ok(data);
    }

    private static long count(JsonObject bean, String field) {
        return bean.has(field) ? bean.get(field).getAsLong() : 0;
    }

    // ---- the chat with one character ----

    /**
     * AiCharacterResponse: the character (is_liked: whether the user liked it, seed key ai_character_likes; is_following:
     * whether the user follows it, ai_character_follows) and its author.
     */
    private static Response characterPage(Request req, Store store, JsonObject c) {
        JsonObject data = new JsonObject();
        data.add("character_uuid", c.get("uuid"));
        // Whether the character's profile is being written by AI (AiCharacterUgcHandlers' refine-profile).
        data.addProperty("is_profile_refining", c.has("is_profile_refining") && c.get("is_profile_refining").getAsBoolean());
        JsonObject bean = c.deepCopy();
        bean.addProperty("is_liked", req.user != null && AiChatSettingHandlers.liked(store, c.get("uuid").getAsString(), req.user.get("uuid").getAsString()));
        bean.addProperty("is_following", req.user != null && AiChatSettingHandlers.followed(store, c.get("uuid").getAsString(), req.user.get("uuid").getAsString()));
        JsonArray list = new JsonArray();
        list.add(bean);
        data.add("characters", list);
        JsonArray users = new JsonArray();
        if (c.has("author_uuid") && store.users.containsKey(c.get("author_uuid").getAsString())) {
            users.add(store.users.get(c.get("author_uuid").getAsString()));
        }
        data.add("users", users);
        return Response.ok(data);
    }

    private static JsonArray stories(Store store) {
        if (!store.seed.has("ai_chat_stories")) {
            store.seed.add("ai_chat_stories", new JsonArray());
        }
        return store.seed.getAsJsonArray("ai_chat_stories");
    }

    private static JsonObject storyOf(Store store, String userUuid, String characterUuid) {
        for (JsonElement e : stories(store)) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("user_uuid").getAsString().equals(userUuid) && s.get("character_uuid").getAsString().equals(characterUuid)) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject storyByUuid(Store store, String uuid) {
        for (JsonElement e : stories(store)) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new story of the user with the character, opening with the character's greeting (if it has one). */
    private static JsonObject newStory(Store store, JsonObject user, JsonObject c) {
        JsonObject story = new JsonObject();
        story.addProperty("uuid", "ais-" + user.get("uuid").getAsString() + "-" + c.get("uuid").getAsString());
        story.add("user_uuid", user.get("uuid"));
        story.add("character_uuid", c.get("uuid"));
        JsonArray dialogs = new JsonArray();
        if (c.has("greeting") && !c.get("greeting").getAsString().isEmpty()) {
            dialogs.add(line("ai", c.get("greeting").getAsString()));
        }
        story.add("dialogs", dialogs);
        stories(store).add(story);
        return story;
    }

    private static JsonArray line(String who, String text) {
        JsonArray line = new JsonArray();
        line.add(who);
        line.add(text);
        return line;
    }

    /** The user's side of the chat: a story character of role 1 with the user's name and avatar. */
    private static String userCharacterUuid(JsonObject story) {
        return "aiu-" + story.get("user_uuid").getAsString();
    }

    /** The story's version: the count of its dialogs, until a reset (which counts one) keeps it in "version". */
    private static int version(JsonObject story) {
        return story.has("version") ? story.get("version").getAsInt() : story.getAsJsonArray("dialogs").size();
    }

    /**
     * The uuid of a chat's (a story's or a group's) line at index: numbered after the lines taken out (dialog_base), or
     * kept on the line (its third item) once a removal moved it.
     */
    static String lineUuid(JsonObject chat, int index) {
        JsonArray line = chat.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        int base = chat.has("dialog_base") ? chat.get("dialog_base").getAsInt() : 0;
        return line.size() > 2 ? line.get(2).getAsString() : chat.get("uuid").getAsString() + "-d" + (base + index);
    }

    /** The index of the chat's line of that uuid, or -1. */
    static int lineIndex(JsonObject chat, String uuid) {
        for (int i = 0; i < chat.getAsJsonArray("dialogs").size(); i++) {
            if (lineUuid(chat, i).equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** Takes the chat's lines from..to out, the others keeping their uuids; the uuids taken out. */
    static JsonArray removeLines(JsonObject chat, int from, int to) {
        JsonArray dialogs = chat.getAsJsonArray("dialogs");
        JsonArray removed = new JsonArray();
        for (int i = 0; i < dialogs.size(); i++) {
            String uuid = lineUuid(chat, i);
            if (dialogs.get(i).getAsJsonArray().size() < 3) {
                dialogs.get(i).getAsJsonArray().add(uuid);
            }
            if (i >= from && i <= to) {
                removed.add(uuid);
            }
        }
        for (int i = to; i >= from; i--) {
            dialogs.remove(i);
        }
        chat.addProperty("dialog_base", (chat.has("dialog_base") ? chat.get("dialog_base").getAsInt() : 0) + to - from + 1);
        return removed;
    }

    /** AiChatDialogBean of the story's dialog at index. */
    private static JsonObject dialog(JsonObject story, int index) {
        JsonArray line = story.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        boolean ai = line.get(0).getAsString().equals("ai");
        JsonObject d = new JsonObject();
        d.addProperty("uuid", lineUuid(story, index));
        d.addProperty("type", "text");
        d.addProperty("character_uuid", ai ? story.get("character_uuid").getAsString() : userCharacterUuid(story));
        d.add("text", line.get(1));
        d.addProperty("is_ai_generated", ai);
        d.addProperty("is_inner_voice_eligible", ai);
        return d;
    }

    /** ChatResponse: the story (AiChatStoryBean at its version) with its two characters. */
    private static JsonObject chatResponse(Store store, JsonObject story, boolean withDialogs) {
        JsonObject c = character(store, story.get("character_uuid").getAsString());
        JsonObject user = store.users.get(story.get("user_uuid").getAsString());
        JsonArray characters = new JsonArray();
        JsonObject ai = new JsonObject();
        ai.add("uuid", c.get("uuid"));
        ai.add("name", c.get("name"));
        ai.add("avatar_uuid", c.get("avatar_image_uuid"));
        ai.addProperty("role", 2);
        characters.add(ai);
        JsonObject me = new JsonObject();
        me.addProperty("uuid", userCharacterUuid(story));
        me.add("name", user.get("name"));
        if (user.has("avatar_uuid")) {
            me.add("avatar_uuid", user.get("avatar_uuid"));
        }
        me.addProperty("role", 1);
        characters.add(me);
        int count = story.getAsJsonArray("dialogs").size();
        JsonArray dialogs = new JsonArray();
        for (int i = 0; withDialogs && i < count; i++) {
            dialogs.add(dialog(story, i));
        }
        JsonObject bean = new JsonObject();
        bean.add("uuid", story.get("uuid"));
        bean.add("characters", characters);
        bean.add("dialogs", dialogs);
        bean.addProperty("version", version(story));
        bean.addProperty("dialog_count", count);
        JsonArray list = new JsonArray();
        list.add(bean);
        JsonObject data = new JsonObject();
        data.add("uuid", story.get("uuid"));
        data.add("story_uuid", story.get("uuid"));
        // No socket is served: the answer comes with the send's transactions.
        data.addProperty("websocket_url", "");
        data.add("stories", list);
        return data;
    }

    /**
     * The user's story with the character (no_dialogs leaves its dialogs out); entering (is_entry) a chat the user has
     * none with makes it; otherwise no story answers no data.
     */
    private static Response storyByCharacter(Request req, Store store, String characterUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject c = character(store, characterUuid);
        JsonObject story = storyOf(store, req.user.get("uuid").getAsString(), characterUuid);
        if (story == null && "true".equals(req.param("is_entry"))) {
            story = newStory(store, req.user, c);
        }
        return story == null ? Response.ok(null) : Response.ok(chatResponse(store, story, !"true".equals(req.param("no_dialogs"))));
    }

    /** POST /v13/ai/ugc/stories {character_uuid}: the user's story with the character, made if there is none. */
    private static Response createStory(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject c = req.json == null || !req.json.has("character_uuid") ? null : character(store, req.json.get("character_uuid").getAsString());
        if (c == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such character");
        }
        JsonObject story = storyOf(store, req.user.get("uuid").getAsString(), c.get("uuid").getAsString());
        if (story == null) {
            story = newStory(store, req.user, c);
        }
        JsonObject data = chatResponse(store, story, true);
        // The older message screen (AiMessageRepository) reads the same story as a UGC story (AiCharacterSkinResponse):
        // the story in a collection of its own by the user, who is the author it shows.
        JsonObject ugcStory = data.getAsJsonArray("stories").get(0).getAsJsonObject().deepCopy();
        ugcStory.add("collection_uuid", story.get("uuid"));
        ugcStory.add("name", c.get("name"));
        JsonArray ugcStories = new JsonArray();
        ugcStories.add(ugcStory);
        JsonObject collection = new JsonObject();
        collection.add("uuid", story.get("uuid"));
        collection.add("name", c.get("name"));
        collection.add("author_uuid", story.get("user_uuid"));
        JsonArray ugcCollections = new JsonArray();
        ugcCollections.add(collection);
        JsonArray users = new JsonArray();
        users.add(store.users.get(story.get("user_uuid").getAsString()));
        data.add("ugc_story_uuid", story.get("uuid"));
        data.add("ugc_stories", ugcStories);
        data.add("ugc_collections", ugcCollections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * GET .../stories/{uuid}/settings (the older message screen's, by story): the user's chat settings as by the
     * character, with the keys written to the story's settings (AiGalleryHandlers' PATCH).
     */
    private static Response storySettings(Request req, Store store, JsonObject story) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!story.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonObject data = new JsonObject();
        data.add("user_nickname", req.user.get("name"));
        if (story.has("settings")) {
            for (java.util.Map.Entry<String, JsonElement> entry : story.getAsJsonObject("settings").entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        return Response.ok(data);
    }

    /**
     * AiChatSettingResponse of the user's chat with the character: the name the character calls the user (the user's
     * own unless saved), the chat models offered and the one in use (the saved chat_model, else the first that requires
     * nothing), the TTS voices, and what the user saved on the story (voice and rate, name, description, gender,
     * proactive messages, burn policy; the sheet's switches send their values as text).
     */
    private static Response settings(Request req, Store store, String characterUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject data = new JsonObject();
        data.add("user_nickname", req.user.get("name"));
        JsonArray groups = store.seed.has("ai_chat_models") ? store.seed.getAsJsonArray("ai_chat_models") : new JsonArray();
        data.add("available_chat_model_groups", groups);
        for (JsonElement g : groups) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("models")) {
                if (!data.has("current_chat_model") && !e.getAsJsonObject().has("requires")) {
                    data.add("current_chat_model", e.getAsJsonObject().get("uuid"));
                }
            }
        }
        if (store.seed.has("ai_tts_voices")) {
            data.add("tts_voices", store.seed.getAsJsonArray("ai_tts_voices"));
        }
        JsonObject story = storyOf(store, req.user.get("uuid").getAsString(), characterUuid);
        JsonObject saved = story == null || !story.has("settings") ? new JsonObject() : story.getAsJsonObject("settings");
        if (saved.has("chat_model")) {
            data.add("current_chat_model", saved.get("chat_model"));
        }
        for (String key : new String[] {"user_nickname", "user_desc", "user_gender", "burn_policy", "tts_voice_uuid"}) {
            if (saved.has(key)) {
                data.add(key, saved.get(key));
            }
        }
        if (saved.has("tts_rate")) {
            data.addProperty("tts_rate", Float.parseFloat(saved.get("tts_rate").getAsString()));
        }
        if (saved.has("proactive_message_enabled")) {
            data.addProperty("proactive_message_enabled", Boolean.parseBoolean(saved.get("proactive_message_enabled").getAsString()));
        }
        return Response.ok(data);
    }

    /** The model of that uuid among the seed's chat model groups, or null. */
    private static JsonObject chatModel(Store store, String uuid) {
        if (store.seed.has("ai_chat_models")) {
            for (JsonElement g : store.seed.getAsJsonArray("ai_chat_models")) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("models")) {
                    if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * DELETE .../stories/{uuid}/dialogs: the user's story is cleared and starts again with the character's greeting;
     * UgcTransactionsResponse with the removal (type 102, the cleared dialogs' uuids) and the greeting added (type 200).
     */
    private static Response resetDialogs(Request req, Store store, JsonObject story) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!story.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonArray dialogs = story.getAsJsonArray("dialogs");
        JsonArray removed = new JsonArray();
        for (int i = 0; i < dialogs.size(); i++) {
            removed.add(dialog(story, i).get("uuid"));
        }
        int from = version(story);
        story.addProperty("dialog_base", (story.has("dialog_base") ? story.get("dialog_base").getAsInt() : 0) + dialogs.size());
        story.add("dialogs", new JsonArray());
        story.addProperty("version", from + 1);
        JsonObject delta = new JsonObject();
        delta.add("dialog_uuids", removed);
        JsonArray transactions = new JsonArray();
        transactions.add(transaction(story, delta, 102, from));
        JsonObject c = character(store, story.get("character_uuid").getAsString());
        if (c.has("greeting") && !c.get("greeting").getAsString().isEmpty()) {
            transactions.add(addDialog(story, line("ai", c.get("greeting").getAsString())));
        }
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    private static JsonObject actionConf(Store store, String action) {
        JsonObject all = store.seed.getAsJsonObject("ai_chat_actions");
        return all != null && all.has(action) ? all.getAsJsonObject(action) : new JsonObject();
    }

    /** The user's uses of the action today, in the user's private ai_chat_action_usage ("date action" to a count). */
    private static JsonPrimitive usage(Store store, JsonObject user, String action) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("ai_chat_action_usage")) {
            priv.add("ai_chat_action_usage", new JsonObject());
        }
        String key = java.time.LocalDate.now() + " " + action;
        JsonObject usage = priv.getAsJsonObject("ai_chat_action_usage");
        return usage.has(key) ? usage.getAsJsonPrimitive(key) : new JsonPrimitive(0);
    }

    /**
     * GET .../dialogs/{dialog}/inner-voice (InnerVoiceResult: output once unlocked, else error_message) or
     * /inspirations (AiChatActionInspirationsResponse: the story's inspirations for the dialog, none when there are
     * none), and POST .../inner-voice {using_xyg}: the unlock (AiChatActionInnerVoiceResponse: content), on the user's
     * own story's AI dialog.
     */
    private static Response dialogAction(Request req, Store store, JsonObject story, String dialogUuid, String action, boolean unlock) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        int index = lineIndex(story, dialogUuid);
        if (!story.get("user_uuid").equals(req.user.get("uuid")) || index < 0) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        JsonObject saved = story.has(action.equals("inner-voice") ? "inner_voices" : "inspirations")
                ? story.getAsJsonObject(action.equals("inner-voice") ? "inner_voices" : "inspirations") : new JsonObject();
        JsonObject data = new JsonObject();
        if (action.equals("inspirations")) {
            data.add("inspirations", saved.has(dialogUuid) ? saved.get(dialogUuid) : new JsonArray());
            data.addProperty("is_loading", false);
            return Response.ok(data);
        }
        if (!unlock) {
            if (saved.has(dialogUuid)) {
                data.add("output", saved.get(dialogUuid));
            } else {
                data.addProperty("error_message", "心声尚未解锁");
            }
            return Response.ok(data);
        }
        JsonArray line = story.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        if (!line.get(0).getAsString().equals("ai")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "only the character's lines have an inner voice");
        }
        if (!saved.has(dialogUuid)) {
            if ("true".equals(req.param("using_xyg"))) {
                return PayHandlers.refuseXygPurchase(store, req.user, actionConf(store, "generate_inner_voice").get("xyg_price").getAsLong());
            }
            Response refused = spend(store, req.user, "generate_inner_voice", 108, "今日心声次数已用完");
            if (refused != null) {
                return refused;
            }
            String before = userLineBefore(story, index);
            String name = character(store, story.get("character_uuid").getAsString()).get("name").getAsString();
            saved.addProperty(dialogUuid, name + "心想：说出「" + line.get(1).getAsString() + "」的时候，"
                    + (before == null ? "其实有点紧张。" : "我一直在想你那句「" + before + "」。"));
            story.add("inner_voices", saved);
        }
        data.add("content", saved.get(dialogUuid));
        data.addProperty("is_loading", false);
        return Response.ok(data);
    }

    /** The user's last line before the story's line at index, or null. */
    private static String userLineBefore(JsonObject story, int index) {
        String before = null;
        for (int i = 0; i < index; i++) {
            JsonArray l = story.getAsJsonArray("dialogs").get(i).getAsJsonArray();
            before = l.get(0).getAsString().equals("user") ? l.get(1).getAsString() : before;
        }
        return before;
    }

    /** AiChatActionPreflightResponse of an action: the chat credits it takes, its daily limit and the user's use today. */
    private static Response preflight(Store store, JsonObject user, String action) {
        JsonObject conf = actionConf(store, action);
        JsonObject data = new JsonObject();
        data.add("chat_credit_consumed", conf.get("chat_credit_consumed"));
        data.add("daily_limit", conf.get("daily_limit"));
        data.addProperty("daily_usage", usage(store, user, action).getAsInt());
        return Response.ok(data);
    }

    /**
     * Takes the action's chat credits from the user's remaining chat count (ai_chat_limit_info) and counts today's use;
     * null when taken, else the refusal: the daily limit reached (limitCode, AiChatActionErrorResponse offering the
     * unlock by xyg) or the credits short (107).
     */
    private static Response spend(Store store, JsonObject user, String action, int limitCode, String limitMessage) {
        JsonObject conf = actionConf(store, action);
        int used = usage(store, user, action).getAsInt();
        if (used >= conf.get("daily_limit").getAsInt()) {
            Response limited = Response.error(limitCode, limitMessage);
            JsonObject limit = new JsonObject();
            limit.addProperty("action", action);
            limit.add("daily_limit", conf.get("daily_limit"));
            limit.addProperty("daily_usage", used);
            limit.add("xyg_price", conf.get("xyg_price"));
            JsonArray options = new JsonArray();
            options.add("xyg");
            limit.add("unlock_options", options);
            limited.data = limit;
            return limited;
        }
        JsonObject info = store.privateOf(user).getAsJsonObject("ai_chat_limit_info");
        long left = info != null && info.has("remaining_chat_count") ? info.get("remaining_chat_count").getAsLong() : 0;
        long price = conf.get("chat_credit_consumed").getAsLong();
        if (left < price) {
            return Response.error(107, "AI互动次数不足");
        }
        if (info != null) {
            info.addProperty("remaining_chat_count", left - price);
        }
        store.privateOf(user).getAsJsonObject("ai_chat_action_usage").addProperty(java.time.LocalDate.now() + " " + action, used + 1);
        return null;
    }

    /**
     * DELETE .../dialogs/{dialog}: the dialog taken out of the user's story (UgcTransactionsResponse: its removal, 102).
     * POST .../dialogs/{dialog}/action-preflight {action}: the action's preflight. POST .../dialogs/{dialog} {action,
     * using_xyg, text}: the action (seed key ai_chat_actions) paid as the inner voice is (using_xyg refused, the limit
     * reached 11001), answering its transactions: edit_dialog writes the text, regenerate_dialog the character's line
     * computed again (201), continue_generate_dialog adds the character's next line (200); generate_inspirations keeps
     * the replies the dialog's inspirations then read.
     */
    private static Response dialogEdit(Request req, Store store, JsonObject story, String dialogUuid, boolean preflight) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        int index = lineIndex(story, dialogUuid);
        if (!story.get("user_uuid").equals(req.user.get("uuid")) || index < 0) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        JsonObject data = new JsonObject();
        JsonArray transactions = new JsonArray();
        data.add("transactions", transactions);
        int from = version(story);
        JsonObject delta = new JsonObject();
        if (req.method.equals("DELETE")) {
            delta.add("dialog_uuids", removeLines(story, index, index));
            delta.addProperty("dialog_count", story.getAsJsonArray("dialogs").size());
            story.addProperty("version", from + 1);
            transactions.add(transaction(story, delta, 102, from));
            return Response.ok(data);
        }
        String action = req.param("action") == null ? "" : req.param("action");
        if (preflight) {
            return preflight(store, req.user, action);
        }
        JsonArray line = story.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        String text = req.param("text") == null ? "" : req.param("text").trim();
        String name = character(store, story.get("character_uuid").getAsString()).get("name").getAsString();
        String before = userLineBefore(story, index);
        String result;
        switch (action) {
            case "edit_dialog":
                result = text;
                break;
            case "regenerate_dialog":
                result = name + "换了个说法：" + (before == null ? "欢迎你来。" : "你说「" + before + "」，我想再好好回答你一次。");
                break;
            case "continue_generate_dialog":
                result = name + "接着说：刚才那句「" + line.get(1).getAsString() + "」还没说完呢。";
                break;
            case "generate_inspirations":
                result = null;
                break;
            default:
                return Response.error(Handlers.CODE_BAD_INPUT, "no such action");
        }
        if (action.equals("edit_dialog") ? text.isEmpty() : !line.get(0).getAsString().equals("ai")) {
            return Response.error(Handlers.CODE_BAD_INPUT, action.equals("edit_dialog") ? "empty text" : "only the character's lines");
        }
        if ("true".equals(req.param("using_xyg"))) {
            return PayHandlers.refuseXygPurchase(store, req.user, actionConf(store, action).get("xyg_price").getAsLong());
        }
        Response refused = spend(store, req.user, action, 11001, "今日次数已用完");
        if (refused != null) {
            return refused;
        }
        if (result == null) {
            JsonObject saved = story.has("inspirations") ? story.getAsJsonObject("inspirations") : new JsonObject();
            JsonArray replies = new JsonArray();
            for (String r : new String[] {"然后呢？", "为什么这么说？", name + "，我想多听你说说"}) {
                replies.add(r);
            }
            saved.add(dialogUuid, replies);
            story.add("inspirations", saved);
        } else if (action.equals("continue_generate_dialog")) {
            transactions.add(addDialog(story, line("ai", result)));
        } else {
            line.set(1, new JsonPrimitive(result));
            story.addProperty("version", from + 1);
            delta.add("dialog", dialog(story, index));
            delta.addProperty("dialog_count", story.getAsJsonArray("dialogs").size());
            transactions.add(transaction(story, delta, 201, from));
        }
        return Response.ok(data);
    }

    /** Appends a line to the story: the dialog-added transaction (type 200) from the story's version to the next. */
    private static JsonObject addDialog(JsonObject story, JsonArray line) {
        JsonArray dialogs = story.getAsJsonArray("dialogs");
        int from = version(story);
        dialogs.add(line);
        story.addProperty("version", from + 1);
        JsonObject delta = new JsonObject();
        delta.add("dialog", dialog(story, dialogs.size() - 1));
        delta.addProperty("dialog_count", dialogs.size());
        return transaction(story, delta, 200, from);
    }

    private static JsonObject transaction(JsonObject story, JsonObject delta, int type, int from) {
        JsonObject t = new JsonObject();
        t.add("delta", delta);
        t.add("story_uuid", story.get("uuid"));
        t.addProperty("type", type);
        t.addProperty("from_version", from);
        t.addProperty("to_version", from + 1);
        return t;
    }

    /**
     * POST .../stories/{uuid}/dialogs {text}: the user's text, then the character's answer, appended to the story;
     * UgcTransactionsResponse with one dialog-added transaction (type 200) for each.
     */
    private static Response sendDialog(Request req, Store store, String storyUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject story = storyByUuid(store, storyUuid);
        if (!story.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        String text = req.json == null || !req.json.has("text") ? "" : req.json.get("text").getAsString().trim();
        if (text.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty text");
        }
        JsonObject c = character(store, story.get("character_uuid").getAsString());
        JsonArray dialogs = story.getAsJsonArray("dialogs");
        String previous = null;
        int turn = 1;
        for (JsonElement e : dialogs) {
            if (e.getAsJsonArray().get(0).getAsString().equals("user")) {
                previous = e.getAsJsonArray().get(1).getAsString();
                turn++;
            }
        }
        String answer = "我是" + c.get("name").getAsString() + "。这是我们的第" + turn + "轮对话，你说「" + text + "」"
                + (previous == null ? "。" : "；上一轮你说「" + previous + "」，我还记得。");
        JsonArray transactions = new JsonArray();
        for (JsonArray line : new JsonArray[] {line("user", text), line("ai", answer)}) {
            transactions.add(addDialog(story, line));
        }
        c.addProperty("dialog_count", count(c, "dialog_count") + 2);
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }
}
