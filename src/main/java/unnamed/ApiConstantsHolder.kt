/*
 * Loads a ConstantBean from the "api_constants" JSON file once, caches it, and mirrors its
 * safe-mode and "nerds_info" values into Compose state. getConstants fills the cache lazily with
 * double-checked locking, and saveConstants replaces it and writes the file back. applyConstants
 * runs on every load or save and clears the cached image host and path in ApiUrl.Image when
 * imageUrlPattern differs from the previous one.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.builtins.nullable
import java.io.File

object ApiConstantsHolder {
    @Volatile var cachedConstants: ConstantBean? = null
    private var lastFeatures: List<String>? = null
    val configFlagState = mutableStateOf(false)
    /**
     * Reading this delegate reads configFlagState, so composables using it recompose when
     * applyConstants changes it.
     */
    val configFlag by configFlagState
    val nerdsInfoState = mutableStateOf(false)
    val nerdsInfo by nerdsInfoState

    private fun readConstantsFromFile(): ConstantBean? {
        return try {
            val content = FileUtils2.readFileToString(File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "api_constants"))
            if (!content.isNullOrEmpty()) {
                // The nullable serializer lets a stored JSON null decode to null, which
                // getConstants replaces with defaults.
                JsonHolder.json.decodeFromString(ConstantBean.serializer().nullable, content)
            } else null
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun applyConstants(bean: ConstantBean) {
        configFlagState.value = bean.safeMode
        nerdsInfoState.value = bean.features.contains("nerds_info")
        // A changed list invalidates the cached image host and path
        if (lastFeatures != null && lastFeatures != bean.imageUrlPattern) {
            ApiUrl.Image.cachedHost = null
            ApiUrl.Image.cachedPath = null
        }
        // On the first apply lastFeatures is null, so nothing is invalidated; only later changes
        // clear the cache.
        lastFeatures = bean.imageUrlPattern
    }

    fun isShowAiImage(): Boolean = getConstants().features.contains("show_ai_image")

    fun isStoryAiChat(): Boolean = getConstants().features.contains("story_ai_chat")

    fun getConstants(): ConstantBean {
        // The lock-free fast path is safe to read because cachedConstants is volatile.
        cachedConstants?.let { return it }
        return synchronized(this) {
            // Rechecked under the lock so that only one thread reads the file.
            cachedConstants?.let { return it }
            val read = readConstantsFromFile() ?: ConstantBean()
            // State is applied before the bean is published, so fast-path readers never see a
            // cached bean with stale flags.
            applyConstants(read)
            cachedConstants = read
            read
        }
    }

    fun saveConstants(bean: ConstantBean?) {
        if (bean == null) return
        synchronized(this) {
            cachedConstants = bean
            applyConstants(bean)
        }
        // Encoding and writing happen outside the lock; if the write throws, the in-memory bean
        // has already changed.
        val json = JsonHolder.json.encodeToString(ConstantBean.serializer(), bean)
        FileUtils2.writeStringAtomically(File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "api_constants"), json)
    }
}
