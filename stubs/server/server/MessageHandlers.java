// Stand-in API server: direct messages from the seed's messages (threads between two users, each with its messages,
// oldest first): a user's threads (newest last message first), a thread's newest messages, older ones before a
// message (the cursor), newer ones after a message (the poll), and sending a message to a user (a text, an uploaded
// image or audio, or a shared AI character's card, which the thread's pages send with its character), and deleting one
// of a thread's messages; and deleting a thread from the user's list (until a newer message comes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class MessageHandlers {
    private static final Pattern THREAD = Pattern.compile("/v4/message/([^/]+)");
    private static final Pattern THREAD_HISTORY = Pattern.compile("/v4/message/([^/]+)/history");
    private static final Pattern THREAD_LOOP = Pattern.compile("/v4/message/([^/]+)/loop");
    private static final Pattern DELETE_MESSAGE = Pattern.compile("/v4/message/([^/]+)/delete_message");
    private static final Pattern DELETE_THREAD = Pattern.compile("/v4/message/([^/]+)/delete");
    /** Threads in a page of the thread list; messages in a page of a thread. */
    private static final int PAGE_SIZE = 20;

    /** Per store: the threads by uuid (uuid, users [two uuids], messages oldest first, read {user: time}). */
    private static final Map<Store, Map<String, JsonObject>> THREADS = new WeakHashMap<>();

    private MessageHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not a message route. */
    static Response dispatch(Request req, Store store) {
        Matcher m;
        if (req.method.equals("GET") && req.path.equals("/v4/message")) {
            return threads(req, store);
        }
        if (req.method.equals("POST") && req.path.equals("/v4/message/new")) {
            return newThread(req, store);
        }
        if (req.method.equals("POST") && req.path.equals("/v10/message/send")) {
            return send(req, store);
        }
        if (req.method.equals("GET") && (m = THREAD_HISTORY.matcher(req.path)).matches()) {
            return history(req, store, m.group(1));
        }
        if (req.method.equals("GET") && (m = THREAD_LOOP.matcher(req.path)).matches()) {
            return loop(req, store, m.group(1));
        }
        if (req.method.equals("GET") && (m = THREAD.matcher(req.path)).matches() && !m.group(1).equals("new")) {
            return thread(req, store, m.group(1));
        }
        if (req.method.equals("POST") && (m = DELETE_MESSAGE.matcher(req.path)).matches()) {
            return deleteMessage(req, store, m.group(1));
        }
        if (req.method.equals("POST") && (m = DELETE_THREAD.matcher(req.path)).matches()) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject thread = ownThread(req, store, m.group(1));
            if (thread == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such message thread");
            }
            // Kept per user ({user: the last message's time when deleted}): the thread leaves this user's list only.
            if (!thread.has("deleted")) {
                thread.add("deleted", new JsonObject());
            }
            thread.getAsJsonObject("deleted").addProperty(req.user.get("uuid").getAsString(), lastTime(thread));
            thread.getAsJsonObject("read").addProperty(req.user.get("uuid").getAsString(), lastTime(thread));
            return Response.ok(new JsonObject());
        }
        return null;
    }

    /**
     * Takes message_uuid out of the viewer's thread (MessageDetail2ViewModel.deleteMessage then drops it from the page):
     * the thread's pages and its last message no longer show it.
     */
    private static Response deleteMessage(Request req, Store store, String threadUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject thread = ownThread(req, store, threadUuid);
        if (thread == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such message thread");
        }
        int index = indexOf(messagesOf(thread), String.valueOf(req.param("message_uuid")));
        if (index < 0) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such message");
        }
        thread.getAsJsonArray("messages").remove(index);
        return Response.ok(new JsonObject());
    }

    private static Map<String, JsonObject> threadsOf(Store store) {
        return THREADS.computeIfAbsent(store, s -> {
            Map<String, JsonObject> byUuid = new LinkedHashMap<>();
            if (s.seed.has("messages")) {
                for (JsonElement e : s.seed.getAsJsonArray("messages")) {
                    JsonObject thread = e.getAsJsonObject().deepCopy();
                    for (JsonElement message : thread.getAsJsonArray("messages")) {
                        if (!message.getAsJsonObject().has("type")) {
                            message.getAsJsonObject().addProperty("type", "text");
                        }
                    }
                    thread.add("read", new JsonObject());
                    byUuid.put(thread.get("uuid").getAsString(), thread);
                }
            }
            return byUuid;
        });
    }

    private static boolean isMember(JsonObject thread, String userUuid) {
        for (JsonElement u : thread.getAsJsonArray("users")) {
            if (u.getAsString().equals(userUuid)) {
                return true;
            }
        }
        return false;
    }

    private static String otherOf(JsonObject thread, String userUuid) {
        JsonArray users = thread.getAsJsonArray("users");
        String first = users.get(0).getAsString();
        return first.equals(userUuid) ? users.get(1).getAsString() : first;
    }

    private static List<JsonObject> messagesOf(JsonObject thread) {
        List<JsonObject> list = new ArrayList<>();
        thread.getAsJsonArray("messages").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static long lastTime(JsonObject thread) {
        List<JsonObject> messages = messagesOf(thread);
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("create_time").getAsLong();
    }

    /** Whether [from] may message [to]: [to]'s message privacy setting over the seed's follows. */
    private static boolean allowed(Store store, String from, String to) {
        JsonObject priv = store.private_.get(to);
        JsonObject settings = priv == null ? null : priv.getAsJsonObject("settings");
        String type = settings != null && settings.has("message_privacy_type") ? settings.get("message_privacy_type").getAsString() : "all";
        boolean fan = follows(store, from, to);
        boolean followed = follows(store, to, from);
        switch (type) {
            case "none":
                return false;
            case "fans_only":
                return fan;
            case "following_only":
                return followed;
            case "friends_only":
                return fan && followed;
            default:
                return true;
        }
    }

    private static boolean follows(Store store, String follower, String followed) {
        if (store.seed.has("follows")) {
            for (JsonElement p : store.seed.getAsJsonArray("follows")) {
                JsonArray pair = p.getAsJsonArray();
                if (pair.get(0).getAsString().equals(follower) && pair.get(1).getAsString().equals(followed)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** MessageThreadBean as [viewer] sees it: the other user as target, the messages it has not read. */
    private static JsonObject threadBean(Store store, JsonObject thread, String viewer) {
        String target = otherOf(thread, viewer);
        long read = thread.getAsJsonObject("read").has(viewer) ? thread.getAsJsonObject("read").get(viewer).getAsLong() : 0;
        int unread = 0;
        String last = null;
        for (JsonObject message : messagesOf(thread)) {
            if (!message.get("from_user_uuid").getAsString().equals(viewer) && message.get("create_time").getAsLong() > read) {
                unread++;
            }
            last = message.get("uuid").getAsString();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("uuid", thread.get("uuid").getAsString());
        bean.addProperty("owner_uuid", viewer);
        bean.addProperty("target_uuid", target);
        bean.addProperty("unread_count", unread);
        if (last != null) {
            bean.addProperty("last_message_uuid", last);
        }
        bean.addProperty("allow_sending_message", allowed(store, viewer, target));
        return bean;
    }

    /** The thread between the two users, made when there is none yet. */
    private static JsonObject threadBetween(Store store, String a, String b) {
        Map<String, JsonObject> threads = threadsOf(store);
        for (JsonObject thread : threads.values()) {
            if (isMember(thread, a) && isMember(thread, b)) {
                return thread;
            }
        }
        JsonObject thread = new JsonObject();
        String uuid = "mt" + (threads.size() + 1);
        while (threads.containsKey(uuid)) {
            uuid = uuid + "x";
        }
        thread.addProperty("uuid", uuid);
        JsonArray users = new JsonArray();
        users.add(a);
        users.add(b);
        thread.add("users", users);
        thread.add("messages", new JsonArray());
        thread.add("read", new JsonObject());
        threads.put(uuid, thread);
        return thread;
    }

    /** The viewer's thread of that uuid, or null. */
    private static JsonObject ownThread(Request req, Store store, String threadUuid) {
        JsonObject thread = threadsOf(store).get(threadUuid);
        return thread != null && isMember(thread, req.user.get("uuid").getAsString()) ? thread : null;
    }

    /**
     * MessageThreadPageResponse: the user's threads that hold a message, newest last message first, from the offset
     * start; each with its target user and last message.
     */
    private static Response threads(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String viewer = req.user.get("uuid").getAsString();
        int start = 0;
        String param = req.param("start");
        if (param != null && !param.isEmpty()) {
            try {
                start = Integer.parseInt(param);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad start");
            }
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject thread : threadsOf(store).values()) {
            JsonObject deleted = thread.has("deleted") ? thread.getAsJsonObject("deleted") : new JsonObject();
            if (isMember(thread, viewer) && thread.getAsJsonArray("messages").size() > 0
                    && (!deleted.has(viewer) || deleted.get(viewer).getAsLong() < lastTime(thread))) {
                own.add(thread);
            }
        }
        own.sort(Comparator.comparingLong(MessageHandlers::lastTime).reversed());
        int from = Math.min(Math.max(start, 0), own.size());
        int to = Math.min(own.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray beans = new JsonArray();
        JsonArray messages = new JsonArray();
        JsonArray users = new JsonArray();
        for (JsonObject thread : own.subList(from, to)) {
            uuids.add(thread.get("uuid").getAsString());
            beans.add(threadBean(store, thread, viewer));
            List<JsonObject> list = messagesOf(thread);
            messages.add(list.get(list.size() - 1));
            JsonObject target = store.users.get(otherOf(thread, viewer));
            if (target != null) {
                users.add(target);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", to < own.size() ? Integer.toString(to) : "");
        page.addProperty("hasmore", to < own.size());
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("message_threads", beans);
        data.add("messages", messages);
        data.add("users", users);
        data.add("message_thread_uuids", page);
        return Response.ok(data);
    }

    /** CreateMessageThreadResponse: the thread between the user and to_user_uuid (made if there is none). */
    private static Response newThread(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String viewer = req.user.get("uuid").getAsString();
        String to = req.param("to_user_uuid");
        if (to == null || !store.users.containsKey(to) || to.equals(viewer)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown user");
        }
        JsonObject data = new JsonObject();
        data.add("new_message_thread", threadBean(store, threadBetween(store, viewer, to), viewer));
        return Response.ok(data);
    }

    /** A thread's newest page (MessageDetail2Response, with the thread and both users); the viewer has read it. */
    private static Response thread(Request req, Store store, String threadUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject thread = ownThread(req, store, threadUuid);
        if (thread == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such message thread");
        }
        List<JsonObject> list = messagesOf(thread);
        JsonObject data = page(store, thread, list, list.size());
        JsonArray beans = new JsonArray();
        beans.add(threadBean(store, thread, req.user.get("uuid").getAsString()));
        data.add("message_threads", beans);
        markRead(req, thread);
        return Response.ok(data);
    }

    /** The page before oldest_message_uuid (the cursor), or the newest page without one. */
    private static Response history(Request req, Store store, String threadUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject thread = ownThread(req, store, threadUuid);
        if (thread == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such message thread");
        }
        List<JsonObject> list = messagesOf(thread);
        int end = list.size();
        String oldest = req.param("oldest_message_uuid");
        if (oldest != null && !oldest.isEmpty()) {
            end = indexOf(list, oldest);
            if (end < 0) {
                return Response.error(Handlers.CODE_BAD_INPUT, "unknown message");
            }
        }
        return Response.ok(page(store, thread, list, end));
    }

    /**
     * MessageLoop2Response: the messages after latest_message_uuid (the newest page without one); flushall when that
     * message is no longer in the thread. The viewer has read them.
     */
    private static Response loop(Request req, Store store, String threadUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject thread = ownThread(req, store, threadUuid);
        if (thread == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such message thread");
        }
        List<JsonObject> list = messagesOf(thread);
        String latest = req.param("latest_message_uuid");
        JsonObject data;
        if (latest == null || latest.isEmpty()) {
            data = page(store, thread, list, list.size());
        } else if (indexOf(list, latest) < 0) {
            data = new JsonObject();
            data.addProperty("flushall", true);
        } else {
            data = messages(store, thread, list.subList(indexOf(list, latest) + 1, list.size()));
        }
        data.remove("current_message_thread_uuid");
        data.remove("hasolder");
        markRead(req, thread);
        return Response.ok(data);
    }

    /** Sends a text (or an uploaded image or audio) to to_user_uuid, in the thread between the two users. */
    private static Response send(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String viewer = req.user.get("uuid").getAsString();
        String to = req.param("to_user_uuid");
        if (to == null || !store.users.containsKey(to) || to.equals(viewer)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown user");
        }
        if (!allowed(store, viewer, to)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "this user does not take messages");
        }
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        JsonObject message = new JsonObject();
        String aiCharacter = req.param("ai_character_uuid");
        if (aiCharacter != null && !aiCharacter.isEmpty()) {
            // A shared AI character's card (the share screen's send), a store character.
            if (AiChatHandlers.character(store, aiCharacter) == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such AI character");
            }
            message.addProperty("type", "ai_character");
            message.addProperty("ai_character_uuid", aiCharacter);
        } else if (body.has("image") && body.get("image").isJsonObject()) {
            message.addProperty("type", "image");
            message.add("image", body.get("image"));
        } else if (body.has("audio") && body.get("audio").isJsonObject()) {
            message.addProperty("type", "audio");
            message.add("audio", body.get("audio"));
        } else {
            String text = req.param("text");
            if (text == null || text.trim().isEmpty()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "empty message");
            }
            message.addProperty("type", "text");
            message.addProperty("text", text);
        }
        JsonObject thread = threadBetween(store, viewer, to);
        JsonArray messages = thread.getAsJsonArray("messages");
        // After a delete the count can name a message still there: the next free number.
        int n = messages.size() + 1;
        while (indexOf(messagesOf(thread), thread.get("uuid").getAsString() + "-m" + n) >= 0) {
            n++;
        }
        message.addProperty("uuid", thread.get("uuid").getAsString() + "-m" + n);
        message.addProperty("from_user_uuid", viewer);
        message.addProperty("create_time", Math.max(System.currentTimeMillis(), lastTime(thread) + 1));
        messages.add(message);
        JsonObject data = new JsonObject();
        data.addProperty("message_thread_uuid", thread.get("uuid").getAsString());
        data.add("message", message);
        return Response.ok(data);
    }

    private static int indexOf(List<JsonObject> list, String messageUuid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("uuid").getAsString().equals(messageUuid)) {
                return i;
            }
        }
        return -1;
    }

    /** The page of up to PAGE_SIZE messages before index end, with hasolder. */
    private static JsonObject page(Store store, JsonObject thread, List<JsonObject> list, int end) {
        int from = Math.max(0, end - PAGE_SIZE);
        JsonObject data = messages(store, thread, list.subList(from, end));
        data.addProperty("current_message_thread_uuid", thread.get("uuid").getAsString());
        data.addProperty("hasolder", from > 0);
        return data;
    }

    /** The messages (message_uuids newest first, as the app reads a page) with the thread's users. */
    private static JsonObject messages(Store store, JsonObject thread, List<JsonObject> list) {
        JsonArray uuids = new JsonArray();
        JsonArray beans = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            uuids.add(list.get(i).get("uuid").getAsString());
            beans.add(list.get(i));
        }
        JsonArray users = new JsonArray();
        for (JsonElement u : thread.getAsJsonArray("users")) {
            if (store.users.containsKey(u.getAsString())) {
                users.add(store.users.get(u.getAsString()));
            }
        }
        // The characters of the AI character cards among them.
        JsonArray characters = new JsonArray();
        for (int i = 0; i < beans.size(); i++) {
            JsonObject bean = beans.get(i).getAsJsonObject();
            JsonObject character = bean.has("ai_character_uuid") ? AiChatHandlers.character(store, bean.get("ai_character_uuid").getAsString()) : null;
            if (character != null && !characters.contains(character)) {
                characters.add(character);
            }
        }
        JsonObject data = new JsonObject();
        data.add("message_uuids", uuids);
        data.add("messages", beans);
        data.add("users", users);
        data.add("ai_characters", characters);
        return data;
    }

    private static void markRead(Request req, JsonObject thread) {
        thread.getAsJsonObject("read").addProperty(req.user.get("uuid").getAsString(), lastTime(thread));
    }
}
