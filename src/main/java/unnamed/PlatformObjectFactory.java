/*
 * Static helpers that construct platform objects: notification builders tied to a channel id,
 * notification channels, font variation axes and two java.nio.file exceptions, plus five methods
 * with empty bodies. Each constructor used here exists only from Android API 26.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.fonts.FontVariationAxis;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;

public abstract class PlatformObjectFactory {
    public static Notification.Builder createVivoPushNotificationBuilder(Context context) {
        // Fixed channel id: a channel with this same id must exist, or notifications from this
        // builder are not shown on API 26 and later.
        return new Notification.Builder(context, "vivo_push_channel");
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel createNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    public static FontVariationAxis createWeightFontVariationAxis(float value) {
        // wght is the OpenType weight axis tag, so the value sets the weight, for example 700 for
        // bold.
        return new FontVariationAxis("wght", value);
    }

    public static FontVariationAxis createFontVariationAxis(float value, String tag) {
        return new FontVariationAxis(tag, value);
    }

    public static FileSystemException createDeleteFailedException() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static FileSystemLoopException createFileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }

    public static void noOpThird() {
    }

    public static void noOpFourth() {
    }

    public static void noOpFifth() {
    }
}
