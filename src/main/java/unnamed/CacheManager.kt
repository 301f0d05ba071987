package unnamed

import android.net.Uri
import androidx.collection.LruCache

/**
 * Keeps the unsent input drafts (text and an optional image) in memory, keyed by the screen's own
 * key, so an editor reopened in the same process shows what was typed before.
 */
class CacheManager private constructor() {
    /**
     * Holds at most 50 drafts; the least recently used one is evicted first.
     */
    val cache: LruCache<String, Draft> = LruCache<String, Draft>(50)

    data class Draft(val text: CharSequence?, val image: Uri?)

    fun get(key: String): Draft? {
        if (key.isEmpty()) {
            return null
        }
        return cache[key]
    }

    /**
     * Only a draft with text or an image is kept; clearing both drops the entry.
     */
    fun put(key: String, text: CharSequence?, image: Uri?) {
        if (key.isEmpty()) {
            return
        }
        if ((text != null && text.isNotEmpty()) || image != null) {
            cache.put(key, Draft(text, image))
        } else {
            cache.remove(key)
        }
    }

    companion object {
        val instance: CacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CacheManager()
        }
    }
}
