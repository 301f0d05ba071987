/*
 * Groups static helpers of two kinds: some return fixed android ColorSpace.Named constants, and
 * others throw exceptions whose message is a prefix followed by a value. The same class also
 * implements four library interfaces. Three of those methods delegate straight to the library's
 * DEFAULT instances for cache keys, format merging and CMCD configuration, so one instance can
 * stand in wherever those defaults are wanted. cancel goes through LibraryLambdasKt instead.
 */
package unnamed;

import android.graphics.ColorSpace;

import androidx.compose.runtime.CancellationHandle;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import java.io.EOFException;

public final class MediaSourceHelper implements BundledChunkExtractor.ManifestFormatMerger, CacheKeyFactory, CancellationHandle, CmcdConfiguration.Factory {
    public static ColorSpace.Named ntsc1953() {
        return ColorSpace.Named.NTSC_1953;
    }

    /**
     * The value is appended after the message, so throwRuntime(42, "bad id: ") throws a
     * RuntimeException with the text "bad id: 42"; the method never returns normally.
     */
    public static void throwRuntime(Object value, String message) {
        throw new RuntimeException(new StringBuilder(message).append(value).toString());
    }

    public static ColorSpace.Named proPhotoRgb() {
        return ColorSpace.Named.PRO_PHOTO_RGB;
    }

    /**
     * Uses the same message layout as failIllegalArgument: the object's string form follows the
     * prefix.
     */
    public static void failIllegalArgumentSuffix(Object object, String message) {
        String text = new StringBuilder(message).append(object).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static ColorSpace.Named linearSrgb() {
        return ColorSpace.Named.LINEAR_SRGB;
    }

    public static ColorSpace.Named aces() {
        return ColorSpace.Named.ACES;
    }

    public static ColorSpace.Named smpteC() {
        return ColorSpace.Named.SMPTE_C;
    }

    public static ColorSpace.Named acescg() {
        return ColorSpace.Named.ACESCG;
    }

    public static ColorSpace.Named adobeRgb() {
        return ColorSpace.Named.ADOBE_RGB;
    }

    public static ColorSpace.Named bt2020() {
        return ColorSpace.Named.BT2020;
    }

    /**
     * A plain cast with no check; a ColorSpace that is not RGB causes a ClassCastException.
     */
    public static ColorSpace.Rgb asRgb(Object space) {
        return (ColorSpace.Rgb) space;
    }

    public static ColorSpace.Named srgb() {
        return ColorSpace.Named.SRGB;
    }

    public static ColorSpace.Named bt709() {
        return ColorSpace.Named.BT709;
    }

    public static void throwEndOfStream() throws EOFException {
        throw new EOFException();
    }

    /**
     * The literal starts with a backslash followed by the letter n, not a line break, and the
     * message ends with an ellipsis character after the content.
     */
    public static void throwEofNotFound(long limit, Object target) throws EOFException {
        String message = "\\n not found: limit=" + limit + " content=" + target + "\u2026";
        throw new EOFException(message);
    }

    /**
     * Throws an Error rather than an Exception, so catch blocks for Exception do not intercept it.
     */
    public static void throwAssertion(Object message) {
        throw new AssertionError((Object) message);
    }

    public static void failIllegalArgument(Object object, String message) {
        String text = new StringBuilder(message).append(object).toString();
        throw new IllegalArgumentException(text);
    }


    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        // Delegates to CacheKeyFactory.DEFAULT, which uses the DataSpec's key when one is set and
        // its URI otherwise.
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }

    @Override
    public final void cancel() {
        // Runs a named library lambda through LibraryLambdasKt; this class keeps no record of
        // whether cancel has run.
        LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.CancellationHandle$Companion", "Empty$lambda$0");
    }

    @Override
    public final Format merge(Format f1, Format f2) {
        return BundledChunkExtractor.ManifestFormatMerger.DEFAULT.merge(f1, f2);
    }

    @Override
    public final CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem) {
        return CmcdConfiguration.Factory.DEFAULT.createCmcdConfiguration(mediaItem);
    }
}
