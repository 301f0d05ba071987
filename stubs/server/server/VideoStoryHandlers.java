// Stand-in API server: the video stories (content_type "video_v1"/"video_v2", which StoryLauncher opens in
// feature.videostory.VideoStoryActivity): the story a collection link opens and the story's basis, for the seed's
// "video_story" rows (kept apart from the reading stories, so the lists and counts of the other handlers stay the same);
// and the story highlights (video clips of a story, VideoHighlightDetailActivity, route story_highlight) of the seed's
// "video_story" "story_highlights" and "videos": a highlight with its video, story, collection and author, and its like;
// and a collection's highlights (the story detail's highlight tab), the most liked or the newest first. A comment on a
// highlight (the "video_story" "story_highlight_comments": each row its highlight, author and like_count) is liked
// (PUT .../like), unliked (DELETE .../like) or removed with its replies (DELETE, by its author or the highlight's);
// a highlight's comments are listed, a comment's replies too, and a comment or reply is added (.../comments).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class VideoStoryHandlers {
    private static final Pattern STORY_UUID = Pattern.compile("/v10/collection/([^/]+)/story_uuid");
    private static final Pattern BASIS = Pattern.compile("/v10/story/([^/]+)/basis");
    private static final Pattern HIGHLIGHT = Pattern.compile("/v13/story-highlights/([^/]+)");
    private static final Pattern HIGHLIGHT_LIKE = Pattern.compile("/v13/story-highlights/([^/]+)/like");
    private static final Pattern COLLECTION_HIGHLIGHTS = Pattern.compile("/v13/collections/([^/]+)/story-highlights");
    private static final Pattern COMMENT = Pattern.compile("/v13/story-highlight-comments/([^/]+)(/like)?");
    private static final Pattern HIGHLIGHT_COMMENTS = Pattern.compile("/v13/story-highlights/([^/]+)/comments(?:/([^/]+)/replies)?");
    /** Highlights on a page of a collection's list. */
    private static final int PAGE_SIZE = 20;
    /** Per store, per user: the highlights the user likes. */
    private static final Map<Store, Map<String, Set<String>>> LIKES = new HashMap<>();

    private VideoStoryHandlers() {
    }

    /** The video story routes (for the seed's "video_story" stories and collections), or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject video = store.seed.getAsJsonObject("video_story");
        if (video == null) {
            return null;
        }
        synchronized (store) {
            Matcher m;
            if ((m = COMMENT.matcher(req.path)).matches() && (req.method.equals("DELETE") || (m.group(2) != null && req.method.equals("PUT")))) {
                JsonArray rows = video.has("story_highlight_comments") ? video.getAsJsonArray("story_highlight_comments") : new JsonArray();
                return CommentHandlers.changeComment(req, rows, m.group(1), m.group(2) == null ? null : req.method.equals("PUT"), row -> {
                    JsonObject highlight = row(video, "story_highlights", row.get("story_highlight_uuid").getAsString());
                    return highlight == null ? null : highlight.get("author_uuid").getAsString();
                });
            }
            if ((m = HIGHLIGHT_COMMENTS.matcher(req.path)).matches() && row(video, "story_highlights", m.group(1)) != null
                    && (req.method.equals("GET") || req.method.equals("POST") && m.group(2) == null)) {
                if (!video.has("story_highlight_comments")) {
                    video.add("story_highlight_comments", new JsonArray());
                }
                JsonObject highlight = row(video, "story_highlights", m.group(1));
                return CommentHandlers.targetComments(req, store, video.getAsJsonArray("story_highlight_comments"),
                        "story_highlight_uuid", highlight, highlight.get("author_uuid").getAsString(), m.group(2));
            }
            if ((m = HIGHLIGHT_LIKE.matcher(req.path)).matches() && row(video, "story_highlights", m.group(1)) != null
                    && (req.method.equals("PUT") || req.method.equals("DELETE"))) {
                return like(req, store, row(video, "story_highlights", m.group(1)), req.method.equals("PUT"));
            }
            if (req.method.equals("GET") && (m = HIGHLIGHT.matcher(req.path)).matches()
                    && row(video, "story_highlights", m.group(1)) != null) {
                return highlight(req, store, video, row(video, "story_highlights", m.group(1)));
            }
            if (!req.method.equals("GET")) {
                return null;
            }
            if ((m = STORY_UUID.matcher(req.path)).matches() && row(video, "collections", m.group(1)) != null) {
                List<JsonObject> stories = stories(video, m.group(1));
                return stories.isEmpty() ? Response.error(Handlers.CODE_NOT_FOUND, "the collection has no story")
                        : Response.ok(obj("story_uuid", stories.get(0).get("uuid").getAsString()));
            }
            if ((m = BASIS.matcher(req.path)).matches() && row(video, "stories", m.group(1)) != null) {
                return basis(store, video, m.group(1));
            }
            if ((m = COLLECTION_HIGHLIGHTS.matcher(req.path)).matches()) {
                return collectionHighlights(req, store, video, m.group(1));
            }
            return null;
        }
    }

    /** The story's detail (StoryBasisResponse): the story, its collection's stories, the collection and their authors. */
    private static Response basis(Store store, JsonObject video, String storyUuid) {
        JsonObject story = row(video, "stories", storyUuid);
        String collectionUuid = story.get("collection_uuid").getAsString();
        JsonObject collection = row(video, "collections", collectionUuid);
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject s : stories(video, collectionUuid)) {
            stories.add(s);
            JsonObject xstory = new JsonObject();
            xstory.add("uuid", s.get("uuid"));
            xstory.addProperty("read_index", -1);
            xstories.add(xstory);
            userUuids.add(s.get("author_uuid").getAsString());
        }
        JsonArray collections = new JsonArray();
        if (collection != null) {
            collections.add(collection);
            userUuids.add(collection.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_story_uuid", storyUuid);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * A highlight (VideoHighlightResponse): the highlight with this user's is_liked, its video with the address the
     * player streams from (on this server's domain), its story, the story's collection and the authors.
     */
    private static Response highlight(Request req, Store store, JsonObject video, JsonObject highlight) {
        String uuid = highlight.get("uuid").getAsString();
        JsonObject bean = highlight.deepCopy();
        bean.addProperty("is_liked", req.user != null && likesOf(store, req.user).contains(uuid));
        JsonArray videos = new JsonArray();
        JsonObject clip = row(video, "videos", highlight.get("video_uuid").getAsString());
        if (clip != null) {
            clip = clip.deepCopy();
            // Path not in the tree: the play_url is the server's full address of the clip; the stand-in holds no
            // video bytes (nothing decodes video under Robolectric).
            clip.addProperty("play_url", "https://" + Server.apiDomain() + "/video/" + clip.get("uuid").getAsString() + ".mp4");
            clip.addProperty("share_url", clip.get("play_url").getAsString());
            videos.add(clip);
        }
        String storyUuid = highlight.get("story_uuid").getAsString();
        JsonObject story = row(video, "stories", storyUuid);
        if (story == null) {
            story = store.stories.get(storyUuid);
        }
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        userUuids.add(highlight.get("author_uuid").getAsString());
        if (story != null) {
            stories.add(story);
            String collectionUuid = story.get("collection_uuid").getAsString();
            JsonObject collection = row(video, "collections", collectionUuid);
            if (collection == null) {
                collection = store.collections.get(collectionUuid);
            }
            if (collection != null) {
                collections.add(collection);
            }
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonArray highlights = new JsonArray();
        highlights.add(bean);
        JsonObject data = new JsonObject();
        data.addProperty("current_story_highlight_uuid", uuid);
        data.add("story_highlights", highlights);
        data.add("videos", videos);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * A collection's highlights (VideoHighlightPageResponse): those of its stories (video or reading ones), sort_type
     * "hot" the most liked first, else the newest first; a page at a time (the cursor is the next offset), with this
     * user's is_liked, the videos, stories, the collection and the authors.
     */
    private static Response collectionHighlights(Request req, Store store, JsonObject video, String collectionUuid) {
        JsonObject collection = row(video, "collections", collectionUuid);
        if (collection == null) {
            collection = store.collections.get(collectionUuid);
        }
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : video.getAsJsonArray("story_highlights")) {
            JsonObject h = e.getAsJsonObject();
            String storyUuid = h.get("story_uuid").getAsString();
            JsonObject story = row(video, "stories", storyUuid);
            if (story == null) {
                story = store.stories.get(storyUuid);
            }
            if (story != null && collectionUuid.equals(story.get("collection_uuid").getAsString())) {
                all.add(h);
            }
        }
        String sortKey = "hot".equals(req.param("sort_type")) ? "like_count" : "create_time";
        all.sort((a, b) -> Long.compare(b.has(sortKey) ? b.get(sortKey).getAsLong() : 0,
                a.has(sortKey) ? a.get(sortKey).getAsLong() : 0));
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray highlights = new JsonArray();
        JsonArray videos = new JsonArray();
        JsonArray stories = new JsonArray();
        Set<String> storyUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject h : all.subList(from, to)) {
            String uuid = h.get("uuid").getAsString();
            uuids.add(uuid);
            JsonObject bean = h.deepCopy();
            bean.addProperty("is_liked", req.user != null && likesOf(store, req.user).contains(uuid));
            highlights.add(bean);
            userUuids.add(h.get("author_uuid").getAsString());
            JsonObject clip = row(video, "videos", h.get("video_uuid").getAsString());
            if (clip != null) {
                clip = clip.deepCopy();
                // Path not in the tree: as for a single highlight, the server's address of the clip (no video bytes).
                clip.addProperty("play_url", "https://" + Server.apiDomain() + "/video/" + clip.get("uuid").getAsString() + ".mp4");
                clip.addProperty("share_url", clip.get("play_url").getAsString());
                videos.add(clip);
            }
            String storyUuid = h.get("story_uuid").getAsString();
            JsonObject story = row(video, "stories", storyUuid);
            if (story == null) {
                story = store.stories.get(storyUuid);
            }
            if (storyUuids.add(storyUuid)) {
                stories.add(story);
            }
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonArray collections = new JsonArray();
        collections.add(collection);
        JsonObject page = new JsonObject();
        page.addProperty("cursor", to < all.size() ? Integer.toString(to) : "");
        page.addProperty("hasmore", to < all.size());
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("story_highlight_uuids", page);
        data.add("story_highlights", highlights);
        data.add("videos", videos);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /** A signed-in user likes a highlight (PUT) or takes the like back (DELETE), once per user; answered as LikeBean. */
    private static Response like(Request req, Store store, JsonObject highlight, boolean like) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String uuid = highlight.get("uuid").getAsString();
        Set<String> likes = likesOf(store, req.user);
        int count = highlight.has("like_count") ? highlight.get("like_count").getAsInt() : 0;
        if (like && likes.add(uuid)) {
            count++;
        } else if (!like && likes.remove(uuid)) {
            count = Math.max(0, count - 1);
        }
        highlight.addProperty("like_count", count);
        JsonObject data = new JsonObject();
        data.addProperty("like_count", count);
        data.addProperty("liked", like);
        return Response.ok(data);
    }

    /**
     * GET /video/<uuid>.mp4, a video's play_url and share_url (the highlight page's player, its download and share
     * entries): for a video of the seed's "video_story" "videos" or of a highlight draft, a small placeholder body
     * made from its uuid (the stand-in holds no video bytes); any other address, 404.
     */
    static Response video(Request req, Store store) {
        String uuid = req.path.substring("/video/".length()).replaceFirst("\\.mp4$", "");
        JsonObject video = store.seed.getAsJsonObject("video_story");
        synchronized (store) {
            if (req.path.endsWith(".mp4") && (video != null && row(video, "videos", uuid) != null
                    || HighlightUgcHandlers.hasVideo(store, uuid))) {
                return Response.raw(("crucio placeholder video " + uuid).getBytes(StandardCharsets.UTF_8), "video/mp4");
            }
        }
        Response res = Response.error(404, "not found");
        res.status = 404;
        return res;
    }

    private static Set<String> likesOf(Store store, JsonObject user) {
        return LIKES.computeIfAbsent(store, s -> new HashMap<>())
                .computeIfAbsent(user.get("uuid").getAsString(), k -> new LinkedHashSet<>());
    }

    private static JsonObject row(JsonObject video, String list, String uuid) {
        for (JsonElement e : video.getAsJsonArray(list)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A collection's stories by index. */
    private static List<JsonObject> stories(JsonObject video, String collectionUuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : video.getAsJsonArray("stories")) {
            if (collectionUuid.equals(e.getAsJsonObject().get("collection_uuid").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(java.util.Comparator.comparingInt(s -> s.get("index").getAsInt()));
        return list;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
