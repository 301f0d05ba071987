/*
 * Fetches the story basis with readIndex reset to -1, saves it as pagingState and reports it, then
 * requests the collection and the next story in parallel, turning either failure into null.
 */
package com.velvoto.crucio.feature.story3.green_mode

import com.velvoto.crucio.feature.story3.green_mode.GreenModePagingSource as Story3GreenModePagingSource
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun Story3GreenModePagingSource.loadInfo(): Unit = coroutineScope {
    val basis = Story3ContentRepository.fetchBasis(storyUuid, null)
        .let { it.copy(xstory = it.xstory.copy(readIndex = -1)) }
        .also {
            // The paging loaders read pagingState and throw until it is set, so loadInfo must
            // finish before any of them run.
            pagingState = it
            onBasisLoaded.invoke(it)
        }

    // Failures of these optional requests are delivered as null
    val chaptersDeferred = async { runCatching { Story3ContentRepository.fetchCollection(basis.collection.uuid) }.getOrNull() }
    val nextStoryDeferred = async { runCatching { Story3ContentRepository.fetchRelativeNextStory(storyUuid) }.getOrNull() }
    onCollectionLoaded.invoke(chaptersDeferred.await())
    onError(nextStoryDeferred.await())
}
