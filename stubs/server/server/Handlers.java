// Stand-in API server: the endpoint handlers (start path: constants, user, settings, notify count, home tabs).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.Server.Response;

final class Handlers {
    /** Envelope code for a call that needs a logged-in user. */
    static final int CODE_LOGIN_REQUIRED = 1;
    /** Envelope code for a server under maintenance (the app shows its maintenance screen with the message). */
    static final int CODE_MAINTENANCE = 2;
    static final int CODE_BAD_INPUT = 4;
    static final int CODE_NOT_FOUND = 404;

    private static final Pattern CATEGORY_MODULES = Pattern.compile("/v10/index/categories/([^/]+)/modules");
    private static final Pattern MODULE_ITEMS = Pattern.compile("/v10/index/modules/([^/]+)/items");
    /** A chapter's basis; a green (teen mode) chapter's, StoryApi.greenStoryBasis, is read the same. */
    private static final Pattern STORY_BASIS = Pattern.compile("/v10/story/([^/]+)/(basis|green_basis)");
    private static final Pattern STORY_DIALOGS = Pattern.compile("/v10/story/([^/]+)/dialogs");
    private static final Pattern STORY_READ_LOG = Pattern.compile("/v1/story/([^/]+)/read_log");
    private static final Pattern STORY_RELATIVE = Pattern.compile("/v8/story/([^/]+)/relative_story");
    private static final Pattern STORY_RECOMMEND = Pattern.compile("/v10/story/([^/]+)/recommend_stories");
    private static final Pattern STORY_AUTHOR_SAYS = Pattern.compile("/v10/stories/([^/]+)/author_says_comment");
    private static final Pattern COLLECTION = Pattern.compile("/v6/collection/([^/]+)");
    private static final Pattern COLLECTION_DECORATIONS = Pattern.compile("/v11/collections/([^/]+)/decoration-items");
    private static final Pattern COLLECTION_STORY_UUID = Pattern.compile("/v10/collection/([^/]+)/story_uuid");
    private static final Pattern COLLECTION_ALL_STORY_UUIDS = Pattern.compile("/v6/collection/([^/]+)/all_story_uuids");

    private Handlers() {
    }

    static Response dispatch(Request req, Store store) {
        String route = req.method + " " + req.path;
        Matcher m;
        synchronized (store) {
            // Under maintenance (seed "maintenance": {"message": ..., optionally "action": the crucio:// page the app's
            // maintenance screen shows}, absent by default) every call answers code 2 with the message, the record as data.
            JsonObject maintenance = store.seed.getAsJsonObject("maintenance");
            if (maintenance != null) {
                Response r = Response.error(CODE_MAINTENANCE, maintenance.get("message").getAsString());
                r.data = maintenance.deepCopy();
                return r;
            }
            // A test's fault switch (Store.failNext): the next request of that route with exactly those parameters
            // fails, once.
            if (store.failNext != null) {
                StringBuilder asked = new StringBuilder(route);
                for (Map.Entry<String, String> p : req.params.entrySet()) {
                    asked.append(asked.length() == route.length() ? '?' : '&').append(p.getKey()).append('=').append(p.getValue());
                }
                if (asked.toString().equals(store.failNext)) {
                    store.failNext = null;
                    return Response.error(500, "server error: " + asked + " failed");
                }
            }
            // The other areas' endpoints: each answers null for a route that isn't its own.
            Response handled = DiscoveryHandlers.dispatch(req, store);
            if (handled == null) {
                handled = SearchHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AccountHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AccountMobileHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = BindMobileHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = StoryCommentHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ProfileHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = NotifyHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = BasicModeHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = TagHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = DecorationHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = RoleHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ReadLogHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = DiscussHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = MomentHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = MomentPublishHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = MessageHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = RecommendUserHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = WelcomeHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ProfileEditorHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = TimeUpHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiGameHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiChatHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiChatGroupHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = CardHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = MilerexHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = MilerexPayHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ContributeHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiIfHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AugcHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AugcCreateHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiQuestHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = VideoStoryHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = BlockHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = CommentHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = PayHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = PayChannelHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ReportHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ResourceHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiGalleryHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = SugcHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = UgcSubmitHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = CoWritingHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ProfileMeHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiCharacterUgcHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = StoryShareHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = UgcDialogHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiCardPayHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = HighlightUgcHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiSkinHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = MomentAttachHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = PugcHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AugcCharacterHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = UgcPreviewHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = DonationHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = SelfDecorationHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = DialogCommentHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiChatSettingHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = DialogShareHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = UgcCreationTypeHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = FaceVerificationHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = StoryReaderHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = ChapterLockHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = AiChatTtsHandlers.dispatch(req, store);
            }
            if (handled == null) {
                handled = DeviceHandlers.dispatch(req, store);
            }
            if (handled != null) {
                return handled;
            }
            switch (route) {
                case "GET /v1/constant/android":
                    return constants(store);
                case "GET /v12/user":
                    return loginUser(req);
                case "GET /v11/user/settings":
                    return settings(req, store, null);
                case "PATCH /v11/user/settings":
                    return settings(req, store, req.json);
                case "GET /v10/profile/balance":
                    return privateField(req, store, "balance");
                case "GET /v11/user/features":
                    return features(req, store);
                case "GET /v13/user/ai/chat-limit-info":
                    return privateField(req, store, "ai_chat_limit_info");
                case "GET /v6/notify/count":
                    return notifyCount(req, store);
                case "POST /v1/user/login/mobile/captcha":
                    return loginCaptcha(req, store);
                case "POST /v1/user/login/mobile":
                    return loginMobile(req, store);
                case "GET /v13/device/initial-infos":
                case "GET /v11/popup":
                case "GET /v10/index/op_slots":
                    return Response.ok(new JsonObject());
                case "POST /v6/welcome/should_show_era_selector":
                    return Response.ok(obj("should_show", new JsonPrimitive(false)));
                case "GET /v10/index/categories":
                    return indexCategories(store);
                case "GET /v13/ai/characters/index-categories":
                    return Response.ok(obj("categories", store.seed.get("ai_index_categories")));
                case "GET /v10/search/top_hint":
                    return Response.ok(obj("hints", store.seed.get("search_hints")));
                case "GET /v6/tag/op_icons":
                    return Response.ok(store.seed.get("tag_op_icons"));
                default:
                    break;
            }
            if (req.method.equals("GET") && (m = CATEGORY_MODULES.matcher(req.path)).matches()) {
                return categoryModules(store, m.group(1));
            }
            if (req.method.equals("GET") && (m = MODULE_ITEMS.matcher(req.path)).matches()) {
                return moduleItems(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = STORY_BASIS.matcher(req.path)).matches()) {
                return storyBasis(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = STORY_DIALOGS.matcher(req.path)).matches()) {
                return storyDialogs(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (m = STORY_READ_LOG.matcher(req.path)).matches()) {
                return readLog(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = STORY_RELATIVE.matcher(req.path)).matches()) {
                return relativeStory(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = STORY_RECOMMEND.matcher(req.path)).matches()) {
                return recommendStories(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = STORY_AUTHOR_SAYS.matcher(req.path)).matches()) {
                return authorSays(store, m.group(1));
            }
            if (req.method.equals("GET") && (m = COLLECTION.matcher(req.path)).matches()) {
                return collection(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = COLLECTION_DECORATIONS.matcher(req.path)).matches()) {
                return collectionDecorations(store, m.group(1));
            }
            if (req.method.equals("GET") && (m = COLLECTION_STORY_UUID.matcher(req.path)).matches()) {
                return collectionStoryUuid(store, m.group(1));
            }
            if (req.method.equals("GET") && (m = COLLECTION_ALL_STORY_UUIDS.matcher(req.path)).matches()) {
                return collectionAllStoryUuids(store, m.group(1));
            }
        }
        Response r = Response.error(CODE_NOT_FOUND, "no handler for " + route);
        r.status = 404;
        return r;
    }

    // ---- constants ----

    private static Response constants(Store store) {
        JsonObject c = store.seed.getAsJsonObject("constants").deepCopy();
        String base = "https://" + Server.apiDomain() + "/img/{uuid}";
        JsonArray pattern = new JsonArray();
        pattern.add(base + "?w={width}&f={format}");
        c.add("image_url_pattern", pattern);
        JsonArray hue = new JsonArray();
        hue.add(base + "?average_hue=1");
        c.add("image_average_hue_pattern", hue);
        return Response.ok(c);
    }

    // ---- account ----

    private static Response loginUser(Request req) {
        if (req.user == null) {
            return Response.error(CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_uuid", req.user.get("uuid").getAsString());
        JsonArray users = new JsonArray();
        users.add(req.user);
        data.add("users", users);
        return Response.ok(data);
    }

    private static Response settings(Request req, Store store, JsonObject patch) {
        if (req.user == null) {
            return Response.error(CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject priv = store.privateOf(req.user);
        if (!priv.has("settings")) {
            priv.add("settings", new JsonObject());
        }
        JsonObject settings = priv.getAsJsonObject("settings");
        if (patch != null) {
            for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
                settings.add(e.getKey(), e.getValue());
            }
        }
        return Response.ok(settings.deepCopy());
    }

    private static Response privateField(Request req, Store store, String field) {
        if (req.user == null) {
            return Response.error(CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject priv = store.privateOf(req.user);
        return Response.ok(priv.has(field) ? priv.get(field).deepCopy() : new JsonObject());
    }

    private static Response features(Request req, Store store) {
        JsonArray list = new JsonArray();
        if (req.user != null) {
            JsonObject priv = store.privateOf(req.user);
            if (priv.has("features")) {
                list = priv.getAsJsonArray("features").deepCopy();
            }
        }
        return Response.ok(obj("features", list));
    }

    private static Response notifyCount(Request req, Store store) {
        JsonObject counts = new JsonObject();
        for (String k : new String[]{"comment_count", "message_unread_count", "system_count", "ai_chat_unread_count",
                "moment_tag_feeds_unread_count", "moment_user_feeds_unread_count"}) {
            counts.addProperty(k, 0);
        }
        if (req.user != null) {
            JsonObject priv = store.privateOf(req.user);
            if (priv.has("notify_count")) {
                for (Map.Entry<String, JsonElement> e : priv.getAsJsonObject("notify_count").entrySet()) {
                    counts.add(e.getKey(), e.getValue());
                }
            }
        }
        return Response.ok(counts);
    }

    private static Response loginCaptcha(Request req, Store store) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Response.error(CODE_BAD_INPUT, "invalid mobile number");
        }
        String code = store.issueCaptcha(mobile);
        Server.log("captcha for " + mobile + ": " + code);
        // No data: the SMS was sent and no image captcha is asked first (the app shows the countdown).
        return Response.ok(null);
    }

    private static Response loginMobile(Request req, Store store) {
        String mobile = req.param("mobile");
        String code = req.param("code");
        if (mobile == null || code == null || !code.equals(store.captchas.get(mobile))) {
            return Response.error(CODE_BAD_INPUT, "wrong verification code");
        }
        store.captchas.remove(mobile);
        JsonObject user = store.userByMobile(mobile);
        boolean isNew = user == null;
        if (isNew) {
            user = store.createUser(mobile);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ticket", store.issueTicket(user.get("uuid").getAsString()));
        data.addProperty("is_new_user", isNew);
        data.addProperty("is_recommend_user", false);
        return Response.ok(data);
    }

    // ---- home tab: categories, their modules, module items ----

    private static Response indexCategories(Store store) {
        JsonObject idx = store.seed.getAsJsonObject("index");
        JsonObject data = new JsonObject();
        data.add("categories", categoryBeans(store));
        data.add("category_uuids", page(idx.getAsJsonArray("category_order"), "", false));
        data.add("entrance_category_uuid", idx.get("entrance_category_uuid"));
        data.add("subscription_category_uuid", idx.get("subscription_category_uuid"));
        return Response.ok(data);
    }

    private static Response categoryModules(Store store, String categoryUuid) {
        if (!store.categories.containsKey(categoryUuid)) {
            return Response.error(CODE_NOT_FOUND, "no such category");
        }
        JsonArray uuids = new JsonArray();
        JsonArray beans = new JsonArray();
        for (JsonObject module : store.modules.values()) {
            if (categoryUuid.equals(module.get("category_uuid").getAsString())) {
                uuids.add(module.get("uuid"));
                beans.add(moduleBean(module));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_category_uuid", categoryUuid);
        data.add("categories", categoryBeans(store));
        data.add("module_uuids", page(uuids, "", false));
        data.add("modules", beans);
        return Response.ok(data);
    }

    private static Response moduleItems(Request req, Store store, String moduleUuid) {
        JsonObject module = store.modules.get(moduleUuid);
        if (module == null) {
            return Response.error(CODE_NOT_FOUND, "no such module");
        }
        JsonArray storyUuids = module.getAsJsonArray("story_uuids");
        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(CODE_BAD_INPUT, "bad cursor");
            }
        }
        int count = req.intParam("count", 10);
        if (count <= 0) {
            count = 10;
        }
        int to = Math.min(storyUuids.size(), from + count);
        JsonArray itemUuids = new JsonArray();
        JsonArray items = new JsonArray();
        JsonArray stories = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (int i = from; i < to; i++) {
            String storyUuid = storyUuids.get(i).getAsString();
            JsonObject story = store.stories.get(storyUuid);
            if (story == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("uuid", "item-" + storyUuid);
            item.addProperty("type", "story");
            item.addProperty("target_uuid", storyUuid);
            items.add(item);
            itemUuids.add(item.get("uuid"));
            stories.add(story);
            collectionUuids.add(story.get("collection_uuid").getAsString());
            userUuids.add(story.get("author_uuid").getAsString());
            if (story.has("writer_uuids")) {
                for (JsonElement w : story.getAsJsonArray("writer_uuids")) {
                    userUuids.add(w.getAsString());
                }
            }
        }
        JsonArray collections = new JsonArray();
        for (String c : collectionUuids) {
            JsonObject collection = store.collections.get(c);
            if (collection != null) {
                collections.add(collection);
                userUuids.add(collection.get("author_uuid").getAsString());
            }
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        boolean more = to < storyUuids.size();
        JsonObject data = new JsonObject();
        data.addProperty("current_module_uuid", moduleUuid);
        JsonArray modules = new JsonArray();
        modules.add(moduleBean(module));
        data.add("modules", modules);
        data.add("item_uuids", page(itemUuids, more ? Integer.toString(to) : "", more));
        data.add("items", items);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * A story's dialogs from index start up to end (exclusive; a negative end reads to the last one), or, with
     * from_dialog_uuid, from that dialog on.
     */
    private static Response storyDialogs(Request req, Store store, String storyUuid) {
        JsonArray all = store.dialogs.get(storyUuid);
        if (all == null) {
            return Response.error(CODE_NOT_FOUND, "no such story");
        }
        int start = Math.max(0, req.intParam("start", 0));
        int end = req.intParam("end", -1);
        String from = req.param("from_dialog_uuid");
        if (from != null && !from.isEmpty()) {
            start = -1;
            for (JsonElement d : all) {
                if (from.equals(d.getAsJsonObject().get("uuid").getAsString())) {
                    start = d.getAsJsonObject().get("index").getAsInt();
                }
            }
            if (start < 0) {
                return Response.error(CODE_NOT_FOUND, "no such dialog");
            }
            end = -1;
        }
        if (end < 0 || end > all.size()) {
            end = all.size();
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(all.get(i));
        }
        return Response.ok(obj("dialogs", list));
    }

    /** The chapter after a story in its collection (next_story_uuid, empty after the last one), with its beans. */
    private static Response relativeStory(Request req, Store store, String storyUuid) {
        JsonObject story = store.stories.get(storyUuid);
        if (story == null) {
            return Response.error(CODE_NOT_FOUND, "no such story");
        }
        String collectionUuid = story.get("collection_uuid").getAsString();
        int index = story.get("index").getAsInt();
        JsonObject next = null;
        for (JsonObject s : store.stories.values()) {
            int i = s.get("index").getAsInt();
            if (collectionUuid.equals(s.get("collection_uuid").getAsString()) && i > index
                    && (next == null || i < next.get("index").getAsInt())) {
                next = s;
            }
        }
        JsonObject data = storyBeans(req, store, next == null ? java.util.List.of() : java.util.List.of(next));
        data.addProperty("next_story_uuid", next == null ? "" : next.get("uuid").getAsString());
        return Response.ok(data);
    }

    /** The first chapters of the other collections, most clicked first, at most count of them. */
    private static Response recommendStories(Request req, Store store, String storyUuid) {
        JsonObject story = store.stories.get(storyUuid);
        if (story == null) {
            return Response.error(CODE_NOT_FOUND, "no such story");
        }
        java.util.List<JsonObject> others = new java.util.ArrayList<>(store.collections.values());
        others.removeIf(c -> c.get("uuid").getAsString().equals(story.get("collection_uuid").getAsString()));
        others.sort(java.util.Comparator.comparingLong((JsonObject c) -> c.get("click_count").getAsLong()).reversed());
        java.util.List<JsonObject> firsts = new java.util.ArrayList<>();
        for (JsonObject c : others) {
            JsonObject first = null;
            for (JsonObject s : store.stories.values()) {
                if (c.get("uuid").getAsString().equals(s.get("collection_uuid").getAsString())
                        && (first == null || s.get("index").getAsInt() < first.get("index").getAsInt())) {
                    first = s;
                }
            }
            if (first != null && firsts.size() < req.intParam("count", 3)) {
                firsts.add(first);
            }
        }
        JsonObject data = storyBeans(req, store, firsts);
        JsonArray uuids = new JsonArray();
        firsts.forEach(s -> uuids.add(s.get("uuid")));
        data.add("recommend_story_uuids", page(uuids, "", false));
        return Response.ok(data);
    }

    /** The author's note pinned under a story: the store holds no comments, so there is none. */
    private static Response authorSays(Store store, String storyUuid) {
        if (!store.stories.containsKey(storyUuid)) {
            return Response.error(CODE_NOT_FOUND, "no such story");
        }
        JsonObject data = new JsonObject();
        data.addProperty("comment_uuid", "");
        data.add("comments", new JsonArray());
        return Response.ok(data);
    }

    /** Stories with their collections, authors and this user's xstories. */
    private static JsonObject storyBeans(Request req, Store store, java.util.List<JsonObject> list) {
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        JsonArray collections = new JsonArray();
        JsonArray users = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject s : list) {
            stories.add(s);
            JsonObject xstory = new JsonObject();
            xstory.addProperty("uuid", s.get("uuid").getAsString());
            xstory.addProperty("read_index", readIndex(req, store, s.get("uuid").getAsString()));
            TimeUpHandlers.addTo(store, xstory);
            xstories.add(xstory);
            collectionUuids.add(s.get("collection_uuid").getAsString());
            userUuids.add(s.get("author_uuid").getAsString());
        }
        for (String c : collectionUuids) {
            collections.add(store.collections.get(c));
            userUuids.add(store.collections.get(c).get("author_uuid").getAsString());
        }
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        data.add("users", users);
        return data;
    }

    /** Saves where a signed-in user stopped reading; the next basis gives it back as read_index. */
    private static Response readLog(Request req, Store store, String storyUuid) {
        if (!store.stories.containsKey(storyUuid)) {
            return Response.error(CODE_NOT_FOUND, "no such story");
        }
        if (req.user != null) {
            JsonObject priv = store.privateOf(req.user);
            if (!priv.has("read_index")) {
                priv.add("read_index", new JsonObject());
            }
            priv.getAsJsonObject("read_index").addProperty(storyUuid, req.intParam("index", -1));
        }
        return Response.ok(new JsonObject());
    }

    private static int readIndex(Request req, Store store, String storyUuid) {
        if (req.user == null) {
            return -1;
        }
        JsonObject priv = store.privateOf(req.user);
        JsonObject read = priv.has("read_index") ? priv.getAsJsonObject("read_index") : null;
        return read != null && read.has(storyUuid) ? read.get(storyUuid).getAsInt() : -1;
    }

    // ---- collections ----

    /** A collection with its stories in order (StoryCollectionPageResponse): the reader's chapter list. */
    private static Response collection(Request req, Store store, String collectionUuid) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(CODE_NOT_FOUND, "no such collection");
        }
        java.util.List<JsonObject> chapters = new java.util.ArrayList<>();
        for (JsonObject story : store.stories.values()) {
            if (collectionUuid.equals(story.get("collection_uuid").getAsString())) {
                chapters.add(story);
            }
        }
        chapters.sort(java.util.Comparator.comparingInt(story -> story.get("index").getAsInt()));
        JsonArray storyUuids = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray xstories = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        userUuids.add(collection.get("author_uuid").getAsString());
        for (JsonObject story : chapters) {
            String uuid = story.get("uuid").getAsString();
            storyUuids.add(uuid);
            stories.add(story);
            JsonObject xstory = new JsonObject();
            xstory.addProperty("uuid", uuid);
            xstory.addProperty("read_index", readIndex(req, store, uuid));
            xstories.add(xstory);
            userUuids.add(story.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonArray collections = new JsonArray();
        collections.add(collection);
        JsonObject data = new JsonObject();
        data.addProperty("current_collection_uuid", collectionUuid);
        data.add("collections", collections);
        data.add("story_uuids", page(storyUuids, "", false));
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("users", users);
        PickHandlers.collectionFans(store, collectionUuid, data, users);
        DiscussHandlers.collectionCounts(store, collectionUuid, data);
        return Response.ok(data);
    }

    /** A collection's decoration items of a type: the store holds none, so the page is empty. */
    private static Response collectionDecorations(Store store, String collectionUuid) {
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(CODE_NOT_FOUND, "no such collection");
        }
        JsonObject data = new JsonObject();
        data.add("item_uuids", page(new JsonArray(), "", false));
        data.add("items", new JsonArray());
        return Response.ok(data);
    }

    /** The story a collection link opens: the collection's first story by its index. */
    private static Response collectionStoryUuid(Store store, String collectionUuid) {
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(CODE_NOT_FOUND, "no such collection");
        }
        JsonObject first = null;
        for (JsonObject story : store.stories.values()) {
            if (collectionUuid.equals(story.get("collection_uuid").getAsString())
                    && (first == null || story.get("index").getAsInt() < first.get("index").getAsInt())) {
                first = story;
            }
        }
        if (first == null) {
            return Response.error(CODE_NOT_FOUND, "the collection has no story");
        }
        return Response.ok(obj("story_uuid", first.get("uuid")));
    }

    /**
     * A collection's chapters in order (MomentEditorAllStoriesResponse, the moment editor's chapter pick): all_story_uuids,
     * the first as first_story_uuid with its story, the collection and their authors.
     */
    private static Response collectionAllStoryUuids(Store store, String collectionUuid) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(CODE_NOT_FOUND, "no such collection");
        }
        java.util.List<JsonObject> chapters = new java.util.ArrayList<>();
        for (JsonObject story : store.stories.values()) {
            if (collectionUuid.equals(story.get("collection_uuid").getAsString())) {
                chapters.add(story);
            }
        }
        chapters.sort(java.util.Comparator.comparingInt(story -> story.get("index").getAsInt()));
        JsonArray uuids = new JsonArray();
        chapters.forEach(story -> uuids.add(story.get("uuid")));
        JsonArray stories = new JsonArray();
        JsonArray users = new JsonArray();
        users.add(store.users.get(collection.get("author_uuid").getAsString()));
        if (!chapters.isEmpty()) {
            stories.add(chapters.get(0));
            if (!chapters.get(0).get("author_uuid").equals(collection.get("author_uuid"))) {
                users.add(store.users.get(chapters.get(0).get("author_uuid").getAsString()));
            }
        }
        JsonArray collections = new JsonArray();
        collections.add(collection);
        JsonObject data = new JsonObject();
        data.add("all_story_uuids", uuids);
        data.addProperty("first_story_uuid", chapters.isEmpty() ? "" : chapters.get(0).get("uuid").getAsString());
        data.add("collections", collections);
        data.add("stories", stories);
        data.add("users", users);
        return Response.ok(data);
    }

    // ---- stories ----

    /** A story's detail (StoryBasisResponse): the story, its collection's stories, the collection and their authors. */
    private static Response storyBasis(Request req, Store store, String storyUuid) {
        JsonObject story = store.stories.get(storyUuid);
        if (story == null) {
            return Response.error(CODE_NOT_FOUND, "no such story");
        }
        String collectionUuid = story.get("collection_uuid").getAsString();
        JsonArray stories = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject s : store.stories.values()) {
            if (collectionUuid.equals(s.get("collection_uuid").getAsString())) {
                stories.add(s);
                userUuids.add(s.get("author_uuid").getAsString());
            }
        }
        JsonArray collections = new JsonArray();
        JsonObject collection = store.collections.get(collectionUuid);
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
        // The reader's own state of the story (XStoryBean): where this user stopped, the characters it speaks as, and
        // the like (whether this user liked it, StoryReaderHandlers.like; the story's like count).
        JsonObject xstory = new JsonObject();
        xstory.addProperty("uuid", storyUuid);
        xstory.addProperty("read_index", readIndex(req, store, storyUuid));
        JsonObject priv = req.user == null ? null : store.privateOf(req.user);
        xstory.addProperty("like_status", priv != null && priv.has("liked_story_uuids")
                && priv.getAsJsonArray("liked_story_uuids").contains(new JsonPrimitive(storyUuid)) ? 1 : 0);
        xstory.addProperty("like_count", story.has("like_count") ? story.get("like_count").getAsInt() : 0);
        JsonArray characters = store.characters.get(collectionUuid);
        xstory.add("characters", characters == null ? new JsonArray() : characters);
        TimeUpHandlers.addTo(store, xstory);
        JsonArray xstories = new JsonArray();
        xstories.add(xstory);
        JsonObject data = new JsonObject();
        data.addProperty("current_story_uuid", storyUuid);
        data.add("stories", stories);
        data.add("xstories", xstories);
        data.add("collections", collections);
        data.add("users", users);
        ChapterLockHandlers.addTo(store, storyUuid, data);
        return Response.ok(data);
    }

    private static JsonArray categoryBeans(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.categories.values()) {
            list.add(c);
        }
        return list;
    }

    /** The module as IndexModuleBean (without the server-side story list). */
    private static JsonObject moduleBean(JsonObject module) {
        JsonObject bean = module.deepCopy();
        bean.remove("story_uuids");
        return bean;
    }

    /** A PageBean: the list, the next page's cursor and whether there is one (the other handlers' pages too). */
    static JsonObject page(JsonArray list, String cursor, boolean hasMore) {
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

    // ---- images: the constants' image_url_pattern points here ----

    static Response image(Request req) throws IOException {
        String uuid = req.path.substring("/img/".length());
        int hash = uuid.hashCode();
        Color color = Color.getHSBColor((hash & 0xffff) / 65535f, 0.45f, 0.85f);
        if (req.param("average_hue") != null) {
            JsonObject hue = new JsonObject();
            hue.addProperty("RGB", String.format("0x%06x", color.getRGB() & 0xffffff));
            return Response.raw(hue.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json");
        }
        int w = Math.max(8, Math.min(req.intParam("w", 240), 1080));
        BufferedImage img = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, ((x / 16 + y / 16) % 2 == 0 ? color : color.darker()).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Response.raw(out.toByteArray(), "image/png");
    }
}
