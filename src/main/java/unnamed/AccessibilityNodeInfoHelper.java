/*
 * Thin static wrappers that read and set an accessibility node's minimum duration between content
 * changes, plus two helpers that always throw IllegalArgumentException whose message is followed
 * by an int value or by that value as a char.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public final class AccessibilityNodeInfoHelper {
    public static Duration getMinContentChangeDuration(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getMinDurationBetweenContentChanges();
    }

    public static void throwIllegalArgument(int value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text);
    }

    public static void setMinContentChangeDuration(AccessibilityNodeInfo accessibilityNodeInfo, Duration duration) {
        accessibilityNodeInfo.setMinDurationBetweenContentChanges(duration);
    }

    public static void throwIllegalArgumentChar(int ch, String message) {
        // The cast keeps only the low 16 bits, so a value of 65 appends the letter A rather than
        // the digits 65.
        throw new IllegalArgumentException(new StringBuilder(message).append((char) ch).toString());
    }
}
