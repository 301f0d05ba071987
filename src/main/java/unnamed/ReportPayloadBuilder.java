/*
 * Builds the JSON-element maps sent with a content report, and holds the fixed lists of reason
 * codes. buildPayload adds the optional text and image ids to a copy of the caller's parameters.
 * createObjectParams produces the "object" entry that names the reported item by type and uuid.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class ReportPayloadBuilder {

    public static final ReportPayloadBuilder INSTANCE = new ReportPayloadBuilder();

    /**
     * This list and the plagiarism list differ only in the fifth code. The fraud list below has
     * both fraud and flooding but no not_for_minors.
     */
    public static final String[] FLOODING_REASONS = {"advertisement", "violence", "warfare", "porn", "flooding", "not_for_minors", "others"};

    public static final String[] PLAGIARISM_REASONS = {"advertisement", "violence", "warfare", "porn", "plagiarism", "not_for_minors", "others"};

    public static final String[] FRAUD_REASONS = {"advertisement", "violence", "warfare", "porn", "fraud", "flooding", "others"};

    public static final String[] BASIC_REASONS = {"advertisement", "violence", "porn", "not_for_minors", "others"};

    /**
     * This is the same array object as BASIC_REASONS, so writing to an element of either changes
     * both.
     */
    public static final String[] DEFAULT_REASONS = BASIC_REASONS;

    private ReportPayloadBuilder() {
    }

    public static Map buildPayload(List imageUuids, Map params, String text) {
        // toMutableMap returns a new map, so the caller's params are left unchanged. A "text" or
        // "image_uuids" key already in params is replaced by the puts below.
        Map map = MapsKt.toMutableMap(params);
        // A null or empty text, for example "", adds no "text" key at all rather than an empty
        // value.
        if (text != null && text.length() != 0) {
            map.put("text", JsonElementKt.JsonPrimitive(text));
        }
        if (imageUuids != null && !imageUuids.isEmpty()) {
            Json json = JsonHolder.json;
            // The ids are encoded with the shared JsonHolder.json as a JSON array of strings. A
            // null or empty list leaves the key out.
            map.put("image_uuids", json.encodeToJsonElement((kotlinx.serialization.SerializationStrategy) new ArrayListSerializer<>(StringSerializer.INSTANCE), imageUuids));
        }
        return map;
    }

    public static final LinkedHashMap createObjectParams(String uuid, String type) {
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        // The inner map is insertion-ordered, so the nested object always lists "type" before
        // "uuid".
        Map objectMap = new LinkedHashMap<>();
        objectMap.put("type", JsonElementKt.JsonPrimitive(type));
        objectMap.put("uuid", JsonElementKt.JsonPrimitive(uuid));
        linkedHashMap.put("object", new JsonObject(objectMap));
        return linkedHashMap;
    }

    /** Another name callers use for {@link #createObjectParams}. */
    public static final LinkedHashMap buildObjectPayload(String uuid, String type) {
        return createObjectParams(uuid, type);
    }
}
