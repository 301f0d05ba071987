// Stand-in API server: the profile editor's saves (the signed-in user's name, avatar, signature ... written into the
// store's user row, which /v12/user and the profile pages answer from), and the name editor's tip: the user's name and
// how often it was changed (private name_update_count, which the saves count). A rename card (CardHandlers) saves so.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import server.Server.Response;

final class ProfileEditorHandlers {
    /** The login personal info: what the editor saves through it (api.ProfileApi: avatar, profile image, name, signature). */
    private static final String[] LOGIN_FIELDS = {"avatar_uuid", "profile_image_uuid", "name", "signature"};
    /** The any personal info: era, gender and location. */
    private static final String[] ANY_FIELDS = {"era", "gender", "location"};

    private ProfileEditorHandlers() {
    }

    /** The profile editor's routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v6/profile/update_name/info")) {
            return nameInfo(req, store);
        }
        if (!req.method.equals("PATCH")) {
            return null;
        }
        synchronized (store) {
            switch (req.path) {
                case "/v10/users/update_login_personal_info":
                    return update(req, store, LOGIN_FIELDS);
                case "/v10/users/update_any_personal_info":
                    return update(req, store, ANY_FIELDS);
                default:
                    return null;
            }
        }
    }

    /** UserProfile: the caller's user row after the request's fields of [fields] were written into it. */
    static Response update(Request req, Store store, String[] fields) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!contains(fields, e.getKey())) {
                return Response.error(Handlers.CODE_BAD_INPUT, "not a field of this update: " + e.getKey());
            }
        }
        JsonObject priv = store.privateOf(req.user);
        if (body.has("name") && !body.get("name").equals(req.user.get("name"))) {
            priv.addProperty("name_update_count", priv.has("name_update_count") ? priv.get("name_update_count").getAsInt() + 1 : 1);
        }
        for (String field : fields) {
            JsonElement value = body.get(field);
            if (value == null) {
                continue;
            }
            if (value.isJsonNull()) {
                req.user.remove(field);
            } else {
                req.user.add(field, value.deepCopy());
            }
        }
        return Response.ok(req.user.deepCopy());
    }

    /** ProfileEditNameTipBean (ProfileEditorNameDialog's tip): the user's current name and how many times it was changed. */
    private static Response nameInfo(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject priv = store.privateOf(req.user);
        JsonObject data = new JsonObject();
        data.addProperty("tips", "当前昵称「" + (req.user.has("name") ? req.user.get("name").getAsString() : "") + "」，已修改"
                + (priv.has("name_update_count") ? priv.get("name_update_count").getAsInt() : 0) + "次");
        return Response.ok(data);
    }

    private static boolean contains(String[] fields, String key) {
        for (String field : fields) {
            if (field.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
