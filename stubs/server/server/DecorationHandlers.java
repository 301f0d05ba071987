// Stand-in API server: the decoration store (its decoration types, each type's groups and each group's items on sale).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class DecorationHandlers {
    private static final Pattern GROUP_ITEMS = Pattern.compile("/v10/decorations/groups/([^/]+)/items");
    private static final int PAGE_SIZE = 20;

    private DecorationHandlers() {
    }

    /** The decoration store routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("GET") || !store.seed.has("decorations")) {
            return null;
        }
        synchronized (store) {
            if (req.path.equals("/v10/decorations/types")) {
                return types(store);
            }
            if (req.path.equals("/v10/decorations/groups")) {
                return groups(req, store);
            }
            Matcher m = GROUP_ITEMS.matcher(req.path);
            if (m.matches()) {
                return items(req, store, m.group(1));
            }
        }
        return null;
    }

    /** The store's decoration types (DecorationTypeResponse), in the seed's order. */
    private static Response types(Store store) {
        JsonObject data = new JsonObject();
        data.add("types", seed(store).getAsJsonArray("types").deepCopy());
        return Response.ok(data);
    }

    /** The groups of one type (DecorationGroupResponse): their uuids as a page and the groups by name. */
    private static Response groups(Request req, Store store) {
        String type = req.param("type");
        if (type == null || type.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "type is required");
        }
        JsonArray uuids = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonElement e : seed(store).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (type.equals(g.get("type").getAsString())) {
                uuids.add(g.get("uuid"));
                JsonObject bean = new JsonObject();
                bean.add("uuid", g.get("uuid"));
                bean.add("name", g.get("name"));
                groups.add(bean);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("group_uuids", page);
        data.add("groups", groups);
        return Response.ok(data);
    }

    /**
     * One page of a group's items (DecorationItemPageResponse), in the seed's order: the cursor is the offset of the
     * page's first item, count its size (20 when absent). Nobody owns an item here, so available_item_uuids is empty.
     */
    private static Response items(Request req, Store store, String groupUuid) {
        boolean known = false;
        for (JsonElement e : seed(store).getAsJsonArray("groups")) {
            known |= groupUuid.equals(e.getAsJsonObject().get("uuid").getAsString());
        }
        if (!known) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such decoration group");
        }
        int from;
        String cursor = req.param("cursor");
        try {
            from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            from = -1;
        }
        int count = req.intParam("count", PAGE_SIZE);
        if (from < 0 || count <= 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor or count");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed(store).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (groupUuid.equals(item.get("group_uuid").getAsString())) {
                all.add(item);
            }
        }
        int to = Math.min(all.size(), from + count);
        JsonArray uuids = new JsonArray();
        JsonArray items = new JsonArray();
        for (int i = Math.min(from, all.size()); i < to; i++) {
            JsonObject item = all.get(i).deepCopy();
            item.remove("group_uuid");
            uuids.add(item.get("uuid"));
            items.add(item);
        }
        boolean more = to < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("item_uuids", page);
        data.add("items", items);
        data.add("collections", new JsonArray());
        data.add("available_item_uuids", new JsonArray());
        return Response.ok(data);
    }

    private static JsonObject seed(Store store) {
        return store.seed.getAsJsonObject("decorations");
    }
}
