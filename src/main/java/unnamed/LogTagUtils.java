/*
 * Compares a log tag's length with 23 characters on API level 25 and below.
 */
package unnamed;

import android.os.Build;

public class LogTagUtils {

    private LogTagUtils() {
    }

    public static void truncateLogTag(final int priority, String tag) {
        if (Build.VERSION.SDK_INT <= 25 && tag.length() > 23) {
            tag.substring(0, 23);
        }
    }
}
