// Stand-in API server: the UGC collection editor's save and submit (UgcCollectionEditorFragment, opened from the
// author's collection detail page; its creation type from the editor's list dialog): the edited info is
// stored on the collection (name, desc, intro, creation type "original" or "doujin" with the originality statement and
// the act-support enrolment, tags), and the collection is submitted for review once it has a creation type. The tag
// editor's recommended tags: the tags the other collections of the chosen creation type use, most used first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class UgcCreationTypeHandlers {
    private static final Pattern UPDATE = Pattern.compile("/v4/ugc/collection/([^/]+)/update");
    private static final Pattern SUBMIT = Pattern.compile("/v10/ugc/collection/([^/]+)/submit");
    private static final Pattern RELATED_TAGS = Pattern.compile("/v5/ugc/collection/([^/]+)/related_tags");
    /** The editable fields the editor sends that the collection keeps as they come. */
    private static final String[] TEXT_FIELDS = {"name", "desc", "intro", "top_tag_name", "sub_tag_name"};

    private UgcCreationTypeHandlers() {
    }

    /** Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            Matcher m;
            if (req.method.equals("POST") && (m = UPDATE.matcher(req.path)).matches()) {
                return update(req, store, m.group(1));
            }
            if (req.method.equals("POST") && (m = SUBMIT.matcher(req.path)).matches()) {
                return submit(req, store, m.group(1));
            }
            if (req.method.equals("GET") && (m = RELATED_TAGS.matcher(req.path)).matches()) {
                return relatedTags(req, store, m.group(1));
            }
            return null;
        }
    }

    /**
     * POST /v4/ugc/collection/{uuid}/update {"collection": UgcCollectionEditableBean}: UgcCollectionEditResponse. The
     * author's edit is stored on the collection; a creation type other than "original" or "doujin" is refused, and a
     * derivative (doujin) work is not original.
     */
    private static Response update(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject c = store.collections.get(uuid);
        if (c == null || !isWriter(req, c)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        JsonObject form = req.json != null && req.json.has("collection") && req.json.get("collection").isJsonObject()
                ? req.json.getAsJsonObject("collection") : null;
        if (form == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no collection");
        }
        String type = string(form, "creation_type");
        if (type != null && !type.isEmpty() && !type.equals("original") && !type.equals("doujin")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "unknown creation type");
        }
        for (String key : TEXT_FIELDS) {
            String value = string(form, key);
            if (value != null) {
                c.addProperty(key, value);
            }
        }
        if (form.has("other_tag_names") && form.get("other_tag_names").isJsonArray()) {
            c.add("other_tag_names", form.getAsJsonArray("other_tag_names").deepCopy());
        }
        if (type != null && !type.isEmpty()) {
            c.addProperty("creation_type", type);
            boolean original = type.equals("original") && bool(form, "is_original");
            c.addProperty("is_original", original);
            c.addProperty("enrolled_act_ugc_support", original && bool(form, "enrolled_act_ugc_support")
                    && c.has("allow_enroll_act_ugc_support") && c.get("allow_enroll_act_ugc_support").getAsBoolean());
        }
        if (string(form, "cover") != null && !string(form, "cover").isEmpty()) {
            c.addProperty("cover_uuid", "cover-" + uuid + "-" + Integer.toHexString(string(form, "cover").hashCode()));
        }

        JsonArray collections = new JsonArray();
        collections.add(c.deepCopy());
        JsonArray users = new JsonArray();
        JsonObject author = store.users.get(c.get("author_uuid").getAsString());
        if (author != null) {
            users.add(author);
        }
        JsonObject data = new JsonObject();
        data.addProperty("edit_ugc_collection_uuid", uuid);
        data.add("ugc_collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * POST /v10/ugc/collection/{uuid}/submit: the collection goes under review; one without a creation type is refused
     * with the reason, as is one already in review.
     */
    private static Response submit(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject c = store.collections.get(uuid);
        if (c == null || !isWriter(req, c)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        String type = string(c, "creation_type");
        if (type == null || type.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "请选择创作类型");
        }
        if (c.has("is_in_review") && c.get("is_in_review").getAsBoolean()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "作品正在审核中");
        }
        c.addProperty("is_in_review", true);
        return Response.ok(new JsonObject());
    }

    /**
     * GET /v5/ugc/collection/{uuid}/related_tags?creation_type=&gender=: UgcCollectionRelateTagResponse, one group of
     * the tags (tag_names, other_tag_names) of the store's other collections of that creation type (one with none
     * stated counts for any), most used first, then in the order first met. The collections hold no reader gender, so
     * gender narrows nothing.
     */
    private static Response relatedTags(Request req, Store store, String uuid) {
        if (!store.collections.containsKey(uuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        String type = req.param("creation_type");
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JsonObject c : store.collections.values()) {
            String own = string(c, "creation_type");
            if (c.get("uuid").getAsString().equals(uuid) || (own != null && !own.isEmpty() && !own.equals(type))) {
                continue;
            }
            for (String key : new String[] {"tag_names", "other_tag_names"}) {
                if (c.has(key) && c.get(key).isJsonArray()) {
                    for (JsonElement t : c.getAsJsonArray(key)) {
                        uses.merge(t.getAsString(), 1, Integer::sum);
                    }
                }
            }
        }
        List<String> tags = new ArrayList<>(uses.keySet());
        tags.sort((a, b) -> uses.get(b) - uses.get(a));
        JsonArray names = new JsonArray();
        tags.forEach(names::add);
        JsonArray groups = new JsonArray();
        if (names.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("title", "同类作品常用");
            group.add("tag_names", names);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("related_tags", groups);
        return Response.ok(data);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** On a copy: the check leaves the stored collection without writer_uuids when it had none. */
    private static boolean isWriter(Request req, JsonObject c) {
        return CoWritingHandlers.writers(c.deepCopy()).contains(req.user.get("uuid"));
    }
}
