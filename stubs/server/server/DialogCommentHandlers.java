// Stand-in API server: the comments on one dialogue line of a story (the reader's dialogue comment panel), adding one
// and removing one's own, from the seed's dialog_comments (per dialog uuid); each dialog row of the store carries its
// comment counts. Liking one is CommentHandlers' route. The line's edit by its story's author (the panel's editor), and
// the red packets in a story (the seed's red_packets, per dialog uuid: the line becomes a "red_packet" one carrying
// it): grabbing one (StoryRedPacketActivity), which credits the user's change, its share and its grab log. A user's like
// of the line itself (private liked_dialog_uuids, the line's like_count), read back with the line's comment page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class DialogCommentHandlers {
    private static final Pattern DIALOG_COMMENTS = Pattern.compile("/v1/dialog/([^/]+)/comments");
    private static final Pattern DIALOG_LIKE = Pattern.compile("/v1/dialog/([^/]+)/(like|unlike)");
    private static final Pattern DIALOG_ADD_COMMENT = Pattern.compile("/v10/dialog/([^/]+)/add_comment");
    private static final String DIALOG_REMOVE_COMMENT = "/v1/dialog/comment/remove";
    private static final Pattern DIALOG_EDITABLE = Pattern.compile("/v11/stories/dialogs/([^/]+)/editable");
    private static final Pattern DIALOG_EDIT = Pattern.compile("/v11/stories/dialogs/([^/]+)");
    private static final Pattern RED_PACKET = Pattern.compile("/v4/dialog/([^/]+)/(grab_red_packet|red_packet_log|red_packet_share_complete)");

    /** Per store: each dialog's comments (CommentBean without the viewer's fields), oldest first. */
    private static final Map<Store, Map<String, List<JsonObject>>> COMMENTS = new WeakHashMap<>();
    /** Per store: each red packet's grabs (GrabDataBean, with is_shared), oldest first, by red packet uuid. */
    private static final Map<Store, Map<String, List<JsonObject>>> GRABS = new WeakHashMap<>();

    private DialogCommentHandlers() {
    }

    /**
     * The caller holds the store's lock. Null when the route is not a dialog comment route. Each request that
     * reaches it seeds the counts once, before Handlers' own chapter-dialogs route reads them.
     */
    static Response dispatch(Request req, Store store) {
        commentsOf(store);
        grabsOf(store);
        Matcher m;
        if (req.method.equals("GET") && (m = DIALOG_EDITABLE.matcher(req.path)).matches()) {
            return edit(req, store, m.group(1), false);
        }
        if (req.method.equals("PATCH") && (m = DIALOG_EDIT.matcher(req.path)).matches()) {
            return edit(req, store, m.group(1), true);
        }
        if ((m = RED_PACKET.matcher(req.path)).matches() && req.method.equals(m.group(2).equals("red_packet_log") ? "GET" : "POST")) {
            return redPacket(req, store, m.group(1), m.group(2));
        }
        if (req.method.equals("POST") && (m = DIALOG_LIKE.matcher(req.path)).matches() && !m.group(1).equals("comment")) {
            return like(req, store, m.group(1), m.group(2).equals("like"));
        }
        if (req.method.equals("GET") && (m = DIALOG_COMMENTS.matcher(req.path)).matches()) {
            return comments(req, store, m.group(1));
        }
        if (req.method.equals("POST") && (m = DIALOG_ADD_COMMENT.matcher(req.path)).matches()) {
            return addComment(req, store, m.group(1));
        }
        if (req.method.equals("POST") && req.path.equals(DIALOG_REMOVE_COMMENT)) {
            return removeComment(req, store);
        }
        return null;
    }

    /** Each dialog's comments, oldest first; seeding them writes the counts into the store's dialog rows. */
    static Map<String, List<JsonObject>> commentsOf(Store store) {
        return COMMENTS.computeIfAbsent(store, s -> {
            Map<String, List<JsonObject>> byDialog = new LinkedHashMap<>();
            JsonObject seed = s.seed.has("dialog_comments") ? s.seed.getAsJsonObject("dialog_comments") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    comment.addProperty("dialog_uuid", e.getKey());
                    list.add(comment);
                }
                byDialog.put(e.getKey(), list);
                JsonObject dialog = dialog(s, e.getKey());
                if (dialog != null) {
                    count(dialog, list);
                }
            }
            return byDialog;
        });
    }

    /** The store's dialog row (DialogBean) with this uuid, or null. */
    private static JsonObject dialog(Store store, String uuid) {
        for (JsonArray list : store.dialogs.values()) {
            for (JsonElement d : list) {
                if (uuid.equals(d.getAsJsonObject().get("uuid").getAsString())) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The dialog's comment_count (text comments) and audio_comment_count, from its comments. */
    private static void count(JsonObject dialog, List<JsonObject> comments) {
        int audio = 0;
        for (JsonObject c : comments) {
            if (isAudio(c)) {
                audio++;
            }
        }
        dialog.addProperty("comment_count", comments.size() - audio);
        dialog.addProperty("audio_comment_count", audio);
    }

    private static boolean isAudio(JsonObject comment) {
        return comment.has("type") && comment.get("type").getAsString().equals("audio");
    }

    /** The comment as CommentBean for this viewer (the like state as CommentHandlers keeps it for comments). */
    private static JsonObject bean(Request req, Store store, JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        bean.addProperty("total_reply_count", 0);
        bean.addProperty("available", true);
        if (!bean.has("type")) {
            bean.addProperty("type", "text");
        }
        if (!bean.has("like_count")) {
            bean.addProperty("like_count", 0);
        }
        bean.addProperty("liked", CommentHandlers.likedBy(store, req.user, comment.get("uuid").getAsString()));
        boolean own = req.user != null
                && req.user.get("uuid").getAsString().equals(comment.get("author_uuid").getAsString());
        bean.addProperty("editable", own);
        bean.addProperty("is_author", own);
        return bean;
    }

    /**
     * A dialog's comment page (DialogCommentPageResponse) of the filter's kind ("audio", else text): newest first in
     * comment_uuids (cursor is an offset, 20 per page), the liked ones, most liked first, in hot_comment_uuids on the
     * first page; with the dialog itself (current_dialog_uuid, dialogs).
     */
    private static Response comments(Request req, Store store, String dialogUuid) {
        JsonObject dialog = dialog(store, dialogUuid);
        if (dialog == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        boolean audio = "audio".equals(req.param("filter"));
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject c : commentsOf(store).getOrDefault(dialogUuid, new ArrayList<>())) {
            if (isAudio(c) == audio) {
                latest.add(c);
            }
        }
        latest.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
            }
        }
        int to = Math.min(latest.size(), from + 20);
        List<JsonObject> shown = new ArrayList<>(latest.subList(Math.min(from, to), to));
        List<JsonObject> hot = new ArrayList<>();
        if (from == 0) {
            for (JsonObject c : latest) {
                if (c.has("like_count") && c.get("like_count").getAsInt() > 0) {
                    hot.add(c);
                }
            }
            hot.sort(Comparator.comparingInt((JsonObject c) -> c.get("like_count").getAsInt()).reversed());
            if (hot.size() > 3) {
                hot = new ArrayList<>(hot.subList(0, 3));
            }
        }
        Set<JsonObject> listed = new LinkedHashSet<>(hot);
        listed.addAll(shown);
        JsonArray comments = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject c : listed) {
            comments.add(bean(req, store, c));
            userUuids.add(c.get("author_uuid").getAsString());
        }
        JsonArray latestUuids = new JsonArray();
        shown.forEach(c -> latestUuids.add(c.get("uuid")));
        JsonArray hotUuids = new JsonArray();
        hot.forEach(c -> hotUuids.add(c.get("uuid")));
        boolean more = to < latest.size();
        JsonArray dialogs = new JsonArray();
        JsonObject bean = dialog.deepCopy();
        bean.addProperty("liked", req.user != null && likedDialogs(store, req.user).contains(new JsonPrimitive(dialogUuid)));
        dialogs.add(bean);
        JsonObject data = new JsonObject();
        data.addProperty("current_dialog_uuid", dialogUuid);
        data.add("dialogs", dialogs);
        data.add("comments", comments);
        data.add("users", MomentHandlers.users(store, userUuids));
        data.add("hot_comment_uuids", page(hotUuids, "", false));
        data.add("comment_uuids", page(latestUuids, more ? Integer.toString(to) : "", more));
        return Response.ok(data);
    }

    /** A signed-in user's like of a dialog (like) or its undo, counted once per user; answered as LikeBean. */
    private static Response like(Request req, Store store, String dialogUuid, boolean like) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject dialog = dialog(store, dialogUuid);
        if (dialog == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        JsonArray liked = likedDialogs(store, req.user);
        JsonPrimitive uuid = new JsonPrimitive(dialogUuid);
        int count = dialog.has("like_count") ? dialog.get("like_count").getAsInt() : 0;
        if (like && !liked.contains(uuid)) {
            liked.add(uuid);
            count++;
        } else if (!like && liked.remove(uuid)) {
            count--;
        }
        dialog.addProperty("like_count", count);
        JsonObject data = new JsonObject();
        data.addProperty("like_count", count);
        data.addProperty("liked", like);
        return Response.ok(data);
    }

    /** The dialogs the user liked (private liked_dialog_uuids). */
    private static JsonArray likedDialogs(Store store, JsonObject user) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("liked_dialog_uuids")) {
            priv.add("liked_dialog_uuids", new JsonArray());
        }
        return priv.getAsJsonArray("liked_dialog_uuids");
    }

    /** A signed-in user's text comment on a dialog, stored, counted on the dialog and answered as AddCommentResponse. */
    private static Response addComment(Request req, Store store, String dialogUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject dialog = dialog(store, dialogUuid);
        if (dialog == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        String text = req.param("text");
        if (text == null || text.trim().isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty comment");
        }
        List<JsonObject> all = commentsOf(store).computeIfAbsent(dialogUuid, k -> new ArrayList<>());
        long latest = 0;
        for (List<JsonObject> list : commentsOf(store).values()) {
            for (JsonObject c : list) {
                latest = Math.max(latest, c.get("create_time").getAsLong());
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("uuid", dialogUuid + "-cm" + (all.size() + 1));
        comment.addProperty("author_uuid", req.user.get("uuid").getAsString());
        comment.addProperty("text", text.trim());
        comment.addProperty("type", "text");
        comment.addProperty("create_time", Math.max(latest + 1, System.currentTimeMillis()));
        comment.addProperty("like_count", 0);
        comment.addProperty("dialog_uuid", dialogUuid);
        all.add(comment);
        count(dialog, all);
        Set<String> userUuids = new LinkedHashSet<>();
        userUuids.add(req.user.get("uuid").getAsString());
        JsonArray comments = new JsonArray();
        comments.add(bean(req, store, comment));
        JsonObject data = new JsonObject();
        data.addProperty("new_comment_uuid", comment.get("uuid").getAsString());
        data.add("comment_count", dialog.get("comment_count"));
        data.add("audio_comment_count", dialog.get("audio_comment_count"));
        data.addProperty("video_comment_count", 0);
        data.add("comments", comments);
        data.add("users", MomentHandlers.users(store, userUuids));
        return Response.ok(data);
    }

    /**
     * Removes a comment (comment_uuid) for its author; the dialog's counts follow, answered as CommentCountBean
     * (comment_count, audio_comment_count, video_comment_count).
     */
    private static Response removeComment(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String uuid = req.param("comment_uuid");
        for (Map.Entry<String, List<JsonObject>> e : commentsOf(store).entrySet()) {
            for (JsonObject c : e.getValue()) {
                if (!c.get("uuid").getAsString().equals(uuid)) {
                    continue;
                }
                if (!req.user.get("uuid").getAsString().equals(c.get("author_uuid").getAsString())) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "not allowed");
                }
                e.getValue().remove(c);
                JsonObject data = new JsonObject();
                JsonObject dialog = dialog(store, e.getKey());
                if (dialog != null) {
                    count(dialog, e.getValue());
                    data.add("comment_count", dialog.get("comment_count"));
                    data.add("audio_comment_count", dialog.get("audio_comment_count"));
                }
                data.addProperty("video_comment_count", 0);
                return Response.ok(data);
            }
        }
        return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
    }

    /**
     * GET /v11/stories/dialogs/{uuid}/editable (asked before the editor opens; a refusal's message is shown) and PATCH
     * /v11/stories/dialogs/{uuid} {"text"} (the editor's send): only the story's author edits its lines; the edit
     * replaces the dialog's text, which the chapter's dialogs then carry.
     */
    private static Response edit(Request req, Store store, String dialogUuid, boolean save) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject dialog = dialog(store, dialogUuid);
        if (dialog == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        JsonObject story = store.stories.get(dialog.get("story_uuid").getAsString());
        if (!story.get("author_uuid").equals(req.user.get("uuid"))) {
            return Response.error(Handlers.CODE_BAD_INPUT, "只有作者可以编辑这句对白");
        }
        if (save) {
            String text = req.param("text");
            if (text == null || text.trim().isEmpty()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "对白不能为空");
            }
            dialog.addProperty("text", text);
        }
        return Response.ok(new JsonObject());
    }

    /**
     * The seed's red packets (by dialog uuid: uuid, title, money in cents, quantity and the grabs so far), seeded once:
     * each makes its line a "red_packet" one carrying its RedPacketBean (from the story's author, with the used quantity
     * and money).
     */
    private static Map<String, List<JsonObject>> grabsOf(Store store) {
        return GRABS.computeIfAbsent(store, s -> {
            Map<String, List<JsonObject>> byPacket = new LinkedHashMap<>();
            JsonObject seed = s.seed.has("red_packets") ? s.seed.getAsJsonObject("red_packets") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                JsonObject row = e.getValue().getAsJsonObject();
                JsonObject dialog = dialog(s, e.getKey());
                JsonObject author = s.users.get(s.stories.get(dialog.get("story_uuid").getAsString()).get("author_uuid").getAsString());
                JsonObject packet = new JsonObject();
                for (String key : new String[]{"uuid", "title", "money", "quantity"}) {
                    packet.add(key, row.get(key));
                }
                packet.add("from_user_name", author.get("name"));
                packet.add("avatar_uuid", author.get("avatar_uuid"));
                List<JsonObject> grabs = new ArrayList<>();
                row.getAsJsonArray("grabs").forEach(g -> grabs.add(g.getAsJsonObject().deepCopy()));
                used(packet, grabs);
                dialog.addProperty("type", "red_packet");
                dialog.add("red_packet", packet);
                byPacket.put(row.get("uuid").getAsString(), grabs);
            }
            return byPacket;
        });
    }

    private static void used(JsonObject packet, List<JsonObject> grabs) {
        int money = 0;
        for (JsonObject g : grabs) {
            money += g.get("money").getAsInt();
        }
        packet.addProperty("used_quantity", grabs.size());
        packet.addProperty("used_money", money);
    }

    /**
     * The red packet of a dialog (the grab and the share name it by red_packet_uuid): POST .../grab_red_packet takes the
     * user's share, once (an even part of what is left, the last one all of it; none when all are taken), credited to
     * the user's change, and answers GrabRedPacketResponse; POST .../red_packet_share_complete marks the user's grab
     * shared; GET .../red_packet_log?cursor= the grabs, newest first, 20 a page (RedPacketPageResponse).
     */
    private static Response redPacket(Request req, Store store, String dialogUuid, String action) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject dialog = dialog(store, dialogUuid);
        JsonObject packet = dialog == null ? null : dialog.getAsJsonObject("red_packet");
        if (packet == null || !(action.equals("red_packet_log") || packet.get("uuid").getAsString().equals(req.param("red_packet_uuid")))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such red packet");
        }
        List<JsonObject> grabs = grabsOf(store).get(packet.get("uuid").getAsString());
        JsonObject own = null;
        for (JsonObject g : grabs) {
            if (g.get("user_uuid").equals(req.user.get("uuid"))) {
                own = g;
            }
        }
        JsonObject data = new JsonObject();
        if (action.equals("grab_red_packet")) {
            data.addProperty("already_grabbed", own != null);
            int left = packet.get("quantity").getAsInt() - grabs.size();
            if (own == null && left > 0) {
                int rest = packet.get("money").getAsInt() - packet.get("used_money").getAsInt();
                own = new JsonObject();
                own.addProperty("uuid", packet.get("uuid").getAsString() + "-g" + (grabs.size() + 1));
                own.add("user_uuid", req.user.get("uuid"));
                own.addProperty("money", left == 1 ? rest : rest / left);
                own.addProperty("create_time", System.currentTimeMillis());
                grabs.add(own);
                used(packet, grabs);
                JsonObject priv = store.privateOf(req.user);
                if (!priv.has("balance")) {
                    priv.add("balance", new JsonObject());
                }
                JsonObject balance = priv.getAsJsonObject("balance");
                balance.addProperty("change", (balance.has("change") ? balance.get("change").getAsLong() : 0) + own.get("money").getAsInt());
            }
            data.addProperty("money", own == null ? 0 : own.get("money").getAsInt());
            data.addProperty("is_shared", own != null && own.has("is_shared"));
            data.add("red_packet", packet.deepCopy());
            return Response.ok(data);
        }
        if (action.equals("red_packet_share_complete")) {
            if (own == null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "red packet not grabbed");
            }
            own.addProperty("is_shared", true);
            return Response.ok(data);
        }
        int from = Math.max(0, req.intParam("cursor", 0));
        int to = Math.min(grabs.size(), from + 20);
        JsonArray uuids = new JsonArray();
        JsonArray shown = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (int i = grabs.size() - 1 - from; i >= grabs.size() - to; i--) {
            uuids.add(grabs.get(i).get("uuid"));
            shown.add(grabs.get(i));
        }
        if (own != null && !shown.contains(own)) {
            shown.add(own);
        }
        shown.forEach(g -> userUuids.add(g.getAsJsonObject().get("user_uuid").getAsString()));
        data.add("grab_log", page(uuids, to < grabs.size() ? Integer.toString(to) : "", to < grabs.size()));
        data.add("grab_data", shown.deepCopy());
        data.add("red_packet", packet.deepCopy());
        data.add("users", MomentHandlers.users(store, userUuids));
        data.addProperty("self_grab_log_uuid", own == null ? "" : own.get("uuid").getAsString());
        return Response.ok(data);
    }

    private static JsonObject page(JsonArray list, String cursor, boolean hasMore) {
        JsonObject page = new JsonObject();
        page.addProperty("cursor", cursor);
        page.addProperty("hasmore", hasMore);
        page.add("list", list);
        return page;
    }
}
