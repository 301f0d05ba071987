/*
 * Gathers small adapters to platform and library types. Its instance methods implement three
 * single-method interfaces: two forward to library lambdas named by class and method, and one
 * saves the received OAID. Its static helpers cast an Object to a platform type, read a field or
 * return a java.nio option constant. Others build Notification.Metric time differences by
 * reflection, or throw an exception whose message is the given text with the values appended
 * directly.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.Person;
import android.media.MediaFormat;
import android.media.MediaParser;
import android.telephony.CellSignalStrengthNr;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.velvoto.crucio.base.tools.oaid.OaidCertHelper;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.time.Instant;

public final class ApiCompatBridge implements ProgressiveMediaExtractor.Factory, Id3Decoder.FramePredicate, OnGetOaidListener {
    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The player id is handed to the named lambda in MediaParserExtractorAdapter, and the
        // returned object is cast to the extractor type that ExoPlayer expects from this factory.
        return (androidx.media3.exoplayer.source.ProgressiveMediaExtractor) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.MediaParserExtractorAdapter", "lambda$static$0", playerId);
    }

    @Override
    public final void onGetOaid(String oaid) {
        // Each OAID the listener receives is handed straight to OaidCertHelper for saving.
        OaidCertHelper.saveOaid(oaid);
    }

    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // The ID3 frame id bytes and major version are forwarded to the Mp3Extractor lambda. The
        // Boolean result is unboxed, so a null result would throw NullPointerException.
        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.extractor.mp3.Mp3Extractor", "lambda$static$1", majorVersion, id0, id1, id2, id3);
    }

    public static MediaFormat getTrackMediaFormat(MediaParser.TrackData trackData) {
        return trackData.mediaFormat;
    }

    public static NotificationChannel toNotificationChannel(Object obj) {
        // Like the other to… helpers, this is a plain cast: null passes through as null, and an
        // object of another type throws ClassCastException.
        return (NotificationChannel) obj;
    }

    public static NotificationChannelGroup toNotificationChannelGroup(Object obj) {
        return (NotificationChannelGroup) obj;
    }

    public static Person toPerson(Object obj) {
        return (Person) obj;
    }

    public static StandardCopyOption atomicMoveOption() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    public static StandardOpenOption readOpenOption() {
        return StandardOpenOption.READ;
    }

    public static Class cellSignalStrengthNrClass() {
        return CellSignalStrengthNr.class;
    }

    public ApiCompatBridge() {
    }

    public static StandardOpenOption createNewOpenOption() {
        return StandardOpenOption.CREATE_NEW;
    }

    public static StandardOpenOption createOpenOption() {
        return StandardOpenOption.CREATE;
    }

    public static long getSeekPointPosition(MediaParser.SeekPoint seekPoint) {
        return seekPoint.position;
    }

    /**
     * The four TimeDifference helpers pass their arguments unchanged to the platform factories.
     * Notification.Metric is API 36, newer than the API 35 platform this builds and runs against,
     * so the factory is bound by name and its TimeDifference returned as an Object.
     */
    private static Object timeDifference(String factory, Class<?> type, Object value, int format) {
        try {
            // The factory is static, so invoke gets a null receiver. A missing class or method,
            // and any exception thrown inside the factory (InvocationTargetException is a
            // ReflectiveOperationException), all surface as UnsupportedOperationException.
            return Class.forName("android.app.Notification$Metric$TimeDifference")
                    .getMethod(factory, type, int.class).invoke(null, value, format);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static Object pausedTimerDifference(Duration duration, int format) {
        return timeDifference("forPausedTimer", Duration.class, duration, format);
    }

    public static Object timerDifference(Instant instant, int format) {
        return timeDifference("forTimer", Instant.class, instant, format);
    }

    public static MediaParser.SeekPoint toSeekPoint(Object obj) {
        return (MediaParser.SeekPoint) obj;
    }

    public static CellSignalStrengthNr toCellSignalStrengthNr(Object obj) {
        return (CellSignalStrengthNr) obj;
    }

    public static void throwInvalidFloatArgument(float value, String message) {
        // No separator is inserted between message and value. Example: message "invalid scale: "
        // with value 1.5f gives "invalid scale: 1.5".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwInvalidState(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text);
    }

    public static void throwInvalidStateWithIndex(String message, int index, Object value) {
        // Index and value are appended back to back. Example: "bad entry " with index 3 and value
        // "x" gives "bad entry 3x". The caller must include any spacing in the message.
        throw new IllegalStateException(new StringBuilder(message).append(index).append(value).toString());
    }

    public static void throwInvalidArguments(String message, Object first, Object second) {
        String text = new StringBuilder(message).append(first).append(second).toString();
        throw new IllegalArgumentException(text);
    }

    public static void throwInvalidStateWithValues(String message, Object first, Object second, Object third, Object fourth) {
        String text = new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalStateException(text);
    }

    public static Object pausedStopwatchDifference(Duration duration, int format) {
        return timeDifference("forPausedStopwatch", Duration.class, duration, format);
    }

    public static Object stopwatchDifference(Instant instant, int format) {
        return timeDifference("forStopwatch", Instant.class, instant, format);
    }
}
