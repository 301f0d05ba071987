/*
 * Builds the map body for a report request and holds a fixed array of report reason codes.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class ReportPayloads {
    public static final String[] reportReasons = {"advertisement", "violence", "warfare", "porn", "flooding", "not_for_minors", "others"};

    private ReportPayloads() {
    }

    /**
     * Returns a map ordered as object then no_feedback, where object holds type, an optional
     * reason entry, then uuid. For reasonKey "reason" and reason "spam", object holds type, reason
     * "spam" and uuid. A null or empty reasonKey leaves the reason out, and no_feedback is always
     * true.
     */
    public static final LinkedHashMap buildReportPayload(
            String targetUuid,
            String reason,
            String typeOverride,
            String reasonKey
    ) {
        Map objectFields = new LinkedHashMap<>();
        objectFields.put("type", JsonElementKt.JsonPrimitive(typeOverride));
        if (reasonKey != null && reasonKey.length() != 0) {
            objectFields.put(reasonKey, JsonElementKt.JsonPrimitive(reason));
        }
        objectFields.put("uuid", JsonElementKt.JsonPrimitive(targetUuid));
        JsonObject jsonObject = new JsonObject(objectFields);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("object", jsonObject);
        linkedHashMap.put("no_feedback", JsonElementKt.JsonPrimitive(Boolean.TRUE));
        return linkedHashMap;
    }
}
