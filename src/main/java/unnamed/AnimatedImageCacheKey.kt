package unnamed

import android.net.Uri
import com.facebook.cache.common.CacheKey

/** Simple cache key for animated images.  */
class AnimatedImageCacheKey @JvmOverloads constructor(
    cacheKeyId: Int,
    private val useValueEquality: Boolean = false,
) : CacheKey {
    private val cacheKey: String = ComposeUtils.concatInt(cacheKeyId, "anim://")

    override fun getUriString(): String {
        return cacheKey
    }

    override fun isResourceIdForDebugging(): Boolean {
        return false
    }

    override fun containsUri(uri: Uri): Boolean {
        // Exact match, so the key for id 1 does not match a uri built from id 12.
        return uri.toString() == cacheKey
    }

    override fun equals(other: Any?): Boolean {
        if (!useValueEquality) {
            return this === other
        }
        if (this === other) {
            return true
        }
        // Checks the exact class, so a subclass instance never equals this key.
        if (other == null || AnimatedImageCacheKey::class.java != other.javaClass) {
            return false
        }
        return cacheKey == (other as AnimatedImageCacheKey).cacheKey
    }

    override fun hashCode(): Int {
        if (!useValueEquality) {
            // Identity hash, which matches the identity-only equals above.
            return super.hashCode()
        }
        return cacheKey.hashCode()
    }
}
