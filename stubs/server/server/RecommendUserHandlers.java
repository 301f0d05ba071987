// Stand-in API server: the recommended users (RecommendApi's /v10/recommend_users: the users the caller does not
// follow yet, most followed first) and following or unfollowing a user (UserApi.followUser: POST or DELETE
// /v3/user/follow/{uuid}), over the store's users, collections and the seed's "follows" ([follower, followed] pairs).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class RecommendUserHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern FOLLOW = Pattern.compile("/v3/user/follow/([^/]+)");

    private RecommendUserHandlers() {
    }

    /** The recommendation and follow routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("GET") && req.path.equals("/v10/recommend_users")) {
                return recommendUsers(req, store);
            }
            Matcher m = FOLLOW.matcher(req.path);
            if (m.matches() && (req.method.equals("POST") || req.method.equals("DELETE"))) {
                return follow(req, store, m.group(1), req.method.equals("POST"));
            }
        }
        return null;
    }

    /**
     * RecommendUserResponse (every type: index, welcome, feeds): the users other than the caller that the caller does
     * not follow, by their follower count (the relations), most first, ties in the store's order; cursor an offset.
     * Each user comes with its follow counts and the caller's relation (xusers) and its works' total clicks.
     */
    private static Response recommendUsers(Request req, Store store) {
        String me = req.user == null ? null : uuid(req.user);
        List<String> followed = me == null ? new ArrayList<>() : followed(store, me);
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject u : store.users.values()) {
            if (!uuid(u).equals(me) && !followed.contains(uuid(u))) {
                candidates.add(u);
            }
        }
        candidates.sort(Comparator.comparingInt((JsonObject u) -> followers(store, uuid(u)).size()).reversed());
        int from = Math.max(0, req.intParam("cursor", 0));
        int to = Math.min(candidates.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        JsonArray users = new JsonArray();
        JsonArray xusers = new JsonArray();
        JsonObject clicks = new JsonObject();
        for (JsonObject u : candidates.subList(Math.min(from, to), to)) {
            String uuid = uuid(u);
            list.add(uuid);
            JsonObject x = new JsonObject();
            x.addProperty("uuid", uuid);
            x.addProperty("following_count", followed(store, uuid).size());
            x.addProperty("follower_count", followers(store, uuid).size());
            x.addProperty("is_follower", me != null && followed(store, uuid).contains(me));
            x.addProperty("is_following", me != null && followed.contains(uuid));
            xusers.add(x);
            users.add(u);
            long total = 0;
            for (JsonObject c : store.collections.values()) {
                if (c.get("author_uuid").getAsString().equals(uuid) && c.has("click_count")) {
                    total += c.get("click_count").getAsLong();
                }
            }
            clicks.addProperty(uuid, total);
        }
        boolean more = to < candidates.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", list);
        JsonObject data = new JsonObject();
        data.add("recommend_user_uuids", page);
        data.add("user_total_click_counts", clicks);
        data.add("users", users);
        data.add("xusers", xusers);
        return Response.ok(data);
    }

    /** Records (POST) or removes (DELETE) the caller's follow of the user in the store's relations. */
    private static Response follow(Request req, Store store, String target, boolean follow) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!store.users.containsKey(target)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        String me = uuid(req.user);
        if (me.equals(target)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "cannot follow oneself");
        }
        if (!store.seed.has("follows")) {
            store.seed.add("follows", new JsonArray());
        }
        JsonArray follows = store.seed.getAsJsonArray("follows");
        JsonArray existing = null;
        for (JsonElement p : follows) {
            JsonArray pair = p.getAsJsonArray();
            if (pair.get(0).getAsString().equals(me) && pair.get(1).getAsString().equals(target)) {
                existing = pair;
            }
        }
        if (follow && existing == null) {
            JsonArray pair = new JsonArray();
            pair.add(me);
            pair.add(target);
            follows.add(pair);
        } else if (!follow && existing != null) {
            follows.remove(existing);
        }
        return Response.ok(new JsonObject());
    }

    /** The users this one follows, in the order the relations were stored. */
    private static List<String> followed(Store store, String uuid) {
        return relation(store, uuid, 0, 1);
    }

    /** The users that follow this one, in the order the relations were stored. */
    private static List<String> followers(Store store, String uuid) {
        return relation(store, uuid, 1, 0);
    }

    private static List<String> relation(Store store, String uuid, int match, int other) {
        List<String> list = new ArrayList<>();
        if (store.seed.has("follows")) {
            for (JsonElement p : store.seed.getAsJsonArray("follows")) {
                JsonArray pair = p.getAsJsonArray();
                if (pair.get(match).getAsString().equals(uuid)) {
                    list.add(pair.get(other).getAsString());
                }
            }
        }
        return list;
    }

    private static String uuid(JsonObject bean) {
        return bean.get("uuid").getAsString();
    }
}
