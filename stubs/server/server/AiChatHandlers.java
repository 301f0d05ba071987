// Stand-in API server: the AI characters (seed key ai_characters): the AI home tab's character pages (by index tab or
// by tag), a character's page bean, and the chat of a user with one character (seed key ai_chat_stories: each story's
// user, character and dialogs, oldest first, as ["ai" or "user", text]): the story (made with the character's greeting
// when the user first enters it), its settings, and a message sent, which the character answers at once; the answer
// is computed from the story (the character's name, the turn, the text sent and the user's turn before it).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            return characterPage(store, character(store, m.group(1)));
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
        if (req.method.equals("POST") && (m = STORY_DIALOGS.matcher(req.path)).matches() && storyByUuid(store, m.group(1)) != null) {
            return sendDialog(req, store, m.group(1));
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

    /** AiCharacterResponse: the character and its author. */
    private static Response characterPage(Store store, JsonObject c) {
        JsonObject data = new JsonObject();
        data.add("character_uuid", c.get("uuid"));
        JsonArray list = new JsonArray();
        list.add(c);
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

    /** AiChatDialogBean of the story's dialog at index. */
    private static JsonObject dialog(JsonObject story, int index) {
        JsonArray line = story.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        boolean ai = line.get(0).getAsString().equals("ai");
        JsonObject d = new JsonObject();
        d.addProperty("uuid", story.get("uuid").getAsString() + "-d" + index);
        d.addProperty("type", "text");
        d.addProperty("character_uuid", ai ? story.get("character_uuid").getAsString() : userCharacterUuid(story));
        d.add("text", line.get(1));
        d.addProperty("is_ai_generated", ai);
        return d;
    }

    /** ChatResponse: the story (AiChatStoryBean, its version the count of its dialogs) with its two characters. */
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
        bean.addProperty("version", count);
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
        return Response.ok(chatResponse(store, story == null ? newStory(store, req.user, c) : story, true));
    }

    /** AiChatSettingResponse of the user's chat with the character: the name the character calls the user. */
    private static Response settings(Request req, Store store, String characterUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject data = new JsonObject();
        data.add("user_nickname", req.user.get("name"));
        return Response.ok(data);
    }

    /**
     * POST .../stories/{uuid}/dialogs {text}: the user's text, then the character's answer, appended to the story;
     * UgcTransactionsResponse with one dialog-added transaction (type 200) for each, versions counting dialogs.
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
            int from = dialogs.size();
            dialogs.add(line);
            JsonObject delta = new JsonObject();
            delta.add("dialog", dialog(story, from));
            delta.addProperty("dialog_count", dialogs.size());
            JsonObject t = new JsonObject();
            t.add("delta", delta);
            t.add("story_uuid", story.get("uuid"));
            t.addProperty("type", 200);
            t.addProperty("from_version", from);
            t.addProperty("to_version", from + 1);
            transactions.add(t);
        }
        c.addProperty("dialog_count", count(c, "dialog_count") + 2);
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }
}
