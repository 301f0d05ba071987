/*
 * Awaits the assets fetch, then stores in readerState the size of the avatar at index 0, or null
 * if its URL is empty or the fetch fails.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.single

internal suspend fun AIIFDataRepository.awaitStoryAssetsWidth() {
    fetchStoryAssets().single()
    currentCoroutineContext().ensureActive()
    val uri = readerState.getAvatarUrl(0)
    if (uri.isNullOrEmpty()) {
        readerState.setImageWidth(null)
        return
    }
    val width = try {
        ApiUrl.Image.fetchSize(uri).single()
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
    // Skips the write to readerState if the coroutine was cancelled during the size fetch.
    currentCoroutineContext().ensureActive()
    readerState.setImageWidth(width)
}
