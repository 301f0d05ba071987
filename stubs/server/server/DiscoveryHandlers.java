// Stand-in API server: the discovery tab (gallery: tags and leaderboards) and the leaderboard pages' ranked records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class DiscoveryHandlers {
    private static final Pattern LEADERBOARD_RECORDS = Pattern.compile("/v10/leaderboards/([^/]+)/records");

    private DiscoveryHandlers() {
    }

    /** The discovery routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET") || !store.seed.has("discovery_gallery")) {
            return null;
        }
        synchronized (store) {
            if (req.path.equals("/v10/discovery/gallery")) {
                return gallery(store);
            }
            if (req.path.equals("/v10/leaderboards/groups")) {
                return groups(store);
            }
            Matcher m = LEADERBOARD_RECORDS.matcher(req.path);
            if (m.matches()) {
                return records(req, store, m.group(1));
            }
        }
        return null;
    }

    /**
     * The gallery (Discovery2Response): the tags the store's collections carry (most clicked collection's first, each
     * with an icon and the tags it is seen beside), the leaderboard groups and their boards, and the index category
     * shown below.
     */
    private static Response gallery(Store store) {
        JsonObject seed = store.seed.getAsJsonObject("discovery_gallery");
        Map<String, Set<String>> tags = new LinkedHashMap<>();
        for (JsonObject c : byScore(store, "click_count")) {
            List<String> names = new ArrayList<>();
            if (c.has("tag_names")) {
                c.getAsJsonArray("tag_names").forEach(t -> names.add(t.getAsString()));
            }
            for (String name : names) {
                Set<String> beside = tags.computeIfAbsent(name, k -> new LinkedHashSet<>());
                names.stream().filter(other -> !other.equals(name)).forEach(beside::add);
            }
        }
        JsonArray tagBeans = new JsonArray();
        for (Map.Entry<String, Set<String>> t : tags.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("name", t.getKey());
            // The tag's icon, as the image pattern of the constants serves one.
            bean.addProperty("icon_url", "https://" + Server.apiDomain() + "/img/tag-" + (tagBeans.size() + 1) + "?w=120");
            JsonArray sub = new JsonArray();
            t.getValue().forEach(sub::add);
            bean.add("sub_tag_names", sub);
            tagBeans.add(bean);
        }
        JsonObject data = groups(store).data.getAsJsonObject();
        data.add("tags", tagBeans);
        if (seed.has("inserted_index_category_uuid")) {
            data.add("inserted_index_category_uuid", seed.get("inserted_index_category_uuid"));
        }
        return Response.ok(data);
    }

    /** The leaderboard groups in order (LeaderBoardGroupResponse), each with the boards it holds. */
    private static Response groups(Store store) {
        JsonObject seed = store.seed.getAsJsonObject("discovery_gallery");
        JsonArray groupUuids = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("leaderboard_groups")) {
            groupUuids.add(g.getAsJsonObject().get("uuid"));
            groups.add(g);
        }
        JsonArray boards = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("leaderboards")) {
            boards.add(boardBean(b.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("leaderboard_group_uuids", page(groupUuids, "", false));
        data.add("leaderboard_groups", groups);
        data.add("leaderboards", boards);
        return Response.ok(data);
    }

    /**
     * One page of a leaderboard (LeaderBoardRecordResponse): the store's collections ranked by the board's rank_by
     * field, highest first; each record is the collection's first story with that field as its score. The cursor is
     * the offset of the next record, count the page size (20 when not given).
     */
    private static Response records(Request req, Store store, String leaderboardUuid) {
        JsonObject board = null;
        for (JsonElement b : store.seed.getAsJsonObject("discovery_gallery").getAsJsonArray("leaderboards")) {
            if (leaderboardUuid.equals(b.getAsJsonObject().get("uuid").getAsString())) {
                board = b.getAsJsonObject();
            }
        }
        if (board == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such leaderboard");
        }
        String rankBy = board.get("rank_by").getAsString();
        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
            }
        }
        int count = req.intParam("count", 20);
        if (count <= 0) {
            count = 20;
        }
        List<JsonObject> ranked = byScore(store, rankBy);
        int to = Math.min(ranked.size(), from + count);
        JsonArray recordUuids = new JsonArray();
        JsonArray records = new JsonArray();
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (int i = from; i < to; i++) {
            JsonObject collection = ranked.get(i);
            JsonObject first = firstStory(store, collection.get("uuid").getAsString());
            if (first == null) {
                continue;
            }
            JsonObject record = new JsonObject();
            record.addProperty("uuid", leaderboardUuid + "-" + collection.get("uuid").getAsString());
            record.addProperty("score", score(collection, rankBy));
            record.add("object_uuid", first.get("uuid"));
            records.add(record);
            recordUuids.add(record.get("uuid"));
            stories.add(first);
            collections.add(collection);
            userUuids.add(first.get("author_uuid").getAsString());
            userUuids.add(collection.get("author_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        boolean more = to < ranked.size();
        JsonArray boards = new JsonArray();
        boards.add(boardBean(board));
        JsonObject data = new JsonObject();
        data.addProperty("current_leaderboard_uuid", leaderboardUuid);
        data.add("leaderboards", boards);
        data.add("leaderboard_record_uuids", page(recordUuids, more ? Integer.toString(to) : "", more));
        data.add("leaderboard_records", records);
        data.add("stories", stories);
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /** The store's collections by a numeric field, highest first (a missing field counts 0; ties keep store order). */
    private static List<JsonObject> byScore(Store store, String field) {
        List<JsonObject> list = new ArrayList<>(store.collections.values());
        list.sort(Comparator.comparingLong((JsonObject c) -> score(c, field)).reversed());
        return list;
    }

    private static long score(JsonObject collection, String field) {
        return collection.has(field) ? collection.get(field).getAsLong() : 0L;
    }

    private static JsonObject firstStory(Store store, String collectionUuid) {
        JsonObject first = null;
        for (JsonObject story : store.stories.values()) {
            if (collectionUuid.equals(story.get("collection_uuid").getAsString())
                    && (first == null || story.get("index").getAsInt() < first.get("index").getAsInt())) {
                first = story;
            }
        }
        return first;
    }

    /** The board as LeaderboardBean (without the server-side rank_by). */
    private static JsonObject boardBean(JsonObject board) {
        JsonObject bean = board.deepCopy();
        bean.remove("rank_by");
        return bean;
    }

    private static JsonObject page(JsonArray list, String cursor, boolean hasMore) {
        JsonObject page = new JsonObject();
        page.addProperty("cursor", cursor);
        page.addProperty("hasmore", hasMore);
        page.add("list", list);
        return page;
    }
}
