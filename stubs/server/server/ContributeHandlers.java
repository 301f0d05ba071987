// Stand-in API server: the signed-in user's contributions (submissions of a collection for a contract, an IP or a
// short form): the user's list, one contribution with its collection, whether a collection may be picked for a new
// one, and a new contribution, over the seed's "ugc_contributes" rows (each with the user_uuid of the one who sent it;
// the app's UgcContributeBean has the rest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class ContributeHandlers {
    private static final Pattern CONTRIBUTE = Pattern.compile("/v8/ugc/contribute/([^/]+)");
    private static final Pattern ALLOW_CHOICE = Pattern.compile("/v8/ugc/contribute/collection/allow_choice/([^/]+)");
    private static final int PAGE_SIZE = 20;
    /** What a new contribution shows until it is reviewed. */
    private static final String STATUS_REVIEWING = "审核中";
    private static final String STATUS_REVIEWING_COLOR = "#FF8A00";

    private ContributeHandlers() {
    }

    /** The contribution routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        String route = req.method + " " + req.path;
        synchronized (store) {
            if (route.equals("GET /v8/ugc/contribute/mine")) {
                return req.user == null ? loginRequired() : mine(req, store);
            }
            if (route.equals("POST /v11/ugc/contribute/create")) {
                return req.user == null ? loginRequired() : create(req, store);
            }
            Matcher m = ALLOW_CHOICE.matcher(req.path);
            if (req.method.equals("GET") && m.matches()) {
                return req.user == null ? loginRequired() : allowChoice(req, store, m.group(1));
            }
            m = CONTRIBUTE.matcher(req.path);
            if (req.method.equals("GET") && m.matches()) {
                return req.user == null ? loginRequired() : one(req, store, m.group(1));
            }
            return null;
        }
    }

    private static JsonArray rows(Store store) {
        if (!store.seed.has("ugc_contributes")) {
            store.seed.add("ugc_contributes", new JsonArray());
        }
        return store.seed.getAsJsonArray("ugc_contributes");
    }

    /** UgcContributePageResponse: the user's contributions, newest first, with their collections. */
    private static Response mine(Request req, Store store) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : rows(store)) {
            if (e.getAsJsonObject().get("user_uuid").equals(req.user.get("uuid"))) {
                own.add(e.getAsJsonObject());
            }
        }
        own.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        JsonArray all = new JsonArray();
        own.forEach(row -> all.add(row.get("uuid")));
        int from = cursor(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        JsonObject page = page(all, from, req.intParam("count", PAGE_SIZE));
        JsonArray contributes = new JsonArray();
        JsonArray collections = new JsonArray();
        List<String> collectionUuids = new ArrayList<>();
        for (JsonElement uuid : page.getAsJsonArray("list")) {
            JsonObject row = find(store, uuid.getAsString());
            contributes.add(bean(row));
            String collectionUuid = row.get("ugc_collection_uuid").getAsString();
            if (!collectionUuids.contains(collectionUuid) && store.collections.containsKey(collectionUuid)) {
                collectionUuids.add(collectionUuid);
                collections.add(collectionBean(store, store.collections.get(collectionUuid)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("ugc_contribute_uuids", page);
        data.add("ugc_contributes", contributes);
        data.add("ugc_collections", collections);
        return Response.ok(data);
    }

    /** UgcContributeResponse: one of the user's contributions with its collection. */
    private static Response one(Request req, Store store, String uuid) {
        JsonObject row = find(store, uuid);
        if (row == null || !row.get("user_uuid").equals(req.user.get("uuid"))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such contribution");
        }
        JsonObject collection = store.collections.get(row.get("ugc_collection_uuid").getAsString());
        JsonObject data = new JsonObject();
        data.add("ugc_collection", collection == null ? new JsonObject() : collectionBean(store, collection));
        data.add("ugc_contribute", bean(row));
        return Response.ok(data);
    }

    /**
     * UgcCollectionAllowChoiceResponse: whether the collection may be sent as a contribution of the contribute_type
     * asked (the same rule as create's).
     */
    private static Response allowChoice(Request req, Store store, String collectionUuid) {
        String refusal = refusal(req, store, collectionUuid, req.intParam("contribute_type", 1));
        JsonObject data = new JsonObject();
        data.addProperty("allow_choice", refusal == null);
        data.addProperty("not_allowed_message", refusal == null ? "" : refusal);
        return Response.ok(data);
    }

    /**
     * Why the collection may not be sent as a contribution of that type, or null: it must be the user's own, and no
     * contribution of it of that type may still be under review.
     */
    private static String refusal(Request req, Store store, String collectionUuid, int type) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null || !collection.get("author_uuid").equals(req.user.get("uuid"))) {
            return "只能投稿自己的作品";
        }
        for (JsonElement e : rows(store)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("ugc_collection_uuid").getAsString().equals(collectionUuid)
                    && row.get("contribute_type").getAsInt() == type
                    && row.get("status_text").getAsString().equals(STATUS_REVIEWING)) {
                return "该作品的投稿正在审核中";
            }
        }
        return null;
    }

    /**
     * A new contribution of one of the user's own collections, as ContributeSubmitRepository sends it (category,
     * ugc_collection_uuid, contribute_type, desc, synopsis, character_desc, outline, qq, weixin, mobile, invite_code);
     * refused as allowChoice refuses; it is listed first in the user's contributions, under review.
     */
    private static Response create(Request req, Store store) {
        JsonObject body = req.json;
        if (body == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no contribution");
        }
        String collectionUuid = text(body, "ugc_collection_uuid");
        int type = body.has("contribute_type") ? body.get("contribute_type").getAsInt() : 1;
        String refusal = refusal(req, store, collectionUuid, type);
        if (refusal != null) {
            return Response.error(Handlers.CODE_BAD_INPUT, refusal);
        }
        if (text(body, "desc").isEmpty() || text(body, "qq").isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the introduction and the QQ contact are required");
        }
        JsonArray rows = rows(store);
        long latest = 0;
        for (JsonElement e : rows) {
            latest = Math.max(latest, e.getAsJsonObject().get("create_time").getAsLong());
        }
        JsonObject row = new JsonObject();
        row.addProperty("uuid", "ct" + (rows.size() + 1));
        row.add("user_uuid", req.user.get("uuid"));
        row.addProperty("ugc_collection_uuid", collectionUuid);
        row.addProperty("category", text(body, "category"));
        row.addProperty("status_text", STATUS_REVIEWING);
        row.addProperty("status_text_color", STATUS_REVIEWING_COLOR);
        row.addProperty("contribute_type", type);
        for (String key : new String[] {"desc", "synopsis", "character_desc", "outline", "qq", "weixin", "mobile"}) {
            row.addProperty(key, text(body, key));
        }
        row.addProperty("create_time", Math.max(latest + 1, System.currentTimeMillis()));
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("ugc_contribute", bean(row));
        return Response.ok(data);
    }

    private static JsonObject find(Store store, String uuid) {
        for (JsonElement e : rows(store)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row as UgcContributeBean: without the sender's uuid. */
    private static JsonObject bean(JsonObject row) {
        JsonObject bean = row.deepCopy();
        bean.remove("user_uuid");
        return bean;
    }

    /** The collection as UgcCollectionBean: its name, cover and the count of its stories in the store. */
    private static JsonObject collectionBean(Store store, JsonObject c) {
        JsonObject bean = new JsonObject();
        for (String key : new String[] {"uuid", "name", "desc", "cover_uuid", "author_uuid"}) {
            bean.add(key, c.get(key));
        }
        int stories = 0;
        for (JsonObject s : store.stories.values()) {
            stories += s.get("collection_uuid").equals(c.get("uuid")) ? 1 : 0;
        }
        bean.addProperty("story_count", stories);
        bean.addProperty("released_story_count", stories);
        bean.addProperty("is_released", stories > 0);
        return bean;
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Response loginRequired() {
        return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
    }

    private static int cursor(Request req) {
        String cursor = req.param("cursor");
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        try {
            return Math.max(-1, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A PageBean of the entries from..from+count of all; the cursor names the next page. */
    private static JsonObject page(JsonArray all, int from, int count) {
        JsonArray list = new JsonArray();
        int to = Math.min(all.size(), from + Math.max(1, count));
        for (int i = Math.min(from, all.size()); i < to; i++) {
            list.add(all.get(i));
        }
        boolean more = to < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", list);
        return page;
    }
}
