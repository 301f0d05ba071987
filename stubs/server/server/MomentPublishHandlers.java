// Stand-in API server: posting a moment (the moment editor's publish) into the store's moments (MomentHandlers), and a
// user's own moment list (the profile's moments page), newest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class MomentPublishHandlers {
    private static final Pattern PROFILE_MOMENTS = Pattern.compile("/v6/profile/([^/]+)/moments");

    private MomentPublishHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("POST") && req.path.equals("/v6/moment/new")) {
            return newMoment(req, store);
        }
        Matcher m;
        if (req.method.equals("GET") && (m = PROFILE_MOMENTS.matcher(req.path)).matches()) {
            return profileMoments(req, store, m.group(1));
        }
        return null;
    }

    /**
     * A new moment by the signed-in user (JSON body: text, tag_names, images, story_uuid, ai_character_uuid,
     * visibility_scope), stored with the other moments; answers MomentNewResponse: the moment with its story, the
     * story's collection and the users they name, and new_moment_uuid.
     */
    private static Response newMoment(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String text = req.param("text");
        JsonArray images = req.json != null && req.json.has("images") && req.json.get("images").isJsonArray()
                ? req.json.getAsJsonArray("images") : new JsonArray();
        if ((text == null || text.trim().isEmpty()) && images.size() == 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty moment");
        }
        String storyUuid = req.param("story_uuid");
        if (storyUuid != null && !storyUuid.isEmpty() && !store.stories.containsKey(storyUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
        }
        Map<String, JsonObject> moments = MomentHandlers.momentsOf(store);
        int n = moments.size() + 1;
        while (moments.containsKey("m" + n)) {
            n++;
        }
        JsonObject moment = new JsonObject();
        moment.addProperty("uuid", "m" + n);
        moment.addProperty("type", "new_moment");
        moment.addProperty("author_uuid", req.user.get("uuid").getAsString());
        if (text != null && !text.isEmpty()) {
            moment.addProperty("text", text);
        }
        if (storyUuid != null && !storyUuid.isEmpty()) {
            moment.addProperty("story_uuid", storyUuid);
        }
        String aiCharacterUuid = req.param("ai_character_uuid");
        if (aiCharacterUuid != null && !aiCharacterUuid.isEmpty()) {
            moment.addProperty("ai_character_uuid", aiCharacterUuid);
        }
        if (req.json != null && req.json.has("tag_names") && req.json.get("tag_names").isJsonArray()) {
            moment.add("tag_names", req.json.getAsJsonArray("tag_names").deepCopy());
        }
        if (images.size() > 0) {
            moment.add("images", images.deepCopy());
        }
        String scope = req.param("visibility_scope");
        moment.addProperty("visibility_scope", scope == null || scope.isEmpty() ? "all" : scope);
        moment.addProperty("create_time", System.currentTimeMillis());
        moment.addProperty("like_count", 0);
        moment.add("comments", new JsonArray());
        moments.put("m" + n, moment);

        JsonObject data = new JsonObject();
        List<JsonObject> one = new ArrayList<>();
        one.add(moment);
        Set<String> userUuids = new LinkedHashSet<>();
        MomentHandlers.addMoments(req, store, one, data, userUuids);
        data.add("users", MomentHandlers.users(store, userUuids));
        data.addProperty("new_moment_uuid", "m" + n);
        return Response.ok(data);
    }

    /**
     * A user's moments (MomentProfilePageResponse), newest first, in user_moment_uuids (cursor an offset); the first
     * page also lists the ones the user stuck on top (MomentHandlers.addStuck).
     */
    private static Response profileMoments(Request req, Store store, String userUuid) {
        if (!store.users.containsKey(userUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : MomentHandlers.momentsOf(store).values()) {
            if (userUuid.equals(m.get("author_uuid").getAsString())) {
                list.add(m);
            }
        }
        Response r = MomentHandlers.momentPage(req, store, list, "user_moment_uuids");
        if (r.data != null && (req.param("cursor") == null || req.param("cursor").isEmpty())) {
            MomentHandlers.addStuck(req, store, list, r.data.getAsJsonObject());
        }
        return r;
    }
}
