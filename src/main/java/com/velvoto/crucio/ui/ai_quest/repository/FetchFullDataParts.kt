/*
 * Starts five loads in the given scope at the same time and suspends until all of them finish. The
 * results come back in start order: collection chapters, next recommendation, story assets, story
 * basis, then image count.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun ZalreViaDataRepository.fetchFullDataParts(scope: CoroutineScope): List<Any?> {
    return listOf(
        scope.async {
            fetchCollectionChaptersOf(this@fetchFullDataParts)
        },
        scope.async {
            fetchNextRecommendOf(this@fetchFullDataParts)
        },
        scope.async {
            fetchStoryAssetsOf(this@fetchFullDataParts)
        },
        scope.async {
            fetchStoryBasisOf(this@fetchFullDataParts)
        },
        scope.async {
            // This call returns Unit, so the last list entry carries no data. The count is written
            // to recommendStore instead.
            fetchImageCount()
        }
    ).awaitAll()
}
