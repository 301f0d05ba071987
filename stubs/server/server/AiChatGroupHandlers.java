// Stand-in API server: the AI group chats (seed key ai_chat_groups: each group's story uuid, chat uuid, user, name,
// prompt, members as {ai_character_uuid, status} and dialogs, oldest first, as [the speaking character's uuid or
// "user", text]) and the user's chat list of the notify tab's AI page (the groups and the one-character chats of
// ai_chat_stories, newest first). A group answers for its chat info, story, settings, a message sent (each member the
// message mentions, else every active member, answers at once; the answer is computed from the group's story: the
// member's name, the turn, the text and the member's own last line), its member changes (a character invited becomes
// an active member) and its settings saved (read back by its settings). A new group (the invite page's create) of the
// characters chosen, named after them, is the user's and answers as its story.
// A group's dialog deleted, or burnt up to one; a chat deleted (leaving the list), pinned or unpinned (the user's pins).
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

final class AiChatGroupHandlers {
    private static final Pattern STORY = Pattern.compile("/v13/ai/ugc/stories/([^/]+)");
    private static final Pattern CHAT_INFO = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/chat-info");
    private static final Pattern SETTINGS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/settings");
    private static final Pattern DIALOGS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs");
    private static final Pattern MEMBERS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/group/members");
    private static final Pattern DIALOG = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs/([^/]+)");
    private static final Pattern BURN = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/burn");
    private static final Pattern CHAT = Pattern.compile("/v13/user/ai/chats/([^/]+)(/pin)?");
    /** A mention in a sent text: "@[escaped name](character uuid)" (MentionSpans). */
    private static final Pattern MENTION = Pattern.compile("@\\[((?:\\\\.|[^\\\\\\]])*)\\]\\(([^)]*)\\)");
    /** Chats in a page of the chat list when the app names no count. */
    private static final int PAGE_SIZE = 20;

    private AiChatGroupHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v13/user/ai/chats")) {
            return chats(req, store);
        }
        if (req.method.equals("POST") && req.path.equals("/v13/ai/ugc/stories/group")) {
            return createGroup(req, store);
        }
        Matcher m;
        if ((m = CHAT.matcher(req.path)).matches() && (req.method.equals("DELETE") || req.method.equals("POST") && m.group(2) != null)) {
            return chatAction(req, store, m.group(1), m.group(2) != null);
        }
        // The story routes answer for the seed's groups only; the other stories are left to the other areas.
        if (req.method.equals("DELETE") && (m = DIALOG.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return removeDialogs(req, store, group(store, m.group(1)), m.group(2), false);
        }
        if (req.method.equals("POST") && (m = BURN.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return removeDialogs(req, store, group(store, m.group(1)), req.param("up_to_dialog_uuid"), true);
        }
        if (req.method.equals("GET") && (m = CHAT_INFO.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return chatInfo(req, store, group(store, m.group(1)));
        }
        if (req.method.equals("GET") && (m = SETTINGS.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return settings(req, store, group(store, m.group(1)));
        }
        if (req.method.equals("PATCH") && (m = SETTINGS.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return updateSettings(req, store, group(store, m.group(1)));
        }
        if (req.method.equals("GET") && (m = STORY.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return story(req, store, group(store, m.group(1)));
        }
        if (req.method.equals("POST") && (m = DIALOGS.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return sendDialog(req, store, group(store, m.group(1)));
        }
        if (req.method.equals("PATCH") && (m = MEMBERS.matcher(req.path)).matches() && group(store, m.group(1)) != null) {
            return updateMembers(req, store, group(store, m.group(1)));
        }
        return null;
    }

    private static JsonArray groups(Store store) {
        if (!store.seed.has("ai_chat_groups")) {
            store.seed.add("ai_chat_groups", new JsonArray());
        }
        return store.seed.getAsJsonArray("ai_chat_groups");
    }

    private static JsonObject group(Store store, String storyUuid) {
        for (JsonElement e : groups(store)) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(storyUuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The group's own character of a member (the story's character uuid, UgcCharacterBean). */
    private static String storyCharacterUuid(JsonObject group, String characterUuid) {
        return group.get("uuid").getAsString() + "-" + characterUuid;
    }

    private static String userCharacterUuid(JsonObject group) {
        return "aiu-" + group.get("user_uuid").getAsString();
    }

    private static List<JsonObject> members(JsonObject group, boolean activeOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            if (!activeOnly || member.get("status").getAsString().equals("active")) {
                list.add(member);
            }
        }
        return list;
    }

    private static boolean owns(Request req, JsonObject group) {
        return req.user != null && group.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString());
    }

    /** AiChatInfo2Bean of a group: its members with their story characters. */
    private static JsonObject groupInfo(JsonObject group) {
        JsonObject info = new JsonObject();
        info.add("uuid", group.get("chat_uuid"));
        info.addProperty("chat_type", "group");
        info.add("ugc_story_uuid", group.get("uuid"));
        info.add("group_name", group.get("group_name"));
        info.add("group_prompt", group.get("group_prompt"));
        JsonArray members = new JsonArray();
        for (JsonObject m : members(group, false)) {
            JsonObject member = m.deepCopy();
            member.addProperty("ugc_story_character_uuid", storyCharacterUuid(group, m.get("ai_character_uuid").getAsString()));
            members.add(member);
        }
        info.add("members", members);
        JsonArray dialogs = group.getAsJsonArray("dialogs");
        if (dialogs.size() > 0) {
            info.add("last_dialog_content", dialogs.get(dialogs.size() - 1).getAsJsonArray().get(1));
        }
        info.add("update_time", group.get("update_time"));
        return info;
    }

    /**
     * AiChatPage2Response: the user's chats, newest first (update_time; a one-character chat of ai_chat_stories has
     * its story's, else 0), a page from the cursor (the offset of its first chat), with the chats' characters; the
     * first page also names the pinned ones (pinned_ai_chat_uuids).
     */
    private static Response chats(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String me = req.user.get("uuid").getAsString();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : groups(store)) {
            if (e.getAsJsonObject().get("user_uuid").getAsString().equals(me)) {
                all.add(groupInfo(e.getAsJsonObject()));
            }
        }
        if (store.seed.has("ai_chat_stories")) {
            for (JsonElement e : store.seed.getAsJsonArray("ai_chat_stories")) {
                JsonObject s = e.getAsJsonObject();
                if (!s.get("user_uuid").getAsString().equals(me)) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("uuid", "aichat-" + s.get("uuid").getAsString());
                info.addProperty("chat_type", "single");
                info.add("ugc_story_uuid", s.get("uuid"));
                info.add("character_uuid", s.get("character_uuid"));
                JsonArray dialogs = s.getAsJsonArray("dialogs");
                if (dialogs.size() > 0) {
                    info.add("last_dialog_content", dialogs.get(dialogs.size() - 1).getAsJsonArray().get(1));
                }
                info.addProperty("update_time", s.has("update_time") ? s.get("update_time").getAsLong() : 0);
                all.add(info);
            }
        }
        if (req.param("chat_type") != null) {
            all.removeIf(c -> !c.get("chat_type").getAsString().equals(req.param("chat_type")));
        }
        all.sort(Comparator.comparingLong((JsonObject c) -> c.get("update_time").getAsLong()).reversed());
        int from;
        int count;
        try {
            from = req.param("cursor") == null ? 0 : Integer.parseInt(req.param("cursor"));
            count = req.param("count") == null ? PAGE_SIZE : Integer.parseInt(req.param("count"));
        } catch (NumberFormatException e) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        if (from < 0 || count <= 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        int to = Math.min(all.size(), from + count);
        JsonArray uuids = new JsonArray();
        List<JsonObject> shown = new ArrayList<>(all.subList(Math.min(from, all.size()), to));
        for (JsonObject c : shown) {
            uuids.add(c.get("uuid"));
        }
        // The first page names the user's pinned chats (newest pin first), their infos with the page's.
        JsonArray pinned = new JsonArray();
        JsonArray pins = pins(store, req);
        for (int i = pins.size() - 1; from == 0 && i >= 0; i--) {
            for (JsonObject c : all) {
                if (c.get("uuid").equals(pins.get(i))) {
                    pinned.add(c.get("uuid"));
                    if (!shown.contains(c)) {
                        shown.add(c);
                    }
                }
            }
        }
        JsonArray infos = new JsonArray();
        Set<String> characterUuids = new LinkedHashSet<>();
        for (JsonObject c : shown) {
            infos.add(c);
            if (c.has("character_uuid")) {
                characterUuids.add(c.get("character_uuid").getAsString());
            }
            if (c.has("members")) {
                for (JsonElement m : c.getAsJsonArray("members")) {
                    characterUuids.add(m.getAsJsonObject().get("ai_character_uuid").getAsString());
                }
            }
        }
        JsonArray characters = new JsonArray();
        for (String uuid : characterUuids) {
            JsonObject c = AiChatHandlers.character(store, uuid);
            if (c != null) {
                characters.add(c);
            }
        }
        JsonObject page = new JsonObject();
        boolean more = to < all.size();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("ai_chat_uuids", page);
        data.add("ai_chat_infos", infos);
        data.add("ai_characters", characters);
        if (from == 0) {
            JsonObject pinnedPage = new JsonObject();
            pinnedPage.addProperty("cursor", "");
            pinnedPage.addProperty("hasmore", false);
            pinnedPage.add("list", pinned);
            data.add("pinned_ai_chat_uuids", pinnedPage);
        }
        return Response.ok(data);
    }

    /** The uuids of the chats the user pinned, oldest pin first (private ai_chat_pins, kept once one is pinned). */
    private static JsonArray pins(Store store, Request req) {
        JsonArray pins = store.privateOf(req.user).getAsJsonArray("ai_chat_pins");
        return pins == null ? new JsonArray() : pins;
    }

    /**
     * DELETE /v13/user/ai/chats/{chat}: the user's chat (a group, or a one-character chat's story: "aichat-" and its
     * uuid) is deleted and leaves the list; POST .../{chat}/pin pins it, DELETE .../pin unpins it. No data.
     */
    private static Response chatAction(Request req, Store store, String chatUuid, boolean pin) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        for (String key : new String[] {"ai_chat_groups", "ai_chat_stories"}) {
            JsonArray rows = store.seed.has(key) ? store.seed.getAsJsonArray(key) : new JsonArray();
            for (JsonElement e : rows) {
                JsonObject c = e.getAsJsonObject();
                String uuid = c.has("chat_uuid") ? c.get("chat_uuid").getAsString() : "aichat-" + c.get("uuid").getAsString();
                if (uuid.equals(chatUuid) && owns(req, c)) {
                    JsonArray pins = pins(store, req);
                    pins.remove(new JsonPrimitive(chatUuid));
                    if (!pin) {
                        rows.remove(c);
                    } else if (req.method.equals("POST")) {
                        pins.add(chatUuid);
                        store.privateOf(req.user).add("ai_chat_pins", pins);
                    }
                    return Response.ok(new JsonObject());
                }
            }
        }
        return Response.error(Handlers.CODE_NOT_FOUND, "no such chat");
    }

    /**
     * DELETE .../dialogs/{dialog}: the dialog taken out of the group's story (UgcTransactionsResponse: its removal,
     * 102); POST .../burn {up_to_dialog_uuid}: the dialogs up to that one burnt (taken out), no data; a burn sent
     * using_xyg is refused unpaid (PayHandlers.refuseXygPurchase), nothing burnt.
     */
    private static Response removeDialogs(Request req, Store store, JsonObject group, String dialogUuid, boolean burn) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        int index = dialogUuid == null ? -1 : AiChatHandlers.lineIndex(group, dialogUuid);
        if (index < 0) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        if (burn && "true".equals(req.param("using_xyg"))) {
            return PayHandlers.refuseXygPurchase(store, req.user, 0);
        }
        int from = version(group);
        JsonObject delta = new JsonObject();
        delta.add("dialog_uuids", AiChatHandlers.removeLines(group, burn ? 0 : index, index));
        delta.addProperty("dialog_count", group.getAsJsonArray("dialogs").size());
        JsonArray transactions = new JsonArray();
        transactions.add(transaction(group, delta, 102, from));
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(burn ? new JsonObject() : data);
    }

    /**
     * POST /v13/ai/ugc/stories/group {character_uuids}: a new group of the user's with the characters as its active
     * members, named after them, with no dialogs yet; answers ChatResponse (its story_uuid opens it).
     */
    private static Response createGroup(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        List<String> chosen = uuids(req, "character_uuids");
        List<String> names = new ArrayList<>();
        JsonArray members = new JsonArray();
        for (String uuid : new LinkedHashSet<>(chosen)) {
            JsonObject c = AiChatHandlers.character(store, uuid);
            if (c == null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no such character");
            }
            names.add(c.get("name").getAsString());
            JsonObject member = new JsonObject();
            member.addProperty("ai_character_uuid", uuid);
            member.addProperty("status", "active");
            members.add(member);
        }
        if (members.size() == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no characters");
        }
        String me = req.user.get("uuid").getAsString();
        int n = groups(store).size() + 1;
        while (group(store, "aisg-" + me + "-" + n) != null) {
            n++;
        }
        JsonObject group = new JsonObject();
        group.addProperty("uuid", "aisg-" + me + "-" + n);
        group.addProperty("chat_uuid", "aicg-" + me + "-" + n);
        group.addProperty("user_uuid", me);
        group.addProperty("group_name", String.join("、", names));
        group.addProperty("group_prompt", "");
        group.addProperty("update_time", System.currentTimeMillis());
        group.add("members", members);
        group.add("dialogs", new JsonArray());
        groups(store).add(group);
        return story(req, store, group);
    }

    /** AiChatInfo2Response of a group: the chat (current) and every member's character. */
    private static Response chatInfo(Request req, Store store, JsonObject group) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonArray infos = new JsonArray();
        infos.add(groupInfo(group));
        JsonArray characters = new JsonArray();
        for (JsonObject m : members(group, false)) {
            JsonObject c = AiChatHandlers.character(store, m.get("ai_character_uuid").getAsString());
            if (c != null) {
                characters.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("current_ai_chat_info_uuid", group.get("chat_uuid"));
        data.add("ai_chat_infos", infos);
        data.add("ai_characters", characters);
        return Response.ok(data);
    }

    /** AiChatSettingResponse of a group: its name, prompt and burn policy, the name it calls the user. */
    private static Response settings(Request req, Store store, JsonObject group) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonObject data = new JsonObject();
        data.add("user_nickname", req.user.get("name"));
        data.add("group_name", group.get("group_name"));
        data.add("group_prompt", group.get("group_prompt"));
        data.addProperty("burn_policy", "off");
        if (group.has("settings")) {
            for (java.util.Map.Entry<String, JsonElement> entry : group.getAsJsonObject("settings").entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        return Response.ok(data);
    }

    /**
     * PATCH .../stories/{uuid}/settings: the group's name and prompt are written to the group, the other keys given
     * (the name it calls the user, the burn policy, ...) to its settings, which the settings read back; no data.
     */
    private static Response updateSettings(Request req, Store store, JsonObject group) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        if (req.json == null || req.json.size() == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no settings");
        }
        if (!group.has("settings")) {
            group.add("settings", new JsonObject());
        }
        for (java.util.Map.Entry<String, JsonElement> entry : req.json.entrySet()) {
            if (entry.getKey().equals("group_name") || entry.getKey().equals("group_prompt")) {
                group.add(entry.getKey(), entry.getValue());
            } else {
                group.getAsJsonObject("settings").add(entry.getKey(), entry.getValue());
            }
        }
        return Response.ok(null);
    }

    /** AiChatDialogBean of the group's dialog at index. */
    private static JsonObject dialog(JsonObject group, int index) {
        JsonArray line = group.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        String who = line.get(0).getAsString();
        boolean ai = !who.equals("user");
        JsonObject d = new JsonObject();
        d.addProperty("uuid", AiChatHandlers.lineUuid(group, index));
        d.addProperty("type", "text");
        d.addProperty("character_uuid", ai ? storyCharacterUuid(group, who) : userCharacterUuid(group));
        d.add("text", line.get(1));
        d.addProperty("is_ai_generated", ai);
        return d;
    }

    /**
     * ChatResponse of a group (no_dialogs leaves its dialogs out): the story (AiChatStoryBean, its version counting
     * its dialogs' changes and member changes, so a screen that syncs by version reloads after either) with every member's story character (role 2) and the user's (role 1).
     */
    private static Response story(Request req, Store store, JsonObject group) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonArray characters = new JsonArray();
        for (JsonObject m : members(group, false)) {
            JsonObject c = AiChatHandlers.character(store, m.get("ai_character_uuid").getAsString());
            JsonObject ch = new JsonObject();
            ch.addProperty("uuid", storyCharacterUuid(group, c.get("uuid").getAsString()));
            ch.add("name", c.get("name"));
            ch.add("avatar_uuid", c.get("avatar_image_uuid"));
            ch.addProperty("role", 2);
            characters.add(ch);
        }
        JsonObject user = store.users.get(group.get("user_uuid").getAsString());
        JsonObject me = new JsonObject();
        me.addProperty("uuid", userCharacterUuid(group));
        me.add("name", user.get("name"));
        if (user.has("avatar_uuid")) {
            me.add("avatar_uuid", user.get("avatar_uuid"));
        }
        me.addProperty("role", 1);
        characters.add(me);
        int count = group.getAsJsonArray("dialogs").size();
        JsonArray dialogs = new JsonArray();
        for (int i = 0; !"true".equals(req.param("no_dialogs")) && i < count; i++) {
            dialogs.add(dialog(group, i));
        }
        JsonObject bean = new JsonObject();
        bean.add("uuid", group.get("uuid"));
        bean.add("characters", characters);
        bean.add("dialogs", dialogs);
        bean.addProperty("version", version(group));
        bean.addProperty("dialog_count", count);
        JsonArray list = new JsonArray();
        list.add(bean);
        JsonObject data = new JsonObject();
        data.add("uuid", group.get("uuid"));
        data.add("story_uuid", group.get("uuid"));
        // No socket is served: the answers come with the send's transactions.
        data.addProperty("websocket_url", "");
        data.add("stories", list);
        return Response.ok(data);
    }

    /**
     * POST .../stories/{uuid}/dialogs {text}: the user's text, then the answer of each active member it mentions (of
     * every active member when it mentions none), appended to the group's story; UgcTransactionsResponse with one
     * dialog-added transaction (type 200) for each, versions counting dialogs.
     */
    private static Response sendDialog(Request req, Store store, JsonObject group) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        String text = req.json == null || !req.json.has("text") ? "" : req.json.get("text").getAsString().trim();
        if (text.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty text");
        }
        Set<String> mentioned = new LinkedHashSet<>();
        Matcher mention = MENTION.matcher(text);
        StringBuffer plain = new StringBuffer();
        while (mention.find()) {
            mentioned.add(mention.group(2));
            mention.appendReplacement(plain, Matcher.quoteReplacement("@" + mention.group(1).replaceAll("\\\\(.)", "$1")));
        }
        mention.appendTail(plain);
        List<JsonObject> speakers = new ArrayList<>();
        for (JsonObject m : members(group, true)) {
            if (mentioned.isEmpty() || mentioned.contains(m.get("ai_character_uuid").getAsString())) {
                speakers.add(m);
            }
        }
        JsonArray dialogs = group.getAsJsonArray("dialogs");
        int turn = 1;
        for (JsonElement e : dialogs) {
            if (e.getAsJsonArray().get(0).getAsString().equals("user")) {
                turn++;
            }
        }
        List<JsonArray> lines = new ArrayList<>();
        lines.add(line("user", text));
        for (JsonObject m : speakers) {
            String uuid = m.get("ai_character_uuid").getAsString();
            String own = null;
            for (JsonElement e : dialogs) {
                if (e.getAsJsonArray().get(0).getAsString().equals(uuid)) {
                    own = e.getAsJsonArray().get(1).getAsString();
                }
            }
            lines.add(line(uuid, "我是" + AiChatHandlers.character(store, uuid).get("name").getAsString() + "。这是群里的第" + turn
                    + "轮，你说「" + plain + "」" + (own == null ? "。" : "；我上次说的是「" + own + "」。")));
        }
        JsonArray transactions = new JsonArray();
        for (JsonArray line : lines) {
            int from = version(group);
            dialogs.add(line);
            JsonObject delta = new JsonObject();
            delta.add("dialog", dialog(group, dialogs.size() - 1));
            delta.addProperty("dialog_count", dialogs.size());
            transactions.add(transaction(group, delta, 200, from));
        }
        group.addProperty("update_time", System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        return Response.ok(data);
    }

    private static JsonArray line(String who, String text) {
        JsonArray line = new JsonArray();
        line.add(who);
        line.add(text);
        return line;
    }

    /**
     * PATCH .../group/members {add_ai_character_uuids, remove_ai_character_uuids}: the added characters become active
     * members (joining if new), the removed ones leave (status "removed"); a group keeps one member at least. Each
     * change counts in the story's version.
     */
    private static Response updateMembers(Request req, Store store, JsonObject group) {
        if (!owns(req, group)) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        List<String> add = uuids(req, "add_ai_character_uuids");
        List<String> remove = uuids(req, "remove_ai_character_uuids");
        for (String uuid : add) {
            if (AiChatHandlers.character(store, uuid) == null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no such character");
            }
        }
        int active = 0;
        for (JsonObject m : members(group, false)) {
            String uuid = m.get("ai_character_uuid").getAsString();
            boolean on = add.contains(uuid) || (m.get("status").getAsString().equals("active") && !remove.contains(uuid));
            active += on ? 1 : 0;
        }
        for (String uuid : add) {
            boolean known = false;
            for (JsonObject m : members(group, false)) {
                known |= m.get("ai_character_uuid").getAsString().equals(uuid);
            }
            active += known ? 0 : 1;
        }
        if (active == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "a group keeps one member");
        }
        for (String uuid : add) {
            JsonObject found = null;
            for (JsonObject m : members(group, false)) {
                if (m.get("ai_character_uuid").getAsString().equals(uuid)) {
                    found = m;
                }
            }
            if (found == null) {
                found = new JsonObject();
                found.addProperty("ai_character_uuid", uuid);
                group.getAsJsonArray("members").add(found);
            }
            found.addProperty("status", "active");
        }
        for (JsonObject m : members(group, false)) {
            if (remove.contains(m.get("ai_character_uuid").getAsString()) && !add.contains(m.get("ai_character_uuid").getAsString())) {
                m.addProperty("status", "removed");
            }
        }
        group.addProperty("member_changes", memberChanges(group) + 1);
        return Response.ok(new JsonObject());
    }

    private static int memberChanges(JsonObject group) {
        return group.has("member_changes") ? group.get("member_changes").getAsInt() : 0;
    }

    /** The group's story version: a step for each line added or taken out (dialog_base) and each member change. */
    private static int version(JsonObject group) {
        int removed = group.has("dialog_base") ? group.get("dialog_base").getAsInt() : 0;
        return group.getAsJsonArray("dialogs").size() + 2 * removed + memberChanges(group);
    }

    private static JsonObject transaction(JsonObject group, JsonObject delta, int type, int from) {
        JsonObject t = new JsonObject();
        t.add("delta", delta);
        t.add("story_uuid", group.get("uuid"));
        t.addProperty("type", type);
        t.addProperty("from_version", from);
        t.addProperty("to_version", version(group));
        return t;
    }

    private static List<String> uuids(Request req, String key) {
        List<String> list = new ArrayList<>();
        if (req.json != null && req.json.has(key)) {
            for (JsonElement e : req.json.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }
}
