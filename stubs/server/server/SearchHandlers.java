// Stand-in API server: search (the search page's top lists, keyword suggestions, and results from the store; the users
// the searcher gave a remark name, by remark or name).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import server.Server.Response;

final class SearchHandlers {
    private static final int PAGE_SIZE = 20;

    private SearchHandlers() {
    }

    /** The search routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET")) {
            return null;
        }
        synchronized (store) {
            switch (req.path) {
                case "/v10/search/top":
                    return top(store);
                case "/v7/search/complete":
                    return complete(req, store);
                case "/v11/search":
                    return search(req, store);
                case "/v11/search/collections":
                    return collectionList(req, store);
                case "/v11/search/users":
                    return userList(req, store);
                case "/v11/search/tags":
                    return tagList(req, store);
                case "/v11/search/ai-characters":
                    return aiCharacterList(req, store);
                case "/v11/search/remark_users":
                    return remarkUserList(req, store);
                default:
                    return null;
            }
        }
    }

    /**
     * TopSearchResponse: the seed's search hints as the top keywords (each searching itself), the first story of each
     * collection as the hot stories (most clicked first) and the collections' tags as the hot tags.
     */
    private static Response top(Store store) {
        JsonArray topSearches = new JsonArray();
        if (store.seed.has("search_hints")) {
            for (JsonElement hint : store.seed.getAsJsonArray("search_hints")) {
                JsonObject bean = new JsonObject();
                bean.addProperty("text", hint.getAsString());
                bean.addProperty("action", "crucio://search?q=" + hint.getAsString());
                topSearches.add(bean);
            }
        }
        List<JsonObject> collections = new ArrayList<>(store.collections.values());
        collections.sort(Comparator.comparingInt((JsonObject c) -> c.has("click_count") ? c.get("click_count").getAsInt() : 0).reversed());
        JsonArray hotStoryUuids = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject c : collections) {
            JsonObject first = null;
            for (JsonObject s : store.stories.values()) {
                if (s.get("collection_uuid").getAsString().equals(c.get("uuid").getAsString())
                        && (first == null || s.get("index").getAsInt() < first.get("index").getAsInt())) {
                    first = s;
                }
            }
            if (first != null) {
                hotStoryUuids.add(first.get("uuid"));
                stories.add(first);
                JsonObject xstory = new JsonObject();
                xstory.add("uuid", first.get("uuid"));
                xstories.add(xstory);
                userUuids.add(first.get("author_uuid").getAsString());
            }
            userUuids.add(c.get("author_uuid").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("top_searches", topSearches);
        data.add("hot_story_uuids", hotStoryUuids);
        data.add("hot_tags", tags(collections, null));
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collectionBeans(collections));
        data.add("users", users(store, userUuids));
        return Response.ok(data);
    }

    /** SearchSuggestionResponse: the names of collections and users and the titles of stories that contain q. */
    private static Response complete(Request req, Store store) {
        String q = keyword(req);
        Set<String> suggestions = new LinkedHashSet<>();
        if (!q.isEmpty()) {
            for (JsonObject c : store.collections.values()) {
                addIfMatches(suggestions, c, "name", q);
            }
            for (JsonObject s : store.stories.values()) {
                addIfMatches(suggestions, s, "title", q);
            }
            for (JsonObject u : store.users.values()) {
                addIfMatches(suggestions, u, "name", q);
            }
        }
        JsonArray list = new JsonArray();
        suggestions.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("suggestions", list);
        return Response.ok(data);
    }

    /** SearchResponse (the "all" tab): the first page of each kind of result, with the beans they name. */
    private static Response search(Request req, Store store) {
        String q = keyword(req);
        List<JsonObject> collections = matchingCollections(store, q);
        List<JsonObject> users = matchingUsers(store, q);
        JsonArray tags = tags(store.collections.values(), q);
        JsonObject data = new JsonObject();
        data.add("user_uuids", page(uuids(users), 0, users.size()));
        data.add("collection_uuids", page(uuids(collections), 0, collections.size()));
        JsonArray tagNames = new JsonArray();
        tags.forEach(t -> tagNames.add(t.getAsJsonObject().get("uuid")));
        data.add("tag_uuids", page(tagNames, 0, tagNames.size()));
        Set<String> userUuids = new LinkedHashSet<>(uuidList(users));
        collections.forEach(c -> userUuids.addAll(people(c)));
        data.add("users", users(store, userUuids));
        data.add("collections", collectionBeans(collections));
        data.add("tags", tags(collections, null));
        for (JsonElement t : tags) {
            if (!data.getAsJsonArray("tags").contains(t)) {
                data.getAsJsonArray("tags").add(t);
            }
        }
        return Response.ok(data);
    }

    /** SearchCollectionResponse: a page of the collections that match q (by name or by a story's title). */
    private static Response collectionList(Request req, Store store) {
        List<JsonObject> all = matchingCollections(store, keyword(req));
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> pageItems = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE_SIZE));
        Set<String> userUuids = new LinkedHashSet<>();
        pageItems.forEach(c -> userUuids.addAll(people(c)));
        JsonObject data = new JsonObject();
        data.add("collection_uuids", page(uuids(all), from, all.size()));
        data.add("collections", collectionBeans(pageItems));
        data.add("users", users(store, userUuids));
        data.add("tags", tags(pageItems, null));
        return Response.ok(data);
    }

    /** SearchUserPageResponse: a page of the users whose names contain q. */
    private static Response userList(Request req, Store store) {
        List<JsonObject> all = matchingUsers(store, keyword(req));
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> pageItems = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE_SIZE));
        JsonObject data = new JsonObject();
        data.add("page", page(uuids(all), from, all.size()));
        data.add("users", users(store, new LinkedHashSet<>(uuidList(pageItems))));
        return Response.ok(data);
    }

    /**
     * SearchUserPageResponse (SearchRemarkFragment): a page of the users the searcher gave a remark name
     * (RecommendUserHandlers.remarks) whose remark or name contains q, each with its remark.
     */
    private static Response remarkUserList(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String q = keyword(req);
        JsonObject remarks = RecommendUserHandlers.remarks(store, req.user);
        List<JsonObject> all = new ArrayList<>();
        for (String uuid : remarks.keySet()) {
            JsonObject u = store.users.get(uuid);
            if (u != null && (contains(u, "name", q) || contains(remarks, uuid, q))) {
                JsonObject bean = u.deepCopy();
                bean.add("remark", remarks.get(uuid));
                all.add(bean);
            }
        }
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonArray users = new JsonArray();
        all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE_SIZE)).forEach(users::add);
        JsonObject data = new JsonObject();
        data.add("remark_user_uuids", page(uuids(all), from, all.size()));
        data.add("users", users);
        return Response.ok(data);
    }

    /** The tags (by name) that contain q, as a page of names with their beans. */
    private static Response tagList(Request req, Store store) {
        JsonArray all = tags(store.collections.values(), keyword(req));
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonArray names = new JsonArray();
        all.forEach(t -> names.add(t.getAsJsonObject().get("uuid")));
        JsonObject data = new JsonObject();
        data.add("tag_uuids", page(names, from, names.size()));
        data.add("tags", all);
        return Response.ok(data);
    }

    /** SearchAiCharacterPageResponse: a page of the seed's AI characters (key ai_characters) whose names contain q. */
    private static Response aiCharacterList(Request req, Store store) {
        String q = keyword(req);
        List<JsonObject> all = new ArrayList<>();
        if (store.seed.has("ai_characters")) {
            for (JsonElement e : store.seed.getAsJsonArray("ai_characters")) {
                if (contains(e.getAsJsonObject(), "name", q)) {
                    all.add(e.getAsJsonObject());
                }
            }
        }
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> pageItems = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE_SIZE));
        Set<String> authors = new LinkedHashSet<>();
        pageItems.forEach(c -> { if (c.has("author_uuid")) authors.add(c.get("author_uuid").getAsString()); });
        JsonArray characters = new JsonArray();
        pageItems.forEach(characters::add);
        JsonObject data = new JsonObject();
        data.add("ai_character_uuids", page(uuids(all), from, all.size()));
        data.add("ai_characters", characters);
        data.add("users", users(store, authors));
        return Response.ok(data);
    }

    // ---- matching ----

    private static String keyword(Request req) {
        String q = req.param("q");
        return q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean contains(JsonObject bean, String field, String q) {
        return !q.isEmpty() && bean.has(field) && bean.get(field).getAsString().toLowerCase(Locale.ROOT).contains(q);
    }

    private static void addIfMatches(Set<String> into, JsonObject bean, String field, String q) {
        if (contains(bean, field, q)) {
            into.add(bean.get(field).getAsString());
        }
    }

    /** Collections whose name contains q, then those one of whose stories' titles does; most clicked first in each. */
    private static List<JsonObject> matchingCollections(Store store, String q) {
        Set<JsonObject> found = new LinkedHashSet<>();
        List<JsonObject> byClicks = new ArrayList<>(store.collections.values());
        byClicks.sort(Comparator.comparingInt((JsonObject c) -> c.has("click_count") ? c.get("click_count").getAsInt() : 0).reversed());
        for (JsonObject c : byClicks) {
            if (contains(c, "name", q)) {
                found.add(c);
            }
        }
        for (JsonObject c : byClicks) {
            for (JsonObject s : store.stories.values()) {
                if (s.get("collection_uuid").getAsString().equals(c.get("uuid").getAsString()) && contains(s, "title", q)) {
                    found.add(c);
                }
            }
        }
        return new ArrayList<>(found);
    }

    private static List<JsonObject> matchingUsers(Store store, String q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : store.users.values()) {
            if (contains(u, "name", q)) {
                found.add(u);
            }
        }
        return found;
    }

    // ---- beans ----

    /** The collections as Collection2Bean: their tags are named by tag_uuids (a tag's uuid is its name). */
    private static JsonArray collectionBeans(List<JsonObject> collections) {
        JsonArray list = new JsonArray();
        for (JsonObject c : collections) {
            JsonObject bean = c.deepCopy();
            bean.add("tag_uuids", c.has("tag_names") ? c.get("tag_names").deepCopy() : new JsonArray());
            list.add(bean);
        }
        return list;
    }

    /** TagBeans of the tags the collections carry (only those containing q when q is given), each once. */
    private static JsonArray tags(Iterable<JsonObject> collections, String q) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject c : collections) {
            if (c.has("tag_names")) {
                for (JsonElement t : c.getAsJsonArray("tag_names")) {
                    String name = t.getAsString();
                    if (q == null || (!q.isEmpty() && name.toLowerCase(Locale.ROOT).contains(q))) {
                        names.add(name);
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject tag = new JsonObject();
            tag.addProperty("uuid", name);
            tag.addProperty("name", name);
            list.add(tag);
        }
        return list;
    }

    private static Set<String> people(JsonObject collection) {
        Set<String> uuids = new LinkedHashSet<>();
        uuids.add(collection.get("author_uuid").getAsString());
        if (collection.has("writer_uuids")) {
            collection.getAsJsonArray("writer_uuids").forEach(w -> uuids.add(w.getAsString()));
        }
        return uuids;
    }

    private static JsonArray users(Store store, Set<String> uuids) {
        JsonArray list = new JsonArray();
        for (String u : uuids) {
            if (store.users.containsKey(u)) {
                list.add(store.users.get(u));
            }
        }
        return list;
    }

    private static List<String> uuidList(List<JsonObject> beans) {
        List<String> list = new ArrayList<>();
        beans.forEach(b -> list.add(b.get("uuid").getAsString()));
        return list;
    }

    private static JsonArray uuids(List<JsonObject> beans) {
        JsonArray list = new JsonArray();
        beans.forEach(b -> list.add(b.get("uuid")));
        return list;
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

    /** A PageBean of the entries from..from+PAGE_SIZE of all; the cursor names the next page. */
    private static JsonObject page(JsonArray all, int from, int size) {
        JsonArray list = new JsonArray();
        int to = Math.min(size, from + PAGE_SIZE);
        for (int i = Math.min(from, size); i < to; i++) {
            list.add(all.get(i));
        }
        boolean more = to < size;
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", list);
        return page;
    }
}
