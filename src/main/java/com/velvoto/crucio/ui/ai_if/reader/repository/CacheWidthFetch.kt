/*
 * Looks up the size of the collection cover image and stores it in cache.width, or stores null
 * when the URL is absent or the fetch fails.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.single

internal suspend fun AIIFDataRepository.awaitCacheWidth() {
    val uri = composite.collection.coverUrl
    if (uri.isNullOrEmpty()) {
        cache.width = null
        return
    }
    val width = try {
        ApiUrl.Image.fetchSize(uri).single()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
    cache.width = width
}
