// Stand-in API server: the author's page of a UGC video collection (feature.ugc_video.detail.PugcDetailActivity2, opened
// through crucio://ugc_collection/{uuid}): the seed key "pugc" holds video collections ("collections": type "video",
// its author and writers, intro, tags, total video duration, count texts) and their episodes ("stories": index, name,
// status, cover, content_video with its play url and duration, count texts). Only the collection's writers read it,
// a page of its episodes at a time, in index order or reversed. Collections of the main store are UgcSubmitHandlers'.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class PugcHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern COLLECTION = Pattern.compile("/v5/ugc/collection/([^/]+)");

    private PugcHandlers() {
    }

    /** The video collection page, or null when the route or the collection is not one of the seed's "pugc". */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (!store.seed.has("pugc")) {
                return null;
            }
            Matcher m = COLLECTION.matcher(req.path);
            if (!req.method.equals("GET") || !m.matches()) {
                return null;
            }
            JsonObject c = collection(store, m.group(1));
            if (c == null) {
                return null;
            }
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            if (!CoWritingHandlers.writers(c).contains(req.user.get("uuid"))) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
            }
            return collectionPage(req, store, c);
        }
    }

    /**
     * GET /v5/ugc/collection/{uuid}?reverse=0|1&count=&cursor=: UgcCollectionResponse: the collection (with its
     * episode counts and writers), a page of its episodes by index (reversed with reverse=1), the writers.
     */
    private static Response collectionPage(Request req, Store store, JsonObject c) {
        String uuid = c.get("uuid").getAsString();
        List<JsonObject> stories = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonObject("pugc").getAsJsonArray("stories")) {
            if (e.getAsJsonObject().get("collection_uuid").getAsString().equals(uuid)) {
                stories.add(e.getAsJsonObject());
            }
        }
        stories.sort((a, b) -> Integer.compare(a.get("index").getAsInt(), b.get("index").getAsInt()));
        int released = 0;
        for (JsonObject s : stories) {
            released += s.get("status").getAsString().equals("released") ? 1 : 0;
        }
        if ("1".equals(req.param("reverse"))) {
            Collections.reverse(stories);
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
        int to = Math.min(stories.size(), from + req.intParam("count", PAGE_SIZE));
        JsonArray list = new JsonArray();
        JsonArray beans = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(stories.get(i).get("uuid"));
            beans.add(stories.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("cursor", to < stories.size() ? String.valueOf(to) : "");
        page.addProperty("hasmore", to < stories.size());

        JsonObject bean = c.deepCopy();
        bean.addProperty("story_count", stories.size());
        bean.addProperty("released_story_count", released);
        bean.addProperty("is_released", released > 0);
        bean.add("writer_uuids", CoWritingHandlers.writers(c).deepCopy());
        JsonArray collections = new JsonArray();
        collections.add(bean);
        JsonArray users = new JsonArray();
        for (JsonElement writer : CoWritingHandlers.writers(c)) {
            JsonObject u = store.users.get(writer.getAsString());
            if (u != null) {
                users.add(u);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_ugc_collection_uuid", uuid);
        data.add("ugc_story_uuids", page);
        data.add("ugc_collections", collections);
        data.add("ugc_stories", beans);
        data.add("users", users);
        return Response.ok(data);
    }

    private static JsonObject collection(Store store, String uuid) {
        for (JsonElement e : store.seed.getAsJsonObject("pugc").getAsJsonArray("collections")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
