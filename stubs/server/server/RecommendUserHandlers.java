// Stand-in API server: the recommended users (RecommendApi's /v10/recommend_users: the users the caller does not
// follow yet, most followed first) and following or unfollowing a user (UserApi.followUser: POST or DELETE
// /v3/user/follow/{uuid}), following several at once (RecommendApi.batchUsers), removing a follower
// (UserApi.removeFollower), over the store's users, collections and the seed's "follows" ([follower, followed] pairs);
// and the remark names a user gives others (UserApi.remarks: private "remarks", user -> remark), which the profile
// pages and the remark search show.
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
    private static final Pattern FOLLOWER = Pattern.compile("/v3/user/follower/([^/]+)");
    private static final Pattern REMARK = Pattern.compile("/v11/user/remarks/([^/]+)");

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
            if (req.method.equals("POST") && req.path.equals("/v10/user/followings/batch")) {
                return batchFollow(req, store);
            }
            m = FOLLOWER.matcher(req.path);
            if (req.method.equals("DELETE") && m.matches()) {
                // ProfileUserMoreDialog: the user no longer follows the caller.
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                if (!followers(store, uuid(req.user)).contains(m.group(1))) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "not a follower");
                }
                setFollow(store, m.group(1), uuid(req.user), false);
                return Response.ok(new JsonObject());
            }
            m = REMARK.matcher(req.path);
            if (req.method.equals("PUT") && m.matches()) {
                return remark(req, store, m.group(1));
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
        setFollow(store, me, target, follow);
        return Response.ok(new JsonObject());
    }

    /** BatchUsers (LandingRecommendUserFragment's picks): the caller follows each of to_user_uuids, unknown ones skipped. */
    private static Response batchFollow(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonElement uuids = req.json == null ? null : req.json.get("to_user_uuids");
        if (uuids == null || !uuids.isJsonArray()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "to_user_uuids required");
        }
        for (JsonElement u : uuids.getAsJsonArray()) {
            if (store.users.containsKey(u.getAsString()) && !u.getAsString().equals(uuid(req.user))) {
                setFollow(store, uuid(req.user), u.getAsString(), true);
            }
        }
        return Response.ok(new JsonObject());
    }

    /** ProfileUserRemarkDialog: the caller's remark name for the user; an empty one takes it away. */
    private static Response remark(Request req, Store store, String target) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!store.users.containsKey(target)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        JsonObject priv = store.privateOf(req.user);
        if (!priv.has("remarks")) {
            priv.add("remarks", new JsonObject());
        }
        String remark = req.param("remark") == null ? "" : req.param("remark").trim();
        if (remark.isEmpty()) {
            priv.getAsJsonObject("remarks").remove(target);
        } else {
            priv.getAsJsonObject("remarks").addProperty(target, remark);
        }
        return Response.ok(new JsonObject());
    }

    /** The viewer's remark names (user -> remark); empty for no viewer. */
    static JsonObject remarks(Store store, JsonObject viewer) {
        JsonObject priv = viewer == null ? null : store.private_.get(uuid(viewer));
        return priv != null && priv.has("remarks") ? priv.getAsJsonObject("remarks") : new JsonObject();
    }

    /** Adds (follow) or removes the [follower, target] relation. */
    private static void setFollow(Store store, String follower, String target, boolean follow) {
        if (!store.seed.has("follows")) {
            store.seed.add("follows", new JsonArray());
        }
        JsonArray follows = store.seed.getAsJsonArray("follows");
        JsonArray existing = null;
        for (JsonElement p : follows) {
            JsonArray pair = p.getAsJsonArray();
            if (pair.get(0).getAsString().equals(follower) && pair.get(1).getAsString().equals(target)) {
                existing = pair;
            }
        }
        if (follow && existing == null) {
            JsonArray pair = new JsonArray();
            pair.add(follower);
            pair.add(target);
            follows.add(pair);
        } else if (!follow && existing != null) {
            follows.remove(existing);
        }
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
