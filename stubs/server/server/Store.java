// Stand-in API server: the in-memory store, seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> collections = new LinkedHashMap<>();
    final Map<String, JsonObject> stories = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> modules = new LinkedHashMap<>();
    /** Per collection: the characters its stories' dialogs speak as. */
    final Map<String, JsonArray> characters = new LinkedHashMap<>();
    /** Per story: its dialogs (DialogBean), in reading order, index from 0. */
    final Map<String, JsonArray> dialogs = new LinkedHashMap<>();
    /** Per user: account (mobile ...), settings, balance, features, notify counts. */
    final Map<String, JsonObject> private_ = new LinkedHashMap<>();
    final Map<String, String> tickets = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    /**
     * Test-only fault switch: the request ("GET /v6/profile/read_log", or with its parameters in their order:
     * "GET /v6/profile/read_log?cursor=20") whose next call answers a server error (code 500), once; null: none.
     */
    public volatile String failNext;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            JsonObject priv = u.has("private") ? u.remove("private").getAsJsonObject() : new JsonObject();
            users.put(u.get("uuid").getAsString(), u);
            private_.put(u.get("uuid").getAsString(), priv);
        }
        index(seed.getAsJsonArray("collections"), collections);
        index(seed.getAsJsonArray("stories"), stories);
        index(seed.getAsJsonArray("categories"), categories);
        index(seed.getAsJsonArray("modules"), modules);
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("characters").entrySet()) {
            characters.put(c.getKey(), c.getValue().getAsJsonArray());
        }
        for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("dialogs").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement line : d.getValue().getAsJsonArray()) {
                JsonObject dialog = new JsonObject();
                dialog.addProperty("uuid", d.getKey() + "-d" + list.size());
                dialog.addProperty("story_uuid", d.getKey());
                dialog.addProperty("index", list.size());
                dialog.addProperty("type", "text");
                dialog.add("character_uuid", line.getAsJsonArray().get(0));
                dialog.add("text", line.getAsJsonArray().get(1));
                list.add(dialog);
            }
            dialogs.put(d.getKey(), list);
        }
        for (JsonObject story : stories.values()) {
            JsonArray list = dialogs.get(story.get("uuid").getAsString());
            story.addProperty("dialog_count", list == null ? 0 : list.size());
        }
        if (seed.has("tickets")) {
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tickets").entrySet()) {
                tickets.put(t.getKey(), t.getValue().getAsString());
            }
        }
    }

    private static void index(JsonArray list, Map<String, JsonObject> into) {
        for (JsonElement e : list) {
            into.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject());
        }
    }

    static Store load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    synchronized JsonObject userForTicket(String ticket) {
        String uuid = tickets.get(ticket);
        return uuid == null ? null : users.get(uuid);
    }

    synchronized JsonObject privateOf(JsonObject user) {
        return private_.computeIfAbsent(user.get("uuid").getAsString(), k -> new JsonObject());
    }

    /** The captcha a test reads to finish a mobile login, as an SMS would deliver it. */
    public String captchaFor(String mobile) {
        return captchas.get(mobile);
    }

    String issueCaptcha(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        captchas.put(mobile, code);
        return code;
    }

    /** The ticket for a user, e.g. for a test that starts logged in. */
    public synchronized String issueTicket(String userUuid) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String ticket = CrucioCodec.hex(b);
        tickets.put(ticket, userUuid);
        return ticket;
    }

    synchronized JsonObject userByMobile(String mobile) {
        for (Map.Entry<String, JsonObject> e : private_.entrySet()) {
            JsonObject account = e.getValue().getAsJsonObject("account");
            if (account != null && account.has("mobile") && mobile.equals(account.get("mobile").getAsString())) {
                return users.get(e.getKey());
            }
        }
        return null;
    }

    synchronized JsonObject createUser(String mobile) {
        String uuid = "u" + (users.size() + 1) + Integer.toHexString(RANDOM.nextInt(0xfff));
        JsonObject user = new JsonObject();
        user.addProperty("uuid", uuid);
        user.addProperty("name", "user" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("avatar_uuid", "avatar-" + uuid);
        users.put(uuid, user);
        JsonObject priv = new JsonObject();
        JsonObject account = new JsonObject();
        account.addProperty("mobile", mobile);
        priv.add("account", account);
        private_.put(uuid, priv);
        return user;
    }
}
