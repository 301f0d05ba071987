/*
 * Serializes a String so that, under JSON, text holding valid JSON is written as that JSON value,
 * and any JSON value read back comes out as a string; other formats see a plain string.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.JsonPrimitive;

public final class OptionalStringSerializer implements KSerializer {
    public static final OptionalStringSerializer instance = new OptionalStringSerializer();
    /**
     * Declared as a primitive string, so schema readers see a string even when the JSON form is an
     * object or array.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("JsonStringSerializer", PrimitiveKind.STRING.INSTANCE);

    private OptionalStringSerializer() {
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonElement decodeJsonElement;
        if (decoder instanceof JsonDecoder) {
            decodeJsonElement = ((JsonDecoder) decoder).decodeJsonElement();
            // A primitive yields its content without quotes, so 5 and "5" both give the string 5;
            // objects and arrays yield their JSON text.
            if (decodeJsonElement instanceof JsonPrimitive) {
                return ((JsonPrimitive) decodeJsonElement).getContent();
            }
            return decodeJsonElement.toString();
        }
        return decoder.decodeString();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        String text = (String) obj;
        if (encoder instanceof JsonEncoder) {
            try {
                // Text that parses is emitted as a JSON value, so {"a":1} becomes an object rather
                // than a quoted string. Text that fails to parse, such as {"a":, falls back to a
                // quoted string.
                JsonElement element = Json.Default.parseToJsonElement(text);
                ((JsonEncoder) encoder).encodeJsonElement(element);
                return;
            } catch (Exception e) {
                encoder.encodeString(text);
                return;
            }
        }
        encoder.encodeString(text);
    }
}
