// Stand-in API server: the AI character editor's writes (feature.ai_character_ugc): a signed-in user creates a
// character (a draft of theirs, kept with the seed's ai_characters, author_uuid the user), sets its fields one at a
// time, submits it (it stops being a draft once the editor's form is complete: sketch, avatar, name, description,
// greeting and the settings) or deletes it. A new character starts with its author's avatar. Reading a character is AiChatHandlers' (the seed's ai_characters).
// The sketch page's AI generation: its preflight (seed key ai_character_sketch: the styles, the price in xyg, the SVIP
// tip; never free) and the generation itself, which is paid from the user's xyg and so refused (105 when the balance is
// short, else 402: PayHandlers.refuseXygPurchase); no draft sketch is made. An uploaded sketch and avatar (the sketch
// page's own photo pick) are set with the PATCH below. The draft sketch wait estimate is the portrait drafts' wait the
// seed's ai_character_skin_estimation states (skins' drafts come from the same generation).
// The editor's AI writing of the profile (the profile texts: desc, background and personality, or expert_profile in
// expert mode): its preflight states the price per use in chat credits (seed key ai_character_refine's
// chat_credit_price); a priced writing is paid from the user's chat credits and so refused (105 when the balance is
// short, else 402; only a test's own call sets the price to 0). A free one marks the character refining (is_profile_refining, as AiChatHandlers' character page
// answers it) and computes the new texts from the character's own fields: "recreate" builds them from the name,
// gender, birthday, relationship, experience, catchphrase and greeting, "polish" tidies the current texts (full-width
// punctuation, no doubled marks or stray spaces, a closing mark); a moment later the texts are stored, the flag is
// cleared and PROFILE_UPDATED is sent on the character's editing channel (AiIfHandlers.Socket2), whose token is
// answered here to the author. The category tags the editor offers (those of the seed's characters). The portrait
// video made from a character's sketch: its preflight (seed key ai_character_sketch_video: the price in xyg, the
// original price, the SVIP tips, the default prompt; the skins' and the AI interactive characters' videos cost the
// same) and the generation, paid from the author's xyg and so refused (105 / 402): no video is made.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiCharacterUgcHandlers {
    private static final Pattern CHARACTER = Pattern.compile("/v13/ai/characters/([^/]+)");
    private static final Pattern SUBMIT = Pattern.compile("/v13/ai/characters/([^/]+)/submit");
    private static final String SKETCH_PREFLIGHT = "/v13/ai/characters/portrait-draft-sketches/preflight";
    private static final String SKETCH_ESTIMATION = "/v13/ai/characters/status/generation-estimation";
    private static final Pattern SKETCH_GENERATE = Pattern.compile("/v13/ai/characters/([^/]+)/portrait-draft-sketches");
    private static final Pattern REFINE_PREFLIGHT = Pattern.compile("/v13/ai/characters/([^/]+)/preflight-refine-profile");
    private static final Pattern REFINE = Pattern.compile("/v13/ai/characters/([^/]+)/refine-profile");
    private static final String EDITING_TOKEN = "/v13/websocket/channels/ai_character_editing/token";
    private static final Pattern VIDEO_GENERATE = Pattern.compile("/v13/ai/characters/([^/]+)/portrait-sketch-video");
    /** How long a profile writing takes before its texts are stored and announced. */
    private static final long REFINE_MS = 1500;
    /** The fields the editor sets with PATCH (AiCharacterBean's names). */
    private static final Set<String> FIELDS = new HashSet<>(Arrays.asList(
            "name", "gender", "birthday", "desc", "background", "catchphrase", "experience", "personality",
            "relationship", "greeting", "visibility", "avatar_image_uuid", "portrait_sketch_image_uuid",
            "category_tag_name", "extra_tag_names", "default_tts_voice_uuid", "default_tts_rate", "expert_profile"));

    private AiCharacterUgcHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("POST") && req.path.equals("/v13/ai/characters")) {
                return req.user == null ? loginRequired() : create(req, store);
            }
            Matcher m;
            if (req.method.equals("PATCH") && (m = CHARACTER.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : update(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (m = SUBMIT.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : submit(req, store, m.group(1));
            }
            if (req.method.equals("GET") && req.path.equals(SKETCH_PREFLIGHT)) {
                return req.user == null ? loginRequired() : sketchPreflight(store);
            }
            if (req.method.equals("GET") && req.path.equals(SKETCH_ESTIMATION)) {
                return sketchEstimation(store);
            }
            if (req.method.equals("GET") && req.path.equals("/v13/ai/characters/category-tag-names")) {
                JsonArray names = new JsonArray();
                for (JsonElement e : characters(store)) {
                    JsonElement name = e.getAsJsonObject().get("category_tag_name");
                    if (name != null && !name.getAsString().isEmpty() && !names.contains(name)) {
                        names.add(name);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("category_tag_names", names);
                return Response.ok(data);
            }
            if (req.method.equals("GET") && req.path.equals("/v13/ai/characters/portrait-sketch-video/preflight")) {
                return req.user == null ? loginRequired() : Response.ok(videoPreflight(store));
            }
            if (req.method.equals("POST") && (m = VIDEO_GENERATE.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : videoGenerate(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (m = SKETCH_GENERATE.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : sketchGenerate(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = REFINE_PREFLIGHT.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : refinePreflight(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (m = REFINE.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : refine(req, store, m.group(1));
            }
            if (req.method.equals("GET") && req.path.equals(EDITING_TOKEN)) {
                return req.user == null ? loginRequired() : editingToken(req, store);
            }
            if (req.method.equals("DELETE") && (m = CHARACTER.matcher(req.path)).matches()) {
                return req.user == null ? loginRequired() : delete(req, store, m.group(1));
            }
            return null;
        }
    }

    /**
     * POST /v13/ai/characters {"expert_mode"?, "collection_role_uuid"?}: a new empty draft of the user's; answers
     * AiCharacterResponse (character_uuid, characters, users).
     */
    private static Response create(Request req, Store store) {
        JsonArray all = characters(store);
        int n = all.size() + 1;
        while (AiChatHandlers.character(store, "aic" + n) != null) {
            n++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("uuid", "aic" + n);
        c.add("author_uuid", req.user.get("uuid"));
        c.addProperty("name", "");
        // A new character starts with its author's avatar (the drafts page draws a draft's avatar when it has no sketch).
        c.addProperty("avatar_image_uuid", req.user.has("avatar_uuid") ? req.user.get("avatar_uuid").getAsString() : "");
        c.addProperty("is_draft", true);
        c.addProperty("is_editable", true);
        c.addProperty("is_deletable", true);
        c.addProperty("visibility", "public");
        c.addProperty("expert_mode", req.json != null && req.json.has("expert_mode") && req.json.get("expert_mode").getAsBoolean());
        String role = req.param("collection_role_uuid");
        if (role != null && !role.isEmpty()) {
            c.addProperty("collection_role_uuid", role);
        }
        all.add(c);
        return Response.ok(response(store, c));
    }

    /** PATCH /v13/ai/characters/{uuid} {field: value...}: the author's character takes the given editor fields. */
    private static Response update(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        if (req.json == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no fields");
        }
        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            if (!FIELDS.contains(e.getKey())) {
                return Response.error(Handlers.CODE_BAD_INPUT, "unknown field " + e.getKey());
            }
        }
        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        return Response.ok(response(store, c));
    }

    /** POST /v13/ai/characters/{uuid}/submit: the author's complete draft is published (no longer a draft). */
    private static Response submit(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        boolean expert = c.has("expert_mode") && c.get("expert_mode").getAsBoolean();
        for (String field : expert
                ? new String[] {"portrait_sketch_image_uuid", "avatar_image_uuid", "name", "desc", "greeting", "expert_profile"}
                : new String[] {"portrait_sketch_image_uuid", "avatar_image_uuid", "name", "desc", "greeting", "background", "personality"}) {
            if (!c.has(field) || c.get(field).isJsonNull() || c.get(field).getAsString().isEmpty()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "missing " + field);
            }
        }
        c.addProperty("is_draft", false);
        return Response.ok(response(store, c));
    }

    /** DELETE /v13/ai/characters/{uuid}: the author's character is removed. */
    private static Response delete(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        characters(store).remove(c);
        return Response.ok(new JsonObject());
    }

    /** AICharacterSketchGenerationEstimationBean: the draft wait, and the SVIP one, in ms (zero when not stated). */
    private static Response sketchEstimation(Store store) {
        JsonObject stated = store.seed.has("ai_character_skin_estimation")
                ? store.seed.getAsJsonObject("ai_character_skin_estimation") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("portrait_draft_sketch_elapsed_ms",
                stated.has("draft_elapsed_ms") ? stated.get("draft_elapsed_ms").getAsLong() : 0);
        data.addProperty("portrait_draft_sketch_for_svip_elapsed_ms",
                stated.has("draft_for_svip_elapsed_ms") ? stated.get("draft_for_svip_elapsed_ms").getAsLong() : 0);
        return Response.ok(data);
    }

    /**
     * GET /v13/ai/characters/portrait-draft-sketches/preflight: SketchPreflight (available_style_infos, is_free,
     * svip_purchase_promotion_tips, xyg_price) from the seed's ai_character_sketch; a generation is never free here.
     */
    private static Response sketchPreflight(Store store) {
        JsonObject conf = sketchConf(store);
        JsonObject data = pricedPreflight(conf);
        data.add("available_style_infos", conf.has("styles") ? conf.getAsJsonArray("styles") : new JsonArray());
        return Response.ok(data);
    }

    /**
     * A generation preflight's price part, from a seed key's object (the sketches' here, the skins' drafts' in
     * AiSkinHandlers): never free, the seed's SVIP promotion tip, its xyg_price (0 when it states none).
     */
    static JsonObject pricedPreflight(JsonObject conf) {
        JsonObject data = new JsonObject();
        data.addProperty("is_free", false);
        if (conf.has("svip_purchase_promotion_tips")) {
            data.add("svip_purchase_promotion_tips", conf.get("svip_purchase_promotion_tips"));
        }
        data.addProperty("xyg_price", xygPrice(conf));
        return data;
    }

    /**
     * A portrait video's preflight (AiCharacterSketchVideoPreflightBean, AugcVideoSketchPreflightResponse): the price
     * and tips of the seed's ai_character_sketch_video.
     */
    static JsonObject videoPreflight(Store store) {
        return store.seed.has("ai_character_sketch_video") ? store.seed.getAsJsonObject("ai_character_sketch_video").deepCopy() : new JsonObject();
    }

    /**
     * POST /v13/ai/characters/{uuid}/portrait-sketch-video {user_prompt?, no_play_in_reverse?}: the author's character
     * with a sketch would get its portrait video, paid with the preflight's xyg_price from the author's xyg: refused
     * (105 / 402), nothing is made.
     */
    private static Response videoGenerate(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        if (!c.has("portrait_sketch_image_uuid") || c.get("portrait_sketch_image_uuid").getAsString().isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character has no sketch");
        }
        JsonObject conf = videoPreflight(store);
        return PayHandlers.refuseXygPurchase(store, req.user, conf.has("xyg_price") ? conf.get("xyg_price").getAsLong() : 0);
    }

    /**
     * POST /v13/ai/characters/{uuid}/portrait-draft-sketches {user_prompt, style}: the author's character and a known
     * style; the generation costs xyg_price and the stand-in takes no payment: refused (105 / 402), nothing is made.
     */
    private static Response sketchGenerate(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        String prompt = req.param("user_prompt");
        String style = req.param("style");
        if (prompt == null || prompt.trim().isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no prompt");
        }
        JsonObject conf = sketchConf(store);
        boolean known = false;
        if (conf.has("styles")) {
            for (JsonElement e : conf.getAsJsonArray("styles")) {
                known |= e.getAsJsonObject().get("style").getAsString().equals(style);
            }
        }
        if (!known) {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown style " + style);
        }
        return PayHandlers.refuseXygPurchase(store, req.user, xygPrice(conf));
    }

    /**
     * GET /v13/ai/characters/{uuid}/preflight-refine-profile: the author's character; chat_credit_price, the price of
     * one AI writing in chat credits as the seed's ai_character_refine states it (0 when it states none).
     */
    private static Response refinePreflight(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        JsonObject data = new JsonObject();
        data.addProperty("chat_credit_price", refinePrice(store));
        return Response.ok(data);
    }

    /**
     * POST /v13/ai/characters/{uuid}/refine-profile {refine_type: "recreate" | "polish"}: the author's character, not
     * already refining. A priced writing is refused from the user's chat credits (105 short, else 402); otherwise the
     * character is marked refining and the computed texts are stored (and announced) after REFINE_MS.
     */
    private static Response refine(Request req, Store store, String uuid) {
        JsonObject c = AiChatHandlers.character(store, uuid);
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        String type = req.param("refine_type");
        if (!"recreate".equals(type) && !"polish".equals(type)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown refine_type " + type);
        }
        if (c.has("is_profile_refining") && c.get("is_profile_refining").getAsBoolean()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the profile is being written");
        }
        long price = refinePrice(store);
        if (price > 0) {
            return PayHandlers.refusePurchase(store, req.user, "chat_credit", price, "AI互动点不足");
        }
        boolean expert = c.has("expert_mode") && c.get("expert_mode").getAsBoolean();
        String[] fields = expert ? new String[] {"expert_profile"} : new String[] {"desc", "background", "personality"};
        JsonObject texts = new JsonObject();
        if (type.equals("polish")) {
            boolean any = false;
            for (String f : fields) {
                String text = text(c, f);
                texts.addProperty(f, text.isEmpty() ? "" : polish(text));
                any |= !text.isEmpty();
            }
            if (!any) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no profile text to polish");
            }
        } else {
            String desc = recreateDesc(c);
            String background = recreateBackground(c);
            String personality = recreatePersonality(c);
            if (expert) {
                texts.addProperty("expert_profile", desc + "\n" + background + "\n" + personality);
            } else {
                texts.addProperty("desc", desc);
                texts.addProperty("background", background);
                texts.addProperty("personality", personality);
            }
        }
        c.addProperty("is_profile_refining", true);
        String token = editingToken(uuid, c.get("author_uuid").getAsString());
        Thread done = new Thread(() -> {
            try {
                Thread.sleep(REFINE_MS);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : texts.entrySet()) {
                    c.add(e.getKey(), e.getValue());
                }
                c.addProperty("is_profile_refining", false);
            }
            JsonObject message = new JsonObject();
            message.addProperty("$channel_token", token);
            message.addProperty("type", "PROFILE_UPDATED");
            message.add("data", new JsonObject());
            AiIfHandlers.Socket2.sendLater(token, message);
        }, "crucio-server-refine-" + uuid);
        done.setDaemon(true);
        done.start();
        return Response.ok(new JsonObject());
    }

    /** GET /v13/websocket/channels/ai_character_editing/token?ai_character_uuid=: the author's channel token. */
    private static Response editingToken(Request req, Store store) {
        JsonObject c = AiChatHandlers.character(store, req.param("ai_character_uuid"));
        if (c == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such character");
        }
        if (!isAuthor(req, c)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the character is not yours");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", editingToken(c.get("uuid").getAsString(), req.user.get("uuid").getAsString()));
        return Response.ok(data);
    }

    private static String editingToken(String characterUuid, String userUuid) {
        return "ai_character_editing:" + characterUuid + ":" + userUuid;
    }

    private static long refinePrice(Store store) {
        JsonObject conf = store.seed.has("ai_character_refine") ? store.seed.getAsJsonObject("ai_character_refine") : new JsonObject();
        return conf.has("chat_credit_price") ? conf.get("chat_credit_price").getAsLong() : 0;
    }

    private static String text(JsonObject c, String field) {
        return c.has(field) && !c.get(field).isJsonNull() ? c.get(field).getAsString().trim() : "";
    }

    private static String name(JsonObject c) {
        String name = text(c, "name");
        return name.isEmpty() ? "这个角色" : name;
    }

    /** The name, then what the gender, birthday and relationship say. */
    private static String recreateDesc(JsonObject c) {
        StringBuilder b = new StringBuilder(name(c));
        String gender = text(c, "gender");
        if (gender.equals("male") || gender.equals("female")) {
            b.append("，").append(gender.equals("male") ? "男性" : "女性");
        }
        if (!text(c, "birthday").isEmpty()) {
            b.append("，生日是").append(text(c, "birthday"));
        }
        if (!text(c, "relationship").isEmpty()) {
            b.append("，与你是").append(strip(text(c, "relationship")));
        }
        return b.append("。").toString();
    }

    /** The name and the experience. */
    private static String recreateBackground(JsonObject c) {
        String experience = text(c, "experience");
        return experience.isEmpty() ? name(c) + "的故事从这里开始。" : name(c) + "的经历：" + polish(experience);
    }

    /** What the catchphrase, else the greeting, shows of the character. */
    private static String recreatePersonality(JsonObject c) {
        if (!text(c, "catchphrase").isEmpty()) {
            return "说话常带一句“" + strip(text(c, "catchphrase")) + "”。";
        }
        if (!text(c, "greeting").isEmpty()) {
            return "见面总先说“" + strip(text(c, "greeting")) + "”。";
        }
        return name(c) + "的性格还有待你去发现。";
    }

    /** A text without its closing marks. */
    private static String strip(String text) {
        return text.replaceAll("[。！？!?.，,；;\\s]+$", "");
    }

    /** Full-width punctuation, no spaces around it, no doubled marks, and a closing mark. */
    private static String polish(String text) {
        String t = text.trim().replaceAll("\\s+", " ")
                .replace(',', '，').replace('.', '。').replace('!', '！').replace('?', '？')
                .replace(';', '；').replace(':', '：')
                .replaceAll(" ?([，。！？；：]) ?", "$1")
                .replaceAll("([，。！？；：])\\1+", "$1");
        return t.matches(".*[。！？…”」]$") ? t : t + "。";
    }

    private static JsonObject sketchConf(Store store) {
        return store.seed.has("ai_character_sketch") ? store.seed.getAsJsonObject("ai_character_sketch") : new JsonObject();
    }

    private static long xygPrice(JsonObject conf) {
        return conf.has("xyg_price") ? conf.get("xyg_price").getAsLong() : 0;
    }

    private static boolean isAuthor(Request req, JsonObject c) {
        return c.has("author_uuid") && c.get("author_uuid").equals(req.user.get("uuid"));
    }

    /** The seed's ai_characters (made when the seed has none). */
    private static JsonArray characters(Store store) {
        if (!store.seed.has("ai_characters")) {
            store.seed.add("ai_characters", new JsonArray());
        }
        return store.seed.getAsJsonArray("ai_characters");
    }

    /** AiCharacterResponse of one character: character_uuid, characters and its author. */
    private static JsonObject response(Store store, JsonObject c) {
        JsonObject data = new JsonObject();
        data.add("character_uuid", c.get("uuid"));
        JsonArray list = new JsonArray();
        list.add(c);
        data.add("characters", list);
        JsonArray users = new JsonArray();
        String author = c.get("author_uuid").getAsString();
        if (store.users.containsKey(author)) {
            users.add(store.users.get(author));
        }
        data.add("users", users);
        return data;
    }

    private static Response loginRequired() {
        return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
    }
}
