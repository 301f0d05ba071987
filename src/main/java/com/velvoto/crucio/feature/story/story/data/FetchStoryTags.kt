/*
 * Loads story tags once and, on success, hands them to setStoryTags before returning the Result.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.single
import unnamed.StoryTag

internal suspend fun StoryDataRepository.fetchStoryTags(): Result<List<StoryTag>> {
    return runCatching {
        loadStoryTagFlow().single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        setStoryTags(it)
    }
}
