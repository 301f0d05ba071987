// Stand-in API server: the signed-in user's own decorations (my decorations page): the items the user owns, by type,
// in use or expired, and the one worn of each type, put on and taken off (the app theme worn is read back). Owning
// comes from the user's private part in the store (key owned_decorations, rows of the seed's users or of a test's
// own call; items from the seed's decorations); nothing is obtained here: unlocking an item answers unpaid (402, an SVIP
// item) or not enough balance (105). Any user's available items, for their profile's decorations page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class SelfDecorationHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern USER_AVAILABLE = Pattern.compile("/v10/users/([^/]+)/decorations/available_items");
    /** The user field that carries the worn item of each wearable type (UserBean). */
    private static final String[][] WORN_FIELDS = {
            {"avatar_widget", "decoration_avatar_widget"},
            {"info_card_widget", "decoration_info_card_widget"},
    };

    private SelfDecorationHandlers() {
    }

    /** The own-decoration routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        Matcher m = USER_AVAILABLE.matcher(req.path);
        if (req.method.equals("GET") && m.matches()) {
            synchronized (store) {
                return store.users.containsKey(m.group(1)) ? owned(req, store, m.group(1), false)
                        : Response.error(Handlers.CODE_NOT_FOUND, "no such user");
            }
        }
        if (!req.path.startsWith("/v10/user/decorations/")) {
            return null;
        }
        String route = req.method + " " + req.path;
        synchronized (store) {
            switch (route) {
                case "GET /v10/user/decorations/available_items":
                    return login(req) ? owned(req, store, uuid(req.user), false) : loginRequired();
                case "GET /v10/user/decorations/expired_items":
                    return login(req) ? owned(req, store, uuid(req.user), true) : loginRequired();
                case "PUT /v10/user/decorations/using_item":
                    return login(req) ? wear(req, store, req.param("item_uuid")) : loginRequired();
                case "DELETE /v10/user/decorations/using_item":
                    return login(req) ? wear(req, store, null) : loginRequired();
                case "GET /v10/user/decorations/current_app_theme":
                    return login(req) ? currentAppTheme(req, store) : loginRequired();
                case "POST /v10/user/decorations/obtained_items":
                    return login(req) ? obtain(req, store) : loginRequired();
                default:
                    return null;
            }
        }
    }

    /**
     * One page of [userUuid]'s items of a type (DecorationItemPageResponse), in the owned order: those not yet expired
     * (expire_time 0 never expires), or with [expired] those past their expire_time. The cursor is the offset of the
     * page's first item.
     */
    private static Response owned(Request req, Store store, String userUuid, boolean expired) {
        String type = req.param("type");
        if (type == null || type.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "type is required");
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
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : ownedBy(store, userUuid)) {
            JsonObject own = e.getAsJsonObject();
            JsonObject item = item(store, own.get("item_uuid").getAsString());
            long expireTime = own.get("expire_time").getAsLong();
            boolean past = expireTime > 0 && expireTime <= now;
            if (item != null && type.equals(item.get("type").getAsString()) && past == expired) {
                JsonObject bean = item.deepCopy();
                bean.remove("group_uuid");
                bean.addProperty("expire_time", expireTime);
                all.add(bean);
            }
        }
        int to = Math.min(all.size(), from + count);
        JsonArray uuids = new JsonArray();
        JsonArray items = new JsonArray();
        for (int i = Math.min(from, all.size()); i < to; i++) {
            uuids.add(all.get(i).get("uuid"));
            items.add(all.get(i));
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
        data.add("available_item_uuids", expired ? new JsonArray() : uuids.deepCopy());
        return Response.ok(data);
    }

    /**
     * Puts on [itemUuid] (an item of the type that the user owns and that has not expired) or, when null, takes off
     * what the user wears of that type; the user then carries it (UserBean's decoration_* field) in every answer that
     * gives the user. Answers DecorationUsingItemResponse; the app theme is kept in the user's private part (key
     * app_theme).
     */
    private static Response wear(Request req, Store store, String itemUuid) {
        String type = req.param("type");
        String field = null;
        for (String[] f : WORN_FIELDS) {
            field = f[0].equals(type) ? f[1] : field;
        }
        if (field == null && !"app_theme".equals(type)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such decoration type");
        }
        JsonObject item = null;
        if (itemUuid != null) {
            item = item(store, itemUuid);
            if (item == null || !type.equals(item.get("type").getAsString())) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such decoration of this type");
            }
            long expireTime = -1;
            for (JsonElement e : ownedBy(store, uuid(req.user))) {
                if (itemUuid.equals(e.getAsJsonObject().get("item_uuid").getAsString())) {
                    expireTime = e.getAsJsonObject().get("expire_time").getAsLong();
                }
            }
            if (expireTime < 0) {
                return Response.error(Handlers.CODE_BAD_INPUT, "the decoration is not yours");
            }
            if (expireTime > 0 && expireTime <= System.currentTimeMillis()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "the decoration has expired");
            }
        }
        if (field == null) {
            store.private_.get(uuid(req.user)).addProperty("app_theme", itemUuid == null ? "" : itemUuid);
        } else if (item == null) {
            req.user.remove(field);
        } else {
            JsonObject worn = new JsonObject();
            worn.addProperty("item_uuid", itemUuid);
            worn.addProperty("image_uuid", item.get("image_uuid").getAsString());
            req.user.add(field, worn);
        }
        JsonArray users = new JsonArray();
        users.add(req.user.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("current_user_uuid", uuid(req.user));
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * The app theme the user wears (DecorationCurrentThemeBean): its item uuid as the wear above keeps it (key
     * app_theme of the user's private part; empty for the default theme) and that item, as the owned pages give it.
     */
    private static Response currentAppTheme(Request req, Store store) {
        JsonObject priv = store.private_.get(uuid(req.user));
        String themeUuid = priv != null && priv.has("app_theme") ? priv.get("app_theme").getAsString() : "";
        JsonObject item = themeUuid.isEmpty() ? null : item(store, themeUuid);
        JsonArray items = new JsonArray();
        if (item != null) {
            JsonObject bean = item.deepCopy();
            bean.remove("group_uuid");
            items.add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_app_theme_item_uuid", item == null ? "" : themeUuid);
        data.add("items", items);
        return Response.ok(data);
    }

    /** Unlocking an item is never granted: an SVIP item answers unpaid, a priced one not enough balance. */
    private static Response obtain(Request req, Store store) {
        String itemUuid = req.param("item_uuid");
        JsonObject item = itemUuid == null ? null : item(store, itemUuid);
        if (item == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such decoration");
        }
        if ("svip".equals(item.get("unlock_type").getAsString())) {
            return Response.error(PayHandlers.CODE_UNPAID, "svip required");
        }
        return Response.error(MilerexHandlers.CODE_BALANCE_NOT_ENOUGH, "not enough balance");
    }

    /**
     * The user's owned items ({item_uuid, expire_time in ms, 0 for never}) in the user's private part (key
     * owned_decorations), in their order; none when nothing put them there.
     */
    private static JsonArray ownedBy(Store store, String userUuid) {
        JsonObject priv = store.private_.get(userUuid);
        return priv != null && priv.has("owned_decorations") ? priv.getAsJsonArray("owned_decorations") : new JsonArray();
    }

    /** A decoration of the store's catalogue (seed key decorations), or null. */
    private static JsonObject item(Store store, String itemUuid) {
        if (!store.seed.has("decorations")) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonObject("decorations").getAsJsonArray("items")) {
            if (itemUuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean login(Request req) {
        return req.user != null;
    }

    private static Response loginRequired() {
        return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
    }

    private static String uuid(JsonObject user) {
        return user.get("uuid").getAsString();
    }
}
