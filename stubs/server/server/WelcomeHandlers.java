// Stand-in API server: the new device's welcome guide (HomeFragment's guide step 2, WelcomeApi.alt: the variant and
// its stories, from the seed's "welcome_guide", absent by default: no guide) and what the welcome screen sends back
// from a device that has not logged in: its reading orientation (gender) and its era and gender, kept in the store's
// guest rows (the seed's "guests", device -> row), the device named by the Uid in its User-Agent. The reading
// orientation saved is read back (the start's and the login's fetch), the user's or the device's.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import server.Server.Response;

final class WelcomeHandlers {
    /** The any personal info's fields (as ProfileEditorHandlers takes them from a logged-in user). */
    private static final String[] ANY_FIELDS = {"era", "gender", "location"};

    private WelcomeHandlers() {
    }

    /** The welcome routes, or null when the route is not one of them (a logged-in user's personal info is the profile editor's). */
    static Response dispatch(Request req, Store store) {
        String route = req.method + " " + req.path;
        synchronized (store) {
            switch (route) {
                case "GET /v6/welcome/alt":
                    return alt(store);
                case "POST /v4/profile/update_personal_info":
                    return updatePersonalInfo(req, store);
                case "PATCH /v10/users/update_any_personal_info":
                    return req.user == null ? updateGuest(req, store) : null;
                case "GET /v10/user/reading_orientation":
                    return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                            : orientation(store.privateOf(req.user));
                case "GET /v10/guest/reading_orientation":
                    return orientation(guestOrNull(req, store));
                default:
                    return null;
            }
        }
    }

    /**
     * WelcomeAlt: the guide's type and, as its alt, WelcomeAltResponse: guide_data (the stories shown to a female and
     * to a male reader) with those stories, their collections and authors. No guide in the store: an empty answer.
     */
    private static Response alt(Store store) {
        JsonObject guide = store.seed.getAsJsonObject("welcome_guide");
        if (guide == null) {
            return Response.ok(new JsonObject());
        }
        JsonObject guideData = new JsonObject();
        Set<String> storyUuids = new LinkedHashSet<>();
        for (String key : new String[]{"female_story_uuids", "male_story_uuids"}) {
            JsonArray uuids = new JsonArray();
            for (JsonElement e : guide.getAsJsonArray(key)) {
                if (store.stories.containsKey(e.getAsString())) {
                    uuids.add(e.getAsString());
                    storyUuids.add(e.getAsString());
                }
            }
            guideData.add(key, uuids);
        }
        JsonArray stories = new JsonArray();
        JsonArray collections = new JsonArray();
        JsonArray users = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        Set<String> userUuids = new LinkedHashSet<>();
        for (String uuid : storyUuids) {
            JsonObject s = store.stories.get(uuid);
            stories.add(s);
            collectionUuids.add(s.get("collection_uuid").getAsString());
            userUuids.add(s.get("author_uuid").getAsString());
        }
        for (String c : collectionUuids) {
            collections.add(store.collections.get(c));
            userUuids.add(store.collections.get(c).get("author_uuid").getAsString());
        }
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject alt = new JsonObject();
        alt.add("guide_data", guideData);
        alt.add("stories", stories);
        alt.add("collections", collections);
        alt.add("users", users);
        alt.add("xstories", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("type", guide.get("type"));
        data.add("alt", alt);
        return Response.ok(data);
    }

    /** Saves the reading orientation ("male" / "female") of the user, or of the device when no one is logged in. */
    private static Response updatePersonalInfo(Request req, Store store) {
        JsonElement orientation = req.json == null ? null : req.json.get("reading_orientation");
        if (orientation == null || !orientation.isJsonPrimitive()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "reading_orientation required");
        }
        JsonObject row = req.user != null ? store.privateOf(req.user) : guest(req, store);
        row.add("reading_orientation", orientation.deepCopy());
        return Response.ok(new JsonObject());
    }

    /** The reading orientation saved in [row] (a user's private part or a guest row), JSON null when none was saved. */
    private static Response orientation(JsonObject row) {
        JsonObject data = new JsonObject();
        data.add("reading_orientation", row != null && row.has("reading_orientation")
                ? row.get("reading_orientation").deepCopy() : JsonNull.INSTANCE);
        return Response.ok(data);
    }

    /** The calling device's guest row, or null when it has written none (a read makes no row). */
    private static JsonObject guestOrNull(Request req, Store store) {
        JsonObject guests = store.seed.getAsJsonObject("guests");
        return guests == null ? null : guests.getAsJsonObject(device(req));
    }

    /** A device's any personal info (era, gender, location): written into its guest row, which it answers. */
    private static Response updateGuest(Request req, Store store) {
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!contains(e.getKey())) {
                return Response.error(Handlers.CODE_BAD_INPUT, "not a field of this update: " + e.getKey());
            }
        }
        JsonObject row = guest(req, store);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonNull()) {
                row.remove(e.getKey());
            } else {
                row.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return Response.ok(row.deepCopy());
    }

    /** The calling device's guest row, made on its first write. */
    private static JsonObject guest(Request req, Store store) {
        JsonObject guests = store.seed.getAsJsonObject("guests");
        if (guests == null) {
            guests = new JsonObject();
            store.seed.add("guests", guests);
        }
        String device = device(req);
        JsonObject row = guests.getAsJsonObject(device);
        if (row == null) {
            row = new JsonObject();
            guests.add(device, row);
        }
        return row;
    }

    /** The device: the Uid the app's User-Agent carries (its encoded device ids), else the whole agent. */
    static String device(Request req) {
        String agent = req.userAgent == null ? "" : req.userAgent;
        int at = agent.indexOf(";Uid/");
        if (at < 0) {
            return agent;
        }
        int end = agent.indexOf(')', at);
        return agent.substring(at + 5, end < 0 ? agent.length() : end);
    }

    private static boolean contains(String key) {
        for (String field : ANY_FIELDS) {
            if (field.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
