// Stand-in API server: the story-highlight drafts a user makes from a story's dialogs (VideoHighlightDraftApi,
// feature.video_highlight.ugc: route story_highlight_draft) - create from chosen dialogs, read, edit (PATCH), list,
// delete, generate the video, publish. Drafts start from the seed's "highlight_ugc" "drafts" rows; the meta (durations,
// generation models with their xyg price per second, styles) is the seed's "highlight_ugc" "meta". A generation whose
// price is above 0 is paid for and the stand-in takes no payment: it answers unpaid (105 when the user's xyg do not
// cover it, else 402) and the draft stays as it is; a free model's generation makes the draft "ready" at once with a
// video row (the stand-in holds no video bytes). Publishing adds the highlight to the seed's "video_story"
// "story_highlights" and "videos", which VideoStoryHandlers serves (the detail page of route story_highlight).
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
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class HighlightUgcHandlers {
    private static final String DRAFTS = "/v13/story-highlight-drafts";
    private static final Pattern DRAFT = Pattern.compile("/v13/story-highlight-drafts/([^/]+)");
    private static final Pattern GENERATE = Pattern.compile("/v13/story-highlight-drafts/([^/]+)/generate-video");
    private static final Pattern PUBLISH = Pattern.compile("/v13/story-highlight-drafts/([^/]+)/publish");
    /** The draft fields a PATCH may set (VideoHighlightDraftBean's). */
    private static final String[] EDITABLE = {"dialog_uuids", "duration_seconds", "prompt", "style", "model", "desc",
            "customized_character_infos"};
    private static final int PAGE_SIZE = 20;

    /** Per store: the drafts by uuid, newest first. */
    private static final Map<Store, Map<String, JsonObject>> DRAFT_ROWS = new WeakHashMap<>();

    private HighlightUgcHandlers() {
    }

    /** The draft routes, or null. */
    static Response dispatch(Request req, Store store) {
        if (!req.path.startsWith(DRAFTS)) {
            return null;
        }
        synchronized (store) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            Matcher m;
            if (req.path.equals(DRAFTS)) {
                if (req.method.equals("POST")) {
                    return create(req, store);
                }
                return req.method.equals("GET") ? list(req, store) : null;
            }
            if (req.path.equals(DRAFTS + "/meta") && req.method.equals("GET")) {
                return meta(store, req.param("story_uuid"));
            }
            if ((m = GENERATE.matcher(req.path)).matches() && req.method.equals("POST")) {
                JsonObject draft = own(req, store, m.group(1));
                return draft == null ? notFound() : generate(req, store, draft);
            }
            if ((m = PUBLISH.matcher(req.path)).matches() && req.method.equals("POST")) {
                JsonObject draft = own(req, store, m.group(1));
                return draft == null ? notFound() : publish(store, draft);
            }
            if ((m = DRAFT.matcher(req.path)).matches()) {
                JsonObject draft = own(req, store, m.group(1));
                if (draft == null) {
                    return notFound();
                }
                switch (req.method) {
                    case "GET":
                        return Response.ok(detail(store, draft));
                    case "PATCH":
                        return edit(req, store, draft);
                    case "DELETE":
                        drafts(store).remove(m.group(1));
                        return Response.ok(new JsonObject());
                    default:
                        return null;
                }
            }
            return null;
        }
    }

    /** POST {dialog_uuids}: a new "init" draft of the dialogs' story (2 to 10 dialogs of one story). */
    private static Response create(Request req, Store store) {
        JsonArray chosen = req.json == null ? null : req.json.getAsJsonArray("dialog_uuids");
        if (chosen == null || chosen.size() < 2 || chosen.size() > 10) {
            return Response.error(Handlers.CODE_BAD_INPUT, "请选择2到10条段落");
        }
        String storyUuid = null;
        for (JsonElement e : chosen) {
            JsonObject dialog = dialog(store, e.getAsString());
            if (dialog == null || (storyUuid != null && !storyUuid.equals(dialog.get("story_uuid").getAsString()))) {
                return Response.error(Handlers.CODE_BAD_INPUT, "段落不属于同一章节");
            }
            storyUuid = dialog.get("story_uuid").getAsString();
        }
        JsonObject meta = store.seed.getAsJsonObject("highlight_ugc").getAsJsonObject("meta");
        JsonObject draft = new JsonObject();
        String uuid = "hd-" + java.util.UUID.randomUUID().toString().substring(0, 8);
        draft.addProperty("uuid", uuid);
        draft.addProperty("author_uuid", req.user.get("uuid").getAsString());
        draft.addProperty("story_uuid", storyUuid);
        draft.add("dialog_uuids", chosen.deepCopy());
        draft.addProperty("status", "init");
        draft.addProperty("type", "video");
        draft.addProperty("duration_seconds", meta.get("minimum_duration_seconds").getAsInt());
        draft.add("model", meta.getAsJsonArray("available_video_generation_model_infos").get(0).getAsJsonObject().get("model"));
        draft.add("customized_character_infos", new JsonArray());
        draft.addProperty("create_time", System.currentTimeMillis());
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        rows.put(uuid, draft);
        rows.putAll(drafts(store));
        drafts(store).clear();
        drafts(store).putAll(rows);
        JsonObject data = new JsonObject();
        data.addProperty("new_story_highlight_draft_uuid", uuid);
        return Response.ok(data);
    }

    /** GET ?cursor: the user's drafts, newest first, a page at a time (VideoHighlightDraftPageResponse). */
    private static Response list(Request req, Store store) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : drafts(store).values()) {
            if (d.get("author_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
                mine.add(d);
            }
        }
        int from = req.intParam("cursor", 0);
        int to = Math.min(mine.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray rows = new JsonArray();
        Set<String> storyUuids = new LinkedHashSet<>();
        JsonArray videos = new JsonArray();
        for (JsonObject d : mine.subList(Math.min(from, to), to)) {
            uuids.add(d.get("uuid").getAsString());
            rows.add(d);
            storyUuids.add(d.get("story_uuid").getAsString());
            JsonObject video = video(store, d);
            if (video != null) {
                videos.add(video);
            }
        }
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        for (String s : storyUuids) {
            JsonObject story = store.stories.get(s);
            if (story != null) {
                stories.add(story);
                if (collectionUuids.add(story.get("collection_uuid").getAsString())
                        && store.collections.containsKey(story.get("collection_uuid").getAsString())) {
                    collections.add(store.collections.get(story.get("collection_uuid").getAsString()));
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", to < mine.size() ? String.valueOf(to) : "");
        page.addProperty("hasmore", to < mine.size());
        page.add("list", uuids);
        JsonArray users = new JsonArray();
        users.add(req.user);
        JsonObject data = new JsonObject();
        data.add("story_highlight_draft_uuids", page);
        data.add("story_highlight_drafts", rows);
        data.add("users", users);
        data.add("collections", collections);
        data.add("stories", stories);
        data.add("videos", videos);
        return Response.ok(data);
    }

    /** GET meta?story_uuid: the durations, generation models and styles a draft of the story may use. */
    private static Response meta(Store store, String storyUuid) {
        if (storyUuid == null || !store.stories.containsKey(storyUuid)) {
            return notFound();
        }
        return Response.ok(store.seed.getAsJsonObject("highlight_ugc").getAsJsonObject("meta").deepCopy());
    }

    /** PATCH: sets the given fields of an unpublished draft; the chosen dialogs only while it is "init". */
    private static Response edit(Request req, Store store, JsonObject draft) {
        if (draft.get("status").getAsString().equals("published")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "高光已发布");
        }
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        if (body.has("dialog_uuids")) {
            if (!draft.get("status").getAsString().equals("init")) {
                return Response.error(Handlers.CODE_BAD_INPUT, "视频生成后不能修改段落");
            }
            JsonArray chosen = body.getAsJsonArray("dialog_uuids");
            if (chosen.size() < 2 || chosen.size() > 10) {
                return Response.error(Handlers.CODE_BAD_INPUT, "请选择2到10条段落");
            }
            for (JsonElement e : chosen) {
                JsonObject dialog = dialog(store, e.getAsString());
                if (dialog == null || !dialog.get("story_uuid").getAsString().equals(draft.get("story_uuid").getAsString())) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "段落不属于同一章节");
                }
            }
        }
        for (String field : EDITABLE) {
            if (body.has(field)) {
                draft.add(field, body.get(field).deepCopy());
            }
        }
        return Response.ok(detail(store, draft));
    }

    /**
     * POST generate-video: the price is the draft's duration times its model's xyg per second; a paid generation is
     * refused (105 when the user's xyg do not cover it, else 402); a free one makes the draft's video at once.
     */
    private static Response generate(Request req, Store store, JsonObject draft) {
        if (!draft.get("status").getAsString().equals("init") && !draft.get("status").getAsString().equals("failed")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "视频已生成");
        }
        JsonObject model = null;
        JsonObject meta = store.seed.getAsJsonObject("highlight_ugc").getAsJsonObject("meta");
        for (JsonElement e : meta.getAsJsonArray("available_video_generation_model_infos")) {
            if (draft.has("model") && !draft.get("model").isJsonNull()
                    && e.getAsJsonObject().get("model").getAsString().equals(draft.get("model").getAsString())) {
                model = e.getAsJsonObject();
            }
        }
        if (model == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "请选择生成模型");
        }
        long price = (long) draft.get("duration_seconds").getAsInt() * model.get("xyg_price_per_second").getAsInt();
        if (price > 0) {
            return PayHandlers.refuseXygPurchase(store, req.user, price);
        }
        String videoUuid = "v-" + draft.get("uuid").getAsString();
        JsonObject video = new JsonObject();
        video.addProperty("uuid", videoUuid);
        video.addProperty("available", true);
        video.addProperty("cover_image_uuid", "cover-" + videoUuid);
        video.addProperty("duration", draft.get("duration_seconds").getAsInt());
        video.addProperty("original_width", 720);
        video.addProperty("original_height", 1280);
        draft.add("video", video);
        draft.addProperty("video_uuid", videoUuid);
        draft.addProperty("status", "ready");
        return Response.ok(new JsonObject());
    }

    /**
     * POST publish: a "ready" draft becomes a story highlight (the seed's "video_story" "story_highlights", with its video
     * in "videos"); the draft keeps its uuid as published_highlight_uuid.
     */
    private static Response publish(Store store, JsonObject draft) {
        if (!draft.get("status").getAsString().equals("ready")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "视频尚未生成");
        }
        JsonObject videoStory = store.seed.getAsJsonObject("video_story");
        String highlightUuid = "hl-" + draft.get("uuid").getAsString();
        JsonObject highlight = new JsonObject();
        highlight.addProperty("uuid", highlightUuid);
        highlight.add("author_uuid", draft.get("author_uuid"));
        highlight.add("story_uuid", draft.get("story_uuid"));
        highlight.add("video_uuid", draft.get("video_uuid"));
        highlight.addProperty("desc", draft.has("desc") && !draft.get("desc").isJsonNull() ? draft.get("desc").getAsString() : "");
        highlight.addProperty("like_count", 0);
        highlight.addProperty("comment_count", 0);
        highlight.addProperty("create_time", System.currentTimeMillis());
        videoStory.getAsJsonArray("story_highlights").add(highlight);
        videoStory.getAsJsonArray("videos").add(draft.getAsJsonObject("video").deepCopy());
        draft.addProperty("status", "published");
        draft.addProperty("published_highlight_uuid", highlightUuid);
        return Response.ok(detail(store, draft));
    }

    /** The draft with its story, the story's collection and characters, its chosen dialogs and video (VideoHighlightDraftResponse). */
    private static JsonObject detail(Store store, JsonObject draft) {
        JsonObject story = store.stories.get(draft.get("story_uuid").getAsString());
        String collectionUuid = story.get("collection_uuid").getAsString();
        JsonObject bean = draft.deepCopy();
        bean.remove("video");
        JsonArray drafts = new JsonArray();
        drafts.add(bean);
        JsonArray stories = new JsonArray();
        stories.add(story);
        JsonArray collections = new JsonArray();
        if (store.collections.containsKey(collectionUuid)) {
            collections.add(store.collections.get(collectionUuid));
        }
        JsonObject xstory = new JsonObject();
        xstory.addProperty("uuid", story.get("uuid").getAsString());
        JsonArray characters = store.characters.get(collectionUuid);
        xstory.add("characters", characters == null ? new JsonArray() : characters);
        JsonArray xstories = new JsonArray();
        xstories.add(xstory);
        JsonArray dialogs = new JsonArray();
        for (JsonElement e : draft.getAsJsonArray("dialog_uuids")) {
            JsonObject dialog = dialog(store, e.getAsString());
            if (dialog != null) {
                dialogs.add(dialog);
            }
        }
        JsonArray videos = new JsonArray();
        JsonObject video = video(store, draft);
        if (video != null) {
            videos.add(video);
        }
        JsonArray users = new JsonArray();
        if (store.users.containsKey(draft.get("author_uuid").getAsString())) {
            users.add(store.users.get(draft.get("author_uuid").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("story_highlight_draft_uuid", draft.get("uuid"));
        data.add("story_highlight_drafts", drafts);
        data.add("users", users);
        data.add("collections", collections);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("dialogs", dialogs);
        data.add("videos", videos);
        return data;
    }

    /** The draft's video with the address the player streams from (on this server's domain), or null. */
    private static JsonObject video(Store store, JsonObject draft) {
        if (!draft.has("video")) {
            return null;
        }
        JsonObject video = draft.getAsJsonObject("video").deepCopy();
        // Path not in the tree: follows its siblings' convention (VideoStoryHandlers' play_url).
        video.addProperty("play_url", "https://" + Server.apiDomain() + "/video/" + video.get("uuid").getAsString() + ".mp4");
        video.addProperty("share_url", video.get("play_url").getAsString());
        return video;
    }

    /** Whether a draft holds the video with this uuid (VideoStoryHandlers.video serves its play_url). */
    static boolean hasVideo(Store store, String uuid) {
        for (JsonObject draft : drafts(store).values()) {
            if (draft.has("video") && draft.getAsJsonObject("video").get("uuid").getAsString().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /** The user's own draft, or null. */
    private static JsonObject own(Request req, Store store, String uuid) {
        JsonObject draft = drafts(store).get(uuid);
        return draft != null && draft.get("author_uuid").getAsString().equals(req.user.get("uuid").getAsString()) ? draft : null;
    }

    private static JsonObject dialog(Store store, String uuid) {
        for (JsonArray list : store.dialogs.values()) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Map<String, JsonObject> drafts(Store store) {
        return DRAFT_ROWS.computeIfAbsent(store, s -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            JsonObject ugc = s.seed.getAsJsonObject("highlight_ugc");
            if (ugc != null && ugc.has("drafts")) {
                for (JsonElement e : ugc.getAsJsonArray("drafts")) {
                    rows.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject().deepCopy());
                }
            }
            return rows;
        });
    }

    private static Response notFound() {
        return Response.error(Handlers.CODE_NOT_FOUND, "草稿不存在");
    }
}
