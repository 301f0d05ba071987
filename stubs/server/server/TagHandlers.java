// Stand-in API server: the tag page (a tag's info and tabs) and its story feeds, over the store's collections' tags,
// and a user's tag subscriptions (kept in the user's private row); and the topic page (a topic's stories, from the
// seed's topics).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.Server.Response;

final class TagHandlers {
    private static final String TAGS_PREFIX = "/v10/tags/";
    private static final String TOPIC_PREFIX = "/v6/topic/";
    private static final int PAGE_SIZE = 20;

    private TagHandlers() {
    }

    /** The tag routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("POST")
                && (req.path.equals("/v4/tag/subscribe") || req.path.equals("/v4/tag/unsubscribe"))) {
            synchronized (store) {
                return subscribe(req, store, req.path.equals("/v4/tag/subscribe"));
            }
        }
        if (!req.method.equals("GET")) {
            return null;
        }
        synchronized (store) {
            if (req.path.startsWith(TAGS_PREFIX) && req.path.length() > TAGS_PREFIX.length()
                    && req.path.indexOf('/', TAGS_PREFIX.length()) < 0) {
                return info(req, store, req.path.substring(TAGS_PREFIX.length()));
            }
            if (req.path.equals("/v10/tag/stories")) {
                return stories(req, store);
            }
            if (req.path.startsWith(TOPIC_PREFIX) && req.path.length() > TOPIC_PREFIX.length()
                    && req.path.indexOf('/', TOPIC_PREFIX.length()) < 0) {
                return topic(req, store, req.path.substring(TOPIC_PREFIX.length()));
            }
        }
        return null;
    }

    /**
     * StoryFeedTagInfoResponse: the tag, the tags seen beside it on its collections, its icon (as the discovery
     * gallery numbers it), whether the signed-in caller subscribes to it, the number of authors of its collections and
     * the page's tabs: "new" then "hot" (the page opens on the second tab). A tag no collection carries is not found.
     */
    private static Response info(Request req, Store store, String name) {
        List<JsonObject> tagged = tagged(store, name);
        if (tagged.isEmpty()) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such tag");
        }
        Set<String> similar = new LinkedHashSet<>();
        for (JsonObject c : tagged) {
            tagNames(c).stream().filter(t -> !t.equals(name)).forEach(similar::add);
        }
        // The gallery's tag order: the tags of the most clicked collections first.
        List<String> all = new ArrayList<>();
        for (JsonObject c : byClicks(new ArrayList<>(store.collections.values()))) {
            tagNames(c).stream().filter(t -> !all.contains(t)).forEach(all::add);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_tag_name", name);
        JsonArray similarNames = new JsonArray();
        similar.forEach(similarNames::add);
        data.add("similar_tag_names", similarNames);
        data.addProperty("icon_url", "https://" + Server.apiDomain() + "/img/tag-" + (all.indexOf(name) + 1) + "?w=120");
        data.addProperty("is_subscribed",
                req.user != null && subscribedTags(store, req.user.get("uuid").getAsString()).contains(name));
        data.addProperty("collection_author_count", authorCount(store, name));
        data.addProperty("moment_count", 0);
        JsonArray tabs = new JsonArray();
        tabs.add(tab("new", "最新"));
        tabs.add(tab("hot", "热门"));
        data.add("tabs", tabs);
        return Response.ok(data);
    }

    /**
     * TagApi.subscribe (the tag page's follow button, FollowTagController): the signed-in user subscribes to the tag
     * of tag_name, or unsubscribes; kept in the user's private row, newest last. A tag no collection carries is not
     * found.
     */
    private static Response subscribe(Request req, Store store, boolean subscribe) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String name = req.param("tag_name");
        if (name == null || tagged(store, name).isEmpty()) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such tag");
        }
        JsonObject priv = store.privateOf(req.user);
        if (!priv.has("subscribed_tag_names")) {
            priv.add("subscribed_tag_names", new JsonArray());
        }
        JsonArray subscribed = priv.getAsJsonArray("subscribed_tag_names");
        JsonPrimitive tag = new JsonPrimitive(name);
        subscribed.remove(tag);
        if (subscribe) {
            subscribed.add(tag);
        }
        return Response.ok(new JsonObject());
    }

    /** The tags the user subscribes to, in the order subscribed (ProfileHandlers' subscribed tags page reads them). */
    static List<String> subscribedTags(Store store, String userUuid) {
        List<String> names = new ArrayList<>();
        JsonObject priv = store.private_.get(userUuid);
        if (priv != null && priv.has("subscribed_tag_names")) {
            priv.getAsJsonArray("subscribed_tag_names").forEach(t -> names.add(t.getAsString()));
        }
        return names;
    }

    /** The number of authors of the store's collections carrying the tag. */
    static int authorCount(Store store, String name) {
        Set<String> authors = new LinkedHashSet<>();
        tagged(store, name).forEach(c -> authors.add(c.get("author_uuid").getAsString()));
        return authors.size();
    }

    /**
     * One page of a tag's feed (StoryFeedResponse): a "story" feed per collection carrying the tag (its first
     * chapter), "hot" most clicked first, "new" the store's latest collection first; with the stories, their
     * collections and their authors and writers. The cursor is the offset of the next entry.
     */
    private static Response stories(Request req, Store store) {
        String name = req.param("name");
        if (name == null || name.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "name required");
        }
        List<JsonObject> tagged = tagged(store, name);
        if ("new".equals(req.param("type"))) {
            Collections.reverse(tagged);
        } else {
            tagged = byClicks(tagged);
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
        from = Math.max(0, Math.min(from, tagged.size()));
        int to = Math.min(tagged.size(), from + PAGE_SIZE);
        JsonArray feeds = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject c : tagged.subList(from, to)) {
            JsonObject first = firstStory(store, c.get("uuid").getAsString());
            if (first == null) {
                continue;
            }
            JsonObject feedData = new JsonObject();
            feedData.add("story_uuid", first.get("uuid"));
            JsonObject feed = new JsonObject();
            feed.addProperty("type", "story");
            feed.add("data", feedData);
            feeds.add(feed);
            stories.add(first);
            collections.add(c);
            userUuids.add(first.get("author_uuid").getAsString());
            if (first.has("writer_uuids")) {
                first.getAsJsonArray("writer_uuids").forEach(w -> userUuids.add(w.getAsString()));
            }
            userUuids.add(c.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        boolean more = to < tagged.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", feeds);
        JsonObject data = new JsonObject();
        data.add("feeds", page);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * One page of a topic (StoryFeedTopicResponse): the topic's stories in its order (story_uuids), with their
     * collections, authors and writers, and the topic itself. The cursor is the offset of the next story.
     */
    private static Response topic(Request req, Store store, String uuid) {
        JsonObject topic = null;
        if (store.seed.has("topics")) {
            for (JsonElement t : store.seed.getAsJsonArray("topics")) {
                if (uuid.equals(t.getAsJsonObject().get("uuid").getAsString())) {
                    topic = t.getAsJsonObject();
                }
            }
        }
        if (topic == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such topic");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement s : topic.getAsJsonArray("story_uuids")) {
            JsonObject story = store.stories.get(s.getAsString());
            if (story != null && store.collections.containsKey(story.get("collection_uuid").getAsString())) {
                all.add(story);
            }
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
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray stories = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject story : all.subList(from, to)) {
            uuids.add(story.get("uuid"));
            stories.add(story);
            collectionUuids.add(story.get("collection_uuid").getAsString());
            userUuids.add(story.get("author_uuid").getAsString());
            if (story.has("writer_uuids")) {
                story.getAsJsonArray("writer_uuids").forEach(w -> userUuids.add(w.getAsString()));
            }
        }
        JsonArray collections = new JsonArray();
        for (String c : collectionUuids) {
            collections.add(store.collections.get(c));
            userUuids.add(store.collections.get(c).get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        boolean more = to < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", uuids);
        JsonObject bean = topic.deepCopy();
        bean.remove("story_uuids");
        JsonArray topics = new JsonArray();
        topics.add(bean);
        JsonObject data = new JsonObject();
        data.add("story_uuids", page);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        data.addProperty("current_topic_uuid", uuid);
        data.add("topics", topics);
        return Response.ok(data);
    }

    /** The store's collections carrying the tag, in store order. */
    private static List<JsonObject> tagged(Store store, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.collections.values()) {
            if (tagNames(c).contains(name)) {
                list.add(c);
            }
        }
        return list;
    }

    private static List<String> tagNames(JsonObject collection) {
        List<String> names = new ArrayList<>();
        if (collection.has("tag_names")) {
            for (JsonElement t : collection.getAsJsonArray("tag_names")) {
                names.add(t.getAsString());
            }
        }
        return names;
    }

    /** Most clicked first (ties keep their order). */
    private static List<JsonObject> byClicks(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject c) -> c.has("click_count") ? c.get("click_count").getAsLong() : 0L)
                .reversed());
        return sorted;
    }

    private static JsonObject firstStory(Store store, String collectionUuid) {
        JsonObject first = null;
        for (JsonObject story : store.stories.values()) {
            if (collectionUuid.equals(story.get("collection_uuid").getAsString())
                    && (first == null || story.get("index").getAsInt() < first.get("index").getAsInt())) {
                first = story;
            }
        }
        return first;
    }

    private static JsonObject tab(String id, String title) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", id);
        tab.addProperty("title", title);
        return tab;
    }
}
