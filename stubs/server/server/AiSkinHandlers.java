// Stand-in API server: AI character skins (feature.ai.skin.editor, AiSkinApi) as the skin editor uses them: a skin
// (seed key ai_character_skins: its author, its character, name, description and sketch image) is read by anyone once
// submitted and by its author while a draft; its author sets its name and description (the name is kept once it has
// been published), confirms one of its drafts as its sketch, submits it when it is complete (sketch, name,
// description) or deletes it; the generation wait estimate, a new sketch draft's price (its preflight, seed key
// ai_character_skin_draft) and the editing channel's websocket token; a character's recommended skins (its published
// ones, the most liked first: the character profile's skin row). Generating a
// sketch, a draft or a video is paid: it answers not enough balance (105) and nothing is made. So the seed's skins have
// no sketch drafts: a skin's "drafts" are those a test's own setup put on its record in the store. The user's own
// skins of a character (its drafts, or the ones it owns: its published ones), buying another's skin on sale (paid
// from the user's xyg and so refused: PayHandlers.refuseXygPurchase, nothing is bought), the
// sale's terms for its author (seed key ai_character_skin_sale) and the video generation's price
// (AiCharacterUgcHandlers.videoPreflight).
// A skin liked and the like taken back (per user, read back by the skin); its author puts it on sale and takes it off.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiSkinHandlers {
    private static final Pattern SKIN = Pattern.compile("/v13/ai/character-skins/([^/]+)");
    private static final Pattern SUBMIT = Pattern.compile("/v13/ai/character-skins/([^/]+)/submit");
    /** Paid generation: a new draft of a skin's sketch, or its video. */
    private static final Pattern GENERATE = Pattern.compile("/v13/ai/character-skins/([^/]+)/(drafts|video)");
    private static final String ESTIMATION = "/v13/ai/character-skins/status/generation-estimation";
    private static final String DRAFT_PREFLIGHT = "/v13/ai/character-skins/draft/preflight";
    private static final String TOKEN = "/v13/websocket/channels/ai_character_skin_editing/token";
    private static final Pattern PURCHASE = Pattern.compile("/v13/user/ai/character-skin/([^/]+)/purchase");
    private static final Pattern SKIN_ACTION = Pattern.compile("/v13/ai/character-skins/([^/]+)/(like|publish|unpublish)");

    private AiSkinHandlers() {
    }

    /** The skin routes (for the seed's ai_character_skins), or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (!store.seed.has("ai_character_skins")) {
                return null;
            }
            if (req.method.equals("GET") && req.path.equals(ESTIMATION)) {
                // The wait estimate as the seed's ai_character_skin_estimation states it.
                JsonObject estimation = store.seed.getAsJsonObject("ai_character_skin_estimation");
                return Response.ok(estimation == null ? new JsonObject() : estimation.deepCopy());
            }
            if (req.method.equals("GET") && req.path.equals(DRAFT_PREFLIGHT)) {
                return req.user == null ? loginRequired() : draftPreflight(store);
            }
            if (req.method.equals("GET") && req.path.equals(TOKEN)) {
                if (req.user == null) {
                    return loginRequired();
                }
                JsonObject skin = skin(store, req.param("ai_character_skin_uuid"));
                if (skin == null) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
                }
                if (!isAuthor(req, skin)) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "the skin is not yours");
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", "ai_character_skin_editing:" + skin.get("uuid").getAsString());
                return Response.ok(data);
            }
            if (req.method.equals("GET") && req.path.equals("/v13/ai/character-skins")) {
                return recommended(req, store);
            }
            if (req.method.equals("GET") && req.path.equals("/v13/user/ai/character-skins")) {
                return req.user == null ? loginRequired() : own(req, store);
            }
            if (req.method.equals("GET") && req.path.equals("/v13/ai/character-skins/video/preflight")) {
                return req.user == null ? loginRequired() : Response.ok(AiCharacterUgcHandlers.videoPreflight(store));
            }
            if (req.method.equals("GET") && req.path.equals("/v13/ai/character-skins/publish/preflight")) {
                // The sale's terms the author's skin page shows as its tip (desc): the price range and the author's share.
                JsonObject sale = store.seed.getAsJsonObject("ai_character_skin_sale");
                if (req.user == null || sale == null) {
                    return req.user == null ? loginRequired() : Response.error(Handlers.CODE_NOT_FOUND, "no sale terms");
                }
                JsonObject data = new JsonObject();
                data.addProperty("desc", "售价可设为" + sale.get("min_xyg_price").getAsLong() + "～" + sale.get("max_xyg_price").getAsLong()
                        + "小鱼干，每售出一份你可获得售价的" + sale.get("author_share_percent").getAsInt() + "%");
                return Response.ok(data);
            }
            Matcher p;
            if (req.method.equals("POST") && (p = PURCHASE.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : purchase(req, store, p.group(1));
            }
            if (req.method.equals("POST") && req.path.equals("/v13/ai/character-skins")) {
                return req.user == null ? loginRequired() : notEnoughBalance();
            }
            Matcher m;
            if (req.method.equals("POST") && (m = GENERATE.matcher(req.path)).matches()) {
                if (req.user == null) {
                    return loginRequired();
                }
                JsonObject skin = skin(store, m.group(1));
                if (skin == null) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
                }
                return isAuthor(req, skin) ? notEnoughBalance() : Response.error(Handlers.CODE_BAD_INPUT, "the skin is not yours");
            }
            if (!req.method.equals("GET") && (m = SKIN_ACTION.matcher(req.path)).matches()) {
                if (req.user == null) {
                    return loginRequired();
                }
                return m.group(2).equals("like") ? like(req, store, m.group(1)) : sale(req, store, m.group(1), m.group(2).equals("publish"));
            }
            if (req.method.equals("POST") && (m = SUBMIT.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : submit(req, store, m.group(1));
            }
            if (!(m = SKIN.matcher(req.path)).matches()) {
                return null;
            }
            switch (req.method) {
                case "GET":
                    return read(req, store, m.group(1));
                case "PATCH":
                    return req.user == null ? loginRequired() : update(req, store, m.group(1));
                case "DELETE":
                    return req.user == null ? loginRequired() : delete(req, store, m.group(1));
                default:
                    return null;
            }
        }
    }

    /**
     * GET /v13/ai/character-skins/draft/preflight: AiSkinSketchPreflightBean (is_free, svip_purchase_promotion_tips,
     * xyg_price), the price of a new sketch draft as the seed's ai_character_skin_draft states it; never free here.
     */
    private static Response draftPreflight(Store store) {
        JsonObject conf = store.seed.has("ai_character_skin_draft") ? store.seed.getAsJsonObject("ai_character_skin_draft") : new JsonObject();
        return Response.ok(AiCharacterUgcHandlers.pricedPreflight(conf));
    }

    /** GET /v13/ai/character-skins/{uuid}: AiSkinResponse (skin_uuid, skins with the user's is_liked, users, videos, is_owned). */
    private static Response read(Request req, Store store, String uuid) {
        JsonObject skin = skin(store, uuid);
        boolean mine = skin != null && req.user != null && isAuthor(req, skin);
        if (skin == null || (!mine && flag(skin, "is_draft"))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
        }
        JsonObject data = response(store, skin);
        JsonObject bean = skin.deepCopy();
        bean.addProperty("is_liked", req.user != null && likes(store).contains(likePair(skin, req.user)));
        data.getAsJsonArray("skins").set(0, bean);
        JsonArray users = new JsonArray();
        String author = skin.get("author_uuid").getAsString();
        if (store.users.containsKey(author)) {
            users.add(store.users.get(author));
        }
        data.add("users", users);
        data.add("videos", new JsonArray());
        data.addProperty("is_owned", mine);
        return Response.ok(data);
    }

    /**
     * GET /v13/user/ai/character-skins?ai_character_uuid=&scope=&cursor=: AiSkinPageResponse of the user's skins of the
     * character, a page at a time (the cursor is the next offset): scope "draft" its drafts, else ("owned") its
     * published ones; has_draft whether it has drafts of the character.
     */
    private static Response own(Request req, Store store) {
        String character = req.param("ai_character_uuid");
        boolean drafts = "draft".equals(req.param("scope"));
        List<JsonObject> all = new ArrayList<>();
        boolean hasDraft = false;
        for (JsonElement e : store.seed.getAsJsonArray("ai_character_skins")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("character_uuid") || !s.get("character_uuid").getAsString().equals(character)) {
                continue;
            }
            boolean mine = isAuthor(req, s);
            hasDraft |= mine && flag(s, "is_draft");
            if (drafts ? mine && flag(s, "is_draft") : mine && !flag(s, "is_draft")) {
                all.add(s);
            }
        }
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), all.size()));
        int to = Math.min(all.size(), from + 20);
        JsonArray uuids = new JsonArray();
        JsonArray skins = new JsonArray();
        JsonArray users = new JsonArray();
        Set<String> authors = new LinkedHashSet<>();
        for (JsonObject s : all.subList(from, to)) {
            uuids.add(s.get("uuid"));
            skins.add(s);
            String author = s.get("author_uuid").getAsString();
            if (authors.add(author) && store.users.containsKey(author)) {
                users.add(store.users.get(author));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", to < all.size() ? Integer.toString(to) : "");
        page.addProperty("hasmore", to < all.size());
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("skin_uuids", page);
        data.add("skins", skins);
        data.add("users", users);
        data.addProperty("has_draft", hasDraft);
        return Response.ok(data);
    }

    /**
     * POST /v13/user/ai/character-skin/{uuid}/purchase: another author's skin on sale (published, publish_time) is
     * paid with its xyg_price from the user's xyg and so refused (PayHandlers.refuseXygPurchase): nothing is bought.
     */
    private static Response purchase(Request req, Store store, String uuid) {
        JsonObject skin = skin(store, uuid);
        if (skin == null || flag(skin, "is_draft") || !skin.has("publish_time")) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin on sale");
        }
        if (isAuthor(req, skin)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the skin is yours already");
        }
        return PayHandlers.refuseXygPurchase(store, req.user, skin.get("xyg_price").getAsLong());
    }

    private static JsonArray likes(Store store) {
        if (!store.seed.has("ai_character_skin_likes")) {
            store.seed.add("ai_character_skin_likes", new JsonArray());
        }
        return store.seed.getAsJsonArray("ai_character_skin_likes");
    }

    private static JsonArray likePair(JsonObject skin, JsonObject user) {
        JsonArray pair = new JsonArray();
        pair.add(skin.get("uuid"));
        pair.add(user.get("uuid"));
        return pair;
    }

    /**
     * PUT (or POST) /v13/ai/character-skins/{uuid}/like: the user likes a skin they can read (seed key
     * ai_character_skin_likes: [skin, user] pairs; its like_count counts it); DELETE takes the like back. No data.
     */
    private static Response like(Request req, Store store, String uuid) {
        JsonObject skin = skin(store, uuid);
        if (skin == null || flag(skin, "is_draft") && !isAuthor(req, skin)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
        }
        boolean like = !req.method.equals("DELETE");
        if (likes(store).contains(likePair(skin, req.user)) != like) {
            if (like) {
                likes(store).add(likePair(skin, req.user));
            } else {
                likes(store).remove(likePair(skin, req.user));
            }
            skin.addProperty("like_count", (skin.has("like_count") ? skin.get("like_count").getAsLong() : 0) + (like ? 1 : -1));
        }
        return Response.ok(new JsonObject());
    }

    /**
     * POST /v13/ai/character-skins/{uuid}/publish {xyg_price}: the author's submitted skin goes on sale (publish_time)
     * at that price, within the seed's ai_character_skin_sale; POST .../unpublish takes it off sale. Answers the skin.
     */
    private static Response sale(Request req, Store store, String uuid, boolean publish) {
        JsonObject skin = skin(store, uuid);
        if (skin == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
        }
        if (!isAuthor(req, skin) || flag(skin, "is_draft")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the skin is not yours to sell");
        }
        if (!publish) {
            skin.remove("publish_time");
            return Response.ok(response(store, skin));
        }
        JsonObject terms = store.seed.getAsJsonObject("ai_character_skin_sale");
        int price = req.intParam("xyg_price", -1);
        if (terms == null || price < terms.get("min_xyg_price").getAsLong() || price > terms.get("max_xyg_price").getAsLong()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "售价不在可设范围内");
        }
        skin.addProperty("xyg_price", price);
        skin.addProperty("publish_time", System.currentTimeMillis());
        skin.addProperty("has_been_published", true);
        return Response.ok(response(store, skin));
    }

    /**
     * PATCH /v13/ai/character-skins/{uuid} {name?, desc?, selected_draft_uuid?}: the author's skin takes them; a
     * confirmed draft becomes the skin's sketch. Answers the skin (skin_uuid, skins).
     */
    private static Response update(Request req, Store store, String uuid) {
        JsonObject skin = skin(store, uuid);
        if (skin == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
        }
        if (!isAuthor(req, skin)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the skin is not yours");
        }
        if (req.json == null || req.json.size() == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no fields");
        }
        JsonObject draft = null;
        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            String value = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            switch (e.getKey()) {
                case "name":
                    if (flag(skin, "has_been_published")) {
                        return Response.error(Handlers.CODE_BAD_INPUT, "a published skin keeps its name");
                    }
                    if (value.trim().isEmpty()) {
                        return Response.error(Handlers.CODE_BAD_INPUT, "the name is empty");
                    }
                    break;
                case "desc":
                    break;
                case "selected_draft_uuid":
                    draft = draft(skin, value);
                    if (draft == null || !draft.has("image_uuid") || draft.get("image_uuid").isJsonNull()) {
                        return Response.error(Handlers.CODE_BAD_INPUT, "no such finished draft");
                    }
                    break;
                default:
                    return Response.error(Handlers.CODE_BAD_INPUT, "unknown field " + e.getKey());
            }
        }
        for (String key : new String[] {"name", "desc"}) {
            if (req.json.has(key)) {
                skin.add(key, req.json.get(key));
            }
        }
        if (draft != null) {
            skin.add("image_uuid", draft.get("image_uuid"));
            skin.add("drafts", new JsonArray());
        }
        return Response.ok(response(store, skin));
    }

    /** POST /v13/ai/character-skins/{uuid}/submit: the author's complete draft (sketch, name, description) is submitted. */
    private static Response submit(Request req, Store store, String uuid) {
        JsonObject skin = skin(store, uuid);
        if (skin == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
        }
        if (!isAuthor(req, skin)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the skin is not yours");
        }
        for (String field : new String[] {"image_uuid", "name", "desc"}) {
            if (!skin.has(field) || skin.get(field).isJsonNull() || skin.get(field).getAsString().isEmpty()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "missing " + field);
            }
        }
        skin.addProperty("is_draft", false);
        return Response.ok(response(store, skin));
    }

    /** DELETE /v13/ai/character-skins/{uuid}: the author's deletable skin is removed. */
    private static Response delete(Request req, Store store, String uuid) {
        JsonObject skin = skin(store, uuid);
        if (skin == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such skin");
        }
        if (!isAuthor(req, skin) || !flag(skin, "is_deletable")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the skin cannot be deleted");
        }
        store.seed.getAsJsonArray("ai_character_skins").remove(skin);
        return Response.ok(new JsonObject());
    }

    /**
     * GET /v13/ai/character-skins?ai_character_uuid=&cursor=&count=: AiSkinPageResponse, the character's published
     * skins (not drafts), the most liked first, a page at a time (the cursor is the next offset), with their authors.
     */
    private static Response recommended(Request req, Store store) {
        String character = req.param("ai_character_uuid");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("ai_character_skins")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("character_uuid") && s.get("character_uuid").getAsString().equals(character) && !flag(s, "is_draft")) {
                all.add(s);
            }
        }
        all.sort((a, b) -> Long.compare(b.has("like_count") ? b.get("like_count").getAsLong() : 0,
                a.has("like_count") ? a.get("like_count").getAsLong() : 0));
        int count = req.intParam("count", 20);
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), all.size()));
        int to = Math.min(all.size(), from + (count > 0 ? count : 20));
        JsonArray uuids = new JsonArray();
        JsonArray skins = new JsonArray();
        JsonArray users = new JsonArray();
        Set<String> authors = new LinkedHashSet<>();
        for (JsonObject s : all.subList(from, to)) {
            uuids.add(s.get("uuid"));
            skins.add(s);
            String author = s.get("author_uuid").getAsString();
            if (authors.add(author) && store.users.containsKey(author)) {
                users.add(store.users.get(author));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", to < all.size() ? Integer.toString(to) : "");
        page.addProperty("hasmore", to < all.size());
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("skin_uuids", page);
        data.add("skins", skins);
        data.add("users", users);
        return Response.ok(data);
    }

    /** The skin's data as the editor's calls read it: skin_uuid and skins. */
    private static JsonObject response(Store store, JsonObject skin) {
        JsonObject data = new JsonObject();
        data.add("skin_uuid", skin.get("uuid"));
        JsonArray skins = new JsonArray();
        skins.add(skin);
        data.add("skins", skins);
        return data;
    }

    private static JsonObject skin(Store store, String uuid) {
        if (uuid == null) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonArray("ai_character_skins")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("uuid").getAsString().equals(uuid)) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject draft(JsonObject skin, String uuid) {
        if (!skin.has("drafts") || !skin.get("drafts").isJsonArray()) {
            return null;
        }
        for (JsonElement e : skin.getAsJsonArray("drafts")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static boolean isAuthor(Request req, JsonObject skin) {
        return skin.has("author_uuid") && skin.get("author_uuid").equals(req.user.get("uuid"));
    }

    private static Response notEnoughBalance() {
        return Response.error(MilerexHandlers.CODE_BALANCE_NOT_ENOUGH, "余额不足");
    }

    private static Response loginRequired() {
        return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
    }
}
