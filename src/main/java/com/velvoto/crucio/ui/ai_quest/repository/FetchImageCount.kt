/*
 * Fetches the image count for the current story's image URL and writes it to recommendStore.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import com.velvoto.crucio.network.api.base.ApiUrl
import kotlinx.coroutines.flow.single

internal suspend fun ZalreViaDataRepository.fetchImageCount() {
    val imageApi = storyComposite.detail.imageUrl
    val countStore = recommendStore
    // A null or empty URL clears the count without making any request.
    if (imageApi.isNullOrEmpty()) {
        countStore.setCount(null)
        return
    }
    // A failed request is logged and reported as a null count
    val count = runCatching {
        ApiUrl.Image.requestCount(imageApi).single().toInt()
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()
    countStore.setCount(count)
}
