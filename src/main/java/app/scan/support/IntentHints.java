/*
 * Builds a ZXing decode hint map from intent extras, each keyed by a DecodeHintType constant's
 * name. It returns null when there are no extras, and otherwise an EnumMap that may be empty.
 */
package app.scan.support;

import android.content.Intent;
import android.os.BaseBundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads decode hints from the extras of an intent.
 */
public final class IntentHints {

    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private IntentHints() {
    }

    public static Map<DecodeHintType, Object> parseHints(Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType hintType : DecodeHintType.values()) {

            if (hintType == DecodeHintType.CHARACTER_SET
                    || hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK
                    || hintType == DecodeHintType.POSSIBLE_FORMATS) {
                // These hints are not read from the extras
                continue;
            }

            String key = hintType.name();
            if (!extras.containsKey(key)) {
                continue;
            }

            // Example: an extra named TRY_HARDER stores Boolean.TRUE whatever its value, since
            // only the key's presence counts.
            if (hintType.getValueType().equals(Void.class)) {
                // Void hints are just flags to include
                hints.put(hintType, Boolean.TRUE);
                continue;
            }

            Object hintData = extras.get(key);
            // An extra of the wrong runtime type is dropped silently, and a null value also fails
            // isInstance.
            if (hintType.getValueType().isInstance(hintData)) {
                hints.put(hintType, hintData);
            }
        }
        return hints;
    }
}
