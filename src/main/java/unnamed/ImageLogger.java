/*
 * Declares six logging callbacks: for an Animatable with its caller context, for messages, for
 * errors and throwables, and for values tagged by an id.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public interface ImageLogger {
    void logAnimation(String str, Object callerContext, Animatable animatable);

    void logError(String str, Throwable e);

    void logInfo(String str);

    void logObjectTagged(Object value, String id);

    void logTagged(Object value, String id);

    void logThrowable(String str, Throwable e);
}
