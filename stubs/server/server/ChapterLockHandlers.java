// Stand-in API server: chapters sold behind a lock (seed "permission_locks", by story uuid: the permission_lock the
// chat reader's block page shows - title, desc, countdown, track, buttons - and the story's free_dialog_count). The
// story's basis carries both (StoryBasisResponse.permission_lock / free_dialog_count), its dialogs are served only up to
// the free count, and unlocking it is paid and so refused: POST /v10/story/{uuid}/unlock answers 105 when the user's
// xyg do not cover the lock's purchase_with_xyg price, else unpaid (402). The batch (the chapter and its collection's
// later locked ones, their prices summed) is listed; buying it with xyg is refused the same way and unlocks nothing.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class ChapterLockHandlers {
    private static final Pattern UNLOCK = Pattern.compile("/v10/story/([^/]+)/unlock");
    private static final Pattern DIALOGS = Pattern.compile("/v10/story/([^/]+)/dialogs");
    private static final Pattern BATCH_PRODUCTS = Pattern.compile("/v10/stories/([^/]+)/batch_unlock_products");

    private ChapterLockHandlers() {
    }

    static Response dispatch(Request req, Store store) {
        Matcher m;
        synchronized (store) {
            if (req.method.equals("POST") && (m = UNLOCK.matcher(req.path)).matches()) {
                JsonObject lock = lock(store, m.group(1));
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                if (lock == null) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "story not locked");
                }
                return PayHandlers.refuseXygPurchase(store, req.user, price(lock));
            }
            if (req.method.equals("GET") && (m = BATCH_PRODUCTS.matcher(req.path)).matches()) {
                // BatchUnlockResponse: the chapter's batch, when it is locked.
                JsonArray products = new JsonArray();
                JsonObject batch = batch(store, m.group(1));
                if (batch != null) {
                    products.add(batch);
                }
                JsonObject data = new JsonObject();
                data.add("products", products);
                return Response.ok(data);
            }
            if (req.method.equals("POST") && req.path.equals("/v10/user/unlocked_stories/batch")) {
                return unlockBatch(req, store);
            }
            if (req.method.equals("GET") && (m = DIALOGS.matcher(req.path)).matches() && lock(store, m.group(1)) != null
                    && store.dialogs.containsKey(m.group(1))) {
                // The free dialogs of the asked range only; a locked chapter's other dialogs are not served.
                int free = lock(store, m.group(1)).get("free_dialog_count").getAsInt();
                int start = Math.max(0, req.intParam("start", 0));
                int end = req.intParam("end", -1);
                JsonArray list = new JsonArray();
                for (JsonElement d : store.dialogs.get(m.group(1))) {
                    int i = d.getAsJsonObject().get("index").getAsInt();
                    if (i >= start && (end < 0 || i < end) && i < free) {
                        list.add(d);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("dialogs", list);
                return Response.ok(data);
            }
            return null;
        }
    }

    /** The story's seed lock (permission_lock, free_dialog_count), or null when it is not locked. */
    static JsonObject lock(Store store, String storyUuid) {
        JsonObject locks = store.seed.getAsJsonObject("permission_locks");
        return locks == null ? null : locks.getAsJsonObject(storyUuid);
    }

    /**
     * The batch of a locked chapter (BatchUnlockBean): it and its collection's later locked chapters, their
     * purchase_with_xyg prices summed, no discount (100); null when the chapter is not locked.
     */
    private static JsonObject batch(Store store, String storyUuid) {
        JsonObject story = store.stories.get(storyUuid);
        if (story == null || lock(store, storyUuid) == null) {
            return null;
        }
        JsonArray chapters = new JsonArray();
        long price = 0;
        for (JsonObject s : store.stories.values()) {
            JsonObject lock = lock(store, s.get("uuid").getAsString());
            if (lock != null && s.get("collection_uuid").equals(story.get("collection_uuid"))
                    && s.get("index").getAsInt() >= story.get("index").getAsInt()) {
                chapters.add(s.get("uuid"));
                price += price(lock);
            }
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("uuid", "batch-" + storyUuid + "-" + chapters.size());
        batch.addProperty("story_count", chapters.size());
        batch.addProperty("price", price);
        batch.addProperty("discount", 100);
        batch.add("story_uuids", chapters);
        return batch;
    }

    /**
     * POST /v10/user/unlocked_stories/batch {"story_uuid", "product_uuid", "permission_lock_track"}: the chapter's batch
     * is paid from the user's xyg and so refused (PayHandlers.refuseXygPurchase); nothing is unlocked.
     */
    private static Response unlockBatch(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String storyUuid = req.param("story_uuid");
        JsonObject batch = storyUuid == null ? null : batch(store, storyUuid);
        if (batch == null || !batch.get("uuid").getAsString().equals(req.param("product_uuid"))) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such product");
        }
        return PayHandlers.refuseXygPurchase(store, req.user, batch.get("price").getAsLong());
    }

    /** Adds a locked story's permission_lock and free_dialog_count to its basis answer. */
    static void addTo(Store store, String storyUuid, JsonObject basis) {
        JsonObject lock = lock(store, storyUuid);
        if (lock != null) {
            basis.add("permission_lock", lock.get("permission_lock").deepCopy());
            basis.add("free_dialog_count", lock.get("free_dialog_count"));
        }
    }

    /** The lock's purchase_with_xyg price (0 without one). */
    private static long price(JsonObject lock) {
        for (JsonElement b : lock.getAsJsonObject("permission_lock").getAsJsonArray("buttons")) {
            if ("purchase_with_xyg".equals(b.getAsJsonObject().get("type").getAsString())) {
                return b.getAsJsonObject().get("xyg").getAsLong();
            }
        }
        return 0;
    }
}
