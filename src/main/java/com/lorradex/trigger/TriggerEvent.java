/*
 * Immutable record of one event, with its type, name, timestamp and two read-only maps of payload
 * and context data.
 */
package com.lorradex.trigger;

import com.lorradex.meta.Metadata2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@Metadata2(data = {0, 1, 0x256, 0x15})
public final class TriggerEvent {
    public final String type;
    public final String name;
    public final double timestamp;
    public final Map<String, Object> payload;
    public final Map<String, Object> context;

    public TriggerEvent(final String type, final String name, final double timestamp,
            final Map<String, Object> payload, final Map<String, Object> context) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        // Both maps are copied in insertion order and wrapped read-only, so later changes to the
        // caller's maps are not seen. Null becomes an empty map, so getContext never returns null.
        this.payload = payload == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(payload));
        this.context = context == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(context));
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "TriggerEvent{" + "type='" + type + '\'' + ", name='" + name + '\'' + ", timestamp="
                + timestamp + ", payload=" + payload + ", context=" + context + '}';
    }
}
