package unnamed;

import java.util.Map;

/**
 * Reads an on/off switch that the ad platform passes through in a slot's extra map.
 */
public final class ExtraBoolParser {
    private ExtraBoolParser() {
    }

    /**
     * True unless the map holds a value under key that reads false (a Boolean false, or text that
     * equals "false" ignoring case). A null map or a missing key keeps the switch on.
     */
    public static boolean parseBoolean(String key, Map<String, ?> extras) {
        if (extras == null || key == null) {
            return true;
        }
        Object value = extras.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null || !"false".equalsIgnoreCase(String.valueOf(value).trim());
    }
}
