// Stand-in API server: moments (social posts) from the seed's moments: a moment's page (the moment with its story
// and its comments, and a comment's replies), the moment feeds (the users this user follows, the tags' moments),
// a tag's moments and the AI moments (the moments about an AI character, with the characters); and the signed-in
// user's likes of moments and comments, deletes (the own moments, the own comments and the comments on the own moments)
// and stickies (the own moments on top of the profile's list, a comment on top of the own moment's page).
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
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class MomentHandlers {
    private static final Pattern MOMENT_COMMENTS = Pattern.compile("/v10/moments/([^/]+)/comments");
    private static final Pattern MOMENT_REPLIES = Pattern.compile("/v10/moments/([^/]+)/comments/([^/]+)/reply_comments");
    private static final Pattern MOMENT_LIKE = Pattern.compile("/v4/moment/([^/]+)/(like|unlike)");
    private static final Pattern MOMENT_DELETE = Pattern.compile("/v4/moment/([^/]+)/del");
    private static final Pattern COMMENT_LIKE = Pattern.compile("/v4/moment/comment/([^/]+)/(like|unlike)");
    private static final Pattern COMMENT_DELETE = Pattern.compile("/v4/moment/comment/([^/]+)/del");
    private static final Pattern MOMENT_STICKY = Pattern.compile("/v10/moment/([^/]+)/(sticky_on_top|unstick)");
    private static final Pattern COMMENT_STICKY = Pattern.compile("/v10/moment/comment/([^/]+)/(sticky_on_top|unstick)");
    /** Replies listed under each top comment on the moment page (top_comment_reply_infos). */
    private static final int REPLIES_SHOWN = 2;
    /** Liked comments shown above the latest ones on a moment's first page. */
    private static final int HOT_SHOWN = 3;

    /** Per store: the moments (MomentBean without the viewer's fields) by uuid, each with its comments. */
    private static final Map<Store, Map<String, JsonObject>> MOMENTS = new WeakHashMap<>();

    private MomentHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not a moment route. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET")) {
            return change(req, store);
        }
        Matcher m;
        if ((m = MOMENT_COMMENTS.matcher(req.path)).matches()) {
            return comments(req, store, m.group(1));
        }
        if ((m = MOMENT_REPLIES.matcher(req.path)).matches()) {
            return replies(req, store, m.group(1), m.group(2));
        }
        if (req.path.equals("/v6/moment/feeds")) {
            return feeds(req, store);
        }
        if (req.path.equals("/v10/tag/moments")) {
            return tagMoments(req, store);
        }
        if (req.path.equals("/v13/ai/moments")) {
            return aiMoments(req, store);
        }
        return null;
    }

    static Map<String, JsonObject> momentsOf(Store store) {
        return MOMENTS.computeIfAbsent(store, s -> {
            Map<String, JsonObject> byUuid = new LinkedHashMap<>();
            if (s.seed.has("moments")) {
                for (JsonElement e : s.seed.getAsJsonArray("moments")) {
                    JsonObject moment = e.getAsJsonObject().deepCopy();
                    if (!moment.has("comments")) {
                        moment.add("comments", new JsonArray());
                    }
                    byUuid.put(moment.get("uuid").getAsString(), moment);
                }
            }
            return byUuid;
        });
    }

    private static List<JsonObject> commentsOf(JsonObject moment) {
        List<JsonObject> list = new ArrayList<>();
        moment.getAsJsonArray("comments").forEach(c -> list.add(c.getAsJsonObject()));
        return list;
    }

    /** The moment as MomentBean for this viewer: its comments counted. */
    private static JsonObject momentBean(Request req, JsonObject moment) {
        JsonObject bean = moment.deepCopy();
        bean.remove("comments");
        bean.addProperty("comment_count", moment.getAsJsonArray("comments").size());
        bean.addProperty("available", true);
        bean.addProperty("is_visible", true);
        if (!bean.has("like_count")) {
            bean.addProperty("like_count", 0);
        }
        bean.remove("liked_by");
        bean.addProperty("liked", CommentHandlers.likes(req.user, moment));
        bean.addProperty("editable", isViewer(req, moment.get("author_uuid").getAsString()));
        return bean;
    }

    /** The comment as CommentBean for this viewer: its replies counted, the moment author's marked. */
    private static JsonObject commentBean(Request req, JsonObject moment, JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        String author = comment.get("author_uuid").getAsString();
        int replies = 0;
        for (JsonObject c : commentsOf(moment)) {
            if (comment.get("uuid").getAsString().equals(topOf(c))) {
                replies++;
            }
        }
        bean.addProperty("total_reply_count", replies);
        bean.addProperty("available", true);
        bean.addProperty("type", "text");
        if (!bean.has("like_count")) {
            bean.addProperty("like_count", 0);
        }
        bean.remove("liked_by");
        bean.addProperty("liked", CommentHandlers.likes(req.user, comment));
        bean.addProperty("is_story_author", author.equals(moment.get("author_uuid").getAsString()));
        bean.addProperty("editable", isViewer(req, author));
        return bean;
    }

    private static boolean isViewer(Request req, String userUuid) {
        return req.user != null && userUuid.equals(req.user.get("uuid").getAsString());
    }

    /** The top comment a comment belongs to: null for a top comment. */
    private static String topOf(JsonObject comment) {
        return comment.has("top_comment_uuid") ? comment.get("top_comment_uuid").getAsString() : null;
    }

    /** The page's first row: the cursor is an offset. */
    private static int offset(Request req) {
        String cursor = req.param("cursor");
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(cursor);
    }

    private static int count(Request req) {
        int count = req.intParam("count", 20);
        return count <= 0 ? 20 : count;
    }

    /**
     * A moment's page (Moment2CommentPageResponse): its top comments newest first in latest_comment_uuids (cursor is
     * an offset), the liked ones in hot_comment_uuids on the first page, each with its first replies; the first page
     * also carries the moment with its story and that story's collection.
     */
    private static Response comments(Request req, Store store, String momentUuid) {
        JsonObject moment = momentsOf(store).get(momentUuid);
        if (moment == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such moment");
        }
        List<JsonObject> all = commentsOf(moment);
        List<JsonObject> tops = new ArrayList<>();
        for (JsonObject c : all) {
            if (topOf(c) == null) {
                tops.add(c);
            }
        }
        int from;
        try {
            from = offset(req);
        } catch (NumberFormatException e) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> latest = new ArrayList<>(tops);
        latest.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
        int to = Math.min(latest.size(), from + count(req));
        List<JsonObject> shown = new ArrayList<>(latest.subList(Math.min(from, to), to));
        List<JsonObject> hot = new ArrayList<>();
        if (from == 0) {
            for (JsonObject c : tops) {
                if (c.has("like_count") && c.get("like_count").getAsInt() > 0) {
                    hot.add(c);
                }
            }
            hot.sort(Comparator.comparingInt((JsonObject c) -> c.get("like_count").getAsInt()).reversed());
            if (hot.size() > HOT_SHOWN) {
                hot = new ArrayList<>(hot.subList(0, HOT_SHOWN));
            }
        }
        // The comment the moment's author stuck on top leads the first page (top_comment_uuids).
        JsonArray topUuids = new JsonArray();
        Set<JsonObject> listed = new LinkedHashSet<>();
        for (JsonObject c : tops) {
            if (from == 0 && moment.has("sticky_comment_uuid") && moment.get("sticky_comment_uuid").equals(c.get("uuid"))) {
                topUuids.add(c.get("uuid"));
                listed.add(c);
            }
        }
        listed.addAll(hot);
        listed.addAll(shown);
        JsonArray comments = new JsonArray();
        JsonObject replyInfos = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject top : listed) {
            comments.add(commentBean(req, moment, top));
            userUuids.add(top.get("author_uuid").getAsString());
            JsonArray replyUuids = new JsonArray();
            int total = 0;
            for (JsonObject c : all) {
                if (top.get("uuid").getAsString().equals(topOf(c))) {
                    total++;
                    if (replyUuids.size() < REPLIES_SHOWN) {
                        replyUuids.add(c.get("uuid"));
                        comments.add(commentBean(req, moment, c));
                        userUuids.add(c.get("author_uuid").getAsString());
                    }
                }
            }
            if (total > 0) {
                JsonObject info = new JsonObject();
                info.add("reply_comment_uuids", page(replyUuids, Integer.toString(replyUuids.size()), total > replyUuids.size()));
                replyInfos.add(top.get("uuid").getAsString(), info);
            }
        }
        JsonArray latestUuids = new JsonArray();
        shown.forEach(c -> latestUuids.add(c.get("uuid")));
        JsonArray hotUuids = new JsonArray();
        hot.forEach(c -> hotUuids.add(c.get("uuid")));
        boolean more = to < latest.size();
        JsonObject data = new JsonObject();
        data.addProperty("current_moment_uuid", momentUuid);
        if (from == 0) {
            List<JsonObject> one = new ArrayList<>();
            one.add(moment);
            addMoments(req, store, one, data, userUuids);
        }
        data.add("comments", comments);
        data.add("users", users(store, userUuids));
        data.add("top_comment_uuids", page(topUuids, "", false));
        data.add("hot_comment_uuids", page(hotUuids, "", false));
        data.add("latest_comment_uuids", page(latestUuids, more ? Integer.toString(to) : "", more));
        data.add("top_comment_reply_infos", replyInfos);
        return Response.ok(data);
    }

    /** The signed-in user's writes on moments and their comments (POST, and DELETE of several); null for another route. */
    private static Response change(Request req, Store store) {
        Matcher m;
        boolean post = req.method.equals("POST");
        JsonObject moment = null;
        JsonObject comment = null;
        String action = null;
        if (req.method.equals("DELETE") && req.path.equals("/v11/user/moments")) {
            action = "delete_several";
        } else if (post && ((m = COMMENT_LIKE.matcher(req.path)).matches() || (m = COMMENT_DELETE.matcher(req.path)).matches()
                || (m = COMMENT_STICKY.matcher(req.path)).matches())) {
            action = m.groupCount() == 1 ? "del" : m.group(2);
            for (JsonObject each : momentsOf(store).values()) {
                for (JsonObject c : commentsOf(each)) {
                    if (c.get("uuid").getAsString().equals(m.group(1))) {
                        moment = each;
                        comment = c;
                    }
                }
            }
            if (comment == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
            }
        } else if (post && ((m = MOMENT_LIKE.matcher(req.path)).matches() || (m = MOMENT_DELETE.matcher(req.path)).matches()
                || (m = MOMENT_STICKY.matcher(req.path)).matches())) {
            action = m.groupCount() == 1 ? "del" : m.group(2);
            moment = momentsOf(store).get(m.group(1));
            if (moment == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such moment");
            }
        } else {
            return null;
        }
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (action.equals("like") || action.equals("unlike")) {
            // LikeBean of the moment or the comment (the moment page, the feeds and the profile list show it).
            return CommentHandlers.likeRow(req, comment != null ? comment : moment, action.equals("like"));
        }
        if (action.equals("delete_several")) {
            // The profile's select mode: the own moments named by moment_uuids (comma-joined) all go.
            List<String> uuids = List.of(String.valueOf(req.param("moment_uuids")).split(","));
            for (String uuid : uuids) {
                if (!momentsOf(store).containsKey(uuid) || !isViewer(req, momentsOf(store).get(uuid).get("author_uuid").getAsString())) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "not your moment: " + uuid);
                }
            }
            momentsOf(store).keySet().removeAll(uuids);
            return Response.ok(new JsonObject());
        }
        boolean momentAuthor = isViewer(req, moment.get("author_uuid").getAsString());
        if (comment != null && action.equals("del")) {
            // A comment goes with its replies, by its author or the moment's (the moment page, the reply page).
            if (!momentAuthor && !isViewer(req, comment.get("author_uuid").getAsString())) {
                return Response.error(Handlers.CODE_BAD_INPUT, "not your comment");
            }
            CommentHandlers.removeWithReplies(moment.getAsJsonArray("comments"), comment.get("uuid").getAsString());
            if (comment.get("uuid").equals(moment.get("sticky_comment_uuid"))) {
                moment.remove("sticky_comment_uuid");
            }
            return Response.ok(new JsonObject());
        }
        if (!momentAuthor) {
            return Response.error(Handlers.CODE_BAD_INPUT, "not your moment");
        }
        if (comment != null) {
            // The moment author's top comment (one at a time): StickCommentResponse, its top_comment_uuids.
            if (topOf(comment) != null) {
                return Response.error(Handlers.CODE_BAD_INPUT, "a reply cannot be stuck on top");
            }
            JsonArray top = new JsonArray();
            if (action.equals("sticky_on_top")) {
                moment.add("sticky_comment_uuid", comment.get("uuid"));
                top.add(comment.get("uuid"));
            } else if (comment.get("uuid").equals(moment.get("sticky_comment_uuid"))) {
                moment.remove("sticky_comment_uuid");
            }
            JsonObject data = new JsonObject();
            data.add("top_comment_uuids", page(top, "", false));
            return Response.ok(data);
        }
        if (action.equals("del")) {
            momentsOf(store).remove(moment.get("uuid").getAsString());
        } else {
            // The profile's list shows the author's stuck moments on top (top_user_moment_uuids).
            moment.addProperty("sticky", action.equals("sticky_on_top"));
        }
        return Response.ok(new JsonObject());
    }

    /**
     * A first page of a user's moments (MomentProfilePageResponse) gets the ones of the list stuck on top in
     * top_user_moment_uuids, with the rows they name.
     */
    static void addStuck(Request req, Store store, List<JsonObject> list, JsonObject data) {
        List<JsonObject> stuck = new ArrayList<>();
        for (JsonObject m : list) {
            if (m.has("sticky") && m.get("sticky").getAsBoolean()) {
                stuck.add(m);
            }
        }
        JsonObject rows = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        addMoments(req, store, stuck, rows, userUuids);
        for (String key : new String[] {"moments", "stories", "collections"}) {
            data.getAsJsonArray(key).addAll(rows.getAsJsonArray(key));
        }
        data.getAsJsonArray("users").addAll(users(store, userUuids));
        JsonArray uuids = new JsonArray();
        stuck.forEach(m -> uuids.add(m.get("uuid")));
        data.add("top_user_moment_uuids", page(uuids, "", false));
    }

    /** A top comment of a moment with its replies, oldest first (cursor is an offset into the replies). */
    private static Response replies(Request req, Store store, String momentUuid, String commentUuid) {
        JsonObject moment = momentsOf(store).get(momentUuid);
        if (moment == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such moment");
        }
        JsonObject top = null;
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject c : commentsOf(moment)) {
            if (commentUuid.equals(c.get("uuid").getAsString())) {
                top = c;
            } else if (commentUuid.equals(topOf(c))) {
                replies.add(c);
            }
        }
        if (top == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
        }
        int from = Math.max(0, req.intParam("cursor", 0));
        int to = Math.min(replies.size(), from + count(req));
        JsonArray comments = new JsonArray();
        JsonArray uuids = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        comments.add(commentBean(req, moment, top));
        userUuids.add(top.get("author_uuid").getAsString());
        for (JsonObject c : replies.subList(Math.min(from, to), to)) {
            comments.add(commentBean(req, moment, c));
            uuids.add(c.get("uuid"));
            userUuids.add(c.get("author_uuid").getAsString());
        }
        boolean more = to < replies.size();
        JsonObject data = new JsonObject();
        data.addProperty("current_comment_uuid", commentUuid);
        data.add("comments", comments);
        data.add("users", users(store, userUuids));
        data.add("reply_comment_uuids", page(uuids, more ? Integer.toString(to) : "", more));
        return Response.ok(data);
    }

    /**
     * The moment feeds (MomentPageResponse), newest first, cursor an offset: type=user the moments of the users this
     * user follows and this user's own (for a guest, everyone's) in user_moment_uuids; type=tag the moments posted
     * from a tag in tag_moment_uuids.
     */
    private static Response feeds(Request req, Store store) {
        String type = req.param("type");
        List<JsonObject> list = new ArrayList<>();
        if ("user".equals(type)) {
            Set<String> authors = null;
            if (req.user != null) {
                String me = req.user.get("uuid").getAsString();
                authors = new LinkedHashSet<>();
                authors.add(me);
                if (store.seed.has("follows")) {
                    for (JsonElement p : store.seed.getAsJsonArray("follows")) {
                        if (me.equals(p.getAsJsonArray().get(0).getAsString())) {
                            authors.add(p.getAsJsonArray().get(1).getAsString());
                        }
                    }
                }
            }
            for (JsonObject m : momentsOf(store).values()) {
                if (authors == null || authors.contains(m.get("author_uuid").getAsString())) {
                    list.add(m);
                }
            }
        } else if ("tag".equals(type)) {
            for (JsonObject m : momentsOf(store).values()) {
                if (m.has("from_tag_name") && !m.get("from_tag_name").getAsString().isEmpty()) {
                    list.add(m);
                }
            }
        } else {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad type");
        }
        return momentPage(req, store, list, "user".equals(type) ? "user_moment_uuids" : "tag_moment_uuids");
    }

    /** A tag's moments (the tag page's square tab): the moments that carry the tag, newest first, in moment_uuids. */
    private static Response tagMoments(Request req, Store store) {
        String name = req.param("name");
        if (name == null || name.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no tag name");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : momentsOf(store).values()) {
            if (m.has("tag_names")) {
                for (JsonElement t : m.getAsJsonArray("tag_names")) {
                    if (name.equals(t.getAsString())) {
                        list.add(m);
                        break;
                    }
                }
            }
        }
        return momentPage(req, store, list, "moment_uuids");
    }

    /** The AI moments feed: the moments that name an AI character (ai_character_uuid), newest first, with the characters. */
    private static Response aiMoments(Request req, Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : momentsOf(store).values()) {
            if (m.has("ai_character_uuid") && !m.get("ai_character_uuid").getAsString().isEmpty()) {
                list.add(m);
            }
        }
        Response r = momentPage(req, store, list, "moment_uuids");
        if (r.data != null) {
            Set<String> named = new LinkedHashSet<>();
            for (JsonElement m : r.data.getAsJsonObject().getAsJsonArray("moments")) {
                named.add(m.getAsJsonObject().get("ai_character_uuid").getAsString());
            }
            JsonArray characters = new JsonArray();
            for (String uuid : named) {
                JsonObject c = AiChatHandlers.character(store, uuid);
                if (c != null) {
                    characters.add(c);
                }
            }
            r.data.getAsJsonObject().add("ai_characters", characters);
        }
        return r;
    }

    /** One page of the moments, newest first, with the rows they name. */
    static Response momentPage(Request req, Store store, List<JsonObject> list, String pageKey) {
        int from;
        try {
            from = offset(req);
        } catch (NumberFormatException e) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject m) -> m.get("create_time").getAsLong()).reversed());
        int to = Math.min(sorted.size(), from + count(req));
        List<JsonObject> shown = new ArrayList<>(sorted.subList(Math.min(from, to), to));
        JsonArray uuids = new JsonArray();
        shown.forEach(m -> uuids.add(m.get("uuid")));
        boolean more = to < sorted.size();
        JsonObject data = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        addMoments(req, store, shown, data, userUuids);
        data.add("users", users(store, userUuids));
        data.add(pageKey, page(uuids, more ? Integer.toString(to) : "", more));
        return Response.ok(data);
    }

    /** The moments (MomentBean) with their stories and the stories' collections; their authors go to userUuids. */
    static void addMoments(Request req, Store store, List<JsonObject> list, JsonObject data, Set<String> userUuids) {
        JsonArray moments = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        for (JsonObject m : list) {
            moments.add(momentBean(req, m));
            userUuids.add(m.get("author_uuid").getAsString());
            JsonObject story = m.has("story_uuid") ? store.stories.get(m.get("story_uuid").getAsString()) : null;
            if (story != null) {
                stories.add(story);
                userUuids.add(story.get("author_uuid").getAsString());
                String collectionUuid = story.get("collection_uuid").getAsString();
                JsonObject collection = store.collections.get(collectionUuid);
                if (collection != null && collectionUuids.add(collectionUuid)) {
                    collections.add(collection);
                    userUuids.add(collection.get("author_uuid").getAsString());
                }
            }
        }
        data.add("moments", moments);
        data.add("stories", stories);
        data.add("collections", collections);
    }

    static JsonArray users(Store store, Set<String> uuids) {
        JsonArray users = new JsonArray();
        for (String u : uuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        return users;
    }

    private static JsonObject page(JsonArray list, String cursor, boolean hasMore) {
        JsonObject page = new JsonObject();
        page.addProperty("cursor", cursor);
        page.addProperty("hasmore", hasMore);
        page.add("list", list);
        return page;
    }
}
