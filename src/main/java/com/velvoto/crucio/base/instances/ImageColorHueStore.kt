package com.velvoto.crucio.base.instances

import android.graphics.Color
import androidx.collection.LruCache
import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.single

object ImageColorHueStore {
    private val colorHueCache = LruCache<String, Int>(200)

    suspend fun fetchColorAverageHue(url: String?): Int? {
        // Any failure other than cancellation, including a flow that emits no value or more than
        // one, is printed and turns into null; cancellation is rethrown.
        return runCatching {
            if (url.isNullOrEmpty()) {
                return null
            }
            // A cache miss waits for the first value of the flow and stores it, so a later call
            // for the same url skips the request until the entry is evicted from the 200-entry
            // cache.
            colorHueCache.get(url) ?: Color.parseColor(ApiUrl.Image.averageHueApi(url).single()).also {
                colorHueCache.put(url, it)
            }
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull()
    }
}
