// Stand-in API server: the character manager of an AI interactive chapter (AugcCharacterManagerFragment,
// crucio://ugc_ai_interactive_story_character_manager/{story}): a character's AI draft sketches, confirming one as the
// character's portrait (or setting its voice), deleting the portrait, and the paid generation of a new draft sketch
// (its preflight: the default prompt and the price). The portrait and voice are kept on the chapter's character rows
// of the seed's "augc" stories (which AugcHandlers lists, with whether drafts wait: hasDrafts); the price comes from
// the seed's "augc_character". Drafts are results of paid generation, so the seed has none: the store's
// "augc_character"."draft_sketches" holds those a test's own setup put there. Only the collection's author manages
// them. A new draft sketch costs xyg and the stand-in takes no payment: it answers unpaid (105 when the user's xyg do
// not cover it, else 402) and no draft is made. The portrait video's preflight is the AI characters' one
// (AiCharacterUgcHandlers.videoPreflight).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AugcCharacterHandlers {
    private static final Pattern CHARACTER = Pattern.compile("/v13/ugc/stories/ai-interactive/([^/]+)/characters/([^/]+)(/draft-sketches(/preflight)?|/sketch)?");

    private AugcCharacterHandlers() {
    }

    /** The character routes of the seed's "augc" chapters, or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject augc = store.seed.getAsJsonObject("augc");
        JsonObject own = store.seed.getAsJsonObject("augc_character");
        if (req.method.equals("GET") && req.path.equals("/v13/ugc/stories/ai-interactive/character-portrait-video/preflight")) {
            return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                    : Response.ok(AiCharacterUgcHandlers.videoPreflight(store));
        }
        Matcher m = CHARACTER.matcher(req.path);
        if (augc == null || own == null || !m.matches()) {
            return null;
        }
        synchronized (store) {
            JsonObject story = row(augc.getAsJsonArray("stories"), m.group(1));
            JsonObject character = story == null ? null : row(story.getAsJsonArray("characters"), m.group(2));
            if (character == null) {
                return null;
            }
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject collection = row(augc.getAsJsonArray("collections"), story.get("collection_uuid").getAsString());
            if (collection == null || !req.user.get("uuid").getAsString().equals(collection.get("author_uuid").getAsString())) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
            }
            String suffix = m.group(3) == null ? "" : m.group(3);
            String key = req.method + " " + suffix;
            switch (key) {
                case "GET /draft-sketches":
                    return drafts(own, story, character);
                case "POST /draft-sketches/preflight":
                    return preflight(own, character);
                case "POST /draft-sketches":
                    // A new draft sketch is AI generation paid in xyg: refused, nothing is drawn.
                    return PayHandlers.refuseXygPurchase(store, req.user, own.get("sketch_xyg").getAsLong());
                case "PATCH ":
                    return patch(own, story, character, req.json);
                case "DELETE /sketch":
                    character.remove("portrait_image_uuid");
                    character.remove("thumb_portrait_image_uuid");
                    return Response.ok(new JsonObject());
                default:
                    return null;
            }
        }
    }

    /** AugcCharacterDraftSketchResponse: the character's draft sketches in the store's order. */
    private static Response drafts(JsonObject own, JsonObject story, JsonObject character) {
        JsonArray list = new JsonArray();
        for (JsonElement e : draftsOf(own)) {
            if (isOf(e.getAsJsonObject(), story, character)) {
                JsonObject draft = e.getAsJsonObject().deepCopy();
                draft.remove("story_uuid");
                draft.remove("character_uuid");
                list.add(draft);
            }
        }
        JsonObject data = new JsonObject();
        data.add("current_character_uuid", character.get("uuid"));
        data.add("draft_sketches", list);
        return Response.ok(data);
    }

    /** AugcDraftSketchPreflightResponse: the character's description (else its name) as the prompt, and the price. */
    private static Response preflight(JsonObject own, JsonObject character) {
        JsonObject data = new JsonObject();
        data.add("current_character_uuid", character.get("uuid"));
        data.add("default_prompt", character.has("ai_desc") ? character.get("ai_desc") : character.get("name"));
        data.add("total_xyg", own.get("sketch_xyg"));
        data.add("discounted_xyg", own.get("sketch_xyg"));
        return Response.ok(data);
    }

    /**
     * The character's patch: {draft_sketch_uuid} makes that draft (of this character) its portrait and drops its
     * drafts; {ai_tts_voice_uuid} sets its voice.
     */
    private static Response patch(JsonObject own, JsonObject story, JsonObject character, JsonObject body) {
        if (body != null && body.has("draft_sketch_uuid")) {
            JsonObject draft = row(draftsOf(own), body.get("draft_sketch_uuid").getAsString());
            if (draft == null || !isOf(draft, story, character) || !draft.has("image_uuid")) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such draft sketch");
            }
            character.add("portrait_image_uuid", draft.get("image_uuid"));
            character.add("thumb_portrait_image_uuid", draft.get("image_uuid"));
            for (Iterator<JsonElement> it = draftsOf(own).iterator(); it.hasNext(); ) {
                if (isOf(it.next().getAsJsonObject(), story, character)) {
                    it.remove();
                }
            }
            return Response.ok(new JsonObject());
        }
        if (body != null && body.has("ai_tts_voice_uuid")) {
            character.add("ai_tts_voice_uuid", body.get("ai_tts_voice_uuid"));
            return Response.ok(new JsonObject());
        }
        return Response.error(Handlers.CODE_BAD_INPUT, "nothing to change");
    }

    /** Whether drafts of the chapter's character wait in the store (AugcCharacterExtraInfoBean's has_draft_sketches). */
    static boolean hasDrafts(Store store, JsonObject story, JsonObject character) {
        JsonObject own = store.seed.getAsJsonObject("augc_character");
        if (own != null) {
            for (JsonElement e : draftsOf(own)) {
                if (isOf(e.getAsJsonObject(), story, character)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The draft sketches in the store (none unless a test put them there). */
    private static JsonArray draftsOf(JsonObject own) {
        return own.has("draft_sketches") ? own.getAsJsonArray("draft_sketches") : new JsonArray();
    }

    private static boolean isOf(JsonObject draft, JsonObject story, JsonObject character) {
        return draft.get("story_uuid").getAsString().equals(story.get("uuid").getAsString())
                && draft.get("character_uuid").getAsString().equals(character.get("uuid").getAsString());
    }

    private static JsonObject row(JsonArray list, String uuid) {
        for (JsonElement e : list) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
