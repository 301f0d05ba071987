// Stand-in API server: a collection's discussions (the detail panel's Discussion tab) and writing one (the discussion
// editor), and a discussion's page (the discussion with its comments, and a comment's replies), from the seed's
// discussions and gallery_discussions; and whether a collection has discussions the user has not yet seen (the story
// detail's Discussion tab tip); a role's discussions (the role page's images and discussion tabs: those naming the role
// by collection_role_uuid, the role named by its uuid or by its story character); a signed-in user's like of a
// discussion's comment, and the removal of a comment by its author or the discussion's; and of a discussion by its
// author or the collection's (DELETE /v9/discussion/{uuid}), out of every list.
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
import java.util.function.LongConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class DiscussHandlers {
    private static final Pattern COLLECTION_DISCUSSIONS = Pattern.compile("/v10/collections/([^/]+)/discussions");
    private static final Pattern DISCUSSION_COMMENTS = Pattern.compile("/v10/collection_discussions/([^/]+)/comments");
    private static final Pattern DISCUSSION_REPLIES =
            Pattern.compile("/v10/collection_discussions/([^/]+)/comments/([^/]+)/reply_comments");
    private static final Pattern DISCUSSION_LIKE = Pattern.compile("/v9/discussion/([^/]+)/(like|undo_like)");
    private static final Pattern ROLE_DISCUSSIONS = Pattern.compile("/v10/collections/roles/([^/]+)/discussions");
    private static final Pattern ROLE_DISCUSSIONS_BY_CHARACTER = Pattern.compile("/v10/collections/roles/by_character/([^/]+)/discussions");
    private static final Pattern ROLE_DISCUSSIONS_BY_ROLE = Pattern.compile("/v10/collections/([^/]+)/role_discussions");
    private static final Pattern COMMENT = Pattern.compile("/v9/discussion/comment/([^/]+)");
    private static final Pattern DISCUSSION = Pattern.compile("/v9/discussion/([^/]+)");
    private static final Pattern COMMENT_LIKE = Pattern.compile("/v9/discussion/comment/([^/]+)/(like|undo_like)");
    private static final Pattern HAS_NEW = Pattern.compile("/v9/collection/([^/]+)/has_new_discussion");
    /** Replies listed under each top comment on the discussion page (top_comment_reply_infos). */
    private static final int REPLIES_SHOWN = 2;
    /** Liked discussions shown above the latest ones on a collection's first page. */
    private static final int HOT_SHOWN = 3;

    /** Per store: the discussions (DiscussBean without the viewer's fields) by uuid, each with its comments. */
    private static final Map<Store, Map<String, JsonObject>> DISCUSSIONS = new WeakHashMap<>();
    /** Per store: by "user/collection", the newest discussion time the user was shown in the collection's list. */
    private static final Map<Store, Map<String, Long>> SEEN = new WeakHashMap<>();

    private DiscussHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not a discussion route. */
    static Response dispatch(Request req, Store store) {
        Matcher m;
        if (req.method.equals("POST") && (m = COLLECTION_DISCUSSIONS.matcher(req.path)).matches()) {
            return addDiscussion(req, store, m.group(1));
        }
        if (req.method.equals("PUT") && (m = DISCUSSION_LIKE.matcher(req.path)).matches()) {
            return like(req, store, m.group(1), m.group(2).equals("like"));
        }
        if ((req.method.equals("PUT") && (m = COMMENT_LIKE.matcher(req.path)).matches())
                || (req.method.equals("DELETE") && (m = COMMENT.matcher(req.path)).matches())) {
            return commentChange(req, store, m.group(1), m.groupCount() == 1 ? null : m.group(2).equals("like"));
        }
        if (req.method.equals("DELETE") && (m = DISCUSSION.matcher(req.path)).matches()) {
            return remove(req, store, m.group(1));
        }
        if (!req.method.equals("GET")) {
            return null;
        }
        if ((m = COLLECTION_DISCUSSIONS.matcher(req.path)).matches()) {
            return discussions(req, store, m.group(1));
        }
        if ((m = ROLE_DISCUSSIONS.matcher(req.path)).matches() || (m = ROLE_DISCUSSIONS_BY_ROLE.matcher(req.path)).matches()) {
            return roleDiscussions(req, store, m.group(1));
        }
        if ((m = ROLE_DISCUSSIONS_BY_CHARACTER.matcher(req.path)).matches()) {
            JsonObject role = store.seed.has("roles") ? RoleHandlers.byCharacter(store, m.group(1)) : null;
            return roleDiscussions(req, store, role == null ? "" : role.get("uuid").getAsString());
        }
        if ((m = HAS_NEW.matcher(req.path)).matches()) {
            return hasNew(req, store, m.group(1));
        }
        if ((m = DISCUSSION_COMMENTS.matcher(req.path)).matches()) {
            return comments(req, store, m.group(1));
        }
        if ((m = DISCUSSION_REPLIES.matcher(req.path)).matches()) {
            return replies(req, store, m.group(1), m.group(2));
        }
        return null;
    }

    private static Map<String, JsonObject> discussionsOf(Store store) {
        return DISCUSSIONS.computeIfAbsent(store, s -> {
            Map<String, JsonObject> byUuid = new LinkedHashMap<>();
            // gallery_discussions: discussions with images (the large gallery's test).
            for (String key : new String[] {"discussions", "gallery_discussions"}) {
                if (!s.seed.has(key)) {
                    continue;
                }
                for (JsonElement e : s.seed.getAsJsonArray(key)) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    if (!d.has("comments")) {
                        d.add("comments", new JsonArray());
                    }
                    byUuid.put(d.get("uuid").getAsString(), d);
                }
            }
            return byUuid;
        });
    }

    private static List<JsonObject> commentsOf(JsonObject discussion) {
        List<JsonObject> list = new ArrayList<>();
        discussion.getAsJsonArray("comments").forEach(c -> list.add(c.getAsJsonObject()));
        return list;
    }

    /** The discussion as DiscussBean for this viewer: its comments counted. */
    private static JsonObject discussBean(Request req, JsonObject discussion) {
        JsonObject bean = discussion.deepCopy();
        bean.remove("comments");
        bean.remove("liked_by");
        bean.addProperty("comment_count", discussion.getAsJsonArray("comments").size());
        bean.addProperty("type", "normal");
        bean.addProperty("available", true);
        if (!bean.has("like_count")) {
            bean.addProperty("like_count", 0);
        }
        bean.addProperty("liked", req.user != null && likedBy(discussion).contains(req.user.get("uuid")));
        bean.addProperty("editable", isViewer(req, discussion.get("author_uuid").getAsString()));
        return bean;
    }

    /** The comment as CommentBean for this viewer: its replies counted, the collection author's marked. */
    private static JsonObject commentBean(Request req, Store store, JsonObject discussion, JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        String author = comment.get("author_uuid").getAsString();
        int replies = 0;
        for (JsonObject c : commentsOf(discussion)) {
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
        JsonObject collection = store.collections.get(discussion.get("collection_uuid").getAsString());
        bean.addProperty("is_story_author", collection != null && author.equals(collection.get("author_uuid").getAsString()));
        bean.addProperty("editable", isViewer(req, author));
        return bean;
    }

    /** A like (or its undo) of a discussion by the signed-in user: its count and this user's liked state. */
    private static Response like(Request req, Store store, String uuid, boolean like) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject discussion = discussionsOf(store).get(uuid);
        if (discussion == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such discussion");
        }
        JsonArray likedBy = likedBy(discussion);
        int count = discussion.has("like_count") ? discussion.get("like_count").getAsInt() : 0;
        if (like && !likedBy.contains(req.user.get("uuid"))) {
            likedBy.add(req.user.get("uuid"));
            count++;
        } else if (!like && likedBy.remove(req.user.get("uuid"))) {
            count = Math.max(0, count - 1);
        }
        discussion.addProperty("like_count", count);
        JsonObject data = new JsonObject();
        data.addProperty("like_count", count);
        data.addProperty("liked", like);
        return Response.ok(data);
    }

    /**
     * A signed-in user's like (true), undo (false) or removal (null) of a discussion's comment: the like as LikeBean,
     * the removal (with its replies) by the comment's author or the discussion's.
     */
    private static Response commentChange(Request req, Store store, String uuid, Boolean like) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        for (JsonObject discussion : discussionsOf(store).values()) {
            for (JsonObject c : commentsOf(discussion)) {
                if (!c.get("uuid").getAsString().equals(uuid)) {
                    continue;
                }
                if (like != null) {
                    return CommentHandlers.likeRow(req, c, like);
                }
                if (!isViewer(req, c.get("author_uuid").getAsString()) && !isViewer(req, discussion.get("author_uuid").getAsString())) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "not your comment");
                }
                CommentHandlers.removeWithReplies(discussion.getAsJsonArray("comments"), uuid);
                return Response.ok(new JsonObject());
            }
        }
        return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
    }

    /** A signed-in user removes a discussion of theirs, or one in their collection. */
    private static Response remove(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject discussion = discussionsOf(store).get(uuid);
        if (discussion == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such discussion");
        }
        JsonObject collection = store.collections.get(discussion.get("collection_uuid").getAsString());
        if (!isViewer(req, discussion.get("author_uuid").getAsString())
                && (collection == null || !isViewer(req, collection.get("author_uuid").getAsString()))) {
            return Response.error(Handlers.CODE_BAD_INPUT, "not your discussion");
        }
        discussionsOf(store).remove(uuid);
        return Response.ok(new JsonObject());
    }

    private static JsonArray likedBy(JsonObject discussion) {
        if (!discussion.has("liked_by")) {
            discussion.add("liked_by", new JsonArray());
        }
        return discussion.getAsJsonArray("liked_by");
    }

    private static boolean isViewer(Request req, String userUuid) {
        return req.user != null && userUuid.equals(req.user.get("uuid").getAsString());
    }

    /** The top comment a comment belongs to: null for a top comment. */
    private static String topOf(JsonObject comment) {
        return comment.has("top_comment_uuid") ? comment.get("top_comment_uuid").getAsString() : null;
    }

    private static int offset(Request req) {
        String cursor = req.param("cursor");
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(cursor);
    }

    /**
     * A collection's discussions (DiscussPageResponse): filter=author_only keeps the collection author's. The first
     * page marks the newest one seen by the viewer (new discussions).
     */
    private static Response discussions(Request req, Store store, String collectionUuid) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        boolean authorOnly = "author_only".equals(req.param("filter"));
        String collectionAuthor = collection.get("author_uuid").getAsString();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : discussionsOf(store).values()) {
            if (collectionUuid.equals(d.get("collection_uuid").getAsString())
                    && (!authorOnly || collectionAuthor.equals(d.get("author_uuid").getAsString()))) {
                all.add(d);
            }
        }
        String seenKey = !authorOnly && req.user != null ? req.user.get("uuid").getAsString() + "/" + collectionUuid : null;
        return discussionPage(req, store, all, collectionUuid, false, collectionAuthor, seenKey == null ? null
                : newest -> SEEN.computeIfAbsent(store, s -> new LinkedHashMap<>()).merge(seenKey, newest, Math::max));
    }

    /**
     * A role's discussions (DiscussPageResponse): those of the role's collection naming it (collection_role_uuid);
     * filter=role_image_hot or role_image_latest keeps those with images; role_image_hot (the images tab pages
     * through it) pages the hot list.
     */
    private static Response roleDiscussions(Request req, Store store, String roleUuid) {
        JsonObject role = null;
        if (store.seed.has("roles")) {
            for (JsonElement r : store.seed.getAsJsonArray("roles")) {
                if (roleUuid.equals(r.getAsJsonObject().get("uuid").getAsString())) {
                    role = r.getAsJsonObject();
                }
            }
        }
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        String collectionUuid = role.get("collection_uuid").getAsString();
        String filter = req.param("filter");
        boolean imagesOnly = "role_image_hot".equals(filter) || "role_image_latest".equals(filter);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : discussionsOf(store).values()) {
            if (collectionUuid.equals(d.get("collection_uuid").getAsString())
                    && d.has("collection_role_uuid") && roleUuid.equals(d.get("collection_role_uuid").getAsString())
                    && (!imagesOnly || (d.has("images") && d.getAsJsonArray("images").size() > 0))) {
                all.add(d);
            }
        }
        return discussionPage(req, store, all, collectionUuid, "role_image_hot".equals(filter), null, null);
    }

    /**
     * One page of the given discussions (DiscussPageResponse): newest first in latest_discussion_uuids (cursor is an
     * offset, count per page); hot_discussion_uuids holds the most liked on the first page, or, when hotPaged, all of
     * them most liked first, paged the same way. The page carries the discussions' stories, the collection, their
     * authors (and extraUser) and the collection's roles; newestSeen, if any, gets the newest create_time on the first page.
     */
    private static Response discussionPage(Request req, Store store, List<JsonObject> all, String collectionUuid,
            boolean hotPaged, String extraUser, LongConsumer newestSeen) {
        int from;
        try {
            from = offset(req);
        } catch (NumberFormatException e) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        int count = req.intParam("count", 20);
        if (count <= 0) {
            count = 20;
        }
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject d) -> d.get("create_time").getAsLong()).reversed();
        Comparator<JsonObject> mostLiked = Comparator.comparingInt(
                (JsonObject d) -> d.has("like_count") ? d.get("like_count").getAsInt() : 0).reversed().thenComparing(newest);
        List<JsonObject> latest = new ArrayList<>(all);
        latest.sort(newest);
        int to = Math.min(latest.size(), from + count);
        List<JsonObject> shown = new ArrayList<>(latest.subList(Math.min(from, to), to));
        boolean more = to < latest.size();
        List<JsonObject> hot = new ArrayList<>();
        if (hotPaged) {
            hot.addAll(all);
            hot.sort(mostLiked);
            hot = new ArrayList<>(hot.subList(Math.min(from, to), to));
        } else if (from == 0) {
            for (JsonObject d : all) {
                if (d.has("like_count") && d.get("like_count").getAsInt() > 0) {
                    hot.add(d);
                }
            }
            hot.sort(mostLiked);
            if (hot.size() > HOT_SHOWN) {
                hot = new ArrayList<>(hot.subList(0, HOT_SHOWN));
            }
        }
        Set<JsonObject> listed = new LinkedHashSet<>(hot);
        listed.addAll(shown);
        JsonArray discussions = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        Set<String> storyUuids = new LinkedHashSet<>();
        for (JsonObject d : listed) {
            discussions.add(discussBean(req, d));
            userUuids.add(d.get("author_uuid").getAsString());
            if (d.has("story_uuid")) {
                storyUuids.add(d.get("story_uuid").getAsString());
            }
        }
        if (extraUser != null) {
            userUuids.add(extraUser);
        }
        if (from == 0 && newestSeen != null && !latest.isEmpty()) {
            newestSeen.accept(latest.get(0).get("create_time").getAsLong());
        }
        JsonArray collections = new JsonArray();
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection != null) {
            collections.add(collection);
        }
        JsonArray hotUuids = new JsonArray();
        hot.forEach(d -> hotUuids.add(d.get("uuid")));
        JsonArray latestUuids = new JsonArray();
        shown.forEach(d -> latestUuids.add(d.get("uuid")));
        String next = more ? Integer.toString(to) : "";
        JsonObject data = new JsonObject();
        data.add("hot_discussion_uuids", hotPaged ? page(hotUuids, next, more) : page(hotUuids, "", false));
        data.add("latest_discussion_uuids", page(latestUuids, next, more));
        data.add("discussions", discussions);
        data.add("stories", stories(store, storyUuids));
        data.add("collections", collections);
        data.add("users", users(store, userUuids));
        data.add("collection_roles", roles(store, collectionUuid));
        return Response.ok(data);
    }

    /** Adds the number of the collection's discussions (discussion_count) to a collection answer (StoryCollectionPageResponse). */
    static void collectionCounts(Store store, String collectionUuid, JsonObject data) {
        int count = 0;
        for (JsonObject d : discussionsOf(store).values()) {
            if (collectionUuid.equals(d.get("collection_uuid").getAsString())) {
                count++;
            }
        }
        data.addProperty("discussion_count", count);
    }

    /**
     * Whether the collection has a discussion by someone else newer than the newest one the user was last shown in
     * its list (any, when never shown); false for a signed-out caller.
     */
    private static Response hasNew(Request req, Store store, String collectionUuid) {
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        boolean hasNew = false;
        if (req.user != null) {
            String me = req.user.get("uuid").getAsString();
            Long seen = SEEN.computeIfAbsent(store, s -> new LinkedHashMap<>()).get(me + "/" + collectionUuid);
            for (JsonObject d : discussionsOf(store).values()) {
                hasNew |= collectionUuid.equals(d.get("collection_uuid").getAsString())
                        && !me.equals(d.get("author_uuid").getAsString())
                        && (seen == null || d.get("create_time").getAsLong() > seen);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("has_new_discussion", hasNew);
        return Response.ok(data);
    }

    /**
     * A discussion's page (DiscussDetailPage2Response): its top comments newest first in latest_comment_uuids
     * (cursor is an offset), the liked ones in hot_comment_uuids on the first page, each with its first replies;
     * the first page also carries the discussion with its story, collection and roles.
     */
    private static Response comments(Request req, Store store, String discussionUuid) {
        JsonObject discussion = discussionsOf(store).get(discussionUuid);
        if (discussion == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such discussion");
        }
        List<JsonObject> all = commentsOf(discussion);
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
        int count = req.intParam("count", 20);
        if (count <= 0) {
            count = 20;
        }
        List<JsonObject> latest = new ArrayList<>(tops);
        latest.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
        int to = Math.min(latest.size(), from + count);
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
        Set<JsonObject> listed = new LinkedHashSet<>(hot);
        listed.addAll(shown);
        JsonArray comments = new JsonArray();
        JsonObject replyInfos = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject top : listed) {
            comments.add(commentBean(req, store, discussion, top));
            userUuids.add(top.get("author_uuid").getAsString());
            JsonArray replyUuids = new JsonArray();
            int total = 0;
            for (JsonObject c : all) {
                if (top.get("uuid").getAsString().equals(topOf(c))) {
                    total++;
                    if (replyUuids.size() < REPLIES_SHOWN) {
                        replyUuids.add(c.get("uuid"));
                        comments.add(commentBean(req, store, discussion, c));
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
        data.addProperty("current_discussion_uuid", discussionUuid);
        if (from == 0) {
            String collectionUuid = discussion.get("collection_uuid").getAsString();
            JsonObject collection = store.collections.get(collectionUuid);
            JsonArray collections = new JsonArray();
            if (collection != null) {
                collections.add(collection);
                userUuids.add(collection.get("author_uuid").getAsString());
            }
            Set<String> storyUuids = new LinkedHashSet<>();
            if (discussion.has("story_uuid")) {
                storyUuids.add(discussion.get("story_uuid").getAsString());
            }
            JsonArray discussions = new JsonArray();
            discussions.add(discussBean(req, discussion));
            userUuids.add(discussion.get("author_uuid").getAsString());
            data.add("discussions", discussions);
            data.add("stories", stories(store, storyUuids));
            data.add("collections", collections);
            data.add("collection_roles", roles(store, collectionUuid));
        }
        data.add("comments", comments);
        data.add("users", users(store, userUuids));
        data.add("top_comment_uuids", page(new JsonArray(), "", false));
        data.add("hot_comment_uuids", page(hotUuids, "", false));
        data.add("latest_comment_uuids", page(latestUuids, more ? Integer.toString(to) : "", more));
        data.add("top_comment_reply_infos", replyInfos);
        return Response.ok(data);
    }

    /** A top comment of a discussion with its replies, oldest first (cursor is an offset into the replies). */
    private static Response replies(Request req, Store store, String discussionUuid, String commentUuid) {
        JsonObject discussion = discussionsOf(store).get(discussionUuid);
        if (discussion == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such discussion");
        }
        JsonObject top = null;
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject c : commentsOf(discussion)) {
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
        int to = Math.min(replies.size(), from + Math.max(1, req.intParam("count", 20)));
        JsonArray comments = new JsonArray();
        JsonArray uuids = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        comments.add(commentBean(req, store, discussion, top));
        userUuids.add(top.get("author_uuid").getAsString());
        for (JsonObject c : replies.subList(Math.min(from, to), to)) {
            comments.add(commentBean(req, store, discussion, c));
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
     * A signed-in user's discussion of a collection (text, its uploaded images, and a role of the collection if chosen),
     * stored newest and answered as DiscussNewResponse with the discussion, the collection and the author.
     */
    private static Response addDiscussion(Request req, Store store, String collectionUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        String text = req.param("text");
        if (text == null || text.trim().isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty discussion");
        }
        Map<String, JsonObject> all = discussionsOf(store);
        long latest = 0;
        for (JsonObject d : all.values()) {
            latest = Math.max(latest, d.get("create_time").getAsLong());
        }
        String author = req.user.get("uuid").getAsString();
        JsonObject discussion = new JsonObject();
        discussion.addProperty("uuid", collectionUuid + "-d" + (all.size() + 1));
        discussion.addProperty("collection_uuid", collectionUuid);
        discussion.addProperty("author_uuid", author);
        discussion.addProperty("text", text.trim());
        discussion.addProperty("create_time", Math.max(latest + 1, System.currentTimeMillis()));
        discussion.addProperty("like_count", 0);
        String role = req.param("collection_role_uuid");
        if (role != null && !role.isEmpty()) {
            discussion.addProperty("collection_role_uuid", role);
        }
        if (req.json != null && req.json.has("images") && req.json.get("images").isJsonArray()) {
            discussion.add("images", req.json.getAsJsonArray("images").deepCopy());
        }
        discussion.add("comments", new JsonArray());
        all.put(discussion.get("uuid").getAsString(), discussion);
        JsonArray discussions = new JsonArray();
        discussions.add(discussBean(req, discussion));
        JsonArray collections = new JsonArray();
        collections.add(collection);
        Set<String> userUuids = new LinkedHashSet<>();
        userUuids.add(author);
        JsonObject data = new JsonObject();
        data.addProperty("new_discussion_uuid", discussion.get("uuid").getAsString());
        data.addProperty("goto_author_only_tab", author.equals(collection.get("author_uuid").getAsString()));
        data.add("discussions", discussions);
        data.add("collections", collections);
        data.add("users", users(store, userUuids));
        data.add("collection_roles", roles(store, collectionUuid));
        return Response.ok(data);
    }

    private static JsonArray stories(Store store, Set<String> uuids) {
        JsonArray stories = new JsonArray();
        for (String s : uuids) {
            if (store.stories.containsKey(s)) {
                stories.add(store.stories.get(s));
            }
        }
        return stories;
    }

    /** The collection's roles (RoleBean) from the seed's roles. */
    private static JsonArray roles(Store store, String collectionUuid) {
        JsonArray roles = new JsonArray();
        if (store.seed.has("roles")) {
            for (JsonElement r : store.seed.getAsJsonArray("roles")) {
                if (collectionUuid.equals(r.getAsJsonObject().get("collection_uuid").getAsString())) {
                    roles.add(r);
                }
            }
        }
        return roles;
    }

    private static JsonArray users(Store store, Set<String> uuids) {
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
