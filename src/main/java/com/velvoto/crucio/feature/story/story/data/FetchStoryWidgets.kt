/*
 * Loads story widgets once and passes a successful list to setStoryWidgets; a failure only prints
 * its stack trace.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.single
import unnamed.StoryWidget

internal suspend fun StoryDataRepository.fetchStoryWidgets(): Result<List<StoryWidget>> {
    return runCatching {
        loadStoryWidgetFlow().single()
    }.onFailure {
        it.printStackTrace()
    }.onSuccess {
        setStoryWidgets(it)
    }
}
