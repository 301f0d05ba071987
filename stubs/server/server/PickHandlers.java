// Stand-in API server: a collection's picks (the fans who gave it fans value) as the reader shows them: the
// collection answer's top fans and their count (fans_value_user_uuids, fans_value_total_user_count), from the seed's
// collection_fans_values rows, ranked as PayHandlers.fansRanked does. The pick collection page's
// leaderboard itself is PayHandlers' (GET /v10/collections/{uuid}/user_fans_value_leaderboard).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class PickHandlers {
    /** How many of the top fans a collection answer carries (the reader's avatar row). */
    private static final int TOP_FANS = 3;

    private PickHandlers() {
    }

    /**
     * Adds the collection's top fans, highest total first, and the number of its fans to a collection answer
     * (StoryCollectionPageResponse); the fans' users join the answer's users.
     */
    static void collectionFans(Store store, String collectionUuid, JsonObject data, JsonArray users) {
        synchronized (store) {
            List<Map.Entry<String, Long>> ranked = PayHandlers.fansRanked(store, collectionUuid);
            JsonArray uuids = new JsonArray();
            for (Map.Entry<String, Long> e : ranked.subList(0, Math.min(TOP_FANS, ranked.size()))) {
                String uuid = e.getKey();
                uuids.add(uuid);
                if (store.users.containsKey(uuid) && !users.contains(store.users.get(uuid))) {
                    users.add(store.users.get(uuid));
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("cursor", "");
            page.addProperty("hasmore", uuids.size() < ranked.size());
            page.add("list", uuids);
            data.add("fans_value_user_uuids", page);
            data.addProperty("fans_value_total_user_count", ranked.size());
        }
    }
}
