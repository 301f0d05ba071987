/*
 * Collects static helpers that build an exception message, mostly by appending a prefix and values
 * in a StringBuilder, and then throw that exception. It also holds unchecked casts and Class
 * lookups for the shortcut, profiling and PrecomputedText types. The same class doubles as three
 * callback objects: an OAID remote caller, a media3 listener event that reports the first rendered
 * frame, and a colorspace DoubleFunction. The throw helpers are declared void but never return
 * normally, so code after a call to one of them does not run.
 */
package unnamed;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.IBinder;
import android.os.ProfilingManager;
import android.os.RemoteException;
import android.text.PrecomputedText;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.badlogic.gdx.utils.SerializationException;
import com.talnobex.adIdUtils.oaid.impl.OAIDService;
import com.talnobex.adIdUtils.oaid.impl.SamsungImpl;

import java.io.IOException;
import java.util.NoSuchElementException;

import kotlinx.serialization.UnknownFieldException;

import net.lingala.zip4j.exception.ZipException;

public final class SerializationErrors implements DoubleFunction, OAIDService.RemoteCaller, ListenerSet.Event {
    /**
     * Unchecked cast: an argument of another type throws ClassCastException, while null passes
     * through as null.
     */
    public static ShortcutInfo castShortcutInfo(Object value) {
        return (ShortcutInfo) value;
    }

    public static ShortcutManager castShortcutManager(Object value) {
        return (ShortcutManager) value;
    }

    public static ProfilingManager castProfilingManager(Object value) {
        return (ProfilingManager) value;
    }

    public static Class profilingManagerClass() {
        return ProfilingManager.class;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }

    /**
     * Example: maximum 3 and minimum 5 give "Cannot coerce value to an empty range: maximum 3 is
     * less than minimum 5."
     */
    public static void throwEmptyCoerceRange(int maximum, int minimum) {
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                + " is less than minimum " + minimum + ".");
    }

    /**
     * Example: width 640, height 480 and prefix "Bad size " give "Bad size 640x480". Any space
     * before the numbers must come from the prefix.
     */
    public static void throwIllegalDimensions(int width, int height, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(width).append('x').append(height).toString());
    }

    /**
     * The IOException is raised and caught here so that sneakyThrow can rethrow it without a
     * throws clause. Callers that declare nothing still propagate this checked exception.
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) {
        try {
            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateWithNumber(int value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwIllegalState(Object message) {
        throw new IllegalStateException(message.toString());
    }

    /**
     * Example: separator " of ", first 4, second 3 and prefix "Index " give "Index 4 of 3".
     */
    public static void throwIndexOutOfBounds(Object separator, int first, int second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(separator).append(second).toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Joins the three values by string concatenation, where a null value becomes "null", and keeps
     * e as the cause.
     */
    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable e) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, e);
    }

    /**
     * Adds a trailing period: prefix "Bad value " with value 7 gives "Bad value 7."
     */
    public static void throwIllegalArgumentSentence(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append('.').toString());
    }

    public static void throwNoSuchElement(String prefix, Object first, Object second) {
        throw new NoSuchElementException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalState3(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument4(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends the value to the caller's own builder, so that builder is changed before the throw.
     */
    public static void throwIndexOutOfBoundsFor(StringBuilder builder, int value) {
        builder.append(value);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static boolean isPrecomputedText(Object value) {
        return value instanceof PrecomputedText;
    }

    public static Class shortcutManagerClass() {
        return ShortcutManager.class;
    }

    public static void throwIllegalStateWithIndex(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * ZipException appears in the throws clause, so callers must handle it or declare it
     * themselves.
     */
    public static void throwZipException(Object value, String prefix) throws ZipException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new ZipException(message);
    }

    public static void throwIllegalState2(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgumentJoined4(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwSerializationException(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new SerializationException(message);
    }

    public static void throwIllegalArgument2(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public final String callRemoteInterface(IBinder binder) throws RemoteException {
        return SamsungImpl.dexa(binder);
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    @Override
    public final double invoke(double d) {
        return (Double) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.colorspace.Rgb", "DoubleIdentity$lambda$0", d);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site as an unchecked type, so no throws clause is required.
        // The cast is erased at run time and the same Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
