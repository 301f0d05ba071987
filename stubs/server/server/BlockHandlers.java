// Stand-in API server: the signed-in user's block list (UserApi.blockAdd / blockRemove: POST or DELETE
// /v3/user/block/{uuid}; UserApi.blackList: GET /v4/user/blacklist), kept in the store as the seed's "blocks"
// ([blocker, blocked] pairs), newest block first in the list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class BlockHandlers {
    private static final int PAGE_SIZE = 20;
    private static final Pattern BLOCK = Pattern.compile("/v3/user/block/([^/]+)");

    private BlockHandlers() {
    }

    /** The block routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("GET") && req.path.equals("/v4/user/blacklist")) {
                return blackList(req, store);
            }
            Matcher m = BLOCK.matcher(req.path);
            if (m.matches() && (req.method.equals("POST") || req.method.equals("DELETE"))) {
                return block(req, store, m.group(1), req.method.equals("POST"));
            }
        }
        return null;
    }

    /** BlackListResult: the caller's blocked users (user_uuids page and the users), newest first; cursor an offset. */
    private static Response blackList(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        List<String> blocked = new ArrayList<>();
        for (JsonElement p : blocks(store)) {
            JsonArray pair = p.getAsJsonArray();
            if (pair.get(0).getAsString().equals(uuid(req.user)) && store.users.containsKey(pair.get(1).getAsString())) {
                blocked.add(0, pair.get(1).getAsString());
            }
        }
        int from = Math.min(blocked.size(), Math.max(0, req.intParam("cursor", 0)));
        int to = Math.min(blocked.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        JsonArray users = new JsonArray();
        for (String uuid : blocked.subList(from, to)) {
            list.add(uuid);
            JsonObject user = store.users.get(uuid).deepCopy();
            user.addProperty("is_blocked", true);
            users.add(user);
        }
        boolean more = to < blocked.size();
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", list);
        JsonObject data = new JsonObject();
        data.add("user_uuids", page);
        data.add("users", users);
        return Response.ok(data);
    }

    /** Records (POST) or removes (DELETE) the caller's block of the user. */
    private static Response block(Request req, Store store, String target, boolean block) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!store.users.containsKey(target)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        String me = uuid(req.user);
        if (me.equals(target)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "cannot block oneself");
        }
        JsonArray blocks = blocks(store);
        JsonElement existing = null;
        for (JsonElement p : blocks) {
            JsonArray pair = p.getAsJsonArray();
            if (pair.get(0).getAsString().equals(me) && pair.get(1).getAsString().equals(target)) {
                existing = p;
            }
        }
        if (block && existing == null) {
            JsonArray pair = new JsonArray();
            pair.add(me);
            pair.add(target);
            blocks.add(pair);
        } else if (!block && existing != null) {
            blocks.remove(existing);
        }
        return Response.ok(new JsonObject());
    }

    private static JsonArray blocks(Store store) {
        if (!store.seed.has("blocks")) {
            store.seed.add("blocks", new JsonArray());
        }
        return store.seed.getAsJsonArray("blocks");
    }

    private static String uuid(JsonObject bean) {
        return bean.get("uuid").getAsString();
    }
}
