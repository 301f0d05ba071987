// Stand-in API server: the notify tab's lists (comment notices, system notices) of the logged-in user, from the seed's
// notifications.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Response;

final class NotifyHandlers {
    /** Page size of a notify list. */
    private static final int PAGE_SIZE = 20;

    private NotifyHandlers() {
    }

    /** The notify routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET") || !req.path.equals("/v6/notify/list")) {
            return null;
        }
        synchronized (store) {
            return list(req, store);
        }
    }

    /**
     * One page of the user's notifications of a kind (NotifyPageResponse), newest first: "comment" holds the
     * comments on the user's works (types *_comment_new), "system" every other notice. The page names the
     * notifications by uuid; the senders, the comments and the stories they are about come beside it. The cursor is
     * the offset of the next notification.
     */
    private static Response list(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String kind = req.param("type");
        if (!"comment".equals(kind) && !"system".equals(kind)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown notify type");
        }
        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
            }
        }

        List<JsonObject> all = new ArrayList<>();
        JsonObject seed = store.seed.has("notifications") ? store.seed.getAsJsonObject("notifications") : new JsonObject();
        JsonElement own = seed.get(req.user.get("uuid").getAsString());
        if (own != null) {
            for (JsonElement e : own.getAsJsonArray()) {
                JsonObject notify = e.getAsJsonObject();
                boolean isComment = notify.get("type").getAsString().endsWith("_comment_new");
                if (isComment == kind.equals("comment")) {
                    all.add(notify);
                }
            }
        }
        all.sort(Comparator.comparingLong((JsonObject n) -> n.get("create_time").getAsLong()).reversed());
        int to = Math.min(all.size(), from + PAGE_SIZE);
        boolean more = to < all.size();

        Map<String, JsonObject> comments = storyComments(store);
        JsonArray uuids = new JsonArray();
        JsonArray notifies = new JsonArray();
        Map<String, JsonObject> pageComments = new LinkedHashMap<>();
        Set<String> storyUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject notify : all.subList(Math.min(from, to), to)) {
            uuids.add(notify.get("uuid").getAsString());
            JsonObject bean = notify.deepCopy();
            if (!bean.has("available")) {
                bean.addProperty("available", true);
            }
            notifies.add(bean);
            userUuids.add(notify.get("from_user_uuid").getAsString());
            JsonObject comment = notify.has("comment_uuid") ? comments.get(notify.get("comment_uuid").getAsString()) : null;
            while (comment != null && !pageComments.containsKey(comment.get("uuid").getAsString())) {
                pageComments.put(comment.get("uuid").getAsString(), comment);
                userUuids.add(comment.get("author_uuid").getAsString());
                storyUuids.add(comment.get("story_uuid").getAsString());
                // The comment it replies to, which the notice quotes.
                comment = comment.has("reply_comment_uuid") ? comments.get(comment.get("reply_comment_uuid").getAsString()) : null;
            }
        }

        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        for (String s : storyUuids) {
            JsonObject story = store.stories.get(s);
            if (story == null) {
                continue;
            }
            stories.add(story);
            JsonObject xstory = new JsonObject();
            xstory.addProperty("uuid", s);
            xstories.add(xstory);
            collectionUuids.add(story.get("collection_uuid").getAsString());
            userUuids.add(story.get("author_uuid").getAsString());
        }
        JsonArray collections = new JsonArray();
        for (String c : collectionUuids) {
            JsonObject collection = store.collections.get(c);
            if (collection != null) {
                collections.add(collection);
                userUuids.add(collection.get("author_uuid").getAsString());
            }
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonArray commentBeans = new JsonArray();
        for (JsonObject c : pageComments.values()) {
            JsonObject bean = c.deepCopy();
            bean.addProperty("available", true);
            commentBeans.add(bean);
        }

        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("notify_uuids", page);
        data.add("notifies", notifies);
        data.add("comments", commentBeans);
        data.add("users", users);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        return Response.ok(data);
    }

    /** The seed's story comments by uuid, each with the story it is on (CommentBean's story_uuid). */
    private static Map<String, JsonObject> storyComments(Store store) {
        Map<String, JsonObject> byUuid = new LinkedHashMap<>();
        if (!store.seed.has("story_comments")) {
            return byUuid;
        }
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("story_comments").entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                JsonObject comment = c.getAsJsonObject().deepCopy();
                comment.addProperty("story_uuid", e.getKey());
                byUuid.put(comment.get("uuid").getAsString(), comment);
            }
        }
        return byUuid;
    }
}
