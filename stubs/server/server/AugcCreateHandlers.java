// Stand-in API server: making a new chapter of an AI interactive version of the user's own collection
// (AugcCreateContainerActivity, opened from AugcDetailActivity's "new chapter"): the preflight (the characters the new
// chapter carries over from the collection's last chapter, and which of them may get a sketch), the sketch styles, the
// bill preview and the creation. From the seed's "augc" rows (which AugcHandlers serves) and "augc_create" (the xyg
// prices per character and per hundred words, the styles). Making a chapter costs xyg (the chosen characters and the
// collection's words) and the stand-in takes no payment: a creation answers unpaid (105 when the user's xyg do not
// cover it, else 402) and no chapter is made.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AugcCreateHandlers {
    private static final Pattern PREFLIGHT = Pattern.compile("/v13/ugc/collections/([^/]+)/create-ai-interactive-story-preflight");
    private static final Pattern BILL = Pattern.compile("/v13/ugc/collections/([^/]+)/create-ai-interactive-story-bill-preview");
    private static final Pattern CREATE = Pattern.compile("/v13/ugc/collections/([^/]+)/create-ai-interactive-story");

    private AugcCreateHandlers() {
    }

    /** The chapter-making routes of the seed's "augc" collections, or null. */
    static Response dispatch(Request req, Store store) {
        JsonObject augc = store.seed.getAsJsonObject("augc");
        JsonObject create = store.seed.getAsJsonObject("augc_create");
        if (augc == null || create == null) {
            return null;
        }
        synchronized (store) {
            Matcher m;
            if (req.method.equals("GET") && req.path.equals("/v13/ugc/stories/ai-interactive/character-sketch-style-infos")) {
                JsonObject data = new JsonObject();
                data.add("style_infos", create.getAsJsonArray("sketch_styles"));
                return Response.ok(data);
            }
            if (!req.method.equals("POST")) {
                return null;
            }
            JsonObject collection = null;
            String kind = null;
            for (Pattern p : new Pattern[] {PREFLIGHT, BILL, CREATE}) {
                if ((m = p.matcher(req.path)).matches()) {
                    collection = row(augc, "collections", m.group(1));
                    kind = p == PREFLIGHT ? "preflight" : p == BILL ? "bill" : "create";
                }
            }
            if (collection == null) {
                return null;
            }
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            if (!req.user.get("uuid").getAsString().equals(collection.get("author_uuid").getAsString())) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
            }
            if (!collection.getAsJsonObject("info").get("allow_create_new_story").getAsBoolean()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "暂时不能制作新章节");
            }
            List<JsonObject> stories = stories(augc, collection.get("uuid").getAsString());
            if (kind.equals("preflight")) {
                return preflight(collection, stories);
            }
            JsonObject bill = bill(create, stories, req.json);
            if (kind.equals("bill")) {
                return Response.ok(bill);
            }
            long price = bill.get("discounted_xyg").getAsLong();
            return PayHandlers.refuseXygPurchase(store, req.user, price);
        }
    }

    /**
     * AugcCreateStoryPreflightResponse: the next chapter (not stored yet) with the characters of the collection's last
     * chapter; every character but the narrator (role 0) may get a sketch.
     */
    private static Response preflight(JsonObject collection, List<JsonObject> stories) {
        String collectionUuid = collection.get("uuid").getAsString();
        JsonArray characters = stories.isEmpty() ? new JsonArray() : stories.get(stories.size() - 1).getAsJsonArray("characters");
        JsonArray available = new JsonArray();
        for (JsonElement c : characters) {
            if (c.getAsJsonObject().get("role").getAsInt() != 0) {
                available.add(c.getAsJsonObject().get("uuid"));
            }
        }
        JsonObject next = new JsonObject();
        next.addProperty("uuid", collectionUuid + "-next-" + stories.size());
        next.addProperty("collection_uuid", collectionUuid);
        next.addProperty("index", stories.size());
        next.add("characters", characters);
        JsonArray nextStories = new JsonArray();
        nextStories.add(next);
        JsonObject bean = collection.deepCopy();
        bean.remove("info");
        JsonArray collections = new JsonArray();
        collections.add(bean);
        JsonObject data = new JsonObject();
        data.add("available_character_uuids_to_sketch", available);
        data.add("next_ugc_story_uuid", next.get("uuid"));
        data.add("ugc_collections", collections);
        data.add("ugc_stories", nextStories);
        return Response.ok(data);
    }

    /**
     * AugcCreateStoryBillResponse for {sketch_character_uuids}: xyg per chosen character, plus xyg per hundred words
     * (rounded up) of the collection's chapters.
     */
    private static JsonObject bill(JsonObject create, List<JsonObject> stories, JsonObject body) {
        int characters = body != null && body.has("sketch_character_uuids") ? body.getAsJsonArray("sketch_character_uuids").size() : 0;
        int words = 0;
        for (JsonObject s : stories) {
            for (JsonElement line : s.getAsJsonArray("dialogs")) {
                words += line.getAsJsonArray().get(1).getAsString().length();
            }
        }
        int perCharacter = create.get("xyg_per_character").getAsInt();
        int perHundredWords = create.get("xyg_per_hundred_words").getAsInt();
        long characterXyg = (long) characters * perCharacter;
        int wordsXyg = (words + 99) / 100 * perHundredWords;
        JsonObject bill = new JsonObject();
        bill.addProperty("characters_count", characters);
        bill.addProperty("xyg_per_character", perCharacter);
        bill.addProperty("characters_xyg", characterXyg);
        bill.addProperty("words_count", words);
        bill.addProperty("xyg_per_hundred_words", perHundredWords);
        bill.addProperty("words_xyg", wordsXyg);
        bill.addProperty("total_xyg", characterXyg + wordsXyg);
        bill.addProperty("discounted_xyg", characterXyg + wordsXyg);
        return bill;
    }

    private static JsonObject row(JsonObject augc, String list, String uuid) {
        for (JsonElement e : augc.getAsJsonArray(list)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A collection's chapters by index. */
    private static List<JsonObject> stories(JsonObject augc, String collectionUuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : augc.getAsJsonArray("stories")) {
            if (collectionUuid.equals(e.getAsJsonObject().get("collection_uuid").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(java.util.Comparator.comparingInt(s -> s.get("index").getAsInt()));
        return list;
    }
}
