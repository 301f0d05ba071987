// Stand-in API server: another user's profile (the user, entrances: their fan club, tabs: those whose pages list
// anything, works) and follow relations (followings, followers, subscribed tags), from the store's users, collections,
// stories, fan clubs, the seed's "follows" ([follower, followed] pairs) and the users' tag subscriptions (TagHandlers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class ProfileHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern USER = Pattern.compile("/v11/users/([^/]+)(/entrances|/tabs|/followings|/followers)?");
    private static final Pattern PROFILE_STORIES = Pattern.compile("/v6/profile/([^/]+)/stories");
    private static final Pattern SUBSCRIBED_TAGS = Pattern.compile("/v10/users/([^/]+)/subscribed_tags");

    private ProfileHandlers() {
    }

    /** The profile and relation routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET")) {
            return null;
        }
        synchronized (store) {
            Matcher m = PROFILE_STORIES.matcher(req.path);
            if (m.matches()) {
                JsonObject user = store.users.get(m.group(1));
                return user == null ? notFound() : works(req, store, user);
            }
            m = SUBSCRIBED_TAGS.matcher(req.path);
            if (m.matches()) {
                return store.users.containsKey(m.group(1)) ? subscribedTags(req, store, m.group(1)) : notFound();
            }
            m = USER.matcher(req.path);
            if (!m.matches()) {
                return null;
            }
            JsonObject user = store.users.get(m.group(1));
            if (user == null) {
                return notFound();
            }
            String part = m.group(2) == null ? "" : m.group(2);
            switch (part) {
                case "/entrances":
                    return entrances(store, uuid(user));
                case "/tabs":
                    return tabs(req, store, uuid(user));
                case "/followings":
                    return relationPage(req, store, followed(store, uuid(user)));
                case "/followers":
                    return relationPage(req, store, followers(store, uuid(user)));
                default:
                    return profile(req, store, user);
            }
        }
    }

    /** UserInfoResponse: the user with the counts of the store's relations and whether the caller follows them. */
    private static Response profile(Request req, Store store, JsonObject user) {
        JsonObject bean = userBean(req, store, user);
        int clicks = 0;
        for (JsonObject c : collectionsOf(store, uuid(user))) {
            clicks += c.has("click_count") ? c.get("click_count").getAsInt() : 0;
        }
        bean.addProperty("collections_click_count", clicks);
        JsonObject data = new JsonObject();
        data.addProperty("user_uuid", uuid(user));
        JsonArray users = new JsonArray();
        users.add(bean);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * UserEntranceResponse: the user's fan club as its row's entrance (MilerexButtonInfo), which opens the club's page;
     * nothing when the user has no club (or its row no entrance). No badge wall or special entrances in the store.
     */
    private static Response entrances(Store store, String userUuid) {
        JsonObject data = new JsonObject();
        JsonObject pond = store.seed.has("fishponds") ? MilerexHandlers.owned(store, userUuid) : null;
        if (pond != null && pond.has("entrance")) {
            JsonObject milerex = pond.getAsJsonObject("entrance").deepCopy();
            milerex.addProperty("action", "crucio://fishponds/" + uuid(pond));
            data.add("milerex", milerex);
        }
        return Response.ok(data);
    }

    /**
     * The profile's tabs, in the order of ProfileUserFragment's tab pages: each type whose page's route lists anything
     * for the caller (its first page; decorations: any of the three types ProfileDecorationViewModel asks for), the
     * first of them the default.
     */
    private static Response tabs(Request req, Store store, String u) {
        Map<String, Boolean> held = new LinkedHashMap<>();
        held.put("collections", holds(req, store, ProfileHandlers::dispatch, "/v6/profile/" + u + "/stories", null));
        String decorations = "/v10/users/" + u + "/decorations/available_items";
        held.put("decorations", holds(req, store, SelfDecorationHandlers::dispatch, decorations, "avatar_widget")
                || holds(req, store, SelfDecorationHandlers::dispatch, decorations, "info_card_widget")
                || holds(req, store, SelfDecorationHandlers::dispatch, decorations, "app_theme"));
        held.put("donated_collections", holds(req, store, ProfileMeHandlers::dispatch, "/v10/users/" + u + "/fans_value_stories", null));
        held.put("liked_collections", holds(req, store, ReadLogHandlers::dispatch, "/v6/profile/" + u + "/liked_stories", null));
        held.put("collection_role_cards", holds(req, store, CardHandlers::dispatch, "/v11/users/" + u + "/role-cards", null));
        held.put("moments", holds(req, store, MomentPublishHandlers::dispatch, "/v6/profile/" + u + "/moments", null));
        held.put("joined_fishponds", holds(req, store, MilerexHandlers::dispatch, "/v11/users/" + u + "/joined-fishponds", null));
        held.put("ai_characters", holds(req, store, ProfileMeHandlers::dispatch, "/v13/users/" + u + "/ai/characters", null));
        JsonArray tabs = new JsonArray();
        held.forEach((type, has) -> {
            if (has) {
                tabs.add(type);
            }
        });
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        if (tabs.size() > 0) {
            data.add("default_tab", tabs.get(0));
        }
        return Response.ok(data);
    }

    /** Whether the route's answer to a GET as the caller (with that type, if any) has a page (PageBean) with entries. */
    private static boolean holds(Request req, Store store, BiFunction<Request, Store, Response> route, String path, String type) {
        Request page = new Request(path, req.user);
        if (type != null) {
            page.params.put("type", type);
        }
        Response r = route.apply(page, store);
        if (r == null || r.data == null || !r.data.isJsonObject()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> e : r.data.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject() && v.getAsJsonObject().has("list") && v.getAsJsonObject().getAsJsonArray("list").size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * StoryStickyPageResponse: the user's collections (each by its first chapter), in the store's order,
     * with their stories, the collections and their authors; none is stuck to the top.
     */
    private static Response works(Request req, Store store, JsonObject user) {
        List<JsonObject> firstStories = new ArrayList<>();
        for (JsonObject c : collectionsOf(store, uuid(user))) {
            JsonObject first = null;
            for (JsonObject s : store.stories.values()) {
                if (s.get("collection_uuid").getAsString().equals(uuid(c))
                        && (first == null || s.get("index").getAsInt() < first.get("index").getAsInt())) {
                    first = s;
                }
            }
            if (first != null) {
                firstStories.add(first);
            }
        }
        JsonArray all = new JsonArray();
        firstStories.forEach(s -> all.add(s.get("uuid")));
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(all, from);
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject s = store.stories.get(e.getAsString());
            stories.add(s);
            JsonObject c = store.collections.get(s.get("collection_uuid").getAsString());
            collections.add(c);
            userUuids.add(s.get("author_uuid").getAsString());
            userUuids.add(c.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject top = new JsonObject();
        top.addProperty("cursor", "");
        top.addProperty("hasmore", false);
        top.add("list", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("top_user_story_uuids", top);
        data.add("user_story_uuids", page);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * FollowTagPageResponse (the follow list's tags tab, FollowTagPageViewModel): a page of the tags the user
     * subscribes to, newest first, each as TagBean (its uuid is its name) with its collections' author count.
     */
    private static Response subscribedTags(Request req, Store store, String userUuid) {
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<String> names = TagHandlers.subscribedTags(store, userUuid);
        Collections.reverse(names);
        JsonArray all = new JsonArray();
        names.forEach(all::add);
        JsonObject page = page(all, from);
        JsonArray tags = new JsonArray();
        JsonObject counts = new JsonObject();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject tag = new JsonObject();
            tag.add("uuid", e);
            tag.add("name", e);
            tags.add(tag);
            counts.addProperty(e.getAsString(), TagHandlers.authorCount(store, e.getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("subscribed_tag_uuids", page);
        data.add("tags", tags);
        data.add("collection_author_counts", counts);
        return Response.ok(data);
    }

    /** UserPageResponse: a page of the given users, each with the caller's relation to them. */
    private static Response relationPage(Request req, Store store, List<String> uuids) {
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonArray all = new JsonArray();
        uuids.stream().filter(store.users::containsKey).forEach(all::add);
        JsonObject page = page(all, from);
        JsonArray users = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            users.add(userBean(req, store, store.users.get(e.getAsString())));
        }
        JsonObject data = new JsonObject();
        data.add("user_uuids", page);
        data.add("users", users);
        return Response.ok(data);
    }

    /** A user as UserBean, its follow counts from the relations and, for a signed-in caller, the relation to them. */
    private static JsonObject userBean(Request req, Store store, JsonObject user) {
        JsonObject bean = user.deepCopy();
        String uuid = uuid(user);
        bean.addProperty("follower_count", followers(store, uuid).size());
        bean.addProperty("following_count", followed(store, uuid).size());
        if (req.user != null) {
            String me = uuid(req.user);
            bean.addProperty("is_following", followed(store, me).contains(uuid));
            bean.addProperty("is_follower", followers(store, me).contains(uuid));
            // The remark name the caller gave the user (ProfileUserRemarkDialog starts from it).
            if (RecommendUserHandlers.remarks(store, req.user).has(uuid)) {
                bean.add("remark", RecommendUserHandlers.remarks(store, req.user).get(uuid));
            }
        }
        return bean;
    }

    /** The users that follow this one, in the order the relations were stored. */
    private static List<String> followers(Store store, String uuid) {
        List<String> list = new ArrayList<>();
        for (JsonArray pair : follows(store)) {
            if (pair.get(1).getAsString().equals(uuid)) {
                list.add(pair.get(0).getAsString());
            }
        }
        return list;
    }

    /** The users this one follows, in the order the relations were stored. */
    private static List<String> followed(Store store, String uuid) {
        List<String> list = new ArrayList<>();
        for (JsonArray pair : follows(store)) {
            if (pair.get(0).getAsString().equals(uuid)) {
                list.add(pair.get(1).getAsString());
            }
        }
        return list;
    }

    private static List<JsonArray> follows(Store store) {
        List<JsonArray> list = new ArrayList<>();
        if (store.seed.has("follows")) {
            store.seed.getAsJsonArray("follows").forEach(p -> list.add(p.getAsJsonArray()));
        }
        return list;
    }

    private static List<JsonObject> collectionsOf(Store store, String userUuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.collections.values()) {
            if (c.get("author_uuid").getAsString().equals(userUuid)) {
                list.add(c);
            }
        }
        return list;
    }

    private static String uuid(JsonObject bean) {
        return bean.get("uuid").getAsString();
    }

    private static Response notFound() {
        return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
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
    private static JsonObject page(JsonArray all, int from) {
        JsonArray list = new JsonArray();
        int to = Math.min(all.size(), from + PAGE_SIZE);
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
