// Stand-in API server: the author's side of a UGC collection and its release (the UGC detail page, the submit screen
// UgcSubmitActivity2 and its success page's "author says"): the author's collection page with its stories (the
// released ones of the store and the drafts written in the short story editor, SugcHandlers), the submit check, the
// submission (a draft with text goes under review, its collection with it) and the author's note on a submitted story;
// a story's meta, its review progress and its expediting (paid in xyg, seed ugc_expediting, and so refused), the collection taken
// offline and back, and a released story's trial reading (its free dialog count, the lock's when it is locked). The
// author deletes a draft, or a collection with no released story (and its drafts), out of the lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class UgcSubmitHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern COLLECTION = Pattern.compile("/v5/ugc/collection/([^/]+)");
    private static final Pattern SUBMIT = Pattern.compile("/v2/ugc/story/([^/]+)/submit");
    private static final Pattern DELETE = Pattern.compile("/v2/ugc/(story|collection)/([^/]+)/delete");
    private static final Pattern AUTHOR_SAYS = Pattern.compile("/v10/ugc/stories/([^/]+)/author_says");
    private static final Pattern STORY_META = Pattern.compile("/v5/ugc/story/([^/]+)/meta");
    private static final Pattern REVIEW_PROGRESS = Pattern.compile("/v4/ugc/story/([^/]+)/review_progress");
    private static final Pattern OFFLINE = Pattern.compile("/v4/ugc/collection/([^/]+)/(offline|reonline)");
    private static final Pattern FREE_DIALOG_COUNT = Pattern.compile("/v11/stories/([^/]+)(/free_dialog_count)?");
    private static final Pattern TRIAL = Pattern.compile("/v11/ugc/collections/([^/]+)");

    /** Per store: the author's note of each submitted story ({"text", "image"}) by story uuid. */
    private static final Map<Store, Map<String, JsonObject>> AUTHOR_SAYS_OF = new WeakHashMap<>();

    private UgcSubmitHandlers() {
    }

    /** Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            Matcher m;
            if (req.method.equals("GET") && (m = COLLECTION.matcher(req.path)).matches()) {
                return collectionPage(req, store, m.group(1));
            }
            if (req.method.equals("POST") && req.path.equals("/v4/ugc/story/check_submit_status")) {
                return checkSubmitStatus(req, store);
            }
            if (req.method.equals("POST") && (m = SUBMIT.matcher(req.path)).matches()) {
                return submit(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (m = DELETE.matcher(req.path)).matches()) {
                return delete(req, store, m.group(1).equals("story"), m.group(2));
            }
            if ((m = AUTHOR_SAYS.matcher(req.path)).matches()) {
                return authorSays(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = STORY_META.matcher(req.path)).matches()) {
                return meta(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = REVIEW_PROGRESS.matcher(req.path)).matches()) {
                return reviewProgress(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (req.path.equals("/v4/ugc/story/check_expediting_status")
                    || req.path.equals("/v4/ugc/story/request_expediting"))) {
                return expediting(req, store, req.path.endsWith("request_expediting"));
            }
            if (req.method.equals("POST") && (m = OFFLINE.matcher(req.path)).matches()) {
                // The author takes the collection offline (readers see it so, is_offline) or back online; the detail
                // page reloads it and offers the other action.
                JsonObject c = store.collections.get(m.group(1));
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                if (c == null || !c.get("author_uuid").equals(req.user.get("uuid"))) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
                }
                boolean offline = m.group(2).equals("offline");
                c.addProperty("is_offline", offline);
                c.addProperty("allow_offline", !offline);
                c.addProperty("allow_reonline", offline);
                return Response.ok(new JsonObject());
            }
            if ((m = FREE_DIALOG_COUNT.matcher(req.path)).matches()
                    && req.method.equals(m.group(2) == null ? "PATCH" : "GET")) {
                return freeDialogCount(req, store, m.group(1));
            }
            if (req.method.equals("PATCH") && (m = TRIAL.matcher(req.path)).matches()) {
                // {"trial_reading"}: the trial reading editor turns the collection's trial reading on before it
                // saves the chapter's free dialog count; the collection then carries it.
                JsonObject c = store.collections.get(m.group(1));
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                if (!isWriter(req, c)) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
                }
                if (req.json == null || !req.json.has("trial_reading")) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "no trial_reading");
                }
                c.add("trial_reading", req.json.get("trial_reading"));
                return Response.ok(new JsonObject());
            }
            return null;
        }
    }

    /** The author's notes of this store (the test reads them to see what was published). */
    static Map<String, JsonObject> authorSaysOf(Store store) {
        return AUTHOR_SAYS_OF.computeIfAbsent(store, s -> new java.util.LinkedHashMap<>());
    }

    /**
     * GET /v5/ugc/collection/{uuid}?reverse=0|1&cursor=: UgcCollectionResponse for its author or a writer: the
     * collection with its counts and state, a page of its stories (released stories of the store first, by index,
     * then the drafts), the writers.
     */
    private static Response collectionPage(Request req, Store store, String uuid) {
        JsonObject c = store.collections.get(uuid);
        if (c == null) {
            // Not one of the store's: another handler's (PugcHandlers: video collections), or not found at the end.
            return null;
        }
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!isWriter(req, c)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        List<JsonObject> stories = storiesOf(store, uuid);
        if ("1".equals(req.param("reverse"))) {
            java.util.Collections.reverse(stories);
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
        int count = req.intParam("count", PAGE_SIZE);
        JsonArray list = new JsonArray();
        JsonArray beans = new JsonArray();
        int to = Math.min(stories.size(), from + count);
        for (int i = from; i < to; i++) {
            list.add(stories.get(i).get("uuid"));
            beans.add(stories.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("cursor", to < stories.size() ? String.valueOf(to) : "");
        page.addProperty("hasmore", to < stories.size());

        JsonArray collections = new JsonArray();
        collections.add(collectionBean(store, c, stories));
        JsonObject data = new JsonObject();
        data.addProperty("current_ugc_collection_uuid", uuid);
        data.add("ugc_story_uuids", page);
        data.add("ugc_collections", collections);
        data.add("ugc_stories", beans);
        data.add("users", writerUsers(store, c));
        return Response.ok(data);
    }

    /**
     * POST /v4/ugc/story/check_submit_status {"story_uuid"}: UgcSubmitStatusBean for the author's draft: no congestion
     * tip (nothing waits in review before it here) and no expediting (a paid privilege: not granted here).
     */
    private static Response checkSubmitStatus(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String uuid = req.param("story_uuid");
        JsonObject story = uuid == null ? null : SugcHandlers.storiesOf(store).get(uuid);
        if (story == null || !isWriter(req, store.collections.get(story.get("collection_uuid").getAsString()))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonObject data = new JsonObject();
        data.addProperty("allow_expedite", false);
        return Response.ok(data);
    }

    /**
     * POST /v2/ugc/story/{uuid}/submit: UgcSubmitBean. A draft (writing or rejected) with text goes under review, and
     * its collection with it; an empty draft is refused with the reason.
     */
    private static Response submit(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject story = SugcHandlers.storiesOf(store).get(uuid);
        JsonObject c = story == null ? null : store.collections.get(story.get("collection_uuid").getAsString());
        if (story == null || !isWriter(req, c)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ugc_story_uuid", uuid);
        String status = story.get("status").getAsString();
        if (!status.equals("writing") && !status.equals("rejected")) {
            data.addProperty("submit_success", false);
            data.addProperty("failure_desc", "该章节已提交，请勿重复提交");
            return Response.ok(data);
        }
        if (story.getAsJsonArray("dialogs").size() == 0) {
            data.addProperty("submit_success", false);
            data.addProperty("failure_desc", "内容为空，写点什么再提交吧");
            return Response.ok(data);
        }
        story.addProperty("status", "in_review");
        story.addProperty("allow_edit", false);
        story.addProperty("allow_delete", false);
        c.addProperty("is_in_review", true);
        data.addProperty("submit_success", true);
        data.addProperty("failure_desc", "");
        return Response.ok(data);
    }

    /**
     * POST /v2/ugc/story/{uuid}/delete: a writer deletes a draft they may delete (allow_delete: writing, not submitted).
     * POST /v2/ugc/collection/{uuid}/delete: the author deletes a collection none of whose stories is released, with
     * its drafts (short and dialogue stories).
     */
    private static Response delete(Request req, Store store, boolean story, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (story) {
            JsonObject draft = SugcHandlers.storiesOf(store).get(uuid);
            if (draft == null || !isWriter(req, store.collections.get(draft.get("collection_uuid").getAsString()))) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            if (!draft.has("allow_delete") || !draft.get("allow_delete").getAsBoolean()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "该章节不能删除");
            }
            SugcHandlers.storiesOf(store).remove(uuid);
            return Response.ok(new JsonObject());
        }
        JsonObject c = store.collections.get(uuid);
        if (c == null || !c.get("author_uuid").equals(req.user.get("uuid"))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        for (JsonObject s : store.stories.values()) {
            if (s.get("collection_uuid").getAsString().equals(uuid)) {
                return Response.error(Handlers.CODE_BAD_INPUT, "已发布的作品不能删除");
            }
        }
        store.collections.remove(uuid);
        SugcHandlers.storiesOf(store).values().removeIf(s -> s.get("collection_uuid").getAsString().equals(uuid));
        UgcDialogHandlers.storiesOf(store).values().removeIf(s -> s.get("collection_uuid").getAsString().equals(uuid));
        return Response.ok(new JsonObject());
    }

    /**
     * /v10/ugc/stories/{uuid}/author_says on a submitted story of the author's: GET the note (UgcAuthorSaysBean, no data
     * when there is none), PUT {"text", "image"} sets it, DELETE removes it.
     */
    private static Response authorSays(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject story = SugcHandlers.storiesOf(store).get(uuid);
        if (story == null || !isWriter(req, store.collections.get(story.get("collection_uuid").getAsString()))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        Map<String, JsonObject> notes = authorSaysOf(store);
        switch (req.method) {
            case "GET":
                return Response.ok(notes.containsKey(uuid) ? notes.get(uuid).deepCopy() : null);
            case "PUT": {
                if (story.get("status").getAsString().equals("writing")) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "story not submitted");
                }
                JsonObject note = new JsonObject();
                if (req.json != null && req.json.has("text")) {
                    note.add("text", req.json.get("text"));
                }
                if (req.json != null && req.json.has("image")) {
                    note.add("image", req.json.get("image"));
                }
                if (note.size() == 0) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "empty note");
                }
                notes.put(uuid, note);
                return Response.ok(new JsonObject());
            }
            case "DELETE":
                notes.remove(uuid);
                return Response.ok(new JsonObject());
            default:
                return null;
        }
    }

    /**
     * GET /v5/ugc/story/{uuid}/meta: the detail page's reload of one story (UgcStoryResponse: the story's bean as the
     * collection page lists it, the collection with its counts, the writers).
     */
    private static Response meta(Request req, Store store, String uuid) {
        JsonObject story = story(store, uuid);
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject c = story == null ? null : store.collections.get(story.get("collection_uuid").getAsString());
        if (!isWriter(req, c)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        List<JsonObject> stories = storiesOf(store, c.get("uuid").getAsString());
        JsonArray beans = new JsonArray();
        for (JsonObject s : stories) {
            if (s.get("uuid").getAsString().equals(uuid)) {
                beans.add(s);
            }
        }
        JsonArray collections = new JsonArray();
        collections.add(collectionBean(store, c, stories));
        JsonObject data = new JsonObject();
        data.addProperty("ugc_story_uuid", uuid);
        data.add("ugc_stories", beans);
        data.add("ugc_collections", collections);
        data.add("users", writerUsers(store, c));
        return Response.ok(data);
    }

    /**
     * GET /v4/ugc/story/{uuid}/review_progress of a submitted story (UgcStoryReviewProgressResponse): its steps
     * (submitted, reviewed, released) as far as its status has come; expediting is offered while it waits in review.
     */
    private static Response reviewProgress(Request req, Store store, String uuid) {
        JsonObject story = story(store, uuid);
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (story == null || !isWriter(req, store.collections.get(story.get("collection_uuid").getAsString()))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        String status = store.stories.containsKey(uuid) ? "released" : story.get("status").getAsString();
        if (status.equals("writing")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "story not submitted");
        }
        boolean released = status.equals("released");
        JsonArray progress = new JsonArray();
        String[] titles = {"提交成功", "等待审核", "审核通过并上架"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("icon_word", Integer.toString(i + 1));
            step.addProperty("title", titles[i]);
            step.addProperty("completed", i == 0 || released);
            progress.add(step);
        }
        JsonObject data = new JsonObject();
        data.addProperty("allow_expediting", status.equals("in_review"));
        data.addProperty("hasExpedited", false);
        data.addProperty("header_text", released ? "已上架" : "审核中");
        data.add("progress", progress);
        return Response.ok(data);
    }

    /**
     * POST /v4/ugc/story/check_expediting_status {"story_uuid"} (the expediting dialog: UgcStoryExpeditingStatusResponse
     * with the user's xyg against the price) and /request_expediting {"story_uuid"}: a story waiting in review is
     * expedited for the seed's ugc_expediting xyg, paid from the user's balance and so refused (105 / 402).
     */
    private static Response expediting(Request req, Store store, boolean request) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String uuid = req.param("story_uuid");
        JsonObject story = uuid == null ? null : SugcHandlers.storiesOf(store).get(uuid);
        if (story == null || !isWriter(req, store.collections.get(story.get("collection_uuid").getAsString()))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        if (!story.get("status").getAsString().equals("in_review")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "该章节不在待审核状态");
        }
        long price = store.seed.getAsJsonObject("ugc_expediting").get("xyg").getAsLong();
        if (request) {
            return PayHandlers.refuseXygPurchase(store, req.user, price);
        }
        JsonObject balance = store.privateOf(req.user).getAsJsonObject("balance");
        long held = balance != null && balance.has("xyg") ? balance.get("xyg").getAsLong() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("balance_text", "小鱼干余额：" + held);
        data.addProperty("time_text", "加速审核需" + price + "小鱼干");
        data.addProperty("button_text", held >= price ? "立即加速" : "余额不足");
        data.addProperty("has_enough_balance", held >= price);
        return Response.ok(data);
    }

    /**
     * A released story's free dialogs (the trial reading editor, the short story detail page): PATCH
     * /v11/stories/{uuid} {"free_dialog_count"} by a writer sets it, GET .../free_dialog_count reads it; a locked
     * story's is its lock's (ChapterLockHandlers), which the reader then serves free.
     */
    private static Response freeDialogCount(Request req, Store store, String uuid) {
        JsonObject story = store.stories.get(uuid);
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (story == null || !isWriter(req, store.collections.get(story.get("collection_uuid").getAsString()))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        JsonObject holder = ChapterLockHandlers.lock(store, uuid) != null ? ChapterLockHandlers.lock(store, uuid) : story;
        if (req.method.equals("PATCH")) {
            if (req.json == null || !req.json.has("free_dialog_count")) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no free_dialog_count");
            }
            holder.add("free_dialog_count", req.json.get("free_dialog_count"));
            return Response.ok(new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("free_dialog_count", holder.has("free_dialog_count") ? holder.get("free_dialog_count").getAsInt() : 0);
        return Response.ok(data);
    }

    /** A story of the author's page: a short story draft (SugcHandlers) or a released story of the store; null if none. */
    private static JsonObject story(Store store, String uuid) {
        JsonObject draft = SugcHandlers.storiesOf(store).get(uuid);
        return draft != null ? draft : store.stories.get(uuid);
    }

    /** The collection's writers as UserBean, the author first. */
    private static JsonArray writerUsers(Store store, JsonObject c) {
        JsonArray users = new JsonArray();
        for (JsonElement writer : writers(c)) {
            JsonObject u = store.users.get(writer.getAsString());
            if (u != null) {
                users.add(u);
            }
        }
        return users;
    }

    /** The collection's stories as UgcStoryBean: its released stories in the store by index, then its drafts. */
    private static List<JsonObject> storiesOf(Store store, String collectionUuid) {
        List<JsonObject> released = new ArrayList<>();
        for (JsonObject s : store.stories.values()) {
            if (s.get("collection_uuid").getAsString().equals(collectionUuid)) {
                JsonObject bean = new JsonObject();
                bean.add("uuid", s.get("uuid"));
                bean.add("online_story_uuid", s.get("uuid"));
                bean.add("collection_uuid", s.get("collection_uuid"));
                bean.add("name", s.get("title"));
                bean.add("index", s.get("index"));
                bean.addProperty("status", "released");
                bean.addProperty("allow_share", true);
                released.add(bean);
            }
        }
        released.sort((a, b) -> Integer.compare(a.get("index").getAsInt(), b.get("index").getAsInt()));
        for (JsonObject s : SugcHandlers.storiesOf(store).values()) {
            if (s.get("collection_uuid").getAsString().equals(collectionUuid)) {
                JsonObject bean = s.deepCopy();
                bean.remove("dialogs");
                String status = s.get("status").getAsString();
                bean.addProperty("allow_submit", status.equals("writing") || status.equals("rejected"));
                bean.addProperty("dialog_count", s.getAsJsonArray("dialogs").size());
                released.add(bean);
            }
        }
        return released;
    }

    /** UgcCollectionBean of the author's page: the collection with its counts, writers and review state. */
    private static JsonObject collectionBean(Store store, JsonObject c, List<JsonObject> stories) {
        JsonObject bean = c.deepCopy();
        int releasedCount = 0;
        int words = 0;
        int dialogs = 0;
        for (JsonObject s : stories) {
            releasedCount += s.get("status").getAsString().equals("released") ? 1 : 0;
            words += s.has("word_count") ? s.get("word_count").getAsInt() : 0;
            dialogs += s.has("dialog_count") ? s.get("dialog_count").getAsInt() : 0;
        }
        bean.addProperty("story_count", stories.size());
        bean.addProperty("released_story_count", releasedCount);
        bean.addProperty("is_released", releasedCount > 0);
        bean.addProperty("word_count", words);
        bean.addProperty("dialog_count", dialogs);
        bean.add("writer_uuids", writers(c));
        if (!bean.has("is_in_review")) {
            bean.addProperty("is_in_review", false);
        }
        return bean;
    }

    private static JsonArray writers(JsonObject c) {
        if (c.has("writer_uuids")) {
            return c.getAsJsonArray("writer_uuids").deepCopy();
        }
        JsonArray writers = new JsonArray();
        writers.add(c.get("author_uuid"));
        return writers;
    }

    private static boolean isWriter(Request req, JsonObject c) {
        if (c == null) {
            return false;
        }
        for (JsonElement w : writers(c)) {
            if (w.equals(req.user.get("uuid"))) {
                return true;
            }
        }
        return false;
    }
}
