package unnamed

import android.net.Uri
import androidx.collection.LruCache

/**
 * The draft store under the names the input dialogs reach it by; every draft lives in
 * [CacheManager.instance], so a draft saved here is the one the other editors read back.
 */
object CacheManagerHolder {
    @JvmStatic
    fun get(): CacheManagerHolder = this

    @JvmStatic
    fun getInstance(): CacheManagerHolder = this

    @get:JvmName("instanceHolder")
    val instance: CacheManagerHolder
        get() = this

    val cacheMap: LruCache<String, CacheManager.Draft>
        get() = CacheManager.instance.cache

    fun get(key: String): CacheManager.Draft? = CacheManager.instance.get(key)

    fun getDraft(key: String): CacheManager.Draft? = CacheManager.instance.get(key)

    fun saveDraft(key: String, text: CharSequence?, image: Uri?) = CacheManager.instance.put(key, text, image)

    fun removeDraft(key: String) {
        CacheManager.instance.cache.remove(key)
    }
}
