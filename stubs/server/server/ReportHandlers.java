// Stand-in API server: reports (ReportRequester.report: POST /v5/report with the body the report screen builds:
// "object" {type, uuid, ...}, "reason", optional "text" and "image_uuids"; the remove-comment screen's also
// "no_feedback"), kept in the store as the seed's "reports": each body as sent with the reporter's uuid, in order.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.Server.Response;

final class ReportHandlers {
    private ReportHandlers() {
    }

    /** The report route, or null when the route is not it. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("POST") && req.path.equals("/v5/report")) {
                return report(req, store);
            }
        }
        return null;
    }

    /** Stores the report; a reported user must exist. */
    private static Response report(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject body = req.json;
        JsonElement object = body == null ? null : body.get("object");
        String reason = req.params.get("reason");
        if (object == null || !object.isJsonObject() || !object.getAsJsonObject().has("uuid")
                || !object.getAsJsonObject().has("type") || reason == null || reason.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "object and reason required");
        }
        JsonObject target = object.getAsJsonObject();
        if (target.get("type").getAsString().equals("user") && !store.users.containsKey(target.get("uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        JsonObject report = body.deepCopy();
        report.addProperty("reporter", req.user.get("uuid").getAsString());
        if (!store.seed.has("reports")) {
            store.seed.add("reports", new JsonArray());
        }
        store.seed.getAsJsonArray("reports").add(report);
        return Response.ok(new JsonObject());
    }
}
