// Stand-in API server: the signed-in user's read log (the Me page's row and the read log page) and its deletions,
// and the Me page's entrances, own collections and followed roles, from the store. The read log is the user's read_index (story -> dialog index read to; the reader's
// POST /v1/story/{uuid}/read_log writes it in Handlers), kept in reading order, newest last; the seed's "read_logs"
// gives a user's earlier reads (oldest first). A user's liked chapters (private liked_story_uuids, which the reader's
// like writes: StoryReaderHandlers) are the liked list, a collection at a time, and taking a collection off it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class ReadLogHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern STORY_READ_LOG = Pattern.compile("/v1/story/([^/]+)/read_log");
    private static final Pattern FOLLOWING_ROLES = Pattern.compile("/v10/profile/([^/]+)/following_roles");
    private static final Pattern LIKED_STORIES = Pattern.compile("/v6/profile/([^/]+)/liked_stories");

    private ReadLogHandlers() {
    }

    /** The read log routes and the Me page's sections, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.user != null) {
                readIndex(store, req.user);
            }
            String route = req.method + " " + req.path;
            Matcher m = STORY_READ_LOG.matcher(req.path);
            if (req.method.equals("POST") && m.matches()) {
                // Handlers.readLog answers and writes the index again: taken out first, the story moves to the end
                // (the newest read).
                if (req.user != null) {
                    readIndex(store, req.user).remove(m.group(1));
                }
                return null;
            }
            switch (route) {
                case "GET /v6/profile/read_log":
                    return req.user == null ? loginRequired() : readLogPage(req, store);
                case "POST /v1/profile/del_read_log":
                    return req.user == null ? loginRequired() : deleteReadLogs(store, req.user, req.param("collection_uuids"));
                case "DELETE /v10/user/read_logs":
                    return req.user == null ? loginRequired() : deleteReadLogs(store, req.user, null);
                case "DELETE /v10/guest/read_logs":
                    // A guest's reads are kept on the device only (Handlers.readLog keeps a signed-in user's): none here.
                    return Response.ok(new JsonObject());
                case "DELETE /v10/user/liked_collections":
                    return req.user == null ? loginRequired() : unlikeCollection(store, req.user, req.param("collection_uuid"));
                case "GET /v2/ugc/collection/mine":
                    return req.user == null ? loginRequired() : ownCollections(req, store);
                case "GET /v11/user/entrances":
                case "GET /v11/guest/entrances":
                    // No badge wall, fan club, svip or special entrances in the store.
                    return Response.ok(new JsonObject());
                default:
                    break;
            }
            m = LIKED_STORIES.matcher(req.path);
            if (req.method.equals("GET") && m.matches()) {
                return store.users.containsKey(m.group(1)) ? likedStories(req, store, m.group(1))
                        : Response.error(Handlers.CODE_NOT_FOUND, "no such user");
            }
            m = FOLLOWING_ROLES.matcher(req.path);
            if (req.method.equals("GET") && m.matches()) {
                return store.users.containsKey(m.group(1)) ? followingRoles(req, store, m.group(1))
                        : Response.error(Handlers.CODE_NOT_FOUND, "no such user");
            }
            return null;
        }
    }

    /**
     * The user's read_index, seeded on first use from the seed's "read_logs" for that user; its order is the reading
     * order (newest last).
     */
    static JsonObject readIndex(Store store, JsonObject user) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("read_index")) {
            JsonObject read = new JsonObject();
            String uuid = user.get("uuid").getAsString();
            if (store.seed.has("read_logs") && store.seed.getAsJsonObject("read_logs").has(uuid)) {
                for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("read_logs").getAsJsonObject(uuid).entrySet()) {
                    read.add(e.getKey(), e.getValue());
                }
            }
            priv.add("read_index", read);
        }
        return priv.getAsJsonObject("read_index");
    }

    /**
     * StoryPageResponse: the collections the user read, newest first, each by the story of it read last, with the
     * stories, their collections, authors and the user's read index of each.
     */
    private static Response readLogPage(Request req, Store store) {
        JsonObject read = readIndex(store, req.user);
        Map<String, String> latest = new LinkedHashMap<>();
        List<String> order = new ArrayList<>(read.keySet());
        for (int i = order.size() - 1; i >= 0; i--) {
            JsonObject story = store.stories.get(order.get(i));
            if (story != null) {
                latest.putIfAbsent(story.get("collection_uuid").getAsString(), order.get(i));
            }
        }
        JsonArray all = new JsonArray();
        latest.values().forEach(all::add);
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(all, from, req.intParam("count", PAGE_SIZE));
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject s = store.stories.get(e.getAsString());
            stories.add(s);
            JsonObject xstory = new JsonObject();
            xstory.add("uuid", s.get("uuid"));
            xstory.add("read_index", read.get(e.getAsString()));
            xstories.add(xstory);
            JsonObject c = store.collections.get(s.get("collection_uuid").getAsString());
            if (c != null) {
                collections.add(c);
                userUuids.add(c.get("author_uuid").getAsString());
            }
            userUuids.add(s.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("read_story_uuids", page);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /** Takes the stories of the given collections (comma-separated; null: all) out of the user's read log. */
    private static Response deleteReadLogs(Store store, JsonObject user, String collectionUuids) {
        if (collectionUuids != null && collectionUuids.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no collection_uuids");
        }
        Set<String> gone = collectionUuids == null ? null : new LinkedHashSet<>(List.of(collectionUuids.split(",")));
        JsonObject read = readIndex(store, user);
        for (String storyUuid : new ArrayList<>(read.keySet())) {
            JsonObject story = store.stories.get(storyUuid);
            if (gone == null || story == null || gone.contains(story.get("collection_uuid").getAsString())) {
                read.remove(storyUuid);
            }
        }
        return Response.ok(new JsonObject());
    }

    /**
     * StoryPageResponse (StoryLikePagingSource): the collections of the user's liked chapters, the latest liked first,
     * each by its chapter liked last, with the stories (liked, with their like counts), collections and authors.
     */
    private static Response likedStories(Request req, Store store, String userUuid) {
        JsonObject priv = store.private_.get(userUuid);
        JsonArray liked = priv == null || !priv.has("liked_story_uuids") ? new JsonArray() : priv.getAsJsonArray("liked_story_uuids");
        Map<String, String> latest = new LinkedHashMap<>();
        for (int i = liked.size() - 1; i >= 0; i--) {
            JsonObject story = store.stories.get(liked.get(i).getAsString());
            if (story != null) {
                latest.putIfAbsent(story.get("collection_uuid").getAsString(), liked.get(i).getAsString());
            }
        }
        JsonArray all = new JsonArray();
        latest.values().forEach(all::add);
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(all, from, req.intParam("count", PAGE_SIZE));
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject s = store.stories.get(e.getAsString());
            stories.add(s);
            JsonObject xstory = new JsonObject();
            xstory.add("uuid", e);
            xstory.addProperty("like_status", 1);
            xstory.addProperty("like_count", s.has("like_count") ? s.get("like_count").getAsInt() : 0);
            xstories.add(xstory);
            JsonObject c = store.collections.get(s.get("collection_uuid").getAsString());
            collections.add(c);
            userUuids.add(c.get("author_uuid").getAsString());
            userUuids.add(s.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("user_liked_story_uuids", page);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /** StoryLikePageViewModel's removal: the user's likes of the collection's chapters are taken back, each count less one. */
    private static Response unlikeCollection(Store store, JsonObject user, String collectionUuid) {
        JsonArray liked = store.privateOf(user).getAsJsonArray("liked_story_uuids");
        boolean found = false;
        for (int i = liked == null ? -1 : liked.size() - 1; i >= 0; i--) {
            JsonObject story = store.stories.get(liked.get(i).getAsString());
            if (story != null && story.get("collection_uuid").getAsString().equals(collectionUuid)) {
                liked.remove(i);
                story.addProperty("like_count", Math.max(0, story.has("like_count") ? story.get("like_count").getAsInt() - 1 : 0));
                found = true;
            }
        }
        return found ? Response.ok(new JsonObject()) : Response.error(Handlers.CODE_NOT_FOUND, "no liked story in that collection");
    }

    /** UgcCollectionPageResponse: the collections the user wrote, in the store's order, released with their stories. */
    private static Response ownCollections(Request req, Store store) {
        JsonArray all = new JsonArray();
        for (JsonObject c : store.collections.values()) {
            if (c.get("author_uuid").equals(req.user.get("uuid"))) {
                all.add(c.get("uuid"));
            }
        }
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(all, from, req.intParam("count", PAGE_SIZE));
        JsonArray collections = new JsonArray();
        for (JsonElement uuid : page.getAsJsonArray("list")) {
            JsonObject c = store.collections.get(uuid.getAsString());
            JsonObject bean = new JsonObject();
            for (String key : new String[] {"uuid", "name", "desc", "cover_uuid", "author_uuid"}) {
                bean.add(key, c.get(key));
            }
            int stories = 0;
            for (JsonObject s : store.stories.values()) {
                stories += s.get("collection_uuid").equals(c.get("uuid")) ? 1 : 0;
            }
            bean.addProperty("story_count", stories);
            bean.addProperty("released_story_count", stories);
            bean.addProperty("is_released", stories > 0);
            collections.add(bean);
        }
        JsonArray users = new JsonArray();
        users.add(req.user);
        JsonObject data = new JsonObject();
        data.add("ugc_collection_uuids", page);
        data.add("ugc_collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * FollowRolePageResponse: the roles the user is a fan of (the seed's "role_fans" [role, user] pairs), in the
     * pairs' order, each as the role page gives it (RoleHandlers.roleBean).
     */
    private static Response followingRoles(Request req, Store store, String userUuid) {
        JsonArray all = new JsonArray();
        if (store.seed.has("role_fans")) {
            for (JsonElement e : store.seed.getAsJsonArray("role_fans")) {
                if (userUuid.equals(e.getAsJsonArray().get(1).getAsString())) {
                    all.add(e.getAsJsonArray().get(0));
                }
            }
        }
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(all, from, req.intParam("count", PAGE_SIZE));
        JsonArray roles = new JsonArray();
        for (JsonElement uuid : page.getAsJsonArray("list")) {
            JsonObject role = RoleHandlers.role(store, uuid.getAsString());
            if (role != null) {
                roles.add(RoleHandlers.roleBean(req, store, role));
            }
        }
        JsonObject data = new JsonObject();
        data.add("following_collection_role_uuids", page);
        data.add("collection_roles", roles);
        return Response.ok(data);
    }

    private static Response loginRequired() {
        return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
    }

    /** A cursor is the offset of the page's first entry; none is 0, a bad one is -1. */
    private static int cursor(Request req) {
        String cursor = req.param("cursor");
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        try {
            return Math.max(-1, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A PageBean of the entries from..from+count of all; the cursor names the next page. */
    private static JsonObject page(JsonArray all, int from, int count) {
        JsonArray list = new JsonArray();
        int to = Math.min(all.size(), from + Math.max(1, count));
        for (int i = Math.min(from, all.size()); i < to; i++) {
            list.add(all.get(i));
        }
        boolean more = to < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", list);
        return page;
    }
}
