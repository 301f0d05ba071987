// Stand-in for the analytics tracker's collector (li.etc.unicorn.MessageReporter's upload to
// DomainConfig.getTrackerUrl(): POST /collect with the form body "gzip=1&data_list=...", data_list being the Base64 of
// the gzipped JSON array of the events the app stored in its Unicorn database, "User-Agent: Unicorn" and the app's
// certificate digest in "Signature"; the collector is not the API server, so the request carries no API request
// signature and Server routes it here before that check). Each event is kept in the store as the seed's
// "analytics_events", in the order received, with the upload's Signature under "_signature".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import server.Server.Response;

final class AnalyticsHandlers {
    /** The collector's path on the tracker's host (DomainConfig.getTrackerUrl). */
    static final String PATH = "/collect";

    private AnalyticsHandlers() {
    }

    /** The collector route, or null when the route is not it. */
    static Response dispatch(Request req, Store store, String signature) {
        synchronized (store) {
            if (req.method.equals("POST") && req.path.equals(PATH)) {
                return collect(req, store, signature);
            }
        }
        return null;
    }

    /** Decodes the batch as the client encodes it and appends its events; a body that does not decode answers 400. */
    private static Response collect(Request req, Store store, String signature) {
        String dataList = req.param("data_list");
        if (dataList == null || dataList.isEmpty()) {
            return status(400, "data_list required");
        }
        JsonArray events;
        try {
            byte[] bytes = Base64.getDecoder().decode(dataList);
            if ("1".equals(req.param("gzip"))) {
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                    bytes = in.readAllBytes();
                }
            }
            JsonElement parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (!parsed.isJsonArray()) {
                return status(400, "data_list is not a list of events");
            }
            events = parsed.getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            return status(400, "data_list does not decode: " + e.getMessage());
        }
        if (!store.seed.has("analytics_events")) {
            store.seed.add("analytics_events", new JsonArray());
        }
        JsonArray kept = store.seed.getAsJsonArray("analytics_events");
        for (JsonElement e : events) {
            if (e.isJsonObject()) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                if (signature != null) {
                    event.addProperty("_signature", signature);
                }
                kept.add(event);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", events.size());
        return Response.ok(data);
    }

    /** An HTTP error status: the client keeps or drops the batch by the status, not by an envelope code. */
    private static Response status(int status, String msg) {
        Response r = Response.error(status, msg);
        r.status = status;
        return r;
    }
}
