/*
 * Writes a string from the loader to a file under the app cache directory, and later reads it back
 * through the transformer. The resulting model goes to onLoaded, or onEmpty is called when no
 * model comes back. Save and load for the same key build the same file name from a hash of the
 * key's class name and uid. Two flags in state are registered with the SavedStateRegistry and
 * restored during construction.
 */
package li.etc.paging.common

import android.content.Context
import androidx.core.os.BundleCompat
import androidx.savedstate.SavedStateRegistry
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DimenUtils
import unnamed.FileUtils2

class LazyCachedDataHelper(
    private val context: Context,

    registry: SavedStateRegistry,

    /**
     * Callback when no cached model can be loaded
     * from the cache folder
     */
    private val onEmpty: () -> Unit,

    private val onReset: (() -> Unit)? = null,

    /**
     * Callback for providing cache key
     */
    private val keyProvider: () -> CacheKey,

    /**
     * Callback to fetch the data to store in the cache
     */
    private val loader: suspend () -> String?,

    /**
     * Callback converting the cached string into a model
     */
    private val transformer: suspend (String) -> Any,

    /**
     * Callback receiving the model loaded from the cache
     */
    private val onLoaded: (Any) -> Unit
) {

    companion object {
        private const val PROVIDER_SAVED_CONFIG = "LazyCachedData.PROVIDER_SAVED_CONFIG"
        private const val STATE_DATA = "LazyCachedData.STATE_DATA"
        private const val KEY_CACHE_STORE = "lazy_cached_store"
    }

    /**
     * Filled from the restored bundle in init; the provider registered under PROVIDER_SAVED_CONFIG
     * is given this helper to save it.
     */
    val state = LazyStateData()

    init {
        registry.registerSavedStateProvider(
            PROVIDER_SAVED_CONFIG,
            LazyCachedDataStateProvider(this)
        )
        // Consuming returns null on a fresh start, so both flags keep their default of true.
        registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)?.run {
            BundleCompat.getParcelable(
                this,
                STATE_DATA,
                LazyStateData::class.java
            )?.run {
                // Values are copied into the existing instance, so the state reference never
                // changes.
                state.isLazyFetch = isLazyFetch
                state.noResult = noResult
            }
        }
    }

    data class CacheKey(
        val clazz: Class<*>,
        val uid: String
    )

    suspend fun save() {
        withContext(Dispatchers.IO){
            saveToCache()
        }
    }

    private suspend fun saveToCache() {

        // A loader exception or null result ends the save without touching the cache, so any
        // earlier file stays in place.
        val data = runCatching {
            val result = loader.invoke()
            result
        }.getOrNull() ?: return

        val cacheDir = File(context.cacheDir, KEY_CACHE_STORE).apply {
            if (!exists()) {
                mkdirs()
            }
        }

        val key = keyProvider.invoke()

        // For example, class name "a.B" and uid "7" give "a.B_7", which is passed to sha1Hex for
        // the file name.
        val outputFile = File(
            cacheDir,
            DimenUtils.sha1Hex("${key.clazz.name}_${key.uid}")
        )

        try {
            // Write failures are swallowed, so a caller of save never sees a write error.
            FileUtils2.writeStringToFile(outputFile, data)
        } catch (e: Throwable) {
            // write failures are ignored
        }
    }

    private suspend fun loadCachedModel(): Any? {
        val cacheDir = File(context.cacheDir, KEY_CACHE_STORE).apply {
            if (!exists()) {
                mkdirs()
            }
        }

        val key = keyProvider.invoke()

        val outputFile = File(
            cacheDir,
            DimenUtils.sha1Hex("${key.clazz.name}_${key.uid}")
        )

        // A missing file yields null, which lazyFetch turns into onEmpty.
        if (!outputFile.exists()) return null

        // This read is outside runCatching, so a read error propagates to the caller instead of
        // becoming null.
        val data = FileInputStream(outputFile).use {
            FileUtils2.readStreamToString(it)
        }

        // A transformer failure is printed and becomes null, so onEmpty runs.
        val result = runCatching {
            transformer.invoke(data)
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        return result
    }

    /**
     * Perform lazy fetch by trying to load previous
     * data from the cache store
     */
    private suspend fun lazyFetch() {

        // Only the load runs on IO; onLoaded and onEmpty run in the caller's context after
        // withContext returns.
        val model = withContext(Dispatchers.IO) {
            loadCachedModel()
        }

        if(model != null){
            // valid cache model is loaded
            onLoaded(model)
        }else{
            onEmpty()
        }
    }
}
