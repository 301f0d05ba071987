// Stand-in API server: a story's comments (the story comment page), adding one and removing one (by its author or
// the story's author), from the seed's story_comments.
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

final class StoryCommentHandlers {
    private static final Pattern STORY_COMMENTS = Pattern.compile("/v10/stories/([^/]+)/comments");
    private static final Pattern STORY_REPLIES = Pattern.compile("/v10/stories/([^/]+)/comments/([^/]+)/reply_comments");
    private static final Pattern STORY_ADD_COMMENT = Pattern.compile("/v10/story/([^/]+)/add_comment");
    private static final String STORY_REMOVE_COMMENT = "/v1/story/comment/remove";
    /** Replies listed under each top comment on the comment page (top_comment_reply_infos). */
    private static final int REPLIES_SHOWN = 2;

    /** Per store: each story's comments (CommentBean without the viewer's fields), oldest first. */
    private static final Map<Store, Map<String, List<JsonObject>>> COMMENTS = new WeakHashMap<>();

    private StoryCommentHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not a story comment route. */
    static Response dispatch(Request req, Store store) {
        Matcher m;
        if (req.method.equals("GET") && (m = STORY_COMMENTS.matcher(req.path)).matches()) {
            return comments(req, store, m.group(1));
        }
        if (req.method.equals("GET") && (m = STORY_REPLIES.matcher(req.path)).matches()) {
            return replies(req, store, m.group(1), m.group(2));
        }
        if (req.method.equals("POST") && (m = STORY_ADD_COMMENT.matcher(req.path)).matches()) {
            return addComment(req, store, m.group(1));
        }
        if (req.method.equals("POST") && req.path.equals(STORY_REMOVE_COMMENT)) {
            return removeComment(req, store);
        }
        return null;
    }

    /** Each story's comments, oldest first (the like handlers in CommentHandlers count on these rows). */
    static Map<String, List<JsonObject>> commentsOf(Store store) {
        return COMMENTS.computeIfAbsent(store, s -> {
            Map<String, List<JsonObject>> byStory = new LinkedHashMap<>();
            JsonObject seed = s.seed.has("story_comments") ? s.seed.getAsJsonObject("story_comments") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    comment.addProperty("story_uuid", e.getKey());
                    list.add(comment);
                }
                byStory.put(e.getKey(), list);
            }
            return byStory;
        });
    }

    private static List<JsonObject> storyComments(Store store, String storyUuid) {
        return commentsOf(store).computeIfAbsent(storyUuid, k -> new ArrayList<>());
    }

    /** The comment as CommentBean for this viewer: its replies counted, the story author's marked. */
    private static JsonObject bean(Request req, Store store, JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        String storyUuid = comment.get("story_uuid").getAsString();
        String author = comment.get("author_uuid").getAsString();
        int replies = 0;
        for (JsonObject c : storyComments(store, storyUuid)) {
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
        bean.addProperty("liked", CommentHandlers.likedBy(store, req.user, comment.get("uuid").getAsString()));
        JsonObject story = store.stories.get(storyUuid);
        bean.addProperty("is_story_author", story != null && author.equals(story.get("author_uuid").getAsString()));
        bean.addProperty("editable", mayRemove(req, story, comment));
        bean.addProperty("is_author", req.user != null && author.equals(req.user.get("uuid").getAsString()));
        return bean;
    }

    /** The viewer may remove a comment they wrote or one on a story they wrote. */
    private static boolean mayRemove(Request req, JsonObject story, JsonObject comment) {
        if (req.user == null) {
            return false;
        }
        String viewer = req.user.get("uuid").getAsString();
        return viewer.equals(comment.get("author_uuid").getAsString())
                || (story != null && viewer.equals(story.get("author_uuid").getAsString()));
    }

    /** The top comment a comment belongs to: itself for a top comment. */
    private static String topOf(JsonObject comment) {
        return comment.has("top_comment_uuid") ? comment.get("top_comment_uuid").getAsString() : null;
    }

    /**
     * A story's comment page (StoryCommentPage2Response): top comments newest first in latest_comment_uuids (cursor
     * is an offset, count per page), the most liked ones with likes in hot_comment_uuids on the first page, each
     * with its first replies; the first page also carries the story with its collection and authors.
     */
    private static Response comments(Request req, Store store, String storyUuid) {
        JsonObject story = store.stories.get(storyUuid);
        if (story == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        List<JsonObject> all = storyComments(store, storyUuid);
        List<JsonObject> tops = new ArrayList<>();
        for (JsonObject c : all) {
            if (topOf(c) == null) {
                tops.add(c);
            }
        }
        List<JsonObject> latest = new ArrayList<>(tops);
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
        int count = req.intParam("count", 20);
        if (count <= 0) {
            count = 20;
        }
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
            if (hot.size() > 3) {
                hot = new ArrayList<>(hot.subList(0, 3));
            }
        }
        Set<JsonObject> listed = new LinkedHashSet<>(hot);
        listed.addAll(shown);
        JsonArray comments = new JsonArray();
        JsonObject replyInfos = new JsonObject();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject top : listed) {
            comments.add(bean(req, store, top));
            userUuids.add(top.get("author_uuid").getAsString());
            JsonArray replyUuids = new JsonArray();
            int total = 0;
            for (JsonObject c : all) {
                if (top.get("uuid").getAsString().equals(topOf(c))) {
                    total++;
                    if (replyUuids.size() < REPLIES_SHOWN) {
                        replyUuids.add(c.get("uuid"));
                        comments.add(bean(req, store, c));
                        userUuids.add(c.get("author_uuid").getAsString());
                    }
                }
            }
            if (total > 0) {
                replyInfos.add(top.get("uuid").getAsString(),
                        obj("reply_comment_uuids", page(replyUuids, Integer.toString(replyUuids.size()), total > replyUuids.size())));
            }
        }
        JsonArray latestUuids = new JsonArray();
        shown.forEach(c -> latestUuids.add(c.get("uuid")));
        JsonArray hotUuids = new JsonArray();
        hot.forEach(c -> hotUuids.add(c.get("uuid")));
        boolean more = to < latest.size();
        JsonObject data = new JsonObject();
        data.addProperty("current_story_uuid", storyUuid);
        if (from == 0) {
            String collectionUuid = story.get("collection_uuid").getAsString();
            JsonObject collection = store.collections.get(collectionUuid);
            JsonArray stories = new JsonArray();
            stories.add(story);
            JsonArray collections = new JsonArray();
            if (collection != null) {
                collections.add(collection);
                userUuids.add(collection.get("author_uuid").getAsString());
            }
            userUuids.add(story.get("author_uuid").getAsString());
            JsonObject xstory = new JsonObject();
            xstory.addProperty("uuid", storyUuid);
            xstory.addProperty("comment_count", all.size());
            JsonArray xstories = new JsonArray();
            xstories.add(xstory);
            data.add("stories", stories);
            data.add("collections", collections);
            data.add("xstories", xstories);
        }
        data.add("comments", comments);
        data.add("users", users(store, userUuids));
        data.add("top_comment_uuids", page(new JsonArray(), "", false));
        data.add("hot_comment_uuids", page(hotUuids, "", false));
        data.add("latest_comment_uuids", page(latestUuids, more ? Integer.toString(to) : "", more));
        data.add("top_comment_reply_infos", replyInfos);
        return Response.ok(data);
    }

    /** A top comment with its replies, oldest first (cursor is an offset into the replies). */
    private static Response replies(Request req, Store store, String storyUuid, String commentUuid) {
        if (!store.stories.containsKey(storyUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        List<JsonObject> all = storyComments(store, storyUuid);
        JsonObject top = null;
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject c : all) {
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
        comments.add(bean(req, store, top));
        userUuids.add(top.get("author_uuid").getAsString());
        for (JsonObject c : replies.subList(Math.min(from, to), to)) {
            comments.add(bean(req, store, c));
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
     * A signed-in user's comment on a story (text; with reply_comment_uuid, a reply in that comment's thread),
     * stored and answered as AddCommentResponse.
     */
    private static Response addComment(Request req, Store store, String storyUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!store.stories.containsKey(storyUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        String text = req.param("text");
        if (text == null || text.trim().isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty comment");
        }
        List<JsonObject> all = storyComments(store, storyUuid);
        String replyUuid = req.param("reply_comment_uuid");
        JsonObject replyTo = null;
        if (replyUuid != null && !replyUuid.isEmpty()) {
            for (JsonObject c : all) {
                if (replyUuid.equals(c.get("uuid").getAsString())) {
                    replyTo = c;
                }
            }
            if (replyTo == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
            }
        }
        long latest = 0;
        for (List<JsonObject> list : commentsOf(store).values()) {
            for (JsonObject c : list) {
                latest = Math.max(latest, c.get("create_time").getAsLong());
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("uuid", storyUuid + "-cm" + (all.size() + 1));
        comment.addProperty("author_uuid", req.user.get("uuid").getAsString());
        comment.addProperty("text", text.trim());
        comment.addProperty("create_time", Math.max(latest + 1, System.currentTimeMillis()));
        comment.addProperty("like_count", 0);
        comment.addProperty("story_uuid", storyUuid);
        Set<String> userUuids = new LinkedHashSet<>();
        userUuids.add(req.user.get("uuid").getAsString());
        JsonArray comments = new JsonArray();
        if (replyTo != null) {
            String top = topOf(replyTo);
            comment.addProperty("top_comment_uuid", top == null ? replyUuid : top);
            comment.addProperty("reply_comment_uuid", replyUuid);
            comments.add(bean(req, store, replyTo));
            userUuids.add(replyTo.get("author_uuid").getAsString());
        }
        all.add(comment);
        comments.add(bean(req, store, comment));
        JsonObject data = new JsonObject();
        data.addProperty("new_comment_uuid", comment.get("uuid").getAsString());
        data.addProperty("comment_count", all.size());
        data.add("comments", comments);
        data.add("users", users(store, userUuids));
        return Response.ok(data);
    }

    /** Removes a comment (comment_uuid) with the replies in its thread, for its author or the story's author. */
    private static Response removeComment(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String uuid = req.param("comment_uuid");
        for (List<JsonObject> all : commentsOf(store).values()) {
            for (JsonObject c : all) {
                if (c.get("uuid").getAsString().equals(uuid)) {
                    if (!mayRemove(req, store.stories.get(c.get("story_uuid").getAsString()), c)) {
                        return Response.error(Handlers.CODE_BAD_INPUT, "not allowed");
                    }
                    all.removeIf(r -> r == c || uuid.equals(topOf(r)));
                    return Response.ok(new JsonObject());
                }
            }
        }
        return Response.error(Handlers.CODE_NOT_FOUND, "no such comment");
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

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
