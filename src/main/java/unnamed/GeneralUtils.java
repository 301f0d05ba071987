/*
 * Groups stateless static helpers, each working only on its arguments. They cover string-building
 * shortcuts, small arithmetic and hash combiners, logging helpers, calls into Compose and
 * RecyclerView members by name through LibraryLambdasKt, and a close routine for a
 * MediaMetadataRetriever. The string helpers append in the order of their statements, which often
 * differs from the parameter order. Helpers that throw checked exceptions route them through
 * sneakyThrow.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.util.Base64;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.IntOffset;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateReaderKt;

import com.huawei.hms.support.log.HMSLog;
import com.lorradex.bridge4.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.KotlinNothingValueException;
import kotlin.TuplesKt;
import kotlin.ULong;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public abstract class GeneralUtils {
    public static void appendMixed(StringBuilder sb, String s1, String s2, int i2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(i2);
        sb.append(s3);
    }

    public static void appendBoolMixed(StringBuilder sb, String s2, boolean z2, String s3, boolean z3) {
        sb.append(s2);
        sb.append(z2);
        sb.append(s3);
        sb.append(z3);
    }

    public static void appendBoolStringBool(StringBuilder sb, boolean z2, String s2, boolean z3, String s3) {
        sb.append(z2);
        sb.append(s2);
        sb.append(z3);
        sb.append(s3);
    }

    public static void addEntryPair(Map.Entry entry, String s2, ArrayList arrayList) {
        arrayList.add(TuplesKt.to(s2, entry.getValue()));
    }

    /**
     * Computes f5 minus (f2 - f3) scaled by f4. For example, (10, 4, 0.5, 20) gives 20 - 3 = 17.
     */
    public static float scaledOffset(float f2, float f3, float f4, float f5) {
        return f5 - (f2 - f3) * f4;
    }

    public static int randomInt(int b) {
        // The result is in [0, b). Random.nextInt throws IllegalArgumentException when b is not
        // positive. A new Random is created on every call.
        return new Random().nextInt(b);
    }

    /**
     * Integer.hashCode returns the int itself, so this computes (hashInt + addend) * multiplier
     * with int overflow.
     */
    public static int hashCombine(int hashInt, int addend, int multiplier) {
        return (Integer.hashCode(hashInt) + addend) * multiplier;
    }

    public static int hashCombineLong(long hashl, int addend, int multiplier) {
        // Long.hashCode folds the high and low 32 bits together by XOR. So with hashl 1, addend 0
        // and multiplier 31, the result is 31, and the multiplication wraps on int overflow.
        return (Long.hashCode(hashl) + addend) * multiplier;
    }

    public static long multiplyULong(long j, long j2) {
        // Plain signed multiplication. The low 64 bits are identical to an unsigned product, so
        // the result is valid as a ULong bit pattern.
        return j * j2;
    }

    /**
     * First runs the scope's motion-frame placement handling for placeable. It then returns offset
     * plus placeable2's apparent-to-real offset, both as packed IntOffset longs.
     */
    public static long placeWithOffset(Placeable.PlacementScope placementScope, Placeable placeable, Placeable placeable2, long offset) {
        LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.Placeable$PlacementScope", "handleMotionFrameOfReferencePlacement", placementScope, placeable);
        return (Long) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.unit.IntOffset", "plus-qkQi6aY", offset, LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.Placeable", "getApparentToRealOffset-nOcc-ac", placeable2));
    }

    public static String concatWithChar(char c2, String s1, String s2) {
        // The char goes last despite being the first parameter. ('!', "a", "b") gives "ab!".
        return new StringBuilder(s1).append(s2).append(c2).toString();
    }

    /**
     * The prefix comes first. (5, "id=") gives "id=5".
     */
    public static String concatLong(long value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String concatLongWithSuffix(long j2, String s2, String s3) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(j2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Appends the RecyclerView's exception label and returns the whole builder's text. The builder
     * keeps the appended label.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(LibraryLambdasKt.callLibraryLambda("androidx.recyclerview.widget.RecyclerView", "exceptionLabel", recyclerView));
        return sb.toString();
    }

    public static String appendViewLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(LibraryLambdasKt.callLibraryLambda("androidx.recyclerview.widget.RecyclerView", "exceptionLabel", recyclerView));
        return sb.toString();
    }

    public static String concatClass(Class cls, String s2) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(cls);
        return sb.toString();
    }

    public static String concatObject(Object jObject, String s2) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(jObject);
        return sb.toString();
    }

    public static String concatIntChar(String s2, int i2, char c2) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(i2);
        sb.append(c2);
        return sb.toString();
    }

    public static String concatPair(String s2, String s3) {
        return new StringBuilder(s2).append(s3).toString();
    }

    /**
     * The result is s2, i2, s3, i3, s4, returned as a builder so the caller can keep appending.
     */
    public static StringBuilder newBuilderMixed(int i2, int i3, String s2, String s3, String s4) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(i2);
        sb.append(s3);
        sb.append(i3);
        sb.append(s4);
        return sb;
    }

    public static StringBuilder newBuilderIntStrings(int i2, String s2, String s3) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(i2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder newBuilderLong(String s2, String s3, String s4, long j) {
        StringBuilder sb = new StringBuilder(s2);
        sb.append(s3);
        sb.append(s4);
        sb.append(j);
        return sb;
    }

    /**
     * Logs the finished message as a warning under tag, then returns a fresh builder seeded with
     * s4. The caller continues with the new builder, not sb.
     */
    public static StringBuilder appendAndReport(StringBuilder sb, String s2, String tag, String s4) {
        sb.append(s2);
        Logger2.warn(tag, sb.toString());
        return new StringBuilder(s4);
    }

    public static Iterator iteratorOf(Sequence sequence, Function1 function1) {
        // Both calls only force a NullPointerException on a null argument. The result is the
        // sequence's own iterator.
        sequence.getClass();
        function1.getClass();
        return sequence.iterator();
    }

    /**
     * Calls the saved-state error helper for key, then returns the exception so callers can write
     * `throw missingKeyError(key)`.
     */
    public static KotlinNothingValueException missingKeyError(String key) {
        SavedStateReaderKt.keyOrValueNotFoundError(key);
        return new KotlinNothingValueException();
    }

    public static void closeResource(MediaMetadataRetriever mediaMetadataRetriever) throws IOException {
        try {
            // The checks run in order: AutoCloseable, then ExecutorService, and otherwise
            // release().
            if (mediaMetadataRetriever instanceof AutoCloseable) {
                ((AutoCloseable) mediaMetadataRetriever).close();
            } else if (mediaMetadataRetriever instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) mediaMetadataRetriever;
                // The shared common pool is never shut down.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!isTerminated) {
                            try {
                                // Waits in one-day slices until termination. The first interrupt
                                // escalates to shutdownNow, but waiting continues. The interrupt
                                // flag is restored only after termination.
                                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else {
                mediaMetadataRetriever.release();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void logException(Exception e, StringBuilder sb, String tag) {
        // A null message is appended as the text "null".
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    public static void appendBase64(String text, int flags, StringBuilder sb, StringBuffer stringBuffer) {
        // The text is UTF-8 encoded before Base64, using the caller's flags. For example, "hi"
        // with NO_WRAP becomes "aGk=". The whole builder, including anything already in it, is
        // then copied into stringBuffer.
        sb.append(Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), flags));
        stringBuffer.append(sb.toString());
    }

    public static void appendIntStringInt(StringBuilder sb, int i2, String s2, int i3, String s3) {
        sb.append(i2);
        sb.append(s2);
        sb.append(i3);
        sb.append(s3);
    }

    public static void appendStringLongString(StringBuilder sb, String s2, long j, String s3) {
        sb.append(s2);
        sb.append(j);
        sb.append(s3);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
