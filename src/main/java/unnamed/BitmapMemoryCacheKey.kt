/*
 * Identifies a cached bitmap by its source string plus resize, rotation, decode and postprocessor
 * settings. equals compares all six fields, and the hash built in init from the same six keeps
 * equal keys in the same bucket. The source string also serves as the key text and for URI
 * matching.
 */
package unnamed

import android.net.Uri
import android.os.SystemClock
import com.facebook.common.time.RealtimeSinceBootClock
import com.facebook.imagepipeline.common.ImageDecodeOptions

class BitmapMemoryCacheKey(
    private val sourceString: String,
    private val resizeOptions: Size2?,
    private val rotationOptions: DeferState,
    private val imageDecodeOptions: ImageDecodeOptions,
    private val postprocessorCacheKey: UriHandler2?,
    private val postprocessorName: String?
) : UriHandler2
{

    private var cachedHashCode = 0

    init {
        // The hash is computed once up front since every field is immutable.
        val i = ((sourceString.hashCode() * 31) + (resizeOptions?.hashCode() ?: 0)) * 31

        // Fields fold in order with multiplier 31, so sourceString ends up scaled by 31^5 and
        // postprocessorName by 1. Int overflow simply wraps, and each null optional field adds 0.
        cachedHashCode = (((i + rotationOptions.hashCode()) * 31) + imageDecodeOptions.hashCode()) * 31
        cachedHashCode = (cachedHashCode + (postprocessorCacheKey?.hashCode() ?: 0)) * 31
        cachedHashCode += postprocessorName?.hashCode() ?: 0

        RealtimeSinceBootClock.get()
        SystemClock.elapsedRealtime()
    }


    override fun getKey(): String = sourceString

    override fun isEnabled(): Boolean = false

    // This is a substring test, so a source "a/b/c" handles a URI whose string is "b/c".
    override fun canHandle(uri: Uri): Boolean =
        sourceString.contains(uri.toString())

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // An exact class match is required, so a subclass instance never equals a base instance,
        // which keeps equals symmetric.
        if (other?.javaClass != javaClass)
            return false

        other as BitmapMemoryCacheKey

        return sourceString == other.sourceString &&
                resizeOptions == other.resizeOptions &&
                rotationOptions == other.rotationOptions &&
                imageDecodeOptions == other.imageDecodeOptions &&
                postprocessorCacheKey == other.postprocessorCacheKey &&
                postprocessorName == other.postprocessorName
    }

    override fun hashCode(): Int = cachedHashCode

    override fun toString(): String =
        "BitmapMemoryCacheKey(sourceString=$sourceString, resizeOptions=$resizeOptions, rotationOptions=$rotationOptions, imageDecodeOptions=$imageDecodeOptions, postprocessorCacheKey=$postprocessorCacheKey, postprocessorName=$postprocessorName)"

}
