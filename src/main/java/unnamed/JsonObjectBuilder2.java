/*
 * Builds a JSON object one key at a time in a LinkedHashMap and prints it as JSON text with
 * JsonHolder's Json instance.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class JsonObjectBuilder2 {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    /**
     * Takes the value before the key, unlike the other put methods. A null number is skipped and
     * null is returned. Otherwise the previous value for the key is returned.
     */
    public final JsonElement putNumber(Number number, String key) {
        return (number == null ? null : this.put(key, (JsonElement)JsonElementKt.JsonPrimitive(number)));
    }

    public final JsonElement putBoolean(String key, Boolean value) {
        return (value == null ? null : this.put(key, (JsonElement)JsonElementKt.JsonPrimitive(value)));
    }

    public final JsonElement putString(String key, String value) {
        // Calling getClass on a null key throws NullPointerException, so null keys are refused
        // even when the value is null.
        key.getClass();
        return (value == null ? null : this.put(key, (JsonElement)JsonElementKt.JsonPrimitive(value)));
    }

    public final JsonElement put(String key, JsonElement value) {
        key.getClass();
        value.getClass();
        LinkedHashMap var10000 = this.entries;
        // A key that is put twice gets the new value but keeps its first position in the output,
        // as LinkedHashMap does.
        return (JsonElement) var10000.put(key, value);
    }

    @Override
    public final String toString() {
        Json json = JsonHolder.json;
        // The object is built from the entries at the moment toString is called, so later puts
        // show up in later calls.
        JsonObject object = new JsonObject(this.entries);
        json.getSerializersModule();
        return json.encodeToString((SerializationStrategy)JsonObject.Companion.serializer(), object);
    }
}
