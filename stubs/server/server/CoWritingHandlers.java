// Stand-in API server: co-writing invitations of a UGC collection (the seed's "ugc_invitations" rows: uuid,
// inviter_uuid, invitee_uuid, ugc_collection_uuid, status 0 waiting / 1 accepted / -1 denied). The invitee accepts
// (and becomes one of the collection's writer_uuids) or denies; the inviter and the invitee may read it. A writer
// invites a user (a new waiting invitation), a co-writer quits, the author removes one, and the writers' list.
// The reader's co-writer list of a collection (GET /v1/collection/{uuid}/writers), open to anyone.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class CoWritingHandlers {
    private static final Pattern INVITATION = Pattern.compile("/v4/ugc/invitation/([^/]+)(/accept|/deny)?");
    private static final Pattern WRITER_ACTION = Pattern.compile("/v3/ugc/collection/([^/]+)/(invite_writer|quit_cowriting|remove_writer)");
    private static final Pattern WRITERS = Pattern.compile("/v11/ugc/collections/([^/]+)/writers");
    private static final Pattern CO_WRITERS = Pattern.compile("/v1/collection/([^/]+)/writers");
    static final int STATUS_WAITING = 0;
    static final int STATUS_ACCEPTED = 1;
    static final int STATUS_DENIED = -1;

    private CoWritingHandlers() {
    }

    /** The invitation routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        Matcher w = CO_WRITERS.matcher(req.path);
        if (req.method.equals("GET") && w.matches()) {
            synchronized (store) {
                JsonObject collection = store.collections.get(w.group(1));
                return collection == null ? Response.error(Handlers.CODE_NOT_FOUND, "collection not found")
                        : coWriters(store, collection);
            }
        }
        w = WRITER_ACTION.matcher(req.path);
        if ((req.method.equals("POST") && w.matches()) || (req.method.equals("GET") && (w = WRITERS.matcher(req.path)).matches())) {
            synchronized (store) {
                JsonObject collection = store.collections.get(w.group(1));
                if (req.user == null) {
                    return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
                }
                if (collection == null || !writers(collection).contains(req.user.get("uuid"))) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "collection not found");
                }
                return req.method.equals("GET") ? writerPage(req, store, collection) : writerAction(req, store, collection, w.group(2));
            }
        }
        Matcher m = INVITATION.matcher(req.path);
        if (!m.matches()) {
            return null;
        }
        String action = m.group(2);
        boolean read = action == null && req.method.equals("GET");
        boolean answer = action != null && req.method.equals("POST");
        if (!read && !answer) {
            return null;
        }
        synchronized (store) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            JsonObject row = find(store, m.group(1));
            String me = req.user.get("uuid").getAsString();
            if (row == null || !(me.equals(text(row, "inviter_uuid")) || me.equals(text(row, "invitee_uuid")))) {
                return Response.error(Handlers.CODE_NOT_FOUND, "invitation not found");
            }
            if (read) {
                return invitation(store, row);
            }
            return answer(store, row, me, action.equals("/accept"));
        }
    }

    /** UgcInvitationResponse: the invitation, its collection (with its writers) and the inviter. */
    private static Response invitation(Store store, JsonObject row) {
        JsonObject invitation = new JsonObject();
        invitation.add("inviter_uuid", row.get("inviter_uuid"));
        invitation.add("status", row.get("status"));
        invitation.add("ugc_collection_uuid", row.get("ugc_collection_uuid"));
        JsonArray collections = new JsonArray();
        JsonObject collection = store.collections.get(text(row, "ugc_collection_uuid"));
        if (collection != null) {
            JsonObject bean = collection.deepCopy();
            bean.add("writer_uuids", writers(collection).deepCopy());
            collections.add(bean);
        }
        JsonArray users = new JsonArray();
        JsonObject inviter = store.users.get(text(row, "inviter_uuid"));
        if (inviter != null) {
            users.add(inviter);
        }
        JsonObject data = new JsonObject();
        data.add("invitation", invitation);
        data.add("ugc_collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * The invitee's answer to a waiting invitation (UgcInvitationStatusResponse, the new status): accepting adds the
     * invitee to the collection's writers.
     */
    private static Response answer(Store store, JsonObject row, String me, boolean accept) {
        if (!me.equals(text(row, "invitee_uuid"))) {
            return Response.error(Handlers.CODE_BAD_INPUT, "only the invited user answers an invitation");
        }
        if (row.get("status").getAsInt() != STATUS_WAITING) {
            return Response.error(Handlers.CODE_BAD_INPUT, "the invitation has been answered");
        }
        JsonObject collection = store.collections.get(text(row, "ugc_collection_uuid"));
        if (accept) {
            if (collection == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "collection not found");
            }
            JsonArray writers = writers(collection);
            if (!writers.contains(new JsonPrimitive(me))) {
                writers.add(me);
            }
        }
        row.addProperty("status", accept ? STATUS_ACCEPTED : STATUS_DENIED);
        JsonObject data = new JsonObject();
        data.add("new_status", row.get("status"));
        return Response.ok(data);
    }

    /**
     * A writer's POST /v3/ugc/collection/{uuid}/...: invite_writer {"invite_user_uuid"} makes a waiting invitation for
     * the user (a new ugc_invitations row); quit_cowriting takes a co-writer (not the author) out of the writers;
     * remove_writer {"remove_user_uuid"} by the author takes that co-writer out.
     */
    private static Response writerAction(Request req, Store store, JsonObject collection, String action) {
        JsonArray writers = writers(collection);
        JsonElement me = req.user.get("uuid");
        boolean author = me.equals(collection.get("author_uuid"));
        switch (action) {
            case "invite_writer": {
                String invitee = req.param("invite_user_uuid");
                if (invitee == null || !store.users.containsKey(invitee)) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "user not found");
                }
                if (writers.contains(new JsonPrimitive(invitee))) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "已经是合写作者了");
                }
                if (!store.seed.has("ugc_invitations")) {
                    store.seed.add("ugc_invitations", new JsonArray());
                }
                int n = store.seed.getAsJsonArray("ugc_invitations").size() + 1;
                while (find(store, "inv" + n) != null) {
                    n++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("uuid", "inv" + n);
                row.add("inviter_uuid", me);
                row.addProperty("invitee_uuid", invitee);
                row.add("ugc_collection_uuid", collection.get("uuid"));
                row.addProperty("status", STATUS_WAITING);
                store.seed.getAsJsonArray("ugc_invitations").add(row);
                break;
            }
            case "quit_cowriting":
                if (author) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "作者不能退出合写");
                }
                writers.remove(me);
                break;
            default: {
                JsonPrimitive removed = new JsonPrimitive(String.valueOf(req.param("remove_user_uuid")));
                if (!author || removed.equals(collection.get("author_uuid")) || !writers.contains(removed)) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "不能移除该作者");
                }
                writers.remove(removed);
                break;
            }
        }
        return Response.ok(new JsonObject());
    }

    /**
     * GET /v11/ugc/collections/{uuid}/writers?cursor= (the co-writer manager): the writers, the author first, 20 a page
     * (UgcCoWritersResponse: user_uuids, users, collections: the collection with its writer_uuids).
     */
    private static Response writerPage(Request req, Store store, JsonObject collection) {
        JsonArray writers = writers(collection);
        int from = Math.max(0, req.intParam("cursor", 0));
        int to = Math.min(writers.size(), from + 20);
        JsonArray list = new JsonArray();
        JsonArray users = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(writers.get(i));
            if (store.users.containsKey(writers.get(i).getAsString())) {
                users.add(store.users.get(writers.get(i).getAsString()));
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("cursor", to < writers.size() ? Integer.toString(to) : "");
        page.addProperty("hasmore", to < writers.size());
        JsonArray collections = new JsonArray();
        collections.add(collection.deepCopy());
        JsonObject data = new JsonObject();
        data.add("user_uuids", page);
        data.add("users", users);
        data.add("collections", collections);
        return Response.ok(data);
    }

    /** CoWritersResponse: the collection's writers (the author first) with their users, and its author. */
    private static Response coWriters(Store store, JsonObject collection) {
        JsonArray users = new JsonArray();
        for (JsonElement writer : writers(collection)) {
            if (store.users.containsKey(writer.getAsString())) {
                users.add(store.users.get(writer.getAsString()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("writer_uuids", writers(collection).deepCopy());
        data.add("users", users);
        data.add("collection_author_uuid", collection.get("author_uuid"));
        return Response.ok(data);
    }

    /** The collection's writers (its author first), kept on the stored collection. */
    static JsonArray writers(JsonObject collection) {
        if (!collection.has("writer_uuids")) {
            JsonArray writers = new JsonArray();
            writers.add(collection.get("author_uuid"));
            collection.add("writer_uuids", writers);
        }
        return collection.getAsJsonArray("writer_uuids");
    }

    static JsonObject find(Store store, String uuid) {
        if (!store.seed.has("ugc_invitations")) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonArray("ugc_invitations")) {
            if (uuid.equals(text(e.getAsJsonObject(), "uuid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
